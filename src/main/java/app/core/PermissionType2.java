/*
 * Five permission kinds as constants, in a fixed declaration order.
 */
package app.core;

public enum PermissionType2 {
    BENACHRICHTIGUNGEN,
    AKKU,
    MIKROFON,
    KAMERA,
    VOLLBILD
}
