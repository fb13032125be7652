package me.hd.wauxv.obf;

public final class Log {
    private static final String TAG = "WAuxv";

    public static void info(String message) {
        android.util.Log.i(TAG, message);
    }

    /**
     * Logs message with the throwable's stack trace at the given android.util.Log priority.
     */
    public static void captureThrowable(String message, Throwable t, int priority) {
        android.util.Log.println(priority, TAG, message + '\n' + android.util.Log.getStackTraceString(t));
    }
}
