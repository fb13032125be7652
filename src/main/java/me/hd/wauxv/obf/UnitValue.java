package me.hd.wauxv.obf;

/**
 * The outcome of a call that has nothing to return.
 */
public enum UnitValue {
    INSTANCE
}
