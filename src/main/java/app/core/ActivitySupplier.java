package app.core;

import androidx.activity.ComponentActivity;

/**
 * Finishes the activity when invoked (the confirm action of a closing dialog) and returns
 * UnitValue.INSTANCE. (The other selectors of the merged androidx.activity lambdas, 0 to 4, are
 * ComponentActivity's own and are not reached from the app.)
 */
public final class ActivitySupplier implements Action {
    public final int selector;
    public final ComponentActivity activity;

    public ActivitySupplier(ComponentActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return UnitValue.INSTANCE;
    }
}
