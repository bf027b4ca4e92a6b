/*
 * Runs one of three self-rescheduling loops for a CountdownBannerController, each re-posting
 * itself on the controller's handler. Mode 0 redraws the remaining promo time as days, hours,
 * minutes and seconds once a second, and calls refresh when it reaches zero. Mode 1 calls refresh
 * every 30 seconds. Any other mode counts the seconds the root view is shown, calls markViewed at
 * 5 seconds and complete at 16 seconds. The task reads and writes the controller's fields directly
 * rather than through methods.
 */
package app.ui;

import android.content.Context;
import android.view.View;

/**
 * Recurring tasks of CountdownBannerController: countdown tick (mode 0),
 * periodic refresh (mode 1) and visibility tracking (other modes).
 */
public final class CountdownTickTask implements Runnable {
    public final int     mode;
    public final CountdownBannerController host;

    public CountdownTickTask(CountdownBannerController host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CountdownBannerController session = host;
                PromoInfo promo = session.promo;
                if (promo != null) {
                    long targetMillis;
                    if (promo == null) {
                        targetMillis = 0;
                    } else {
                        // Remaining time is the promo end, converted from seconds to millis, minus
                        // the current time corrected by the server clock offset; for example, an
                        // end of 1,000 s at a corrected now of 940,000 ms leaves 60,000 ms.
                        targetMillis = (promo.endsAtSeconds * 1000L) - (System.currentTimeMillis() + session.clock.serverOffsetMillis);
                    }
                    // Clamped so that an expired promo shows zeros instead of negative fields.
                    if (targetMillis < 0) targetMillis = 0;
                    // Example: 90,061 s gives 1 day, 1 hour, 1 minute and 1 second; days are not
                    // capped, so the days field can exceed two digits.
                    long totalSecs        = targetMillis / 1000;
                    int days            = (int) (totalSecs / 86400);
                    int hours           = (int) ((totalSecs % 86400) / 3600);
                    int minutes         = (int) ((totalSecs % 3600) / 60);
                    int seconds         = (int) (totalSecs % 60);
                    session.daysText.setText(String.valueOf(days));
                    session.hoursText.setText(CountdownBannerController.twoDigits(hours));
                    session.minutesText.setText(CountdownBannerController.twoDigits(minutes));
                    session.secondsText.setText(CountdownBannerController.twoDigits(seconds));
                    View countdownView = session.countdownView;
                    Context context = session.context;
                    countdownView.setContentDescription(context.getString(2131961751, days, hours, minutes));
                    // At zero the controller is asked to refresh, and the tick keeps going
                    // afterwards.
                    if (targetMillis <= 0) {
                        session.refresh();
                    }
                }
                // Rescheduling depends only on ticking, so the loop continues even while promo is
                // null; clearing ticking ends it.
                if (session.ticking) session.handler.postDelayed(this, 1000L);
                break;
            }
            case 1: {
                CountdownBannerController session2 = host;
                session2.refresh();
                // Reposts every time it runs, because this loop has no stop condition of its own.
                session2.handler.postDelayed(this, 30_000L);
                return;
            }
            default: {
                CountdownBannerController session3 = host;
                // Once stopped is set, the task neither counts nor reposts.
                if (!session3.stopped) {
                    if (session3.rootView.isShown()) {
                        // Only seconds in which the root view is shown are counted, in 1,000 ms
                        // steps that match the 1-second post delay.
                        session3.visibleMillis += 1000;
                    }
                    // The viewed flag makes markViewed fire once per controller.
                    if (!session3.viewed && session3.visibleMillis >= 5000) {
                        session3.viewed = true;
                        session3.markViewed();
                    }
                    // Reaching 16,000 ms completes and ends the loop. Otherwise the task reposts
                    // while the owner is alive, the controller is not stopped, and viewed and
                    // completed are not both set.
                    if (session3.visibleMillis >= 16000 && !session3.completed) {
                        session3.complete();
                    } else if (!session3.owner.destroyed && !session3.stopped && (!session3.viewed || !session3.completed)) {
                        session3.handler.postDelayed(this, 1000L);
                    }
                }
                return;
            }
        }
    }
}
