/*
 * Receives a FeedBaseEntity result, posts an AdminAgeRunnable carrying it and the activity through
 * the activity's handler, and returns Unit. Mode 0 and other modes pass the two arguments in
 * opposite order, which selects different AdminAgeRunnable constructors.
 */
package app.core;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import kotlin.Unit;

public final class AgeVerificationHandler implements ValueTransform {
    public final int mode;
    public final AdminAgeVerificationActivity activity;

    public AgeVerificationHandler(AdminAgeVerificationActivity adminAgeVerificationActivity, int i) {
        this.mode = i;
        this.activity = adminAgeVerificationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AdminAgeVerificationActivity adminAgeVerificationActivity = this.activity;
        FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
        switch (this.mode) {
            case 0:
                // getClass() throws on a null result, so nothing is posted for null.
                feedBaseEntity.getClass();
                adminAgeVerificationActivity.handler.post(new AdminAgeRunnable(adminAgeVerificationActivity, feedBaseEntity));
                return unit;
            default:
                feedBaseEntity.getClass();
                adminAgeVerificationActivity.handler.post(new AdminAgeRunnable(feedBaseEntity, adminAgeVerificationActivity));
                return unit;
        }
    }
}
