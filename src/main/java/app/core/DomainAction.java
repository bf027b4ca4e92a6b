package app.core;

import app.ui.ActivityHolder;

/**
 * Buttons of the org admin area. Kind 1 (under the member list) opens the add-member dialog.
 * Kind 3 acknowledges every open guard event of the page at once (an ack without event id) and
 * refreshes the section with the answer; position is the screen's request generation.
 */
public final class DomainAction implements Action {
    public final ActivityHolder holder;
    public final int pageId;
    public final int position;
    public final int kind;

    public DomainAction(ActivityHolder holder, int pageId, int position, int kind) {
        this.holder = holder;
        this.pageId = pageId;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                new OrgAuditAction(holder, pageId, 1).invoke();
                break;
            default:
                holder.callback.setLoading(true);
                holder.apiClient.postAck(pageId, 0, new ForwardAction(holder, position, 2));
                break;
        }
        return UnitValue.INSTANCE;
    }
}
