/*
 * Runnable for the chat screen carrying a count and a reason; mode 0 handles polls and any other
 * mode handles events. If the activity is gone it does nothing. A positive count dismisses the
 * holder's dialog and resends a tag carrying that count; otherwise the view is enabled again and
 * an error banner appears. The "not_friends" reason gets its own message in both modes.
 */
package app.core;

import android.widget.TextView;


import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatRunnable implements Runnable {
    public final int mode;
    public final ChatActivity activity;
    public final int count;
    public final TaggedHolder poll;
    public final TextView view;
    public final String reason;

    /**
     * The mode arrives as the last argument, after the text used as the failure reason.
     */
    public ChatRunnable(ChatActivity chatActivity, int n, TaggedHolder taggedHolder, TextView textView, String string, int n2) {
        this.mode = n2;
        this.activity = chatActivity;
        this.count = n;
        this.poll = taggedHolder;
        this.view = textView;
        this.reason = string;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String reason = this.reason;
        TextView view = this.view;
        TaggedHolder poll = this.poll;
        int count = this.count;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int none = ChatActivity.NONE;
                if (!activity.isActivityGone()) {
                    // e.g. count 7 resends "[POLL:7]" through retrySend with 0 as its first
                    // argument.
                    if (count > 0) {
                        poll.dismissDialog();
                        activity.retrySend(0, "[POLL:" + count + "]");
                    } else {
                        view.setEnabled(true);
                        String string;
                        // areEqual is null-safe, so a null reason picks the generic failure
                        // message.
                        if (Intrinsics.areEqual(reason, "not_friends")) {
                            string = activity.getString(2131952781);
                        } else {
                            string = activity.getString(2131952853);
                        }
                        // getClass() throws NullPointerException if the string is null, before it
                        // reaches the banner.
                        string.getClass();
                        MessageBanner.showError(activity, string);
                    }
                }
                return;
            }
            // Any mode other than 0 follows the same flow, with an "[EVENT:n]" tag and a different
            // generic message.
            default: {
                int none = ChatActivity.NONE;
                if (!activity.isActivityGone()) {
                    if (count > 0) {
                        poll.dismissDialog();
                        activity.retrySend(0, "[EVENT:" + count + "]");
                    } else {
                        view.setEnabled(true);
                        String string;
                        if (Intrinsics.areEqual(reason, "not_friends")) {
                            string = activity.getString(2131952781);
                        } else {
                            string = activity.getString(2131952750);
                        }
                        string.getClass();
                        MessageBanner.showError(activity, string);
                    }
                }
            }
        }
    }
}
