/*
 * Turns a parsed JSON reply into a yes-or-no answer for a ResultCallback2. Both modes report true
 * only when the object is non-null and its ok field reads true, so a null reply or a missing ok
 * field reports false.
 */
package app.ui;

import org.json.JSONObject;
import app.core.ResultCallback2;
import app.core.UnitValue;
import app.core.ValueTransform;

public final class JsonOkCallback implements ValueTransform {
    public final ResultCallback2 callback;
    public final int mode;

    public JsonOkCallback(ResultCallback2 booleanCallback, int i) {
        this.mode = i;
        this.callback = booleanCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        ResultCallback2 booleanCallback = this.callback;
        JSONObject jSONObject = (JSONObject) obj;
        switch (i) {
            case 0:
                booleanCallback.invoke(jSONObject != null && jSONObject.optBoolean("ok"));
                return unit;
            default:
                booleanCallback.invoke(jSONObject != null && jSONObject.optBoolean("ok"));
                return unit;
        }
    }
}
