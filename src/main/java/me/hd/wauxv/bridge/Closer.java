package me.hd.wauxv.bridge;

import java.io.Closeable;

/**
 * Closes after a failure without hiding it. MemberFinder also uses Closer.class as the parameter
 * type that stands for one it could not resolve.
 */
public final class Closer {
    /**
     * A failure to close is added to cause as suppressed; with no cause it is thrown.
     */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause == null) {
                throw Reflect.sneakyThrow(closeFailure);
            }
            cause.addSuppressed(closeFailure);
        }
    }
}
