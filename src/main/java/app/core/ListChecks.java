package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class ListChecks {
    private ListChecks() {
    }

    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

}
