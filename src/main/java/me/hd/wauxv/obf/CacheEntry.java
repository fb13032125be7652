package me.hd.wauxv.obf;

/**
 * A loaded module's task, called with the host's Application once it is created.
 */
public final class CacheEntry {
    public static Boolean loaded;
    public ArgConsumer hook;
}
