package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class IntArrays {
    private IntArrays() {
    }

    public static int indexOf(int value, int[] values) {
        return kotlin.collections.ArraysKt.indexOf(values, value);
    }

}
