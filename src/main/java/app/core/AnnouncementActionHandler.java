/*
 * Runs one admin action for a single announcement, chosen by kind. Kind 0 posts a delete request
 * with the id. Kind 1 posts a toggle request. Kind 2 shows a confirmation dialog whose confirm
 * action is a new handler of kind 0. Any other kind clears the toggle guard. The activity's
 * seenIds set is shared state: kind 1 adds the id before posting, and the kind 3 handler passed as
 * the toggle's callback removes it again, so a second toggle for the same id is dropped until the
 * first returns.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import app.ui.FtUtils;
import kotlin.text.StringsKt;

public final class AnnouncementActionHandler implements Action {
    public final int kind;
    public final AdminAnnouncementsActivity activity;
    public final Row announcement;

    public AnnouncementActionHandler(AdminAnnouncementsActivity activity, Row announcement, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.announcement = announcement;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Map map = Collections.singletonMap("id", String.valueOf(this.announcement.id));
                this.activity.postAdminAction("delete", map, null);
                return UnitValue.INSTANCE;
            }
            case 1: {
                int id = this.announcement.id;
                // Only send one toggle request per announcement at a time.
                if (this.activity.seenIds.add(Long.valueOf(id))) {
                    Map map = Collections.singletonMap("id", String.valueOf(id));
                    // Kind 3 has no case of its own, so this callback lands in the default branch.
                    this.activity.postAdminAction("toggle", map, new AnnouncementActionHandler(this.activity, this.announcement, 3));
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                String string = this.activity.getString(2131952010);
                String title = this.announcement.title;
                // A blank title is replaced by the body run through StringUtils.truncate with 60.
                String string2 = this.activity.getString(2131952009, StringsKt.isBlank(title) ? StringsKt.take(this.announcement.body, 60) : title);
                String string3 = this.activity.getString(2131952034);
                FtUtils.showOptionsDialog(this.activity, string, string2, string3, this.activity.getString(2131952033), null, true, false, null, new AnnouncementActionHandler(this.activity, this.announcement, 0), 416);
                return UnitValue.INSTANCE;
            }
            default:
                this.activity.seenIds.remove(Long.valueOf(this.announcement.id));
                return UnitValue.INSTANCE;
        }
    }
}
