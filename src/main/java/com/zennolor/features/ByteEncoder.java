/*
 * Wraps Java object streams around in-memory byte arrays; encoding failures surface as
 * UncheckedIOException, while decoding failures come back as null.
 */
package com.zennolor.features;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

/**
 * Java serialization to and from byte arrays, for graphs stored outside the grid.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static byte[] convertObjectToBytes(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray is read, so its buffered data is flushed into
        // the array first.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // A non-Serializable object throws NotSerializableException, which is wrapped as
            // UncheckedIOException.
            out.writeObject(object);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Returns null when the bytes don't decode.
     */
    public static Object convertBytesToObject(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Bytes that encode null also return null, so null alone does not show a failure.
            return null;
        }
    }
}
