package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import me.velrator.friendstime.CallForegroundService;
import me.velrator.friendstime.CallHangupReceiver;
import me.velrator.friendstime.R;

/**
 * The notifications of a call: the ongoing-call notification (id 88000) that
 * CallForegroundService shows, and the memo and missed-call notice of an incoming call
 * (MissedCallNotifier).
 */
public abstract class CallNotifications {
    /** Same id as CallForegroundService's startForeground and CallHangupReceiver's cancel. */
    public static final int ONGOING_ID = 88000;

    /**
     * The ongoing-call notification: peer (or group) name, call state, a tap back to the app and an
     * action that hangs up through CallHangupReceiver.
     */
    public static Notification buildCallNotification(Context context, String roomId, String callType, String name,
                                                     String avatar, CallState status, int callId, int groupId) {
        Context app = context.getApplicationContext();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && nm != null && CallChannels.getCallChannel(nm) == null) {
            nm.createNotificationChannel(CallChannels.createCallChannel(app.getString(R.string.call_status_channel)));
        }
        String title;
        if (name != null && !StringUtils.isBlank(name)) {
            title = name;
        } else {
            title = app.getString(groupId > 0 ? R.string.call_notification_group_title : R.string.call_notification_title);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "friendstime_call_status")
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(app.getString(statusText(status)))
                .setOngoing(status != CallState.ENDED)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_CALL)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        if (status == CallState.CONNECTED) {
            builder.setUsesChronometer(true);
        }
        // Tapping brings the app's task (with the call screen on top) back to the front.
        Intent open = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (open != null) {
            open.setPackage(null);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.setContentIntent(PendingIntent.getActivity(app, ONGOING_ID, open, flags));
        }
        Intent hangup = new Intent(app, CallHangupReceiver.class)
                .setAction("me.velrator.friendstime.action.CALL_HANGUP")
                .putExtra("room_id", roomId == null ? "" : roomId)
                .putExtra("call_id", callId);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, app.getString(R.string.call_notification_hangup),
                PendingIntent.getBroadcast(app, ONGOING_ID, hangup, flags));
        return builder.build();
    }

    /**
     * Shows the call state in the ongoing-call notification: starts (or refreshes) the foreground
     * service with the call's data; an ended call stops it and removes the notification.
     */
    public static void update(Context context, String roomId, String callType, String name, String avatar,
                              CallState status, int callId, int groupId) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, CallForegroundService.class);
        if (status == CallState.ENDED) {
            app.stopService(intent);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.cancel(ONGOING_ID);
            return;
        }
        intent.putExtra("ft_cfs_room", roomId == null ? "" : roomId)
                .putExtra("ft_cfs_type", callType == null ? "audio" : callType)
                .putExtra("ft_cfs_name", name == null ? "" : name)
                .putExtra("ft_cfs_avatar", avatar)
                .putExtra("ft_cfs_call_id", callId)
                .putExtra("ft_cfs_group_id", groupId)
                .putExtra("ft_cfs_camera", "video".equals(callType))
                .putExtra("ft_cfs_status", status.ordinal());
        ContextCompat.startForegroundService(app, intent);
    }

    /**
     * The caller's name became known on the incoming-call screen: stored in the call's memo, so a
     * later missed-call notice names the caller. A call key that is not a number (a room id) is
     * keyed by its hash, as the incoming-call notification is.
     */
    public static void update(Context context, String name, String callKey, int callerId, String callType) {
        int id;
        try {
            id = Integer.parseInt(callKey);
        } catch (Throwable t) {
            id = callKey == null ? 0 : callKey.hashCode();
        }
        MissedCallNotifier.saveMemo(context, name, id, callerId, callType);
    }

    /** Keeps the data of a ringing call, for the missed-call notice should it not be answered. */
    public static void rememberIncoming(Context context, String name, int callId, int callerId, String callType) {
        MissedCallNotifier.saveMemo(context, name, callId, callerId, callType);
    }

    /** Posts the missed-call notice for callId (once). */
    public static void showMissedCall(Context context, String name, int callId, int callerId, String callType) {
        MissedCallNotifier.showMissedCallNotification(context, name, callId, callerId, callType);
    }

    static int statusText(CallState status) {
        if (status == null) return R.string.call_connected;
        switch (status) {
            case CONNECTING: return R.string.call_status_connecting;
            case RINGING: return R.string.call_status_ringing;
            case RECONNECTING: return R.string.call_status_reconnecting;
            case DROPPED: return R.string.call_status_dropped;
            case ENDED: return R.string.call_ended;
            default: return R.string.call_connected;
        }
    }
}
