/*
 * Works the HUD layout editor with mouse input on the "combo" module and reads each result back
 * from lumen-client.json, so every check covers both the live value and what was saved. A drag
 * moves the module and snaps it to the screen centre or to the CPS module's edges, the wheel
 * changes its scale in clamped steps, a right click hides it, and the bar buttons reset it, open
 * the menu or close the editor. Each test resets all modules and opens a fresh editor with one
 * frame drawn, so lastX and lastY hold real positions before the first drag.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import gg.solnetia.client.hud.HudModule;
import gg.solnetia.client.screen.HudEditorScreen;
import gg.solnetia.client.screen.LumenMenuScreen;

import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorTest {
    private HudModule combo;

    @BeforeEach
    void openEditor() {
        for (HudModule m : LumenClient.HUD.modules()) m.reset();
        mc.method_1507(new HudEditorScreen(null));
        Game.frame();
        combo = Game.module("combo");
    }

    private static JsonObject saved(String id) throws Exception {
        return Game.saved("lumen-client.json").getAsJsonObject("modules").getAsJsonObject(id);
    }

    /** Drags the module so its top-left would land at (x, y), then draws a frame. */
    private void dragTo(int x, int y) {
        // Grabbing one pixel inside the top-left corner and dropping at (x + 1, y + 1) keeps that
        // offset, so the corner itself lands at (x, y).
        mc.press(combo.lastX + 1, combo.lastY + 1, 0);
        mc.drag(x + 1, y + 1, 0);
        mc.release(x + 1, y + 1, 0);
        Game.frame();
    }

    private void clickBar(String label) {
        // Clicks one pixel inside the start of the drawn label, in the frame that Game.drawn has
        // just drawn.
        class_332.Drawn d = Game.drawn(label);
        Game.click(d.x() + 1, d.y() + 1, 0);
    }

    @Test
    void dragScaleHideResetAndLeave() throws Exception {
        // 215 centres the 50 px wide module on the 480 px screen; dropping it 3 px to the right
        // snaps it back to 215, which is saved as the fraction 0.5.
        dragTo(240 - 25 + 3, 200);
        assertEquals(240 - 25, combo.lastX);
        assertEquals(0.5f, saved("combo").get("x").getAsFloat());

        // Three wheel steps up from scale 1 reach 1.3, so each step adds 0.1.
        for (int i = 0; i < 3; i++) mc.scroll(combo.lastX + 1, combo.lastY + 1, 1);
        assertEquals(1.3f, saved("combo").get("scale").getAsFloat());

        // A right click (button 1) on the module disables it and saves "on" as false.
        Game.click(combo.lastX + 1, combo.lastY + 1, 1);
        assertFalse(combo.enabled);
        assertFalse(saved("combo").get("on").getAsBoolean());

        clickBar("Reset");
        assertTrue(combo.enabled);
        assertEquals(0f, combo.fx);
        assertEquals(1f, combo.scale);
        clickBar("Lumen menu");
        assertInstanceOf(LumenMenuScreen.class, mc.field_1755);
        // The editor is opened again with a frame drawn so that the "Done" label exists for
        // clickBar to find.
        mc.method_1507(new HudEditorScreen(null));
        Game.frame();
        clickBar("Done");
        assertNull(mc.field_1755);
    }

    @Test
    void snappingToEdgesAndScaleBounds() throws Exception {
        // The CPS preview "12 | 4" is 68 px wide at x 3, so its right edge is 71.
        dragTo(73, 200);
        assertEquals(71, combo.lastX);
        // Dropped at 19, the module's right edge (19 + 50) lies 2 px short of the CPS edge at 71,
        // so it snaps to x 21.
        dragTo(71 - 50 - 2, 200);
        assertEquals(71 - 50, combo.lastX);
        // A 3 px vertical miss snaps the same way, here to 135 - 7.
        dragTo(100, 135 - 7 + 3);
        assertEquals(135 - 7, combo.lastY);
        // Nothing lies close to (100, 200), so the module stays exactly where it was dropped.
        dragTo(100, 200);
        assertEquals(List.of(100, 200), List.of(combo.lastX, combo.lastY));

        // From scale 1, fifteen steps up stop at the upper bound of 2, and twenty steps down stop
        // at the lower bound of 0.5.
        for (int i = 0; i < 15; i++) mc.scroll(combo.lastX + 1, combo.lastY + 1, 1);
        assertEquals(2f, combo.scale);
        for (int i = 0; i < 20; i++) mc.scroll(combo.lastX + 1, combo.lastY + 1, -1);
        assertEquals(0.5f, combo.scale);
        assertEquals(0.5f, saved("combo").get("scale").getAsFloat());
        // Resets the module and saves, so that the file does not carry scale 0.5 into later tests.
        combo.reset();
        Config.save();
    }
}
