package net.minecraft;

/** Stand-in of the game's custom payload. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** A payload id. */
    record class_9154<T extends class_8710>(class_2960 id) {}
}
