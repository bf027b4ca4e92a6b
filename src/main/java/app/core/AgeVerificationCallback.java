package app.core;

import me.velrator.friendstime.AdminAgeVerificationActivity;

/**
 * Actions of the age verification screen. Kinds 0 and 1 ("Im Web öffnen", "Im Browser öffnen")
 * open the screen's web page (manage_age_verification.php) in the admin web view; any other kind
 * (the retry of a failed load) loads the request list again.
 */
public final class AgeVerificationCallback implements Action {
    public final AdminAgeVerificationActivity activity;
    public final int kind;

    public AgeVerificationCallback(AdminAgeVerificationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AdminAgeVerificationActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
                activity.ui.openWebPage();
                break;
            default:
                activity.loadRequests();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
