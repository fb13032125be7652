package me.hd.wauxv.bridge;

/**
 * Conditions of a method search; a paramCount of -1 allows any count.
 */
public final class MethodQuery extends MemberFilter {
    public String name;
    public Class[] paramTypes;
    public int paramCount;
    public MatchRule matchRule;

    public MethodQuery(int i) {
        super(i);
    }
}
