/*
 * Turns a Boolean callback into LoadingIndicator calls: true runs start(), false runs stop(true),
 * and each call returns UnitValue.INSTANCE. All three kind branches map the value the same way.
 * Only kind 0 swallows a Throwable from start().
 */
package app.core;

import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class BooleanCallbackAdapter implements ValueTransform {
    public final int kind;
    public final LoadingIndicator indicator;

    public BooleanCallbackAdapter(LoadingIndicator loadingIndicator, int i) {
        this.kind = i;
        this.indicator = loadingIndicator;
    }

    @Override
    public final Object invoke(Object obj) {
        LoadingIndicator loadingIndicator = this.indicator;
        // The value must be a Boolean. A null throws NullPointerException and any other type
        // throws ClassCastException, both before the indicator is touched.
        boolean bool = ((Boolean) obj).booleanValue();
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                if (bool) {
                    // This is the only place where start() can fail quietly; the other kinds let
                    // its exceptions reach the caller.
                    try {
                        loadingIndicator.start();
                    } catch (Throwable ignored) {
                    }
                } else {
                    loadingIndicator.stop(true);
                }
                return unitValue;
            case 1:
                int i3 = MyRecordingsActivity.DEFAULT_OFFSET;
                if (bool) {
                    loadingIndicator.start();
                } else {
                    loadingIndicator.stop(true);
                }
                return unitValue;
            default:
                int i4 = ZeitkapselActivity.defaultMode;
                if (bool) {
                    loadingIndicator.start();
                } else {
                    loadingIndicator.stop(true);
                }
                return unitValue;
        }
    }
}
