/*
 * Handles a click that hands a chosen image on to editing: it sets the shared flag, dismisses the
 * LoadingIndicator held in dialogHolder, and copies the file, its original name, the checkbox
 * state and the caption onto the ChatActivity. It then launches ProfileCoverCropActivity through
 * chat.callLauncher with the file as input, a fresh cache path as output, a 0.8 aspect and presets
 * shown. If building or launching that intent throws, it sends the unedited file straight away
 * through sendAttachment instead.
 */
package app.core;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;

public final class ImageEditClickListener implements View.OnClickListener {
    public final BooleanHolder flagHolder;
    public final ResultHolder2 dialogHolder;
    public final ChatActivity chat;
    public final File imageFile;
    public final String originalName;
    public final String fileName;
    public final CheckBox checkBox;
    public final EditText captionField;

    public ImageEditClickListener(BooleanHolder flagHolder, ResultHolder2 dialogHolder, ChatActivity chat, File imageFile, String originalName, String fileName, CheckBox checkBox, EditText captionField) {
        this.flagHolder = flagHolder;
        this.dialogHolder = dialogHolder;
        this.chat = chat;
        this.imageFile = imageFile;
        this.originalName = originalName;
        this.fileName = fileName;
        this.checkBox = checkBox;
        this.captionField = captionField;
    }

    @Override
    public final void onClick(View view) {
        int i = ChatActivity.NONE;
        this.flagHolder.value = true;
        LoadingIndicator dialog = (LoadingIndicator) this.dialogHolder.value;
        if (dialog != null) dialog.dismiss();
        ChatActivity chat = this.chat;
        File file = this.imageFile;
        chat.outputFile = file;
        // originalName goes both to chat.uploadFileName and to uploadName, which the fallback send
        // reuses.
        String uploadName = chat.uploadFileName = this.originalName;
        chat.isMuted = this.checkBox.isChecked();
        Editable captionText = this.captionField.getText();
        String outText = "";
        // A null caption, or one whose text is null, stays as the empty string.
        if (captionText != null) {
            String str = captionText.toString();
            if (str != null) outText = str;
        }
        chat.downloadFileName = outText;
        // Each click gets its own output file, for example chat_edit_<current millis>.jpg in the
        // cache dir; the path contains that literal, so the blank check below always passes.
        String sourcePath = new File(chat.getCacheDir(), "chat_edit_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        try {
            ActivityResultLauncher launcher = this.chat.callLauncher;
            Intent intent = new Intent(chat, ProfileCoverCropActivity.class);
            intent.putExtra("extra_input_path", file.getAbsolutePath());
            if (sourcePath != null && !StringsKt.isBlank(sourcePath))
                intent.putExtra("extra_output_path", sourcePath);
            intent.putExtra("extra_aspect", (float) 0.8);
            intent.putExtra("extra_show_presets", true);
            launcher.launch(intent);
        } catch (Throwable error) {
            // Fallback: the stored caption is cleared, the checkbox and caption field are read
            // again, and the file is sent as type "image" with uploadName and fileName.
            chat.downloadFileName = "";
            boolean checked = this.checkBox.isChecked();
            Editable retryText = this.captionField.getText();
            String caption = (retryText != null) ? retryText.toString() : null;
            chat.sendAttachment(file, "image", uploadName, this.fileName, checked, caption != null ? caption : "");
        }
    }
}
