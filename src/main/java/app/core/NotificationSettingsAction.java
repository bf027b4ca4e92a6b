/*
 * Transform that gets a loaded settings value and hands the screen update to the UI thread; the
 * return value is only the unit marker. Each constructor fixes the mode and decides what the
 * shared Object fields hold. Mode 0 serves the notification settings activity with three switch
 * rows and two HashMaps, and expects an SvsState. Mode 1 serves SettingsFragment with several
 * SwitchCompats, a View and two BooleanHolders, and expects PrivacyDefaults. Passing the wrong
 * value type for the mode fails at the cast.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.HashMap;
import java.util.Set;

import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.ftui.FtuiSwitchRow;

public final class NotificationSettingsAction implements ValueTransform {

    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so one field can
     * hold the activity in mode 0 and a SwitchCompat in mode 1.
     */
    public final KeyEvent.Callback activity;
    public final Object row, row1;
    public final View view;
    public final boolean enabled;
    public final BooleanHolder result;
    public final Object map, map1;

    public NotificationSettingsAction(NotificationSettingsActivity activity, FtuiSwitchRow row, boolean enabled, FtuiSwitchRow row1, FtuiSwitchRow view, BooleanHolder result, HashMap map, HashMap map1) {
        mode = 0;
        this.activity = activity;
        this.row = row;
        this.enabled = enabled;
        this.row1 = row1;
        this.view = view;
        this.result = result;
        this.map = map;
        this.map1 = map1;
    }

    /**
     * Here the parameters' names do not match their meaning: activity is a SwitchCompat, and row1
     * is a BooleanHolder.
     */
    public NotificationSettingsAction(SwitchCompat activity, SettingsFragment row, boolean enabled, BooleanHolder result, BooleanHolder row1, SwitchCompat view, SwitchCompat map, View map1) {
        mode = 1;
        this.activity = activity;
        this.row = row;
        this.enabled = enabled;
        this.result = result;
        this.row1 = row1;
        this.view = view;
        this.map = map;
        this.map1 = map1;
    }

    @Override
    public final Object invoke(Object privacy) {
        switch (mode) {
            case 0:
                NotificationSettingsActivity activity = (NotificationSettingsActivity) this.activity;
                FtuiSwitchRow key = (FtuiSwitchRow) this.row;
                FtuiSwitchRow category = (FtuiSwitchRow) this.row1;
                // This local is the third switch row taken from the view field. The BooleanHolder
                // field of the same name is passed separately as this.result.
                FtuiSwitchRow result = (FtuiSwitchRow) this.view;
                HashMap key1 = (HashMap) this.map;
                HashMap category1 = (HashMap) this.map1;
                SvsState prefs = (SvsState) privacy;

                int defaultState = NotificationSettingsActivity.DEFAULT_STATE;
                // The update runs through runOnUiThread, so it runs right away on the main thread
                // and is posted there from any other thread.
                activity.runOnUiThread(new SwitchUpdateTask(
                        activity, prefs, key, enabled, category,
                        result, this.result, key1, category1
                ));
                return UnitValue.INSTANCE;
            default:
                SwitchCompat row1 = (SwitchCompat) this.activity;
                SettingsFragment map = (SettingsFragment) this.row;
                BooleanHolder view = (BooleanHolder) this.row1;
                SwitchCompat activity1 = (SwitchCompat) this.view;
                SwitchCompat prefsView = (SwitchCompat) this.map;
                View defaults = (View) this.map1;
                PrivacyDefaults result1 = (PrivacyDefaults) privacy;

                Set TOP_LEVEL_SCREENS = SettingsFragment.TOP_LEVEL_SCREENS;
                // Posting through the switch's own view queue runs the update on the UI thread
                // after this call returns.
                row1.post(new SwitchUpdateTask(map, row1, result1, enabled, this.result, view,
                        activity1, prefsView, defaults));

                return UnitValue.INSTANCE;
        }
    }
}
