/*
 * The class loader is ignored, and close does nothing.
 */
package org.luckypray.dexkit;

import java.io.Closeable;

/**
 * Stand-in for DexKit's bridge, whose dex search runs only in its Android native library. It is
 * opened on a class loader and searches nothing.
 */
public final class DexKitBridge implements Closeable {
    public DexKitBridge(ClassLoader classLoader) {
    }

    @Override
    public void close() {
    }
}
