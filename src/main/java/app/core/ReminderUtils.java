package app.core;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.W32oMsgReminder;

import org.json.JSONArray;

/**
 * Message reminders ("remind me about this message"): stored as one JSON array in private
 * preferences, each with an exact alarm that fires W32oMsgReminder.Receiver. When it fires, the
 * reminder is dropped from the list and a notification opens the chat at that message.
 */
public abstract class ReminderUtils {
    public static final String ACTION_REMINDER = "me.velrator.friendstime.W32O_MSG_REMINDER";
    public static final String EXTRA_KEY = "w32o_reminder_key";
    static final String PREFS = "w32o_msg_reminders";
    static final String KEY_LIST = "list";
    static final Object lock = new Object();

    /** One id per chat message: the peer for a direct chat, the group for a group chat. */
    public static int computeReminderId(int userId, int groupId, int messageId) {
        String chat = groupId > 0 ? "g" + groupId : "u" + userId;
        int id = (chat + ":" + messageId).hashCode();
        // 0 stands for "no reminder" in the receiver's extra.
        return id != 0 ? id : 1;
    }

    public static boolean hasReminder(Context context, int userId, int groupId, int messageId) {
        int id = computeReminderId(userId, groupId, messageId);
        for (Object item : loadReminders(context)) {
            if (((Reminder) item).id == id) {
                return true;
            }
        }
        return false;
    }

    /** The stored reminders; a missing or unreadable list gives the entries read so far. */
    public static ArrayList loadReminders(Context context) {
        ArrayList list = new ArrayList();
        synchronized (lock) {
            try {
                String stored = prefs(context).getString(KEY_LIST, null);
                if (stored == null) {
                    return list;
                }
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    Reminder reminder = Reminder.fromJson(array.optJSONObject(i));
                    if (reminder != null) {
                        list.add(reminder);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return list;
    }

    /** Replaces the stored list; false when it could not be written. */
    public static boolean saveReminders(Context context, List reminders) {
        synchronized (lock) {
            try {
                JSONArray array = new JSONArray();
                for (Object item : reminders) {
                    array.put(((Reminder) item).toJson());
                }
                return prefs(context).edit().putString(KEY_LIST, array.toString()).commit();
            } catch (Throwable ignored) {
                return false;
            }
        }
    }

    /**
     * The alarm intent of reminder {@code reminderId}. With {@code create} false it only looks the
     * existing one up and gives null when there is none.
     */
    public static PendingIntent createPendingIntent(Context context, int reminderId, boolean create) {
        Intent intent = new Intent(context, W32oMsgReminder.Receiver.class)
                .setAction(ACTION_REMINDER)
                .putExtra(EXTRA_KEY, reminderId);
        int flags = PendingIntent.FLAG_IMMUTABLE | (create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE);
        return PendingIntent.getBroadcast(context, reminderId, intent, flags);
    }

    /** A due reminder: drops it from the list and shows its notification. Unknown keys are ignored. */
    public static void handleReminder(int key, Context context) {
        if (key == 0) {
            return;
        }
        Reminder due = null;
        ArrayList remaining = new ArrayList();
        synchronized (lock) {
            for (Object item : loadReminders(context)) {
                Reminder reminder = (Reminder) item;
                if (reminder.id == key) {
                    due = reminder;
                } else {
                    remaining.add(reminder);
                }
            }
            if (due != null) {
                saveReminders(context, remaining);
            }
        }
        if (due != null) {
            notifyReminder(context, due);
        }
    }

    /**
     * After a reboot or an app update the alarms are gone: reminders already due are shown now,
     * the others get their alarm again.
     */
    public static void restoreReminders(Context context) {
        long now = System.currentTimeMillis();
        for (Object item : loadReminders(context)) {
            Reminder reminder = (Reminder) item;
            if (reminder.dueAt <= now) {
                handleReminder(reminder.id, context);
            } else {
                schedule(context, reminder);
            }
        }
    }

    static void schedule(Context context, Reminder reminder) {
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        if (!(service instanceof AlarmManager)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) service;
        PendingIntent pendingIntent = createPendingIntent(context, reminder.id, true);
        // Without the exact-alarm permission the reminder still fires, only less punctually.
        if (android.os.Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminder.dueAt, pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminder.dueAt, pendingIntent);
        }
    }

    static void notifyReminder(Context context, Reminder reminder) {
        Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (service instanceof NotificationManager && ChannelFactory.getReminderChannel((NotificationManager) service) == null) {
            ((NotificationManager) service).createNotificationChannel(
                    ChannelFactory.createReminderChannel(context.getString(R.string.msg_reminder_channel)));
        }
        Intent open = new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (reminder.groupId > 0) {
            open.putExtra("group_id", reminder.groupId);
        } else {
            open.putExtra("user_id", reminder.userId);
        }
        if (reminder.peerName != null && !reminder.peerName.trim().isEmpty()) {
            open.putExtra("display_name", reminder.peerName);
        }
        open.putExtra("w32o_jump_message_id", reminder.messageId);
        PendingIntent content = PendingIntent.getActivity(context, reminder.id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ft_msg_reminders")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(reminder.peerName != null && !reminder.peerName.isEmpty() ? reminder.peerName : context.getString(R.string.msg_reminder_channel))
                .setContentText(context.getString(R.string.msg_reminder_text))
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .setContentIntent(content);
        try {
            NotificationManagerCompat.from(context).notify(reminder.id, builder.build());
        } catch (SecurityException ignored) {
            // Notifications are not permitted; the reminder is gone from the list either way.
        }
    }

    static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
