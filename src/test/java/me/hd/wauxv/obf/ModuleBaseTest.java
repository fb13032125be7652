/*
 * Tests attaching a NullAvatar to a parent whose ModuleInfo carries a match type and class loader,
 * and the dex-style lookups that then resolve through that loader. Only PACKAGE modules are
 * registered, in the static ModuleContext.entries under their toString. A failing attach is logged
 * instead of thrown.
 */
package me.hd.wauxv.obf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;

import me.hd.wauxv.NullAvatar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModuleBaseTest {
    /**
     * Child overrides run(int), overloads it with run(String) and inherits only(), so lookups must
     * tell overloads apart by descriptor and climb to Base.
     */
    static class Base {
        void run(int value) {
        }

        void only() {
        }
    }

    static class Child extends Base {
        @Override
        void run(int value) {
        }

        void run(String value) {
        }
    }

    /**
     * Dex form of Child: the class descriptor followed by "->", to which each test appends a
     * method name and signature.
     */
    private static final String CHILD = "Lme/hd/wauxv/obf/ModuleBaseTest$Child;->";

    private static NullAvatar attached(MatchType type, ClassLoader classLoader) {
        ModuleBaseParent parent = new ModuleBaseParent();
        parent.info = new ModuleInfo(type, "host", "host", classLoader);
        NullAvatar module = new NullAvatar();
        module.attach(parent);
        return module;
    }

    @Test
    public void attachRegistersOnlyPackageModulesAndLogsFailures() {
        // Reset so that the check below shows attach itself set the flag.
        CacheEntry.loaded = null;
        NullAvatar module = attached(MatchType.PACKAGE, getClass().getClassLoader());
        // The registered hook is a kind 0 Dispatcher with the module as payload; removing it also
        // keeps the static map from leaking into other tests.
        Dispatcher task = (Dispatcher) ModuleContext.entries.remove(module.toString()).hook;
        assertEquals(0, task.kind);
        assertSame(module, task.payload);
        assertTrue(CacheEntry.loaded);

        // A null match type attaches without registering anything.
        NullAvatar other = attached(null, getClass().getClassLoader());
        assertFalse(ModuleContext.entries.containsKey(other.toString()));

        // A null class loader makes attach fail: the failure is logged with a message starting
        // with the module's name, and nothing is registered.
        NullAvatar failing = attached(MatchType.PACKAGE, null);
        assertFalse(ModuleContext.entries.containsKey(failing.toString()));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("An exception occurred in " + failing)));
    }

    @Test
    public void findMethodWalksUpByNameAndDescriptor() throws Exception {
        NullAvatar module = attached(null, getClass().getClassLoader());
        // run(I)V and run(Ljava/lang/String;)V pick Child's own overloads, and only()V, absent
        // from Child, is found on Base.
        assertEquals(Child.class.getDeclaredMethod("run", int.class), module.findMethod(new DexMethodSpec(CHILD + "run(I)V")));
        assertEquals(Child.class.getDeclaredMethod("run", String.class), module.findMethod(new DexMethodSpec(CHILD + "run(Ljava/lang/String;)V")));
        assertEquals(Base.class.getDeclaredMethod("only"), module.findMethod(new DexMethodSpec(CHILD + "only()V")));
    }

    @Test
    public void findMethodRejectsWhatIsNoMethod() {
        NullAvatar module = attached(null, getClass().getClassLoader());
        // A constructor name is rejected outright, an unknown signature gives
        // NoSuchMethodException, and an unknown class gives the same exception with
        // ClassNotFoundException as its cause.
        assertThrows(IllegalArgumentException.class, () -> module.findMethod(new DexMethodSpec(CHILD + "<init>()V")));
        assertThrows(NoSuchMethodException.class, () -> module.findMethod(new DexMethodSpec(CHILD + "run(J)V")));
        Throwable missingClass = assertThrows(NoSuchMethodException.class,
                () -> module.findMethod(new DexMethodSpec("Lno/such/Host;->run()V")));
        assertTrue(missingClass.getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void findClassLoadsThroughTheModuleClassLoader() {
        assertSame(Child.class, attached(null, getClass().getClassLoader()).findClass(Child.class.getName()));
        // A URLClassLoader with no URLs and no parent sees only bootstrap classes, so the test
        // class cannot be found through it.
        NullAvatar isolated = attached(null, new URLClassLoader(new URL[0], null));
        assertThrows(ClassNotFoundException.class, () -> isolated.findClass(Child.class.getName()));
    }
}
