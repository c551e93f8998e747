package net.minecraft;

/** Stand-in of the game's options screen. */
public class class_429 extends class_437 {
    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"));
    }
}
