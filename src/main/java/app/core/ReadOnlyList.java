package app.core;

/**
 * Base of the app's read-only list views (Kotlin's kotlin.collections.AbstractList):
 * subclasses give getSize() and get(int).
 */
public abstract class ReadOnlyList extends kotlin.collections.AbstractList {
    public static final ListCompanion Companion = new ListCompanion();

    public ReadOnlyList() {
    }

    /** The int is a decompiler leftover of the callers; it selects nothing. */
    public ReadOnlyList(int unused) {
    }
}
