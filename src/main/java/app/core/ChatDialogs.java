package app.core;

import android.app.Activity;

/**
 * The chat's game picker: one row per game type, each opening that game's setup dialog
 * (GameDialogTask mode 0), whose back row (ActionClickListener9 kind 0) brings the picker back.
 * value and index are handed on to GameDialogTask unchanged; a positive index marks a group chat.
 */
public final class ChatDialogs {
    /** The game types in picker order; GameDialogTask builds the form for each. */
    public static final String[] GAME_TYPES = {"ask", "who", "lie", "rps", "jar", "match", "ttt", "emoji", "quiz", "countdown"};

    private ChatDialogs() {
    }

    public static void showGamePicker(Activity activity, int value, int index, MomentsApi momentsApi, ChatActionHandler chatActionHandler) {
        // A picker on a finishing or destroyed activity could not be shown.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean inGroup = index > 0;
        TaggedHolder holder = DialogFactory.createSheet(activity,
                ViewMetrics.labelFor(null) + "  " + ViewMetrics.typeLabel(activity, null, inGroup), null, true);
        for (String type : GAME_TYPES) {
            String label = ViewMetrics.labelFor(type) + "  " + ViewMetrics.typeLabel(activity, type, false);
            // Each row passes the picker itself as the parent holder, which the setup dialog
            // dismisses before it shows.
            TaggedHolder.addItem(holder, 0, label, false, null, null,
                    new GameDialogTask(holder, activity, type, value, index, momentsApi, chatActionHandler), 28);
        }
        holder.show();
    }
}
