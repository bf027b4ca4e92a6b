/*
 * Holds a key that was seen with two values and builds an IllegalArgumentException describing both
 * entries. The exception is returned, not thrown, so the caller must throw it.
 */
package app.core;

public final class KeyConflict {
    public final Object key;
    public final Object value1;
    public final Object value2;

    public KeyConflict(Object key, Object value1, Object value2) {
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
    }

    public final IllegalArgumentException duplicateKeyError() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.value1 + " and " + this.key + "=" + this.value2);
    }
}
