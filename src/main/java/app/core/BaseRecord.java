/*
 * Abstract subclass of ChatRoomBase that adds no members of its own.
 */
package app.core;

public abstract class BaseRecord extends ChatRoomBase {}
