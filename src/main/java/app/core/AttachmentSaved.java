package app.core;

/**
 * The outcome of a support ticket message with an attachment: whether it was sent, the ticket id
 * (null when none came back), the promised response time in hours (0 when unknown), whether the
 * server kept the attachment ("attachment_saved"; null when it did not say) and the upload result
 * that error texts are made from. Callers read the same values under the names success/saved,
 * notifyUser and error/errorMessage.
 */
public final class AttachmentSaved {
    public final boolean saved;
    public final boolean success;
    public final Integer ticketId;
    public final int responseHours;
    public final Boolean notifyUser;
    public final AttachmentResult error;
    public final AttachmentResult errorMessage;

    public AttachmentSaved(boolean saved, Integer ticketId, int responseHours, Boolean attachmentSaved, AttachmentResult result) {
        this.saved = saved;
        this.success = saved;
        this.ticketId = ticketId;
        this.responseHours = responseHours;
        this.notifyUser = attachmentSaved;
        this.error = result;
        this.errorMessage = result;
    }
}
