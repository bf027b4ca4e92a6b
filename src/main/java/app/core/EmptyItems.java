package app.core;

/**
 * The shared empty, read-only list under the name the item lists use.
 */
public final class EmptyItems extends EmptyList {
    public static final EmptyItems INSTANCE = new EmptyItems();
    public static final EmptyItems EMPTY = INSTANCE;
    public static final EmptyItems LIST = INSTANCE;
    public static final EmptyItems instance = INSTANCE;
    public static final EmptyItems list = INSTANCE;

    private EmptyItems() {
    }
}
