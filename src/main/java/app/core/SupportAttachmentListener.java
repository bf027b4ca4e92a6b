package app.core;

import me.velrator.friendstime.SupportTicketActivity;

/**
 * Gets the result of reading a picked attachment (AttachmentLoader.loadAsync, started by
 * SupportTicketCallback 0): the read file, or null and an error text. Kind 0 is the reply
 * attachment of SupportTicketActivity; the file is kept in currentThread and goes out with the
 * next reply (SupportTicketClickListener).
 */
public final class SupportAttachmentListener implements ResultCallback4 {
    public final SupportTicketActivity activity;
    public final int kind;

    public SupportAttachmentListener(SupportTicketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object data, Object error) {
        SupportTicketActivity activity = this.activity;
        AttachmentData attachment = (AttachmentData) data;
        String message = (String) error;
        // The read is over either way, so sending (set when the read started) is cleared first.
        activity.sending = false;
        // A result that arrives after the screen finished or the ticket was closed is dropped.
        if (activity.isFinishing() || activity.isDestroyed() || activity.closed) {
            return UnitValue.INSTANCE;
        }
        ProgressTarget attachmentView = activity.attachmentView;
        if (attachmentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("anhangAnsicht");
            throw null;
        }
        if (attachment != null) {
            activity.currentThread = attachment;
            attachmentView.label.setText(attachment.fileName);
            attachmentView.complete();
        } else {
            // Without a message from the loader, the generic attachment error is shown.
            if (message == null) {
                message = activity.getString(2131961799);
            }
            activity.currentThread = null;
            attachmentView.showError(message);
            MessageBanner.showError(activity, message);
        }
        return UnitValue.INSTANCE;
    }
}
