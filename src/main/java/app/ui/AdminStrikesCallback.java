/*
 * Callback for the admin strikes screen that either forwards an API result to the screen's handler
 * or shows an error banner, depending on kind.
 */
package app.ui;

import me.velrator.friendstime.AdminStrikesActivity;
import app.core.AdminUiTask;
import app.core.MessageBanner;
import app.core.ValueTransform;

public final class AdminStrikesCallback implements ValueTransform {
    public final AdminStrikesActivity activity;
    public final int kind;

    public AdminStrikesCallback(AdminStrikesActivity adminStrikesActivity, int kind) {
        this.kind = kind;
        this.activity = adminStrikesActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 posts the result inside AdminUiTask kind 26 on the activity's handler; any
            // other kind treats the value as error text.
            case 0:
                Admin apiResult = (Admin) obj;
                this.activity.handler.post(new AdminUiTask(apiResult, this.activity, 26));
                break;
            default:
                String error = (String) obj;
                MessageBanner.showError(this.activity, error);
                break;
        }
        return VoidValue.INSTANCE;
    }
}
