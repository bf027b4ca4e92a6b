/*
 * Turns the stream totals held in its fields into one dialog message. The duration is split into
 * hours, minutes and seconds, the summary resource is filled with the counts, and a numbered
 * gifter list is added when there is one. The dialog is then stored on the activity and shown.
 */
package app.core;

import android.app.AlertDialog;

import java.util.ArrayList;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

/**
 * Shows the host the numbers of the stream that LiveCallbacks kind 0 read (coins, gifts, peak
 * viewers, views, likes, duration and the top gifters as name/coins pairs) in a dialog. Nothing is
 * shown once the activity is finishing.
 */
public final class StreamStatsTask implements Runnable {
    public final LiveCameraActivity activity;
    public final int coinsTotal;
    public final int giftsCount;
    public final int peakViewers;
    public final int totalViews;
    public final int likesCount;
    public final long durationSeconds;
    public final ArrayList<ValuePair> topGifters;

    public StreamStatsTask(LiveCameraActivity activity, int coinsTotal, int giftsCount, int peakViewers,
            int totalViews, int likesCount, long durationSeconds, ArrayList<ValuePair> topGifters) {
        this.activity = activity;
        this.coinsTotal = coinsTotal;
        this.giftsCount = giftsCount;
        this.peakViewers = peakViewers;
        this.totalViews = totalViews;
        this.likesCount = likesCount;
        this.durationSeconds = durationSeconds;
        this.topGifters = topGifters;
    }

    @Override
    public void run() {
        LiveCameraActivity a = this.activity;
        // Checked when the task runs on the main thread, because the activity may have closed
        // between posting and running.
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        long hours = durationSeconds / 3600L;
        // The remainder after whole hours, in minutes: 3725 % 3600 = 125, and 125 / 60 = 2.
        long minutes = durationSeconds % 3600L / 60L;
        long seconds = durationSeconds % 60L;
        // Hours are shown only when non-zero: 3725 s gives "1:02:05", 125 s gives "02:05".
        String duration = hours > 0L
                ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
        // The six values fill the summary resource's format arguments in this order, so a changed
        // resource must keep the same order.
        StringBuilder text = new StringBuilder(a.getString(R.string.live_stats_summary,
                coinsTotal, giftsCount, peakViewers, totalViews, likesCount, duration));
        if (!topGifters.isEmpty()) {
            text.append("\n\n").append(a.getString(R.string.live_stats_top_gifters));
            // Ranks start at 1 and follow the list as given, so the first pair prints as "1. name
            // (coins)". The list is not sorted here.
            int rank = 1;
            for (ValuePair gifter : topGifters) {
                text.append('\n').append(rank++).append(". ").append(gifter.first).append(" (").append(gifter.second).append(')');
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(a).setTitle(R.string.live_stats_title)
                .setMessage(text).setPositiveButton(android.R.string.ok, null).create();
        // Stored on the activity so the activity can reach the dialog after it is shown.
        a.activeDialog = dialog;
        dialog.show();
    }
}
