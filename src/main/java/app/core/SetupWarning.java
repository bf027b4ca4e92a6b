/*
 * Four setup warnings; the order of the constants fixes each one's ordinal value.
 */
package app.core;

public enum SetupWarning {
    BENACHRICHTIGUNGEN_AUS,
    ANRUF_KANAL_AUS,
    VOLLBILD_FEHLT,
    AKKU_OPTIMIERT
}
