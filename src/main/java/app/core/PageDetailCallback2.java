package app.core;

import me.velrator.friendstime.GroupExtrasActivity;

/**
 * Result of one wiki page load (page or null, can_edit, error message): handed to the activity's
 * main thread as a GroupExtrasBinder, which drops it when a newer load was started.
 */
public final class PageDetailCallback2 implements TripleParamFunction {
    public final GroupExtrasActivity activity;
    public final int requestId;
    public final int pageId;

    public PageDetailCallback2(GroupExtrasActivity activity, int requestId, int pageId) {
        this.activity = activity;
        this.requestId = requestId;
        this.pageId = pageId;
    }

    @Override
    public Object invoke(Object page, Object canEdit, Object error) {
        GroupExtrasBinder binder = new GroupExtrasBinder(requestId, activity, (WikiPage) page, (String) error,
                Boolean.TRUE.equals(canEdit), pageId);
        activity.mainHandler.post(binder::invoke);
        return UnitValue.INSTANCE;
    }
}
