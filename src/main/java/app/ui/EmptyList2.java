package app.ui;

import app.core.EmptyList;

/**
 * The shared empty, read-only list under another name the code uses.
 */
public final class EmptyList2 extends EmptyList {
    public static final EmptyList2 INSTANCE = new EmptyList2();

    private EmptyList2() {
    }
}
