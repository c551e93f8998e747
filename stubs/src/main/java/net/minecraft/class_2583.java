package net.minecraft;

/** Stand-in of the game's text style: colour, bold and font, each null when unset. */
public record class_2583(Integer color, Boolean bold, class_11719 font) {
    public static final class_2583 EMPTY = new class_2583(null, null, null);

    public class_2583 method_27704(class_11719 f) { return new class_2583(color, bold, f); }
    public class_2583 method_36139(int rgb) { return new class_2583(rgb, bold, font); }
    public class_2583 method_10982(Boolean b) { return new class_2583(color, b, font); }
}
