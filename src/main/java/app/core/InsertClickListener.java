/*
 * Handles a tap on an item in a sheet dialog of the story-creation screen, in one of two modes
 * fixed by which constructor ran. Mode 0 puts the stored text into the activity's caption in place
 * of the current selection, moves the cursor just past it, then dismisses the dialog. Any other
 * mode dismisses the dialog and adds the text to the activity's sticker overlay as an "emoji"
 * sticker. Both paths give haptic feedback first. The caption and overlay are read from the
 * activity on every click, so they must be set before the first tap.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import org.json.JSONException;
import org.json.JSONObject;

public final class InsertClickListener implements View.OnClickListener {
    /**
     * 0 when built by the (TextView, activity, String, dialog) constructor, 1 when built by the
     * (TextView, dialog, activity, String) one; the two constructors differ only in argument order
     * and this value.
     */
    public final int mode;

    public final TextView view;

    public final SheetDialog dialog;

    public final StoryCreateActivity activity;

    public final String text;

    public InsertClickListener(TextView textView, SheetDialog bottomSheetDialog,
                               StoryCreateActivity storyCreateActivity, String str) {
        this.mode = 1;
        this.view = textView;
        this.dialog = bottomSheetDialog;
        this.activity = storyCreateActivity;
        this.text = str;
    }

    public InsertClickListener(TextView textView, StoryCreateActivity storyCreateActivity,
                               String str, SheetDialog bottomSheetDialog) {
        this.mode = 0;
        this.view = textView;
        this.activity = storyCreateActivity;
        this.text = str;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.view.performHapticFeedback(3);
                EditText caption = activity.caption;
                if (caption == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("caption");
                    throw null;
                }
                Editable editable = caption.getText();
                if (editable != null) {
                    TextView textView3 = activity.caption;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("caption");
                        throw null;
                    }
                    // The clamp keeps both positions inside [0, length], since getSelectionStart
                    // and getSelectionEnd return -1 when the view has no selection.
                    int n = MathUtils.clamp(textView3.getSelectionStart(), 0, editable.length());

                    TextView textView2 = activity.caption;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("caption");
                        throw null;
                    }
                    int n2 = MathUtils.clamp(textView2.getSelectionEnd(), 0, editable.length());
                    // min and max order the ends, because a selection dragged backwards has its
                    // start after its end; start 7 and end 3 still replace the range 3..7.
                    int n3 = Math.min(n, n2);
                    int n4 = Math.max(n, n2);
                    editable.replace(n3, n4, this.text);

                    EditText textView = activity.caption;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("caption");
                        throw null;
                    }
                    // The cursor goes right after the inserted text: inserting "ab" at position 3
                    // puts it at 5, capped at the caption's current length.
                    int end = n3 + this.text.length();
                    EditText textView4 = activity.caption;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("caption");
                        throw null;
                    }
                    CharSequence current = textView4.getText();
                    int length = 0;
                    if (current != null) {
                        length = current.length();
                    }
                    textView.setSelection(end > length ? length : end);
                }
                // The dialog is dismissed even when the caption has no Editable and nothing was
                // inserted.
                dialog.dismiss();
                return;
            default:
                this.view.performHapticFeedback(3);
                // Here the dialog is dismissed before the overlay is checked, so it closes even if
                // the overlay is unset.
                this.dialog.dismiss();
                StoryStickerOverlay overlay = this.activity.stickerOverlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                    throw null;
                }
                JSONObject sticker;
                try {
                    sticker = new JSONObject().put("emoji", this.text);
                } catch (JSONException e) {
                    // sneakyThrow never returns, so this outer throw is never reached; it only
                    // ends the catch block as a throw.
                    throw sneakyThrow(e);
                }
                overlay.addSticker(sticker, "emoji");
        }
    }

    // Rethrows a checked exception unchanged, since onClick cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast does nothing and the caught exception object itself
        // propagates.
        throw (T) thrown;
    }
}
