/*
 * Hooks Activity.onActivityResult, looked up from its dex-style name through findMethod, and hands
 * each call to one Dispatcher built with the host's Application, before the original method runs.
 */
package me.hd.wauxv;

import android.app.Application;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import me.hd.wauxv.obf.Dispatcher;
import me.hd.wauxv.obf.DexMethodSpec;
import me.hd.wauxv.obf.HookArgs;
import me.hd.wauxv.obf.ModuleBase;

/**
 * Replaces the picture that the host receives for request code 819 with a blank one.
 */
public final class NullAvatar extends ModuleBase {
    @Override
    public void onAttachApp(Application application) {
        Dispatcher dispatcher = new Dispatcher(3, application);
        XposedBridge.hookMethod(findMethod(new DexMethodSpec("Landroid/app/Activity;->onActivityResult(IILandroid/content/Intent;)V")), new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) {
                // Running before the original lets changes to the call's arguments, such as the
                // result Intent, reach the host's own handler.
                dispatcher.accept(new HookArgs(param));
            }
        });
    }
}
