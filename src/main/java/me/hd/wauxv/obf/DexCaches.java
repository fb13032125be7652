package me.hd.wauxv.obf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values worked out once per key: declared methods per class, dex signatures per method.
 */
public final class DexCaches {
    public static final DexCaches declaredMethods = new DexCaches();
    public static final DexCaches descriptors = new DexCaches();
    private final Map<Object, Object> values = new ConcurrentHashMap<>();

    public Object getOrPut(Object key, DexSupplier supplier) {
        return values.computeIfAbsent(key, unused -> supplier.getValue());
    }
}
