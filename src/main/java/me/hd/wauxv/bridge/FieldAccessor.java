package me.hd.wauxv.bridge;

import java.lang.reflect.Field;

/**
 * A field found by FieldLookup, with the instance it is read on.
 */
public final class FieldAccessor {
    public final Object instance;
    public final Field field;
    public final int kind;

    public FieldAccessor(Object instance, Field field, int kind) {
        this.instance = instance;
        this.field = field;
        this.kind = kind;
    }
}
