package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class JavaHelpers {
    private JavaHelpers() {
    }

    /** mapOf(pair): a one-entry map. */
    public static java.util.Map<Object, Object> mapOfPair(Pair2 pair) {
        return java.util.Collections.singletonMap(pair.first, pair.second);
    }

}
