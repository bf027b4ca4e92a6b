/*
 * Maps a campaign id and a result callback onto AdsApi.campaignAction on the activity's client.
 * Mode 0 sends "pause" and any other mode sends "resume".
 */
package app.core;

import me.velrator.friendstime.AdManagerActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PauseResumeHandler implements ResultCallback4 {
    public final int mode;
    public final AdManagerActivity activity;

    public PauseResumeHandler(AdManagerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id, Object cb) {
        // The first argument must be a non-null Integer, because unboxing null throws before any
        // request is made.
        int cid = (Integer) id;
        ValueTransform callback = (ValueTransform) cb;
        AdsApi api;
        switch (mode) {
            case 0:
                // A null callback throws NullPointerException here, before the client is read.
                callback.getClass();
                api = activity.client;
                // client is set later by the activity. Calling this handler before that throws
                // UninitializedPropertyAccessException naming "client".
                if (api == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                api.campaignAction(cid, callback, "pause");
                return Unit.INSTANCE;
            default:
                callback.getClass();
                api = activity.client;
                if (api == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                api.campaignAction(cid, callback, "resume");
                return Unit.INSTANCE;
        }
    }
}
