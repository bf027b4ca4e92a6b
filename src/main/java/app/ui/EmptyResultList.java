package app.ui;

import app.core.EmptyList;

/**
 * The shared empty, read-only list under another name the code uses.
 */
public final class EmptyResultList extends EmptyList {
    public static final EmptyResultList INSTANCE = new EmptyResultList();

    private EmptyResultList() {
    }
}
