package net.minecraft;

/** Stand-in of the game's camera. */
public class class_4184 {}
