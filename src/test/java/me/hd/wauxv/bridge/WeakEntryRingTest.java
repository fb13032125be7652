/*
 * Builds rings of LinkedEntry by hand and checks WeakEntryRing's equals, hashCode and toString on
 * them. Equality follows entry order from the head up to the tail, the hash ignores order, and an
 * empty ring hashes to zero.
 */
package me.hd.wauxv.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class WeakEntryRingTest {
    /** A ring whose tail links back to its head. */
    private static WeakEntryRing ring(Object... keysAndValues) {
        WeakEntryRing ring = new WeakEntryRing();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            LinkedEntry entry = new LinkedEntry(keysAndValues[i], keysAndValues[i + 1]);
            if (ring.head == null) {
                ring.head = entry;
            } else {
                ring.tail.next = entry;
            }
            ring.tail = entry;
            // Relinking the tail to the head after every append keeps the ring closed at every
            // size, so a one-entry ring points to itself.
            entry.next = ring.head;
            ring.size++;
        }
        return ring;
    }

    @Test
    public void comparesEntriesInOrderUpToTheTail() {
        assertEquals(ring("a", 1, "b", 2), ring("a", 1, "b", 2));
        // Same entries in another order give the same hash yet compare unequal, so hashCode is
        // order-free while equals is not.
        assertEquals(ring("a", 1, "b", 2).hashCode(), ring("b", 2, "a", 1).hashCode());
        assertNotEquals(ring("a", 1, "b", 2), ring("b", 2, "a", 1));
        assertNotEquals(ring("a", 1), ring("a", 1, "b", 2));
        assertEquals("[a=1, b=2]", ring("a", 1, "b", 2).toString());
    }

    @Test
    public void anEmptyRing() {
        assertEquals(ring(), ring());
        assertEquals(0, ring().hashCode());
        assertEquals("[]", ring().toString());
    }
}
