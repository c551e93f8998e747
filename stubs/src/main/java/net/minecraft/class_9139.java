package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Stand-in of the game's packet codec. */
public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    /**
     * Buffer-first encoder here; the game's takes value first.
     */
    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public void encode(B buf, V value) { encoder.accept(buf, value); }
            public V decode(B buf) { return decoder.apply(buf); }
        };
    }
}
