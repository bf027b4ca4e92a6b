/*
 * An AppHelpers4 subtype that adds no members of its own.
 */
package app.core;

public final class PlaceholderScreen extends AppHelpers4 {
}
