/*
 * Checks what client start-up leaves in the shared test game: the three Lumen key bindings with
 * their default keys and one shared category, the HUD element under lumen:hud, the ready line in
 * the log and the window title.
 */
package gg.solnetia.client;

import static gg.solnetia.client.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheLumenKeysAndTheHudAndLogsReady() {
        // Collectors.toMap throws on a repeated key id, so two bindings registered under one id
        // fail the test here before any assertion runs.
        Map<String, class_304> keys = Arrays.stream(mc.field_1690.field_1839)
                .collect(Collectors.toMap(class_304::method_1431, k -> k));
        assertEquals("key.keyboard.right.shift", keys.get("key.lumen.menu").method_1428());
        assertEquals("key.keyboard.c", keys.get("key.lumen.zoom").method_1428());
        assertEquals("key.keyboard.right.alt", keys.get("key.lumen.keyprofile").method_1428());
        for (String id : new String[] {"key.lumen.menu", "key.lumen.zoom", "key.lumen.keyprofile"})
            assertEquals(class_2960.method_60655("lumen", "lumen"), keys.get(id).category().id());
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(class_2960.method_60655("lumen", "hud")));
        assertTrue(Game.LOG.toString().contains("Lumen Client ready"));
    }

    @Test
    void windowTitleNamesTheClientAndGameVersion() {
        assertEquals("Lumen Client 1.21.11", mc.method_24287());
    }
}
