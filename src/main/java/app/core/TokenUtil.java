package app.core;

public abstract class TokenUtil {
    public static final RegexPattern TOKEN_PATTERN;
    /** A signal kind: 1 to 32 lower-case letters or underscores. */
    public static final RegexPattern KIND_PATTERN;

    static {
        TOKEN_PATTERN = new RegexPattern("^ftrt1\\.(\\d{1,10})\\.(\\d{1,12})\\.[A-Za-z0-9_-]{1,64}\\.[A-Za-z0-9_-]{1,128}$");
        KIND_PATTERN = new RegexPattern("^[a-z_]{1,32}$");
    }

    // Exponential backoff of 800 ms * 1.6^n (n clamped to 0..8), capped at 30 s, scaled by a jitter factor of 0.8..1.2.
    public static final long backoffDelay(double retryCount, int retryAfter) {
        double baseDelay = 800.0D;
        double maxDelay = 30000.0D;
        // Example: retryAfter 3 gives 800*4.096 = 3276.8 ms. At 8 it would be about 34360 ms, so
        // the 30 s cap applies.
        double raw = baseDelay * Math.pow(1.6D, Math.min(Math.max(retryAfter, 0), 8));
        double capped = raw > maxDelay ? maxDelay : raw;
        // retryCount is clamped to 0..1 and used as the jitter fraction, so 0.5 gives a factor of
        // 1.0.
        double jitter = 0.8D + (0.4D * AppUtils6.coerceDouble(retryCount, 0.0D, 1.0D));
        return (long) (capped * jitter);
    }

    // Reads the first numeric field of a token; 0 when the token is missing or malformed.
    public static final int parseVersion(String str) {
        if (str == null) {
            return 0;
        }
        RegexMatch __match = RegexPattern.find(TOKEN_PATTERN, str);
        // Only a string matching the whole token format counts. Group 1 holds the digits right
        // after the prefix.
        String group = __match == null ? null : (String) __match.getGroups().get(1);
        Integer __parsed = group == null ? null : NumberParser2.parseIntRadix(10, group);
        return __parsed == null ? 0 : __parsed.intValue();
    }
}
