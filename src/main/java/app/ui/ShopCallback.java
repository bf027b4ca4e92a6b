package app.ui;

import java.util.List;

import me.velrator.friendstime.ShopManageActivity;
import app.core.ShopResultNotifier;
import app.core.ShopStatus;
import app.core.ValueTransform;
import ft.LocationRunnable;

public final class ShopCallback implements ValueTransform {
    public final int mode;
    public final ShopManageActivity activity;

    public ShopCallback(ShopManageActivity shopManageActivity, int mode) {
        this.mode = mode;
        this.activity = shopManageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        VoidValue voidValue = VoidValue.INSTANCE;
        ShopManageActivity shopManageActivity = this.activity;
        switch (i) {
            // Modes 0 and 1 both take a Boolean and differ only in the mode passed to
            // ShopResultNotifier. A null obj throws on unboxing.
            case 0: {
                boolean value = ((Boolean) obj).booleanValue();
                shopManageActivity.getMainHandler().post(new ShopResultNotifier(value, shopManageActivity, 0));
                return voidValue;
            }
            case 1: {
                boolean value = ((Boolean) obj).booleanValue();
                shopManageActivity.getMainHandler().post(new ShopResultNotifier(value, shopManageActivity, 1));
                return voidValue;
            }
            case 2:
                shopManageActivity.getMainHandler().post(new LocationRunnable((List) obj, shopManageActivity, 12));
                return voidValue;
            // Any mode other than 0 to 2 expects a ShopStatus. Every mode posts its work to the
            // activity's handler.
            default:
                shopManageActivity.getMainHandler().post(new LocationRunnable((ShopStatus) obj, shopManageActivity, 11));
                return voidValue;
        }
    }
}
