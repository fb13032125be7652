/*
 * Iterator over a chain of LinkedEntry objects that returns each entry itself.
 */
package me.hd.wauxv.bridge;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the entries from start along next, stopping after end. WeakEntryRing creates only kind 0.
 */
public final class EntryIterator implements Iterator {
    public final int kind;
    public final LinkedEntry end;
    public LinkedEntry nextEntry;

    public EntryIterator(LinkedEntry start, LinkedEntry end, int kind) {
        this.nextEntry = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public Object next() {
        LinkedEntry entry = nextEntry;
        if (entry == null) {
            throw new NoSuchElementException();
        }
        // end is matched by identity and returned last even if its next is set, while a null next
        // ends the walk early. For the chain A→B→C with end B, it yields A, then B.
        nextEntry = entry == end ? null : entry.next;
        return entry;
    }
}
