/*
 * Turns a JSON reply from a moments request into one call on a three-argument callback. On success
 * the callback gets a marker and no error; on failure it gets null, an error code and an optional
 * message. Modes 1 and 2 parse the reply here, and every other mode hands the reply and the
 * callback to MomentsApi.handleResponse.
 */
package app.core;

import org.json.JSONObject;

public final class ApiResponseHandler4 implements ValueTransform {
    public final int mode;
    public final TripleParamFunction write;
    public final MomentsApi api;

    /**
     * Both constructors store the same three fields and differ only in argument order.
     */
    public ApiResponseHandler4(TripleParamFunction tripleParamFunction, MomentsApi momentsApi, int mode) {
        this.mode = mode;
        this.write = tripleParamFunction;
        this.api = momentsApi;
    }

    public ApiResponseHandler4(MomentsApi momentsApi, TripleParamFunction tripleParamFunction, int mode) {
        this.mode = mode;
        this.api = momentsApi;
        this.write = tripleParamFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        String str = "error";
        UnitValue unitValue = UnitValue.INSTANCE;
        TripleParamFunction tripleParamFunction = this.write;
        JSONObject jSONObject = (JSONObject) obj;
        switch (i) {
            case 1:
            case 2:
                // A null reply is reported as the error code "network", with no marker and no
                // message.
                if (jSONObject == null) {
                    tripleParamFunction.invoke(null, "network", null);
                } else if (jSONObject.optBoolean("success", false)) {
                    int momentId = jSONObject.optInt("moment_id", 0);
                    String marker = MomentsApi.optNonBlank(jSONObject, "marker");
                    // Fall back to a marker built from the moment id.
                    if (marker == null) {
                        // Only a positive id can stand in for the marker. An id of 0, which optInt
                        // returns when moment_id is absent, leaves the marker null, and the reply
                        // is then reported as bad_response.
                        if (momentId > 0) {
                            marker = AppHelpers5.buildString3(momentId, "[MOMENT:", "]");
                        } else {
                            marker = null;
                        }
                    }
                    if (marker != null) {
                        tripleParamFunction.invoke(marker, null, null);
                    } else {
                        tripleParamFunction.invoke(null, "bad_response", null);
                    }
                } else {
                    // A failed reply reports its error field, or "error" when optNonBlank gives
                    // null, along with whatever optNonBlank returns for message.
                    String error = MomentsApi.optNonBlank(jSONObject, "error");
                    tripleParamFunction.invoke(null, error != null ? error : str, MomentsApi.optNonBlank(jSONObject, "message"));
                }
                return unitValue;
            default:
                MomentsApi.handleResponse(jSONObject, tripleParamFunction);
                return unitValue;
        }
    }
}
