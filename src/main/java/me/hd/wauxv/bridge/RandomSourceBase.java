/*
 * Base for a type that supplies a java.util.Random.
 */
package me.hd.wauxv.bridge;

import java.util.Random;

public abstract class RandomSourceBase {
    public abstract Random getRandom();
}
