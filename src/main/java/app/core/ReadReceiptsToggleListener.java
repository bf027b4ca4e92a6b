/*
 * Handles the read receipts switch by saving the new value locally and then sending it to the
 * server, with ReadReceiptCallback handling the outcome. While flagHolder.value is true, a switch
 * change causes no save, no counter bump and no request. Without an auth token, the callback gets
 * false at once instead of a request being sent.
 */
package app.core;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

public final class ReadReceiptsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BooleanHolder flagHolder;

    public final BooleanHolder pendingFlag;

    public final Context context;

    public final SwitchCompat switchView;

    public final SettingsFragment settingsStore;

    public final ViewClickTask refreshCallback;

    public ReadReceiptsToggleListener(BooleanHolder flagHolder, BooleanHolder pendingFlag, Context context, SwitchCompat switchView, SettingsFragment settingsStore, ViewClickTask refreshCallback) {
        this.flagHolder = flagHolder;
        this.pendingFlag = pendingFlag;
        this.context = context;
        this.switchView = switchView;
        this.settingsStore = settingsStore;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BooleanHolder flagHolder = this.flagHolder;
        BooleanHolder pendingFlag = this.pendingFlag;
        Context context = this.context;
        SwitchCompat switchView = this.switchView;
        SettingsFragment settingsStore = this.settingsStore;
        ViewClickTask refreshCallback = this.refreshCallback;
        Set set = SettingsFragment.TOP_LEVEL_SCREENS;

        if (!flagHolder.value) {
            // Marks a change as pending before anything is saved or sent.
            pendingFlag.value = true;
            // The preference is written at once, ahead of any server reply.
            context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("read_receipts_enabled", isChecked).apply();

            ReadReceiptCallback callback = new ReadReceiptCallback(context, isChecked, switchView, settingsStore, refreshCallback, flagHolder);

            Context appContext = context.getApplicationContext();
            // ReadReceiptSync.version rises on every toggle that passes the guard, even when no
            // request is sent.
            ReadReceiptSync.version++;

            SessionManager provider = new SessionManager(Objects.requireNonNull(appContext));
            String token = provider.getAuthToken();
            // A null or blank token skips the network call and reports false to the callback.
            if (token != null && !StringsKt.isBlank(token)) {

                String value = isChecked ? "1" : "0";
                FormBody body = new FormBody.Builder().add("send_read_receipts", value).build();

                Request request = DrawableFactory.buildPostRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_settings.php?action=update_privacy"), "Authorization", body);

                // enqueue runs the call on OkHttp's dispatcher, so SpeechSession receives the
                // response on a background thread.
                HttpClientProvider2.instance.getDefaultClient(appContext).newCall(request).enqueue(new SpeechSession(callback, appContext, isChecked));
            } else {
                callback.invoke(Boolean.FALSE);
            }
        }
    }
}
