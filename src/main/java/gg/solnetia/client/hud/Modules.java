/*
 * Defines the stock HUD widgets as HudModule subclasses, and all() builds one fresh instance of
 * each in a fixed order. Each widget reports its own width and height and draws itself at a given
 * position, with Style supplying the panels, text and colours. The preview flag swaps live game
 * data for fixed sample values. Line-based readouts share one base class, and several widgets read
 * shared combat state from Combat. The list widgets override shows so they appear only when they
 * have content, and they rebuild their rows on every width, height and draw call.
 */
package gg.solnetia.client.hud;

import gg.solnetia.client.Combat;
import gg.solnetia.client.ui.Ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_640;

/** The stock widget set. Each one is a little class under {@link HudModule}, and
 *  each one draws itself; this class decides which exist and where they start. */
final class Modules {
    private Modules() {}

    /** The full library, in the order they are listed. */
    static List<HudModule> all() {
        // A new set of instances is built on each call, and List.of makes the returned list
        // unmodifiable.
        return List.of(
                new Fps(), new Cps(), new Ping(), new Combo(),
                new Keystrokes(), new Coords(), new Potions(), new Armor(),
                new Totems(), new Cooldowns(), new StunSlam(), new MaceSmash());
    }

    // --- small, common shapes ---

    /** A module that is one labelled line. Its width hugs the content.
     *  Subclasses only name the label and the value. */
    private abstract static class Line extends HudModule {
        Line(String id, String name, String about, boolean def, float fx, float fy) {
            super(id, name, about, def, fx, fy);
        }

        abstract String label();
        abstract String value(class_310 mc, boolean preview);

        int color(class_310 mc, boolean preview) { return Style.fg(); }

        /**
         * Sizing goes through the same Style.labelValueWidth that labelValue uses to size its
         * panel, so the reported width always matches the drawn box. value() is therefore
         * evaluated twice per frame, once here and once in draw.
         */
        public int width(class_310 mc, boolean preview) {
            return Style.labelValueWidth(mc, label(), value(mc, preview));
        }

        /**
         * Fixed at 15 to match the panel height Style.labelValue draws.
         */
        public int height(class_310 mc, boolean preview) { return 15; }

