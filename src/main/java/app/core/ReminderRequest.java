package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

/**
 * Sets the reminder for one chat message (peer userId, or groupId for a group chat) at the time
 * it is invoked with (epoch ms, a Long): the reminder is stored in ReminderUtils' list, replacing
 * an earlier one for the same message, its alarm is scheduled and the chat confirms it.
 */
public final class ReminderRequest implements ValueTransform {
    public final int userId;
    public final int groupId;
    public final int messageId;
    public final ChatActivity activity;
    public final String peerName;

    public ReminderRequest(int userId, int groupId, int messageId, ChatActivity activity, String peerName) {
        this.userId = userId;
        this.groupId = groupId;
        this.messageId = messageId;
        this.activity = activity;
        this.peerName = peerName;
    }

    @Override
    public final Object invoke(Object value) {
        long dueAt = ((Long) value).longValue();
        int id = ReminderUtils.computeReminderId(this.userId, this.groupId, this.messageId);
        Reminder reminder = new Reminder(id, this.userId, this.groupId, this.messageId, this.peerName, dueAt);
        synchronized (ReminderUtils.lock) {
            ArrayList reminders = new ArrayList();
            for (Object item : ReminderUtils.loadReminders(this.activity)) {
                if (((Reminder) item).id != id) {
                    reminders.add(item);
                }
            }
            reminders.add(reminder);
            ReminderUtils.saveReminders(this.activity, reminders);
        }
        try {
            ReminderUtils.schedule(this.activity, reminder);
        } catch (Throwable ignored) {
            // The reminder stays stored; restoreReminders schedules it again on the next start.
        }
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            MessageBanner.showSuccess(this.activity, this.activity.getString(R.string.msg_reminder_set));
        }
        return UnitValue.INSTANCE;
    }
}
