/*
 * Immutable pair of a string value and a boolean flag.
 */
package app.core;

public final class StringFlag {
    public final String value;
    public final boolean flag;

    public StringFlag(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
