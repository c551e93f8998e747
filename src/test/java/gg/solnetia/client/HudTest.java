/*
 * Checks HUD drawing in game: which modules draw by default and where, how place fractions and
 * scale move them, the colour of the ping readout at three latencies, the toast fading after a
 * real delay, and modules that stay hidden until the player has something for them to show. Before
 * and after each test every module is reset; the after step also clears effects, equipment and the
 * first inventory slot and puts the player back on the ground, because the last test sets all of
 * these.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.solnetia.client.hud.HudModule;
import gg.solnetia.client.ui.Ui;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_640;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    @BeforeEach
    void inGameWithDefaults() {
        Game.inGame();
        for (HudModule m : LumenClient.HUD.modules()) m.reset();
    }

    @AfterEach
    void resetModules() {
        // Running the before step again here also resets any module that a test changed.
        inGameWithDefaults();
        class_1657 p = mc.field_1724;
        p.effects.clear();
        p.equipment.clear();
        p.method_31548().stacks[0] = class_1799.EMPTY;
        p.onGround = true;
    }

    @Test
    void everyEnabledModuleDrawsAtItsPlaceAndScaleAndTheToastFades() throws Exception {
        List<String> t = Game.texts();
        assertTrue(t.containsAll(List.of("FPS", "CPS", "PING", "COMBO", "W", "A", "S", "D", "LMB", "RMB")), t.toString());
        // Coordinates are off by default; the test turns them on further down.
        assertFalse(t.contains("XYZ"));
        class_332.Drawn fps = Game.drawn("FPS");
        assertEquals(List.of(8, 7), List.of(fps.x(), fps.y()));
        Game.module("fps").scale = 2f;
        fps = Game.drawn("FPS");
        // At scale 2 the FPS label moves from (8, 7) to (13, 11).
        assertEquals(List.of(13, 11), List.of(fps.x(), fps.y()));

        // Setting the enabled flag is enough, since every texts() call draws a new frame.
        Game.module("coords").enabled = true;
        assertTrue(Game.texts().contains("0 64 0  N"));

        // The player's own tab entry supplies the ping, so its latency is set directly.
        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        entry.latency = 200;
        // Colour by latency: 200 ms draws as bad, 100 ms as gold, 30 ms as ok.
        assertEquals(Ui.p().bad(), Game.drawn("200 ms").color());
        entry.latency = 100;
        assertEquals(Ui.p().gold(), Game.drawn("100 ms").color());
        entry.latency = 30;
        assertEquals(Ui.p().ok(), Game.drawn("30 ms").color());

        LumenClient.toast("Saved");
        assertTrue(Game.texts().contains("Saved"));
        // The toast is timed in real time: after 1850 ms a new frame no longer draws it.
        Thread.sleep(1850);
        assertFalse(Game.texts().contains("Saved"));
    }

    @Test
    void fractionsPlaceModulesInTheFreeSpace() {
        HudModule combo = Game.module("combo");
        combo.fx = 0.5f;
        combo.fy = 1f;
        class_332.Drawn label = Game.drawn("COMBO");
        // 50 x 15 on 480 x 270 with 3 px margins: x 3 + 212, y 3 + 249.
        assertEquals(List.of(220, 256), List.of(label.x(), label.y()));
        combo.scale = 2f;
        label = Game.drawn("COMBO");
        // At scale 2 the module is 100 x 30, leaving 480 - 6 - 100 = 374 free across, half of
        // which is 187, and 270 - 6 - 30 = 234 down; the label's offset inside the module doubles
        // from (5, 4) to (10, 8).
        assertEquals(List.of(3 + 187 + 10, 3 + 234 + 8), List.of(label.x(), label.y()));
    }

    @Test
    void modulesWithNothingToShowStayHidden() {
        class_1657 p = mc.field_1724;
        List<String> t = Game.texts();
        assertTrue(t.stream().noneMatch(s -> s.startsWith("x") || s.startsWith("SMASH") || s.startsWith("STUN")
                || s.startsWith("SHIELD") || s.equals("Speed II")), t.toString());

        HudModule cooldowns = Game.module("cooldowns");
        // -1 serves as a marker: if the module does not draw, lastW stays -1; with a 20 tick
        // cooldown on an item it draws 78 px wide.
        cooldowns.lastW = -1;
        Game.frame();
        assertEquals(-1, cooldowns.lastW);
        p.method_7357().set(class_1802.field_8634, 20);
        Game.frame();
        assertEquals(78, cooldowns.lastW);

        // An amplifier of 1 shows as "Speed II" and a duration of 1800 shows as "1:30".
        p.effects.add(new class_1293(new class_1291("Speed", 0x7FD0F5), 1800, 1, true));
        class_1799 helmet = new class_1799(class_1802.field_22027);
        helmet.damage = 7;
        p.equipment.put(class_1304.field_6169, helmet);
        p.method_31548().stacks[0] = new class_1799(class_1802.field_8288, 2);
        p.equipment.put(class_1304.field_6173, new class_1799(class_1802.field_49814));
        p.onGround = false;
        // Off the ground with field_6017 at 5 and the mace in hand, the smash readout appears as
        // "SMASH +16.0".
        p.field_6017 = 5;
        t = Game.texts();
        assertTrue(t.containsAll(List.of("Speed II", "1:30", "400", "x2", "SMASH +16.0")), t.toString());
    }
}
