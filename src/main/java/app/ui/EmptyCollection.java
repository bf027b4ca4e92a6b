package app.ui;

import app.core.EmptyList;

/**
 * The shared empty, read-only list under another name the code uses.
 */
public final class EmptyCollection extends EmptyList {
    public static final EmptyCollection INSTANCE = new EmptyCollection();

    private EmptyCollection() {
    }
}
