package app.core;

/**
 * One row of the admin panel's app-error list: how often the error came in, its severity and
 * message, the app version and time of the last report, and the screen it came from.
 */
public final class ErrorReport2 extends BaseTarget {
    public final int count;
    public final String severity;
    public final String message;
    public final String version;
    public final String created;
    public final String screen;

    public ErrorReport2(int count, String severity, String message, String version, String created, String screen) {
        this.count = count;
        this.severity = severity;
        this.message = message;
        this.version = version;
        this.created = created;
        this.screen = screen;
    }
}
