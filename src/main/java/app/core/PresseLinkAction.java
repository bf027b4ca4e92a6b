package app.core;

import me.velrator.friendstime.PresseActivity;

/**
 * A link on the press page: kind 0 writes a mail to the press contact (mailto:), kind 1 opens a
 * downloadable press asset. Both go to an outside app; when none takes the link an error is shown.
 */
public final class PresseLinkAction implements Action {
    public final PresseActivity activity;
    public final String value;
    public final int kind;

    public PresseLinkAction(PresseActivity presseActivity, String value, int kind) {
        this.activity = presseActivity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String url = this.kind == 0 ? "mailto:" + this.value : this.value;
        if (!AppUtils3.openExternalLink(this.activity, url)) {
            MessageBanner.showError(this.activity, this.activity.getString(2131953333));
        }
        return UnitValue.INSTANCE;
    }
}
