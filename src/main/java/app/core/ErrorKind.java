package app.core;

/** Alles, was schief gehen kann. */
public enum ErrorKind {
    /**
     * The declaration order fixes ordinal(), so append new kinds at the end.
     */
    NETWORK,
    GENERIC,
    SERVER;

    ErrorKind() {
    }
}
