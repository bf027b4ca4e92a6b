/*
 * Turns a JSON reply into a yes/no callback: the callback gets true only when the object is
 * non-null and its "ok" field reads as true, and invoke returns Unit.
 */
package app.core;

import kotlin.Unit;
import org.json.JSONObject;

public final class OkResultCallback implements ValueTransform {
    public final int kind;
    public final BoolCallback callback;

    public OkResultCallback(BoolCallback boolCallback, int i) {
        this.kind = i;
        this.callback = boolCallback;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Both kinds run the same check, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                this.callback.invoke(Boolean.valueOf(jSONObject != null && jSONObject.optBoolean("ok")));
                return unit;
            default:
                JSONObject jSONObject2 = (JSONObject) obj;
                this.callback.invoke(Boolean.valueOf(jSONObject2 != null && jSONObject2.optBoolean("ok")));
                return unit;
        }
    }
}
