package app.core;

import app.ui.ActivityHolder;

/**
 * Receives the answer to a domain verification start (JsonResponseHandler kind 4: the response and
 * the TXT record to publish, null when there is none) and hands it to MultiActionTask kind 4 on
 * the main thread. A mail verification has no record to show, so it only reports and refreshes.
 */
public final class VerifyCallback implements ResultCallback4 {
    public final ActivityHolder holder;
    public final int requestSeq;
    public final boolean byMail;
    public final String host;

    public VerifyCallback(ActivityHolder holder, int requestSeq, boolean byMail, String host) {
        this.holder = holder;
        this.requestSeq = requestSeq;
        this.byMail = byMail;
        this.host = host;
    }

    @Override
    public Object invoke(Object response, Object start) {
        holder.submit(requestSeq, new MultiActionTask(holder, (ApiResponse3) response, (VerifyStart) start, byMail, host));
        return UnitValue.INSTANCE;
    }
}
