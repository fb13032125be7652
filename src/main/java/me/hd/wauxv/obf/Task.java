/*
 * Supplier of one value through get(), taking no argument.
 */
package me.hd.wauxv.obf;

public interface Task {
    Object get();
}
