package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

/** Stand-in of the game's packet buffer: hands its bytes on to a netty ByteBuf. */
public class class_9129 {
    private final ByteBuf parent;

    public class_9129(ByteBuf parent) { this.parent = parent; }

    public class_9129 method_52983(byte[] bytes) {
        parent.writeBytes(bytes);
        return this;
    }

    public CharSequence readCharSequence(int length, Charset charset) { return parent.readCharSequence(length, charset); }

    public int readableBytes() { return parent.readableBytes(); }
}
