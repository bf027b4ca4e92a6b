package app.core;

/**
 * Shared regular expressions.
 */
public abstract class HexPatterns {

    /** Matches a 32-character lowercase hexadecimal string. */
    public static final RegexPattern HEX32_PATTERN = new RegexPattern("^[a-f0-9]{32}$");
}
