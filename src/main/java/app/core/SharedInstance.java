/*
 * Exposes one shared ShareUtils instance through the static INSTANCE field.
 */
package app.core;

public final class SharedInstance extends ShareUtils {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
