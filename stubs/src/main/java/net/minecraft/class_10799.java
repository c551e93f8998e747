package net.minecraft;

/** Stand-in of the game's render pipelines, named only. */
public final class class_10799 {
    public static final String field_56883 = "gui_textured";

    private class_10799() {}
}
