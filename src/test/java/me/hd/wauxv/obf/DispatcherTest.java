/*
 * Drives Dispatcher under Robolectric through each payload kind. Kind 0 attaches a module to the
 * application only in the main process, reading process names from the module's ModuleInfo or,
 * without one, from the running ActivityThread. Kind 1 reduces a HookFilter's two lists to a
 * boolean. Kinds 2, 3 and 4 invoke a hooked call, wrap a HookResult and return an Unhook's member.
 */
package me.hd.wauxv.obf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.ActivityThread;
import android.app.Application;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    /** Records the Application it is attached to; brings its own class loader when it has no ModuleInfo. */
    static class RecordingModule extends ModuleBase {
        Application attachedApp;

        @Override
        public void onAttachApp(Application application) {
            attachedApp = application;
        }

        @Override
        public ClassLoader getClassLoader() {
            return getClass().getClassLoader();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetApplication() {
        // ModuleContext.application is static, so it is cleared before each test to keep one
        // test's attach from carrying into the next.
        ModuleContext.application = null;
    }

    /**
     * Runs a kind 0 Dispatcher with the module as payload on the Robolectric application and
     * returns what onAttachApp received, or null when it was never called.
     */
    private Application attachedIn(ModuleInfo info) {
        RecordingModule module = new RecordingModule();
        module.info = info;
        new Dispatcher(0, module).accept(app);
        return module.attachedApp;
    }

    @Test
    public void attachesInTheMainProcessOnly() {
        // Names with surrounding spaces still attach, while a name carrying a ":remote" suffix
        // marks a secondary process and attaches nothing.
        assertSame(app, attachedIn(new ModuleInfo(MatchType.PACKAGE, " host ", "host", null)));
        assertNull(attachedIn(new ModuleInfo(MatchType.PACKAGE, "host", "host:remote", null)));
    }

    @Test
    public void withoutModuleInfoTheHostNamesItsProcess() {
        assertSame(app, attachedIn(null));
        // With no process name known, ActivityThread.currentPackageName is found through MemberFinder.
        ReflectionHelpers.setField(ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mBoundApplication"), "processName", null);
        assertSame(app, attachedIn(null));
    }

    /**
     * Returns what a kind 1 Dispatcher computes from a HookFilter holding these lists.
     */
    private static Object filter(List<Boolean> any, List<Boolean> all) {
        HookFilter filter = new HookFilter();
        filter.anyList.addAll(any);
        filter.allList.addAll(all);
        return new Dispatcher(1, filter).get();
    }

    @Test
    public void kindOneTakesAnyElseAll() {
        // A true in anyList gives true whatever allList holds; otherwise allList decides and must
        // be non-empty with every element true, so two empty lists give false.
        assertEquals(true, filter(List.of(false, true), List.of(false)));
        assertEquals(true, filter(List.of(false), List.of(true, true)));
        assertEquals(false, filter(List.of(), List.of(true, false)));
        assertEquals(false, filter(List.of(), List.of()));
    }

    @Test
    public void otherKindsReachTheHookedCall() throws Exception {
        // Kind 2 calls param.method on thisObject with the HookParams arguments:
        // "hook".concat("ed") yields "hooked".
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = String.class.getMethod("concat", String.class);
        param.thisObject = "hook";
        assertEquals("hooked", new Dispatcher(2, new HookParams(param, new Object[] {"ed"})).get());

        Method hooked = String.class.getMethod("length");
        // Kind 4 takes an Unhook and yields the member it was hooked on.
        assertEquals(hooked, new Dispatcher(4, XposedBridge.hookMethod(hooked, new XC_MethodHook() {
        })).get());

        HookResult result = new HookResult();
        // Kind 3 wraps the HookResult in a HookResultWrapper holding that same object.
        assertSame(result, ((HookResultWrapper) new Dispatcher(3, result).get()).result);
    }
}
