/*
 * Searches one class for fields or methods by reflection and keeps the hits in the inherited
 * matchedMembers list for lookup objects to read. The constructor picks the mode: 1 builds an
 * empty MethodQuery, and any other value an empty FieldSpec. scanFields or scanMethods refills the
 * shared list through Reflect. buildFieldLookup and buildMethodLookup run a scan and wrap the
 * finder, reporting any thrown error instead of rethrowing it. Filters such as setParamTypes must
 * be set before building.
 */
package me.hd.wauxv.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MemberFinder extends BaseFinder {
    public final int type;
    public final MemberFilter memberFilter;
    public final Class ownerClass;
    public final Class targetClass;

    public MemberFinder(Class cls, int i) {
        // The base receives "Method" for mode 1 and "Field" for any other value; in both branches
        // targetClass and ownerClass hold the same cls.
        super(i == 1 ? "Method" : "Field");
        this.type = i;
        if (i != 1) {
            this.targetClass = cls;
            FieldSpec fieldSpec = new FieldSpec(0);
            fieldSpec.name = "";
            fieldSpec.type = null;
            this.memberFilter = fieldSpec;
            this.ownerClass = cls;
        } else {
            this.targetClass = cls;
            MatchRule matchRule = MatchRule.DEFAULT;
            MethodQuery methodQuery = new MethodQuery(0);
            methodQuery.name = "";
            methodQuery.paramTypes = null;
            methodQuery.paramCount = -1;
            methodQuery.matchRule = matchRule;
            this.memberFilter = methodQuery;
            this.ownerClass = cls;
        }
    }

    @Override
    public final Class getTargetClass() {
        // Both branches return targetClass, so the mode doesn't change the result.
        switch (this.type) {
            case 0:
                return this.targetClass;
            default:
                return this.targetClass;
        }
    }

    /**
     * Runs the scan inside a try and holds either the lookup or a Failure in result. On failure it
     * reports through BaseFinder and still returns a FieldLookup over whatever matchedMembers
     * holds, so callers get an accessor rather than an exception.
     */
    public FieldLookup buildFieldLookup() {
        Object result;
        try {
            scanFields();
            result = new FieldLookup(this);
        } catch (Throwable th) {
            result = new Failure(th);
        }
        Throwable th2 = ResultUtil.exceptionOrNull(result);
        if (th2 != null) {
            BaseFinder.reportFailure(this, th2);
            return new FieldLookup(this);
        }
        return (FieldLookup) result;
    }

    /**
     * Same pattern as buildFieldLookup, but the failure case returns a MethodMatch flagged true
     * that carries the error.
     */
    public MethodMatch buildMethodLookup() {
        Object result;
        try {
            scanMethods();
            result = new MethodMatch(this, false, null);
        } catch (Throwable th) {
            result = new Failure(th);
        }
        Throwable th2 = ResultUtil.exceptionOrNull(result);
        if (th2 != null) {
            BaseFinder.reportFailure(this, th2);
            return new MethodMatch(this, true, th2);
        }
        return (MethodMatch) result;
    }

    /**
     * Throws IllegalStateException when targetClass is null, which buildFieldLookup catches. The
     * list is cleared before refilling, so each scan replaces earlier matches, and an empty result
     * leaves it empty.
     */
    public void scanFields() {
        if (this.targetClass == null) {
            throw new IllegalStateException("classSet is null");
        }
        System.currentTimeMillis();
        List foundFields = Reflect.findFields(this.ownerClass, (FieldSpec) this.memberFilter);
        ArrayList arrayList2 = this.matchedMembers;
        arrayList2.clear();
        if (foundFields.isEmpty()) {
            foundFields = null;
        }
        if (foundFields != null) {
            Iterator it = foundFields.iterator();
            while (it.hasNext()) {
                arrayList2.add((Field) it.next());
            }
        }
        System.currentTimeMillis();
        if (arrayList2.isEmpty()) {
            arrayList2 = null;
        }
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Objects.toString((Member) it2.next());
                ProcessHelper.trace();
            }
        }
    }

    /**
     * Mirrors scanFields, using the MethodQuery filter and casting each hit to Method.
     */
    public void scanMethods() {
        if (this.targetClass == null) {
            throw new IllegalStateException("classSet is null");
        }
        System.currentTimeMillis();
        List foundMethods = Reflect.findMethods(this.ownerClass, (MethodQuery) this.memberFilter);
        ArrayList arrayList2 = this.matchedMembers;
        arrayList2.clear();
        if (foundMethods.isEmpty()) {
            foundMethods = null;
        }
        if (foundMethods != null) {
            Iterator it = foundMethods.iterator();
            while (it.hasNext()) {
                arrayList2.add((Method) it.next());
            }
            Method method = (Method) CollectionUtils.first(foundMethods);
        }
        System.currentTimeMillis();
        if (arrayList2.isEmpty()) {
            arrayList2 = null;
        }
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Objects.toString((Member) it2.next());
                ProcessHelper.trace();
            }
        }
    }

    /**
     * Maps each argument through toClass, putting Closer.class in place of any null, and stores
     * the array on the method query; calling it with no arguments throws. In field mode the cast
     * to MethodQuery throws ClassCastException.
     */
    public void setParamTypes(Object... objArr) {
        if (objArr.length == 0) {
            throw new IllegalStateException("paramTypes is empty, please use emptyParam() instead");
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : objArr) {
            Class cls = toClass(obj);
            if (cls == null) {
                cls = Closer.class;
            }
            arrayList.add(cls);
        }
        ((MethodQuery) this.memberFilter).paramTypes = (Class[]) arrayList.toArray(new Class[0]);
    }
}
