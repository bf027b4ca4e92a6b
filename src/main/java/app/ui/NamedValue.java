/*
 * Immutable holder for a single String, set once in the constructor.
 */
package app.ui;

public final class NamedValue {
    public final String value;

    public NamedValue(String str) {
        this.value = str;
    }
}
