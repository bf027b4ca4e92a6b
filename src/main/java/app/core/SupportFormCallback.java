package app.core;

import android.content.Intent;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.SupportTicketActivity;

/**
 * Answer of a support ticket sent without an attachment (api_support.php?action=create as a plain
 * form, ResponseHandler 25): ticket id (null on failure), response time in hours and the server's
 * message. As the attachment path (DispatchLambda2 5) does, success closes the sending indicator,
 * shows the expected response time, reloads the list and opens the new ticket; failure shows the
 * error in the indicator and as a banner. Runs on the screen's main handler.
 */
public final class SupportFormCallback implements TripleCallback {
    public final HelpSupportActivity activity;
    public final LoadingIndicator indicator;
    public final ResultHolder2 priorityHolder;
    public final HelpSupportActivity host;

    public SupportFormCallback(HelpSupportActivity activity, LoadingIndicator indicator, ResultHolder2 priorityHolder, HelpSupportActivity host) {
        this.activity = activity;
        this.indicator = indicator;
        this.priorityHolder = priorityHolder;
        this.host = host;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        Integer ticketId = (Integer) first;
        int hours = second != null ? ((Integer) second).intValue() : 0;
        String message = (String) third;
        activity.handler.post(() -> apply(ticketId, hours, message));
        return UnitValue.INSTANCE;
    }

    private void apply(Integer ticketId, int hours, String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (ticketId != null && ticketId.intValue() > 0) {
            indicator.dismiss();
            MessageBanner.showSuccess(host, activity.getString(2131955580, Integer.valueOf(hours)));
            // The list is reloaded before the new ticket screen is opened.
            activity.loadContent();
            activity.startActivity(new Intent(host, SupportTicketActivity.class).putExtra("ticket_id", ticketId.intValue()));
        } else {
            indicator.showError(true);
            String failed = activity.getString(2131955604);
            try {
                indicator.messageView.setText(failed);
            } catch (Throwable ignored) {
            }
            MessageBanner.showError(host, message != null && !message.isEmpty() ? message : failed);
        }
    }
}
