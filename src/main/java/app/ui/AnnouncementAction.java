/*
 * Packs one of several announcement-admin actions into a no-argument callback, chosen by the
 * integer kind given at construction and run by invoke. Kind 2 opens a delete confirmation dialog
 * whose callback is a kind-0 action, and that action sends a "delete" request with the item's id.
 * Kind 1 sends a "toggle" request only if the id could be added to the activity's pendingToggles
 * set. It passes a kind-3 action to sendAction, which removes the id again so a later toggle can
 * go through. Every kind returns VoidValue.INSTANCE.
 */
package app.ui;

import java.util.Collections;
import java.util.Set;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.R;
import app.core.StringUtils;
import app.core.NoArgFunction;

public final class AnnouncementAction implements NoArgFunction {
    /**
     * Selects the branch in invoke: 0 sends a delete request, 1 a toggle request, 2 shows a
     * confirmation dialog, and any other value clears the pending toggle.
     */
    public final int kind;
    public final AdminAnnouncementsActivity activity;
    public final AnnouncementItem item;

    public AnnouncementAction(AdminAnnouncementsActivity adminAnnouncementsActivity, AnnouncementItem announcementItem, int i) {
        this.kind = i;
        this.activity = adminAnnouncementsActivity;
        this.item = announcementItem;
    }

    @Override
    public final Object invoke() {
        VoidValue unit = VoidValue.INSTANCE;
        AnnouncementItem announcementItem = this.item;
        AdminAnnouncementsActivity this_activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = AdminAnnouncementsActivity.clinitTrigger;
                this_activity.sendAction("delete", Collections.singletonMap("id", String.valueOf(announcementItem.id)), null);
                break;
            case 1:
                Set set = this_activity.pendingToggles;
                int i2 = announcementItem.id;
                // Only send a toggle when none is pending for this announcement
                if (set.add(i2)) {
                    // The kind-3 action handed over here is what takes the id out of
                    // pendingToggles again; until it runs, set.add returns false and further
                    // toggles of this item are skipped.
                    this_activity.sendAction("toggle", Collections.singletonMap("id", String.valueOf(i2)), new AnnouncementAction(this_activity, announcementItem, 3));
                }
                break;
            case 2:
                AdminAnnouncementsActivity this_activity2 = this.activity;
                String string = this_activity2.getString(R.string.delete_announcement_title);
                String str = announcementItem.title;
                // A blank title falls back to the text shortened by StringUtils.truncate with
                // limit 60, so the dialog still names the item.
                if (StringUtils.isBlank(str)) {
                    str = StringUtils.truncate(60, announcementItem.text);
                }
                String string2 = this_activity2.getString(R.string.delete_announcement_fmt, str);
                String string3 = this_activity2.getString(R.string.delete_action);
                // The dialog's callback is a new kind-0 action for the same item, so the delete
                // request is sent only from the dialog, not directly.
                ConfirmDialog.show(this_activity2, string, string2, string3, this_activity2.getString(R.string.cancel_action), null, true, false, null, new AnnouncementAction(this_activity2, announcementItem, 0), 416);
                break;
            default:
                // Reached for kind 3 and any other unlisted kind: frees the id so the next kind-1
                // action may send a toggle again.
                this_activity.pendingToggles.remove(announcementItem.id);
                break;
        }
        return unit;
    }
}
