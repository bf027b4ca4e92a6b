/*
 * Handles long presses on two kinds of row, chosen by kind: a guest row in a live session and a
 * chat thread row. The guest branch gives haptic feedback, closes the holder's dialog and opens
 * guest actions for the stored position and name. The thread branch reads the thread's pin, mute
 * and unread state from ChatPersonalization. It then builds an action sheet whose labels, icons
 * and actions reflect that state. Both branches return true, so the press is always consumed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Objects;

import me.velrator.friendstime.LiveCameraActivity;

public final class ChatLongClickListener implements View.OnLongClickListener {
    /**
     * 0 comes from the guest-row constructor and 1 from the thread-row one; onLongClick sends any
     * non-zero value to the thread branch.
     */
    public final int kind;
    public final Object first;
    /**
     * Holds the guest position for kind 0 and the thread id for kind 1.
     */
    public final int index;
    public final Object second;
    public final Object third;

    public ChatLongClickListener(TaggedHolder taggedHolder, LiveCameraActivity liveCameraActivity,
                          int position, String senderDisplayName) {
        this.kind = 0;
        this.first = taggedHolder;
        this.second = liveCameraActivity;
        this.index = position;
        this.third = senderDisplayName;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                TaggedHolder taggedHolder = (TaggedHolder) this.first;
                LiveCameraActivity liveActivity = (LiveCameraActivity) this.second;
                String name = (String) this.third;
                // The view may be null; feedback is then skipped, but the dialog is still
                // dismissed and the actions still open.
                if (view != null) {
                    view.performHapticFeedback(0);
                }
                taggedHolder.dismissDialog();
                liveActivity.showGuestActions(this.index, name);
                return true;
            default:
                ItemViewHolder13 viewHolder = (ItemViewHolder13) this.first;
                MessageThread thread = (MessageThread) this.second;
                ThreadListAdapter adapter = (ThreadListAdapter) this.third;
                Context context = viewHolder.itemView.getContext();
                ChatPersonalization chatPersonalization = new ChatPersonalization(Objects.requireNonNull(context));
                int threadId = this.index;
                boolean isUnread = false;
                String pinnedKey = ChatPersonalization.keyFor(threadId, "is_pinned");
                // keyFor may return null, in which case the pin state reads as false; the unread
                // mark below follows the same rule.
                boolean isPinned = pinnedKey != null ? chatPersonalization.prefs().getBoolean(pinnedKey, false) : false;
                boolean isMuted = chatPersonalization.isMuted(threadId);
                String unreadKey = ChatPersonalization.keyFor(threadId, "marked_unread");
                // A thread counts as unread if its marked_unread preference is set or its unread
                // count is positive; e.g. a count of 2 with no preference still counts.
                if ((unreadKey == null ? false : chatPersonalization.prefs().getBoolean(unreadKey, false)) || thread.unreadCount > 0) {
                    isUnread = true;
                }
                // The sheet needs an Activity that is not finishing; with any other context
                // nothing is shown, but the press is still consumed.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null && !activity.isFinishing()) {
                    try {
                        TaggedHolder dialog = DialogFactory.createSheet(activity, thread.displayName, context.getString(2131952936), true);
                        // Each item's icon and label invert the current state, so the pin item
                        // offers unpin when the thread is already pinned.
                        int pinIcon = isPinned ? me.velrator.friendstime.R.drawable.ic_pin_off : me.velrator.friendstime.R.drawable.ic_pin;
                        String string = context.getString(isPinned ? me.velrator.friendstime.R.string.chat_action_unpin : me.velrator.friendstime.R.string.chat_action_pin);
                        string.getClass();
                        TaggedHolder.addItem(dialog, pinIcon, string, false, null, null, new ToggleResultAction(chatPersonalization, threadId, isPinned, viewHolder, context), 28);
                        // The second item's icon, label and action all depend on isMuted.
                        int readIcon = isMuted ? me.velrator.friendstime.R.drawable.ic_mark_unread : me.velrator.friendstime.R.drawable.ic_mark_read;
                        String string2 = context.getString(isMuted ? me.velrator.friendstime.R.string.chat_action_mark_read : 2131952934);
                        string2.getClass();
                        TaggedHolder.addItem(dialog, readIcon, string2, false, null, null, new ToggleResultAction(isMuted, chatPersonalization, threadId, viewHolder, context), 28);
                        int unreadIcon = isUnread ? me.velrator.friendstime.R.drawable.ic_bookmark_remove : me.velrator.friendstime.R.drawable.ic_bookmark;
                        String string3 = context.getString(isUnread ? me.velrator.friendstime.R.string.chat_action_unmark_unread : me.velrator.friendstime.R.string.chat_action_mark_unread);
                        string3.getClass();
                        TaggedHolder.addItem(dialog, unreadIcon, string3, false, null, null, new ChatActionTask(isUnread, chatPersonalization, threadId, viewHolder, thread, context, adapter), 28);
                        // A positive groupId adds a clear-chat item; failing that, a positive
                        // userId adds a delete item; a thread with neither gets only the three
                        // toggles.
                        if (thread.groupId > 0) {
                            String string4 = context.getString(me.velrator.friendstime.R.string.chat_action_clear_title);
                            string4.getClass();
                            TaggedHolder.addItem(dialog, me.velrator.friendstime.R.drawable.ic_delete, string4, false, null, context.getString(me.velrator.friendstime.R.string.chat_action_clear_desc), new PostDialogAction(activity, thread, adapter), 12);
                        } else if (thread.userId > 0) {
                            String string5 = context.getString(me.velrator.friendstime.R.string.chat_action_delete_title);
                            string5.getClass();
                            TaggedHolder.addItem(dialog, me.velrator.friendstime.R.drawable.ic_person, string5, true, null, context.getString(me.velrator.friendstime.R.string.chat_action_delete_desc), new PostDialogAction(adapter, thread, activity), 8);
                        }
                        dialog.showDialog();
                    } catch (Throwable unused) {
                        String string6 = context.getString(2131952937);
                        string6.getClass();
                        MessageBanner.showError(context, string6);
                    }
                }
                return true;
        }
    }

    public ChatLongClickListener(ItemViewHolder13 viewHolder, int threadId, MessageThread messageThread,
                          ThreadListAdapter adapter) {
        this.kind = 1;
        this.first = viewHolder;
        this.index = threadId;
        this.second = messageThread;
        this.third = adapter;
    }
}
