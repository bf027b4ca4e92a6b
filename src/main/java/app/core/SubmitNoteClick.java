package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * Submit button of the add-note sheet (ReportDialogClickListener kind 0): checks the note text
 * (at least 10 characters) and the optional source URL, then sends action "add" for the
 * controller's post. The reply goes to ActivityCallbacks kind 2, which re-enables the pill and
 * either closes the sheet and reloads the notes or shows the error inline.
 */
public final class SubmitNoteClick implements View.OnClickListener {
    public final EditText noteInput;
    public final PostDetailActivity activity;
    public final EditText sourceInput;
    public final FtuiPill submitPill;
    public final CommunityNotesController controller;
    public final TextView errorView;
    public final SheetDialog dialog;

    public SubmitNoteClick(EditText noteInput, PostDetailActivity activity, EditText sourceInput, FtuiPill submitPill,
                           CommunityNotesController controller, TextView errorView, SheetDialog dialog) {
        this.noteInput = noteInput;
        this.activity = activity;
        this.sourceInput = sourceInput;
        this.submitPill = submitPill;
        this.controller = controller;
        this.errorView = errorView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Editable contentText = noteInput.getText();
        // Text is trimmed first, so whitespace alone counts as empty. Length is counted in code
        // points, so a surrogate-pair character counts once; fewer than 10 blocks the submit.
        String content = contentText != null ? StringsKt.trim(contentText.toString()).toString() : "";
        if (content.codePointCount(0, content.length()) < 10) {
            CommunityNotesController.bindText(errorView, activity.getString(2131965889));
            return;
        }
        Editable urlText = sourceInput.getText();
        String url = urlText != null ? StringsKt.trim(urlText.toString()).toString() : "";
        // The URL is optional; only a non-empty value has to parse.
        if (url.length() > 0 && HttpUrl.parse(url) == null) {
            CommunityNotesController.bindText(errorView, activity.getString(2131965890));
            return;
        }
        // The pill is disabled before the request so a second tap cannot send twice.
        errorView.setVisibility(View.GONE);
        submitPill.setEnabled(false);
        CommunityNotesApi api = (CommunityNotesApi) controller.dataSource;
        FormBody body = new FormBody.Builder()
                .add("action", "add")
                .add("post_id", String.valueOf(controller.postId))
                .add("content", content)
                .add("source_url", url)
                .build();
        ActivityCallbacks onResult = new ActivityCallbacks(controller, submitPill, dialog, errorView, 2);
        api.postAction("add", body, (json, failure) -> {
            // A reply without error reports the new note's id (at least 1); a failure reports 0.
            if (failure == null && json != null) {
                int noteId = ((JSONObject) json).optInt("note_id", 0);
                return onResult.invoke(noteId >= 1 ? noteId : 1, null);
            }
            return onResult.invoke(0, failure != null ? failure : new Failure(ApiErrorKind.SERVER, null, 0));
        });
    }
}
