package app.core;

/**
 * One imprint verification case in the staff review list (api list "items"): who submitted it,
 * how many files it holds, its status, the legal name given, when it was opened and decided, and
 * the mail-consent state.
 */
public final class ReviewCaseItem {
    public final int id;
    public final int userId;
    /** Number of uploaded files. */
    public final int count;
    /** The submitter's username. */
    public final String name;
    /** The submitter's display name (falls back to the username). */
    public final String text;
    public final String avatarUrl;
    public final String status;
    /** The legal name entered for the imprint; empty when none was given. */
    public final String note;
    /** When the case was submitted; null when unknown. */
    public final String timestamp;
    /** When the case was decided; null while open. */
    public final String decidedAt;
    /** Mail-consent status, e.g. "confirmed" or "none". */
    public final String confirmation;

    public ReviewCaseItem(int id, int userId, int count, String name, String text, String avatarUrl, String status,
                          String note, String timestamp, String decidedAt, String confirmation) {
        this.id = id;
        this.userId = userId;
        this.count = count;
        this.name = name;
        this.text = text;
        this.avatarUrl = avatarUrl;
        this.status = status;
        this.note = note;
        this.timestamp = timestamp;
        this.decidedAt = decidedAt;
        this.confirmation = confirmation;
    }
}
