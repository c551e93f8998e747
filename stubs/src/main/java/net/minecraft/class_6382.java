package net.minecraft;

/** Stand-in of the game's narration builder; the stand-in narrates nothing. */
public interface class_6382 {}
