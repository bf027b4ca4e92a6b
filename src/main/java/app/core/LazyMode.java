package app.core;

/**
 * Constant order fixes ordinal() values, so add new modes at the end.
 */
public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
