/*
 * Tests both kinds of MemberFinder. Kind 0 fills a FieldSpec and yields a FieldAccessor, and kind
 * 1 fills a MethodQuery and yields a MethodMatch. Failures are logged or kept in the result rather
 * than thrown from the build methods.
 */
package me.hd.wauxv.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MemberFinderTest {
    /**
     * The two overloads of set make the name alone ambiguous, so only the parameter types can pick
     * one.
     */
    static class Sample {
        int count;
        String label;

        void set(int value) {
        }

        void set(String value) {
        }
    }

    @Test
    public void findsAFieldByNameWithItsAccessor() throws Exception {
        MemberFinder finder = new MemberFinder(Sample.class, 0);
        ((FieldSpec) finder.memberFilter).name = "label";
        Sample sample = new Sample();
        FieldAccessor accessor = finder.buildFieldLookup().createAccessor(sample);
        assertEquals(Sample.class.getDeclaredField("label"), accessor.field);
        assertSame(sample, accessor.instance);
    }

    @Test
    public void findsAMethodByNameAndParameterTypes() throws Exception {
        MemberFinder finder = new MemberFinder(Sample.class, 1);
        ((MethodQuery) finder.memberFilter).name = "set";
        finder.setParamTypes("java.lang.String");
        assertEquals(Sample.class.getDeclaredMethod("set", String.class), finder.buildMethodLookup().get());
    }

    @Test
    public void setParamTypesNeedsTypesAndMarksUnresolvedOnes() {
        MemberFinder finder = new MemberFinder(Sample.class, 1);
        assertThrows(IllegalStateException.class, finder::setParamTypes);
        // int.class is kept as given, while a name that cannot be loaded is recorded as
        // Closer.class. No declared method then matches, and get() returns null.
        finder.setParamTypes(int.class, "no.such.Type");
        assertArrayEquals(new Class[] {int.class, Closer.class}, ((MethodQuery) finder.memberFilter).paramTypes);
        assertNull(finder.buildMethodLookup().get());
    }

    @Test
    public void aLookupWithoutClassIsReportedNotThrown() {
        MethodMatch match = new MemberFinder(null, 1).buildMethodLookup();
        // With no class the lookup fails inside buildMethodLookup, and get() rethrows the
        // IllegalStateException unless ignoreErrors is set.
        assertThrows(IllegalStateException.class, match::get);
        match.options.ignoreErrors = true;
        assertNull(match.get());
        assertNull(new MemberFinder(null, 0).buildFieldLookup().createAccessor(null).field);
        // The field finder's failure shows up only in the log, as a message starting "Field lookup
        // failed".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Field lookup failed")));
    }
}
