/*
 * Turns a (success flag, message) result into user feedback on an Activity, with the mode given at
 * construction choosing the behavior. Mode 0 shows a toast or an error banner on the thread that
 * invokes it. Mode 1 and every other mode post a ToastRunnable3 to the UI thread instead.
 */
package app.core;

import android.app.Activity;

public final class ResultCallback7 implements ResultCallback4 {
    public final int mode;
    public final Activity activity;

    public ResultCallback7(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Boolean and obj2 to String, so other argument types throw
        // ClassCastException.
        switch (this.mode) {
            case 0:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                String str = ((String) obj2);
                Activity activity = this.activity;
                if (zBooleanValue) {
                    AppHelpers2.showToast(activity, 2131958557, activity);
                } else {
                    // A failure without a message falls back to a string resource, so the banner
                    // never shows an empty error.
                    if (str == null) {
                        str = activity.getString(2131955861);
                    }
                    MessageBanner.showError(activity, str);
                }
                return UnitValue.INSTANCE;
            case 1:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                String str2 = ((String) obj2);
                Activity activity2 = this.activity;
                activity2.runOnUiThread(new ToastRunnable3(1, activity2, str2, zBooleanValue2));
                return UnitValue.INSTANCE;
            default:
                boolean zBooleanValue3 = ((Boolean) obj).booleanValue();
                String str3 = ((String) obj2);
                Activity activity3 = this.activity;
                // Any mode other than 0 and 1 uses the ToastRunnable3 constructor that takes no
                // mode number.
                activity3.runOnUiThread(new ToastRunnable3(activity3, str3, zBooleanValue3));
                return UnitValue.INSTANCE;
        }
    }
}
