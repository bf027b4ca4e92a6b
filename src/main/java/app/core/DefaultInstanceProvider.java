/*
 * Contract for objects that can return their type's default message.
 */
package app.core;

public interface DefaultInstanceProvider {
    public abstract GeneratedMessage getDefaultInstanceForType();
}
