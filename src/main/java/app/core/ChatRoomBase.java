/*
 * An abstract TextIndents subtype with no members of its own.
 */
package app.core;

public abstract class ChatRoomBase extends TextIndents {
}
