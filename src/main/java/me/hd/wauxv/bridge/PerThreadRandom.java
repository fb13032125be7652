/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package me.hd.wauxv.bridge;

import java.util.Random;

public final class PerThreadRandom extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new Random();
    }
}
