package app.core;

import me.velrator.friendstime.OrgActivity;

/**
 * The default branch of ActionTask8.invoke(), moved out unchanged (fields read into locals): written
 * for another version of the org channel screen (ChannelEntry, FormViews.confirm and ConfirmAction
 * exist nowhere); nothing creates a kind that reaches it. Left out of the build.
 */
final class ActionTask8Other {
    private ActionTask8Other() {
    }

    static Object run(ActionTask8 self) {
        Object target = self.target;
        Object payload = self.payload;
        int number = self.number;
        app.ui.VoidValue done = app.ui.VoidResult.INSTANCE;
                    OrgActivity activity = (OrgActivity) target;
                    ChannelEntry entry = (ChannelEntry) payload;
                    String title = activity.getString(2131960328);
                    String message = activity.getString(2131960327);
                    FormViews.confirm(activity, title, message, null, 120,
                            new ConfirmAction(activity, number, entry, 25));
                    return done;
    }
}
