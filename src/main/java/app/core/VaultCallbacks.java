/*
 * Picks up the image chosen in the vault's picker, asks for a title before uploading it, and
 * forwards pull-to-refresh to the activity. For a non-null Uri it builds a dialog holding the
 * title field and an upload button. Both the button and the Action passed to DialogFactory.show
 * call uploadFile with the name produced by uploadName.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.R;
import me.velrator.friendstime.VaultActivity;
import app.ui.FtUtils;

public final class VaultCallbacks implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final VaultActivity activity;

    public VaultCallbacks(VaultActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        Uri imageUri = (Uri) result;
        // A null result means nothing was picked, so no dialog appears.
        if (imageUri == null) {
            return;
        }
        VaultActivity vaultActivity = this.activity;
        Context context = vaultActivity;
        final EditText editText = new EditText(context);
        // text input with password variation
        editText.setInputType(129);
        editText.setHint(context.getString(R.string.vault_title_label));
        editText.setTextColor(ContextCompat.getColor(context, R.color.ft_text_primary));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.ft_text_muted));
        // Both the field and the button get a minimum height of 48 dp.
        editText.setMinimumHeight(FtUtils.dpToPxRounded(48, context));
        final LinearLayout dialogContent = new LinearLayout(context);
        dialogContent.setOrientation(LinearLayout.VERTICAL);
        dialogContent.setPadding(FtUtils.dpToPxRounded(16, context), 0, FtUtils.dpToPxRounded(16, context), 0);
        dialogContent.addView(editText, new LinearLayout.LayoutParams(-1, -2));
        // The button listener gets this holder before the dialog exists. The holder is filled only
        // when DialogFactory.show returns below.
        final ResultHolder2 dialogResult = new ResultHolder2();
        String buttonText = context.getString(R.string.vault_upload_button);
        View uploadButton = FtUtils.createPrimaryButton(context, buttonText);
        uploadButton.setMinimumHeight(FtUtils.dpToPxRounded(48, context));
        // The upload button closes the dialog and uploads the image under the typed title.
        uploadButton.setOnClickListener(v -> {
            // This check skips the dismiss when the holder is not yet filled or show returned
            // something other than a Dialog.
            if (dialogResult.value instanceof android.app.Dialog) {
                ((android.app.Dialog) dialogResult.value).dismiss();
            }
            vaultActivity.uploadFile(imageUri, uploadName(editText, imageUri));
        });
        dialogContent.addView(uploadButton, new LinearLayout.LayoutParams(-1, -2));
        String string = context.getString(R.string.vault_add_image);
        String string2 = context.getString(R.string.vault_add_optional);
        // The Action passed here runs the same upload with the same naming rule as the button, so
        // both paths name files alike.
        dialogResult.value = DialogFactory.show(context, string, dialogContent, null, string2,
                context.getString(R.string.clear_history_cancel), null, false, null,
                (Action) () -> {
                    vaultActivity.uploadFile(imageUri, uploadName(editText, imageUri));
                    return UnitValue.INSTANCE;
                }, 968);
    }

    /** The trimmed title typed in the dialog, or the picked file's last path segment when it is blank. */
    static String uploadName(EditText editText, Uri imageUri) {
        String title = editText.getText() != null ? editText.getText().toString().trim() : "";
        if (!title.isEmpty()) {
            return title;
        }
        String segment = imageUri.getLastPathSegment();
        // Example: a blank title with a Uri ending in photo.jpg uploads as photo.jpg, and a Uri
        // with no last path segment falls back to "image".
        return segment != null && !segment.isEmpty() ? segment : "image";
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Pull-to-refresh hands straight off to the activity's refresh.
        this.activity.refresh();
    }
}
