package app.core;

import android.app.Activity;

/**
 * Deferred call to WordFilters.addWordFilter that keeps all of its arguments.
 */
public final class ActivityLaunchTask implements Action {
    public final Activity activity;
    public final GroupDetailAction2 callback;
    public final int messageId;
    public final int mode;
    public final GroupApi session;
    public final String title;
    public final String token;

    public ActivityLaunchTask(Activity activity, GroupApi groupApi, int i, String str, String str2, GroupDetailAction2 groupDetailAction2, int i2) {
        this.mode = i2;
        this.activity = activity;
        this.session = groupApi;
        this.messageId = i;
        this.title = str;
        this.token = str2;
        this.callback = groupDetailAction2;
    }

    @Override
    public final Object invoke() {
        yb6 unit = yb6.a;
        // Mode 0 adds a "boundary" filter, and any other mode adds a "substring" filter. The other
        // arguments are the same, and both branches return the unit value.
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                GroupApi groupApi = this.session;
                int i = this.messageId;
                String str = this.title;
                String str2 = this.token;
                GroupDetailAction2 groupDetailAction2 = this.callback;
                WordFilters.addWordFilter(activity, groupApi, i, str, str2, "boundary", groupDetailAction2);
                return unit;
            default:
                Activity activity2 = this.activity;
                GroupApi groupApi2 = this.session;
                int i2 = this.messageId;
                String str3 = this.title;
                String str4 = this.token;
                GroupDetailAction2 groupDetailAction22 = this.callback;
                WordFilters.addWordFilter(activity2, groupApi2, i2, str3, str4, "substring", groupDetailAction22);
                return unit;
        }
    }
}
