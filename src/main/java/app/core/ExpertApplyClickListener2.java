/*
 * A single click listener for the expert application screen, where action picks which button it
 * serves. Action 0 shows an error dialog unless verified is set. Action 1 checks the form state
 * and uploads the pending certificate file with the typed document type and issuer. Action 2
 * checks that a field is selected and submits the application, asking for confirmation first when
 * the current status is "verified". Any other value asks the user to confirm a withdrawal. Each
 * action except 0 is ignored while its guard flag, verified or loaded, is set.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.ftui.FtuiChipGroup;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

public final class ExpertApplyClickListener2 implements View.OnClickListener {
    public final int action;
    public final ExpertApplyActivity activity;

    public ExpertApplyClickListener2(ExpertApplyActivity expertApplyActivity, int action) {
        this.action = action;
        this.activity = expertApplyActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Passed as the kind to the first CertificateUploadCallback and to WithdrawAction.
        int defaultKind = 0;
        // Stays null when the issuer field or its text is missing, and is then replaced by ""
        // further down.
        String issuer = null;
        ExpertApplyActivity expertApplyActivity = this.activity;
        switch (action) {
            case 0:
                if (expertApplyActivity.verified) {
                    return;
                }
                expertApplyActivity.scrollHelper.showErrorDialog(2131961817);
                return;
            case 1:
                if (expertApplyActivity.verified) {
                    return;
                }
                // When editable is true, the upload is blocked with a warning before the file is
                // even checked.
                if (expertApplyActivity.editable) {
                    String string = expertApplyActivity.getString(2131961820);
                    MessageBanner.showWarning(expertApplyActivity, string);
                    return;
                }
                AttachmentData form = expertApplyActivity.pendingForm;
                // With no picked file there is nothing to upload, so a warning is shown and no
                // state changes.
                if (form == null) {
                    String noFileMessage = expertApplyActivity.getString(2131961805);
                    MessageBanner.showWarning(expertApplyActivity, noFileMessage);
                    return;
                }
                EditText editText = expertApplyActivity.bioField;
                Editable text = editText != null ? editText.getText() : null;
                String docTypeRaw;
                // The text is trimmed, and a missing field or text yields "". For example, "  PhD
                // " becomes "PhD".
                String docType = (text == null || (docTypeRaw = text.toString()) == null) ? null : StringsKt.trim(docTypeRaw).toString();
                if (docType == null) {
                    docType = "";
                }
                EditText editText2 = expertApplyActivity.input;
                Editable text2 = editText2 != null ? editText2.getText() : null;
                String issuerRaw;
                if (text2 != null && (issuerRaw = text2.toString()) != null) {
                    issuer = StringsKt.trim(issuerRaw).toString();
                }
                String issuerValue = issuer != null ? issuer : "";
                // verified is set before the upload starts, so further clicks on this action
                // return at the top. The buttons are disabled and the progress bar reset to 0 for
                // this run.
                expertApplyActivity.verified = true;
                View view2 = expertApplyActivity.cancelButton;
                if (view2 != null) {
                    view2.setEnabled(false);
                }
                TextView textView = expertApplyActivity.cancelButton;
                if (textView != null) {
                    textView.setText(expertApplyActivity.getString(2131961810));
                }
                View view3 = expertApplyActivity.submitButton;
                if (view3 != null) {
                    view3.setEnabled(false);
                }
                android.widget.ProgressBar progressView = expertApplyActivity.formWatcher;
                if (progressView != null) {
                    progressView.setProgress(0);
                }
                AttachmentRule mediaRule = AttachmentLoader.IMAGE_RULE;
                ExpertApplyActivity expertApplyActivity2 = expertApplyActivity;
                // The form fields action, doc_type and issuer are sent with the file under the
                // part name "file". Two CertificateUploadCallback instances, kinds 0 and 1, are
                // passed, and the returned handle is kept in pendingCall.
                expertApplyActivity.pendingCall = AttachmentLoader.upload(expertApplyActivity2, "https://api.example/ajax/api_expert.php?action=upload_certificate", expertApplyActivity.userToken, CollectionsKt.listOf(new Pair2("action", "upload_certificate"), new Pair2("doc_type", docType), new Pair2("issuer", issuerValue)), "file", form, new CertificateUploadCallback(expertApplyActivity, defaultKind), new CertificateUploadCallback(expertApplyActivity, 1));
                return;
            case 2:
                if (expertApplyActivity.loaded) {
                    return;
                }
                FtuiChipGroup ftuiChipGroup = expertApplyActivity.categoryChips;
                Set<String> selectedKeys = ftuiChipGroup != null ? ftuiChipGroup.getSelectedKeys() : null;
                // Only the first selected key, in the set's iteration order, is used; no selection
                // gives "".
                String specialty = selectedKeys != null ? (String) CollectionsKt.firstOrNull(selectedKeys) : null;
                if (specialty == null) {
                    specialty = "";
                }
                // A blank key stops with an error before any text field is read.
                if (StringUtils.isBlank(specialty)) {
                    String message = expertApplyActivity.getString(2131965926);
                    MessageBanner.showError(expertApplyActivity, message);
                    return;
                }
                EditText editText3 = expertApplyActivity.titleInput;
                Editable text3 = editText3 != null ? editText3.getText() : null;
                String nameRaw;
                String name = (text3 == null || (nameRaw = text3.toString()) == null) ? null : StringsKt.trim(nameRaw).toString();
                if (name == null) {
                    name = "";
                }
                EditText editText4 = expertApplyActivity.organizationInput;
                Editable text4 = editText4 != null ? editText4.getText() : null;
                String emailRaw;
                String email = (text4 == null || (emailRaw = text4.toString()) == null) ? null : StringsKt.trim(emailRaw).toString();
                if (email == null) {
                    email = "";
                }
                EditText editText5 = expertApplyActivity.motivationInput;
                Editable text5 = editText5 != null ? editText5.getText() : null;
                String cityRaw;
                // Unlike the other fields, a null city becomes "" only when the submission is
                // built.
                String city = (text5 == null || (cityRaw = text5.toString()) == null) ? null : StringsKt.trim(cityRaw).toString();
                // The submission (TaskRunnable8 3: field, title, institution, bio) is built once.
                // If the status card says "verified", it is handed to the confirm dialog inside an
                // ActionThunk. Otherwise it runs at once.
                TaskRunnable8 submitAction = new TaskRunnable8((Context) expertApplyActivity, specialty, (Object) name, (Object) email, (Object) (city != null ? city : ""), 3);
                ExpertMyStatus statusCard = expertApplyActivity.myStatus;
                // areEqual tolerates a null status card or status; either one simply skips the
                // confirm dialog.
                if (Intrinsics.areEqual(statusCard != null ? statusCard.status : null, "verified")) {
                    String title = expertApplyActivity.getString(2131965930);
                    String message2 = expertApplyActivity.getString(2131965928);
                    String positive = expertApplyActivity.getString(2131965929);
                    FtUtils.showOptionsDialog(expertApplyActivity, title, message2, positive, expertApplyActivity.getString(2131960865), null, false, false, null, new ActionThunk(20, submitAction), 480);
                    return;
                }
                submitAction.invoke();
                return;
            default:
                if (expertApplyActivity.loaded) {
                    return;
                }
                String string3 = expertApplyActivity.getString(2131965946);
                String message3 = expertApplyActivity.getString(2131965945);
                String positive2 = expertApplyActivity.getString(2131965944);
                // Withdrawal always goes through a confirm dialog, and the dialog is handed
                // WithdrawAction (kind 0).
                FtUtils.showOptionsDialog(expertApplyActivity, string3, message3, positive2, expertApplyActivity.getString(2131960865), null, true, false, null, new WithdrawAction(expertApplyActivity, defaultKind), 416);
                return;
        }
    }
}
