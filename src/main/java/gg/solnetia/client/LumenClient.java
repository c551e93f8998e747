/*
 * Sets up the client mod when the game starts. It loads the saved config, registers the menu, zoom
 * and profile-cycle keys, adds the HUD layer, and hooks per-tick handlers, own-attack tracking and
 * the user-roster network receiver. Each end-of-tick updates combat, zoom, key profiles and tiers
 * in that order before reading menu-key presses. The toast fields hold one short-lived notice for
 * the HUD to fade out.
 */
package gg.solnetia.client;

import gg.solnetia.client.hud.Hud;
import gg.solnetia.client.screen.LumenMenuScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_11908;
import net.minecraft.class_1269;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Lumen Client, a PvP-focused client mod built around the Lumen server. */
public final class LumenClient implements ClientModInitializer {
    public static final Logger LOG = LoggerFactory.getLogger("Lumen Client");

    public static final String SERVER = "play.ridgecraft.example";

    /**
     * Built during class initialization, before onInitializeClient runs, so Config.load can find
     * the HUD modules and apply their saved state.
     */
    public static final Hud HUD = new Hud();

    private static class_304 menuKey;

    @Override
    public void onInitializeClient() {
        // Runs first so everything registered below starts from the saved theme, zoom and module
        // layout.
        Config.load();

        class_304.class_11900 cat =
                class_304.class_11900.method_74698(class_2960.method_60655("lumen", "lumen"));
        // RIGHT SHIFT opens the menu when no screen is open. Rebindable
        // under Controls if it clashes.
        menuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lumen.menu", class_3675.class_307.field_1668, 344, cat));

        Zoom.key = KeyBindingHelper.registerKeyBinding(
                new class_304("key.lumen.zoom", class_3675.class_307.field_1668, 67, cat));

        KeyProfiles.register(cat);

        HudElementRegistry.addLast(class_2960.method_60655("lumen", "hud"), HUD::render);

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            Combat.tick(mc);
            Zoom.tick(mc);
            KeyProfiles.tick(mc);
            LumenTiers.tick(mc);
            // Drains every queued press; any press made while a screen is open is consumed and
            // dropped, not kept for later.
            while (menuKey.method_1436()) {
                if (mc.field_1755 == null) mc.method_1507(new LumenMenuScreen(null));
            }
        });

        // Counts your own attacks and times the mace combo.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hit) ->
                level.method_8608() ? Combat.attack(player, entity) : class_1269.field_5811);

        LumenUsers.register();

        // Preview.start stores Config.theme to restore it at the end, so it has to run after
        // Config.load to get the user's saved theme.
        if ("cycle".equals(System.getProperty("lumen.preview"))) {
            Preview.start();
        }

        LOG.info("Lumen Client ready");
    }

    /** Connects straight to the Lumen server. */
    public static void joinLumen(class_437 parent) {
        class_310 mc = class_310.method_1551();
        class_642 data = new class_642("Lumen PvP", SERVER, class_642.class_8678.field_45611);
        class_412.method_36877(parent, mc,
                class_639.method_2950(SERVER),
                data, false, null);
    }

    public static boolean isMenuKey(class_11908 e) {
        // Matches against the binding's current key, so a menu key rebound under Controls is
        // honored.
        return menuKey.method_1417(e);
    }

    // The toast: a transient "you did a thing" notice, faded on the HUD layer.
    private static volatile String toastText;
    private static volatile long toastAt;

    public static void toast(String text) {
        toastText = text;
        toastAt = System.currentTimeMillis();
    }

    public static String toastText() {
        // Gives the text only within 1800 ms of the last toast call; before any toast, toastAt is
        // 0, so the result is null.
        return System.currentTimeMillis() - toastAt < 1800 ? toastText : null;
    }

    /** 0 = fresh -> 1 = gone. */
    public static float toastAge() {
        // Not clamped: 900 ms after a toast this is 0.5, and at 3600 ms it is 2.0.
        return (System.currentTimeMillis() - toastAt) / 1800f;
    }

    public static String zoomKeyName() {
        return Zoom.key.method_16007().getString();
    }

    /** The current menu key, by its key name ("Right Shift" by default). */
    public static String menuKeyName() {
        return menuKey.method_16007().getString();
    }
}
