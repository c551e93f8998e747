package net.minecraft;

/** Stand-in of the game's font reference. */
public interface class_11719 {
    /** The font at a resource id. */
    record class_11721(class_2960 id) implements class_11719 {}
}
