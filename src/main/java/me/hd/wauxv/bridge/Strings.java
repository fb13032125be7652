package me.hd.wauxv.bridge;

public final class Strings {
    public static CharSequence trim(String value) {
        return value.trim();
    }

    /**
     * True for an empty string or one of whitespace only.
     */
    public static boolean isBlank(CharSequence value) {
        return value.toString().isBlank();
    }
}
