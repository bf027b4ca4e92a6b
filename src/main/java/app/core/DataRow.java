package app.core;

/**
 * One category of the "my data" summary (api_my_data.php?action=summary, "rows"): its key (which
 * picks the emoji), label, stored item count (null when the server gives none), who can see it and
 * how long it is kept.
 */
public final class DataRow {
    public final String key;
    public final String label;
    public final Integer count;
    public final String who;
    public final String howLong;

    public DataRow(String key, String label, Integer count, String who, String howLong) {
        this.key = key;
        this.label = label;
        this.count = count;
        this.who = who;
        this.howLong = howLong;
    }
}
