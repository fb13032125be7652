/*
 * Immutable holder of a single HookResult, set at construction.
 */
package me.hd.wauxv.obf;

public final class HookResultWrapper {
    public final HookResult result;

    public HookResultWrapper(HookResult result) {
        this.result = result;
    }
}
