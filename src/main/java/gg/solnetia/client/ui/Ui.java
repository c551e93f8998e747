package gg.solnetia.client.ui;

import gg.solnetia.client.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;

/**
 * Graphics toolkit for Lumen's own GUI: the Lumen brand palette, per-density
 * fonts, and the drawing primitives — gradient rects, rounded corners,
 * borders, and a small icon set.
 */
public final class Ui {
	// Bundled Lumen fonts; scale() swaps the UI cuts to match the display
	// density.
	public static final class_11719 HUD_FONT = font("hud");
	/**
	 * Not final: scale() replaces these when the density changes. The initial "-2" cuts match the
	 * initial density of 2.
	 */
	public static class_11719 SANS = font("ui-2");
	public static class_11719 SANS_BOLD = font("ui-bold-2");
	public static class_11719 SERIF = font("serif-2");
	private static int density = 2;

	private static class_11719 font(String name) {
		return new class_11719.class_11721(class_2960.method_60655("lumen", name));
	}

	/** Every color the UI draws, one flip per theme. */
	public record Palette(
		int bg, int panel, int panel2, int line, int text, int muted, int faint,
		int accent, int accentInk, int gold, int ok, int bad,
		int overlay, int box, int boxText) {}

	public static final Palette DARK = new Palette(
		0xFF071628, 0xF40B203A, 0xFF12304F, 0x337FD0F5, 0xFFEAF2F9, 0xFF8DA3B8, 0xFF5F7890,
		0xFF7FD0F5, 0xFF06182B, 0xFFF0C46A, 0xFF4CD38A, 0xFFF07167,
		0xB8040E1C, 0xFF081A2E, 0xFFFFFFFF);

	public static final Palette LIGHT = new Palette(
		0xFFF4F8FB, 0xF8FBFDFE, 0xFFE6EEF5, 0x2B0D1F33, 0xFF0D1F33, 0xFF5C7084, 0xFF93A5B5,
		0xFF1787C7, 0xFFFFFFFF, 0xFFC98A12, 0xFF22A35A, 0xFFD44A4A,
		0x99DCE8F1, 0xFFF4F8FB, 0xFF0D1F33);

	private Ui() {}

	public static Palette p() { return Config.light() ? LIGHT : DARK; }

	public static int density(class_310 mc) {
		// One density step per 720 framebuffer rows, clamped to 2..4.
		return Math.max(2, Math.min(4, Math.round(mc.method_22683().method_4506() / 720f)));
	}

	public static float scale(class_310 mc) {
		int d = density(mc);
		if (d != density) {
			density = d;
			SANS = font("ui-" + d);
			SANS_BOLD = font("ui-bold-" + d);
			SERIF = font("serif-" + d);
			FIT.clear(); // cached fits belong to the old fonts
		}
		// Font density over the GUI scale, e.g. density 3 at GUI scale 3 gives 1.0.
		return (float) d / mc.method_22683().method_4495();
	}

	// Text components

	/** A literal component in one of the bundled Lumen fonts. */
	public static class_5250 t(String s, class_11719 f) {
		return class_2561.method_43470(s).method_27694(st -> st.method_27704(f));
	}

	/** Width of a component in GUI pixels. */
	public static int width(class_2561 c) {
		return class_310.method_1551().field_1772.method_27525(c);
	}

	/** Draw a component left-aligned at (x, y), without a drop shadow. */
	public static void text(class_332 g, class_2561 c, int x, int y, int color) {
		g.method_51439(class_310.method_1551().field_1772, c, x, y, color, false);
	}

	/**
	 * Draw {@code s} with {@code spacing} GUI pixels between glyphs — the small
	 * tracking the Lumen mark uses — returning the drawn width.
	 */
	public static int spaced(class_332 g, String s, class_11719 f,
			int x, int y, int color, float spacing) {
		var font = class_310.method_1551().field_1772;
		float cx = x;
		for (int i = 0; i < s.length(); i++) {
			var ch = t(String.valueOf(s.charAt(i)), f);
			g.method_51439(font, ch, Math.round(cx), y, color, false);
			cx += font.method_27525(ch) + spacing;
		}
		// The loop adds spacing after every glyph, so the last one is removed. E.g. widths 5 and 6
		// with spacing 3 give 5 + 3 + 6 = 14.
		return Math.round(cx - spacing) - x;
	}

