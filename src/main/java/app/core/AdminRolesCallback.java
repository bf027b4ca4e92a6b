/*
 * Routes results back into AdminRolesActivity according to the type fixed at construction. Types
 * other than 1 pass an API result to an AdminRolesResultTask posted on the activity's main
 * handler, so that work runs there. Type 0 and the default case use two different constructor
 * argument orders. Type 1 stores a search string and reapplies the filter at once, and every call
 * returns Unit.
 */
package app.core;

import app.core.ValueTransform;
import kotlin.Unit;

import me.velrator.friendstime.AdminRolesActivity;

public final class AdminRolesCallback implements ValueTransform {
    public final int type;
    public final AdminRolesActivity activity;

    public AdminRolesCallback(AdminRolesActivity adminRolesActivity, int type) {
        this.activity = adminRolesActivity;
        this.type = type;
    }

    @Override
    public final Object invoke(Object result) {
        final AdminRolesActivity adminRolesActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0: {
                FeedBaseEntity apiResult = (FeedBaseEntity) result;
                adminRolesActivity.getMainHandler().post(new AdminRolesResultTask(apiResult, adminRolesActivity));
                break;
            }
            case 1: {
                String it = (String) result;
                it.getClass();
                adminRolesActivity.setSearchQuery(it);
                adminRolesActivity.applyFilter();
                break;
            }
            default: {
                FeedBaseEntity apiResult = (FeedBaseEntity) result;
                adminRolesActivity.getMainHandler().post(new AdminRolesResultTask(adminRolesActivity, apiResult));
                break;
            }
        }
        return unit;
    }
}
