/*
 * Forwards a value to GratitudeActivity on its UI thread: case 0 receives a list of entries and
 * any other index a single GratitudeEntry, and both wrap it with the activity in a UiTaskRunnable4
 * handed to runOnUiThread.
 */
package app.core;

import kotlin.Unit;
import java.util.List;

import me.velrator.friendstime.GratitudeActivity;

public final class GratitudeUiUpdater implements ValueTransform {
    public final int caseIndex;
    public final GratitudeActivity activity;

    public GratitudeUiUpdater(GratitudeActivity gratitudeActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = gratitudeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        GratitudeActivity gratitudeActivity = this.activity;
        switch (caseIndex) {
            case 0:
                List entries = (List) obj;
                String[] emojis = GratitudeActivity.MOOD_EMOJIS;
                // runOnUiThread runs the task at once when already on the UI thread and otherwise
                // queues it, so the value may reach the activity after invoke returns.
                gratitudeActivity.runOnUiThread(new UiTaskRunnable4(gratitudeActivity, entries, 6));
                return unit;
            default:
                GratitudeEntry entry = (GratitudeEntry) obj;
                String[] moodEmojis = GratitudeActivity.MOOD_EMOJIS;
                gratitudeActivity.runOnUiThread(new UiTaskRunnable4(gratitudeActivity, entry, 7));
                return unit;
        }
    }
}
