/*
 * Checks zoom on key 67, GLFW's code for C: holding it eases the field of view toward 70 divided
 * by Config.zoomFactor, the wheel changes the factor only while zooming, and release saves it.
 * inGame fixes factor 4 with smooth zoom, clears field_1914 and runs 20 ticks so each test starts
 * unzoomed.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZoomTest {
    @BeforeEach
    void inGame() {
        Game.inGame();
        Config.zoomFactor = 4;
        Config.smoothZoom = true;
        mc.field_1690.field_1914 = false;
        Game.ticks(20);
    }

    @AfterEach
    void letGo() {
        mc.key(67, false);
        Game.ticks(20);
    }

    private static float fov(float partialTick) {
        return mc.gameRenderer.method_3196(mc.gameRenderer.camera, partialTick, true);
    }

    private static int hotbar() {
        return mc.field_1724.method_31548().selectedSlot;
    }

    @Test
    void holdingTheKeyEasesTheFovInAndTheWheelSetsTheFactor() throws Exception {
        assertEquals(70f, fov(1f));
        mc.key(67, true);
        Game.ticks(1);
        assertTrue(mc.field_1690.field_1914);
        assertEquals(70f, fov(0f));
        // Each tick the divisor moves half the way to 4 and partialTick blends old and new: 1 to
        // 2.5 on the first tick, so 0.5 gives 1.75; the next tick gives 3.25, and 20 more reach 4,
        // so 70 / 4 = 17.5.
        assertEquals(70f / 2.5f, fov(1f), 1e-4);
        assertEquals(70f / 1.75f, fov(0.5f), 1e-4);
        Game.ticks(1);
        assertEquals(70f / 3.25f, fov(1f), 1e-4);
        Game.ticks(20);
        assertEquals(17.5f, fov(1f), 1e-4);
        // With the last argument false the result stays at the unzoomed 70.
        assertEquals(70f, mc.gameRenderer.method_3196(mc.gameRenderer.camera, 1f, false));

        int slot = hotbar();
        mc.scroll(240, 135, 1);
        assertEquals(4 * 1.18, Config.zoomFactor, 1e-9);
        assertEquals(slot, hotbar());

        mc.key(67, false);
        Game.ticks(1);
        assertFalse(mc.field_1690.field_1914);
        assertEquals(4 * 1.18, Game.saved("lumen-client.json").get("zoomFactor").getAsDouble(), 1e-9);
        Game.ticks(20);
        assertEquals(70f, fov(1f));
    }

    @Test
    void wheelStaysWithinBoundsAndReachesTheGameWhenNotZooming() {
        mc.key(67, true);
        Game.ticks(1);
        Config.zoomFactor = 29;
        mc.scroll(240, 135, 1);
        // 29 × 1.18 is above 30 and 1.6 / 1.18 below 1.5, so each step clamps to that bound.
        assertEquals(30.0, Config.zoomFactor);
        Config.zoomFactor = 1.6;
        mc.scroll(240, 135, -1);
        assertEquals(1.5, Config.zoomFactor);
        mc.key(67, false);
        Game.ticks(1);

        int slot = hotbar();
        mc.scroll(240, 135, -1);
        assertEquals(1.5, Config.zoomFactor);
        // Released, the wheel moves the hotbar one slot, wrapping after 9, and leaves the factor.
        assertEquals((slot + 1) % 9, hotbar());

        Config.smoothZoom = false;
        mc.key(67, true);
        Game.ticks(1);
        assertFalse(mc.field_1690.field_1914);
    }
}
