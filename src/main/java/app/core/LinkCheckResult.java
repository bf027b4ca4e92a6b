package app.core;

import java.util.List;

/**
 * The server's verdict on an outside link (ApiResponseParser2.parseResult): the safety level, the
 * link's host, a note for the user, up to five reasons, the brand the link imitates, and the
 * verdict's code. The text fields are never null (empty when absent).
 */
public final class LinkCheckResult {
    public final SafetyLevel level;
    public final String host;
    public final String note;
    public final List<String> reasons;
    public final String brand;
    public final String code;

    public LinkCheckResult(SafetyLevel level, String host, String note, List<String> reasons, String brand, String code) {
        this.level = level;
        this.host = host;
        this.note = note;
        this.reasons = reasons;
        this.brand = brand;
        this.code = code;
    }
}
