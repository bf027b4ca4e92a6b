package ft;

import android.app.Activity;

import app.core.Action;
import app.core.UnitValue;

/**
 * ApiState kind 12, run on the main thread through ViewBuilders.runOnMainThread (which skips a
 * finishing or destroyed activity): when the answer asks for a refresh, the product screen is
 * built anew; otherwise it stays as it is.
 */
public final class ProductRefreshAction implements Action {
    public final Activity activity;
    public final boolean refresh;

    public ProductRefreshAction(Activity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public Object invoke() {
        if (this.refresh) {
            this.activity.recreate();
        }
        return UnitValue.INSTANCE;
    }
}
