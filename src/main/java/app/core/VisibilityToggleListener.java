/*
 * Switch listener for two privacy settings, chosen by kind: kind 0 hides online status and kind 1
 * hides the daily streak. On a change it saves the value to preferences at once, sets busyFlag,
 * and sends a bearer-authenticated form POST whose result goes to a PrivacyToggleListener. Without
 * an access token, that listener gets false straight away and no request is made. While guard is
 * true, changes are ignored and nothing is sent. The two constructors differ only in argument
 * order, which selects the kind.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Also handed to each PrivacyToggleListener this class creates.
     */
    public final BooleanHolder guard;
    public final BooleanHolder busyFlag;
    public final SettingsFragment fragment;
    public final SwitchCompat toggle;
    public final Context context;

    public VisibilityToggleListener(BooleanHolder guard, BooleanHolder busyFlag, SettingsFragment fragment, Context context, SwitchCompat toggle) {
        this.kind = 0;
        this.guard = guard;
        this.busyFlag = busyFlag;
        this.fragment = fragment;
        this.context = context;
        this.toggle = toggle;
    }

    public VisibilityToggleListener(BooleanHolder guard, BooleanHolder busyFlag, SettingsFragment fragment, SwitchCompat toggle, Context context) {
        this.kind = 1;
        this.guard = guard;
        this.busyFlag = busyFlag;
        this.fragment = fragment;
        this.toggle = toggle;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        String str;
        int i = this.kind;
        HttpClientProvider2 clients = HttpClients.instance;
        BooleanHolder fieldGuard = this.guard;
        BooleanHolder busyFlag = this.busyFlag;
        switch(i) {
            case 0:
                Set topLevelScreens = SettingsFragment.TOP_LEVEL_SCREENS;
                compoundButton.getClass();
                // The preference is written before the server answers, so the local value already
                // holds the new state when the callback runs.
                if (!fieldGuard.value) {
                    busyFlag.value = true;
                    SettingsFragment settingsFragment = this.fragment;
                    Context requireContext = settingsFragment.requireContext();
                    requireContext.getClass();
                    SharedPreferences sharedPreferences = requireContext.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0);
                    sharedPreferences.edit().putBoolean("hide_online_status", z).apply();
                    Context context = settingsFragment.requireContext();
                    context.getClass();
                    PrivacyToggleListener authCallback = new PrivacyToggleListener(this.context, z, this.toggle, settingsFragment, this.guard);
                    String accessToken = DrawableFactory.getAccessToken(context);
                    if (accessToken == null) {
                        authCallback.invoke(Boolean.FALSE);
                    } else {
                        // The server field is "enabled", the inverse of the switch: hiding (true)
                        // sends "0" and showing sends "1".
                        String str2 = !z ? "1" : "0";
                        FormBody body = new FormBody.Builder().add("enabled", str2).build();
                        Request request = DrawableFactory.buildRequest("Bearer ", accessToken, AppHelpers5.newRequestBuilder("https://app.example/ajax/activity_status.php?action=toggle_visibility"), "Authorization", body);
                        // Sent asynchronously through the default client, with
                        // CallbackDispatcher13 wrapped around the callback.
                        clients.getDefaultClient(context).newCall(request).enqueue(new CallbackDispatcher13(6, authCallback));
                    }
                }
                return;
            default:
                Set topLevelScreens1 = SettingsFragment.TOP_LEVEL_SCREENS;
                compoundButton.getClass();
                if (!fieldGuard.value) {
                    busyFlag.value = true;
                    SettingsFragment settingsFragment = this.fragment;
                    Context requireContext = settingsFragment.requireContext();
                    requireContext.getClass();
                    // Unlike kind 0, this reads the preference file through the fragment's context
                    // directly rather than its application context.
                    SharedPreferences sharedPreferences = requireContext.getSharedPreferences("friendstime_streak_prefs", 0);
                    sharedPreferences.edit().putBoolean("hide_daily_streak", z).apply();
                    Context context = settingsFragment.requireContext();
                    context.getClass();
                    // The arguments are passed in a different order than in kind 0, and the order
                    // selects which PrivacyToggleListener constructor is used.
                    PrivacyToggleListener authCallback = new PrivacyToggleListener(this.toggle, this.context, z, settingsFragment, this.guard);
                    String accessToken = DrawableFactory.getAccessToken(context);
                    if (accessToken == null) {
                        authCallback.invoke(Boolean.FALSE);
                    } else {
                        // Here the field is "hidden" and matches the switch directly: true sends
                        // "1".
                        if (z) {
                            str = "1";
                        } else {
                            str = "0";
                        }
                        FormBody body = new FormBody.Builder().add("hidden", str).build();
                        Request request = DrawableFactory.buildRequest("Bearer ", accessToken, AppHelpers5.newRequestBuilder("https://app.example/ajax/streak_visibility.php?action=toggle"), "Authorization", body);
                        clients.getDefaultClient(context).newCall(request).enqueue(new ApiResponseHandler3(12, authCallback));
                    }
                }
                return;
        }
    }
}
