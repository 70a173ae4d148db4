// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs.RecordCodecBuilder): a field with its getter, grouped into a record codec.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    private void encodeField(O value, Map<String, Object> output) {
        codec.encode(getter.apply(value), output);
    }

    private static <O, R> RecordCodecBuilder<O, R> record(Function<Map<String, Object>, R> decoder, FieldEncoder<O> encoder) {
        return new RecordCodecBuilder<>(null, new MapCodec<R>() {
            @Override
            public R decode(Map<String, Object> input) {
                return decoder.apply(input);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void encode(R value, Map<String, Object> output) {
                encoder.accept((O) value, output);
            }
        });
    }

    private interface FieldEncoder<O> {
        void accept(O value, Map<String, Object> output);
    }

    public static final class Instance<O> {
        /**
         * Hands back the value itself, while DataFixerUpper's stable wraps it in an App for the
         * applicative builder.
         */
        public <A> A stable(A value) {
            return value;
        }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        /**
         * Only one- and two-field groups exist in this stub, while DataFixerUpper's Instance has
         * group overloads for up to sixteen fields.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        /**
         * The instance argument is ignored here.
         */
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<? super T1, ? extends R> function) {
            return record(input -> function.apply(t1.codec.decode(input)), t1::encodeField);
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<? super T1, ? super T2, ? extends R> function) {
            return record(input -> function.apply(t1.codec.decode(input), t2.codec.decode(input)), (value, output) -> {
                t1.encodeField(value, output);
                t2.encodeField(value, output);
            });
        }
    }
}
