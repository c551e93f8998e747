package gg.solnetia.client.hud;

import gg.solnetia.client.Config;
import gg.solnetia.client.ui.Ui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Shared drawing for the widgets, so the set reads as one piece.
 *
 *  Text goes through {@link #c(String)} on every call, so a change of the font
 *  setting reaches every label. */
public final class Style {
    private Style() {}

    public static int box() { return Ui.alpha(Ui.p().box(), Config.boxOpacity); }
    /**
     * Alpha never drops below 0.85, so a lit key stays visible even with near-transparent panels.
     */
    public static int boxHi() { return Ui.alpha(Ui.p().accent(), Math.max(0.85f, Config.boxOpacity)); }
    public static int fg() { return Ui.p().boxText(); }
    public static int muted() { return Ui.p().muted(); }
    public static int accent() { return Ui.p().accent(); }
    public static int gold() { return Ui.p().gold(); }
    public static int ink() { return Ui.p().accentInk(); }

    public static int good() { return Ui.p().ok(); }
    public static int warn() { return Ui.p().gold(); }
    public static int bad() { return Ui.p().bad(); }

    /** green -> gold -> red as a resource empties; 0..1 with 1 full. */
    public static int scale(double goodness) {
        // Above 0.5 good, above 0.2 warn, otherwise bad; exactly 0.5 already warns.
        return goodness > 0.5 ? good() : goodness > 0.2 ? warn() : bad();
    }

    // --- text ---

    private static class_2561 c(String s) {
        return Config.interFont ? Ui.t(s, Ui.HUD_FONT) : class_2561.method_43470(s);
    }

    /**
     * Measured through c() so widths match the font that str() draws with.
     */
    public static int w(class_310 mc, String s) { return mc.field_1772.method_27525(c(s)); }

    public static void str(class_332 g, class_310 mc, String s, int x, int y, int color) {
        // No shadow on a light theme with a mostly opaque panel behind the text.
        boolean shadow = Config.textShadow && !(Config.light() && Config.boxOpacity > 0.30f);
        g.method_51439(mc.field_1772, c(s), x, y, color, shadow);
    }

    public static void centered(class_332 g, class_310 mc, String s, int cx, int y, int color) {
        // Integer halving rounds odd widths down, shifting such text half a pixel left.
        str(g, mc, s, cx - w(mc, s) / 2, y, color);
    }

    // --- boxes ---

    public static void box(class_332 g, int x, int y, int w, int h) {
        // At opacity 0.01 or below no panel is drawn; callers still draw their text.
        if (Config.boxOpacity > 0.01f)
            Ui.rounded(g, x, y, w, h, 3, box(), box());
    }

    /** Width of a "label value" line. */
    public static int labelValueWidth(class_310 mc, String label, String value) {
        // The 10 extra pixels are 5 px of padding on each side; labelValue uses the 4 px gap as
        // well.
        return w(mc, label) + 4 + w(mc, value) + 10;
    }

    public static void labelValue(class_332 g, class_310 mc, int x, int y,
                                  String label, String value, int valueColor) {
        int width = labelValueWidth(mc, label, value);
        box(g, x, y, width, 15);
        str(g, mc, label, x + 5, y + 4, accent());
        str(g, mc, value, x + 5 + w(mc, label) + 4, y + 4, valueColor);
    }

    /** A filled rectangle with a corner radius of 3. */
    public static void round(class_332 g, int x, int y, int w, int h, int color) {
        Ui.rounded(g, x, y, w, h, 3, color, color);
    }

    // --- formatting ---

    public static String time(int ticks) {
        // 20 ticks per second: 1800 ticks gives "1:30"; negative ticks clamp to "0:00".
        int s = Math.max(0, ticks / 20);
        return (s / 60) + ":" + String.format("%02d", s % 60);
    }

    /** Potion level as a roman numeral up to V, plain digits above. */
    public static String roman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // 0, negatives and values above 5 print as digits.
            default -> String.valueOf(n);
        };
    }
}
