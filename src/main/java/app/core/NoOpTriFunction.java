package app.core;

/**
 * Shared stateless three-argument callback that does nothing and returns null.
 */
public final class NoOpTriFunction implements TriFunction {
    // The one shared instance.
    public static final NoOpTriFunction INSTANCE = new NoOpTriFunction();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
