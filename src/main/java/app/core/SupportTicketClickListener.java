/*
 * Handles the four buttons of SupportTicketActivity, with kind fixed at construction: 0 closes the
 * screen, 1 sends a reply, 2 asks to close the ticket, and any other kind goes to the image
 * picker. Sending reads and writes the activity's closed and sending flags, its current attachment
 * and its views. Replies with an attachment go out as a multipart upload with progress, and plain
 * replies as a form post. Views and the API client are expected to be initialized before a click;
 * a missing one throws an uninitialized-property exception.
 */
package app.core;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SupportTicketActivity;

import okhttp3.FormBody;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SupportTicketClickListener implements View.OnClickListener {
    public final int kind;
    public final SupportTicketActivity activity;

    public SupportTicketClickListener(SupportTicketActivity supportTicketActivity, int i) {
        this.kind = i;
        this.activity = supportTicketActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SupportTicketActivity supportTicketActivity = this.activity;
        switch (i) {
            case 0:
                supportTicketActivity.finish();
                break;
            case 1:
                // Clicks are ignored while closed is set, which also happens below once an
                // attachment upload has started. A click while sending shows a "please wait"
                // warning and does nothing else.
                if (!supportTicketActivity.closed) {
                    if (supportTicketActivity.sending) {
                        String string = supportTicketActivity.getString(R.string.button_alert_loading_please_wait);
                        string.getClass();
                        MessageBanner.showWarning(supportTicketActivity, string);
                        break;
                    } else {
                        AppCompatEditText appCompatEditText = supportTicketActivity.replyInput;
                        String string2 = "";
                        if (appCompatEditText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("replyInput");
                            throw null;
                        }
                        // A null editor text counts as empty; otherwise the reply is trimmed, so
                        // input made only of whitespace is treated as empty.
                        Editable text = appCompatEditText.getText();
                        if (text != null) {
                            String obj = text.toString();
                            if (obj != null) {
                                string2 = StringsKt.trim(obj).toString();
                            }
                        }
                        AttachmentData attachment = supportTicketActivity.currentThread;
                        // With empty text, a warning appears only when an attachment is pending;
                        // with no attachment the click does nothing.
                        if (string2.length() == 0) {
                            if (attachment != null) {
                                String string3 = supportTicketActivity.getString(R.string.text_please_enter_reply_message);
                                string3.getClass();
                                MessageBanner.showWarning(supportTicketActivity, string3);
                                break;
                            } else {
                                break;
                            }
                        } else if (attachment != null) {
                            // Reply with attachment: multipart upload with progress
                            supportTicketActivity.closed = true;
                            // Setting closed and disabling both the send and attach buttons blocks
                            // a second upload or a new attachment while this one runs; the
                            // progress view is reset to 0 first.
                            View view2 = supportTicketActivity.sendButton;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                                throw null;
                            }
                            view2.setEnabled(false);
                            View view3 = supportTicketActivity.attachButton;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("anhangKnopf");
                                throw null;
                            }
                            view3.setEnabled(false);
                            ProgressTarget attachmentProgressBar = supportTicketActivity.attachmentView;
                            if (attachmentProgressBar != null) {
                                attachmentProgressBar.setProgress(0);
                                SupportApi supportApi = supportTicketActivity.apiClient;
                                if (supportApi != null) {
                                    int i3 = supportTicketActivity.getTicketId();
                                    SupportTicketCallback supportTicketCallback = new SupportTicketCallback(supportTicketActivity, 2);
                                    SupportTicketCallback supportTicketCallback2 = new SupportTicketCallback(supportTicketActivity, 3);
                                    AttachmentRule offsetState = AttachmentLoader.IMAGE_RULE;
                                    // The upload sends ticket_id and message as form fields and
                                    // the file under "attachment". Progress goes to the callback
                                    // of kind 2, and the result goes to kind 3 wrapped with the
                                    // ticket id. The returned call is kept in pendingCall.
                                    supportTicketActivity.pendingCall = AttachmentLoader.upload(supportApi.apiClient, "https://support.example/ajax/api_support.php?action=reply", supportApi.token, CollectionsKt.listOf(new Pair2[]{new Pair2("ticket_id", String.valueOf(i3)), new Pair2("message", string2)}), "attachment", attachment, supportTicketCallback, new ApiCallback6(supportTicketCallback2, i3, 8));
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("client");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("anhangAnsicht");
                                throw null;
                            }
                        } else {
                            // Text-only reply: plain form post
                            View view4 = supportTicketActivity.sendButton;
                            // A text-only reply disables only the send button. The attach button
                            // stays active and closed is not set.
                            if (view4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                                throw null;
                            }
                            view4.setEnabled(false);
                            SupportApi supportApi2 = supportTicketActivity.apiClient;
                            if (supportApi2 != null) {
                                int i4 = supportTicketActivity.getTicketId();
                                SupportSendCallback supportSendCallback = new SupportSendCallback(supportTicketActivity, 1);
                                // Builds a form body with ticket_id and the trimmed message and
                                // posts it with authorization. The response is handled by
                                // JsonCallback kind 25, which wraps SupportSendCallback kind 1.
                                SupportApi.sendAuthorizedRequest(supportApi2, "https://support.example/ajax/api_support.php?action=reply", AppHelpers2.buildFormBody(i4, new FormBody.Builder(), "ticket_id", "message", string2), new JsonCallback(25, supportSendCallback), 8);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        }
                    }
                }
                break;
            case 2:
                SupportTicketActivity supportTicketActivity2 = this.activity;
                String string4 = supportTicketActivity2.getString(R.string.text_close_ticket_title);
                string4.getClass();
                String string5 = supportTicketActivity2.getString(R.string.text_close_ticket_confirm_description);
                string5.getClass();
                String string6 = supportTicketActivity2.getString(R.string.text_close_ticket_action);
                string6.getClass();
                // Opens a confirmation dialog with title, description, action label, a lock emoji
                // and a cancel label; confirming runs CloseTicketAction of kind 2.
                FtUtils.showOptionsDialog(supportTicketActivity2, string4, string5, string6, supportTicketActivity2.getString(2131956400), "\ud83d\udd12", true, false, null, new CloseTicketAction(supportTicketActivity2, 2), 384);
                break;
            default:
                // Kind 3 is the attach button: it offers the photo and document pickers, unless a
                // reply with an attachment is being uploaded (closed).
                if (!supportTicketActivity.closed) {
                    // The picker is not offered while an attachment upload is running, because
                    // closed is set then.
                    supportTicketActivity.getImagePicker().showErrorDialog(R.string.help_support_attach_message);
                    break;
                }
                break;
        }
    }
}
