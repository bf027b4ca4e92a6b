/*
 * Long-press handler with the action chosen at construction. Action 0 opens the admin panel, but
 * only for staff sessions. Action 1 consumes the long press, and any other value returns false,
 * leaving the press unhandled.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Set;

import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.BookmarksActivity;

public final class MenuLongClickListener implements View.OnLongClickListener {
    public final int action;

    public MenuLongClickListener(int action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                Context context = view.getContext();
                if (context == null) {
                    return false;
                }
                boolean isStaff = false;
                try {
                    isStaff = new SessionManager(context).isStaff();
                } catch (Throwable th) {
                    // A failing session lookup is treated as non-staff
                }
                if (!isStaff) {
                    return false;
                }
                Intent intent = new Intent(context, AdminPanelActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // isStaff is always true here, so the long press counts as handled.
                return isStaff;
            case 1:
                int filter = BookmarksActivity.NO_FILTER;
                return true;
            default:
                return false;
        }
    }
}
