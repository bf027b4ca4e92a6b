/*
 * Holds precompiled patterns for tone file names, 64-digit lowercase hex hashes and a versioned
 * marker path under a tone folder. parseToneVersion extracts the number from such a marker path.
 */
package app.core;

import java.util.regex.Pattern;

public abstract class ToneFileUtils {
    public static final RegexPattern oggPattern;
    public static final RegexPattern hashPattern;
    public static final RegexPattern tonePattern;

    static {
        oggPattern = new RegexPattern("^(familie/)?(ft|friendstime)-[a-z_]{1,40}\\.ogg$");
        hashPattern = new RegexPattern("^[0-9a-f]{64}$");
        tonePattern = new RegexPattern(("^" + Pattern.quote("FriendsTime-T\u00f6ne") + "/\\.ft-toene-v(\\d{1,4})$"));
    }

    /**
     * Returns the one to four digits after the marker prefix as a decimal int, so a matching path
     * ending in v12 gives 12. Null input, no match or an unparsable group all give 0.
     */
    public static int parseToneVersion(String version) {
        if (version != null) {
            RegexMatchResult match = ToneFileUtils.tonePattern.find(version);
            if (match != null) {
                String v = (String)((RegexGroupList)match.getGroups()).get(1);
                Integer parsed = v != null ? NumberParser.parseIntRadix(10, v) : null;
                if (parsed != null) {
                    return (int)parsed;
                }
            }
        }
        return 0;
    }
}
