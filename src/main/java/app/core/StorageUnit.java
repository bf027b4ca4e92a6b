package app.core;

/**
 * Outcome of the pre-upload check of a file for the org storage: NONE lets the upload go ahead,
 * every other value names why it was refused (OrgActivity.storageLabel turns it into text).
 */
public enum StorageUnit {
    NONE,
    EMPTY,
    TOO_LARGE,
    TYPE_NOT_ALLOWED
}
