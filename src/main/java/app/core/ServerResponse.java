package app.core;

import org.json.JSONObject;

public final class ServerResponse {

  public final boolean success;
  public final int code;
  public final JSONObject body;
  public final boolean fromCache;

  public ServerResponse(boolean success, int code, JSONObject body, boolean fromCache) {
    this.success = success;
    this.code = code;
    this.body = body;
    this.fromCache = fromCache;
  }

  /**
   * Never returns null. No body, no message, or a JSON null (which optString renders as "null")
   * all give an empty string.
   */
  public final String getMessage() {
    String msg = this.body != null ? this.body.optString("message") : null;
    String str = msg != null ? msg : "";
    return str.equals("null") ? "" : str;
  }
}
