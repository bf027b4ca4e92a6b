/*
 * Drives one of three repeating tasks on a PendingSaver by posting itself back to the owner's
 * handler. The season countdown fills the day, hour, minute and second views and the content
 * description from the server-adjusted time. The periodic mode hides the owner and repeats every
 * 30 seconds. The visible-time tracker counts shown seconds, fires the halfway callback at 5
 * seconds and the expired callback at 16 seconds. Each mode decides for itself whether to
 * reschedule, so stopping depends on the owner's running, paused, finished and config flags.
 */
package app.core;

public final class CountdownTicker implements Runnable {

    public final int mode;
    public final PendingSaver owner;

    public CountdownTicker(PendingSaver owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 updates the season countdown, mode 1 refreshes periodically, any other mode tracks visible time.
    @Override
    public final void run() {
        PendingSaver r = owner;
        switch (mode) {
            case 0:
                SeasonSound season = r.season;
                // Without a season the views are left as they are, but the ticker still reposts
                // while the owner is running.
                if (season != null) {
                    // Remaining milliseconds are the end time minus server-adjusted now. For
                    // example, targetTs 100 against an adjusted now of 40,000 ms leaves 60,000
                    // ms.
                    long remaining = season == null ? 0L : (season.targetTs * 1000L - (System.currentTimeMillis() + r.info.deviceEpochOffsetMs));
                    // Clamped so a past end time shows all zeros instead of negative values.
                    if (remaining < 0) remaining = 0;
                    // 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second; hours,
                    // minutes and seconds are shown two digits wide.
                    int days = (int) (remaining / 86400000L);
                    int hours = (int) ((remaining % 86400000L) / 3600000L);
                    int minutes = (int) ((remaining % 3600000L) / 60000L);
                    int secs = (int) ((remaining % 60000L) / 1000L);
                    r.dayView.setText(String.valueOf(days));
                    r.hourView.setText(PendingSaver.pad2(hours));
                    r.minuteView.setText(PendingSaver.pad2(minutes));
                    r.secondView.setText(PendingSaver.pad2(secs));
                    r.descView.setContentDescription(r.context.getString(2131961863, days, hours, minutes));
                    // Once the countdown reaches zero the owner is hidden; whether ticking
                    // continues still depends on the running flag.
                    if (remaining <= 0) {
                        r.hide();
                    }
                }
                if (r.running) {
                    r.handler.postDelayed(this, 1000L);
                }
                break;
            case 1:
                r.hide();
                // This mode reposts every time, so it only stops if its callbacks are removed from
                // the handler.
                r.handler.postDelayed(this, 30000L);
                break;
            default:
                // While paused nothing is counted or reposted, so ticking stops until the runnable
                // is posted again.
                if (!r.paused) {
                    // Seconds count only while the view is actually on screen.
                    if (r.view.isShown()) {
                        r.elapsedMillis += 1000L;
                    }
                    // The halfway flag makes onHalfway fire once, at the first tick with 5,000 ms
                    // or more.
                    if (!r.halfwayShown && r.elapsedMillis >= 5000L) {
                        r.halfwayShown = true;
                        r.onHalfway();
                    }
                    // Reaching 16,000 ms calls onExpired and skips the repost, which ends the
                    // tracking loop.
                    if (r.elapsedMillis >= 16000L && !r.finished) {
                        r.onExpired();
                    } else if (!r.config.enabled && !r.paused && (!r.halfwayShown || !r.finished)) {
                        r.handler.postDelayed(this, 1000L);
                    }
                }
                break;
        }
    }
}
