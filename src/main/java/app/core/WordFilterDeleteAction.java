/*
 * Deletes a group word filter in two steps. Mode 0 shows a confirmation dialog while the activity
 * is alive, and gives it a new mode 1 instance built from the same fields as its action. Mode 1
 * posts delete_word_filter with group_id and filter_id, and a SessionCallback handles the response
 * with the listener and word.
 */
package app.core;

import android.app.Activity;

import okhttp3.FormBody;
import app.ui.FtUtils;

public final class WordFilterDeleteAction implements Action {
    /**
     * Chosen by the constructor: the first sets 0 and the second sets 1. The two take their
     * parameters in different orders.
     */
    public final int mode;
    public final Activity activity;
    public final GroupApi group;
    public final int groupId;
    public final String word;
    public final GroupWordFilter filter;
    public final GroupDetailAction2 listener;

    public WordFilterDeleteAction(Activity activity, GroupApi groupApi, int i, String str, GroupWordFilter groupWordFilter, GroupDetailAction2 groupDetailAction2) {
        this.mode = 0;
        this.activity = activity;
        this.group = groupApi;
        this.groupId = i;
        this.word = str;
        this.filter = groupWordFilter;
        this.listener = groupDetailAction2;
    }

    public WordFilterDeleteAction(GroupApi groupApi, int i, GroupWordFilter groupWordFilter, Activity activity, GroupDetailAction2 groupDetailAction2, String str) {
        this.mode = 1;
        this.group = groupApi;
        this.groupId = i;
        this.filter = groupWordFilter;
        this.activity = activity;
        this.listener = groupDetailAction2;
        this.word = str;
    }

    @Override // app.core.Action
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                // A finishing or destroyed activity gets no dialog, so nothing is deleted.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String string = activity.getString(2131965495);
                    string.getClass();
                    GroupWordFilter groupWordFilter = this.filter;
                    // The message names the filter's own word, not the word field.
                    String string2 = activity.getString(2131965494, groupWordFilter.word);
                    FtUtils.showOptionsDialog(activity, string, string2, AppHelpers2.getStringOrDefault(2131954620, activity, string2), activity.getString(2131954616), null, true, false, null, new WordFilterDeleteAction(this.group, this.groupId, groupWordFilter, activity, this.listener, this.word), 416);
                }
                return unitValue;
            default:
                // The filter is deleted by its id. The word only goes to SessionCallback.
                int i = this.filter.id;
                GroupApi groupApi = this.group;
                int i2 = this.groupId;
                SessionCallback sessionCallback = new SessionCallback(this.activity, this.listener, groupApi, i2, this.word, 1);
                groupApi.getClass();
                // The builder already holds group_id. buildBody gets the filter id and the key
                // filter_id.
                FormBody body = DrawableFactory.buildBody(i, new FormBody.Builder().add("group_id", String.valueOf(i2)), "filter_id");
                ApiHelpers.sendRequestWithDefaults(groupApi.client, "https://service.example/ajax/api_group.php?action=delete_word_filter", groupApi.endpoint, body, new DispatchLambda(14, sessionCallback), 32);
                return unitValue;
        }
    }
}
