/*
 * Checks the Lumen user roster, a payload of comma-separated UUIDs: listed players' names gain the
 * badge glyph in the lumen:badge font in the world and tab list, ahead of any tier tag, until
 * disconnect; bad entries are skipped and each roster replaces the previous one.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_11719;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class UsersTest {
    private static final UUID ASH = UUID.fromString("5d0c7a8e-1f2b-4c3d-8e9f-0a1b2c3d4e5f");

    @Test
    void theServersRosterBadgesNamesUntilDisconnect() throws Exception {
        Game.inGame();
        // The roster lists Ash and Viper; Ash's name then starts with the badge as its first
        // sibling.
        mc.method_1562().receive(new LumenUsers.Payload(ASH + "," + Game.VIPER));
        class_5250 name = (class_5250) new class_1657(ASH, "Ash").method_5476();
        assertEquals("\ue000 Ash", name.getString());
        assertEquals(new class_11719.class_11721(class_2960.method_60655("lumen", "badge")),
                ((class_5250) name.siblings().get(0)).style().font());
        assertEquals("\ue000 Ash", Game.tab(ASH, "Ash").getString());
        Config.tiers = true;
        Game.ticks(1);
        Game.awaitThread("lumen-tiers");
        assertEquals("\ue000 Viper HT2", Game.world(Game.VIPER, "Viper"));
        // Disconnecting clears the roster, so Ash shows bare again.
        mc.disconnect();
        assertEquals("Ash", Game.world(ASH, "Ash"));
    }

    @Test
    void blankAndMalformedEntriesAreSkippedAndEachRosterReplacesTheLast() {
        Game.inGame();
        // Spaces are trimmed and blank and non-UUID entries dropped, leaving Ash and Sol listed.
        mc.method_1562().receive(new LumenUsers.Payload(" " + ASH + " , ,not-a-uuid,," + Game.SOL));
        assertTrue(LumenUsers.has(ASH));
        assertTrue(LumenUsers.has(Game.SOL));
        assertFalse(LumenUsers.has(null));
        mc.method_1562().receive(new LumenUsers.Payload(Game.SOL.toString()));
        assertFalse(LumenUsers.has(ASH));
        // An empty roster clears everyone.
        mc.method_1562().receive(new LumenUsers.Payload(""));
        assertFalse(LumenUsers.has(Game.SOL));
    }
}
