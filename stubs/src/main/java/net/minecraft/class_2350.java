package net.minecraft;

/** Stand-in of the game's horizontal directions: north, south, east, west. */
public enum class_2350 { field_11043, field_11035, field_11034, field_11039 }
