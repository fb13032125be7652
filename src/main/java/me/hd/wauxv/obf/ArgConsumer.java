/*
 * One-argument callback with a result; CacheEntry.hook has this type.
 */
package me.hd.wauxv.obf;

public interface ArgConsumer {
    Object accept(Object argument);
}
