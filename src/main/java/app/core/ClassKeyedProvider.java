package app.core;

/**
 * Holds a class and a creator function; has no behaviour of its own.
 */
public final class ClassKeyedProvider extends ImageLoader implements FeatureTarget {
    public final TwoArgFunction $creator;
    public final Class $clazz;

    public ClassKeyedProvider(Class cls, TwoArgFunction function2) {
        this.$clazz = cls;
        this.$creator = function2;
    }
}
