/*
 * Shared constants plus a JSON string reader.
 */
package app.core;

import java.util.List;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

public abstract class JsonHelper {

    /**
     * Matches only the whole path /org_join2.php#t= followed by exactly 64 lowercase hex
     * characters.
     */
    public static final RegexPattern joinTokenPattern = new RegexPattern("^/org_join2\\.php#t=[a-f0-9]{64}$");

    public static final List hourOptions = CollectionsKt.listOf(new Integer[]{1, 24, 72, 168, 720});

    /**
     * isNull holds both for a missing key and for JSON null, and both return an empty string.
     */
    public static String getStringOrEmpty(JSONObject json, String key) {
        if (json.isNull(key)) {
            return "";
        }
        String value = json.optString(key);
        value.getClass();
        return value;
    }
}
