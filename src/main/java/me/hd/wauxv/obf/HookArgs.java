package me.hd.wauxv.obf;

import de.robv.android.xposed.XC_MethodHook;

/**
 * A hooked call as Dispatcher reads it.
 */
public final class HookArgs {
    public final XC_MethodHook.MethodHookParam param;

    public HookArgs(XC_MethodHook.MethodHookParam param) {
        this.param = param;
    }

    public Object[] getArgs() {
        return param.args;
    }
}
