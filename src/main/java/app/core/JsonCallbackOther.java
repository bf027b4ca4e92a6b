package app.core;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Cases 0, 1, 12 and 13 of JsonCallback.invoke(), moved out unchanged (the callback's type, target
 * and argument passed in): written for another app version (ApiReply, ApiResultHandler,
 * ApiResultListener, CurrencyCallback and SettingsFragment.selectCurrency exist nowhere); nothing
 * creates those kinds. Left out of the build. create() is JsonCallback's constructor for an
 * ApiReply callback, moved out with them (nothing calls it).
 */
final class JsonCallbackOther {
    private JsonCallbackOther() {
    }

    /**
     * The reply argument is not stored; only the callback and the index are kept.
     */
    static JsonCallback create(kotlin.jvm.functions.Function1 callback, ApiReply reply, int i) {
        return new JsonCallback(i, callback);
    }

    static Object invoke(int i, Object target, Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (i) {
                case 0: {
                    ((ApiResultHandler) target).invoke(ApiReply.fromJson((JSONObject) obj));
                    return unit;
                }
                case 1: {
                    ((ApiResultListener) target).invoke(ApiReply.fromJson((JSONObject) obj));
                    return unit;
                }
                case 12: {
                    Activity activity = (FragmentActivity) target;
                    CardItem currencyState = (CardItem) obj;
                    // Skipped once the activity is finishing or destroyed, so no dialog is
                    // attached to a closed window.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        CardCache.showCurrencyPicker(activity, currencyState, new CurrencyCallback(12));
                    }
                    return unit;
                }
                case 13: {
                    SettingsFragment fragment = (SettingsFragment) target;
                    String value = (String) obj;
                    fragment.selectCurrency(value);
                    return unit;
                }
        }
        return unit;
    }
}
