/*
 * Hands out a Random for the calling thread from a PerThreadRandom, checking the thread-local
 * value is non-null before the cast.
 */
package me.hd.wauxv.bridge;

import java.util.Random;

public final class RandomSource extends RandomSourceBase {

    public final PerThreadRandom threadRandom = new PerThreadRandom();

    @Override
    public final Random getRandom() {
        Object obj = threadRandom.get();
        Objects2.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }

}
