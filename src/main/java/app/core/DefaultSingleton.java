/*
 * Provides one shared instance, created when the class initializes.
 */
package app.core;

public final class DefaultSingleton extends BaseEntry {
    public static final DefaultSingleton instance = new DefaultSingleton();
}
