package app.core;

import java.util.List;

import app.ui.ActivityHolder;

/**
 * Receives the org audit log (JsonResponseHandler kind 5: the response and its AuditRow list, null
 * when the request failed) and shows it through ActionLambda2 kind 17 on the main thread, if the
 * request sequence read at send time is still current.
 */
public final class OrgRequestCallback implements ResultCallback4 {
    public final ActivityHolder host;
    public final int requestSeq;
    public final int kind;

    public OrgRequestCallback(ActivityHolder host, int requestSeq, int kind) {
        this.host = host;
        this.requestSeq = requestSeq;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object response, Object rows) {
        ApiResponse3 env = (ApiResponse3) response;
        List list = (List) rows;
        host.submit(requestSeq, new ActionLambda2(host, list, env, 17));
        return UnitValue.INSTANCE;
    }
}
