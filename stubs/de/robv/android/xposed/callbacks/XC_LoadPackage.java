package de.robv.android.xposed.callbacks;

/**
 * Stand-in for the Xposed API: what the framework tells a module about a loaded package.
 */
public final class XC_LoadPackage {
    /**
     * Lacks Xposed's appInfo and isFirstApplication fields.
     */
    public static final class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;
    }
}
