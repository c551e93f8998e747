package gg.solnetia.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Five saved key profiles (Default / Mace / Sword / Crystal / Custom), in
 * lumen-keybinds.json. Save stores the keys you use; applying drops them onto the
 * real bindings via the game's own setKey.
 */
public final class KeyProfiles {
    /**
     * Slots are indexes into this array (0..4), and profiles are stored under these names.
     * Renaming or reordering entries detaches saved profiles from their slots. An out-of-range
     * slot throws.
     */
    public static final String[] NAMES = {"Default", "Mace", "Sword", "Crystal", "Custom"};

    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("lumen-keybinds.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final class Data {
        /**
         * -1 means no profile is active.
         */
        int active = -1;
        Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
    }

    private static Data data = new Data();

    /** "Next profile" hotkey, default Right Alt. */
    static class_304 cycleKey;

    private KeyProfiles() {}

    static void register(class_304.class_11900 cat) {
        cycleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lumen.keyprofile", class_3675.class_307.field_1668,
                346, cat));
        try {
            if (Files.exists(FILE)) {
                Data d = GSON.fromJson(Files.readString(FILE, StandardCharsets.UTF_8), Data.class);
                // A file without a profiles map is ignored, so data.profiles is never null.
                if (d != null && d.profiles != null) data = d;
            }
        } catch (Exception e) {
            LumenClient.LOG.warn("lumen-keybinds.json unreadable: {}", e.getMessage());
        }
    }

    /** Runs each client tick: handles the cycle hotkey. */
    static void tick(class_310 mc) {
        while (cycleKey.method_1436()) cycle(mc);
    }

    /** Our own mappings are not part of profiles. */
    private static boolean ours(class_304 k) {
        // Matched by name prefix, so every key.lumen.* binding is left out of both save and apply.
        return k.method_1431().startsWith("key.lumen.");
    }

    public static boolean saved(int slot) {
        return data.profiles.containsKey(NAMES[slot]);
    }

    public static int keys(int slot) {
        Map<String, String> p = data.profiles.get(NAMES[slot]);
        return p == null ? 0 : p.size();
    }

    public static boolean active(int slot) {
        return data.active == slot;
    }

    /** Captures the current bindings into the slot's profile. */
    public static void save(class_310 mc, int slot) {
        Map<String, String> keys = new LinkedHashMap<>();
        for (class_304 k : mc.field_1690.field_1839) {
            // Stored as binding name to the key's string form, which apply parses back with
            // class_3675.method_15981.
            if (!ours(k)) keys.put(k.method_1431(), k.method_1428());
        }
        // Replaces the slot's previous profile entirely and makes it the active one.
        data.profiles.put(NAMES[slot], keys);
        data.active = slot;
        write();
        LumenClient.toast("Saved your keys as " + NAMES[slot]);
    }

    public static void clear(int slot) {
        data.profiles.remove(NAMES[slot]);
        // Clearing the active slot leaves no profile active.
        if (data.active == slot) data.active = -1;
        write();
    }

    /**
     * Applies a slot onto the bindings, then rebuilds the key lookup and saves
     * the game options.
     */
    public static void apply(class_310 mc, int slot) {
        Map<String, String> keys = data.profiles.get(NAMES[slot]);
        if (keys == null) return;
        for (class_304 k : mc.field_1690.field_1839) {
            String key = keys.get(k.method_1431());
            // Bindings missing from the profile keep their current key.
            if (key != null && !ours(k)) k.method_1422(class_3675.method_15981(key));
        }
        // Runs once after all keys are set; only then are the options persisted.
        class_304.method_1426();
        mc.field_1690.method_1640();
        // Marked active even when some profile entries matched no binding.
        data.active = slot;
        write();
        LumenClient.toast("Keybinds: " + NAMES[slot]);
    }

    /** Hotkey: step to the next saved slot after the active one. */
    private static void cycle(class_310 mc) {
        for (int i = 1; i <= NAMES.length; i++) {
            // With 5 slots and active 2, this tries 3, 4, 0, 1 and then 2, which is skipped. With
            // none active it starts at 1 and reaches 0 last.
            int slot = (Math.max(data.active, 0) + i) % NAMES.length;
            if (saved(slot) && slot != data.active) {
                apply(mc, slot);
                return;
            }
        }
        // Reached when no saved slot other than the active one exists.
        LumenClient.toast("Save a keybind profile first: Right Shift, Keys");
    }

    public static String cycleKeyName() {
        return cycleKey.method_16007().getString();
    }

    private static void write() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LumenClient.LOG.warn("could not save lumen-keybinds.json: {}", e.getMessage());
        }
    }
}
