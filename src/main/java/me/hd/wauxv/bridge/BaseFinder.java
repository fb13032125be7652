/*
 * Shared base for member lookups: a subclass names the class to search and matches gather in
 * matchedMembers. kindName labels failures, which reportFailure logs with their stack trace at
 * priority 6, android.util.Log.ERROR.
 */
package me.hd.wauxv.bridge;

import java.util.ArrayList;

import me.hd.wauxv.obf.Log;

public abstract class BaseFinder {
    public final String kindName;
    public final ArrayList matchedMembers = new ArrayList();

    public BaseFinder(String kindName) {
        this.kindName = kindName;
    }

    public abstract Class getTargetClass();

    public static void reportFailure(BaseFinder finder, Throwable t) {
        // For a field finder, MemberFinderTest expects this message to begin "Field lookup
        // failed".
        Log.captureThrowable(finder.kindName + " lookup failed in class " + finder.getTargetClass(), t, 6);
    }

    /**
     * A Class as it is, a class name loaded through the target class's loader, else null.
     */
    public final Class toClass(Object obj) {
        if (obj instanceof Class) {
            return (Class) obj;
        }
        if (obj instanceof String) {
            try {
                // Passing false loads the class without running its static initializers.
                return Class.forName((String) obj, false, getTargetClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }
}
