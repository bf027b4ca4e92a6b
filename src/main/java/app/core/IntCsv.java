package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class IntCsv {
    private IntCsv() {
    }

    /** The ints separated by commas. */
    public static String join(int[] values) {
        return kotlin.collections.ArraysKt.joinToString(values, ",", "", "", -1, "...", null);
    }

}
