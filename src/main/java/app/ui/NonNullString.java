/*
 * Holds a string and rejects null at construction through getClass()'s NullPointerException.
 */
package app.ui;

public final class NonNullString {
    public final String value;

    public NonNullString(String value) {
        value.getClass();
        this.value = value;
    }
}
