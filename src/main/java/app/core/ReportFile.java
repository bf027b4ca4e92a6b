package app.core;

/** One file named in a security report ("dateien"): its path, kind, status and a hint. */
public final class ReportFile {
    public final String path;
    public final String kind;
    public final String status;
    public final String hint;

    public ReportFile(String path, String kind, String status, String hint) {
        this.path = path;
        this.kind = kind;
        this.status = status;
        this.hint = hint;
    }
}
