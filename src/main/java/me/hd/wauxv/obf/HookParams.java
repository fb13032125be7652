package me.hd.wauxv.obf;

import de.robv.android.xposed.XC_MethodHook;

/**
 * A hooked call and the arguments to call its original method with.
 */
public final class HookParams {
    public final XC_MethodHook.MethodHookParam receiver;
    public final Object[] args;

    public HookParams(XC_MethodHook.MethodHookParam receiver, Object[] args) {
        this.receiver = receiver;
        this.args = args;
    }
}
