/*
 * Tests keybind profiles, which are held in numbered slots from 0 to NAMES.length - 1 and saved to
 * lumen-keybinds.json. Saving a slot from the Keys view copies the current binds and makes that
 * slot active, Use applies a saved slot and writes options.txt, and key 346 steps through the
 * saved slots. Profiles persist across tests, so each test first clears the slots it uses.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import gg.solnetia.client.screen.LumenMenuScreen;

import java.nio.file.Files;
import java.util.stream.IntStream;

import net.minecraft.class_339;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;

class KeysTest {
    private static void bindJump(String key) {
        // Rebinds the jump key by its key name.
        mc.field_1690.field_1903.method_1422(class_3675.method_15981(key));
    }

    private static class_339 useButton() {
        // skip(4) picks the fifth "Use" button, the one paired with slot 4, the same slot that
        // Game.click("Save keys", 4) saves.
        return mc.field_1755.children().stream().filter(w -> w.method_25369().getString().equals("Use"))
                .skip(4).findFirst().orElseThrow();
    }

    @Test
    void keysViewSavesAndUsesAProfile() throws Exception {
        KeyProfiles.clear(4);
        bindJump("key.keyboard.space");
        mc.method_1507(new LumenMenuScreen(null, LumenMenuScreen.View.KEYS));
        Game.frame();
        // The Use button of an empty slot starts with field_22763 false; it turns true once the
        // slot is saved.
        assertFalse(useButton().field_22763);
        Game.click("Save keys", 4);
        assertTrue(KeyProfiles.active(4));
        assertEquals("Saved your keys as Custom", LumenClient.toastText());
        JsonObject custom = Game.saved("lumen-keybinds.json").getAsJsonObject("profiles").getAsJsonObject("Custom");
        // The profile holds 7 binds, jump among them, and none of the mod's own key.lumen.* binds.
        assertEquals(7, custom.size());
        assertEquals("key.keyboard.space", custom.get("key.jump").getAsString());
        assertTrue(custom.keySet().stream().noneMatch(k -> k.startsWith("key.lumen.")));
        assertTrue(useButton().field_22763);
        assertTrue(Game.texts().contains("7 keys saved  ·  in use"));

        bindJump("key.keyboard.j");
        // Jump is bound to j at this point, so a jump bound to space again shows that Use applied
        // the saved profile.
        Game.click("Use", 4);
        assertEquals("key.keyboard.space", mc.field_1690.field_1903.method_1428());
        assertEquals("Keybinds: Custom", LumenClient.toastText());
        assertTrue(Files.readAllLines(Game.DIR.resolve("options.txt")).contains("key_key.jump:key.keyboard.space"));
    }

    @Test
    void profileHotkeyStepsThroughTheSavedProfilesInOrder() {
        for (int i = 0; i < KeyProfiles.NAMES.length; i++) KeyProfiles.clear(i);
        assertFalse(KeyProfiles.saved(1));
        Game.inGame();
        // The hotkey takes effect on the next tick; with no slot saved it only shows a hint.
        Game.key(346);
        Game.ticks(1);
        assertEquals("Save a keybind profile first: Right Shift, Keys", LumenClient.toastText());

        bindJump("key.keyboard.j");
        KeyProfiles.save(mc, 1);
        bindJump("key.keyboard.l");
        KeyProfiles.save(mc, 4);
        bindJump("key.keyboard.k");
        KeyProfiles.save(mc, 3);
        int[] order = new int[3];
        for (int i = 0; i < 3; i++) {
            Game.key(346);
            Game.ticks(1);
            // Records the lowest active slot, or -1 when none is active.
            order[i] = IntStream.range(0, 5).filter(KeyProfiles::active).findFirst().orElse(-1);
        }
        // Saving slot 3 last made it active, so the hotkey goes on to the next higher saved slot,
        // 4, wraps around to 1, then returns to 3.
        assertArrayEquals(new int[] {4, 1, 3}, order);
        assertEquals("key.keyboard.k", mc.field_1690.field_1903.method_1428());
        mc.key(32, true);
        // With jump on k, key 32 no longer presses jump and key 75 does.
        assertFalse(mc.field_1690.field_1903.method_1434());
        mc.key(75, true);
        assertTrue(mc.field_1690.field_1903.method_1434());
        mc.key(75, false);

        KeyProfiles.clear(4);
        KeyProfiles.clear(1);
        Game.key(346);
        Game.ticks(1);
        assertTrue(KeyProfiles.active(3));
        // With only slot 3 saved there is no other slot to step to, so slot 3 stays active and the
        // hint appears again.
        assertEquals("Save a keybind profile first: Right Shift, Keys", LumenClient.toastText());
        KeyProfiles.clear(3);
        bindJump("key.keyboard.space");
        // A slot counts as active only while the current binds match it, so rebinding jump after
        // clearing the slot leaves it inactive.
        assertFalse(KeyProfiles.active(3));
    }
}
