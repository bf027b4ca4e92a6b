/*
 * A subtype of AppException2 that only forwards its message string to the superclass.
 */
package app.core;

public final class NamedMessage extends AppException2 {
    public NamedMessage(String str) {
        super(str);
    }
}
