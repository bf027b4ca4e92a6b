package app.core;

/**
 * One row of the admin dashboard's Lagebild: which area it stands for (its ordinal picks the
 * screen a tap opens), the shown value and the status level that colours it.
 */
public final class DashboardTile {
    public final FeedTab kind;
    public final String value;
    public final StatusLevel2 level;

    public DashboardTile(FeedTab kind, String value, StatusLevel2 level) {
        this.kind = kind;
        this.value = value;
        this.level = level;
    }
}
