/*
 * Applies a notification settings switch from the activity it is bound to, with kind choosing the
 * setting. Kinds 0 and 1 only write local SharedPreferences, and kind 0 also cancels shown message
 * notifications and empties the in-memory message caches when text is turned off. Kind 2 and the
 * default branch send the new value to the server through the activity's NotificationPrefsClient,
 * each guarded by a busy flag on the activity so further toggles are ignored until the answer
 * arrives. Answers are applied on the UI thread through runOnUiThread.
 */
package app.ui;


import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;

import me.velrator.friendstime.NotificationSettingsActivity;

import okhttp3.FormBody;
import app.core.ChatCache;
import app.core.MessageBanner;
import app.core.NotificationCache;
import app.core.NotificationPrefsClient;
import app.core.SettingsUpdateTask;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsHandler implements ValueTransform {

    /**
     * 0 stores the text preview switch, 1 the in-app switch, 2 sends email_all, and any other
     * value sends email_no_content.
     */
    public final int kind;

    /**
     * Used both as the Context for preferences and services and for its switch state and client
     * fields.
     */
    public final NotificationSettingsActivity target;

    public NotificationSettingsHandler(NotificationSettingsActivity notificationSettingsActivity, int i) {
        this.kind = i;
        this.target = notificationSettingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 0:
                final Context ctx = this.target;
                boolean showText = ((Boolean) obj).booleanValue();
                try {
                    // A failed preference write is ignored; apply writes in the background.
                    ctx.getApplicationContext().getSharedPreferences("ft_notif_text", 0).edit().putBoolean("zeige_text", showText).apply();
                } catch (Throwable unused) {
                }
                if (!showText) {
                    // hide existing message notifications so their text is no longer visible
                    try {
                        // The set gathers ids from both caches plus every active notification of
                        // category msg, so each id is cancelled once even when it appears in
                        // several places.
                        Object systemService = ctx.getApplicationContext().getSystemService("notification");
                        NotificationManager notificationManager = (NotificationManager) systemService;
                        HashSet hashSet = new HashSet(((AbstractMap) NotificationCache.messageHistories).keySet());
                        hashSet.addAll(((AbstractMap) NotificationCache.conversations).keySet());
                        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                        int length = activeNotifications.length;
                        while (i < length) {
                            StatusBarNotification statusBarNotification = activeNotifications[i];
                            if (Intrinsics.areEqual(statusBarNotification.getNotification().category, "msg")) {
                                hashSet.add(Integer.valueOf(statusBarNotification.getId()));
                            }
                            i++;
                        }
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            notificationManager.cancel(((Number) next).intValue());
                        }
                    } catch (Throwable unused2) {
                    }
                    // Runs even when cancelling threw, so the caches are emptied in every case
                    // where text was turned off.
                    NotificationCache.messageHistories.clear();
                    NotificationCache.conversations.clear();
                    // The decrypted message texts held in memory go as well.
                    AbstractMap abstractMap = ChatCache.cache;
                    synchronized (abstractMap) {
                        abstractMap.clear();
                    }
                }
                return VoidValue.INSTANCE;
            case 1:
                final Context ctx2 = this.target;
                boolean inAppEnabled = ((Boolean) obj).booleanValue();
                // Stores in_app_enabled, then shows a toast whose text differs for on and off.
                SharedPreferences sharedPreferences = ctx2.getSharedPreferences("birthday_card_prefs", 0);
                sharedPreferences.edit().putBoolean("in_app_enabled", inAppEnabled).apply();
                String string = ctx2.getString(inAppEnabled ? 2131960157 : 2131960156);
                ToastHelper.show(ctx2, string, null, 0L, 12);
                return VoidValue.INSTANCE;
            case 2:
                NotificationSettingsActivity notificationSettingsActivity = this.target;
                boolean emailAll = ((Boolean) obj).booleanValue();
                // isLimited works as the busy flag: while it is set a toggle does nothing, and
                // switches are refreshed right after it is set.
                if (!notificationSettingsActivity.isLimited) {
                    notificationSettingsActivity.isLimited = true;
                    notificationSettingsActivity.updateSwitchStates();
                    NotificationPrefsClient notificationPrefsSaver = notificationSettingsActivity.client;
                    if (notificationPrefsSaver == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // The server receives "1" or "0"; the answer is applied on the main thread with
                    // the requested value (SettingsUpdateTask mode 0 clears isLimited).
                    notificationPrefsSaver.savePrefs(new FormBody.Builder().add("email_all", emailAll ? "1" : "0"), (success, message) -> {
                        // A null success counts as failure, and emailEnabled is updated only on
                        // success, on the callback's thread, before the UI task runs.
                        boolean ok = Boolean.TRUE.equals(success);
                        if (ok) {
                            notificationPrefsSaver.emailEnabled = emailAll;
                        }
                        notificationSettingsActivity.runOnUiThread(new SettingsUpdateTask(notificationSettingsActivity, ok, emailAll, (String) message, 0));
                        return VoidValue.INSTANCE;
                    });
                }
                return VoidValue.INSTANCE;
            default:
                NotificationSettingsActivity notificationSettingsActivity2 = this.target;
                boolean emailNoContent = ((Boolean) obj).booleanValue();
                // Same guard pattern as kind 2, using savingEmailNoContent as the busy flag.
                if (!notificationSettingsActivity2.savingEmailNoContent) {
                    notificationSettingsActivity2.savingEmailNoContent = true;
                    notificationSettingsActivity2.updateSwitchStates();
                    NotificationPrefsClient notificationPrefsSaver2 = notificationSettingsActivity2.client;
                    if (notificationPrefsSaver2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // The flag is cleared on the main thread; a failure shows the server's message.
                    notificationPrefsSaver2.savePrefs(new FormBody.Builder().add("email_no_content", emailNoContent ? "1" : "0"), (success, message) -> {
                        notificationSettingsActivity2.runOnUiThread(() -> {
                            // A finishing or destroyed activity is left untouched, including the
                            // busy flag.
                            if (notificationSettingsActivity2.isFinishing() || notificationSettingsActivity2.isDestroyed()) {
                                return;
                            }
                            notificationSettingsActivity2.savingEmailNoContent = false;
                            if (!Boolean.TRUE.equals(success)) {
                                // Falls back to a fixed string resource when the server sent no
                                // message.
                                MessageBanner.showError(notificationSettingsActivity2, message != null ? (String) message : notificationSettingsActivity2.getString(2131960250));
                            }
                            // Refreshes the switches after the flag is cleared, on success and on
                            // failure.
                            notificationSettingsActivity2.updateSwitchStates();
                        });
                        return VoidValue.INSTANCE;
                    });
                }
                return VoidValue.INSTANCE;
        }
    }
}
