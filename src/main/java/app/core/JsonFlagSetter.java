/*
 * Value transform that writes one fixed boolean into the given JSONObject under one of two keys
 * chosen by flagKind, and returns the unit value.
 */
package app.core;

import org.json.JSONObject;

/**
 * Setzt im übergebenen JSONObject das Flag "seen" (flagKind 0) bzw. "starred" (sonst).
 */
public final class JsonFlagSetter implements ValueTransform {

    public final int flagKind;
    public final boolean value;

    public JsonFlagSetter(boolean value, int flagKind) {
        this.flagKind = flagKind;
        this.value = value;
    }

    @Override
    public Object invoke(Object input) {
        try {
            int kind = flagKind;
            UnitValue unit = UnitValue.INSTANCE;
            boolean gesetzt = value;
            JSONObject o = (JSONObject) input;
            // flagKind 0 selects "seen"; every other value, negatives included, selects "starred".
            switch (kind) {
                case 0:
                    o.getClass();
                    o.put("seen", gesetzt);
                    return unit;
                default:
                    o.getClass();
                    o.put("starred", gesetzt);
                    return unit;
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including a checked JSONException from put, without
            // wrapping it, although invoke declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Reicht geprüfte Ausnahmen (JSONException) unverändert weiter.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