        /**
         * The label is always drawn in the accent colour; only the value uses color(), which Ping
         * and Combo override to grade the reading.
         */
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            Style.labelValue(g, mc, x, y, label(), value(mc, preview), color(mc, preview));
        }
    }

    // --- the one-line readouts ---

    static final class Fps extends Line {
        Fps() { super("fps", "FPS", "Frames per second.", true, 0.00f, 0.000f); }
        String label() { return "FPS"; }
        /**
         * The preview flag is ignored here, so the live result of method_47599 shows in preview
         * too.
         */
        String value(class_310 mc, boolean preview) { return String.valueOf(mc.method_47599()); }
    }

    static final class Cps extends Line {
        Cps() { super("cps", "CPS", "Clicks per second, left and right.", true, 0.00f, 0.075f); }
        String label() { return "CPS"; }
        String value(class_310 mc, boolean preview) {
            // The preview pair 12 and 4 matches the sample CPS that Keystrokes shows for its two
            // mouse buttons.
            return preview ? "12 | 4" : Combat.leftCps() + " | " + Combat.rightCps();
        }
    }

    static final class Ping extends Line {
        Ping() { super("ping", "Ping", "Your connection to the server, in milliseconds.",
                true, 0.00f, 0.150f); }
        String label() { return "PING"; }
        private int ms(class_310 mc) {
            // With no player or no connection the reading falls back to 0, and so does a missing
            // entry for the player.
            if (mc.field_1724 == null || mc.method_1562() == null) return 0;
            class_640 info = mc.method_1562().method_2871(mc.field_1724.method_5667());
            return info == null ? 0 : info.method_2959();
        }
        String value(class_310 mc, boolean preview) { return (preview ? 34 : ms(mc)) + " ms"; }
        /**
         * The lookup runs again here, separately from value(). With the preview value 34 the
         * colour is good; 120 gives warn, and anything from 160 up gives bad.
         */
        int color(class_310 mc, boolean preview) {
            int ms = preview ? 34 : ms(mc);
            return ms < 80 ? Style.good() : ms < 160 ? Style.warn() : Style.bad();
        }
    }

    static final class Combo extends Line {
        Combo() { super("combo", "Combo", "Hits in a row without getting hit.",
                true, 0.00f, 0.225f); }
        String label() { return "COMBO"; }
        String value(class_310 mc, boolean preview) {
            return String.valueOf(preview ? 4 : Combat.combo);
        }
        /**
         * For example, 2 gives the plain colour, 3 or 4 give accent (so the preview's 4 is
         * accent), and 5 or more give gold.
         */
        int color(class_310 mc, boolean preview) {
            int c = preview ? 4 : Combat.combo;
            return c >= 5 ? Style.gold() : c >= 3 ? Style.accent() : Style.fg();
        }
    }

    /** Off by default. */
    static final class Coords extends Line {
        Coords() { super("coords", "Coordinates", "Where you are and which way you face.",
                false, 0.00f, 0.300f); }
        String label() { return "XYZ"; }
        String value(class_310 mc, boolean preview) {
            // The same sample string stands in both for the preview and for the case with no
            // player.
            if (preview || mc.field_1724 == null) return "120 64 -48  N";
            class_2338 p = mc.field_1724.method_24515();
            // Only the four listed facings map to a letter; any other value leaves the direction
            // empty.
            String dir = switch (mc.field_1724.method_5735()) {
                case field_11043 -> "N";
                case field_11035 -> "S";
                case field_11034 -> "E";
                case field_11039 -> "W";
                default -> "";
            };
            // Block coordinates are separated by single spaces, with two spaces before the facing
            // letter.
            return p.method_10263() + " " + p.method_10264() + " " + p.method_10260() + "  " + dir;
        }
    }

    // --- the cluster: keystrokes ---

    /** Keystrokes: the four movement keys, the two mouse buttons with their CPS,
     *  and the jump bar. Each key lights up while it is held. */
    static final class Keystrokes extends HudModule {
        /**
         * K is the side of each key square and G the gap between squares, both in pixels.
         */
        private static final int K = 20;
        private static final int G = 2;

        Keystrokes() { super("keystrokes", "Keystrokes",
                "W A S D, mouse buttons with CPS, and space.", true, 0.00f, 0.500f); }

        /**
         * Three keys and two gaps give 20*3+2*2 = 64 wide. The height adds the 10-pixel space bar
         * plus one more gap, for 76.
         */
        public int width(class_310 mc, boolean preview) { return K * 3 + G * 2; }
        public int height(class_310 mc, boolean preview) { return K * 3 + G * 2 + 12; }

        /**
         * Holds one tween per key binding for as long as this widget instance lives, so the
         * highlight carries over between frames.
         */
        private final Map<class_304, Ui.Tween> glow = new HashMap<>();

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            class_315 o = mc.field_1690;

            // W sits alone in the middle column of the top row; A, S and D fill the second row.
            key(g, mc, x + K + G, y, K, K, label(o.field_1894, "W"), down(o.field_1894, preview));
            key(g, mc, x, y + K + G, K, K, label(o.field_1913, "A"), down(o.field_1913, preview));
            key(g, mc, x + K + G, y + K + G, K, K, label(o.field_1881, "S"), down(o.field_1881, preview));
            key(g, mc, x + (K + G) * 2, y + K + G, K, K, label(o.field_1849, "D"), down(o.field_1849, preview));

            // The two mouse buttons split the row minus one gap: (64-2)/2 = 31 for the left
            // button, and the right gets 64-31-2 = 31. With an odd total, the right button takes
            // the remainder.
            int mw = (K * 3 + G * 2 - G) / 2;
            int my = y + (K + G) * 2;
            mouse(g, mc, x, my, mw, "LMB", preview ? 12 : Combat.leftCps(),
                    down(o.field_1886, preview));
            mouse(g, mc, x + mw + G, my, K * 3 + G * 2 - mw - G, "RMB",
                    preview ? 4 : Combat.rightCps(), down(o.field_1904, preview));

            // The space bar starts one key and one gap below the mouse row, so it ends at y+66+10
            // = y+76, the reported height.
            int sy = my + K + G;
            float space = down(o.field_1903, preview);
            int sw = K * 3 + G * 2;
            Style.round(g, x, sy, sw, 10, Ui.mix(Style.box(), Style.boxHi(), space));
            // A 1-pixel line inset 18 pixels from each side of the space bar.
            g.method_25294(x + 18, sy + 4, x + sw - 18, sy + 5,
                    Ui.mix(Style.muted(), Style.ink(), space));
        }

        /**
         * The tween for a key is created at 0 on its first use. Its target is 1 only while the
         * binding reads as held outside preview, so every key stays unlit in the preview.
         */
        private float down(class_304 k, boolean preview) {
            return glow.computeIfAbsent(k, kk -> new Ui.Tween(0f))
                    .to(!preview && k.method_1434() ? 1f : 0f, 28f);
        }

        private static String label(class_304 k, String fallback) {
            // Follow whatever the player actually bound, but only if it reads as a
            // single character; longer names fall back to the default letter.
            String s = k.method_16007().getString();
            // For example, a binding that reads "q" shows as "Q", while any longer key name shows
            // the default letter instead.
            return s.length() == 1 ? s.toUpperCase() : fallback;
        }

        private static void key(class_332 g, class_310 mc, int x, int y, int w, int h,
                String text, float down) {
            Style.round(g, x, y, w, h, Ui.mix(Style.box(), Style.boxHi(), down));
            // For a 20-pixel key, (20-8)/2 places the text 6 pixels below the top.
            Style.centered(g, mc, text, x + w / 2, y + (h - 8) / 2,
                    Ui.mix(Style.fg(), Style.ink(), down));
        }

        private static void mouse(class_332 g, class_310 mc, int x, int y, int w,
                String text, int cps, float down) {
            Style.round(g, x, y, w, K, Ui.mix(Style.box(), Style.boxHi(), down));
            // The push and pop bracket the transform. Inside it, the origin sits at the button's
            // centre and 4 pixels down, scaled to 0.75, so both text lines are drawn around 0,0.
            // Without the pop, later widgets would inherit the scale.
            g.method_51448().pushMatrix();
            g.method_51448().translate(x + w / 2f, y + 4);
            g.method_51448().scale(0.75f, 0.75f);
            Style.centered(g, mc, text, 0, 0, Ui.mix(Style.fg(), Style.ink(), down));
            Style.centered(g, mc, cps + " CPS", 0, 11,
                    Ui.mix(Style.muted(), Style.ink(), down));
            g.method_51448().popMatrix();
        }
    }

    // --- lists that grow and only show when they have something ---

    /** Active effects, one per line. Hidden when nothing is active. The colour
     *  swatch is the effect's own. */
    static final class Potions extends HudModule {
        Potions() { super("potions", "Potion effects",
                "Active effects with the time left.", true, 1.00f, 0.100f); }

        /**
         * The rows are rebuilt on every call, so width, height and draw each read the effect list
         * afresh.
         */
        private List<String[]> rows(class_310 mc, boolean preview) {
            // Each row is { name, time, colour as ARGB }.
            List<String[]> out = new ArrayList<>();
            if (preview || mc.field_1724 == null) {
                // Colours are kept as the decimal text of the ARGB int and parsed back in draw.
                // Values with the top bit set come out negative, and Integer.parseInt reads them
                // back unchanged.
                out.add(new String[]{"Strength II", "1:30", Integer.toString(0xFFFFC94D)});
                out.add(new String[]{"Speed II", "1:30", Integer.toString(0xFF7FD0F5)});
                out.add(new String[]{"Fire Resistance", "8:00", Integer.toString(0xFFFF9A3C)});
                return out;
            }
            for (class_1293 inst : mc.field_1724.method_6026()) {
                // Instances for which method_5581 is false get no row.
                if (!inst.method_5581()) continue;
                class_1291 effect = inst.method_5579().comp_349();
                String name = effect.method_5560().getString()
                        + (inst.method_5578() > 0 ? " " + Style.roman(inst.method_5578() + 1) : "");
                // Style.time divides the ticks by 20 and formats the result as m:ss; for example,
                // 1800 ticks is 90 seconds, shown as "1:30".
                String time = inst.method_48559() ? "∞" : Style.time(inst.method_5584());
                // ORing in 0xFF000000 forces a fully opaque swatch whatever alpha the effect
                // colour carries.
                out.add(new String[]{name, time, Integer.toString(0xFF000000 | effect.method_5556())});
            }
            return out;
        }

        @Override
        public boolean shows(class_310 mc) {
            // Tests the player's raw effect list rather than the filtered rows.
            return mc.field_1724 != null && !mc.field_1724.method_6026().isEmpty();
        }

        public int width(class_310 mc, boolean preview) {
            int w = 60;
            for (String[] row : rows(mc, preview))
                w = Math.max(w, Style.w(mc, row[0]) + Style.w(mc, row[1]) + 24);
            return w;
        }

        public int height(class_310 mc, boolean preview) {
            // 13 pixels per row plus 4, with a floor of one row, so an empty list still gives 17.
            return Math.max(1, rows(mc, preview).size()) * 13 + 4;
        }

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            int w = width(mc, preview);
            Style.box(g, x, y, w, height(mc, preview));
            int ry = y + 4;
            for (String[] row : rows(mc, preview)) {
                int color = Integer.parseInt(row[2]);
                // A 3-by-7 swatch at the left edge, with the name starting 4 pixels to its right.
                g.method_25294(x + 4, ry + 1, x + 7, ry + 8, color);
                Style.str(g, mc, row[0], x + 11, ry, Style.fg());
                // The time is right-aligned 5 pixels in from the panel's right edge.
                Style.str(g, mc, row[1], x + w - 5 - Style.w(mc, row[1]), ry, Style.muted());
                ry += 13;
            }
        }
    }

    static final class Armor extends HudModule {
        /**
         * The order of this array sets the order of the rows, and only these five slots are read.
         */
        private static final class_1304[] SLOTS = {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
                class_1304.field_6166, class_1304.field_6173 };

        Armor() { super("armor", "Armor status",
                "Your armor and held item with durability left.", true, 1.00f, 1.000f); }

        private List<class_1799> items(class_310 mc, boolean preview) {
            List<class_1799> out = new ArrayList<>();
            if (preview || mc.field_1724 == null) {
                // In the preview with no world loaded the list stays empty; draw then shows
                // placeholder shield rows instead of items.
                if (mc.field_1687 == null) return out;
                for (class_1792 item : new class_1792[]{
                        class_1802.field_22027, class_1802.field_22028, class_1802.field_22029,
                        class_1802.field_22030, class_1802.field_49814})
                    out.add(new class_1799(item));
                return out;
            }
            for (class_1304 slot : SLOTS) {
                class_1799 st = mc.field_1724.method_6118(slot);
                // Empty slots are dropped, so the rows close up rather than leaving gaps.
                if (!st.method_7960()) out.add(st);
            }
            return out;
        }

        @Override
        public boolean shows(class_310 mc) {
            return mc.field_1724 != null && !items(mc, false).isEmpty();
        }

        public int width(class_310 mc, boolean preview) {
            // A fixed width: a 16-pixel item, gaps of 6, and room for a four-digit number sized by
            // "2031".
            return 16 + 6 + Style.w(mc, "2031") + 6;
        }

        public int height(class_310 mc, boolean preview) {
            int n = items(mc, preview).size();
            // An empty preview reserves 5 rows, 5*17+3 = 88 pixels, for the placeholders. An empty
            // live list still gets one row, 20 pixels.
            return (n == 0 && preview ? 5 : Math.max(1, n)) * 17 + 3;
        }

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            Style.box(g, x, y, width(mc, preview), height(mc, preview));
            int ry = y + 2;
            if (items(mc, preview).isEmpty()) {
                // The placeholders count down from 2031 in steps of 400, to 431, and all use the
                // good colour.
                for (int i = 0; i < 5; i++) {
                    Ui.icon(g, Ui.Icon.SHIELD, x + 4, ry + 2, 12, Style.muted());
                    Style.str(g, mc, String.valueOf(2031 - i * 400), x + 22, ry + 4, Style.good());
                    ry += 17;
                }
                return;
            }
            for (class_1799 st : items(mc, preview)) {
                g.method_51427(st, x + 2, ry);
                if (st.method_7963()) {
                    // The number shown is method_7936 minus method_7919, and its ratio to
                    // method_7936 picks the colour through Style.scale. Above 0.5 is good, above
                    // 0.2 is warn, and the rest is bad; for example, 400 of 2031 is about 0.197,
                    // which is bad.
                    int left = st.method_7936() - st.method_7919();
                    Style.str(g, mc, String.valueOf(left), x + 22, ry + 4,
                            Style.scale((double) left / st.method_7936()));
                } else if (st.method_7947() > 1) {
                    Style.str(g, mc, String.valueOf(st.method_7947()), x + 22, ry + 4, Style.fg());
                }
                ry += 17;
            }
        }
    }

    static final class Totems extends HudModule {
        Totems() { super("totems", "Totem counter", "How many totems of undying you carry.",
                true, 0.79f, 1.000f); }

        private static int count(class_310 mc) {
            class_1657 player = mc.field_1724;
            if (player == null) return 0;
            class_1661 inv = player.method_31548();
            int n = 0;
            // Sums the counts of every inventory slot holding the field_8288 item.
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 stack = inv.method_5438(i);
                if (stack.method_7909() == class_1802.field_8288) n += stack.method_7947();
            }
            // Count the offhand only if it is not already in the loop above.
            class_1799 off = player.method_6118(class_1304.field_6171);
            // containsSame compares stack objects by identity (==), so the offhand stack is added
            // only when it is not one of the inventory's own slot objects; otherwise it would be
            // counted twice.
            if (off.method_7909() == class_1802.field_8288 && !containsSame(inv, off))
                n += off.method_7947();
            return n;
        }

        private static boolean containsSame(class_1661 inv, class_1799 stack) {
            for (int i = 0; i < inv.method_5439(); i++)
                if (inv.method_5438(i) == stack) return true;
            return false;
        }

        @Override
        public boolean shows(class_310 mc) {
            class_1657 player = mc.field_1724;
            if (player == null) return false;
            return count(mc) > 0
                    || player.method_31548().method_55753(s -> s.method_7909() == class_1802.field_49814);
        }

        public int width(class_310 mc, boolean preview) {
            // A fixed width with room for a two-digit count, sized by "x00".
            return 16 + 4 + Style.w(mc, "x00") + 7;
        }

        public int height(class_310 mc, boolean preview) { return 20; }

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            int n = preview ? 3 : count(mc);
            Style.box(g, x, y, width(mc, preview), 20);
            // Items are rendered only when a world exists; without one, a heart icon stands in.
            if (mc.field_1687 != null) g.method_51427(new class_1799(class_1802.field_8288), x + 2, y + 2);
            else Ui.icon(g, Ui.Icon.HEART, x + 4, y + 4, 12, Style.gold());
            Style.str(g, mc, "x" + n, x + 21, y + 6,
                    n == 0 ? Style.bad() : n == 1 ? Style.warn() : Style.fg());
        }
    }

    static final class Cooldowns extends HudModule {
        /**
         * Created lazily on the first stacks() call and then reused. Its index order 0, 1, 2 is
         * the index that active() records and draw() uses, and index 2 is the one drawn in red.
         */
        private class_1799[] stacks;

        Cooldowns() { super("cooldowns", "Cooldowns",
                "Wind charge, ender pearl and a disabled shield.", true, 0.50f, 0.660f); }

        private class_1799[] stacks() {
            if (stacks == null) stacks = new class_1799[]{
                    new class_1799(class_1802.field_49098), new class_1799(class_1802.field_8634),
                    new class_1799(class_1802.field_8255) };
            return stacks;
        }

        /** The items that are cooling down right now, as {itemIndex, fillFraction}
         *  pairs; the preview shows two fixed ones. */
        private List<float[]> active(class_310 mc, boolean preview) {
            List<float[]> out = new ArrayList<>();
            // The preview always lists index 0 at 0.6 and index 2 at 0.3.
            if (preview) { out.add(new float[]{0, 0.6f}); out.add(new float[]{2, 0.3f}); return out; }
            if (mc.field_1724 == null) return out;
            class_1799[] st = stacks();
            for (int i = 0; i < st.length; i++) {
                // Each stack's method_7905 result is taken as the bar's fill fraction; only values
                // above 0 count as active.
                float f = mc.field_1724.method_7357().method_7905(st[i], 0f);
                if (f > 0f) out.add(new float[]{i, f});
            }
            return out;
        }

        @Override
        public boolean shows(class_310 mc) {
            // Shown only while something is cooling down.
            return !active(mc, false).isEmpty();
        }

        public int width(class_310 mc, boolean preview) {
            return 78;
        }

        public int height(class_310 mc, boolean preview) {
            // 18 pixels per active entry plus 2, with room for at least one row.
            return Math.max(1, active(mc, preview).size()) * 18 + 2;
        }

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            Style.box(g, x, y, width(mc, preview), height(mc, preview));
            int ry = y + 1;
            for (float[] entry : active(mc, preview)) {
                if (mc.field_1687 != null) g.method_51427(stacks()[(int) entry[0]], x + 2, ry + 1);
                else Ui.icon(g, Ui.Icon.HOURGLASS, x + 4, ry + 3, 12, Style.muted());
                // A bar of the remaining cooldown; the shield's is red.
                int bx = x + 22, bw = 50;
                g.method_25294(bx, ry + 7, bx + bw, ry + 11, Ui.alpha(Style.fg(), 0.25f));
                // The fill is a share of the 50-pixel bar; for example, 0.6 rounds to 30 pixels.
                g.method_25294(bx, ry + 7, bx + Math.round(bw * entry[1]), ry + 11,
                        entry[0] == 2 ? Style.bad() : Style.accent());
                ry += 18;
            }
        }
    }

    // --- the stun slam ---

    /** Times the axe-to-mace shield break. The number is ticks from the hit that
     *  disables the shield; ideal is 0 to 5. */
    static final class StunSlam extends HudModule {
        StunSlam() { super("stunslam", "Stun Slam timer", "Ticks from the axe stun to the mace hit (perfect within 5).",
                true, 0.50f, 0.360f); }

        /**
         * Three outcomes: a stun is pending, a slam result is less than 60 ticks old, or null,
         * which hides the widget.
         */
        private String text(boolean preview) {
            if (preview) return "STUN SLAM  3t  PERFECT";
            if (Combat.stunAt >= 0) {
                // left counts down from PERFECT_TICKS as ticks pass since stunAt. Once it goes
                // negative, the text reports how many ticks late.
                long left = Combat.PERFECT_TICKS - (Combat.tick - Combat.stunAt);
                return left >= 0 ? "SHIELD DOWN  mace now  " + left + "t"
                                 : "SHIELD DOWN  " + (-left) + "t late";
            }
            // A negative slamTicks means there is no result to show; a result stays up for 60
            // ticks after slamAt.
            if (Combat.slamTicks >= 0 && Combat.tick - Combat.slamAt < 60)
                return "STUN SLAM  " + Combat.slamTicks + "t  "
                        + (Combat.slamTicks <= Combat.PERFECT_TICKS ? "PERFECT" : "LATE");
            return null;
        }

        private int color(boolean preview) {
            if (preview) return Style.good();
            // Follows the same branches as text(): a pending stun is accent while still within
            // PERFECT_TICKS and warn after.
            if (Combat.stunAt >= 0)
                return Combat.tick - Combat.stunAt <= Combat.PERFECT_TICKS ? Style.accent() : Style.warn();
            return Combat.slamTicks <= Combat.PERFECT_TICKS ? Style.good() : Style.warn();
        }

        @Override
        public boolean shows(class_310 mc) { return text(false) != null; }

        public int width(class_310 mc, boolean preview) {
            String t = text(preview);
            // When there is nothing to show, the sample text still gives the widget a size for
            // layout.
            return Style.w(mc, t == null ? "STUN SLAM  3t  PERFECT" : t) + 12;
        }

        public int height(class_310 mc, boolean preview) { return 15; }

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            String t = text(preview);
            // With no text, nothing is drawn at all, not even the panel.
            if (t == null) return;
            int w = width(mc, preview);
            Style.box(g, x, y, w, 15);
            // A 1-pixel underline along the bottom edge, in the same colour as the text.
            g.method_25294(x, y + 15 - 1, x + w, y + 15, color(preview));
            Style.str(g, mc, t, x + 6, y + 4, color(preview));
        }
    }

    // --- the mace smash gauge ---

    /** How much extra damage the mace smash will do from your current height:
     *  +4/block up to 3, then +2 up to 8, then +1 after that. */
    static final class MaceSmash extends HudModule {
        MaceSmash() { super("macesmash", "Mace smash", "The extra damage your mace smash will do from this height.",
                true, 0.50f, 0.300f); }

        /**
         * The pieces join at 3 (12) and 8 (22). For example, a fall of 2 gives 8, a fall of 5
         * gives 12+4 = 16, and a fall of 9.5 gives 22+1.5 = 23.5.
         */
        static double bonus(double fall) {
            if (fall <= 3) return 4 * fall;
            if (fall <= 8) return 12 + 2 * (fall - 3);
            return 22 + (fall - 8);
        }

        private static double fall(class_310 mc) {
            class_1657 player = mc.field_1724;
            // Returns 0 with no player or when method_24828 is true; otherwise the value comes
            // straight from player.field_6017.
            if (player == null || player.method_24828()) return 0;
            // Only while a mace is in the main hand.
            if (player.method_6047().method_7909() != class_1802.field_49814) return 0;
            return player.field_6017;
        }

        @Override
        public boolean shows(class_310 mc) { return fall(mc) > 1.5; }

        private String text(class_310 mc, boolean preview) {
            double f = preview ? 9.5 : fall(mc);
            // Locale.ROOT keeps a dot as the decimal separator whatever the default locale; the
            // preview's 9.5 reads "SMASH +23.5".
            return String.format(Locale.ROOT, "SMASH +%.1f", bonus(f));
        }

        public int width(class_310 mc, boolean preview) {
            return Style.w(mc, "SMASH +00.0") + 12;
        }

        public int height(class_310 mc, boolean preview) { return 18; }

        @Override
        public void draw(class_332 g, class_310 mc, int x, int y, boolean preview) {
            double f = preview ? 9.5 : fall(mc);
            int w = width(mc, preview);
            Style.box(g, x, y, w, 18);

            // Eight blocks fills the bar.
            int fillW = (int) Math.round((w - 8) * Math.min(1.0, f / 8.0));
            Style.round(g, x + 4, y + 14, w - 8, 2, Ui.alpha(Style.fg(), 0.2f));
            // The fill is skipped when it rounds to zero width.
            if (fillW > 0) Style.round(g, x + 4, y + 14, fillW, 2,
                    f >= 8 ? Style.gold() : Style.accent());

            Style.str(g, mc, text(mc, preview), x + 6, y + 4,
                    f >= 8 ? Style.gold() : Style.fg());
        }
    }
}
