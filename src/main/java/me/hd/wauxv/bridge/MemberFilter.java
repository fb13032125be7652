package me.hd.wauxv.bridge;

/**
 * Base of the member conditions that MemberFinder fills in.
 */
public class MemberFilter {
    public final int kind;

    public MemberFilter(int kind) {
        this.kind = kind;
    }
}
