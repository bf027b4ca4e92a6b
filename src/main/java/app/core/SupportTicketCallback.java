/*
 * Applies the results of a support ticket screen's attachment and send steps to
 * SupportTicketActivity. caseId picks the step: 0 takes a picked Uri and starts loading it, 1
 * forwards an enabled flag to the activity's main handler, 2 shows load progress, and any other
 * value handles the outcome of a send. Cases 0, 2 and the send branch check first that the
 * activity is not finishing or destroyed, so a result that arrives after the screen closes changes
 * nothing on screen. Case 1 posts without that check. Every call returns UnitValue.INSTANCE.
 */
package app.core;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.SupportTicketActivity;

public final class SupportTicketCallback implements ValueTransform {
    public final int caseId;
    public final SupportTicketActivity activity;

    public SupportTicketCallback(SupportTicketActivity supportTicketActivity, int caseId) {
        this.caseId = caseId;
        this.activity = supportTicketActivity;
    }

    @Override
    public final Object invoke(Object value) {
        int caseId = this.caseId;
        UnitValue unitValue = UnitValue.INSTANCE;
        SupportTicketActivity supportTicketActivity = this.activity;
        switch (caseId) {
            case 0:
                Uri uri = (Uri) value;
                // A pick is also dropped while closed is true. The send-result branch below resets
                // closed to false.
                if (!supportTicketActivity.isFinishing() && !supportTicketActivity.isDestroyed() && !supportTicketActivity.closed) {
                    supportTicketActivity.sending = true;
                    supportTicketActivity.currentThread = null;
                    ProgressTarget attachmentView = supportTicketActivity.attachmentView;
                    // If the view was never set, the call reports the field as uninitialized, and
                    // throw null ends the branch either way. The same pattern guards each view
                    // read below.
                    if (attachmentView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("anhangAnsicht");
                        throw null;
                    }
                    attachmentView.reset();
                    // The Uri is loaded through AttachmentLoader with IMAGE_RULE, the same rule
                    // the send branch uses to build its error text.
                    AttachmentLoader.loadAsync(supportTicketActivity, uri, AttachmentLoader.IMAGE_RULE, new SupportAttachmentListener(supportTicketActivity, 0));
                }
                break;
            case 1:
                boolean enabled = ((Boolean) value).booleanValue();
                // The flag is not applied here. It is wrapped in a DispatchTask3 built with 26 and
                // posted to mainHandler, so it takes effect later on that handler's thread.
                supportTicketActivity.mainHandler.post(new DispatchTask3(26, (Object) supportTicketActivity, enabled));
                break;
            case 2:
                int progress = ((Integer) value).intValue();
                if (!supportTicketActivity.isFinishing() && !supportTicketActivity.isDestroyed()) {
                    ProgressTarget attachmentView2 = supportTicketActivity.attachmentView;
                    if (attachmentView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("anhangAnsicht");
                        throw null;
                    }
                    // Progress reaches the attachment view only while the activity is alive.
                    attachmentView2.setProgress(progress);
                }
                break;
            default:
                AttachmentSaved result = (AttachmentSaved) value;
                // pendingCall is cleared before the lifecycle check, so it is released even when
                // the activity is already closing.
                supportTicketActivity.pendingCall = null;
                if (!supportTicketActivity.isFinishing() && !supportTicketActivity.isDestroyed()) {
                    // closed is reset and both buttons are re-enabled on success and failure
                    // alike, so another send can follow an error.
                    supportTicketActivity.closed = false;
                    View view = supportTicketActivity.sendButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                        throw null;
                    }
                    view.setEnabled(true);
                    View view2 = supportTicketActivity.attachButton;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("anhangKnopf");
                        throw null;
                    }
                    view2.setEnabled(true);
                    // On success the reply text and attachments are cleared and the thread is
                    // reloaded with false. On failure the typed reply stays, and one message from
                    // AttachmentLoader.errorMessage is shown in the attachment view and also as a
                    // banner.
                    if (result.success) {
                        TextView textView = supportTicketActivity.replyInput;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                            throw null;
                        }
                        textView.setText("");
                        supportTicketActivity.clearAttachments();
                        supportTicketActivity.loadThread(false);
                    } else {
                        String errorMessage = AttachmentLoader.errorMessage(supportTicketActivity, result.error, AttachmentLoader.IMAGE_RULE);
                        ProgressTarget attachmentView3 = supportTicketActivity.attachmentView;
                        if (attachmentView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("anhangAnsicht");
                            throw null;
                        }
                        attachmentView3.showError(errorMessage);
                        MessageBanner.showError(supportTicketActivity, errorMessage);
                    }
                }
                break;
        }
        return unitValue;
    }
}
