/*
 * Turns a JSON result into a request for BiometricHelper. The invoke method receives a JSONObject
 * and bundles it into an ActivityRequest with the activity and every value captured at
 * construction. It then passes that request to BiometricHelper.launch along with the activity.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import org.json.JSONObject;

public final class ActivityJsonCallback implements ValueTransform {

    public final FragmentActivity activity;
    public final int code;

    public final String label;
    public final boolean enabled;

    public final String text;

    public final Map params;

    public final ValueTransform callback;

    public final String extra;

    public ActivityJsonCallback(FragmentActivity fragmentActivity, int code, String label, boolean enabled, String text, Map map, ValueTransform valueTransform, String extra) {
        this.activity = fragmentActivity;
        this.code = code;
        this.label = label;
        this.enabled = enabled;
        this.text = text;
        this.params = map;
        this.callback = valueTransform;
        this.extra = extra;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        // The argument is cast to JSONObject, so any other type throws ClassCastException before
        // launch runs. The return value is always UnitValue.INSTANCE.
        BiometricHelper.launch(this.activity, new ActivityRequest((JSONObject) obj, this.activity, this.code, this.label, this.enabled, this.text, this.params, this.callback, this.extra));
        return UnitValue.INSTANCE;
    }
}
