// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec): reads and writes fields of a Map<String, Object>.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract A decode(Map<String, Object> input);

    public abstract void encode(A value, Map<String, Object> output);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of(data -> decode(asMap(data)), value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            encode(value, map);
            return map;
        });
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> asMap(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Not a map: " + data);
        }
        return (Map<String, Object>) data;
    }

    public static Object require(Map<String, Object> input, String name) {
        if (!input.containsKey(name)) {
            // A missing key throws here, whereas DataFixerUpper reports an error result.
            throw new IllegalArgumentException("No key " + name + " in " + input);
        }
        return input.get(name);
    }
}
