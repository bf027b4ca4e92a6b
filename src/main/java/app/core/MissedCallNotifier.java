/*
 * Posts missed-call notifications and keeps a per-notification memo in the private preferences
 * file ft_klingel_memo. Each memo is JSON stored under the key a_ plus the notification id,
 * holding caller u, name n, call type t, timestamp ts and shown flag g. showMissedCallNotification
 * fills missing arguments from the memo, posts at most once per memo, then saves the memo and
 * marks it shown. All storage and posting errors are swallowed.
 */
package app.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import me.velrator.friendstime.AnrufRueckrufActivity;

import org.json.JSONObject;

public abstract class MissedCallNotifier {
    /**
     * Returns null when no memo exists or its JSON fails to parse. Missing fields default to
     * callerId 0, a null name (a blank name also becomes null), type audio and shown false.
     */
    public static Memo loadMemo(final int notifId, final Context context) {
        try {
            // Reading through the application context means every component reads the same
            // preferences file; mode 0 keeps it private.
            final String string = context.getApplicationContext().getSharedPreferences("ft_klingel_memo", 0).getString("a_" + notifId, (String) null);
            if (string != null) {
                final JSONObject jsonObject = new JSONObject(string);
                final int optInt = jsonObject.optInt("u");
                final String s = jsonObject.optString("n");
                final String name = !StringUtils.isBlank(s) ? s : null;
                return new Memo(notifId, optInt, name, jsonObject.optString("t", "audio"), jsonObject.optBoolean("g"));
            } else {
                return null;
            }
        } catch (final Throwable t) {
            return null;
        }
    }

    /**
     * Sets g to true on an existing memo. A missing memo is not created, and any failure is
     * ignored.
     */
    public static void markMemoGranted(final int notifId, final Context context) {
        try {
            final SharedPreferences sharedPreferences = context.getSharedPreferences("ft_klingel_memo", 0);
            final String string = sharedPreferences.getString("a_" + notifId, (String) null);
            if (string != null) {
                sharedPreferences.edit().putString("a_" + notifId, new JSONObject(string).put("g", true).toString()).apply();
            }
        } catch (final Throwable t) {
        }
    }

