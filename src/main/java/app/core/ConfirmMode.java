package app.core;

/**
 * What a consent dialog (DialogUi.showConfirmDialog) is about: content the user submits, or a
 * service (a purchase); each has its own pair of checkbox texts.
 */
public enum ConfirmMode {
    CONTENT,
    SERVICE
}
