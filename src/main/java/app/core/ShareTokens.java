/*
 * Static checks on share tokens: two regex patterns, a prefix test and a role letter mapping.
 */
package app.core;

import kotlin.text.StringsKt;

public abstract class ShareTokens {
    /**
     * Matches exactly 32 lowercase hex characters. Uppercase fails.
     */
    public static final RegexPattern hexIdPattern = new RegexPattern("^[a-f0-9]{32}$");
    /**
     * Matches 0 to 64 lowercase letters, digits or commas, so the empty string passes.
     */
    public static final RegexPattern tagPattern = new RegexPattern("^[a-z0-9,]{0,64}$");

    public static boolean hasFtsc1Prefix(String s) {
        // The prefix check is case-sensitive. Null returns false instead of throwing.
        if (s != null && StringsKt.startsWith(s, "ftsc1:", false)) {
            return true;
        }
        return false;
    }

    public static int roleCode(String value) {
        // A null value throws here. Any letter other than r, d or o, including the empty string,
        // maps to 0.
        value.getClass();
        switch (value) {
            case "r":
                return 2;
            case "d":
                return 1;
            case "o":
                return 3;
            default:
                return 0;
        }
    }
}
