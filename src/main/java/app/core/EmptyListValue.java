package app.core;

/**
 * The shared empty, read-only list under another name the code uses.
 */
public final class EmptyListValue extends EmptyList {
    public static final EmptyListValue INSTANCE = new EmptyListValue();

    private EmptyListValue() {
    }
}
