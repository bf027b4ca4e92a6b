/*
 * Pairs an int index with an enabled flag, both fixed when the object is built.
 */
package app.core;

public final class IndexedFlag extends AbstractBase3 {
    public final int index;
    public final boolean enabled;

    public IndexedFlag(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
