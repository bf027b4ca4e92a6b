/*
 * Empty abstract base type for content classes, with no members.
 */
package app.core;

public abstract class ContentBase {
}
