package net.minecraft;

/** Stand-in of the game's input with modifiers: a key event or a click. */
public interface class_11907 {}
