package net.minecraft;

/** Stand-in of the game's text. */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String s) { return new class_5250(s); }

    static class_5250 method_43473() { return new class_5250(""); }
}
