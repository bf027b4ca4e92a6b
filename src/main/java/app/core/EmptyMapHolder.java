package app.core;

/**
 * The shared empty, read-only map under another name the code uses.
 */
public final class EmptyMapHolder extends EmptyMap {
    public static final EmptyMapHolder INSTANCE = new EmptyMapHolder();
    public static final EmptyMapHolder EMPTY = INSTANCE;
    public static final EmptyMapHolder instance = INSTANCE;

    private EmptyMapHolder() {
    }
}
