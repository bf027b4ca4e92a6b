/*
 * Saves one notification preference when its switch is flipped; kind 0 handles a push type and
 * kind 1 an email type. Each flip updates the preference's enabled flag, adds its type to the
 * activity's pending set for that channel and disables the switch. It then sends one form field
 * through the activity's NotificationPrefsClient, with a PrefSaveCallback to receive the result. A
 * locked preference, or a type still in the pending set, is ignored.
 */
package app.core;

import android.widget.CompoundButton;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


import me.velrator.friendstime.NotificationSettingsActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final NotificationPref item;
    public final NotificationSettingsActivity activity;
    public final SwitchRowHolder holder;

    /**
     * The item-first argument order selects kind 0, the push switch; the activity-first
     * constructor selects kind 1, the email switch.
     */
    public NotificationToggleListener(NotificationPref item, NotificationSettingsActivity activity, SwitchRowHolder holder) {
        this.kind = 0;
        this.item = item;
        this.activity = activity;
        this.holder = holder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0: {
                NotificationSettingsActivity pushActivity = this.activity;
                NotificationPref pushPreferenceState = this.item;
                SwitchRowHolder switchRowHolder = this.holder;
                HashSet pending = pushActivity.pendingPushTypes;
                // Locked preferences, and types whose save is still pending, are skipped before
                // any state changes.
                if (pushPreferenceState.locked || pending.contains(pushPreferenceState.type)) {
                    return;
                }
                // The model is updated before the request is sent, so it already holds the new
                // value when the save starts.
                pushPreferenceState.enabled = z;
                pending.add(pushPreferenceState.type);
                switchRowHolder.firstSwitch.setEnabled(false);
                NotificationPrefsClient client = pushActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The map has one entry keyed by type: flipping type t on sends the field
                // types[t]=1, and flipping it off sends types[t]=0.
                Map map = Collections.singletonMap(pushPreferenceState.type, z);
                PrefSaveCallback callback = new PrefSaveCallback(pushActivity, pushPreferenceState, z, 1);
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    boolean enabled = (Boolean) entry.getValue();
                    builder.add(StringConcat.concat("types[", key, "]"), enabled ? "1" : "0");
                }
                client.savePrefs(builder, callback);
                return;
            }
            default: {
                NotificationSettingsActivity emailActivity = this.activity;
                NotificationPref emailPreferenceState = this.item;
                SwitchRowHolder switchRowHolder2 = this.holder;
                HashSet pending = emailActivity.pendingEmailTypes;
                // Email toggles are only handled once the activity is ready and autoRefresh is
                // set.
                if (!emailActivity.isReady || !emailActivity.autoRefresh) {
                    return;
                }
                if (emailPreferenceState.emailLocked || pending.contains(emailPreferenceState.type)) {
                    return;
                }
                emailPreferenceState.emailEnabled = z;
                pending.add(emailPreferenceState.type);
                // The second switch of the row is the email switch; the push branch disables the
                // first switch instead.
                switchRowHolder2.secondSwitch.setEnabled(false);
                NotificationPrefsClient client = emailActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                Map map = Collections.singletonMap(emailPreferenceState.type, z);
                // The last PrefSaveCallback argument is 0 here and 1 in the push branch.
                PrefSaveCallback callback = new PrefSaveCallback(emailActivity, emailPreferenceState, z, 0);
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    boolean enabled = (Boolean) entry.getValue();
                    // Email fields use the emails[t] form instead of types[t].
                    builder.add(StringConcat.concat("emails[", key, "]"), enabled ? "1" : "0");
                }
                client.savePrefs(builder, callback);
                return;
            }
        }
    }

    public NotificationToggleListener(NotificationSettingsActivity activity, NotificationPref item, SwitchRowHolder holder) {
        this.kind = 1;
        this.activity = activity;
        this.item = item;
        this.holder = holder;
    }
}
