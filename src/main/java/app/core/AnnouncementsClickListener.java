package app.core;

import me.velrator.friendstime.AdminAnnouncementsActivity;

/**
 * The retry action of the announcements screen's error state: mode 0 after a failed load, mode 1
 * after a rejected one. Both load the list again.
 */
public final class AnnouncementsClickListener implements Action {
    public final AdminAnnouncementsActivity activity;
    public final int mode;

    public AnnouncementsClickListener(AdminAnnouncementsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        this.activity.loadAnnouncements(null);
        return UnitValue.INSTANCE;
    }
}
