/*
 * Gives a module a lifecycle. `attach` copies the module info, then runs `loadModule`, logging any
 * failure instead of propagating it. `loadModule` loads the native dexkit library and lets the
 * subclass search the host with a `DexKitBridge` that is closed afterwards. For package-matched
 * modules, it stores a kind-0 `Dispatcher` in `ModuleContext.entries`, which later calls
 * `onAttachApp` in the main process. `findClass` and `findMethod` resolve host members through the
 * module's class loader.
 */
package me.hd.wauxv.obf;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.hd.wauxv.bridge.Closer;
import me.hd.wauxv.bridge.Failure;
import me.hd.wauxv.bridge.Objects2;
import me.hd.wauxv.bridge.Reflect;
import me.hd.wauxv.bridge.ResultUtil;
import org.luckypray.dexkit.DexKitBridge;

public abstract class ModuleBase extends ModuleBaseParent {

    public final void attach(ModuleBaseParent param) {
        // `info` must be set first because `loadModule` reads it to decide whether to register the
        // attach task.
        this.info = param.info;
        Object result;
        try {
            this.loadModule();
            result = UnitValue.INSTANCE;
        } catch (Throwable t) {
            result = new Failure(t);
        }
        Throwable t = ResultUtil.exceptionOrNull(result);
        if (t != null) {
            Log.captureThrowable("An exception occurred in " + this, t, 4);
        }
    }

    public abstract void onAttachApp(Application application);

    public void onDexKit(DexKitBridge bridge) {
    }

    public final void loadModule() throws IllegalAccessException, InvocationTargetException {
        Log.info("loading module: NullAvatar(1.8)");
        long startTime = System.currentTimeMillis();
        // The native library has to be loaded before a `DexKitBridge` is constructed.
        System.loadLibrary("dexkit");
        ClassLoader classLoader = this.getClassLoader();
        Objects2.checkNotNull(classLoader);
        DexKitBridge dexKitBridge = new DexKitBridge(classLoader);
        try {
            this.onDexKit(dexKitBridge);
        } catch (Throwable t) {
            // On failure the bridge and the error are passed to `Closer.closeSuppressed` before
            // the error propagates, so the close after the block only runs on success.
            try {
                throw t;
            } finally {
                Closer.closeSuppressed(dexKitBridge, t);
            }
        }
        dexKitBridge.close();
        long costTime = System.currentTimeMillis() - startTime;
        Log.info("dexkit find: costTime(" + costTime + "ms)");
        Dispatcher task = new Dispatcher(0, this);
        ModuleInfo info = this.info;
        MatchType matchType = info != null ? info.type : null;
        if (matchType == MatchType.PACKAGE) {
            // Entries are keyed by the module's `toString()`. An existing entry is reused, and its
            // `hook` is replaced on every load.
            CacheEntry cacheEntry = (CacheEntry) ModuleContext.entries.get(this.toString());
            if (cacheEntry == null) {
                cacheEntry = new CacheEntry();
                ModuleContext.entries.put(this.toString(), cacheEntry);
            }
            cacheEntry.hook = task;
        }
        Boolean loaded = CacheEntry.loaded;
        // `loaded` is set to true only when it is still null, so a value that is already false
        // stays false.
        if (loaded == null) {
            loaded = true;
            CacheEntry.loaded = loaded;
        }
    }

    public final Class findClass(String name) {
        ClassLoader classLoader = this.getClassLoader();
        Objects2.checkNotNull(classLoader);
        return Reflect.findClass(name, classLoader);
    }

    public final Method findMethod(DexMethodSpec dexMethodSpec) {
        try {
            ClassLoader classLoader = this.getClassLoader();
            Objects2.checkNotNull(classLoader);
            String name = dexMethodSpec.name;
            // Constructors and static initializers are rejected because they cannot be returned as
            // a `Method`.
            if (Objects2.areEqual(name, "<clinit>") || Objects2.areEqual(name, "<init>")) {
                throw new IllegalArgumentException(dexMethodSpec + " not a method");
            }
            try {
                MutableRef current = new MutableRef();
                current.element = classLoader.loadClass(dexMethodSpec.className);
                // walk up the class hierarchy until a method with matching name and descriptor is found
                do {
                    // Declared methods are cached per class, and descriptors per method. A match
                    // needs both the same name and a descriptor equal to the spec's.
                    for (Method method : (Method[]) DexCaches.declaredMethods.getOrPut(current.element, new DexSupplier(2, current))) {
                        if (Objects2.areEqual(method.getName(), name)
                                && Objects2.areEqual((String) dexMethodSpec.descriptor.getValue(),
                                DexCaches.descriptors.getOrPut(method, new DexSupplier(1, method)))) {
                            method.setAccessible(true);
                            return method;
                        }
                    }
                } while ((current.element = ((Class) current.element).getSuperclass()) != null);
                throw new NoSuchMethodException("Method " + dexMethodSpec + " not found");
            } catch (ClassNotFoundException e) {
                // A missing declaring class is reported as `NoSuchMethodException`, with the
                // `ClassNotFoundException` kept as its cause.
                Throwable error = new NoSuchMethodException("No such method: " + dexMethodSpec).initCause(e);
                throw error;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
