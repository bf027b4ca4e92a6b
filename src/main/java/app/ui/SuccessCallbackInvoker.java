/*
 * Turns a JSON reply into a true or false outcome for a BoolCallback and returns
 * VoidValue.INSTANCE. Both modes behave the same.
 */
package app.ui;

import org.json.JSONObject;
import app.core.BoolCallback;
import app.core.ValueTransform;

public final class SuccessCallbackInvoker implements ValueTransform {
    public final int mode;
    public final BoolCallback callback;

    public SuccessCallbackInvoker(BoolCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Object success;
        JSONObject it = (JSONObject) obj;
        BoolCallback callback = this.callback;
        switch (this.mode) {
            case 0:
                // A null reply, a missing "success" key, or a value that optBoolean does not read
                // as true all count as failure. {"success":"true"} counts as success, because
                // optBoolean accepts that string.
                if (it == null || !it.optBoolean("success")) {
                    success = false;
                } else {
                    success = true;
                }
                callback.invoke(success);
                return VoidValue.INSTANCE;
            default:
                if (it == null || !it.optBoolean("success")) {
                    success = false;
                } else {
                    success = true;
                }
                callback.invoke(success);
                return VoidValue.INSTANCE;
        }
    }
}
