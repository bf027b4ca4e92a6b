package app.core;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

/**
 * Takes the link typed into the custom-sound dialog of ChatSoundClickListener and stores it as the
 * chat's notification sound (kind 1), then refreshes the sound row. Only http(s) and content/file
 * links are taken; a blank entry changes nothing.
 */
public final class ChatSoundAction implements ValueTransform {
    public final ChatActivity activity;
    public final int chatId;
    public final TextView soundLabel;
    public final MaterialButton soundButton;
    public final int kind;

    public ChatSoundAction(ChatActivity activity, int chatId, TextView soundLabel, MaterialButton soundButton, int kind) {
        this.activity = activity;
        this.chatId = chatId;
        this.soundLabel = soundLabel;
        this.soundButton = soundButton;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        ChatActivity activity = this.activity;
        String link = value == null ? "" : value.toString().trim();
        if (link.isEmpty()) {
            return UnitValue.INSTANCE;
        }
        String lower = link.toLowerCase(java.util.Locale.ROOT);
        if (!lower.startsWith("https://") && !lower.startsWith("http://") && !lower.startsWith("content://") && !lower.startsWith("file://")) {
            MessageBanner.showError(activity, activity.getString(R.string.invalid_url));
            return UnitValue.INSTANCE;
        }
        ChatPersonalization personalization = activity.personalization;
        if (personalization == null) {
            return UnitValue.INSTANCE;
        }
        // The label is the last path segment of the link, as updateSoundLabel shows it.
        String label = link.substring(link.lastIndexOf('/') + 1);
        if (label.isEmpty()) {
            label = link;
        }
        if (label.length() > 40) {
            label = label.substring(0, 40);
        }
        SharedPreferences.Editor editor = personalization.getPrefs().edit();
        editor.putString(ChatPersonalization.scopedKey(this.chatId, "custom_sound_uri"), link);
        editor.putString(ChatPersonalization.scopedKey(this.chatId, "custom_sound_label"), label);
        editor.apply();
        ChatActivity.updateSoundLabel(activity, this.chatId, this.soundLabel, this.soundButton);
        ViewUtils.showToast(activity, activity.getString(R.string.chat_sound_saved));
        return UnitValue.INSTANCE;
    }
}
