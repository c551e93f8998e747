package gg.solnetia.client;

import net.minecraft.class_304;
import net.minecraft.class_310;

/** Telescope zoom — hold the zoom key to magnify the view, scroll to adjust. */
public final class Zoom {

    static class_304 key;

    /**
     * Previous and current tick values of the zoom factor; apply() interpolates between them for
     * smooth frames.
     */
    private static double prev = 1.0;
    private static double current = 1.0;
    private static boolean wasActive;
    private static boolean savedSmooth;

    private Zoom() {}

    static boolean active() {
        class_310 mc = class_310.method_1551();
        // Ignore the key while any screen is open.
        return key != null && key.method_1434()
                && mc.field_1755 == null && mc.field_1724 != null;
    }

    /** Drive the smooth in/out animation and the smooth camera while zoomed. */
    static void tick(class_310 mc) {
        boolean on = active();
        if (on != wasActive) {
            if (on) {
                // Remember the player's smooth-camera setting so it is restored unchanged when
                // zoom ends.
                savedSmooth = mc.field_1690.field_1914;
                if (Config.smoothZoom) mc.field_1690.field_1914 = true;
            } else {
                mc.field_1690.field_1914 = savedSmooth;
                // Persists any zoomFactor change made by scrolling during this hold.
                Config.save();
            }
            wasActive = on;
        }
        prev = current;
        double target = on ? Config.zoomFactor : 1.0;
        // Closes half the remaining gap each tick; from 1 toward 4 this gives 2.5, 3.25, 3.625.
        current += (target - current) * 0.5;
        // Snap once close, otherwise the halving never reaches the target exactly.
        if (Math.abs(target - current) < 0.01) current = target;
    }

    /** Apply the current zoom to vanilla's FOV. */
    public static float apply(float fov, float partialTick) {
        double z = prev + (current - prev) * partialTick;
        // Near 1 the vanilla FOV passes through untouched.
        return z <= 1.0001 ? fov : (float) (fov / z);
    }

    /** Scroll to change the zoom strength while it is held. Returns true if consumed. */
    public static boolean scroll(double amount) {
        if (!active() || amount == 0) return false;
        // Each scroll notch scales by 1.18 either way, kept within 1.5 to 30.
        Config.zoomFactor = Math.max(1.5, Math.min(30.0,
                Config.zoomFactor * (amount > 0 ? 1.18 : 1.0 / 1.18)));
        return true;
    }
}
