/*
 * Reports a success flag and an optional message to the user, depending on mode. Mode 0 shows a
 * toast directly: on failure it shows the message, or a fallback string when the message is null,
 * and on success it shows a fixed toast. The other modes pass both values to a StateUpdateRunnable
 * on the UI thread, using different constructors.
 */
package app.ui;
import app.core.AppHelpers2;

import android.app.Activity;
import ft.DialogHelper;

public final class ResultNotifier implements TwoArgCallback {
    public final int mode;
    public final Activity activity;

    public ResultNotifier(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        VoidValue voidValue = VoidValue.INSTANCE;
        Activity activity = this.activity;
        // The first argument must be a non-null Boolean, since unboxing null throws; the second
        // may be null.
        boolean success = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        switch (i) {
            case 0:
                if (!success) {
                    if (str == null) {
                        str = activity.getString(2131955836);
                    }
                    ToastHelper.show(activity, str);
                    return voidValue;
                }
                AppHelpers2.showToast(activity, 2131958471, activity);
                return voidValue;
            case 1:
                activity.runOnUiThread(new StateUpdateRunnable(1, activity, str, success));
                return voidValue;
            default:
                activity.runOnUiThread(new StateUpdateRunnable(activity, str, success));
                return voidValue;
        }
    }
}
