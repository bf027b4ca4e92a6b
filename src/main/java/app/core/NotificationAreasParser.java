/*
 * Turns a settings JSON reply into an SvsState: a list of SvsArea entries, each with push and
 * email flags, plus an email_ok flag that defaults to true. A null reply, an unsuccessful one, or
 * one without an areas object yields null rather than an empty state. The constructor only stores
 * the activity and tag; parseAreas is static and uses neither.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.NotificationSettingsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationAreasParser {
    public final NotificationSettingsActivity activity;
    public final String tag;

    public NotificationAreasParser(NotificationSettingsActivity ctx, String spreadsheetId) {
        this.activity = ctx;
        this.tag = spreadsheetId;
    }

    public static SvsState parseAreas(JSONObject jSONObject) {
        if (jSONObject == null || !jSONObject.optBoolean("success")) {
            return null;
        }
        boolean optBoolean = jSONObject.optBoolean("email_ok", true);
        JSONArray optJSONArray2 = jSONObject.optJSONArray("order");
        JSONObject optJSONObject = jSONObject.optJSONObject("areas");
        if (optJSONObject == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList r = new ArrayList();
        // explicit order if given, otherwise the key order of "areas"
        if (optJSONArray2 != null) {
            int length = optJSONArray2.length();
            for (int i = 0; i < length; i++) {
                r.add(optJSONArray2.optString(i));
            }
        } else {
            Iterator keys = optJSONObject.keys();
            while (keys.hasNext()) {
                r.add(keys.next());
            }
        }
        Iterator it = r.iterator();
        while (it.hasNext()) {
            Object next2 = it.next();
            next2.getClass();
            String str = (String) next2;
            JSONObject optJSONObject2 = optJSONObject.optJSONObject(str);
            // A name listed but absent from areas, or not an object, is skipped, so the result can
            // be shorter than order, and a name listed twice yields two entries. Missing push or
            // email flags read as false.
            if (optJSONObject2 == null) {
                continue;
            }
            arrayList.add(new SvsArea(str, optJSONObject2.optBoolean("push", false), optJSONObject2.optBoolean("email", false)));
        }
        return new SvsState(arrayList, optBoolean);
    }
}
