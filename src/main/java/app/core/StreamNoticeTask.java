/*
 * Reports the outcome of a chat-message action on the LiveStreamPlayerActivity, with the action
 * chosen by kind. Kind 0 shows the message in the host's pinnedView overlay along with a success
 * banner, and any other kind removes the matching message from the chat list. A failure only shows
 * a toast. Because the task updates views and the chat adapter, it must run on the main thread.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class StreamNoticeTask implements Runnable {
    public final int kind;
    public final boolean success;
    public final LiveStreamPlayerActivity activity;
    public final ChatMessage item;

    public StreamNoticeTask(boolean success, LiveStreamPlayerActivity host, ChatMessage post, int kind) {
        this.kind = kind;
        this.success = success;
        this.activity = host;
        this.item = post;
    }

    @Override
    public final void run() {
        String msg;
        int kind = this.kind;
        ChatMessage chatMessage = this.item;
        LiveStreamPlayerActivity host = this.activity;
        boolean success = this.success;
        switch (kind) {
            case 0:
                if (success) {
                    // pinnedView must be initialised by the time a success arrives; if it is null,
                    // an UninitializedPropertyAccessException is thrown and no banner is shown.
                    OverlayController overlayController = host.pinnedView;
                    if (overlayController != null) {
                        overlayController.show(chatMessage, true);
                        msg = host.getString(2131958739);
                        MessageBanner.showSuccess(host, msg);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                    throw null;
                }
                int toastCode = LiveStreamPlayerActivity.TOAST_CODE;
                AppHelpers5.showStringToast(2131958834, host, host);
                return;
            default:
                ArrayList messages = host.chatMessages;
                if (success) {
                    // Messages are matched by id, not by object identity, and only the first match
                    // is removed. For ids 5, 8 and 9 and a message with id 8, index 1 is removed
                    // and item 1 is notified. The banner still shows when no message matches.
                    Iterator it = messages.iterator();
                    int index = -1;
                    int position = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((ChatMessage) it.next()).id == chatMessage.id) {
                            index = position;
                            break;
                        } else {
                            position++;
                        }
                    }
                    if (index >= 0) {
                        // Removing from the list before notifying keeps the adapter's count in
                        // step with chatMessages.
                        messages.remove(index);
                        host.chatAdapter.notifyItemRemoved(index);
                    }
                    msg = host.getString(2131958737);
                    MessageBanner.showSuccess(host, msg);
                    return;
                }
                int failedToastCode = LiveStreamPlayerActivity.TOAST_CODE;
                AppHelpers5.showStringToast(2131958660, host, host);
                return;
        }
    }
}
