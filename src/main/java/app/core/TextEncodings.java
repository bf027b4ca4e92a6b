package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets of the push payload crypto (UTF-8 both ways).
 */
public final class TextEncodings {
    public static final Charset ENCODING = StandardCharsets.UTF_8;
    public static final Charset DECODING = StandardCharsets.UTF_8;
    public static final Charset defaultCharset = StandardCharsets.UTF_8;

    private TextEncodings() {
    }
}
