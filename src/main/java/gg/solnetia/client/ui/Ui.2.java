package gg.solnetia.client.ui;

import gg.solnetia.client.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

/**
 * Shared drawing helpers for every Lumen gui: fonts, palettes, rounded surfaces, icons and easing.
 * Text is composed from styled components whose style names the font to use.
 */
public final class Ui {

    /** The fonts, registered under the "lumen" namespace. */
    // Labels / body via `ui-N`, where N is the current density (see scale()).
    public static FontDescription SANS = font("ui-2");
    public static FontDescription SANS_BOLD = font("ui-bold-2");
    public static FontDescription SERIF = font("serif-2");
    public static final FontDescription HUD_FONT = font("hud");

    private static FontDescription font(String path) {
        return new FontDescription.Resource(Identifier.fromNamespaceAndPath("lumen", path));
    }

    /** The density the current fonts were built for; rebuilt when it changes. */
    private static int density = 2;

    /** One density step per 720 px of window height, clamped to 2..4. */
    public static int density(Minecraft mc) {
        return Math.max(2, Math.min(4, Math.round(mc.getWindow().getHeight() / 720f)));
    }

    /**
     * Switches the fonts to the current density and returns the matching draw scale
     * (density divided by the gui scale).
     */
    public static float scale(Minecraft mc) {
        // This is the same rule as density(mc). A height of 1080 gives round(1.5)=2, and 2160
        // gives 3. With d=3 at gui scale 2 the draw scale is 1.5.
        int d = Math.max(2, Math.min(4, Math.round(mc.getWindow().getHeight() / 720f)));
        if (d != density) {
            density = d;
            SANS = font("ui-" + d);
            SANS_BOLD = font("ui-bold-" + d);
            SERIF = font("serif-" + d);
            // The fonts above now name a different density. Cached fits built with the old fonts
            // are dropped rather than left taking cache slots.
            FIT.clear();
        }
        return d / (float) mc.getWindow().getGuiScale();
    }

    private Ui() {
    }

    /** Every colour a themed surface reads, light or dark. */
    public record Palette(int bg, int panel, int panel2, int line, int text, int muted, int faint,
                          int accent, int accentInk, int gold, int ok, int bad,
                          int overlay, int box, int boxText) {
    }

    public static final Palette DARK = new Palette(
            0xFF071628, 0xF40B203A, 0xFF12304F, 0x337FD0F5, 0xFFEAF2F9, 0xFF8DA3B8,
            0xFF5F7890, 0xFF7FD0F5, 0xFF06182B, 0xFFF0C46A, 0xFF4CD38A, 0xFFF07167,
            0xB8040E1C, 0xFF081A2E, 0xFFFFFFFF);

    public static final Palette LIGHT = new Palette(
            0xFFF4F8FB, 0xF8FBFDFE, 0xFFE6EEF5, 0x2B0D1F33, 0xFF0D1F33, 0xFF5C7084,
            0xFF93A5B5, 0xFF1787C7, 0xFFFFFFFF, 0xFFC98A12, 0xFF22A35A, 0xFFD44A4A,
            0x99DCE8F1, 0xFFF4F8FB, 0xFF0D1F33);

    public static Palette p() {
        // The palette is chosen on every call, so a theme switch applies on the next frame.
        return Config.light() ? LIGHT : DARK;
    }

    /** Render a styled string from any font. */
    public static MutableComponent t(String text, FontDescription font) {
        return Component.literal(text).withStyle(s -> s.withFont(font));
    }

    public static int width(Component component) {
        return Minecraft.getInstance().font.width(component);
    }

    /** Draw a styled component - the style carries its own font. */
    public static void text(GuiGraphicsExtractor g, Component component, int x, int y, int argb) {
        g.text(Minecraft.getInstance().font, component, x, y, argb, false);
    }

    /** Draw styled text with added letter-spacing; returns the drawn width. */
    public static int spaced(GuiGraphicsExtractor g, String text, FontDescription font, int x, int y, int argb, float spacing) {
        Font mcFont = Minecraft.getInstance().font;
        float cx = x;
        for (int i = 0; i < text.length(); i++) {
            MutableComponent c = t(String.valueOf(text.charAt(i)), font);
            // Each glyph position is rounded on its own, but cx stays a float so spacing does not
            // drift.
            g.text(mcFont, c, Math.round(cx), y, argb, false);
            cx += mcFont.width(c) + spacing;
        }
        return Math.round(cx - spacing) - x;
    }

