/*
 * Immutable error record: a name kept by the base class, plus a title, numeric code, count and
 * message stored as given.
 */
package app.core;

public final class ErrorInfo extends NamedBase {
    public final String title;
    public final int code;
    public final int count;
    public final String message;

    public ErrorInfo(String name, int code, String title, int count, String message) {
        super(name);
        this.title = title;
        this.code = code;
        this.count = count;
        this.message = message;
    }
}
