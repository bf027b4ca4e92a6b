package app.core;

import okhttp3.FormBody;

import android.app.Activity;
import kotlin.Unit;

/**
 * Deferred call to addWordFilter that keeps all of its arguments (mode 0 whole words, other modes
 * any part of a word).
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
        Unit unit = Unit.INSTANCE;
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
                addWordFilter(activity, groupApi, i, str, str2, "boundary", groupDetailAction2);
                return unit;
            default:
                Activity activity2 = this.activity;
                GroupApi groupApi2 = this.session;
                int i2 = this.messageId;
                String str3 = this.title;
                String str4 = this.token;
                GroupDetailAction2 groupDetailAction22 = this.callback;
                addWordFilter(activity2, groupApi2, i2, str3, str4, "substring", groupDetailAction22);
                return unit;
        }
    }

    /**
     * Adds a word to the group's word filter (api_group.php add_word_filter). The answer carries the
     * updated filter list, which goes, like after a delete (WordFilterDeleteAction), through
     * DispatchLambda 14 to SessionCallback 1 and so back to the list.
     */
    public static void addWordFilter(Activity activity, GroupApi groupApi, int groupId, String sessionToken, String word,
                                     String matchMode, GroupDetailAction2 callback) {
        SessionCallback sessionCallback = new SessionCallback(activity, callback, groupApi, groupId, sessionToken, 1);
        FormBody body = new FormBody.Builder().add("group_id", String.valueOf(groupId)).add("word", word)
                .add("match_mode", matchMode.equals("substring") ? "substring" : "boundary").build();
        ApiHelpers.sendRequestWithDefaults(groupApi.client, "https://service.example/ajax/api_group.php?action=add_word_filter",
                groupApi.endpoint, body, new DispatchLambda(14, sessionCallback), 32);
    }
    /**
     * Shows the group's word filters (the sheet that DeferredAction10's entries row and
     * ListActionTask open). The first row adds a filter: the word is asked for, then whether it
     * matches whole words or any part of a word, and an ActivityLaunchTask of that mode sends it.
     * A tap on a filter row asks to delete it (WordFilterDeleteAction).
     */
    public static void showWordFilters(Activity activity, GroupApi groupApi, int groupId, String sessionToken,
                                       java.util.List filters, GroupDetailAction2 callback) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TaggedHolder sheet = DialogFactory.createSheet(activity, activity.getString(2131965358), activity.getString(2131965386), true);
        String addLabel = activity.getString(2131965380);
        TaggedHolder.addItem(sheet, 2131231181, addLabel, false, null, null, (Action) () -> {
            sheet.dismissDialog();
            FileTransferUtils.showInputDialog(activity, addLabel, null, null, null, null, null, null, false, false, true, 100, false, null,
                    (ValueTransform) text -> {
                        String word = ((String) text).trim();
                        TaggedHolder modes = DialogFactory.createSheet(activity, addLabel, word, true);
                        TaggedHolder.addItem(modes, 2131231780, activity.getString(2131965388), false, null, null,
                                new ActivityLaunchTask(activity, groupApi, groupId, sessionToken, word, callback, 0), 28);
                        TaggedHolder.addItem(modes, 2131231780, activity.getString(2131965390), false, null, null,
                                new ActivityLaunchTask(activity, groupApi, groupId, sessionToken, word, callback, 1), 28);
                        modes.show();
                        return UnitValue.INSTANCE;
                    }, 64);
            return UnitValue.INSTANCE;
        }, 28);
        if (filters.isEmpty()) {
            sheet.addHeader(activity.getString(2131965385));
        } else {
            sheet.addHeader(activity.getString(2131965387));
            for (Object item : filters) {
                GroupWordFilter filter = (GroupWordFilter) item;
                // The detail line tells "substring" filters from whole-word ("boundary") ones.
                TaggedHolder.addItem(sheet, 2131231780, filter.word, false, null,
                        activity.getString(filter.matchMode.equals("substring") ? 2131965390 : 2131965388),
                        new WordFilterDeleteAction(activity, groupApi, groupId, sessionToken, filter, callback), 12);
            }
        }
        sheet.show();
    }
}
