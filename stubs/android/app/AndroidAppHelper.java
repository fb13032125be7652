/*
 * Forwards each query to ActivityThread's matching static.
 */
package android.app;

/**
 * Stand-in for the Xposed framework's AndroidAppHelper: reads the running app from ActivityThread.
 */
public final class AndroidAppHelper {
    public static String currentProcessName() {
        return ActivityThread.currentProcessName();
    }

    public static String currentPackageName() {
        return ActivityThread.currentPackageName();
    }

    public static Application currentApplication() {
        return ActivityThread.currentApplication();
    }
}
