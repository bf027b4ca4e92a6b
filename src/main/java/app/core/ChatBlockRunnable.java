/*
 * Updates a chat screen after a background result, once it is posted as a Runnable. One class
 * serves two jobs, chosen by constructor argument order: one refreshes the header status line, the
 * other applies the outcome of an unblock request.
 */
package app.core;

import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

public final class ChatBlockRunnable implements Runnable {
    /**
     * Chosen by the constructor: (activity, flag) sets 0, the status-header job; (flag, activity)
     * sets 1, the unblock-result job.
     */
    public final int mode;
    public final ChatActivity activity;
    public final boolean flag;

    public ChatBlockRunnable(ChatActivity chatActivity, boolean flag) {
        this.mode = 0;
        this.activity = chatActivity;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ChatActivity chatActivity = this.activity;
        boolean flag = this.flag;
        switch (i) {
            case 0:
                int noneValue = ChatActivity.NONE;
                TextView textView = (TextView) chatActivity.findViewById(R.id.headerStatus);
                // With a false flag the header is left untouched.
                if (flag) {
                    String strConcatTwo;
                    // When the "is_online" extra is true, the status is a string resource with its
                    // green circle marker removed and trimmed. Otherwise it is "@" followed by the
                    // activity's username. Either value is then formatted into chat_status_value.
                    if (chatActivity.getIntent().getBooleanExtra("is_online", false)) {
                        String onlineText = chatActivity.getString(2131952906);
                        strConcatTwo = StringsKt.trim(StringsKt.replace(onlineText, "🟢", "", false)).toString();
                    } else {
                        strConcatTwo = CommonUtils.concatTwo("@", chatActivity.username);
                    }
                    textView.setText(chatActivity.getString(R.string.chat_status_value, strConcatTwo));
                }
                return;
            default:
                // A true flag clears isBlocked and refreshes the input state before the success
                // banner shows, so the input matches the new state. A false flag only shows the
                // chat_block_error toast and leaves isBlocked as it was.
                if (flag) {
                    chatActivity.isBlocked = false;
                    chatActivity.updateInputState();
                    String string = chatActivity.getString(2131952745);
                    string.getClass();
                    MessageBanner.showSuccess(chatActivity, string);
                } else {
                    AppHelpers2.showChatToast(chatActivity, R.string.chat_block_error, chatActivity);
                }
                return;
        }
    }

    public ChatBlockRunnable(boolean flag, ChatActivity chatActivity) {
        this.mode = 1;
        this.flag = flag;
        this.activity = chatActivity;
    }
}
