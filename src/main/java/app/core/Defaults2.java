/*
 * Exposes one shared DefaultsHolder, created once when the class initializes.
 */
package app.core;

public abstract class Defaults2
{
    public static final DefaultsHolder instance;

    static {
        instance = new DefaultsHolder();
    }
}
