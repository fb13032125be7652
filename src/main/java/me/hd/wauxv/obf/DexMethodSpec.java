package me.hd.wauxv.obf;

/**
 * A method named as dex names it, e.g.
 * {@code Landroid/app/Activity;->onActivityResult(IILandroid/content/Intent;)V}.
 */
public final class DexMethodSpec {
    public final String className;
    public final String name;
    /** The signature after the name, such as {@code (IILandroid/content/Intent;)V}. */
    public final DexSupplier descriptor;
    private final String spec;

    public DexMethodSpec(String spec) {
        int arrow = spec.indexOf("->");
        this.spec = spec;
        this.className = spec.substring(1, arrow - 1).replace('/', '.');
        this.name = spec.substring(arrow + 2, spec.indexOf('('));
        this.descriptor = new DexSupplier(3, spec);
    }

    @Override
    public String toString() {
        return spec;
    }
}
