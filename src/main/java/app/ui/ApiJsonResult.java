package app.ui;

import org.json.JSONObject;

/** Successful API call: the JSON reply. */
public class ApiJsonResult extends Admin {
    public final JSONObject json;

    public ApiJsonResult(JSONObject json) {
        this.json = json;
    }
}
