package app.core;

import app.ui.ActivityHolder;

/**
 * Buttons of a pending domain verification of the own org (DispatchTask6 kind 8). Kind 4 asks the
 * server to check the DNS record now (verify_check without a code); kind 5 starts the
 * verification anew (the verify_start dialog). position is the screen's request generation.
 */
public final class VerificationAction implements Action {
    public final ActivityHolder holder;
    public final int pageId;
    public final int position;
    public final int kind;

    public VerificationAction(ActivityHolder holder, int pageId, int position, int kind) {
        this.holder = holder;
        this.pageId = pageId;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 4:
                holder.callback.setLoading(true);
                holder.apiClient.verifyCheck(pageId, new ForwardAction(holder, position, 7), "");
                break;
            default:
                new OrgAuditAction(holder, pageId, 1).invoke();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
