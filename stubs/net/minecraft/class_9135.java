// Stand-in for Minecraft's PacketCodecs (net.minecraft.network.codec.PacketCodecs).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public interface class_9135 {
    class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56438((value, buf) -> buf.writeInt(value), ByteBuf::readInt);

    class_9139<ByteBuf, String> field_48554 = class_9139.method_56438(
            (value, buf) -> {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                // The length is a plain four-byte int with no upper bound, unlike the game's
                // string codec, which writes a VarInt length and enforces a maximum size.
                buf.writeInt(bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString());

    // Written as length-prefixed gzipped NBT, the format NbtIo reads and writes.
    class_9139<ByteBuf, class_2487> field_49677 = class_9139.method_56438(
            (value, buf) -> {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    class_2507.method_10634(value, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                buf.writeInt(out.size());
                buf.writeBytes(out.toByteArray());
            },
            buf -> {
                byte[] bytes = new byte[buf.readInt()];
                buf.readBytes(bytes);
                try {
                    return class_2507.method_10629(new ByteArrayInputStream(bytes));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
}
