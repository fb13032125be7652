/*
 * The one rule that MethodQuery.matchRule can take.
 */
package me.hd.wauxv.bridge;

public enum MatchRule {
    DEFAULT
}
