/*
 * Converts entity JSON into EntityRecord objects and derives status tones and filter counts for
 * display. parseEntities walks an items array through parseEntity, which reads each string field
 * through optTrimmedString, so JSON nulls and missing keys become empty strings. STATUS_FILTERS
 * lists the filter keys that countForStatus understands, including two aggregate keys that are not
 * single states.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class EntityJson {
    public static final List STATUS_FILTERS;
    public static final List LEGAL_FIELDS;

    static {
        List statusList = CollectionsKt.listOf(new String[]{"pruefen", "beantragt", "rueckfrage", "freigegeben", "partner", "bestand", "abgelehnt", "offen", "alle"});
        STATUS_FILTERS = statusList;
        LEGAL_FIELDS = CollectionsKt.listOf(new String[]{"legal_name", "kind", "legal_form", "country", "address", "register_no", "court", "vat_id", "school_no", "school_carrier", "authority_name", "parent_authority", "contact_name", "contact_email", "domain", "website", "purpose"});
    }

    /**
     * A true flag overrides the state and yields BAD. Otherwise approved, partner and existing
     * states are OK, rejected is BAD, follow-up is WARN, requested is INFO, and anything else,
     * null included, is MUTED.
     */
    public static Severity2 statusTone(RequestState2 requestState2, boolean z2) {
        Severity2 severity2 = Severity2.BAD;
        if (z2) {
            return severity2;
        }
        if (requestState2 == RequestState2.FREIGEGEBEN || requestState2 == RequestState2.PARTNER || requestState2 == RequestState2.BESTAND) {
            return Severity2.OK;
        }
        if (requestState2 == RequestState2.ABGELEHNT) {
            return severity2;
        }
        if (requestState2 == RequestState2.RUECKFRAGE) {
            return Severity2.WARN;
        }
        if (requestState2 == RequestState2.BEANTRAGT) {
            return Severity2.INFO;
        }
        return Severity2.MUTED;
    }

    /**
     * pruefen sums the requested and follow-up counts, alle sums every map value, and any other
     * key reads its own count, with 0 when absent. Example with {beantragt:3, rueckfrage:2,
     * partner:5}: pruefen gives 5, alle gives 10, offen gives 0. Sums are plain int additions. A
     * null map or key throws.
     */
    public static final int countForStatus(String str, Map<String, Integer> map) {
        Integer num2;
        map.getClass();
        if (str.equals("pruefen")) {
            Integer num3 = map.get("beantragt");
            int iIntValue = num3 != null ? num3.intValue() : 0;
            Integer num4 = map.get("rueckfrage");
            return iIntValue + (num4 != null ? num4.intValue() : 0);
        }
        if (str.equals("alle")) {
            Iterator<Integer> it = map.values().iterator();
            int i2 = 0;
            while (it.hasNext()) {
                i2 += it.next().intValue();
            }
            return i2;
        }
        Integer num5 = map.get(str);
        if (num5 != null) {
            num2 = num5;
        } else {
            num2 = 0;
        }
        return num2.intValue();
    }

    /**
     * A missing code reads as an empty string, so only an explicit not_found code returns true.
     */
    public static final boolean isNotFound(JSONObject jSONObject) {
        return Intrinsics.areEqual(jSONObject.optString("code"), "not_found");
    }

    public static final EntityRecord parseEntity(JSONObject jSONObject) {
        if (jSONObject != null) {
            int iOptInt = jSONObject.optInt("id", 0);
            // Items without a positive id are dropped as null, so every record returned has an id
            // of at least 1.
            if (iOptInt > 0) {
                String strOptTrimmedString = optTrimmedString(jSONObject, "approval");
                String strOptTrimmedString2 = optTrimmedString(jSONObject, "public_id");
                String strOptTrimmedString3 = optTrimmedString(jSONObject, "name");
                // Kind is lowercased and country uppercased with Locale.ROOT, so the result does
                // not depend on the device language.
                String string = optTrimmedString(jSONObject, "kind").toLowerCase(Locale.ROOT);
                string.getClass();
                String string2 = optTrimmedString(jSONObject, "country").toUpperCase(Locale.ROOT);
                string2.getClass();
                // The boolean argument is true only for a non-empty status other than active:
                // blocked gives true, while active or a missing status gives false. Counters and
                // the timestamp are clamped to zero, so -4 becomes 0.
                return new EntityRecord(iOptInt, strOptTrimmedString2, strOptTrimmedString3, string, string2, FtUtils.fromKey(strOptTrimmedString), strOptTrimmedString, (optTrimmedString(jSONObject, "status").length() <= 0 || optTrimmedString(jSONObject, "status").equals("active")) ? false : true, optTrimmedString(jSONObject, "checked_by_partner"), optTrimmedString(jSONObject, "herkunft"), optTrimmedString(jSONObject, "partner"), jSONObject.optInt("page_id", 0), optTrimmedString(jSONObject, "eingang"), Math.max(0L, jSONObject.optLong("eingang_ts", 0L)), optTrimmedString(jSONObject, "package"), Math.max(0, jSONObject.optInt("users_used", 0)), Math.max(0, jSONObject.optInt("max_users", 0)), Math.max(0, jSONObject.optInt("rooms_used", 0)), Math.max(0, jSONObject.optInt("max_rooms", 0)), Math.max(0, jSONObject.optInt("max_participants", 0)));
            }
        }
        return null;
    }

    public static final List parseEntities(JSONObject jSONObject) {
        JSONArray jSONArrayOptJSONArray;
        // A null object or a missing items array gives an empty list rather than null.
        if (jSONObject == null || (jSONArrayOptJSONArray = jSONObject.optJSONArray("items")) == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList(jSONArrayOptJSONArray.length());
        int length = jSONArrayOptJSONArray.length();
        for (int i2 = 0; i2 < length; i2++) {
            // Entries that are not objects, and entries parseEntity rejects, are skipped, so the
            // result can be shorter than the array.
            EntityRecord entityRecord = parseEntity(jSONArrayOptJSONArray.optJSONObject(i2));
            if (entityRecord != null) {
                arrayList.add(entityRecord);
            }
        }
        return arrayList;
    }

    public static final String optTrimmedString(JSONObject jSONObject, String str) {
        // isNull is true for both a missing key and a JSON null, and both give the empty string.
        if (jSONObject.isNull(str)) {
            return "";
        }
        String strOptString = jSONObject.optString(str, "");
        strOptString.getClass();
        // Surrounding whitespace is removed, so "  x  " is stored as "x".
        return StringsKt.trim(strOptString).toString();
    }
}
