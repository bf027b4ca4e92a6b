/*
 * Carries out one of the term screen's actions on LexikonTermActivity, picked by actionId; every
 * branch returns UnitValue.INSTANCE.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LexikonTermActivity;

/**
 * Runs one of the term screen's actions, chosen by {@code actionId}.
 */
public final class LexikonTermAction implements Action {
    public final int actionId;
    public final LexikonTermActivity activity;

    public LexikonTermAction(LexikonTermActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        UnitValue result = UnitValue.INSTANCE;
        switch (actionId) {
            case 0:
                activity.finish();
                return result;
            case 1:
                String t = activity.getTerm();
                // A blank term (empty or only whitespace) is replaced by a fixed string resource,
                // so the share title is never blank.
                if (StringsKt.isBlank(t)) {
                    t = activity.getString(2131960576);
                    t.getClass();
                }
                // The share text is the title, a newline and the link; term "Ohm" with link "k1"
                // gives "Ohm\nk1".
                try {
                    String link = activity.getContentKey();
                    ShareHelper.shareLink(activity, link, t, t + "\n" + link);
                } catch (Throwable th) {
                    String msg = activity.getString(2131959187);
                    msg.getClass();
                    MessageBanner.showError(activity, msg);
                }
                return result;
            case 2:
                AppUtils3.openExternalLink(activity, activity.getContentKey());
                return result;
            case 3:
                AppUtils3.openExternalLink(activity, activity.getContentKey());
                return result;
            // Any id other than 0 to 3 reloads the content.
            default:
                activity.loadContent();
                return result;
        }
    }
}