	/** Width of {@link #spaced} output. */
	public static int spacedWidth(String s, class_11719 f, float spacing) {
		var font = class_310.method_1551().field_1772;
		float w = 0;
		for (int i = 0; i < s.length(); i++) w += font.method_27525(t(String.valueOf(s.charAt(i)), f)) + spacing;
		// Must use the same sum and rounding as spaced(), or centred text drifts.
		return Math.round(w - spacing);
	}

	/**
	 * Results of {@link #fit}: an access-ordered cache that drops its least
	 * recently used entries past 256.
	 */
	private static final Map<String, class_2561> FIT =
		new LinkedHashMap<>(64, 0.75f, true) {
			// Access order (the true above) makes get() count as use, so eviction drops the least
			// recently read entry.
			protected boolean removeEldestEntry(Map.Entry<String, class_2561> e) { return size() > 256; }
		};

	/**
	 * Tail-ellipsize a component's pixel width to fit {@code max}, appending
	 * the Unicode ellipsis.
	 */
	public static class_2561 fit(String s, class_11719 f, int max) {
		// Memoise: every label that can outgrow its box is measured per frame.
		String key = s + "\0" + f + "\0" + max;
		var cached = FIT.get(key);
		if (cached != null) return cached;
		var c = t(s, f);
		if (width(c) > max) {
			String cut = s;
			while (cut.length() > 1 && width(t(cut + "\u2026", f)) > max) cut = cut.substring(0, cut.length() - 1);
			// Trimmed so a cut at a space does not leave a gap before the ellipsis.
			c = t(cut.trim() + "\u2026", f);
		}
		FIT.put(key, c);
		return c;
	}

	/** 1px rectangular outline with the corner pixels left open. */
	public static void border(class_332 g, int x, int y, int w, int h, int color) {
		// Each edge stops one pixel short of the corners, leaving the four corner pixels
		// unpainted.
		g.method_25294(x + 1, y, x + w - 1, y + 1, color);
		g.method_25294(x + 1, y + h - 1, x + w - 1, y + h, color);
		g.method_25294(x, y + 1, x + 1, y + h - 1, color);
		g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
	}

	// Rounded corners — stamped from a mask atlas, no per-pixel work.

	private static final int MAX_RADIUS = 16; // largest radius the atlas can serve
	private static final class_2960 ROUND =
		class_2960.method_60655("lumen", "textures/gui/round.png");
	// Each radius r has a 4r-wide column of masks, packed left to right by
	// radius. Rows are 64px cells: quadrant 0=TL 1=TR 2=BL 3=BR for the fill,
	// and the same four again below for the ring.
	private static final int CELL = 64;
	private static final int ATLAS_W = 576;
	private static final int ATLAS_H = 512;
	private static void corner(class_332 g, int x, int y, int r, int which, boolean ring, int color) {
		// The mask is stored at 4x and drawn down to r×r.
		int u = 2 * r * (r - 1), v = (ring ? 4 : 0) * CELL + which * CELL;
		g.method_25293(class_10799.field_56883, ROUND,
			x, y, u, v, r, r, 4 * r, 4 * r, ATLAS_W, ATLAS_H, color);
	}

	/**
	 * Fill a {@code w}×{@code h} box at ({@code x},{@code y}) with rounded
	 * corners of radius {@code r}, graded from {@code top} to {@code bottom}.
	 */
	public static void rounded(class_332 g, int x, int y, int w, int h, int r, int top, int bottom) {
		shape(g, x, y, w, h, r, top, bottom, 0);
	}

