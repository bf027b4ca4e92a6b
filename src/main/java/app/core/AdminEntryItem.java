package app.core;

/**
 * An entry of the admin operations list: title and subtitle, an optional badge (text in its
 * colour) and an optional button (label, action, enabled state).
 */
public final class AdminEntryItem extends AdminListItem {
    public final String title;
    public final String subtitle;
    public final String badge;
    public final int badgeColor;
    public final String actionLabel;
    public final boolean actionEnabled;
    public final Action action;

    public AdminEntryItem(String title, String subtitle, String badge, int badgeColor, String actionLabel,
                          boolean actionEnabled, Action action) {
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
        this.badgeColor = badgeColor;
        this.actionLabel = actionLabel;
        this.actionEnabled = actionEnabled;
        this.action = action;
    }

    /**
     * Without an enabled state (Kotlin's default-argument form): the button is enabled. The
     * defaults mask only marks the arguments left at their defaults; the callers pass those as
     * null or 0 already.
     */
    public AdminEntryItem(String title, String subtitle, String badge, int badgeColor, String actionLabel,
                          Action action, int defaults) {
        this(title, subtitle, badge, badgeColor, actionLabel, true, action);
    }
}
