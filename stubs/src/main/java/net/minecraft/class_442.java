package net.minecraft;

/** Stand-in of the game's title screen. */
public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43470("Minecraft")); }
}
