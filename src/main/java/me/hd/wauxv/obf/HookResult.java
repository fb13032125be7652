package me.hd.wauxv.obf;

/**
 * A hook's result, as Dispatcher hands it on in a HookResultWrapper.
 */
public class HookResult {
}
