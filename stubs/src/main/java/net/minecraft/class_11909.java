package net.minecraft;

/** Stand-in of the game's mouse click: x and y in GUI pixels, then the button (0 left, 1 right). */
public record class_11909(double comp_4798, double comp_4799, int comp_4800) implements class_11907 {
    public int method_74245() { return comp_4800; }
}
