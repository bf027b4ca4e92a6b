package app.ui;

import me.velrator.friendstime.OrgActivity;

/**
 * The organisation screen and the page whose room the event dialog books (read by
 * EventFormAction's room-event branch when it posts "event_create").
 */
public final class SettingsHolder {
    public final OrgActivity activity;
    public final int pageId;

    public SettingsHolder(OrgActivity activity, int pageId) {
        this.activity = activity;
        this.pageId = pageId;
    }
}
