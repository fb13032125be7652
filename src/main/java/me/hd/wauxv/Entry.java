/*
 * Runs for each package Xposed loads the module into. It wraps the package name, process name and
 * class loader in a ModuleBaseParent and attaches NullAvatar to it. Only when CacheEntry.loaded is
 * true after that does it hook Instrumentation.callApplicationOnCreate. Once the host's
 * Application exists, that hook stores it in ModuleContext.application and passes it to every
 * registered CacheEntry.
 */
package me.hd.wauxv;

import android.app.Application;
import android.app.Instrumentation;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import me.hd.wauxv.obf.CacheEntry;
import me.hd.wauxv.obf.MatchType;
import me.hd.wauxv.obf.ModuleBaseParent;
import me.hd.wauxv.obf.ModuleContext;
import me.hd.wauxv.obf.ModuleInfo;

/**
 * Named in assets/xposed_init. Attaches the module to each loaded package and, once a module has
 * loaded, hands it the host's Application as soon as that is created.
 */
public final class Entry implements IXposedHookLoadPackage {
    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
        ModuleBaseParent param = new ModuleBaseParent();
        param.info = new ModuleInfo(MatchType.PACKAGE, lpparam.packageName, lpparam.processName, lpparam.classLoader);
        new NullAvatar().attach(param);
        // Boolean.TRUE.equals treats a null flag as not loaded, so no hook is installed.
        if (Boolean.TRUE.equals(CacheEntry.loaded)) {
            XposedBridge.hookMethod(Instrumentation.class.getMethod("callApplicationOnCreate", Application.class), new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam hookParam) {
                    Application application = (Application) hookParam.args[0];
                    // The Application is stored before the entries run, so their code can already
                    // read ModuleContext.application.
                    ModuleContext.application = application;
                    for (CacheEntry entry : ModuleContext.entries.values()) {
                        entry.hook.accept(application);
                    }
                }
            });
        }
    }
}
