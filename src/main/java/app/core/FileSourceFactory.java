/*
 * Provides two shared instances, primary and secondary, of an AppHelpers4 subclass that adds no
 * members.
 */
package app.core;

public final class FileSourceFactory extends AppHelpers4 {
    public static final FileSourceFactory primary = new FileSourceFactory();
    public static final FileSourceFactory secondary = new FileSourceFactory();
}
