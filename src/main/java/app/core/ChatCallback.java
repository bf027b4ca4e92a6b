package app.core;

import me.velrator.friendstime.R;

import android.content.SharedPreferences;

import java.util.List;

import me.velrator.friendstime.ChatActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChatCallback implements ValueTransform {
    public final int kind;
    public final ChatActivity activity;
    public final int slot;

    public ChatCallback(ChatActivity activity, int slot, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.slot = slot;
    }

    /**
     * kind 0 expects a List, kind 1 an Integer and any other kind a Boolean. The list and flag
     * results are posted to mainHandler.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                this.activity.mainHandler.post(new AdminTaskRunnable(this.activity, this.slot, list, 23));
                return Unit.INSTANCE;
            }
            case 1: {
                int choice = (Integer) obj;
                ChatActivity chatActivity = this.activity;
                ChatPersonalization personalization = chatActivity.personalization;
                if (personalization == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                int conversationId = chatActivity.groupId;
                // The choice is stored only for a positive group id and slot (the member's user id). Even when
                // nothing is saved, the refresh and the message below still run.
                if (conversationId > 0 && this.slot > 0) {
                    SharedPreferences.Editor editor = personalization.prefs().edit();
                    // A choice of 0 removes the stored key instead of writing 0.
                    if (choice == 0) {
                        editor.remove(ChatPersonalization.slotKey(conversationId, this.slot));
                    } else {
                        editor.putInt(ChatPersonalization.slotKey(conversationId, this.slot), choice);
                    }
                    // apply writes asynchronously, and refreshPersonalization reads the in-memory
                    // preferences straight after.
                    editor.apply();
                }
                chatActivity.applyPersonalization();
                String message = chatActivity.getString(choice == 0 ? 2131952776 : 2131952767);
                MessageBanner.showWithDefaults(chatActivity, message, null, 0L, 12);
                return Unit.INSTANCE;
            }
            default: {
                boolean flag = (Boolean) obj;
                ChatActivity chatActivity = this.activity;
                // The server's answer to a new message lifetime (slot holds the seconds).
                chatActivity.mainHandler.post(() -> {
                    if (chatActivity.isActivityGone()) {
                        return;
                    }
                    if (flag) {
                        MessageBanner.showSuccess(chatActivity, chatActivity.getString(R.string.chat_ttl_saved));
                    } else {
                        MessageBanner.showError(chatActivity, chatActivity.getString(R.string.chat_ttl_failed));
                    }
                });
                return Unit.INSTANCE;
            }
        }
    }
}
