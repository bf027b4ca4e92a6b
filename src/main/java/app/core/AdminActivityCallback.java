package app.core;

import me.velrator.friendstime.AdminSchirmActivity;
import app.ui.VoidResult;

/**
 * Kind 0 hands an ApiResult to the UI thread. Every other kind treats the argument as a search
 * query.
 */
public final class AdminActivityCallback implements ValueTransform {
    public final AdminSchirmActivity handler;
    public final int kind;

    public AdminActivityCallback(AdminSchirmActivity activity, int i) {
        this.kind = i;
        this.handler = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String value;
        AdminSchirmActivity activity = this.handler;
        switch (this.kind) {
            case 0:
                ApiResult au = (ApiResult) obj;
                activity.runOnUiThread(new ActivityTaskRunnable(activity, au, 22));
                return VoidResult.INSTANCE;
            default:
                value = (String) obj;
                // The query is stored before reloading so that loadScreen(true) sees the new
                // value.
                activity.setSearchQuery(value);
                activity.loadScreen(true);
                return VoidResult.INSTANCE;
        }
    }
}
