/*
 * Records hooks per member and replays them in callHooked.
 */
package de.robv.android.xposed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Xposed framework, which rewrites methods inside the Android runtime. Here hooks
 * are recorded, and the host's part is played by callHooked, which runs a method through them.
 */
public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new ConcurrentHashMap<>();

    public static XC_MethodHook.Unhook hookMethod(Member method, XC_MethodHook callback) {
        // Any member is recorded, with none of Xposed's checks that it is a concrete method or
        // constructor.
        hooks.computeIfAbsent(method, key -> new CopyOnWriteArrayList<>()).add(callback);
        return callback.new Unhook(method);
    }

    public static Object invokeOriginalMethod(Member method, Object thisObject, Object[] args) throws Throwable {
        // A constructor fails this cast, whereas Xposed's invokeOriginalMethod also accepts
        // constructors.
        Method original = (Method) method;
        original.setAccessible(true);
        try {
            return original.invoke(thisObject, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Calls method as the hooked host would: before hooks, the original, then after hooks. */
    public static Object callHooked(Member method, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> callbacks = hooks.getOrDefault(method, List.of());
        for (XC_MethodHook callback : callbacks) {
            callback.beforeHookedMethod(param);
        }
        Object result = invokeOriginalMethod(method, thisObject, param.args);
        for (XC_MethodHook callback : callbacks) {
            callback.afterHookedMethod(param);
        }
        return result;
    }
}
