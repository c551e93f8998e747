package net.minecraft;

/** Stand-in of the game's render tick counter. */
public final class class_9779 {
    public static final class_9779 INSTANCE = new class_9779();

    private class_9779() {}
}
