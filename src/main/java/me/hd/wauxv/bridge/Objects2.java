/*
 * Null checks that throw NullPointerException, the second with the message "<expression> must not
 * be null", and an equality test under which two nulls are equal.
 */
package me.hd.wauxv.bridge;

import java.util.Objects;

public final class Objects2 {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
