/*
 * A field search filter with an optional name and type; isSpecified is true when the name is not
 * blank or a type is set.
 */
package me.hd.wauxv.bridge;

public final class FieldSpec extends MemberFilter {
    public String name;
    public Class type;

    @Override
    public final String toString() {
        String str = this.name;
        Class<?> cls = this.type;
        return "[" + str + "][null][" + cls + "][null]" + super.toString();
    }

    public final boolean isSpecified() {
        return !Strings.isBlank(this.name) || this.type != null;
    }

    public FieldSpec(int i) {
        super(i);
    }
}
