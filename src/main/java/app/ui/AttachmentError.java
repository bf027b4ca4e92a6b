package app.ui;

/** Result of checking an attachment's size and file type; NONE passes. */
public enum AttachmentError {
    NONE,
    EMPTY,
    TOO_LARGE,
    TYPE
}
