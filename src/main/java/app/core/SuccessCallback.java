/*
 * One-argument callback that reads the boolean "success" from a JSON reply and passes it on to an
 * AccountSettingsCallback, returning UnitValue.INSTANCE; both modes behave the same.
 */
package app.core;

import org.json.JSONObject;

public final class SuccessCallback implements ValueTransform
{
    public final int mode;
    public final AccountSettingsCallback callback;
    public SuccessCallback(AccountSettingsCallback callback, int mode) { this.mode = mode; this.callback = callback; }

    @Override
    public final Object invoke(Object obj)
    {
        // The argument is cast to JSONObject in both branches, so any other non-null type throws
        // ClassCastException.
        switch (mode) {
            case 0: return this.reportSuccess((JSONObject) obj);
            default: return this.reportSuccessDefault((JSONObject) obj);
        }
    }

    private Object reportSuccess(JSONObject obj)
    {
        JSONObject j = (JSONObject) obj;
        UnitValue unit = UnitValue.INSTANCE;
        AccountSettingsCallback asc = this.callback;

        boolean success;

        // A null reply counts as failure, and optBoolean also yields false when the key is missing
        // or cannot be read as a boolean.
        if (j != null) {
            success = j.optBoolean("success");
        } else {
            success = false;
        }

        asc.invoke(success);

        return unit;
    }

    private Object reportSuccessDefault(JSONObject obj)
    {
        JSONObject json = (JSONObject) obj;
        UnitValue unitValue = UnitValue.INSTANCE;
        AccountSettingsCallback cb = this.callback;
        boolean result;

        if (json != null) {
            result = json.optBoolean("success");
        } else {
            result = false;
        }

        cb.invoke(result);

        return unitValue;
    }
}
