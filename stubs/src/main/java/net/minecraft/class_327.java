package net.minecraft;

/** Stand-in of the game's text renderer: every character is 6 GUI pixels wide. */
public class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
