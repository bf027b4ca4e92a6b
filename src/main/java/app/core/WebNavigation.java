/*
 * Opens one of three web destinations from an Activity and returns Boolean.TRUE, with the
 * switching code choosing the destination. Code 0 opens the settings page in AppWebActivity with
 * path as the settings tab, code 1 goes through AppUtils3.openWebPage, and any other code opens
 * AdminWebActivity with path as the page.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AppWebActivity;

public final class WebNavigation implements ResultCallback {
    public final int switching;
    public final String path;
    public final int titleRes;

    public WebNavigation(String path, int titleRes, int switching) {
        this.switching = switching;
        this.path = path;
        this.titleRes = titleRes;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three branches make the same call; the actual choice is made in the typed invoke
        // below.
        switch (this.switching) {
            case 0:
                return invoke((Activity) obj, (SessionManager) obj2);
            case 1:
                return invoke((Activity) obj, (SessionManager) obj2);
            default:
                return invoke((Activity) obj, (SessionManager) obj2);
        }
    }

    public final Boolean invoke(Activity activity, SessionManager session) {
        switch (this.switching) {
            case 0:
                // titleRes is resolved on every call, so it must name an existing string resource
                // or getString throws.
                String string = activity.getString(this.titleRes);
                activity.startActivity(new Intent(activity, AppWebActivity.class).putExtra("path", "/settings.php").putExtra("settings_tab", this.path).putExtra("title", string));
                break;
            case 1:
                String string2 = activity.getString(this.titleRes);
                AppUtils3.openWebPage(activity, this.path, string2);
                break;
            default:
                String string3 = activity.getString(this.titleRes);
                activity.startActivity(new Intent(activity, AdminWebActivity.class).putExtra("page", this.path).putExtra("title", string3));
                break;
        }
        // Returned for every code, whether or not the destination opened.
        return Boolean.TRUE;
    }
}
