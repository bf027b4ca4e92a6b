package app.core;

import androidx.activity.ComponentActivity;

/**
 * Selectors 0 to 4 each return one value from the activity. Any other selector finishes the
 * activity and returns UnitValue.INSTANCE instead of a value.
 */
public final class ActivitySupplier implements Producer {
    // Picks which of the activity's deferred values is produced.
    public final int selector;
    public final ComponentActivity activity;

    public ActivitySupplier(ComponentActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ComponentActivity.d(this.activity);
            case 1:
                return ComponentActivity.c(this.activity);
            case 2:
                return ComponentActivity.l(this.activity);
            case 3:
                return ComponentActivity.g(this.activity);
            case 4:
                return ComponentActivity.i(this.activity);
            default:
                this.activity.finish();
                return UnitValue.INSTANCE;
        }
    }
}
