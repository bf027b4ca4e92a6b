package app.core;

import android.content.Context;

import java.util.HashMap;

/**
 * Background task of the place-moments screen that switches the nudges ("Erinnerungen") on or
 * off: kind 2 posts the new "off" value to the place-moments API (action "nudges_off") and returns
 * true once the server accepted it; a rejected request throws the ApiException3 of unwrapResponse.
 * The nudges list itself is read by AppContextAction 13, which reports the same flag.
 */
public final class PlaceToggleTask implements Action {
    public final Context context;
    public final int kind;
    public final boolean off;

    public PlaceToggleTask(Context context, int kind, boolean off) {
        this.context = context;
        this.kind = kind;
        this.off = off;
    }

    @Override
    public Object invoke() {
        String token = E2eeApi.authToken(context);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("action", "nudges_off");
        fields.put("off", off ? "1" : "0");
        E2eeApi.applyResponse(E2eeApi.parseJson(E2eeApi.post(context, fields, token)));
        return Boolean.TRUE;
    }
}
