package gg.solnetia.client;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Tracks which players are running Lumen Client, from the roster the server
 * sends. There is no local detection: only the players the server reports are marked.
 */
public final class LumenUsers {
    /**
     * Roster payload on lumen:users: the comma-separated UUIDs of players running
     * Lumen Client. Each payload replaces the whole list.
     */
    public record Payload(String csv) implements class_8710 {
        public static final class_8710.class_9154<Payload> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("lumen", "users"));
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56437(
                        (buf, p) -> buf.method_52983(p.csv().getBytes(StandardCharsets.UTF_8)),
                        buf -> new Payload(buf.readCharSequence(buf.readableBytes(), StandardCharsets.UTF_8).toString()));

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
    }

    // Font holding the badge glyph (U+E000).
    private static final class_11719 BADGE_FONT =
            new class_11719.class_11721(class_2960.method_60655("lumen", "badge"));

    /** Player UUIDs currently running Lumen Client, as reported by the server. */
    private static volatile Set<UUID> users = Set.of();

    private LumenUsers() {}

    static void register() {
        PayloadTypeRegistry.playS2C().register(Payload.TYPE, Payload.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(Payload.TYPE,
                (payload, context) -> users = parse(payload.csv()));
        // Cleared on disconnect so marks from one server don't carry over to the next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> users = Set.of());
    }

    private static Set<UUID> parse(String csv) {
        Set<UUID> out = new HashSet<>();
        // Entries are trimmed, and blank or malformed ones are skipped. "x, ,<uuid>" yields one
        // UUID, and an empty string yields an empty set.
        for (String s : csv.split(",")) {
            try {
                if (!s.isBlank()) out.add(UUID.fromString(s.trim()));
            } catch (IllegalArgumentException ignored) {
                // Skip malformed entries.
            }
        }
        // Immutable copy, published whole through the volatile field.
        return Set.copyOf(out);
    }

    /** True when the server lists this player as running Lumen Client. */
    public static boolean has(UUID id) {
        // Null is never a user.
        return id != null && users.contains(id);
    }

    /** Name with the custom-font badge prepended. */
    public static class_2561 decorate(class_2561 name) {
        // The glyph shows as the badge only if the lumen:badge font defines U+E000.
        class_2561 badge = class_2561.method_43470("\ue000")
                .method_27694(s -> s.method_27704(BADGE_FONT).method_36139(0xFFFFFF));
        // The order is badge, one space, then the name.
        return class_2561.method_43473().method_10852(badge).method_27693(" ").method_10852(name);
    }
}
