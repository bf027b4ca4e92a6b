/*
 * Checks a mail form when invoked and either submits it or shows an error. Subject and message
 * text are read from their fields. If the checks pass, the activity runs a MailCallback for the
 * send together with an EventFormAction built from all the form views. Otherwise a single string
 * resource is shown as a message. The method always returns VoidValue.INSTANCE.
 */
package app.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.List;

import me.velrator.friendstime.FtMailActivity;
import app.core.StringUtils;

public final class MailSubmitAction implements NoArgCallback {
    public final EditText subjectField;
    public final EditText messageField;
    /**
     * Only the first two anchors take part in the checks; the third and fourth are passed on
     * unchecked.
     */
    public final MenuAnchor firstRequiredField;
    public final MenuAnchor secondRequiredField;
    public final MaterialCheckBox agreeCheckBox;
    public final FtMailActivity activity;
    public final MenuAnchor thirdField;
    public final MenuAnchor fourthField;
    public final LinearLayout container;

    public MailSubmitAction(EditText subjectField, EditText messageField, LinearLayout container, MaterialCheckBox agreeCheckBox, MenuAnchor firstRequiredField, MenuAnchor secondRequiredField, MenuAnchor thirdField, MenuAnchor fourthField, FtMailActivity activity) {
        this.subjectField = subjectField;
        this.messageField = messageField;
        this.firstRequiredField = firstRequiredField;
        this.secondRequiredField = secondRequiredField;
        this.agreeCheckBox = agreeCheckBox;
        this.activity = activity;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        List list = FtMailActivity.sharedItems;
        EditText subject = this.subjectField;
        String subjectText = ShapeFactory.textOf(subject);
        EditText message = this.messageField;
        String messageText = ShapeFactory.textOf(message);
        int length = subjectText.length();
        FtMailActivity host = this.activity;
        VoidValue result = VoidValue.INSTANCE;
        // Submit only when there is some text and either a required field is filled or the box is checked
        if (length != 0 || messageText.length() != 0) {
            MenuAnchor first = this.firstRequiredField;
            boolean firstBlank = StringUtils.isBlank((CharSequence) first.value);
            MenuAnchor second = this.secondRequiredField;
            MaterialCheckBox agree = this.agreeCheckBox;
            // The anchors are tested in order, and the checkbox is read only when both anchor
            // values are blank.
            if (!firstBlank || !StringUtils.isBlank((CharSequence) second.value) || agree.isChecked()) {
                // The subject and message strings are captured by MailCallback at this point, so
                // later edits to the fields do not change what is sent.
                FtMailActivity activity;
                (activity = host).runTask(new MailCallback(host, subjectText, messageText, first, second, agree, 2), new EventFormAction(subject, message, this.container, agree, first, second, this.thirdField, this.fourthField, activity));
                return result;
            }
        }
        // Both rejections, empty text and no filled anchor or checked box, fall through to this
        // same message.
        String text = host.getString(2131954221);
        text.getClass();
        host.showMessage(text);
        return result;
    }
}
