/*
 * Holds two final strings; the constructor's type argument is stored as value.
 */
package app.core;

public final class KeyValuePair {
    public final String key;
    public final String value;
    public KeyValuePair(String key, String type) {
        this.key = key;
        this.value = type;
    }
}
