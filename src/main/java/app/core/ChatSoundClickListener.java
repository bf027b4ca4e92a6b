/*
 * Handles clicks on a chat's sound controls, with the branch fixed by the action code given at
 * construction. Code 0 resets the stored custom sound for chatId, refreshes the label and button
 * through ChatActivity.updateSoundLabel and shows a toast. Any other code opens an input dialog
 * whose result goes to a ChatSoundAction with code 1, which gets the same chat, label and button.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatSoundClickListener implements View.OnClickListener {
    public final int action;
    public final ChatActivity activity;
    public final int chatId;
    public final TextView soundLabel;
    public final MaterialButton soundButton;

    public ChatSoundClickListener(ChatActivity chatActivity, int i, TextView textView, MaterialButton materialButton, int i2) {
        this.action = i2;
        this.activity = chatActivity;
        this.chatId = i;
        this.soundLabel = textView;
        this.soundButton = materialButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Reset the custom sound: remove it for id 0, otherwise store an empty override
                ChatActivity activity = this.activity;
                ChatPersonalization personalization = activity.personalization;
                // personalization must be set before a click arrives. If it is still null, the
                // Kotlin uninitialized-property exception is thrown and nothing is written.
                if (personalization == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                SharedPreferences.Editor editor = personalization.getPrefs().edit();
                int chatId = this.chatId;
                String uriKey = ChatPersonalization.scopedKey(chatId, "custom_sound_uri");
                String labelKey = ChatPersonalization.scopedKey(chatId, "custom_sound_label");
                // Id 0 loses both keys outright, while any other id keeps both keys holding empty
                // strings, so the two cases leave different stored states behind.
                if (chatId == 0) {
                    editor.remove(uriKey);
                    editor.remove(labelKey);
                } else {
                    editor.putString(uriKey, "");
                    editor.putString(labelKey, "");
                }
                // apply updates the in-memory preferences at once, so updateSoundLabel below already
                // reads the reset values.
                editor.apply();
                ChatActivity.updateSoundLabel(activity, chatId, this.soundLabel, this.soundButton);
                String string = activity.getString(2131952895);
                ViewUtils.showToast(activity, string);
                return;
            }
            default: {
                ChatActivity activity = this.activity;
                String title = activity.getString(2131952902);
                String message = activity.getString(2131952901);
                String hint = activity.getString(2131952900);
                String confirm = activity.getString(2131952904);
                // The long tail of arguments is positional. The final ChatSoundAction carries the
                // same chatId, label and button, so the entered value can update exactly the
                // controls that were clicked.
                app.ui.DialogBuilder2.showInputDialog(activity, title, message, hint, null, confirm, activity.getString(2131959526),
                        "\ud83d\udd17", false, false, true, 0, false, null,
                        new ChatSoundAction(activity, this.chatId, this.soundLabel, this.soundButton, 1), 31504);
                return;
            }
        }
    }
}
