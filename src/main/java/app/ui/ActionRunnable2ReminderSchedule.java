package app.ui;

import android.content.Context;

import app.core.SerializableInt;

/**
 * Case 6 of ActionRunnable2.run(), moved out unchanged (slots read from the runnable). It was written
 * for another version of the chat reminders (ReminderManager exists nowhere); nothing in the tree
 * creates that kind. Left out of the build.
 */
final class ActionRunnable2ReminderSchedule {
    private ActionRunnable2ReminderSchedule() {
    }

    static void scheduleReminder(ActionRunnable2 self) {
        Object fourth = self.fourth;
        Object third = self.third;
        Object second = self.second;
        Object first = self.first;
                SerializableInt chatState = (SerializableInt) first;
                String chatKey = (String) second;
                Context context = (Context) third;
                String name = (String) fourth;
                int chatId = chatState.value;
                if (chatId > 0) {
                    ReminderManager.idsByKey.put(chatKey, chatId);
                    ReminderManager.schedule(chatState.value, context);
                    return;
                }
                String message = context.getString(2131962803, name);
                ToastHelper.showError(context, message);
                return;
    }
}
