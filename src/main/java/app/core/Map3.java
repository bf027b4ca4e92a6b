package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class Map3 {
    private Map3() {
    }

    public static java.util.Map<Object, Object> mapOf(KeyValuePair... pairs) {
        return MapUtils.toMap(pairs);
    }

}
