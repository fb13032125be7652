/*
 * An iterable of map entries chained between head and tail, with a HashMap lookup and a size
 * counter. Every iterator it hands out is also registered in a WeakHashMap, so live iterators are
 * tracked while dropped ones can be collected. equals, hashCode and toString all walk the entries
 * through iterator(), so each call registers one more iterator.
 */
package me.hd.wauxv.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class WeakEntryRing implements Iterable {
    public LinkedEntry head;
    /**
     * Iterators are weak keys mapped to FALSE, so an entry disappears once its iterator is no
     * longer referenced.
     */
    public final WeakHashMap activeIterators = new WeakHashMap();
    public int size = 0;
    public final HashMap lookup = new HashMap();
    public LinkedEntry tail;

    @Override
    public final boolean equals(Object obj) {
        Iterator current;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeakEntryRing)) {
            return false;
        }
        WeakEntryRing weakEntryRing = (WeakEntryRing) obj;
        // The size check lets different lengths fail without iterating. The loop compares entries
        // pairwise, and the final check requires both sides to run out together.
        if (size != weakEntryRing.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = weakEntryRing.iterator();
        while (true) {
            current = it;
            if (!current.hasNext() || !it2.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) current.next();
            Object next = it2.next();
            // A null entry equals only a null entry; otherwise Map.Entry.equals decides.
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        return !(current.hasNext() || it2.hasNext());
    }

    @Override
    public final int hashCode() {
        // Sums the entry hash codes with wrapping int arithmetic, so entry order doesn't change
        // the result and an empty ring gives 0.
        Iterator it = iterator();
        int i = 0;
        while (true) {
            Iterator listIterator = it;
            if (!listIterator.hasNext()) {
                return i;
            }
            i += ((Map.Entry) listIterator.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        // Each call makes a fresh iterator and records it in activeIterators before returning it.
        EntryIterator listIterator = new EntryIterator(head, tail, 0);
        activeIterators.put(listIterator, Boolean.FALSE);
        return listIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (true) {
            Iterator listIterator = it;
            if (!listIterator.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) listIterator.next()).toString());
            // A separator is added only when another entry follows, so the output has no trailing
            // ", ".
            if (listIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
