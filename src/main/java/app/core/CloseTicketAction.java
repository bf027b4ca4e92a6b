/*
 * Action bound to a SupportTicketActivity whose technique picks one of three ticket-screen
 * operations. Every branch returns the unit value, and the two branches that read an activity
 * field throw the uninitialized-property exception if that field was never set.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.SupportTicketActivity;

import okhttp3.FormBody;

public final class CloseTicketAction implements Action {
    public final SupportTicketActivity activity;
    public final int technique;

    public CloseTicketAction(SupportTicketActivity supportTicketActivity, int technique ) {
        this.activity = supportTicketActivity;
        this.technique = technique;
    }

    @Override
    public final Object invoke() {
        SupportTicketActivity supportTicketActivity = this.activity;
        int t = this.technique;
        Object obj = UnitValue.INSTANCE;
        // 0 retries loading, 1 drops the picked attachment, and any other value closes the ticket.
        switch (t) {
            case 0:
                // The notice view is hidden before loadThread(false) runs, so an earlier load
                // error is not left showing over the reload.
                View loadError = supportTicketActivity.noticeView;
                if (loadError != null) {
                    loadError.setVisibility(View.GONE);
                    supportTicketActivity.loadThread(false);
                    return obj;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadError");
                    throw null;
                }
            case 1:
                int noneId = SupportTicketActivity.NONE_ID;
                supportTicketActivity.clearAttachments();
                return obj;
            default:
                // Sends the ticket id as form field ticket_id through the authorized request
                // helper; the reply goes to a JsonCallback that forwards to a
                // SupportTicketCallback of kind 1 on this activity.
                SupportApi supportApiClient = supportTicketActivity.apiClient;
                if (supportApiClient != null) {
                    int ticketId = supportTicketActivity.getTicketId();
                    SupportTicketCallback titleCall = new SupportTicketCallback(supportTicketActivity, 1);
                    SupportApi.sendAuthorizedRequest(supportApiClient, "https://support.example/ajax/api_support.php?action=close",
                            JsonFieldReader.addFieldToForm(
                                    ticketId,
                                    new FormBody.Builder(),
                                    "ticket_id"
                            ), new JsonCallback(26, titleCall), 8);
                    return obj;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
        }
    }
}
