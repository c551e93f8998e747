/*
 * Tests the Lumen menu screen and its home, mods and settings views through clicks, keys and the
 * wheel, checking the saved lumen-client.json after each change. The mods view shows one card for
 * each of the 12 modules plus Lumen Tiers and Keybind Profiles; category buttons filter them, and
 * a count line reports how many are on. Tests that flip a setting flip it back, and the wheel test
 * restores the 1920 x 1080 window in a finally block, because the client and its config are shared
 * by every test in the run.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.solnetia.client.hud.HudModule;
import gg.solnetia.client.screen.HudEditorScreen;
import gg.solnetia.client.screen.LumenMenuScreen;
import gg.solnetia.client.screen.LumenTitleScreen;
import gg.solnetia.client.ui.Ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

class MenuTest {
    private static final String[] MODULES = {"FPS", "CPS", "Ping", "Combo", "Keystrokes", "Coordinates",
        "Potion effects", "Armor status", "Totem counter", "Cooldowns", "Stun Slam timer", "Mace smash"};

    private static List<String> cards() {
        List<String> out = new ArrayList<>();
        for (class_339 w : mc.field_1755.children()) {
            String name = w.method_25369().getString();
            // Keeps only the card labels, in the screen's widget order, so the filter checks
            // compare the order as well as the names.
            if (List.of(MODULES).contains(name) || name.equals("Lumen Tiers") || name.equals("Keybind Profiles")) out.add(name);
        }
        return out;
    }

    @Test
    void menuKeyOpensAndClosesTheMenuInGameButNotOnTheTitle() {
        Game.inGame();
        Game.key(344);
        Game.ticks(1);
        // Key 344 opens the menu only on the following tick.
        assertInstanceOf(LumenMenuScreen.class, mc.field_1755);
        Game.key(344);
        // Closing happens at once on the key, with no tick needed.
        assertNull(mc.field_1755);
        Game.key(344);
        Game.ticks(1);
        Game.key(256);
        assertNull(mc.field_1755);
        Game.onTitle();
        Game.key(344);
        Game.ticks(1);
        Game.key(256);
        // On the title screen, key 344 and a tick followed by key 256 leave the title screen in
        // place.
        assertInstanceOf(LumenTitleScreen.class, mc.field_1755);
    }

    @Test
    void homeViewShowsTheWordmarkButtonsAndCloseHint() {
        mc.method_1507(new LumenMenuScreen(null));
        List<String> texts = Game.texts();
        // The wordmark is drawn one letter at a time, so each letter is a separate text.
        assertTrue(texts.containsAll(List.of("L", "U", "M", "E", "N", "C", "I", "T", "Mods", "Right Shift or Esc to close")), texts.toString());
        Game.click("Settings");
        assertTrue(Game.texts().contains("Theme"));
        mc.method_1507(new LumenMenuScreen(null));
        Game.click("Edit HUD layout");
        assertInstanceOf(HudEditorScreen.class, mc.field_1755);
    }

    @Test
    void modsViewTogglesSavesFiltersAndCounts() throws Exception {
        mc.method_1507(new LumenMenuScreen(null, LumenMenuScreen.View.MODS));
        List<String> all = cards();
        // 14 cards: the 12 modules plus Lumen Tiers and Keybind Profiles.
        assertEquals(14, all.size());
        HudModule fps = Game.module("fps");
        boolean was = fps.enabled;
        Game.click("FPS");
        assertEquals(!was, fps.enabled);
        assertEquals(!was, Game.saved("lumen-client.json").getAsJsonObject("modules").getAsJsonObject("fps").get("on").getAsBoolean());
        // The second click restores the FPS module to its starting state.
        Game.click("FPS");
        // The count covers enabled HUD modules plus one when Config.tiers is on, out of 13.
        long on = LumenClient.HUD.modules().stream().filter(m -> m.enabled).count() + (Config.tiers ? 1 : 0);
        assertTrue(Game.texts().contains(on + " of 13 on"));

        Game.click("Combat");
        assertEquals(List.of("Combo", "Potion effects", "Armor status", "Totem counter", "Cooldowns"), cards());
        Game.click("Lumen");
        assertEquals(List.of("Stun Slam timer", "Mace smash", "Lumen Tiers", "Keybind Profiles"), cards());
        Game.click("HUD");
        assertEquals(List.of("FPS", "CPS", "Ping", "Keystrokes", "Coordinates"), cards());
        // "All" brings the full grid back, so the "Keybind Profiles" card can be clicked.
        Game.click("All");
        Game.click("Keybind Profiles");
        assertTrue(Game.texts().contains("Save keys"));
        mc.method_1507(new LumenMenuScreen(null, LumenMenuScreen.View.MODS));
        Game.click("Edit HUD layout");
        assertInstanceOf(HudEditorScreen.class, mc.field_1755);
        mc.method_1507(new LumenMenuScreen(null, LumenMenuScreen.View.MODS));
        Game.click("Done");
        assertNull(mc.field_1755);
    }

    @Test
    void wheelScrollsTheModsGridOnlyWhenItOverflows() throws Exception {
        mc.method_1507(new LumenMenuScreen(null, LumenMenuScreen.View.MODS));
        class_339 last = Game.widget("Keybind Profiles");
        int y = last.method_46427();
        mc.scroll(200, 100, -1);
        Game.frame();
        // At the default window size the grid fits, so a wheel step leaves it in place.
        assertEquals(y, last.method_46427());
        try {
            mc.method_22683().width = 854;
            mc.method_22683().height = 480;
            mc.method_1507(new LumenMenuScreen(null, LumenMenuScreen.View.MODS));
            last = Game.widget("Keybind Profiles");
            y = last.method_46427();
            float s = Ui.scale(mc);
            // The x coordinate is turned into window pixels with Ui.scale, so the wheel lands over
            // the grid column.
            mc.scroll((last.method_46426() + 2) * s, (mc.method_22683().guiHeight() / 2.0), -1);
            // Frames drawn over about half a second let the scroll finish before it is measured.
            for (int i = 0; i < 8; i++) {
                Thread.sleep(60);
                Game.frame();
            }
            // One wheel notch scrolls the overflowing grid by 26.
            assertEquals(y - 26, last.method_46427());
        } finally {
            mc.method_22683().width = 1920;
            mc.method_22683().height = 1080;
        }
    }

    @Test
    void settingsViewChangesAndSavesEverySetting() throws Exception {
        mc.method_1507(LumenMenuScreen.settings(null));
        assertTrue(Game.texts().contains("Zoom: hold C, the wheel sets how far"));
        Game.click("Light");
        assertEquals("light", Game.saved("lumen-client.json").get("theme").getAsString());
        Game.click("Dark");
        assertFalse(Config.light());
        boolean shadow = Config.textShadow;
        Game.click("Text shadow on the HUD");
        assertEquals(!shadow, Game.saved("lumen-client.json").get("textShadow").getAsBoolean());
        Game.click("Text shadow on the HUD");
        Game.click("Lumen font on the HUD");
        assertTrue(Config.interFont);
        Game.click("Lumen font on the HUD");
        Game.click("Smooth zoom");
        assertFalse(Config.smoothZoom);
        Game.click("Smooth zoom");
        Game.click("Lumen main menu");
        assertFalse(Game.saved("lumen-client.json").get("lumenMenu").getAsBoolean());
        Game.click("Lumen main menu");
        assertTrue(Config.lumenMenu);

        List<String> modes = new ArrayList<>();
        // Ten clicks run through every tier mode and land on "best" again; this starts from
        // "best", the value SettingsTest restores.
        for (int i = 0; i < 10; i++) {
            Game.click("Tiers show");
            modes.add(Game.saved("lumen-client.json").get("tierMode").getAsString());
        }
        assertEquals(List.of("mace", "spearmace", "sword", "axe", "crystal", "smp", "nethop", "pot", "uhc", "best"), modes);
        assertTrue(Game.texts().contains("Tiers show: best tier"));

        double zoom = Config.zoomFactor;
        class_339 slider = Game.widget("Zoom strength");
        float s = Ui.scale(mc);
        // Clicking 1 px inside a slider's left end sets it to its minimum: 1.5 for zoom and 0.0
        // for box opacity.
        Game.click(slider.method_46426() * s + 1, (slider.method_46427() + 4) * s, 0);
        assertEquals(1.5, Game.saved("lumen-client.json").get("zoomFactor").getAsDouble(), 0.01);
        slider = Game.widget("HUD box opacity");
        Game.click(slider.method_46426() * s + 1, (slider.method_46427() + 4) * s, 0);
        assertEquals(0.0, Game.saved("lumen-client.json").get("boxOpacity").getAsDouble(), 0.01);
        // Restores both values and saves them so later tests start from these settings.
        Config.zoomFactor = zoom;
        Config.boxOpacity = 0.62f;
        Config.save();
    }
}
