package gg.solnetia.client.hud;

import net.minecraft.class_310;
import net.minecraft.class_332;

/** A draggable HUD element placed at a fractional position on screen. */
public abstract class HudModule {

    public final String id;
    public final String name;
    public final String about;
    public boolean enabled;
    /** Position as a fraction of the free screen space (0..1, 0..1). */
    public float fx, fy;
    /** Per-module render scale. */
    public float scale = 1f;

    /**
     * Captured once from the constructor so reset() can restore them.
     */
    public final boolean defaultOn;
    public final float defaultX, defaultY;

    /** Pixel bounds from the last draw. */
    public int lastX, lastY, lastW, lastH;

    protected HudModule(String id, String name, String about, boolean on, float fx, float fy) {
        this.id = id; this.name = name; this.about = about;
        this.enabled = on; this.fx = fx; this.fy = fy;
        this.defaultOn = on; this.defaultX = fx; this.defaultY = fy;
    }

    /**
     * Scale goes back to 1; last bounds are left until the next draw.
     */
    public void reset() { enabled = defaultOn; fx = defaultX; fy = defaultY; scale = 1f; }

    /**
     * Unscaled size; Hud multiplies it by scale for placement.
     */
    public abstract int width(class_310 mc, boolean preview);

    public abstract int height(class_310 mc, boolean preview);

    /** Draw at pixel (x,y). {@code preview} is false during normal gameplay. */
    public abstract void draw(class_332 g, class_310 mc, int x, int y, boolean preview);

    /** Should this module be drawn during normal gameplay? */
    public boolean shows(class_310 mc) { return true; }
}
