/*
 * Stand-in for DexKit's native library (libdexkit.so), whose real build runs on Android only.
 * ModuleBase loads it before creating DexKitBridge; the stand-in bridge calls nothing in it.
 */
int dexkit_stand_in;
