/*
 * An Action whose invoke does one of two things, chosen by variant. With 0 it forwards a click to
 * the stored TextView through performClick; with any other value it sets the text to the
 * no_results string. Both paths return UnitValue.INSTANCE, except the second path with a null
 * textView, which changes nothing and returns null.
 */
package app.core;

import android.widget.TextView;

import java.util.Set;

import me.velrator.friendstime.R;

public final class ViewClickTask implements Action {
    public final TextView textView;
    public final int variant;

    public ViewClickTask(TextView textView, int variant) {
        this.variant = variant;
        this.textView = textView;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        UnitValue unitValue = UnitValue.INSTANCE;
        TextView textView = this.textView;
        switch (variant) {
            case 0:
                // performClick runs the view's click listener at once on the calling thread, if a
                // listener is set.
                textView.performClick();
                return unitValue;
            default:
                Set registered = SettingsFragment.TOP_LEVEL_SCREENS;
                if (textView != null) {
                    textView.setText(R.string.no_results);
                    return unitValue;
                }
                return null;
        }
    }
}
