/*
 * Mutable Map.Entry whose equals and hashCode follow the Map.Entry contract. It equals any entry
 * of any implementation with an equal key and value, and null keys and values are allowed.
 */
package me.hd.wauxv.bridge;

import java.util.Map;
import java.util.Objects;

/**
 * An entry of WeakEntryRing, linked to the one after it.
 */
public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public Object value;
    /**
     * A null next ends an EntryIterator walk.
     */
    public LinkedEntry next;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        Object old = value;
        value = newValue;
        return old;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return Objects.equals(key, entry.getKey()) && Objects.equals(value, entry.getValue());
    }

    @Override
    public int hashCode() {
        // This is the XOR of the two hashes, so an entry whose key and value are equal objects
        // hashes to 0.
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
