package me.hd.wauxv.bridge;

public final class ResultUtil {
    /**
     * The throwable of a Failure; null for any other outcome.
     */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
