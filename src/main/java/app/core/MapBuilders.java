package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class MapBuilders {
    private MapBuilders() {
    }

    public static java.util.Map<Object, Object> ofPairs(Pair2... pairs) {
        return MapUtils.mapOf(pairs);
    }

}
