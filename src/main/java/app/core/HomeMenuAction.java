/*
 * Names three home-menu actions: inviting friends, opening the composer, creating a group.
 */
package app.core;

public enum HomeMenuAction {
    INVITE_FRIENDS,
    OPEN_COMPOSER,
    CREATE_GROUP
}
