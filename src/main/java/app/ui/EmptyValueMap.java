package app.ui;

import app.core.EmptyMap;

/**
 * The shared empty, read-only map under another name the code uses.
 */
public final class EmptyValueMap extends EmptyMap {
    public static final EmptyValueMap INSTANCE = new EmptyValueMap();

    private EmptyValueMap() {
    }
}
