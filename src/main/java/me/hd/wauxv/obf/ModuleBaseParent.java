package me.hd.wauxv.obf;

public class ModuleBaseParent {
    public ModuleInfo info;

    /**
     * The host's class loader, or null before a ModuleInfo is set.
     */
    public ClassLoader getClassLoader() {
        ModuleInfo moduleInfo = info;
        return moduleInfo != null ? moduleInfo.classLoader : null;
    }
}
