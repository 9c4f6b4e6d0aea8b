// Stand-in for Architectury API's DeferredRegister: records entries, and creates each value under
// modId:id when register() runs. Not Architectury's code.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private final String modId;
    private final List<Entry<?>> entries = new ArrayList<>();

    private DeferredRegister(String modId) {
        this.modId = modId;
    }

    /**
     * This stub ignores the registry key, and register() only calls each supplier, unlike
     * Architectury, where the entries go into that game registry.
     */
    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> registry) {
        return new DeferredRegister<>(modId);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(modId + ":" + id, supplier);
        entries.add(entry);
        return entry;
    }

    public void register() {
        entries.forEach(Entry::create);
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final String id;
        private final Supplier<? extends R> supplier;
        private R value;

        private Entry(String id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        private void create() {
            value = supplier.get();
        }

        @Override
        public R get() {
            if (value == null) throw new NullPointerException("Registry Object not present: " + id);
            return value;
        }
    }
}