    public static int spacedWidth(String text, FontDescription font, float spacing) {
        Font mcFont = Minecraft.getInstance().font;
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += mcFont.width(t(String.valueOf(text.charAt(i)), font)) + spacing;
        }
        return Math.round(width - spacing);
    }

    /** Recently fitted components; the least recently used is evicted past 256 entries. */
    private static final Map<String, Component> FIT = new LinkedHashMap<>(
            64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Component> e) {
            return size() > 256;
        }
    };

    /** Fit text to a pixel width, ellipsized at the end. */
    public static Component fit(String text, FontDescription font, int maxWidth) {
        // NUL separators keep the text, font and width from running into one another across
        // different keys.
        String key = text + '\0' + font + '\0' + maxWidth;
        Component cached = FIT.get(key);
        if (cached != null) return cached;
        MutableComponent c = t(text, font);
        if (width(c) <= maxWidth) {
            FIT.put(key, c);
            return c;
        }
        String s = text;
        // One character is dropped at a time until the text plus the ellipsis fits. At least one
        // character always remains, so a very narrow width can still overflow.
        while (s.length() > 1 && width(t(s + "…", font)) > maxWidth) {
            s = s.substring(0, s.length() - 1);
        }
        // Trimming stops a space from sitting right before the ellipsis.
        c = t(s.trim() + "…", font);
        FIT.put(key, c);
        return c;
    }

    public static void border(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        // The four corner pixels are left out so a 1 px outline reads as slightly rounded.
        g.fill(x + 1, y, x + w - 1, y + 1, color);
        g.fill(x + 1, y + h - 1, x + w - 1, y + h, color);
        g.fill(x, y + 1, x + 1, y + h - 1, color);
        g.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** Per-corner sprites (assets/lumen/textures/gui/round.png), scaled to the corner size. */
    private static final Identifier ROUND = Identifier.fromNamespaceAndPath("lumen", "textures/gui/round.png");
    private static final int ATLAS_W = 576, ATLAS_H = 512;

    private static void corner(GuiGraphicsExtractor g, int x, int y, int r, int id, boolean outer, int color) {
        // The atlas packs one column per radius, 4r wide, starting at u = 2r(r-1), so r=2 starts
        // at 4 and r=16 at 480. Rows are 64 tall: fill sprites in rows 0-3 by corner id, outline
        // sprites in rows 4-7. A 4r square is sampled into r pixels.
        g.blit(RenderPipelines.GUI_TEXTURED, ROUND, x, y,
                2 * r * (r - 1), (outer ? 4 : 0) * 64 + id * 64, r, r, 4 * r, 4 * r, ATLAS_W, ATLAS_H, color);
    }

    /** A rounded, vertically-graded slab without an outline. */
    public static void rounded(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int top, int bottom) {
        shape(g, x, y, w, h, radius, top, bottom, 0);
    }

    /**
     * A rounded slab whose corners, fill (graded top to bottom) and outline share one radius,
     * capped at 16 and at half the smaller side. {@code border} 0 = no stroke.
     */
    public static void shape(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int top, int bottom, int border) {
        // A zero or negative size draws nothing.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 16 is the largest radius the atlas holds: r=16 ends at 480+64=544, within 576, while
        // r=17 would need 544+68. Half the smaller side keeps opposite corners from overlapping,
        // and a negative radius becomes 0.
        int r = Math.max(0, Math.min(Math.min(radius, 16), Math.min(w, h) / 2));
        if (r == 0) {
            g.fillGradient(x, y, x + w, y + h, top, bottom);
            if (border != 0) {
                border(g, x, y, w, h, border);
            }
            return;
        }
        // The middle band samples the grade at r/h and (h-r)/h so it continues the flat top and
        // bottom colours of the corners. For example, h=40 and r=8 give 0.2 and 0.8.
        int gradTop = mix(top, bottom, r / (float) h);
        int gradBot = mix(top, bottom, (h - r) / (float) h);
        corner(g, x, y, r, 0, false, top);
        corner(g, x + w - r, y, r, 1, false, top);
        corner(g, x, y + h - r, r, 2, false, bottom);
        corner(g, x + w - r, y + h - r, r, 3, false, bottom);
        g.fill(x + r, y, x + w - r, y + r, top);
        // When h is exactly 2r the caps meet and no middle band is drawn.
        if (h > 2 * r) {
            g.fillGradient(x, y + r, x + w, y + h - r, gradTop, gradBot);
        }
        g.fill(x + r, y + h - r, x + w - r, y + h, bottom);
        if (border == 0) {
            return;
        }
        corner(g, x, y, r, 0, true, border);
        corner(g, x + w - r, y, r, 1, true, border);
        corner(g, x, y + h - r, r, 2, true, border);
        corner(g, x + w - r, y + h - r, r, 3, true, border);
        g.fill(x + r, y, x + w - r, y + 1, border);
        g.fill(x + r, y + h - 1, x + w - r, y + h, border);
        g.fill(x, y + r, x + 1, y + h - r, border);
        g.fill(x + w - 1, y + r, x + w, y + h - r, border);
    }

    /** A frosted surface with a faint top rim that keeps the edge readable. */
    public static void glass(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, float alpha) {
        boolean light = Config.light();
        shape(g, x, y, w, h, radius,
                light ? mix(0xA8FFFFFF, 0xC8FFFFFF, alpha) : mix(0x4A3A5878, 0x5E4A6C90, alpha),
                light ? mix(0x80FFFFFF, 0xA0FFFFFF, alpha) : mix(0x52081424, 0x620C1C30, alpha),
                light ? mix(0x8CFFFFFF, 0xD9FFFFFF, alpha) : mix(0x30FFFFFF, 0x5CFFFFFF, alpha));
        int refraction = Math.max(radius, 2);
        // The rim is inset by the radius, at least 2, so it stays on the straight top edge. It is
        // drawn only when at least 3 px remain.
        if (w > refraction * 2 + 2) {
            g.fill(x + refraction, y + 1, x + w - refraction, y + 2,
                    light ? 0xF2FFFFFF : mix(0x33FFFFFF, 0x5CFFFFFF, alpha));
        }
    }

    /** The same glass silhouette filled entirely with one colour. */
    public static void tinted(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int rgb, float alpha) {
        // The colour is forced opaque so each factor sets the final alpha. At alpha 1 the top
        // becomes round(0.42*255) = 107.
        int source = 0xFF000000 | rgb;
        shape(g, x, y, w, h, radius, alpha(source, 0.42f * alpha), alpha(source, 0.30f * alpha),
                alpha(source, 0.65f * alpha));
    }

    public static int glassText() { return Config.light() ? 0xFF0D1F33 : 0xFFF2F6FA; }
    public static int glassMuted() { return Config.light() ? 0xFF4D6275 : 0xA6E1EAF3; }
    public static int tint(float alpha) { return Config.light() ? alpha(0x4DF4F8FB, alpha) : alpha(0x73040A14, alpha); }

    /** Icons: one sprite sheet, 8 per row (assets/lumen/textures/gui/icons.png). */
    public enum Icon {
        PLAY, USER, GLOBE, GEAR, GRID, PEAK, POWER, LAYOUT, SLIDERS, CLOSE, BACK,
        SEARCH, GAUGE, MOUSE, SIGNAL, BOLT, KEYS, PIN, FLASK, SHIELD, HEART, HOURGLASS,
        HAMMER, ZOOM, CHECK, SUN, MOON, DOTS, CROWN, TARGET, FALL
    }

    private static final Identifier ICONS = Identifier.fromNamespaceAndPath("lumen", "textures/gui/icons.png");

    public static void icon(GuiGraphicsExtractor g, Icon icon, int x, int y, int size, int color) {
        int i = icon.ordinal();
        // The constant order is the sheet position: 8 cells of 64 px per row on a 512x256 sheet,
        // which gives 32 slots. Reordering the enum changes which icon is drawn.
        g.blit(RenderPipelines.GUI_TEXTURED, ICONS, x, y, (i % 8) * 64f, (i / 8) * 64f, size, size, 64, 64, 512, 256, color);
    }

    /** The logo mark texture. */
    private static final Identifier PEAK = Identifier.fromNamespaceAndPath("lumen", "textures/gui/peak.png");

    /** The logo mark; callers pass any width and the height follows the 152:130 aspect. */
    public static void peak(GuiGraphicsExtractor g, int x, int y, int width) {
        // A width of 26 gives round(22.24) = 22.
        int height = Math.round(width * 130f / 152f);
        g.blit(RenderPipelines.GUI_TEXTURED, PEAK, x, y, 0, 0, width, height, 304, 260, 304, 260);
    }

    /**
     * The brand lockup: the mark, LUMEN with letter-spacing, and CLIENT below in the accent
     * colour. Returns the lockup height.
     */
    public static int logo(GuiGraphicsExtractor g, int cx, int y, float alpha) {
        return logo(g, cx, y, alpha, glassText());
    }

    /** Logo with an explicit colour for the LUMEN text. */
    public static int logo(GuiGraphicsExtractor g, int cx, int y, float alpha, int color) {
        int mark = 26;
        peak(g, cx - mark / 2, y, mark);
        int ty = y + mark + 2;
        int w = spacedWidth("LUMEN", SERIF, 3f);
        spaced(g, "LUMEN", SERIF, cx - w / 2 + 1, ty, alpha(color, alpha), 3f);
        int w2 = spacedWidth("CLIENT", SANS_BOLD, 2f);
        spaced(g, "CLIENT", SANS_BOLD, cx - w2 / 2 + 1, ty + 13, alpha(p().accent(), alpha), 2f);
        // The returned height is fixed. It does not follow the mark size or the text offsets
        // above, so it must be updated with them.
        return 51;
    }

    public static int alpha(int argb, float alpha) {
        // Scales the colour's existing alpha rather than replacing it. 0x80 at 0.5 gives 0x40, and
        // the factor is clamped to 0..1.
        int a = Math.round((argb >>> 24 & 0xFF) * Math.max(0, Math.min(1, alpha)));
        return a << 24 | (argb & 0xFFFFFF);
    }

    public static int mix(int a, int b, float t) {
        t = Math.max(0, Math.min(1, t));
        int shift;
        int r = 0;
        for (shift = 24; shift >= 0; shift -= 8) {
            int ca = a >>> shift & 0xFF;
            int cb = b >>> shift & 0xFF;
            // All four channels, alpha included, are interpolated, and each stays within 0..255.
            // mix(0xFF000000, 0xFFFFFFFF, 0.5) gives 0xFF808080.
            r = r << 8 | Math.round(ca + (cb - ca) * t);
        }
        return r;
    }

    /** easeOutQuart. */
    public static float ease(float t) {
        t = Math.max(0, Math.min(1, t));
        return (float) (1 - Math.pow(1 - t, 4));
    }

    /** Progress of a timed animation that started at {@code t0} (ms). */
    public static float progress(long t0, float delayMs, float durationMs) {
        return Math.max(0, Math.min(1, (System.currentTimeMillis() - t0 - delayMs) / durationMs));
    }

    /**
     * A value eased toward a target independently of the frame rate, by
     * {@code 1 - exp(-speed * dtSeconds)} per call.
     */
    public static final class Tween {
        private float value;
        private long last = System.nanoTime();

        public Tween(float initial) {
            value = initial;
        }

        public float to(float target, float speed) {
            long now = System.nanoTime();
            // dt is capped at 0.1 s so a stall or the first call after a long idle cannot jump the
            // value. At speed 10 and 16 ms, each call covers about 15% of the remaining gap.
            float dt = Math.min(0.1f, (now - last) / 1_000_000_000f);
            last = now;
            value += (target - value) * (1 - (float) Math.exp(-speed * dt));
            // The value snaps to the target within 0.002 so it reaches it exactly instead of
            // approaching forever.
            if (Math.abs(target - value) < 0.002f) {
                value = target;
            }
            return value;
        }

        public float get() {
            return value;
        }
    }

}
