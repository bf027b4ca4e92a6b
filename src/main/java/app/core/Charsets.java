package app.core;

import java.nio.charset.Charset;

/**
 * The charsets the code names, as Kotlin's {@code kotlin.text.Charsets} holds them.
 * DEFAULT and UTF8 are UTF-8, Kotlin's default for {@code encodeToByteArray}/{@code toByteArray}.
 */
public final class Charsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset UTF8 = kotlin.text.Charsets.UTF_8;
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;
    public static final Charset US_ASCII = kotlin.text.Charsets.US_ASCII;
    public static final Charset TEXT = kotlin.text.Charsets.UTF_8;
    public static final Charset LATIN1 = kotlin.text.Charsets.ISO_8859_1;

    private Charsets() {
    }
}
