package net.minecraft;

/** Stand-in of the game's action result. */
public enum class_1269 { field_5811 }