	/**
	 * The shared surface shape — a rounded fill plus an optional 1px ring
	 * traced by the matching ring masks, so the border follows the fill at
	 * every corner. {@code border == 0} paints the fill only.
	 */
	public static void shape(class_332 g, int x, int y, int w, int h, int r,
			int top, int bottom, int border) {
		if (w <= 0 || h <= 0) return;
		// Clamped to the atlas limit and to half the shorter side, so opposite corners never
		// overlap. E.g. a 10 px tall box gets at most r = 5.
		r = Math.max(0, Math.min(Math.min(r, MAX_RADIUS), Math.min(w, h) / 2));
		if (r == 0) {
			g.method_25296(x, y, x + w, y + h, top, bottom);
			if (border != 0) border(g, x, y, w, h, border);
			return;
		}
		// The middle band's gradient starts and ends at the colors the full
		// top-to-bottom ramp has at those rows.
		int midTop = mix(top, bottom, (float) r / h);
		int midBottom = mix(top, bottom, (float) (h - r) / h);
		// FILL: four corners, the edge bands, and the center gradient.
		corner(g, x, y, r, 0, false, top);
		corner(g, x + w - r, y, r, 1, false, top);
		// Bottom corners and the bottom band use the flat bottom color, matching where the middle
		// gradient ends.
		corner(g, x, y + h - r, r, 2, false, bottom);
		corner(g, x + w - r, y + h - r, r, 3, false, bottom);
		g.method_25294(x + r, y, x + w - r, y + r, top);
		// When h == 2r the corner rows cover the whole height and no middle band is drawn.
		if (h > 2 * r) g.method_25296(x, y + r, x + w, y + h - r, midTop, midBottom);
		g.method_25294(x + r, y + h - r, x + w - r, y + h, bottom);
		if (border == 0) return;
		// RING: the ring masks at the corners plus 1px straight edges between
		// them.
		corner(g, x, y, r, 0, true, border);
		corner(g, x + w - r, y, r, 1, true, border);
		corner(g, x, y + h - r, r, 2, true, border);
		corner(g, x + w - r, y + h - r, r, 3, true, border);
		g.method_25294(x + r, y, x + w - r, y + 1, border);
		g.method_25294(x + r, y + h - 1, x + w - r, y + h, border);
		g.method_25294(x, y + r, x + 1, y + h - r, border);
		g.method_25294(x + w - 1, y + r, x + w, y + h - r, border);
	}

	/**
	 * The shared glass surface — a rounded top-to-bottom gradient that
	 * deepens on hover, a hairline perimeter, and a hairline top sheen.
	 * {@code hover} in [0, 1].
	 */
	public static void glass(class_332 g, int x, int y, int w, int h, int r, float hover) {
		boolean light = Config.light();
		int top = light ? mix(0xA8FFFFFF, 0xC8FFFFFF, hover) : mix(0x4A3A5878, 0x5E4A6C90, hover);
		int bottom = light ? mix(0x80FFFFFF, 0xA0FFFFFF, hover) : mix(0x52081424, 0x620C1C30, hover);
		shape(g, x, y, w, h, r, top, bottom,
				light ? mix(0x8CFFFFFF, 0xD9FFFFFF, hover) : mix(0x30FFFFFF, 0x5CFFFFFF, hover));
		// Hairline top sheen, inset past the corners.
		int rim = Math.max(r, 2);
		// The sheen is drawn only when at least 3 px remain between the two rims.
		if (w > rim * 2 + 2)
			g.method_25294(x + rim, y + 1, x + w - rim, y + 2,
				light ? 0xF2FFFFFF : mix(0x33FFFFFF, 0x5CFFFFFF, hover));
	}

	/**
	 * Role-tinted translucent pane: the {@code rgb} hue as a top-to-bottom
	 * fill with a ring in the same hue, all alphas scaled by {@code strength}.
	 */
	public static void tinted(class_332 g, int x, int y, int w, int h, int r, int rgb, float strength) {
		// Forces full alpha so alpha() scales from 255; rgb is expected as a 24-bit color.
		int base = 0xFF00_0000 | rgb;
		shape(g, x, y, w, h, r,
			alpha(base, 0.42f * strength),
			alpha(base, 0.30f * strength),
			alpha(base, 0.65f * strength));
	}

	/** Theme-mapped ink and tint colors for glass surfaces. */
	public static int glassText() { return Config.light() ? 0xFF0D1F33 : 0xFFF2F6FA; }
	public static int glassMuted() { return Config.light() ? 0xFF4D6275 : 0xA6E1EAF3; }
	public static int tint(float t) { return Config.light() ? alpha(0x4DF4F8FB, t) : alpha(0x73040A14, t); }

	// Icon atlas — an 8-column grid of 64px glyphs (textures/gui/icons.png),
	// stamped and tinted like the rounded corners. The ordinal picks the cell.
	public enum Icon {
		/**
		 * The ordinal is the atlas cell, so reordering or inserting shifts every glyph after it.
		 * The 8×4 sheet holds 32 icons; 31 are used.
		 */
		PLAY, USER, GLOBE, GEAR, GRID, PEAK, POWER,
		LAYOUT, SLIDERS, CLOSE, BACK, SEARCH, GAUGE, MOUSE, SIGNAL, BOLT,
		KEYS, PIN, FLASK, SHIELD, HEART, HOURGLASS, HAMMER, ZOOM,
		CHECK, SUN, MOON, DOTS, CROWN, TARGET, FALL
	}

