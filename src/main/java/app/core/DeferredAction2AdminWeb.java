package app.core;

import me.velrator.friendstime.AdminWebActivity;

/**
 * Case 8 of DeferredAction2.invoke(), moved out unchanged (the slots passed in as field, data, msg).
 * It was written for another version of AdminWebActivity (an IndexedRunnable kind 21 taking the
 * activity, a url and a type exists nowhere; AdminWebActivity has no member for it); nothing in the
 * tree creates that kind. Left out of the build.
 */
final class DeferredAction2AdminWeb {
    private DeferredAction2AdminWeb() {
    }

    static Object runOnAdminWeb(Object field, Object data, Object msg) {
        {
           AdminWebActivity activity = (AdminWebActivity) field;
           String url = (String) data;
           String type = (String) msg;
           // Activity.runOnUiThread runs the task immediately if already on the UI thread, and
           // otherwise posts it.
           activity.runOnUiThread(new IndexedRunnable(activity, url, type, 21));
           return UnitValue.INSTANCE;
        }
    }
}
