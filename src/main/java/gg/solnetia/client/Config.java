package gg.solnetia.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gg.solnetia.client.hud.HudModule;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client config in lumen-client.json: theme, zoom, menu, every module's on/off state
 * and its position plus scale.
 */
public final class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("lumen-client.json");

    // Gson reads and writes these fields.
    private static final class Data {
        Map<String, ModuleData> modules = new LinkedHashMap<>();
        boolean smoothZoom = true;
        double zoomFactor = 4.0;
        boolean lumenMenu = true;
        String theme = "dark";
        float boxOpacity = 0.62f;
        boolean textShadow = true;
        boolean interFont = false;
        boolean tiers = true;
        String tierMode = "best";
    }

    private static final class ModuleData {
        boolean on;
        float x;
        float y;
        /**
         * Defaults to 1 so an entry without "scale" loads unscaled.
         */
        float scale = 1f;
    }

    // Setting values, mirrored from the last load/save.
    public static boolean smoothZoom = true;
    public static double zoomFactor = 4.0;
    public static boolean lumenMenu = true;
    /** "dark" or "light". */
    public static String theme = "dark";
    /** 0..1, how opaque panel boxes are, in both themes. */
    public static float boxOpacity = 0.62f;
    /** Drop shadows under HUD text and menu labels. */
    public static boolean textShadow = true;
    /** Render in the bundled Inter font instead of the game's font. */
    public static boolean interFont = false;
    /** Show players' Lumen tiers as a badge after their names. */
    public static boolean tiers = true;
    /** "best" shows the highest tier across all modes, otherwise the name of one mode. */
    public static String tierMode = "best";

    private Config() {}

    /** True in the light theme; anything else is dark. */
    public static boolean light() {
        return "light".equals(theme);
    }

    /** Loads lumen-client.json into the settings and module list. No file means all defaults. */
    public static void load() {
        // With no file, the static defaults stay untouched.
        if (!Files.exists(FILE)) return;
        try {
            Data d = GSON.fromJson(Files.readString(FILE, StandardCharsets.UTF_8), Data.class);
            if (d == null) return;
            smoothZoom = d.smoothZoom;
            // Clamped to 1.5..30, so 50 in the file loads as 30.
            zoomFactor = Math.max(1.5, Math.min(30.0, d.zoomFactor));
            lumenMenu = d.lumenMenu;
            // Any theme other than "light", including null, becomes "dark".
            theme = "light".equals(d.theme) ? "light" : "dark";
            boxOpacity = clamp(d.boxOpacity);
            textShadow = d.textShadow;
            interFont = d.interFont;
            tiers = d.tiers;
            // Any other non-null string is kept as a mode name.
            tierMode = d.tierMode == null ? "best" : d.tierMode;
            // Modules absent from the file keep their current state. File entries that match no
            // module are ignored.
            for (HudModule m : LumenClient.HUD.modules()) {
                ModuleData md = d.modules.get(m.id);
                if (md == null) continue;
                m.enabled = md.on;
                // Positions are clamped to 0..1.
                m.fx = clamp(md.x);
                m.fy = clamp(md.y);
                // A missing/zero scale means "no scaling", not "invisible".
                m.scale = md.scale <= 0 ? 1f : Math.max(0.5f, Math.min(2f, md.scale));
            }
        } catch (Exception e) {
            // An exception partway through keeps whatever was assigned before it.
            LumenClient.LOG.warn("lumen-client.json unreadable, using defaults: {}", e.getMessage());
        }
    }

    /** Persists the current module settings and all menu settings. */
    public static void save() {
        // Built from scratch, so entries for modules no longer listed drop out of the file. Values
        // are written as held, without clamping.
        Data d = new Data();
        d.smoothZoom = smoothZoom;
        d.zoomFactor = zoomFactor;
        d.lumenMenu = lumenMenu;
        d.theme = theme;
        d.boxOpacity = boxOpacity;
        d.textShadow = textShadow;
        d.interFont = interFont;
        d.tiers = tiers;
        d.tierMode = tierMode;
        for (HudModule m : LumenClient.HUD.modules()) {
            ModuleData md = new ModuleData();
            md.on = m.enabled;
            md.x = m.fx;
            md.y = m.fy;
            md.scale = m.scale;
            d.modules.put(m.id, md);
        }
        try {
            Files.createDirectories(FILE.getParent());
            // Overwrites the whole file.
            Files.writeString(FILE, GSON.toJson(d), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LumenClient.LOG.warn("could not save lumen-client.json: {}", e.getMessage());
        }
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
