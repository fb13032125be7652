/*
 * Process-wide statics. entries is a concurrent map that Entry walks when the Application is
 * created, and application stays null until then. The two lookups ask AndroidAppHelper for the
 * current package and the current Application.
 */
package me.hd.wauxv.obf;

import android.app.AndroidAppHelper;
import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the loaded modules share in the host's process.
 */
public final class ModuleContext {
    public static final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    public static Application application;

    public static String hostPackageName() {
        return AndroidAppHelper.currentPackageName();
    }

    public static Application findApplication() {
        return AndroidAppHelper.currentApplication();
    }
}
