package net.minecraft;

/** Stand-in of the game's window: 1920 x 1080 pixels at GUI scale 4 until it is resized. */
public class class_1041 {
    public int width = 1920, height = 1080;
    private final int scale = 4;

    public int method_4506() { return height; }
    public int method_4495() { return scale; }
    public int guiWidth() { return (int) Math.ceil(width / (double) scale); }
    public int guiHeight() { return (int) Math.ceil(height / (double) scale); }
}
