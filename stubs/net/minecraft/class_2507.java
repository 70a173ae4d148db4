// Stand-in for Minecraft's NbtIo (net.minecraft.nbt.NbtIo): writes and reads gzipped binary NBT.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {
    public static void method_10634(class_2487 nbt, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(stream))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, nbt);
        }
    }

    public static class_2487 method_10629(InputStream stream) throws IOException {
        // Nothing tracks bytes read or nesting depth here, whereas vanilla bounds both with an
        // NbtSizeTracker.
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(stream))) {
            if (in.readByte() != 10) {
                throw new IOException("Root tag must be a compound");
            }
            in.readUTF();
            return (class_2487) read(in, 10);
        }
    }

    private static Object read(DataInput in, int type) throws IOException {
        // Only byte, int, long, byte array, string, list and compound tags are read; vanilla also
        // reads short, float, double, int-array and long-array tags, which throw IOException here.
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) {
                    Object element = read(in, elementType);
                    list.add(element instanceof String s ? class_2519.method_23256(s) : (class_2520) element);
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.values.put(key, read(in, t));
                }
                return compound;
            }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    private static int type(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof byte[]) return 7;
        if (value instanceof String || value instanceof class_2519) return 8;
        if (value instanceof List) return 9;
        return 10;
    }

    private static void write(DataOutput out, Object value) throws IOException {
        switch (value) {
            case Byte b -> out.writeByte(b);
            case Integer i -> out.writeInt(i);
            case Long l -> out.writeLong(l);
            case byte[] bytes -> {
                out.writeInt(bytes.length);
                out.write(bytes);
            }
            case String s -> out.writeUTF(s);
            case class_2519 s -> out.writeUTF(s.value);
            case List<?> list -> {
                out.writeByte(list.isEmpty() ? 0 : type(list.getFirst()));
                out.writeInt(list.size());
                for (Object element : list) {
                    write(out, element);
                }
            }
            case class_2487 compound -> {
                for (Map.Entry<String, Object> entry : compound.values.entrySet()) {
                    out.writeByte(type(entry.getValue()));
                    out.writeUTF(entry.getKey());
                    write(out, entry.getValue());
                }
                out.writeByte(0);
            }
            default -> throw new IOException("Unknown NBT value " + value);
        }
    }
}
