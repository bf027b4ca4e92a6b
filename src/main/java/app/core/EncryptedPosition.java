/*
 * Immutable pair of two strings; the constructor throws NullPointerException if either one is
 * null.
 */
package app.core;

public final class EncryptedPosition {
    public final String first;
    public final String second;

    public EncryptedPosition(String first, String second) {
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
