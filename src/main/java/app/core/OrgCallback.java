package app.core;

import me.velrator.friendstime.OrgActivity;

/**
 * The answer (ApiResponse3) to an org action sent from OrgActivity: RSVP (PokeResponseListener 3,
 * kind 4), inbox reply (kind 0), announcement acknowledgement (kind 16), new folder (kind 18).
 * On the UI thread the loader goes and OrgActivity.postPageAction shows the outcome: the open tab
 * is drawn again on success, the server's message (or the retry hint) on failure.
 */
public final class OrgCallback implements ValueTransform {
    public final OrgActivity activity;
    /** Which action this answers; every kind is handled the same way. */
    public final int kind;

    public OrgCallback(OrgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object response) {
        ApiResponse3 result = response instanceof ApiResponse3 ? (ApiResponse3) response : null;
        OrgActivity activity = this.activity;
        activity.runOnUi((Action) () -> {
            activity.postPageAction(result, null);
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
