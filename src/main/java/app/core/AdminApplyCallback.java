/*
 * Takes one callback value and acts on it for the admin requests screen, with the behaviour chosen
 * by which constructor built the object. The mode 0 variant expects a FeedBaseEntity and posts an
 * ActionTask5 to the activity's main handler. The mode 1 variant expects a Boolean: on success it
 * closes both progress indicators and reloads the request list, and on failure it resets the
 * indicator. Both variants return UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.AdminFirmenAntraegeActivity;

public final class AdminApplyCallback implements ValueTransform {

    public final int mode;

    public final LoadingIndicator indicator;

    public final AdminFirmenAntraegeActivity activity;

    /**
     * Indicator-first argument order selects the Boolean-handling variant (mode 1); the other
     * constructor takes the same two types in reverse order.
     */
    public AdminApplyCallback(LoadingIndicator loadingIndicator, AdminFirmenAntraegeActivity adminFirmenAntraegeActivity) {
        this.mode = 1;
        this.indicator = loadingIndicator;
        this.activity = adminFirmenAntraegeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminFirmenAntraegeActivity antraegeActivity = this.activity;
        LoadingIndicator loadingIndicator = this.indicator;
        switch (i) {
            case 0:
                FeedBaseEntity result = (FeedBaseEntity) obj;
                // getClass() throws NullPointerException on a null result before anything is
                // posted.
                result.getClass();
                // The follow-up runs on the handler's thread rather than the caller's. It carries
                // the result, the indicator and the tag 9.
                antraegeActivity.mainHandler.post(new ActionTask5(antraegeActivity, result, loadingIndicator, 9));
                return unitValue;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // On success, both the indicator passed in and the activity's own pendingRequest
                // are closed before the list is reloaded, so no dialog stays open over fresh data.
                if (booleanValue) {
                    if (loadingIndicator != null) {
                        loadingIndicator.dismiss();
                    }
                    LoadingIndicator loadingIndicator2 = antraegeActivity.pendingRequest;
                    if (loadingIndicator2 != null) {
                        loadingIndicator2.dismiss();
                    }
                    antraegeActivity.loadRequests();
                } else if (loadingIndicator != null) {
                    // On failure the indicator stays on screen and is reset with true instead of
                    // being dismissed.
                    loadingIndicator.reset(true);
                }
                return unitValue;
        }
    }

    /**
     * Builds the FeedBaseEntity-handling variant (mode 0).
     */
    public AdminApplyCallback(AdminFirmenAntraegeActivity adminFirmenAntraegeActivity, LoadingIndicator loadingIndicator) {
        this.mode = 0;
        this.activity = adminFirmenAntraegeActivity;
        this.indicator = loadingIndicator;
    }
}
