/*
 * Turns a JSON result into a success flag plus message for the delegate: a non-null JSONObject
 * means success.
 */
package app.core;

import org.json.JSONObject;

public final class JsonBoolCallback implements ResultCallback4 {
    /**
     * Selects the mapping: 0 always forwards the message, and any other value forwards it only on
     * failure.
     */
    public final int kind;
    public final ResultCallback4 delegate;

    public JsonBoolCallback(ResultCallback4 resultCallback4, int kind) {
        this.kind = kind;
        this.delegate = resultCallback4;
    }

    @Override
    public final Object invoke(Object result, Object message) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                // The message passes through even on success, unlike the other kinds.
                this.delegate.invoke(Boolean.valueOf((JSONObject) result != null), (String) message);
                return unitValue;
            case 1:
                // Kinds 1 and above behave the same: failure keeps the message, and success sends
                // null.
                if ((JSONObject) result == null) {
                    this.delegate.invoke(Boolean.FALSE, (String) message);
                } else {
                    this.delegate.invoke(Boolean.TRUE, null);
                }
                return unitValue;
            default:
                if ((JSONObject) result == null) {
                    this.delegate.invoke(Boolean.FALSE, (String) message);
                } else {
                    this.delegate.invoke(Boolean.TRUE, null);
                }
                return unitValue;
        }
    }
}
