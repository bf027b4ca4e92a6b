package app.core;

import ft.LocationRunnable;
import java.util.List;

import me.velrator.friendstime.ShopManageActivity;

public final class ShopManageCallback implements ValueTransform {
    public final int mode;
    public final ShopManageActivity activity;
    public ShopManageCallback(ShopManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                boolean open = ((Boolean)value).booleanValue();
                this.activity.getMainHandler().post(new ShopResultNotifier(open, this.activity, 0));
                return UnitValue.INSTANCE;
            case 1:
                boolean ok = ((Boolean)value).booleanValue();
                this.activity.getMainHandler().post(new ShopResultNotifier(ok, this.activity, 1));
                return UnitValue.INSTANCE;
            case 2:
                List list = (List)value;
                this.activity.getMainHandler().post(new LocationRunnable(list, this.activity, 12));
                return UnitValue.INSTANCE;
        }
        ShopStatus status = (ShopStatus)value;
        this.activity.getMainHandler().post(new LocationRunnable(status, this.activity, 11));
        return UnitValue.INSTANCE;
    }
}
