package app.core;

/**
 * One day of a follower statistic ("followers_daily" of the stats reply): the day as the server
 * sends it (date text) and the count for that day.
 */
public final class DailyCount {
    public final String date;
    public final int count;

    public DailyCount(String date, int count) {
        this.date = date;
        this.count = count;
    }
}
