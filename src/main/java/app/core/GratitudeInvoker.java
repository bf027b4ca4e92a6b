/*
 * Serves two callbacks of a gratitude screen for a single entry, with the mode chosen at
 * construction. Mode 0 takes the clicked View and opens a delete confirmation dialog for the
 * entry. Any other mode takes a Boolean result and hands it, with the entry, to an ActivityTask
 * run on the UI thread. Both return the Unit value.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import me.velrator.friendstime.GratitudeActivity;

public final class GratitudeInvoker implements ValueTransform {
    public final int mode;
    public final GratitudeActivity activity;
    public final GratitudeEntry item;
    public GratitudeInvoker(GratitudeActivity gratitudeActivity, GratitudeEntry gratitudeEntry, int i10) {
        this.mode = i10;
        this.activity = gratitudeActivity;
        this.item = gratitudeEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        int i10 = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        GratitudeEntry gratitudeEntry = this.item;
        switch (i10) {
            case 0: {
                View view = (View) obj;
                String[] moodEmojis = GratitudeActivity.MOOD_EMOJIS;
                view.getClass();
                // Entries whose id is already in deletingIds get no dialog, so a repeated tap
                // during deletion cannot start a second delete.
                if (!this.activity.deletingIds.contains(gratitudeEntry.id)) {
                    String string = this.activity.getString(2131955621);
                    string.getClass();
                    String string2 = this.activity.getString(2131965295);
                    string2.getClass();
                    String string3 = this.activity.getString(2131955619);
                    string3.getClass();
                    String string4 = this.activity.getString(2131951925);
                    // The CallbackDispatcher carries the activity and the entry, so whichever
                    // option is chosen acts on this exact entry.
                    ft.DialogHelper.showOptionsDialog(this.activity, string, string2, string3, string4, "\ud83d\uddd1\ufe0f", true, false, null, new CallbackDispatcher(this.activity, gratitudeEntry, 26), 384);
                    return unit;
                }
                return unit;
            }
            default: {
                boolean found = ((Boolean) obj).booleanValue();
                String[] moodEmojis = GratitudeActivity.MOOD_EMOJIS;
                Activity activity = this.activity;
                // Posting through runOnUiThread keeps the activity update on the main thread,
                // whichever thread delivered the result.
                activity.runOnUiThread(new ActivityTask(activity, gratitudeEntry, found, 17));
                return unit;
            }
        }
    }
}
