package me.hd.wauxv.bridge;

import java.lang.reflect.Field;

public final class ViewReflection {
    public static Field reflectedField;
}
