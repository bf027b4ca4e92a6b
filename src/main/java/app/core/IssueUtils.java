/*
 * Static helpers that turn a switch's state, a JSON array of objects and status strings into the
 * app's own types.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IssueUtils {

    /**
     * Status names held in a fixed order as a mutable list.
     */
    public static final List STATUSES = CollectionsKt.arrayListOf(new String[]{"new", "triage", "confirmed", "fixed", "invalid"});

    /**
     * Every condition must hold: the master flag, the switch's set flag, a direction exactly equal
     * to staerkt (case-sensitive), and the server flag.
     */
    public static boolean isStrongEnabled(@NonNull Switch2 sw, boolean masterOn) {
        return masterOn && sw.set && sw.direction.equals("staerkt") && sw.serverSchaltbar;
    }

    /**
     * Skips entries that are not objects and entries whose key or label is blank. optString
     * returns an empty string for a missing field, so a missing field never throws. Duplicate keys
     * are all kept, in array order.
     */
    @NonNull
    public static ArrayList parsePairs(@Nullable JSONArray arr, @NonNull String keyField, @NonNull String labelField) {
        ArrayList out = new ArrayList();
        if (arr == null) return out;
        for (int i = 0, n = arr.length(); i < n; i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            String key = o.optString(keyField);
            String label = o.optString(labelField);
            key.getClass();
            if (StringUtils.isBlank(key)) continue;
            label.getClass();
            if (StringUtils.isBlank(label)) continue;
            out.add(new ChoiceEntry(key, label));
        }
        return out;
    }

    /**
     * Matching is exact and case-sensitive, and any unlisted string falls through to NEUTRAL. A
     * null status throws NullPointerException at the switch.
     */
    @NonNull
    public static Severity3 parseStatus(@NonNull String status) {
        switch (status) {
            case "an", "scharf" -> {
                return Severity3.OK;
            }
            case "aus", "offen" -> {
                return Severity3.BAD;
            }
            case "eingeschraenkt", "protokoll" -> {
                return Severity3.WARN;
            }
        }
        return Severity3.NEUTRAL;
    }
}
