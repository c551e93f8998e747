package net.minecraft;

/** Stand-in of the game's items, those the mod names. */
public final class class_1802 {
    /**
     * Each item is built with no tags, so none matches any tag test.
     */
    public static final class_1792 field_8162 = new class_1792(0);
    public static final class_1792 field_49814 = new class_1792(500);
    public static final class_1792 field_22027 = new class_1792(407);
    public static final class_1792 field_22028 = new class_1792(592);
    public static final class_1792 field_22029 = new class_1792(555);
    public static final class_1792 field_22030 = new class_1792(481);
    public static final class_1792 field_8288 = new class_1792(0);
    public static final class_1792 field_49098 = new class_1792(0);
    public static final class_1792 field_8634 = new class_1792(0);
    public static final class_1792 field_8255 = new class_1792(336);

    private class_1802() {}
}
