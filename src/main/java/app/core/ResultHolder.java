/*
 * Pairs a KeyMetadata value, stored as Object, with an integer index.
 */
package app.core;

public final class ResultHolder {
    public final int index;

    public final Object value;

    public ResultHolder(KeyMetadata value, int index) {
        super();
        this.value = value;
        this.index = index;
    }
}
