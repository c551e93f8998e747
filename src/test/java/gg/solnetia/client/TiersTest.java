/*
 * Checks the tier tags added to player names in the world and tab list: onLumen turns tiers on in
 * best mode, runs a tick and waits for the lumen-tiers thread, then the tests switch
 * Config.tierMode and Config.tiers and compare the drawn names. Config is shared static state, so
 * back() restores it and disconnects from any server that is not Lumen.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_412;
import net.minecraft.class_5250;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TiersTest {
    @BeforeEach
    void onLumen() throws Exception {
        Game.inGame();
        Config.tiers = true;
        Config.tierMode = "best";
        Game.ticks(1);
        Game.awaitThread("lumen-tiers");
    }

    @AfterEach
    void back() {
        Config.tiers = true;
        Config.tierMode = "best";
        if (!LumenTiers.onLumen(mc)) mc.disconnect();
    }

    @Test
    void namesInTheWorldAndTabListShowTheBestTierInItsColour() {
        assertEquals("Viper HT2", Game.world(Game.VIPER, "Viper"));
        class_2561 name = Game.tab(Game.VIPER, "Viper");
        assertEquals("Viper HT2", name.getString());
        // The tier text is the second sibling of the name and must carry its colour style,
        // 0xC46AD6 for HT2 here.
        assertEquals(new class_2583(0xC46AD6, true, null), ((class_5250) ((class_5250) name).siblings().get(1)).style());
    }

    @Test
    void rankingModesAndWhereTiersShow() {
        assertEquals("Sol LT1", Game.world(Game.SOL, "Sol"));
        assertEquals(new class_2583(0xF0B13A, true, null),
                ((class_5250) ((class_5250) Game.tab(Game.SOL, "Sol")).siblings().get(1)).style());
        Config.tierMode = "sword";
        assertEquals("Viper LT3", Game.world(Game.VIPER, "Viper"));
        Config.tierMode = "pot";
        assertEquals("Sol HT10", Game.tab(Game.SOL, "Sol").getString());
        // Mace mode finds no tier for Sol, so the bare name shows, as it does in best mode for a
        // random player with no tiers.
        Config.tierMode = "mace";
        assertEquals("Sol", Game.world(Game.SOL, "Sol"));
        Config.tierMode = "best";
        assertEquals("Ash", Game.world(UUID.randomUUID(), "Ash"));

        Config.tiers = false;
        assertEquals("Viper", Game.world(Game.VIPER, "Viper"));
        Config.tiers = true;
        // On another server tags go from the tab list too; back() then disconnects, since
        // LumenTiers.onLumen is false.
        class_412.method_36877(null, mc, class_639.method_2950("other.example"),
                new class_642("Other", "other.example", class_642.class_8678.field_45611), false, null);
        assertEquals("Viper", Game.tab(Game.VIPER, "Viper").getString());
    }
}
