/*
 * Unlike Xposed's, this MethodHookParam holds no result, and Unhook cannot unhook.
 */
package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * Stand-in for the Xposed API: a callback run before and after a hooked method.
 */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
    }

    public final class Unhook {
        private final Member hookedMethod;

        Unhook(Member hookedMethod) {
            this.hookedMethod = hookedMethod;
        }

        public Member getHookedMethod() {
            return hookedMethod;
        }
    }
}
