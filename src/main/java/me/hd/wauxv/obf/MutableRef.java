/*
 * One mutable slot; DexSupplier kind 2 reads a Class from element.
 */
package me.hd.wauxv.obf;

public final class MutableRef {
    public Object element;
}
