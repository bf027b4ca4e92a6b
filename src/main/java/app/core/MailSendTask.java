/*
 * Starts a background job on a mail form when the shared sending flag asks for it, handing a draft
 * map built from the form fields to a TaskRunnable5 thread. The three BooleanHolders are shared
 * with that runnable. This method flips them before the thread starts, and the thread receives
 * them to update later. Every path returns UnitValue.INSTANCE.
 */
package app.core;

import android.text.Editable;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.HashMap;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class MailSendTask implements Action {
    public final BooleanHolder sendingState;
    public final BooleanHolder savingState;
    public final BooleanHolder draftState;
    public final FtMailActivity activity;
    public final MultiAutoCompleteTextView recipientsField;
    public final EditText subjectField;
    public final EditText bodyField;
    public final MultiAutoCompleteTextView ccField;
    public final MultiAutoCompleteTextView bccField;
    public final ResultHolder2 attachments;
    public final JSONObject metadata;
    public final MaterialCheckBox confirmBox;
    public final TextView statusView;

    public MailSendTask(BooleanHolder sendingState, BooleanHolder savingState, BooleanHolder draftState, FtMailActivity activity,
            MultiAutoCompleteTextView recipientsField, EditText subjectField, EditText bodyField,
            MultiAutoCompleteTextView ccField, MultiAutoCompleteTextView bccField,
            ResultHolder2 attachments, JSONObject metadata, MaterialCheckBox confirmBox, TextView statusView) {
        this.sendingState = sendingState;
        this.savingState = savingState;
        this.draftState = draftState;
        this.activity = activity;
        this.recipientsField = recipientsField;
        this.subjectField = subjectField;
        this.bodyField = bodyField;
        this.ccField = ccField;
        this.bccField = bccField;
        this.attachments = attachments;
        this.metadata = metadata;
        this.confirmBox = confirmBox;
        this.statusView = statusView;
    }

    @Override
    public Object invoke() {
        RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
        // Nothing starts unless sending is requested, no save or draft step is already running,
        // and the activity's own attachments list is empty.
        if (!sendingState.value || savingState.value || draftState.value || !activity.attachments.isEmpty()) {
            return UnitValue.INSTANCE;
        }

        Editable recipients = recipientsField.getText();
        recipients.getClass();
        // A form whose recipients, subject and body are all blank is skipped; any one non-blank
        // field is enough to continue.
        if (StringUtils.isBlank(recipients)) {
            Editable subject = subjectField.getText();
            subject.getClass();
            if (StringUtils.isBlank(subject)) {
                Editable body = bodyField.getText();
                body.getClass();
                if (StringUtils.isBlank(body)) {
                    return UnitValue.INSTANCE;
                }
            }
        }

        // The flags change before the thread starts, so a second call arriving meanwhile stops at
        // the first guard.
        savingState.value = true;
        sendingState.value = false;

        // The final true is passed to buildDraftMap along with every field, the attachments
        // holder, the metadata and the checkbox.
        HashMap draftMap = FtMailActivity.buildDraftMap(
                recipientsField, ccField, bccField, subjectField, bodyField,
                attachments, metadata, confirmBox, true
        );

        new Thread(new TaskRunnable5(
                activity, draftMap, savingState, draftState, attachments, statusView, sendingState
        )).start();

        return UnitValue.INSTANCE;
    }
}
