/*
 * Runnable that applies the result of a settings save to switch widgets and then shows a banner,
 * in one of two modes set by the constructor used. Mode 0 serves NotificationSettingsActivity with
 * an SvsState result, and mode 1 serves SettingsFragment with a PrivacyDefaults result. The
 * untyped Object fields hold different things in each mode, and run() casts them back. Each mode
 * must therefore be built only through its own constructor, or a cast fails. Both modes do nothing
 * when their screen is gone: an activity that is finishing or destroyed, or a fragment that is not
 * added.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Set;

import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.ftui.FtuiSwitchRow;

public final class SwitchUpdateTask implements Runnable {
    /**
     * 0 comes from the activity constructor and 1 from the fragment constructor; run() treats any
     * value other than 0 as mode 1.
     */
    public final int mode;
    public final Object owner;
    public final Object settings;
    public final Object row;
    public final boolean checked;
    /**
     * Holds a BooleanHolder in both modes. In mode 0 it goes to applyPrefs or sets whether row2 is
     * enabled. In mode 1 it is set true when the server reports the defaults as updated.
     */
    public final Object state;
    public final Object row1;
    public final View row2;
    public final Object map;
    public final Object map1;

    /**
     * Mode 0: row is the switch whose value is restored to checked if saving fails, row1 and row2
     * are related rows, and the two maps are passed to applyPrefs together with the flag and the
     * result.
     */
    public SwitchUpdateTask(NotificationSettingsActivity notificationSettingsActivity, SvsState svsState, FtuiSwitchRow ftuiSwitchRow, boolean checked, FtuiSwitchRow ftuiSwitchRow2, FtuiSwitchRow ftuiSwitchRow3, BooleanHolder flag, HashMap hashMap, HashMap hashMap2) {
        this.mode = 0;
        this.owner = notificationSettingsActivity;
        this.settings = svsState;
        this.row = ftuiSwitchRow;
        this.checked = checked;
        this.row1 = ftuiSwitchRow2;
        this.row2 = ftuiSwitchRow3;
        this.state = flag;
        this.map = hashMap;
        this.map1 = hashMap2;
    }

    /**
     * In mode 1 the fields are reused differently: state holds the first flag, row1 the second,
     * and map1 a plain View.
     */
    public SwitchUpdateTask(SettingsFragment baseFragment, SwitchCompat switchCompat, PrivacyDefaults privacyDefaults, boolean checked, BooleanHolder flag, BooleanHolder flag2, SwitchCompat switchCompat2, SwitchCompat switchCompat3, View view) {
        this.mode = 1;
        this.owner = baseFragment;
        this.settings = switchCompat;
        this.row = privacyDefaults;
        this.checked = checked;
        this.state = flag;
        this.row1 = flag2;
        this.row2 = switchCompat2;
        this.map = switchCompat3;
        this.map1 = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object map1 = this.map1;
        Object map = this.map;
        View row2 = this.row2;
        Object row1 = this.row1;
        boolean checked = this.checked;
        Object row = this.row;
        Object settings = this.settings;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                NotificationSettingsActivity activity = (NotificationSettingsActivity) owner;
                SvsState svsState = (SvsState) settings;
                FtuiSwitchRow switchRow = (FtuiSwitchRow) row;
                FtuiSwitchRow switchRow1 = (FtuiSwitchRow) row1;
                FtuiSwitchRow switchRow2 = (FtuiSwitchRow) row2;
                HashMap hashMap = (HashMap) map;
                HashMap hashMap1 = (HashMap) map1;
                int defaultMode = NotificationSettingsActivity.DEFAULT_STATE;
                // Skips all work once the activity is closing, so no view is changed and no banner
                // is shown on a finished screen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    BooleanHolder state = (BooleanHolder) this.state;
                    // A non-null SvsState is treated as a successful save; null takes the failure
                    // branch, where row2 is re-enabled only if state.value is true.
                    if (svsState != null) {
                        NotificationSettingsActivity.Companion.applyPrefs(state, hashMap, hashMap1, svsState);
                        String string = activity.getString(2131964679);
                        string.getClass();
                        MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    } else {
                        // Saving failed: restore the previous switch state.
                        switchRow.setChecked(checked);
                        switchRow1.setEnabled(true);
                        switchRow2.setEnabled(state.value);
                        String string = activity.getString(2131964673);
                        string.getClass();
                        MessageBanner.showError(activity, string);
                    }
                }
                return;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) owner;
                SwitchCompat mainSwitch = (SwitchCompat) settings;
                PrivacyDefaults defaults = (PrivacyDefaults) row;
                BooleanHolder flag = (BooleanHolder) row1;
                SwitchCompat switch1 = (SwitchCompat) row2;
                SwitchCompat switch2 = (SwitchCompat) map;
                View view = (View) map1;
                Set keys = SettingsFragment.TOP_LEVEL_SCREENS;
                // When the fragment is not added, nothing runs, not even re-enabling mainSwitch.
                if (fragment.isAdded()) {
                    // mainSwitch is enabled again before the result is checked, so it becomes
                    // usable on success and on failure alike.
                    mainSwitch.setEnabled(true);
                    // A null result and a result with success false both skip this block and reach
                    // the revert at the end.
                    if (defaults != null) {
                        boolean updated = defaults.updated;
                        boolean enabled = defaults.enabled;
                        if (defaults.success) {
                            BooleanHolder state = (BooleanHolder) this.state;
                            // Trace: checked true and updated true applies the lock and shows the
                            // first message. Checked true, updated false and enabled false forces
                            // the switch off. With checked false, updated true and enabled false,
                            // the switch is set off, state becomes true, the lock is applied and
                            // the plain message follows.
                            if (checked && updated) {
                                state.value = true;
                                SettingsFragment.setCheckedSilently(flag, mainSwitch, enabled);
                                SettingsFragment.applyPrivacyLock(state, switch1, switch2, mainSwitch, flag, view);
                                Context context = fragment.requireContext();
                                String string = fragment.getString(2131966032);
                                string.getClass();
                                MessageBanner.showWithDefaults(context, string, null, 0L, 12);
                                return;
                            }
                            if (checked && !enabled) {
                                SettingsFragment.setCheckedSilently(flag, mainSwitch, false);
                                Context context = fragment.requireContext();
                                String string = fragment.getString(2131966033);
                                string.getClass();
                                MessageBanner.showWithDefaults(context, string, null, 0L, 12);
                                return;
                            }
                            SettingsFragment.setCheckedSilently(flag, mainSwitch, enabled);
                            if (updated) {
                                state.value = true;
                                SettingsFragment.applyPrivacyLock(state, switch1, switch2, mainSwitch, flag, view);
                            }
                            Context context = fragment.requireContext();
                            String quantityString;
                            // count both picks the plural form and fills the single format
                            // argument, so counts of 1 and 3 can produce differently worded
                            // banners.
                            if (enabled) {
                                Resources resources = fragment.getResources();
                                Object[] formatArgs = new Object[1];
                                int count = defaults.count;
                                formatArgs[0] = count;
                                quantityString = resources.getQuantityString(2131820569, count, formatArgs);
                            } else {
                                quantityString = fragment.getString(2131966034);
                            }
                            quantityString.getClass();
                            MessageBanner.showWithDefaults(context, quantityString, null, 0L, 12);
                            return;
                        }
                    }
                    // Request failed: revert the switch to its previous state.
                    SettingsFragment.setCheckedSilently(flag, mainSwitch, !checked);
                    Context context = fragment.requireContext();
                    String string = fragment.getString(2131951904);
                    string.getClass();
                    MessageBanner.showError(context, string);
                }
                return;
            }
        }
    }
}
