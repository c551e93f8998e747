package net.minecraft;

/** Stand-in of the game's tag key. */
public record class_6862<T>(class_2960 id) {}
