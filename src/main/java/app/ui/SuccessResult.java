package app.ui;

import org.json.JSONObject;

/**
 * Successful API reply as ResponseCallback2 and ResponseHandler3 deliver it: its JSON body. It is
 * the ApiJsonResult that the screens' callbacks test for, under the producers' name.
 */
public final class SuccessResult extends ApiJsonResult {
    public SuccessResult(JSONObject json) {
        super(json);
    }
}
