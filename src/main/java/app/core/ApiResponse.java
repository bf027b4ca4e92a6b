/*
 * Holds an HTTP status code and an optional JSON body, and reads a code string and a success flag
 * from the body, falling back to defaults when it is null.
 */
package app.core;

import org.json.JSONObject;

public final class ApiResponse {
	public final int statusCode;
	public final JSONObject body;

	public ApiResponse(int i, JSONObject jSONObject) {
		this.statusCode = i;
		this.body = jSONObject;
	}

	public final String getCode() {
		JSONObject jSONObject = this.body;
		String optString = jSONObject != null ? jSONObject.optString("code", "") : null;
		return optString == null ? "" : optString;
	}

	public final boolean isSuccess() {
		JSONObject jSONObject = this.body;
		// Success if either "success" or "ok" is true; a null body or missing keys count as false.
		return jSONObject != null && (jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false));
	}
}
