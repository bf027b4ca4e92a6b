package app.core;

/** One day of the linktree statistics: the date (yyyy-MM-dd), its page views and its link clicks. */
public final class DailyStat {
    public final String date;
    public final int views;
    public final int clicks;

    public DailyStat(String date, int views, int clicks) {
        this.date = date;
        this.views = views;
        this.clicks = clicks;
    }
}
