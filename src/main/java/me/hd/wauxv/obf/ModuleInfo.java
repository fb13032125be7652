/*
 * Immutable. Entry builds it from the load-package callback, and ModuleBaseParent.getClassLoader
 * hands out its classLoader, returning null while no ModuleInfo is set.
 */
package me.hd.wauxv.obf;

/**
 * The package and process a module is loaded into.
 */
public final class ModuleInfo {
    public final MatchType type;
    public final String packageName;
    public final String processName;
    public final ClassLoader classLoader;

    public ModuleInfo(MatchType type, String packageName, String processName, ClassLoader classLoader) {
        this.type = type;
        this.packageName = packageName;
        this.processName = processName;
        this.classLoader = classLoader;
    }
}
