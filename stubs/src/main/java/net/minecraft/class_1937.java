package net.minecraft;

/** Stand-in of the game's world; the client's own is the only one. */
public class class_1937 {
    public boolean method_8608() { return true; }
}
