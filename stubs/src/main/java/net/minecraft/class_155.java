package net.minecraft;

/** Stand-in of the game's shared constants. */
public final class class_155 {
    private class_155() {}

    /** The game version; its name is comp_4025. */
    public record Version(String comp_4025) {}

    public static Version method_16673() { return new Version("1.21.11"); }
}
