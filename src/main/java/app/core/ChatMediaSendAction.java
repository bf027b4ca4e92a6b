/*
 * Callback for a media-send prompt. When invoked with the LoadingIndicator, it sets the shared
 * BooleanHolder, hides the indicator and asks the ChatActivity to send the stored file. Kind 0
 * sends the file as "image" and any other kind as "video". Both pass the stored title and caption,
 * the checkbox state and the current text of the EditText.
 */
package app.core;

import android.text.Editable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.io.File;

import me.velrator.friendstime.ChatActivity;

public final class ChatMediaSendAction implements ValueTransform {
    public final int kind;
    public final ChatActivity chat;
    public final File file;
    public final CheckBox checkBox;
    public final String caption;
    public final EditText editText;
    /**
     * Flag shared with whoever built this callback; every invocation sets it to true before the
     * send is requested.
     */
    public final BooleanHolder state;
    public final String title;

    public ChatMediaSendAction(BooleanHolder booleanHolder, ChatActivity chatActivity, File file, String str, String str2, CheckBox checkBox, EditText editText, int i) {
        this.kind = i;
        this.state = booleanHolder;
        this.chat = chatActivity;
        this.file = file;
        this.title = str;
        this.caption = str2;
        this.checkBox = checkBox;
        this.editText = editText;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String str = null;
        CompoundButton asFile = this.checkBox;
        EditText caption = this.editText;
        BooleanHolder state = this.state;
        switch (i) {
            case 0: {
                LoadingIndicator indicator = (LoadingIndicator) obj;
                state.value = true;
                indicator.hide();
                // The checkbox and edit text are read when the callback runs, not at construction,
                // so edits made after the prompt opened are included.
                boolean isChecked = asFile.isChecked();
                Editable text = caption.getText();
                if (text != null) {
                    str = text.toString();
                }
                // A missing Editable becomes an empty string, so sendAttachment never gets null as
                // its last argument.
                if (str == null) {
                    str = "";
                }
                this.chat.sendAttachment(this.file, "image", this.title, this.caption, isChecked, str);
                return unitValue;
            }
            default: {
                LoadingIndicator indicator2 = (LoadingIndicator) obj;
                state.value = true;
                indicator2.hide();
                boolean isChecked2 = asFile.isChecked();
                Editable text2 = caption.getText();
                if (text2 != null) {
                    str = text2.toString();
                }
                if (str == null) {
                    str = "";
                }
                this.chat.sendAttachment(this.file, "video", this.title, this.caption, isChecked2, str);
                return unitValue;
            }
        }
    }
}
