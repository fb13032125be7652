/*
 * Serves as one callable object whose behaviour depends on the integer `kind` given at
 * construction. `get()` handles kinds 1, 2 and 4, plus a wrapping default. `accept(Object)`
 * handles kind 0 and a default for every other kind. Kind 0 runs a module's `onAttachApp` once the
 * host's main process is identified. The `accept` default rewrites an activity result so that its
 * data points at a freshly written placeholder PNG. The type of `payload`, and of the argument to
 * `accept`, is fixed by `kind`, and every branch casts it without checking.
 */
package me.hd.wauxv.obf;

import android.app.Activity;
import android.app.AndroidAppHelper;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import de.robv.android.xposed.XC_MethodHook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import me.hd.wauxv.bridge.Closer;
import me.hd.wauxv.bridge.Failure;
import me.hd.wauxv.bridge.MemberFinder;
import me.hd.wauxv.bridge.MethodMatch;
import me.hd.wauxv.bridge.MethodQuery;
import me.hd.wauxv.bridge.Objects2;
import me.hd.wauxv.bridge.Reflect;
import me.hd.wauxv.bridge.Strings;

/**
 * The same instance can be used as a `Task` or an `ArgConsumer`, but each kind is only meaningful
 * through one of the two methods.
 */
public final class Dispatcher implements Task, ArgConsumer {
    public final int kind;
    public final Object payload;

    public Dispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object get() {
        // For kind 1, the result is true if any entry of `anyList` is true. Otherwise it is true
        // only if `allList` is non-empty and every entry in it is true. Example: `anyList` [false]
        // with `allList` [true, true] gives true, while an empty `allList` gives false. Both lists
        // are cast to `ArrayList`, so any other list type throws `ClassCastException`.
        switch (kind) {
            case 1: {
                HookFilter filter = (HookFilter) payload;
                Object current = filter.anyList;
                if (((ArrayList<?>) current).isEmpty()) current = null;
                @SuppressWarnings("unchecked")
                ArrayList<Boolean> anyValues = (ArrayList<Boolean>) current;
                if (anyValues != null && !anyValues.isEmpty()) {
                    for (boolean flag : anyValues) {
                        if (flag) return true;
                    }
                }
                Object allObj = filter.allList;
                if (((ArrayList<?>) allObj).isEmpty()) allObj = null;
                @SuppressWarnings("unchecked")
                ArrayList<Boolean> allValues = (ArrayList<Boolean>) allObj;
                if (allValues != null) {
                    boolean allTrue;
                    if (allValues.isEmpty()) {
                        allTrue = false;
                    } else {
                        allTrue = true;
                        for (boolean flag : allValues) {
                            if (!flag) {
                                allTrue = false;
                                break;
                            }
                        }
                    }
                    return allTrue;
                }
                return false;
            }
            case 2: {
                HookParams params = (HookParams) payload;
                // For kind 2, the result is whatever the reflective call on `params.receiver` with
                // `params.args` returns.
                return Reflect.invoke(params.receiver, params.args);
            }
            case 4:
                return ((XC_MethodHook.Unhook) payload).getHookedMethod();
            // Any kind other than 1, 2 or 4 lands here, including 0 and 3, and `payload` must then
            // be a `HookResult`.
            default:
                return new HookResultWrapper((HookResult) payload);
        }
    }

