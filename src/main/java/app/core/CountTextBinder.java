/*
 * Transform that writes an Integer count into a TextView through a formatted string resource of
 * the activity. Both kinds run identical code and return UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

public final class CountTextBinder implements ValueTransform {
    public final int kind;
    public final TextView view;
    public final Activity activity;

    public CountTextBinder(TextView view, Activity activity, int kind) {
        this.kind = kind;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        TextView view = this.view;
        final Context activity = this.activity;
        Integer count = (Integer) p;
        switch (kind) {
            case 0:
                // A null view skips the update. The count is passed as the single format argument
                // of the string.
                if (view != null) {
                    view.setText(activity.getString(2131958300, count));
                }

                return UnitValue.INSTANCE;
            default:
                if (view != null) {
                    view.setText(activity.getString(2131958300, count));
                }

                return UnitValue.INSTANCE;
        }
    }
}
