// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry): entries stored by id and looked up.
package net.minecraft;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> implements class_7225.class_7226<T>, Iterable<T> {
    final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, Entry<T>> byId = new LinkedHashMap<>();
    private final Map<T, Entry<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this(key, null);
    }

    public class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(class_5321.method_29179(registry.key, id), entry);
        return entry;
    }

    public class_6880<T> add(class_5321<T> key, T value) {
        Entry<T> entry = new Entry<>(key, value);
        // A repeated id silently replaces the old entry here, whereas vanilla's registry throws on
        // a duplicate key.
        byId.put(key.method_29177(), entry);
        byValue.put(value, entry);
        return entry;
    }

    public class_2960 method_10221(T value) {
        Entry<T> entry = byValue.get(value);
        // An unregistered value gives null even when a default id is set; vanilla's defaulted
        // registry returns that default id.
        return entry == null ? null : entry.key.method_29177();
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        Entry<T> entry = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
        return entry == null ? null : entry.comp_349();
    }

    public class_6880<T> method_47983(T value) {
        Entry<T> entry = byValue.get(value);
        return entry == null ? new Entry<>(null, value) : entry;
    }

    public void addToTag(class_6862<T> tag, T value) {
        byValue.get(value).tags.add(tag);
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    @Override
    public Stream<class_6880<T>> method_42017() {
        return byId.values().stream().map(e -> e);
    }

    @Override
    public Stream<class_5321<T>> method_46754() {
        return byId.values().stream().map(e -> e.key);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Entry::comp_349).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }

    static final class Entry<T> implements class_6880<T> {
        final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags = new HashSet<>();

        Entry(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String method_55840() {
            return key == null ? "[unregistered]" : key.method_29177().toString();
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
