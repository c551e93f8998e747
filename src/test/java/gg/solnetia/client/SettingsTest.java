/*
 * Checks config persistence: START shows how the seeded file was read at boot, and load is run
 * against files with values out of range, null or missing, and against malformed JSON. The
 * expected clamps are zoom 1.5 to 30, scale 0.5 to 2, and place fractions 0 to 1; a null or
 * unknown theme reads as dark, and a malformed file changes none of the checked values.
 */
package gg.solnetia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.solnetia.client.hud.HudModule;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SettingsTest {
    private static final Path FILE = Game.DIR.resolve("config/lumen-client.json");

    @Test
    void settingsFileIsReadAtStartAndWrittenOnChange() throws Exception {
        // zoom 50 clamped to 30, theme "neon" read as dark, ping at 2/-1 clamped, no scale read as 1,
        // and the Mace profile loaded from lumen-keybinds.json.
        assertEquals("30.0 dark 1.0 0.0 1.0 1", Game.START);
        Config.tierMode = "sword";
        Config.save();
        assertEquals("sword", Game.saved("lumen-client.json").get("tierMode").getAsString());
        // Put back to "best" so that the mode cycle in MenuTest starts from a known value.
        Config.tierMode = "best";
        Config.save();
    }

    @Test
    void loadClampsAndFallsBack() throws Exception {
        HudModule fps = Game.module("fps");
        double zoom = Config.zoomFactor;
        try {
            // x of -3 clamps to 0, y of 0.25 is kept, a scale of 9 clamps to 2, and the entry
            // "nosuch" is skipped.
            Files.writeString(FILE, "{\"zoomFactor\": 1.0, \"theme\": null, \"modules\": {\"fps\": "
                    + "{\"on\": true, \"x\": -3, \"y\": 0.25, \"scale\": 9}, \"nosuch\": {\"on\": false}}}");
            Config.load();
            assertEquals(1.5, Config.zoomFactor);
            assertEquals("dark", Config.theme);
            assertEquals(0f, fps.fx);
            assertEquals(0.25f, fps.fy);
            assertEquals(2f, fps.scale);
            // A zoom of 99 clamps to 30 and a scale of 0.1 clamps to 0.5.
            Files.writeString(FILE, "{\"zoomFactor\": 99, \"modules\": {\"fps\": {\"on\": true, \"scale\": 0.1}}}");
            Config.load();
            assertEquals(30.0, Config.zoomFactor);
            assertEquals(0.5f, fps.scale);
            // The closing brace is missing, so the zoom keeps its earlier 30 and the theme stays
            // dark.
            Files.writeString(FILE, "{\"zoomFactor\": 7, \"theme\": \"light\"");
            Config.load();
            assertEquals(30.0, Config.zoomFactor);
            assertTrue(!Config.light());
        } finally {
            // Restores fps and the zoom and saves, leaving a valid file for later tests.
            fps.reset();
            Config.zoomFactor = zoom;
            Config.save();
        }
    }
}