    /**
     * Does nothing for notifId 0 or below, so only positive ids are remembered.
     */
    public static void saveMemo(final Context context, String name, final int notifId, final int callerId, final String type) {
        if (notifId > 0) {
            try {
                final Context applicationContext = context.getApplicationContext();
                final SharedPreferences prefs = applicationContext.getSharedPreferences("ft_klingel_memo", 0);
                final long now = System.currentTimeMillis();
                final SharedPreferences.Editor editor = prefs.edit();
                final Map<String, ?> all = prefs.getAll();
                // Drop memos older than one day
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    long ts = 0L;
                    try {
                        // A value that is not JSON text, or not a String, keeps ts at 0 and is
                        // pruned as stale. 86400000 ms is 24 hours.
                        ts = new JSONObject((String) value).optLong("ts");
                    } catch (final Throwable t) {
                    }
                    if (now - ts > 86400000L) {
                        // Removals sit in the same editor until the apply below, so loadMemo can
                        // still read this id's memo even if it is about to be pruned.
                        editor.remove(key);
                    }
                }
                final Memo old = loadMemo(notifId, context);
                // The shown flag carries over from the previous memo, so re-saving never resets
                // it: an old g=true stays true.
                final JSONObject json = new JSONObject().put("u", callerId).put("t", type).put("ts", now)
                        .put("g", old != null && old.shown);
                // A null name keeps the stored name. A blank name is not written, so n drops out
                // of the new JSON.
                if (name == null) {
                    name = old != null ? old.name : null;
                }
                if (name != null && !StringUtils.isBlank(name)) {
                    json.put("n", name);
                }
                editor.putString("a_" + notifId, json.toString()).apply();
            } catch (final Throwable t) {
            }
        }
    }

    public static void showMissedCallNotification(final Context context, final String name, final int notifId, int callerId, final String type) {
        final Context applicationContext = context.getApplicationContext();
        final Memo memo = loadMemo(notifId, applicationContext);
        // Proceeds only when there is no memo or it is not yet shown. This gives one notification
        // per notifId while its memo lasts; with notifId 0 nothing is stored, so repeated calls
        // can post again.
        if (memo == null || !memo.shown) {
            // Missing arguments come from the memo: a callerId of 0 or less, a null or blank name,
            // and a null type each take the stored value. Type falls back to audio last.
            if (callerId <= 0) {
                callerId = memo != null ? memo.callerId : 0;
            }
            String displayName;
            if (name != null && !StringUtils.isBlank(name)) {
                displayName = name;
            } else {
                displayName = memo != null ? memo.name : null;
            }
            String callType;
            if (type == null) {
                callType = memo != null ? memo.type : null;
                if (callType == null) {
                    callType = "audio";
                }
            } else {
                callType = type;
            }
            // A failure anywhere below leaves the memo unmarked, so a later call can try again.
            try {
                // Channels are created before the enabled check. If the missed_call channel is
                // disabled, nothing is posted and no memo is written.
                NotificationChannels.createChannels(applicationContext);
                final String channelId = NotificationChannels.channelForType("missed_call");
                if (NotificationChannels.isChannelEnabled(applicationContext, channelId)) {
                    // Without a positive notifId, callerId becomes the base. For example, notifId
                    // 0 and callerId 42 give notification id 98042 and action request code 98043.
                    final int baseId = notifId > 0 ? notifId : callerId;
                    // Missed-call notifications use ids offset by 98000
                    final int notificationId = baseId + 98000;
                    final String text;
                    if (displayName != null) {
                        // Video strings are used only when callType equals video; any other value
                        // gets the audio strings. A variant that includes the name is used when a
                        // display name is known.
                        text = applicationContext.getString(callType.equals("video") ? 2131963306 : 2131963303, displayName);
                    } else {
                        text = applicationContext.getString(callType.equals("video") ? 2131963305 : 2131963302);
                    }
                    final NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, channelId)
                            .setSmallIcon(2131755008).setContentTitle(applicationContext.getString(2131963304))
                            .setContentText(text).setCategory("missed_call").setPriority(0).setAutoCancel(true);
                    // The tap target and call-back action both need a peer, so with callerId 0 the
                    // notification has neither.
                    if (callerId > 0) {
                        // Using the notification id as request code gives each missed call its own
                        // PendingIntent. 201326592 combines FLAG_IMMUTABLE and
                        // FLAG_UPDATE_CURRENT.
                        builder.setContentIntent(PendingIntent.getActivity(applicationContext, notificationId,
                                DeepLinkRouter.buildNotificationIntent(applicationContext,
                                        new NotifTarget("message", callerId, 0, 0, 0, 0, 0, 0, 0, 0, 0, displayName, null, false, 0, 129020)),
                                201326592));
                        final Intent intent = new Intent(applicationContext, AnrufRueckrufActivity.class);
                        intent.addFlags(268435456);
                        intent.putExtra("ft_rr_peer", callerId);
                        intent.putExtra("ft_rr_art", callType);
                        intent.putExtra("ft_rr_name", displayName);
                        intent.putExtra("ft_rr_notif", notificationId);
                        builder.addAction(android.R.drawable.ic_menu_call, applicationContext.getString(2131963319),
                                PendingIntent.getActivity(applicationContext, baseId + 98001, intent, 201326592));
                    }
                    final NotificationManager manager = (NotificationManager) applicationContext.getSystemService("notification");
                    manager.notify(notificationId, builder.build());
                    // saveMemo must run before markMemoGranted, because marking does nothing
                    // without a stored memo. Both run only after notify and only for positive ids.
                    if (notifId > 0) {
                        saveMemo(applicationContext, displayName, notifId, callerId, callType);
                        markMemoGranted(notifId, applicationContext);
                    }
                }
            } catch (final Throwable t) {
            }
        }
    }
}
