/*
 * How a ModuleInfo was matched; Entry uses PACKAGE.
 */
package me.hd.wauxv.obf;

public enum MatchType {
    PACKAGE
}
