package app.ui;

import org.json.JSONObject;

/** Successful API reply: its JSON body. */
public final class SuccessResult extends Admin {
    public final JSONObject json;

    public SuccessResult(JSONObject json) {
        this.json = json;
    }
}
