package app.core;

/** The privacy center's summary: blocked and muted counts, last export, and any pending deletion. */
public final class PrivacySummary {
    public final int blockedCount;
    public final int mutedCount;
    public final String lastExport;
    public final String scheduledFor;
    public final boolean pending;

    public PrivacySummary(int blockedCount, int mutedCount, String lastExport, String scheduledFor, boolean pending) {
        this.blockedCount = blockedCount;
        this.mutedCount = mutedCount;
        this.lastExport = lastExport;
        this.scheduledFor = scheduledFor;
        this.pending = pending;
    }
}
