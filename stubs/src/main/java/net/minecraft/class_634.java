package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/** Stand-in of the game's play network handler: the tab-list entries and the payloads received. */
public class class_634 {
    public final Map<UUID, class_640> entries = new LinkedHashMap<>();

    public class_640 method_2871(UUID id) { return entries.get(id); }

    /** A payload from the server: encoded and decoded through its codec, then handed to its receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receive(class_8710 payload) {
        class_9139 codec = PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
        ClientPlayNetworking.PlayPayloadHandler handler = ClientPlayNetworking.RECEIVERS.get(payload.method_56479());
        if (codec == null || handler == null) return;
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        handler.receive((class_8710) codec.decode(buf), new ClientPlayNetworking.Context() {});
    }
}
