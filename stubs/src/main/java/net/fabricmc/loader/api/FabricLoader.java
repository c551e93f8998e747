package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

/**
 * Stand-in of Fabric Loader: the mods are the fabric.mod.json files on the class path. The game
 * dir is the system property fabric.gameDir, by default "run" under the working directory.
 */
public final class FabricLoader {
    private static FabricLoader instance;

    private final Map<String, JsonObject> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    mods.put(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /**
     * Only ids from class-path fabric.mod.json files count here; Fabric Loader also reports
     * built-in mods such as minecraft and java.
     */
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    /** The mixin configs every mod names. */
    public List<String> mixinConfigs() {
        List<String> out = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) out.add(e.getAsString());
        }
        return out;
    }

    /** Calls every mod's "client" entrypoints once. */
    public void startClient() throws ReflectiveOperationException {
        for (JsonObject mod : mods.values()) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has("client")) continue;
            // Each entry must be a plain class name here; Fabric Loader also accepts entry objects
            // with an adapter, and member references.
            for (JsonElement e : points.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
    }
}