	private static final int ICON = 64;
	private static final class_2960 ICONS =
		class_2960.method_60655("lumen", "textures/gui/icons.png");
	public static void icon(class_332 g, Icon icon, int x, int y, int size, int color) {
		int i = icon.ordinal();
		g.method_25293(class_10799.field_56883, ICONS,
			x, y, (i % 8) * ICON, (i / 8) * ICON, size, size, ICON, ICON, 8 * ICON, 4 * ICON, color);
	}

	/** The Lumen mark itself; drawn untinted. */
	private static final class_2960 PEAK =
		class_2960.method_60655("lumen", "textures/gui/peak.png");
	public static void peak(class_332 g, int x, int y, int w) {
		// Keep the mark's 152:130 aspect.
		int h = Math.round(w * 130 / 152f);
		g.method_25302(class_10799.field_56883, PEAK, x, y, 0f, 0f, w, h, 304, 260, 304, 260);
	}

	/**
	 * The brand lockup: the mark above "LUMEN" in the serif, tracked out, then
	 * "CLIENT" in the sans bold, accent-colored. {@code wordColor} colors
	 * "LUMEN". Returns the block height.
	 */
	public static int logo(class_332 g, int cx, int y, float a) {
		return logo(g, cx, y, a, glassText());
	}

	public static int logo(class_332 g, int cx, int y, float a, int wordColor) {
		int pw = 26;
		peak(g, cx - pw / 2, y, pw);
		int wy = y + 28; // word sits below the mark
		int ww = spacedWidth("LUMEN", SERIF, 3f);
		spaced(g, "LUMEN", SERIF, cx - ww / 2 + 1, wy, alpha(wordColor, a), 3f);
		int cw = spacedWidth("CLIENT", SANS_BOLD, 2f);
		spaced(g, "CLIENT", SANS_BOLD, cx - cw / 2 + 1, wy + 13, alpha(p().accent(), a), 2f);
		// A fixed height, not measured from the fonts; it must change with the offsets above.
		return 51;
	}

	// Color math

	/** {@code argb} with its own alpha multiplied by {@code a} (0..1). */
	public static int alpha(int argb, float a) {
		// >>> keeps the alpha byte unsigned. E.g. alpha(0xC20B0E12, 0.5) gives 194 × 0.5 = 97, so
		// 0x610B0E12.
		int al = Math.round(((argb >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, a)));
		return (al << 24) | (argb & 0xFFFFFF);
	}

	/** Linear mix of two ARGB colors (t = 0 -> a, 1 -> b). */
	public static int mix(int a, int b, float t) {
		t = Math.max(0f, Math.min(1f, t));
		// The alpha byte uses >>> to avoid sign extension; the other channels are masked, so >> is
		// fine there.
		int aa = (a >>> 24) & 0xFF, ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
		int ba = (b >>> 24) & 0xFF, br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
		return (Math.round(aa + (ba - aa) * t) << 24)
			| (Math.round(ar + (br - ar) * t) << 16)
			| (Math.round(ag + (bg - ag) * t) << 8)
			| Math.round(ab + (bb - ab) * t);
	}

	/** Quartic ease-out, t in [0, 1] -> [0, 1]. */
	public static float ease(float t) {
		t = Math.max(0f, Math.min(1f, t));
		// E.g. t = 0.5 gives 1 - 0.5⁴ = 0.9375, so most of the motion happens early.
		return (float) (1 - Math.pow(1 - t, 4));
	}

	/**
	 * Clamped 0..1 progress of an animation that starts {@code delayMs} after
	 * {@code startMs} and lasts {@code durMs}.
	 */
	public static float progress(long startMs, float delayMs, float durMs) {
		// Negative during the delay, clamped to 0, so callers can start counting before the
		// animation begins.
		return Math.max(0f, Math.min(1f, (System.currentTimeMillis() - startMs - delayMs) / durMs));
	}

	/**
	 * Frame-rate-independent exponential approach toward a target for UI
	 * numbers; snaps to the target once within 0.002.
	 */
	public static final class Tween {
		private float value;
		private long last = System.nanoTime();

		public Tween(float start) {
			value = start;
		}

		public float to(float target, float speed) {
			long now = System.nanoTime();
			// dt is capped at 0.1 s so a stall or a long gap between calls cannot jump the value.
			// The first call measures from construction.
			float dt = Math.min(0.1f, (now - last) / 1_000_000_000f);
			last = now;
			// The approach rate depends only on time. E.g. speed 10, dt 0.016 s covers about 15%
			// of the remaining gap.
			value += (target - value) * (1 - (float) Math.exp(-speed * dt));
			if (Math.abs(target - value) < 0.002f) value = target;
			return value;
		}

		public float get() {
			return value;
		}
	}
}
