/*
 * Lists notice severities, each pairing a color resource id with a short symbol.
 */
package app.core;

public enum NoticeType {
    INFO(2131099694, "ℹ"),
    SUCCESS(2131099686, "✔"),
    WARN(2131099684, "!"),
    ERROR(2131099696, "✕");

    public final int colorRes;
    public final String symbol;

    NoticeType(int i, String str) {
        this.symbol = str;
        this.colorRes = i;
    }
}
