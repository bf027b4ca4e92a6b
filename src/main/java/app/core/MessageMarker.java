/*
 * Interface that adds no members to MessageBase, so it only marks a type.
 */
package app.core;

public interface MessageMarker extends MessageBase {
}
