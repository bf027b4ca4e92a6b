/*
 * Reduces a JSON reply to a flag for a BoolCallback. The listener gets true only for a non-null
 * object whose ok field is true, and invoke returns VoidResult.INSTANCE. Both modes take the same
 * path.
 */
package app.core;


import app.ui.VoidResult;
import org.json.JSONObject;

public final class JsonResultCallback implements ValueTransform {
    public final int mode;
    public final BoolCallback listener;

    public JsonResultCallback(BoolCallback boolCallback, int mode) {
        this.mode = mode;
        this.listener = boolCallback;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        JSONObject result = (JSONObject) obj;
        switch (this.mode) {
            case 0:
                this.listener.invoke(result != null && result.optBoolean("ok"));
                return VoidResult.INSTANCE;
            default:
                this.listener.invoke(result != null && result.optBoolean("ok"));
                return VoidResult.INSTANCE;
        }
    }
}
