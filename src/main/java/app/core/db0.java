package app.core;

import java.nio.charset.Charset;

/**
 * Kotlin's Charsets under its shortened name: a and UTF_8 are both UTF-8.
 */
public final class db0 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;

    private db0() {
    }
}
