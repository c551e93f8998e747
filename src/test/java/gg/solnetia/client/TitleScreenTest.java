/*
 * Checks the Lumen title screen: its version line and where each button leads, with opens starting
 * from a fresh title screen, clicking one button and checking the screen type and, when given, a
 * text on it. The Mods button also switches the Lumen menu setting off in memory and on disk,
 * which the test restores before trying the play and quit buttons.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.solnetia.client.screen.HudEditorScreen;
import gg.solnetia.client.screen.LumenMenuScreen;
import gg.solnetia.client.screen.LumenTitleScreen;

import net.minecraft.class_429;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.junit.jupiter.api.Test;

class TitleScreenTest {
    private static void opens(String button, Class<?> screen, String text) {
        Game.onTitle();
        Game.click(button);
        assertInstanceOf(screen, mc.field_1755);
        if (text != null) assertTrue(Game.texts().contains(text), button + " shows " + text);
    }

    @Test
    void titleScreenIsLumensAndItsButtonsGoWhereTheySay() throws Exception {
        Game.onTitle();
        assertInstanceOf(LumenTitleScreen.class, mc.field_1755);
        assertTrue(Game.texts().contains("Lumen Client  ·  Minecraft 1.21.11"));
        opens("Singleplayer", class_526.class, null);
        opens("Multiplayer", class_500.class, null);
        opens("Options", class_429.class, null);
        opens("Lumen mods", LumenMenuScreen.class, "All");
        opens("HUD layout", HudEditorScreen.class, null);
        opens("Keybind profiles", LumenMenuScreen.class, "Save keys");
        opens("Lumen settings", LumenMenuScreen.class, "Theme");

        opens("Mods", class_442.class, null);
        // assertInstanceOf would also accept a subclass; this demands the game's own title screen
        // class.
        assertSame(class_442.class, mc.field_1755.getClass());
        assertFalse(Config.lumenMenu);
        assertFalse(Game.saved("lumen-client.json").get("lumenMenu").getAsBoolean());
        // Config is static and saved to disk, so the setting is turned back on for the rest of the
        // run.
        Config.lumenMenu = true;
        Config.save();

        Game.onTitle();
        Game.click("Play Lumen PvP");
        assertNull(mc.field_1755);
        assertEquals("play.ridgecraft.example", mc.method_1558().field_3761);
        Game.onTitle();
        Game.click("Quit game");
        assertFalse(mc.running());
    }
}
