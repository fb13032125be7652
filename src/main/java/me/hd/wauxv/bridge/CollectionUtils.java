/*
 * Returns a list's first element; an empty list throws NoSuchElementException instead of
 * IndexOutOfBoundsException.
 */
package me.hd.wauxv.bridge;

import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionUtils {
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
