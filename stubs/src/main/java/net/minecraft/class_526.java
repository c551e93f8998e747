package net.minecraft;

/** Stand-in of the game's world list (singleplayer) screen; closing it returns to its parent. */
public class class_526 extends class_437 {
    private final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Singleplayer"));
        this.parent = parent;
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
