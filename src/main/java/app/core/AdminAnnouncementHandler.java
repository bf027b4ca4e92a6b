/*
 * Hands a FeedBaseEntity to the activity's mainHandler as an AnnouncementsTask, so the work runs
 * on that handler's thread rather than inside invoke. kind 0 uses one AnnouncementsTask
 * constructor and any other kind uses another that takes the same three values in a different
 * order. Both branches return UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.AdminAnnouncementsActivity;

public final class AdminAnnouncementHandler implements ValueTransform {
    public final AdminAnnouncementsActivity activity;

    public final int kind;
    public final Action callback;

    public AdminAnnouncementHandler(AdminAnnouncementsActivity activity, Action callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                UnitValue unitValue = UnitValue.INSTANCE;
                FeedBaseEntity ad = (FeedBaseEntity) obj;
                // getClass() serves only as a null check. A null entity throws
                // NullPointerException before anything is posted, and the same holds in the
                // default branch.
                ad.getClass();
                AdminAnnouncementsActivity adminAnnouncementsActivity = this.activity;
                Action callback = this.callback;
                adminAnnouncementsActivity.mainHandler.post(new AnnouncementsTask(callback, adminAnnouncementsActivity, ad));
                return unitValue;
            default:
                UnitValue unitValue2 = UnitValue.INSTANCE;
                FeedBaseEntity ad2 = (FeedBaseEntity) obj;
                ad2.getClass();
                AdminAnnouncementsActivity adminAnnouncementsActivity2 = this.activity;
                Action callback2 = this.callback;
                adminAnnouncementsActivity2.mainHandler.post(new AnnouncementsTask(ad2, callback2, adminAnnouncementsActivity2));
                return unitValue2;
        }
    }
}
