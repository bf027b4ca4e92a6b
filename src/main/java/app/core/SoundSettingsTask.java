/*
 * Background and UI steps for the sound settings screen, chosen by mode. Mode 0 creates the
 * notification channels and ignores any failure. Any mode other than 0 or 1 runs
 * KlangRepository.sync and then posts a mode 1 task to the UI thread, which refreshes the row
 * values and notification status unless the activity is finishing.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.KlangEinstellungenActivity;
import app.ui.NotificationChannels2;

public final class SoundSettingsTask implements Runnable {

    public final int mode;
    public final KlangEinstellungenActivity activity;

    public SoundSettingsTask(KlangEinstellungenActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        KlangEinstellungenActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
                try {
                    List channels = NotificationChannels.CHANNEL_SPECS;
                    Context applicationContext = activity.getApplicationContext();
                    applicationContext.getClass();
                    // Any Throwable from channel creation is swallowed, so this step never fails
                    // its caller.
                    NotificationChannels.createChannels(applicationContext);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 1: {
                int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;

                // The activity may be closing by the time the posted task runs; returning early
                // then avoids updating a screen that is going away.
                if (activity.isFinishing()) return;
                activity.refreshRowValues();
                activity.refreshNotificationStatus();
                return;
            }
            default: {
                int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
                AtomicBoolean syncing = KlangRepository.syncing;
                Context applicationContext = activity.getApplicationContext();
                applicationContext.getClass();
                // sync runs on whatever thread executes this task, before the UI refresh is
                // posted.
                KlangRepository.sync(applicationContext);
                // Posting through runOnUiThread orders the refresh after sync has returned and
                // keeps view updates on the UI thread.
                activity.runOnUiThread(new SoundSettingsTask(activity, 1));
                return;
            }
        }
    }
}
