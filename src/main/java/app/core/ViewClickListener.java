/*
 * Click handler with two variants chosen by the constructor. Kind 0 writes a number into an input
 * field, moves the cursor to its end and, unless the silent flag is set, plays a brief shrink
 * animation on a label. Kind 1 animates a chat list row, optionally clears its marked_unread
 * preference and opens ChatActivity with extras for either a group or a one-to-one chat. The
 * generic target, number, flag and extra fields are cast back in onClick according to kind.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

import me.velrator.friendstime.ChatActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final int number;

    public final boolean flag;

    public final Object extra;

    /** Art 0 übernimmt eine Zahl ins Eingabefeld, Art 1 öffnet den Chat eines Listeneintrags. */
    @Override
    public final void onClick(final View v) {
        final int kind = this.kind;
        final Object ui = this.extra;
        final int arg1 = this.number;
        final boolean arg2 = this.flag;
        final Object arg0 = this.target;
        switch (kind) {
            case 0: {
                final EditText input = (EditText) arg0;
                final TextView tv = (TextView) ui;
                input.setText(String.valueOf(arg1));
                // Puts the cursor after the inserted text, so typing continues at the end.
                input.setSelection(input.getText().length());
                if (!arg2) {
                    // Scales the label to 94% over 70 ms; ViewAnimationTask3 runs once the shrink
                    // ends.
                    tv.animate().scaleX(0.94f).scaleY(0.94f).setDuration(70L).withEndAction(new ViewAnimationTask3(tv, 6)).start();
                    break;
                }
                break;
            }
            default: {
                final ItemViewHolder13 vh = (ItemViewHolder13) arg0;
                final MessageThread item = (MessageThread) ui;
                final View view = vh.itemView;
                final SynchronizedLazy pushMain = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                final Context ctx = vh.itemView.getContext();
                // Clearing the unread mark is best effort: any failure is ignored and the chat
                // still opens.
                if (arg2) {
                    try {
                        final ChatPersonalization personalization = new ChatPersonalization(Objects.requireNonNull(ctx));
                        final String key = ChatPersonalization.buildKey(arg1, "marked_unread");
                        if (key != null) {
                            personalization.getPreferences().edit().putBoolean(key, false).apply();
                        }
                    } catch (Throwable t) {
                    }
                }
                final Intent i = new Intent(ctx, ChatActivity.class);
                final int groupId = item.groupId;
                final String displayName = item.displayName;
                // A positive groupId opens the group chat; otherwise the one-to-one extras are
                // sent, with a null profile picture sent as an empty string.
                if (groupId > 0) {
                    i.putExtra("group_id", groupId);
                    i.putExtra("display_name", displayName);
                } else {
                    i.putExtra("user_id", item.userId);
                    i.putExtra("display_name", displayName);
                    i.putExtra("username", item.username);
                    final String pp = item.profilePic;
                    i.putExtra("profile_pic", pp != null ? pp : "");
                    i.putExtra("is_online", item.isOnline);
                }
                ctx.startActivity(i);
            }
        }
    }

    /**
     * Row variant: chatId builds the preference key, and markRead decides whether the unread mark
     * is cleared on click.
     */
    public ViewClickListener(final ItemViewHolder13 holder, final boolean markRead, final int chatId, final MessageThread item) {
        this.kind = 1;
        this.target = holder;
        this.flag = markRead;
        this.number = chatId;
        this.extra = item;
    }

    /**
     * Field variant: value is the number written into input, and silent skips the label animation.
     */
    public ViewClickListener(final EditText input, final int value, final boolean silent, final TextView label) {
        this.kind = 0;
        this.target = input;
        this.number = value;
        this.flag = silent;
        this.extra = label;
    }
}
