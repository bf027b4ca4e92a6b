package app.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ChatActivity;

/**
 * The mute button of a chat's settings sheet (ChatActions, kind 1): a muted chat is unmuted, an
 * unmuted one is muted until turned on again (Long.MAX_VALUE, as ChatClickListener mode 0 does);
 * a banner says which, and the label and button text are redrawn by ChatActivity.updateMuteLabel.
 */
public final class MuteButtonClickListener implements View.OnClickListener {
    public final int chatId;
    public final ChatActivity activity;
    public final Context context;
    public final TextView label;
    public final MaterialButton button;
    public final int kind;

    public MuteButtonClickListener(int chatId, ChatActivity activity, Context context, TextView label, MaterialButton button, int kind) {
        this.chatId = chatId;
        this.activity = activity;
        this.context = context;
        this.label = label;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ChatActivity activity = this.activity;
        // A chat id of 0 has nothing to store (the button is disabled for it anyway).
        if (this.chatId == 0) {
            return;
        }
        ChatPersonalization personalization = activity.personalization;
        boolean muted = personalization.isMuted(this.chatId);
        personalization.setMuteUntil(this.chatId, muted ? 0L : Long.MAX_VALUE);
        String message = this.context.getString(muted ? 2131952823 : 2131952909);
        MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
        ChatActivity.updateMuteLabel(activity, this.chatId, this.label, this.button);
    }
}
