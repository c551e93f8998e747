package gg.solnetia.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Lumen tier overlay: fetches the tier list in the background and appends a
 * player's tier (their best, or the one for the chosen mode) after their name.
 * Only active while you're connected to a Lumen server.
 */
public final class LumenTiers {
    private static final String URL = System.getProperty("lumen.tiersUrl", "https://ridgecraft.example/tiers.json");

    /** uuid -> mode -> "LT3"-style code. Swapped whole on refresh. */
    private static volatile Map<UUID, Map<String, String>> tiers = Map.of();
    private static volatile long fetchedAt;
    private static volatile boolean fetching;

    private LumenTiers() {}

    /** Kicks off a background fetch every 3 minutes while connected to Lumen. */
    static void tick(class_310 mc) {
        if (!Config.tiers || !onLumen(mc)) return;
        // fetchedAt is stamped even on failure, so a failed fetch waits the full 180,000 ms (3
        // minutes) before retrying. The fetching flag prevents overlapping requests.
        if (!fetching && System.currentTimeMillis() - fetchedAt > 180_000) fetch();
    }

    /** True when the current server's address is a Lumen host. */
    public static boolean onLumen(class_310 mc) {
        class_642 s = mc.method_1558();
        // Case-insensitive substring match on the address. No server entry, or one with no
        // address, counts as not Lumen.
        return s != null && s.field_3761 != null && s.field_3761.toLowerCase().contains("ridgecraft");
    }

    private static void fetch() {
        fetching = true;
        Thread t = new Thread(() -> {
            try {
                HttpResponse<String> r = HttpClient.newHttpClient().send(
                        HttpRequest.newBuilder(URI.create(URL + "?t=" + System.currentTimeMillis()))
                                .timeout(Duration.ofSeconds(8))
                                .header("User-Agent", "LumenClient-mod")
                                .GET().build(),
                        HttpResponse.BodyHandlers.ofString());
                Map<UUID, Map<String, String>> out = new HashMap<>();
                // Expects {"players":[{"uuid":..., "tiers":{mode:{"t":code}}}]}. A missing field
                // or bad UUID throws and discards the whole response, keeping the previous map.
                for (JsonElement e : JsonParser.parseString(r.body()).getAsJsonObject()
                        .getAsJsonArray("players")) {
                    JsonObject p = e.getAsJsonObject();
                    Map<String, String> modes = new HashMap<>();
                    for (Map.Entry<String, JsonElement> m : p.getAsJsonObject("tiers").entrySet())
                        modes.put(m.getKey(), m.getValue().getAsJsonObject().get("t").getAsString());
                    out.put(UUID.fromString(p.get("uuid").getAsString()), modes);
                }
                // Replaced in one assignment, so readers see either the old map or the new one,
                // never a partly built one.
                tiers = Map.copyOf(out);
            } catch (Exception e) {
                // Swallowed: without tiers the names stay plain.
                LumenClient.LOG.debug("tiers not loaded: {}", e.getMessage());
            } finally {
                fetchedAt = System.currentTimeMillis();
                fetching = false;
            }
        }, "lumen-tiers");
        // Daemon, so a pending fetch does not keep the JVM alive at exit.
        t.setDaemon(true);
        t.start();
    }

    /** Lower rank = stronger tier (HT1 best, LT5 worst). */
    private static int rank(String t) {
        if (t == null || t.length() != 3) return 99;
        // HT1 ranks 1, LT1 2, HT3 5 and LT5 10. Null, or a code not three characters long, ranks
        // 99.
        int n = t.charAt(2) - '0';
        return n * 2 - (t.charAt(0) == 'H' ? 1 : 0);
    }

    /** The player's tier code (e.g. "HT3") per the tier setting, or null. */
    public static String tierOf(UUID id) {
        Map<String, String> modes = tiers.get(id);
        if (modes == null || modes.isEmpty()) return null;
        // A named mode returns that mode's code as stored, or null if the player has none for it.
        if (!"best".equals(Config.tierMode)) return modes.get(Config.tierMode);
        String best = null;
        // Starts from null (rank 99), so codes ranking 99 are never chosen and a map holding only
        // those yields null.
        for (String t : modes.values()) if (rank(t) < rank(best)) best = t;
        return best;
    }

    /** Tier color by the tier number (the code's third character). */
    private static int color(String t) {
        // A third character other than 1 to 4 gets the default color.
        return switch (t.charAt(2)) {
            case '1' -> 0xF0B13A;
            case '2' -> 0xC46AD6;
            case '3' -> 0x29A8D0;
            case '4' -> 0x3FBF6A;
            default -> 0x9AA6B2;
        };
    }

    /**
     * Appends the player's tier badge to a name component, e.g. "Viper HT3".
     * Returns `name` untouched when tiers are off, you're not on Lumen, or the player has none.
     */
    public static class_2561 decorate(UUID id, class_2561 name) {
        if (!Config.tiers || !onLumen(class_310.method_1551())) return name;
        String t = tierOf(id);
        if (t == null) return name;
        // Builds a new component: the name, then " " and the code in bold.
        return class_2561.method_43473().method_10852(name).method_10852(
                class_2561.method_43470(" " + t).method_27694(s -> s.method_36139(color(t)).method_10982(true)));
    }
}
