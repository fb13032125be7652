package me.hd.wauxv.obf;

import java.util.ArrayList;

/**
 * Flags that Dispatcher kind 1 combines: any of anyList, else all of allList.
 */
public final class HookFilter {
    public final ArrayList<Boolean> anyList = new ArrayList<>();
    public final ArrayList<Boolean> allList = new ArrayList<>();
}
