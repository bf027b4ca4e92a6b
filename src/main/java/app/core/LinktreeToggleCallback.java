/*
 * Callback that hands one result to LinktreeActivity.showMessage together with the stored key. The
 * kind chosen at construction decides how that result becomes the flag.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.LinktreeActivity;

/**
 * Forwards a Boolean result to LinktreeActivity.showMessage with the stored key (the text shown
 * when the request failed).
 */
public final class LinktreeToggleCallback implements ValueTransform {

    /**
     * Kinds 0, 2 and 3 pass whether the argument is non-null, so Boolean.FALSE counts the same as
     * TRUE. Kind 1 and any other kind pass true only for Boolean.TRUE.
     */
    public final int kind;
    public final LinktreeActivity activity;
    public final String key;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-Boolean argument throws ClassCastException here; null passes false.
                Boolean bool = (Boolean) obj;
                List list = LinktreeActivity.ICONS;
                this.activity.showMessage(bool != null, this.key);
                return UnitValue.INSTANCE;
            case 1:
                this.activity.showMessage(Boolean.TRUE.equals(obj), this.key);
                return UnitValue.INSTANCE;
            case 2:
                Boolean bool2 = (Boolean) obj;
                List list2 = LinktreeActivity.ICONS;
                this.activity.showMessage(bool2 != null, this.key);
                return UnitValue.INSTANCE;
            case 3:
                Boolean bool3 = (Boolean) obj;
                List list3 = LinktreeActivity.ICONS;
                this.activity.showMessage(bool3 != null, this.key);
                return UnitValue.INSTANCE;
            default:
                this.activity.showMessage(Boolean.TRUE.equals(obj), this.key);
                return UnitValue.INSTANCE;
        }
    }

    public LinktreeToggleCallback(LinktreeActivity activity, String key, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.key = key;
    }
}
