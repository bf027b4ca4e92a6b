package app.core;

import java.util.Collections;
import java.util.Map;

/** The empty, read-only parameter map (Kotlin's emptyMap()) for requests that send no parameters. */
public final class EmptyParams {
    public static final Map<String, String> INSTANCE = Collections.emptyMap();

    private EmptyParams() {
    }
}
