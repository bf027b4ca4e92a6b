package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import me.velrator.friendstime.TourActivity;

/**
 * The text watcher of one stop field of the tour screen: every edit is written back into
 * stops[index], without rebuilding the rows, so typing never recreates the field.
 */
public final class TourStopWatcher implements TextWatcher {
    public final int index;
    public final TourActivity activity;

    public TourStopWatcher(int index, TourActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A stop removed meanwhile leaves this index behind; the edit then has no slot to go to.
        if (index < activity.stops.size()) {
            activity.stops.set(index, s != null ? s.toString() : "");
        }
    }
}
