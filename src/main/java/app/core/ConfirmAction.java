package app.core;

import android.widget.EditText;

import app.ui.ActivityHolder;

/**
 * Confirmed actions of the org admin section (DispatchTask6 kinds 7 and 8). Kind 2 checks the
 * code typed for a mail verification, kind 4 acknowledges one guard event, kind 5 (verified
 * domain, own org) starts the domain verification anew. position is the screen's request
 * generation; the answers refresh the section through ForwardAction.
 */
public final class ConfirmAction implements Action {
    public final ActivityHolder holder;
    public final Object subject;
    public final int pageId;
    public final int position;
    public final int kind;

    public ConfirmAction(ActivityHolder holder, int pageId, GuardEvent event, int position, int kind) {
        this.holder = holder;
        this.subject = event;
        this.pageId = pageId;
        this.position = position;
        this.kind = kind;
    }

    public ConfirmAction(ActivityHolder holder, OrgDetail2 org, int pageId, int position, int kind) {
        this.holder = holder;
        this.subject = org;
        this.pageId = pageId;
        this.position = position;
        this.kind = kind;
    }

    public ConfirmAction(EditText codeInput, ActivityHolder holder, int pageId, int position, int kind) {
        this.holder = holder;
        this.subject = codeInput;
        this.pageId = pageId;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
                holder.callback.setLoading(true);
                holder.apiClient.verifyCheck(pageId, new ForwardAction(holder, position, 6),
                        DrawableFactory.textOf((EditText) subject));
                break;
            case 4:
                holder.callback.setLoading(true);
                holder.apiClient.postAck(pageId, ((GuardEvent) subject).id, new ForwardAction(holder, position, 2));
                break;
            default:
                // No endpoint of its own is known; the verification dialog (verify_start) replaces it.
                new OrgAuditAction(holder, pageId, 1).invoke();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
