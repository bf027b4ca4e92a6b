/*
 * Applies the result of a notification toggle request on the settings screen, with mode choosing
 * which switch it concerns. If the activity is finishing or destroyed, neither branch does
 * anything. Otherwise each branch clears its flag. On success it shows a confirmation banner for
 * the new state; on failure it turns the switch back and shows the given or a default error. Each
 * branch ends by refreshing the switch states.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.ftui.FtuiSwitchRow;

public final class SettingsUpdateTask implements Runnable {

    public final NotificationSettingsActivity activity;

    public final String errorMessage;

    public final int mode;

    public final boolean success;

    public final boolean checked;

    public SettingsUpdateTask(NotificationSettingsActivity activity, boolean success,
                              boolean checked, String errorMessage, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.success = success;
        this.checked = checked;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String errorMsg = this.errorMessage;
        boolean checked = this.checked;
        boolean success = this.success;
        // Mode 0 handles fallbackSwitch and isLimited; every other mode handles mainSwitch,
        // isBlocked and autoRefresh.
        switch (mode) {
            case 0: {
                NotificationSettingsActivity activity = this.activity;
                // The guard keeps a result that arrives after the screen is closing from touching
                // its views.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.isLimited = false;
                    if (success) {
                        // The message resource is picked by the new checked value, so the banner
                        // describes the state just applied.
                        String string = activity.getString(checked ? 2131960258 : 2131960257);
                        MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    } else {
                        FtuiSwitchRow switchRow = activity.fallbackSwitch;
                        if (switchRow != null) {
                            // On failure the switch is set to the opposite of the requested value,
                            // reverting the toggle in the UI.
                            switchRow.setChecked(!checked);
                        }
                        // A null error message falls back to the same default string that the
                        // other branch uses.
                        if (errorMsg == null) {
                            errorMsg = activity.getString(2131960250);
                        }
                        MessageBanner.showError(activity, errorMsg);
                    }
                    // Runs after both success and failure, so the switches reflect the final
                    // flags.
                    activity.updateSwitchStates();
                }
                return;
            }
            default: {
                NotificationSettingsActivity activity = this.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.isBlocked = false;
                    if (success) {
                        // Only this branch stores the new value. It then notifies the adapter so
                        // every row rebinds against it.
                        activity.autoRefresh = checked;
                        RecyclerView rv = activity.recycler;
                        // recycler must be initialised before this task runs; otherwise the
                        // uninitialised-property exception is thrown.
                        if (rv == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter = rv.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        String string = activity.getString(checked ? 2131960254 : 2131960253);
                        MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    } else {
                        FtuiSwitchRow switchRow = activity.mainSwitch;
                        if (switchRow != null) {
                            switchRow.setChecked(!checked);
                        }
                        if (errorMsg == null) {
                            errorMsg = activity.getString(2131960250);
                        }
                        MessageBanner.showError(activity, errorMsg);
                    }
                    activity.updateSwitchStates();
                }
                return;
            }
        }
    }
}
