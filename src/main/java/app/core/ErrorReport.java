/*
 * Immutable record of one error report entry, a count plus text fields named severity, screen,
 * message, cls, version, lastSeen, resolved and resolvedNote, with value-based equals, hashCode
 * and toString.
 */
package app.core;

/** Error report row. */
public final class ErrorReport extends ListItem {
    public final int count;
    public final String severity;
    public final String screen;
    public final String message;
    public final String cls;
    public final String version;
    public final String lastSeen;
    public final String resolved;
    public final String resolvedNote;

    public ErrorReport(int count, String severity, String screen, String message, String cls, String version, String lastSeen, String resolved, String resolvedNote) {
        this.count = count;
        this.severity = severity;
        this.screen = screen;
        this.message = message;
        this.cls = cls;
        this.version = version;
        this.lastSeen = lastSeen;
        this.resolved = resolved;
        this.resolvedNote = resolvedNote;
    }

    /**
     * Equal only to another ErrorReport with the same count and equal strings in every field; the
     * strings are compared with equals, so a null field in this instance throws
     * NullPointerException.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorReport)) {
            return false;
        }
        ErrorReport other = (ErrorReport) o;
        return count == other.count && severity.equals(other.severity) && screen.equals(other.screen)
                && message.equals(other.message) && cls.equals(other.cls) && version.equals(other.version)
                && lastSeen.equals(other.lastSeen) && resolved.equals(other.resolved)
                && resolvedNote.equals(other.resolvedNote);
    }

    @Override
    public final int hashCode() {
        // Starts from count times 31, then each hashStep folds in one string with factor 31; the
        // last field is added without a further multiply. It covers the same fields as equals, so
        // equal reports hash alike.
        int result = Integer.hashCode(count) * 31;
        result = HashUtils.hashStep(result, 31, severity);
        result = HashUtils.hashStep(result, 31, screen);
        result = HashUtils.hashStep(result, 31, message);
        result = HashUtils.hashStep(result, 31, cls);
        result = HashUtils.hashStep(result, 31, version);
        result = HashUtils.hashStep(result, 31, lastSeen);
        result = HashUtils.hashStep(result, 31, resolved);
        return resolvedNote.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Prints every field after the prefix "Err(", e.g. "Err(count=2, severity=...".
        return "Err(count=" + count + ", severity=" + severity + ", screen=" + screen
                + ", message=" + message + ", cls=" + cls + ", version=" + version
                + ", lastSeen=" + lastSeen + ", resolved=" + resolved
                + ", resolvedNote=" + resolvedNote + ")";
    }
}
