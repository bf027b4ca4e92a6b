/*
 * Reacts to a privacy switch change by disabling the switch and sending the new value under
 * settingKey to update_privacy_extra through ApiClient8. The result goes to a BoolCallback that
 * wraps a SwitchSettingsListener built from the same switches, states and container.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

import okhttp3.FormBody;

public final class PrivacySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final BooleanHolder lockState;
    public final SwitchCompat toggle;
    public final Context context;
    public final String settingKey;
    public final SettingsFragment repository;
    public final BooleanHolder userState;
    public final SwitchCompat friendsSwitch;
    public final SwitchCompat notifySwitch;
    public final SwitchCompat visibleSwitch;
    public final View container;

    public PrivacySwitchListener(BooleanHolder lockState, SwitchCompat toggle, Context context, String settingKey, SettingsFragment repository, BooleanHolder userState, SwitchCompat friendsSwitch, SwitchCompat notifySwitch, SwitchCompat visibleSwitch, View container) {
        this.lockState = lockState;
        this.toggle = toggle;
        this.context = context;
        this.settingKey = settingKey;
        this.repository = repository;
        this.userState = userState;
        this.friendsSwitch = friendsSwitch;
        this.notifySwitch = notifySwitch;
        this.visibleSwitch = visibleSwitch;
        this.container = container;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Set screens = SettingsFragment.TOP_LEVEL_SCREENS;
        button.getClass();
        // Returns before the toggle is disabled, so a change made while lockState is set leaves
        // the switch enabled and sends no request.
        if (this.lockState.value) {
            return;
        }
        SwitchCompat toggle = this.toggle;
        // Disabled before sending, so the user cannot flip it again while it stays off.
        toggle.setEnabled(false);
        Context context = this.context;
        context.getClass();
        SwitchSettingsListener success = new SwitchSettingsListener(toggle, this.repository, isChecked, this.userState, this.lockState, this.friendsSwitch, this.notifySwitch, this.visibleSwitch, this.container);
        FormBody.Builder builder = new FormBody.Builder();
        // The value is sent as "1" or "0"; for example, checking the switch posts settingKey=1.
        builder.add(this.settingKey, isChecked ? "1" : "0");
        ApiClient8.sendRequest(context, "update_privacy_extra", builder.build(), new BoolCallback(success, this.settingKey, isChecked, 4));
    }
}
