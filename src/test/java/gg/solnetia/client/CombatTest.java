/*
 * Drives the combat tracker with mouse input, attacks and ticks: clicks per button show as a "left
 * | right" count, each hit raises Combat.combo, and an axe hit on a blocking target opens a window
 * in which a mace hit on that same target records the gap in ticks as Combat.slamTicks with a
 * grade. Each test starts in game after 61 ticks, enough for any combo left by an earlier test to
 * lapse, and empties the hand afterwards.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest {
    private static final class_1799 AXE = new class_1799(new class_1792(250, class_3489.field_42612));
    private static final class_1799 MACE = new class_1799(class_1802.field_49814);
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh target and a blocking
     * flag set in one test does not carry over.
     */
    private final class_1309 target = new class_1309(UUID.randomUUID());

    @BeforeEach
    void inGame() {
        Game.inGame();
        Game.ticks(61);
    }

    @AfterEach
    void emptyHand() {
        mc.field_1724.equipment.clear();
    }

    private static void hold(class_1799 stack) {
        mc.field_1724.equipment.put(class_1304.field_6173, stack);
    }

    /**
     * Each click is a press, two frames, a release and one more frame, so the press and the
     * release are drawn in separate frames.
     */
    private static void clicks(int button, int n) {
        for (int i = 0; i < n; i++) {
            mc.press(100, 100, button);
            Game.frame();
            Game.frame();
            mc.release(100, 100, button);
            Game.frame();
        }
    }

    @Test
    void cpsComboAndTheStunSlamAreTracked() {
        clicks(0, 3);
        clicks(1, 2);
        assertTrue(Game.texts().contains("3 | 2"));

        mc.attack(target);
        mc.attack(target);
        assertEquals(2, Combat.combo);

        target.blocking = true;
        hold(AXE);
        mc.attack(target);
        assertTrue(Game.texts().contains("SHIELD DOWN  mace now  5t"));
        Game.ticks(3);
        hold(MACE);
        mc.attack(target);
        assertEquals(3, Combat.slamTicks);
        assertTrue(Game.texts().contains("STUN SLAM  3t  PERFECT"));
    }

    @Test
    void comboResetsAndTheStunWindowRules() {
        mc.attack(target);
        // One tick with the player's field_6235 nonzero drops the combo to 0; the field is zeroed
        // again so that the next hit counts.
        mc.field_1724.field_6235 = 10;
        Game.ticks(1);
        assertEquals(0, Combat.combo);
        mc.field_1724.field_6235 = 0;
        mc.attack(target);
        // A combo survives 60 ticks without a hit and lapses on the 61st.
        Game.ticks(60);
        assertEquals(1, Combat.combo);
        Game.ticks(1);
        assertEquals(0, Combat.combo);

        target.blocking = true;
        hold(AXE);
        mc.attack(target);
        // A 7 tick gap between the axe and the mace hit is graded LATE, where a 3 tick gap was
        // PERFECT.
        Game.ticks(7);
        hold(MACE);
        mc.attack(target);
        assertTrue(Game.texts().contains("STUN SLAM  7t  LATE"));

        hold(AXE);
        mc.attack(target);
        hold(MACE);
        // A mace hit on a different entity does not slam, so slamTicks keeps the 7 from before;
        // after 41 more ticks the window on the first target has closed as well.
        mc.attack(new class_1309(UUID.randomUUID()));
        assertEquals(7, Combat.slamTicks);
        Game.ticks(41);
        mc.attack(target);
        assertEquals(7, Combat.slamTicks);

        target.blocking = false;
        hold(AXE);
        mc.attack(target);
        // An axe hit on a target that is not blocking opens no window, so stunAt stays -1.
        assertEquals(-1, Combat.stunAt);
    }
}
