/*
 * Turns a MemberFinder's scan results into a FieldAccessor for one object. It keeps only the Field
 * entries of the finder's matchedMembers and wraps the first one, or null when none matched,
 * together with the given instance.
 */
package me.hd.wauxv.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FieldLookup {
    public final MemberFinder memberFinder;

    public FieldLookup(MemberFinder memberFinder) {
        this.memberFinder = memberFinder;
    }

    /**
     * Reads matchedMembers as the last scan left them, so a scan must run first, as
     * buildFieldLookup does; entries that are not fields, such as methods, are dropped.
     */
    public final FieldAccessor createAccessor(Object instance) {
        List fields;
        ArrayList arrayList = this.memberFinder.matchedMembers;
        if (arrayList.isEmpty()) {
            arrayList = null;
        }
        if (arrayList != null) {
            List arrayList2 = new ArrayList();
            if (arrayList.isEmpty()) {
                arrayList = null;
            }
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Member member = (Member) it.next();
                    Field field = member instanceof Field ? (Field) member : null;
                    if (field != null) {
                        arrayList2.add(field);
                    }
                }
            }
            fields = arrayList2;
        } else {
            fields = new ArrayList();
        }
        // An empty list yields a null field rather than an exception, so a lookup with no match
        // still returns an accessor.
        List nonEmptyFields = fields.isEmpty() ? null : fields;
        Field firstField = nonEmptyFields == null ? null : (Field) CollectionUtils.first(nonEmptyFields);

        return new FieldAccessor(instance, firstField, 5);
    }
}
