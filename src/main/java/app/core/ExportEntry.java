package app.core;

/**
 * One recent data export of the "my data" summary ("recent"): when it was made, its format, its
 * size in KB and whether it was downloaded.
 */
public final class ExportEntry {
    public final String createdAt;
    public final String format;
    public final boolean downloaded;
    public final int kb;

    public ExportEntry(String createdAt, String format, boolean downloaded, int kb) {
        this.createdAt = createdAt;
        this.format = format;
        this.downloaded = downloaded;
        this.kb = kb;
    }
}
