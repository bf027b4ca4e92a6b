/*
 * Sends the new state of the post indexing switch to the server. While the shared loadingState
 * flag is true, changes are ignored. Otherwise the switch is disabled and a set_post_indexing
 * request goes out with mode on or off. The reply is handled by a PokeResponseListener wrapping a
 * NotificationSettingsAction that holds the switches, the fragment, both flags, the checked value
 * and the root view.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

import okhttp3.FormBody;

public final class PostIndexingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BooleanHolder loadingState;
    public final SwitchCompat postToggle;
    public final Context context;
    public final SettingsFragment postState;
    public final BooleanHolder otherState;
    public final SwitchCompat otherToggle;
    public final SwitchCompat thirdToggle;
    public final View rootView;

    public PostIndexingSwitchListener(BooleanHolder loadingState, SwitchCompat postToggle, Context context, SettingsFragment postState, BooleanHolder otherState, SwitchCompat otherToggle, SwitchCompat thirdToggle, View rootView) {
        this.loadingState = loadingState;
        this.postToggle = postToggle;
        this.context = context;
        this.postState = postState;
        this.otherState = otherState;
        this.otherToggle = otherToggle;
        this.thirdToggle = thirdToggle;
        this.rootView = rootView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Set set = SettingsFragment.TOP_LEVEL_SCREENS;
        compoundButton.getClass();
        // While loadingState is true, toggling sends no request and leaves the switch enabled.
        if (this.loadingState.value) {
            return;
        }
        // Disabled before sending so it cannot be flipped again while the request is pending;
        // nothing here enables it again.
        this.postToggle.setEnabled(false);
        SwitchCompat switchCompat = this.postToggle;
        SettingsFragment settingsFragment = this.postState;
        BooleanHolder booleanHolder = this.otherState;
        BooleanHolder booleanHolder2 = this.loadingState;
        SwitchCompat switchCompat2 = this.otherToggle;
        SwitchCompat switchCompat3 = this.thirdToggle;
        View view = this.rootView;
        Context context = this.context;
        context.getClass();
        NotificationSettingsAction action = new NotificationSettingsAction(switchCompat, settingsFragment, z, booleanHolder, booleanHolder2, switchCompat2, switchCompat3, view);
        Context applicationContext = context.getApplicationContext();
        // Checked sends mode=on, unchecked sends mode=off.
        FormBody body = new FormBody.Builder().add("mode", z ? "on" : "off").build();
        applicationContext.getClass();
        // The request runs on the application context, and the listener gets kind 29 together with
        // the action.
        ApiClient8.sendRequest(applicationContext, "set_post_indexing", body, new PokeResponseListener(applicationContext, 29, action));
    }
}
