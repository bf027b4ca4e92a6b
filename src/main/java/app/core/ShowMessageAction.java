/*
 * Action that reports the result of loading a group's invite links. A null list shows an error
 * banner, and a non-null list opens a sheet of the links. Kind 0 also shows a toast before the
 * sheet and uses a different default error text from the other kinds.
 */
package app.core;

import android.app.Activity;

import java.util.List;

import me.velrator.friendstime.R;

public final class ShowMessageAction implements Action {
    public final Activity activity;
    /**
     * Null means the load failed; message then holds the error text, if there is one.
     */
    public final List items;
    public final int kind;
    public final AdminClient listener;
    public final String message;
    public final String permission;
    /**
     * Handed to showLinks as the group id, while permission is handed on as the reload key.
     */
    public final int requestCode;

    public ShowMessageAction(List items, Activity activity, String message, AdminClient listener, int requestCode, String permission, int kind) {
        this.kind = kind;
        this.items = items;
        this.activity = activity;
        this.message = message;
        this.listener = listener;
        this.requestCode = requestCode;
        this.permission = permission;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        String permission = this.permission;
        int requestCode = this.requestCode;
        AdminClient listener = this.listener;
        String message = this.message;
        Activity activity = this.activity;
        List items = this.items;

        switch (i) {
            case 0:
                // A null message falls back to a string resource; kind 0 and the other kinds each
                // have their own.
                if (items == null) {
                    if (message == null) {
                        message = activity.getString(2131962245);
                    }
                    MessageBanner.showError(activity, message);
                } else {
                    AppHelpers2.showToast(activity, 2131965662, activity);
                    showLinks(activity, listener, requestCode, permission, items);
                }
                break;
            default:
                if (items == null) {
                    if (message == null) {
                        message = activity.getString(2131965679);
                    }
                    MessageBanner.showError(activity, message);
                } else {
                    showLinks(activity, listener, requestCode, permission, items);
                }
                break;
        }

        return unit;
    }

    /**
     * The group's invite links as a sheet: each row opens that link's actions (InviteLinkAction
     * 2), and a last row makes a new link (UiActionTask 10 asks the hours, DispatchTask6 1 the
     * joins, then ShareDialogAction 0). key is passed on as the links'
     * key for reloading the list.
     */
    private static void showLinks(Activity activity, AdminClient api, int groupId, String key, List links) {
        // Returns without a sheet when the activity is no longer alive.
        if (!AppUtils5.isActivityAlive(activity)) {
            return;
        }
        TaggedHolder sheet = DialogFactory.create(activity, activity.getString(R.string.group_invite_links_title), null, true);
        // Rows follow list order; each item must be a GroupInviteLink, or the cast throws.
        for (Object item : links) {
            GroupInviteLink link = (GroupInviteLink) item;
            // The row's detail line is the used-count string formatted with link.usedCount.
            String detail = activity.getString(R.string.group_invite_link_used, link.usedCount);
            TaggedHolder.addItem$default(sheet, R.drawable.ic_link, link.url, false, null, detail,
                    new InviteLinkAction(activity, api, groupId, key, link, 2), 28);
        }
        TaggedHolder.addItem$default(sheet, R.drawable.ic_add, activity.getString(R.string.group_invite_link_new), false, null, null,
                new UiActionTask(activity, api, key, groupId, 10), 28);
        sheet.showDialog();
    }
}
