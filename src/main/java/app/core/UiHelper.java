package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread Handler.
 */
public final class UiHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiHelper() {
    }

    public static android.widget.LinearLayout linearLayout(int orientation, android.content.Context context) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static void logError(String prefix, String message, String tag) {
        android.util.Log.e(tag, prefix + message);
    }

    /**
     * Clear action of a group chat in the chat list: after a confirmation, the group's history is
     * cleared on the server (UiActionTask 5, api_messages clear_group) and onDone runs on success.
     * Without a signed-in session nothing is offered.
     */
    public static void postTask(int groupId, android.app.Activity activity, Action onDone) {
        String token = SessionStore.getAuthToken(activity);
        if (token == null || groupId <= 0) {
            return;
        }
        ft.DialogHelper.showConfirmDialog(activity, activity.getString(me.velrator.friendstime.R.string.chat_action_clear_title),
                activity.getString(me.velrator.friendstime.R.string.chat_clear_confirm_message), null, true,
                new UiActionTask(token, activity, onDone, groupId, 5));
    }

    /**
     * Delete action of a direct chat in the chat list: the conversation with userId is cleared on
     * the server (UiActionTask 4, api_messages clear_thread), after a confirmation naming the other
     * person when confirm is set; onDone runs on success.
     */
    public static void showPrompt(android.app.Activity activity, int userId, String name, boolean confirm, Action onDone) {
        String token = SessionStore.getAuthToken(activity);
        if (token == null || userId <= 0) {
            return;
        }
        UiActionTask task = new UiActionTask(token, activity, onDone, userId, 4);
        if (!confirm) {
            task.invoke();
            return;
        }
        ft.DialogHelper.showConfirmDialog(activity, activity.getString(me.velrator.friendstime.R.string.chat_action_delete_title),
                activity.getString(me.velrator.friendstime.R.string.chat_delete_confirm_message, name), null, true, task);
    }
}
