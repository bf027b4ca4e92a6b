/*
 * Holds a name together with an int array, both set once in the constructor; the array reference
 * is stored as given.
 */
package app.core;

public final class StringIntArrayPair {
    public final String name;

    public final int[] values;
    public StringIntArrayPair(final String name, final int[] values) {
        this.values = values;
        this.name = name;
    }
}
