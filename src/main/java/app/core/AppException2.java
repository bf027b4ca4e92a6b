/*
 * Abstract checked exception base carrying a message and, optionally, an underlying cause.
 */
package app.core;

public abstract class AppException2 extends Exception {
    public AppException2(String str) {
        super(str);
    }

    public AppException2(String str, Throwable th) {
        super(str, th);
    }
}
