package app.core;

/** Result of checking a scanned safety number against the chat's. */
public enum SafetyNumberResult {
    PASST,
    NUMMER_ANDERS,
    FALSCHER_CHAT,
    UNGUELTIG
}
