package me.hd.wauxv.bridge;

/**
 * MemberFinder calls trace() for each match found; it takes nothing, so there is nothing to record.
 */
public final class ProcessHelper {
    public static void trace() {
    }
}
