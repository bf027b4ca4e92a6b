/*
 * Turns a link-check HTTP response into a LinkCheckResult, returning null for anything it rejects.
 * parseResult gates on status and body, requires a true ok flag, maps the level text through
 * parseLevel and bounds the reasons list and each text field via readField. extractHost separately
 * reduces a raw URL to a lowercase host and refuses excluded and loopback hosts.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;

/** JSON-Antwort → [LinkCheckResult] oder null bei HTTP != 2xx bzw. ungültigem Inhalt. */
public abstract class ApiResponseParser2 {

  public static LinkCheckResult parseResult(int code, String body) {
    if (code < 200 || code >= 300 || body == null || StringsKt.isBlank(body)) {
      return null;
    }
    try {
      JSONObject j = new JSONObject(body);
      if (!j.optBoolean("ok", false)) {
        return null;
      }
      SafetyLevel level = parseLevel(j.optString("stufe", ""));
      if (level == null) {
        return null;
      }
      List<String> reasons = new ArrayList<>();
      JSONArray arr = j.optJSONArray("gruende");
      if (arr != null) {
        // Only the first five slots are read, and blank ones still use up a slot: seven entries
        // with the second one blank give four reasons.
        int n = Math.min(arr.length(), 5);
        for (int i = 0; i < n; i++) {
          String g = StringsKt.trim(arr.optString(i, "")).toString();
          if (g.length() > 0) {
            reasons.add(StringsKt.take(g, 200));
          }
        }
      }
      return new LinkCheckResult(
          level,
          readField("host", 255, j),
          readField("hinweis", 500, j),
          reasons,
          readField("marke", 80, j),
          readField("code", 40, j));
    } catch (Throwable ignore) {
      // Malformed JSON or any runtime failure yields null, the same as a rejected response.
      return null;
    }
  }

  public static SafetyLevel parseLevel(String raw) {
    if (raw == null) return null;
    switch (StringsKt.trim(raw).toString().toLowerCase(Locale.ROOT)) {
      case "sicher":
        return SafetyLevel.SICHER;
      case "warnung":
        return SafetyLevel.WARNUNG;
      case "gefahr":
        return SafetyLevel.GEFAHR;
      default:
        return null;
    }
  }

  public static String extractHost(String raw) {
    if (raw == null || StringsKt.isBlank(raw)) return null;
    var url = HttpUrl.parse(StringsKt.trim(raw).toString());
    if (url == null) return null;
    String host = url.host().toLowerCase(Locale.ROOT);
    // Trailing dots are stripped, so Example.COM. becomes example.com before the checks.
    host = StringsKt.trimEnd(host, new char[]{'.'});
    if (host.length() == 0
        || host.equals("app.example")
        || StringsKt.endsWith(host, ".app.example", false)
        || host.equals("localhost")
        || host.equals("127.0.0.1")
        || host.equals("::1")) {
      return null;
    }
    return host;
  }

  public static String readField(String name, int maxLen, JSONObject j) {
    // A missing key or JSON null gives an empty string; a number becomes its text before trimming
    // and the maxLen cut.
    if (j.isNull(name)) return "";
    String v = j.optString(name, "");
    String t = StringsKt.trim(v).toString();
    return StringsKt.take(t, maxLen);
  }

}
