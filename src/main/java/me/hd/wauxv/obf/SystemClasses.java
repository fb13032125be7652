/*
 * Returns the framework's ActivityThread class.
 */
package me.hd.wauxv.obf;

import android.app.ActivityThread;

public final class SystemClasses {
    public static Class<?> activityThread() {
        return ActivityThread.class;
    }
}
