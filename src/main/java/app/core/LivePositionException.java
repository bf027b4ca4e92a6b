/*
 * Checked exception whose message is also kept in a public field.
 */
package app.core;

public final class LivePositionException extends Exception {
    public final String message;

    public LivePositionException(String str) {
        super(str);
        this.message = str;
    }
}
