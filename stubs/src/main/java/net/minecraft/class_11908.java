package net.minecraft;

/** Stand-in of the game's key event. */
public record class_11908(int key, int scancode, int modifiers) implements class_11907 {}
