package app.core;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Resolves optional charsets once at class load. A field is null when the platform lacks that
 * charset.
 */
public abstract class JapaneseCharsets {

    public static final Charset PLATFORM_DEFAULT = Charset.defaultCharset();

    public static final Charset SHIFT_JIS;

    public static final Charset GB2312;

    /** True when the platform default is Shift_JIS or EUC-JP. */
    public static final boolean ASSUME_SHIFT_JIS;

    static {
        Charset eucJp = null;
        Charset shiftJis = null;
        try {
            shiftJis = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException ignored) {
            // charset not available on this platform
        }
        SHIFT_JIS = shiftJis;
        Charset gb2312 = null;
        try {
            gb2312 = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException ignored) {
            // charset not available on this platform
        }
        GB2312 = gb2312;
        try {
            // EUC-JP is used only for the flag below and is not kept.
            eucJp = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException ignored) {
            // charset not available on this platform
        }
        Charset charset = SHIFT_JIS;
        // A charset the platform lacks simply does not match, so the flag becomes false rather
        // than an error being raised.
        ASSUME_SHIFT_JIS = (charset != null && charset.equals(PLATFORM_DEFAULT)) || (eucJp != null && eucJp.equals(PLATFORM_DEFAULT));
    }
}
