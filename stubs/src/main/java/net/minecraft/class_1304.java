package net.minecraft;

/** Stand-in of the game's equipment slots. */
public enum class_1304 { field_6169, field_6174, field_6172, field_6166, field_6173, field_6171 }
