package net.minecraft;

/** Stand-in of the game's world list (singleplayer) screen. */
public class class_526 extends class_437 {
    public class_526(class_437 parent) {
        super(class_2561.method_43470("Singleplayer"));
    }
}
