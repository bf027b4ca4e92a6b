/*
 * Continues a biometric flow once a yes/no answer arrives, in one of two modes fixed by the
 * constructor used. Mode 0 treats true as not available: it shows an error banner and answers the
 * callback with null, and on false it prepares and starts authentication through BiometricHelper.
 * Mode 1 continues authentication on true and answers the callback with null on false. Each call
 * returns the shared unit value.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import me.velrator.friendstime.R;

public final class ConsentCallback2 implements ValueAction {
    public final FragmentActivity activity;
    public final ValueTransform callback;
    public final boolean cancelable;
    public final Map extras;
    public final String label;
    public final int mode;
    public final int requestCode;
    public final String tag;

    /**
     * Builds mode 1; here tag comes before requestCode, the reverse of the mode 0 constructor
     * below.
     */
    public ConsentCallback2(FragmentActivity activity, String tag, int requestCode, String label, Map extras, boolean cancelable, ValueTransform callback) {
        this.mode = 1;
        this.activity = activity;
        this.tag = tag;
        this.requestCode = requestCode;
        this.label = label;
        this.extras = extras;
        this.cancelable = cancelable;
        this.callback = callback;
    }


    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        // obj must be a Boolean: anything else throws ClassCastException, and null throws
        // NullPointerException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (mode) {
            case 0: {
                FragmentActivity fragmentActivity = this.activity;
                ValueTransform callback = this.callback;
                if (booleanValue) {
                    String string = fragmentActivity.getString(R.string.biometric_not_available);
                    string.getClass();
                    MessageBanner.showError(fragmentActivity, string);
                    callback.invoke(null);
                } else {
                    int i = this.requestCode;
                    // prepare runs before startAuthentication with the same request code, and both
                    // get the activity this callback was built with.
                    BiometricHelper.prepare(fragmentActivity, i);
                    BiometricHelper.startAuthentication(fragmentActivity, i, this.tag, this.cancelable, this.label, this.extras, callback);
                }
                return unitValue;
            }
            default:
                ValueTransform callback = this.callback;
                if (booleanValue) {
                    BiometricHelper.continueAuthentication(this.activity, this.requestCode, this.tag, this.cancelable, this.label, this.extras, callback);
                    return unitValue;
                }
                callback.invoke(null);
                return unitValue;
        }
    }

    /**
     * Builds mode 0, taking requestCode before tag.
     */
    public ConsentCallback2(FragmentActivity activity, int requestCode, String tag, boolean cancelable, String label, Map extras, ValueTransform callback) {
        this.mode = 0;
        this.activity = activity;
        this.requestCode = requestCode;
        this.tag = tag;
        this.cancelable = cancelable;
        this.label = label;
        this.extras = extras;
        this.callback = callback;
    }
}
