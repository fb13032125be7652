package me.hd.wauxv.bridge;

import java.lang.reflect.Method;

/**
 * The outcome of MemberFinder.buildMethodLookup; a failed lookup keeps its throwable for get().
 */
public final class MethodMatch {
    public final MemberFinder finder;
    public final boolean failed;
    public final Throwable error;
    public final Options options = new Options();

    public MethodMatch(MemberFinder finder, boolean failed, Throwable error) {
        this.finder = finder;
        this.failed = failed;
        this.error = error;
    }

    /**
     * The first matched method, or null. A failed lookup is thrown here unless ignoreErrors is set.
     */
    public Method get() {
        if (failed && !options.ignoreErrors) {
            throw Reflect.sneakyThrow(error);
        }
        return finder.matchedMembers.isEmpty() ? null : (Method) finder.matchedMembers.get(0);
    }

    public static final class Options {
        public boolean ignoreErrors;
    }
}
