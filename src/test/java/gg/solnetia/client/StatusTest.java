/*
 * Drives the title screen's server pill through a served status.json: pill sets up the file,
 * forces a fresh fetch, waits for the fetch thread and checks the drawn texts, covering player
 * counts, stale, offline and missing statuses and the 30-second reuse of a result.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.solnetia.client.screen.LumenTitleScreen;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class StatusTest {
    /** Serves status.json at that age, lets the title screen fetch it and says whether the pill reads the text. */
    private static boolean pill(String body, int age, String text) throws Exception {
        if (body == null) Game.SERVED.remove("/status.json");
        else Game.serve("/status.json", body, age);
        // statusAt is static, hence setLong on null; zeroing it makes the next title screen fetch
        // again rather than keep the last result.
        Field at = LumenTitleScreen.class.getDeclaredField("statusAt");
        at.setAccessible(true);
        at.setLong(null, 0);
        Game.onTitle();
        Game.awaitThread("lumen-status");
        return Game.texts().contains(text);
    }

    @Test
    void pillCountsThePlayersOnAFreshOnlineStatus() throws Exception {
        assertTrue(pill("{\"online\": true, \"players\": [\"a\", \"b\", \"c\"]}", 0, "3 playing on Lumen"));
    }

    @Test
    void freshnessAndFailureRules() throws Exception {
        assertTrue(pill("{\"online\": true, \"players\": []}", 0, "Lumen PvP online"));
        // Age 120 makes even online: true read offline, and a status with no online field reads
        // offline too.
        assertTrue(pill("{\"online\": true, \"players\": [\"a\"]}", 120, "Lumen PvP offline"));
        assertTrue(pill("{\"online\": false, \"players\": [\"a\"]}", 0, "Lumen PvP offline"));
        assertTrue(pill("{\"players\": [\"a\"]}", 0, "Lumen PvP offline"));
        assertTrue(pill(null, 0, "Checking the server"));
    }

    @Test
    void layoutsWithin30SecondsDoNotFetchAgain() throws Exception {
        assertTrue(pill("{\"online\": true, \"players\": [\"a\", \"b\"]}", 0, "2 playing on Lumen"));
        // statusAt is not reset here, so the new screen reuses the earlier result and the changed
        // file is never read.
        Game.serve("/status.json", "{\"online\": false}", 0);
        mc.method_1507(new LumenTitleScreen());
        Game.awaitThread("lumen-status");
        assertTrue(Game.texts().contains("2 playing on Lumen"));
    }
}
