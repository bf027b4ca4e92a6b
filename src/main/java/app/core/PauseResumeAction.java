/*
 * Turns a two-argument callback into a campaign pause or resume request: invoke takes a campaign
 * id and a ValueTransform, forwards them with the action string to the activity's AdsApi client,
 * and returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.AdsListActivity;

public final class PauseResumeAction implements ResultCallback4 {

    /**
     * 0 selects pause; any other value selects resume.
     */
    public final int action;
    public final AdsListActivity activity;

    public PauseResumeAction(AdsListActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object campaignId, Object callback) {
        int previousAction = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        AdsListActivity activity = this.activity;
        // campaignId must be an Integer and callback a ValueTransform, or the casts throw.
        int id = (Integer) campaignId;
        ValueTransform resultCallback = (ValueTransform) callback;
        switch (previousAction) {
            case 0: {
                // getClass throws a NullPointerException on a null callback before any request is
                // made.
                resultCallback.getClass();
                AdsApi client = activity.client;
                // If the activity's client isn't set yet,
                // throwUninitializedPropertyAccessException is called with the name client and no
                // request is sent.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The outcome reaches the caller only through resultCallback; the returned unit
                // carries nothing.
                client.campaignAction(id, resultCallback, "pause");
                return unit;
            }
            default: {
                resultCallback.getClass();
                AdsApi client = activity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                client.campaignAction(id, resultCallback, "resume");
                return unit;
            }
        }
    }
}
