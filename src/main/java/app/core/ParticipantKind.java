/*
 * Three fixed participant categories with no fields or behavior.
 */
package app.core;

public enum ParticipantKind {
    PEER,
    SELBST,
    FEHLER;

    private ParticipantKind() {
    }
}
