/*
 * Checks that RandomSource gives each thread its own Random: repeated calls on the test thread
 * return one instance, while a second thread gets a different one.
 */
package me.hd.wauxv.bridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RandomSourceTest {
    @Test
    public void eachThreadHasItsOwnRandom() throws InterruptedException {
        RandomSource source = new RandomSource();
        Random mine = source.getRandom();
        assertSame(mine, source.getRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(source.getRandom()));
        thread.start();
        // Joining before reading makes the other thread's set visible here, and ensures the value
        // is not read too early.
        thread.join();
        assertNotNull(other.get());
        assertNotSame(mine, other.get());
    }
}
