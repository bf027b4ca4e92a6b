package app.ui;

/**
 * Base type of ContentCallback; it declares no members.
 */
public interface BaseCallback {
}