    @Override
    public Object accept(Object argument) {
        try {
            switch (kind) {
                // For kind 0, `payload` is the module being attached. Its `onAttachApp` runs only
                // when the current process name equals the module's target package name, so
                // secondary processes such as "pkg:push" are skipped.
                case 0: {
                    Application app = (Application) argument;
                    ModuleBase module = (ModuleBase) payload;
                    ModuleInfo info = module.info;
                    String rawPackageName;
                    // The package comes from the module's own info when present, otherwise from
                    // the host context, and is then trimmed.
                    if (info != null) {
                        rawPackageName = info.packageName;
                    } else {
                        rawPackageName = ModuleContext.hostPackageName();
                    }
                    String packageName = Strings.trim(rawPackageName).toString();
                    ModuleInfo processInfo = module.info;
                    String processName;
                    if (processInfo != null) {
                        processName = processInfo.processName;
                    } else {
                        Object processResult;
                        try {
                            processResult = AndroidAppHelper.currentProcessName();
                        } catch (Throwable t) {
                            processResult = new Failure(t);
                        }
                        // A throwing `currentProcessName()` is treated the same as a null result,
                        // which sends control into the fallback.
                        processName = (String) (processResult instanceof Failure ? null : processResult);
                        if (processName == null) {
                            // fall back to the static currentPackageName() of the system class, "android" if blank
                            Object packageResult;
                            try {
                                Class<?> systemClass = SystemClasses.activityThread();
                                MemberFinder finder = new MemberFinder(systemClass, 1);
                                ((MethodQuery) finder.memberFilter).name = "currentPackageName";
                                MethodMatch found = finder.buildMethodLookup();
                                found.options.ignoreErrors = true;
                                Method method = found.get();
                                // A lookup that finds no method yields a null package, which
                                // becomes an empty string and then "android".
                                String currentPackage = method != null ? (String) method.invoke(null) : null;
                                if (currentPackage == null) currentPackage = "";
                                packageResult = Strings.isBlank(currentPackage) ? "android" : currentPackage;
                            } catch (Throwable t) {
                                packageResult = new Failure(t);
                            }
                            String fallback = (String) (packageResult instanceof Failure ? null : packageResult);
                            // Every failure path ends in "android", so `processName` is non-null
                            // by the time of the comparison below.
                            processName = fallback == null ? "android" : fallback;
                        }
                    }
                    if (processName.equals(packageName)) {
                        // The cached application is preferred and looked up only when absent. Both
                        // it and the module's class loader must be non-null, or `onAttachApp` is
                        // never reached.
                        Application application = ModuleContext.application;
                        if (application == null) {
                            application = ModuleContext.findApplication();
                        }
                        Objects2.checkNotNull(application);
                        Objects2.checkNotNull(module.getClassLoader());
                        module.onAttachApp(application);
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    // Here the argument is read as an activity-result call: index 0 is the request
                    // code, 1 the result code and 2 the `Intent`. A missing or null code becomes
                    // 0, but a missing or null `Intent` fails the null check.
                    HookArgs hookArgs = (HookArgs) argument;
                    Object first;
                    try {
                        first = hookArgs.getArgs()[0];
                    } catch (Throwable t) {
                        first = new Failure(t);
                    }
                    // The cast sits outside the try, so a non-`Integer` argument throws
                    // `ClassCastException` to the outer handler instead of defaulting to 0.
                    Integer requestValue = (Integer) (first instanceof Failure ? null : first);
                    int requestCode = requestValue != null ? requestValue : 0;
                    Object second;
                    try {
                        second = hookArgs.getArgs()[1];
                    } catch (Throwable t) {
                        second = new Failure(t);
                    }
                    Integer resultValue = (Integer) (second instanceof Failure ? null : second);
                    int resultCode = resultValue != null ? resultValue : 0;
                    Object third;
                    try {
                        third = hookArgs.getArgs()[2];
                    } catch (Throwable t) {
                        third = new Failure(t);
                    }
                    Object dataArg = third instanceof Failure ? null : third;
                    Objects2.checkNotNull(dataArg);
                    Intent data = (Intent) dataArg;
                    // Only Activity.RESULT_OK together with request code
                    // 819 has its data replaced.
                    if (resultCode == Activity.RESULT_OK && requestCode == 819) {
                        // For this default kind, `payload` must be the `Application`, whose cache
                        // directory holds the image. The same file is overwritten on every
                        // matching result.
                        Application app = (Application) payload;
                        File cache = new File(app.getCacheDir(), "ecamera/IMG_CACHE.png");
                        File parent = cache.getParentFile();
                        // The `ecamera` directory is created on demand, and the return value of
                        // `mkdirs` is not checked.
                        if (parent != null) parent.mkdirs();
                        FileOutputStream out = new FileOutputStream(cache);
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // A new `ARGB_8888` bitmap starts with all pixels zero, so the 64x64
                            // PNG is fully transparent.
                            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            baos.writeTo(out);
                        } catch (Throwable t) {
                            try {
                                throw t;
                            } finally {
                                Closer.closeSuppressed(out, t);
                            }
                        }
                        out.close();
                        Uri uri = Uri.fromFile(cache);
                        data.setData(uri);
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable t) {
            // Every throwable, checked or not, leaves `accept` unchanged even though the method
            // declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to `T` is erased, so the original throwable is thrown as-is. The
        // `RuntimeException` return type only lets callers write `throw`.
        throw (T) thrown;
    }
}
