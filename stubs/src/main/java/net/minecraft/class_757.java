package net.minecraft;

/** Stand-in of the game's renderer, for its field of view. */
public class class_757 {
    private final class_310 client;
    public final class_4184 camera = new class_4184();

    public class_757(class_310 client) { this.client = client; }

    /** The field of view for this frame: the FOV option when it is in use, else 70. */
    public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        return changingFov ? client.field_1690.fov : 70f;
    }
}
