package app.core;

/**
 * The shared empty, read-only list under another name the code uses.
 */
public final class EmptyListHolder extends EmptyList {
    public static final EmptyListHolder INSTANCE = new EmptyListHolder();
    public static final EmptyListHolder EMPTY = INSTANCE;
    public static final EmptyListHolder instance = INSTANCE;
    public static final EmptyListHolder VALUE = INSTANCE;

    private EmptyListHolder() {
    }
}
