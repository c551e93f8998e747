package gg.solnetia.client.hud;

import gg.solnetia.client.Combat;
import gg.solnetia.client.LumenClient;
import gg.solnetia.client.screen.HudEditorScreen;
import gg.solnetia.client.ui.Ui;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Drives and draws every HUD module at its on-screen position. */
public final class Hud {

    /** Minimum distance from the screen edge, in unscaled pixels. */
    private static final int MARGIN = 3;

    private final List<HudModule> modules = Modules.all();

    public List<HudModule> modules() { return modules; }

    /** Render all enabled modules during normal gameplay. */
    public void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        // The HUD editor draws its own previews, so normal rendering is skipped there.
        if (mc.field_1724 == null || mc.field_1755 instanceof HudEditorScreen) return;

        Combat.frame(mc);
        for (HudModule m : modules) {
            if (m.enabled && m.shows(mc)) draw(g, mc, m, false);
        }
        toast(g, mc);
    }

    /** Centred pill showing the current toast text. */
    private static void toast(class_332 g, class_310 mc) {
        String text = LumenClient.toastText();
        if (text == null) return;
        float age = LumenClient.toastAge();
        // Slide and fade in early in the toast's life, fade out near its end.
        float alpha = Math.min(1f, Math.min(age / 0.08f, (1f - age) / 0.20f));
        int w = Style.w(mc, text) + 16;
        int x = (g.method_51421() - w) / 2;
        // Starts 4 px higher and slides down as alpha reaches 1.
        int y = 8 - Math.round((1 - alpha) * 4);
        Ui.rounded(g, x, y, w, 16, 8, Ui.alpha(0xE60B1626, alpha), Ui.alpha(0xE60B1626, alpha));
        g.method_51439(mc.field_1772, class_2561.method_43470(text),
                x + 8, y + 4, Ui.alpha(0xFFFFFFFF, alpha), false);
    }

    /** Draw one module at its resolved position. */
    public void draw(class_332 g, class_310 mc, HudModule m, boolean preview) {
        float s = m.scale;
        int w = Math.round(m.width(mc, preview) * s);
        int h = Math.round(m.height(mc, preview) * s);
        int sw = g.method_51421(), sh = g.method_51443();
        // The fraction spans only the free space; screen 320, width 100, fx 0.5 gives x 110.
        // Oversized modules pin to the margin.
        int x = MARGIN + Math.round(m.fx * Math.max(0, sw - w - 2 * MARGIN));
        int y = MARGIN + Math.round(m.fy * Math.max(0, sh - h - 2 * MARGIN));
        // Scaled bounds kept for place() and editor hit-testing.
        m.lastX = x; m.lastY = y; m.lastW = w; m.lastH = h;

        if (s == 1f) {
            m.draw(g, mc, x, y, preview);
        } else {
            // Translate before scaling so the module grows from its top-left corner; push and pop
            // must stay paired.
            g.method_51448().pushMatrix();
            g.method_51448().translate(x, y);
            g.method_51448().scale(s, s);
            m.draw(g, mc, 0, 0, preview);
            g.method_51448().popMatrix();
        }
    }

    /** Map a pixel position (the module's top-left) to its clamped fraction. */
    public static void place(HudModule m, int x, int y, int sw, int sh) {
        // Inverse of draw() using the last drawn size; max(1) avoids division by zero when the
        // module fills the screen.
        m.fx = clamp((float) (x - MARGIN) / Math.max(1, sw - m.lastW - 2 * MARGIN));
        m.fy = clamp((float) (y - MARGIN) / Math.max(1, sh - m.lastH - 2 * MARGIN));
    }

    private static float clamp(float v) { return Math.max(0f, Math.min(1f, v)); }
}
