// Stand-in for DataFixerUpper's Codec (com.mojang.serialization.Codec), over a map-based format: maps, lists, strings, numbers and booleans.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    /**
     * A direct cast means a wrong input throws ClassCastException, where DataFixerUpper returns an
     * error result.
     */
    Codec<Integer> INT = of(data -> ((Number) data).intValue(), value -> value);
    Codec<String> STRING = of(data -> (String) data, value -> value);

    /**
     * This works on plain Java objects with no DynamicOps or DataResult, so failures throw
     * instead.
     */
    A decode(Object data);

    Object encode(A value);

    static <A> Codec<A> of(Function<Object, ? extends A> decoder, Function<? super A, Object> encoder) {
        return new Codec<>() {
            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }

            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return of(data -> value.get(), v -> new LinkedHashMap<String, Object>());
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(data -> to.apply(decode(data)), value -> encode(from.apply(value)));
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public A decode(Map<String, Object> input) {
                return codec.decode(require(input, name));
            }

            @Override
            public void encode(A value, Map<String, Object> output) {
                output.put(name, codec.encode(value));
            }
        };
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(data -> {
            Map<String, Object> map = MapCodec.asMap(data);
            return codec.apply(decode(MapCodec.require(map, typeKey))).decode(map);
        }, value -> {
            A key = type.apply(value);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(typeKey, encode(key));
            ((MapCodec<E>) codec.apply(key)).encode(value, map);
            return map;
        });
    }
}
