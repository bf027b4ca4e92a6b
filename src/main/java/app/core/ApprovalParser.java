/*
 * Maps loosely shaped JSON from the server into typed approval and page data by trying lists of
 * alternative key names in a fixed order. A nested sub-object found under one of ROOT_KEYS is
 * searched before the top-level object, and the root is the fallback. Keys whose text is empty, or
 * looks like an embedded object or array, are skipped. getString supplies the text for every read,
 * so a missing key or a JSON null always becomes "". Raw status words in German or English are
 * folded into ApprovalState buckets, and a blocked status at either level overrides whatever else
 * was found.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.SetsKt;

public abstract class ApprovalParser {
    /**
     * Order matters here: firstNonEmpty returns the value of the first key that yields usable
     * text. So "approval" wins over a plain "status" when both are present.
     */
    public static final List STATUS_KEYS = CollectionsKt.arrayListOf(new String[]{"approval", "approval_state_public", "application_status", "application_state", "approval_status", "approval_state", "review_status", "review_state", "antrag_status", "org_status", "org_state", "status", "state"});
    public static final List ROOT_KEYS = CollectionsKt.arrayListOf(new String[]{"application", "antrag", "approval", "review"});
    public static final List LABEL_KEYS = CollectionsKt.arrayListOf(new String[]{"approval_label", "application_status_label", "approval_status_label", "review_status_label", "antrag_status_label", "org_status_label", "status_label", "state_label"});
    public static final List NOTE_KEYS = CollectionsKt.arrayListOf(new String[]{"approval_detail", "application_note", "approval_note", "review_note", "reject_reason", "rejection_reason", "decline_reason", "status_note", "status_message", "status_hint", "reason", "note"});
    public static final Set OPEN_STATES = SetsKt.setOf(new String[]{"offen", "open", "none", "not_requested", "nicht_beantragt", "draft", "entwurf"});
    public static final Set REQUESTED_STATES = SetsKt.setOf(new String[]{"beantragt", "requested", "pending", "submitted", "applied", "new", "neu", "eingereicht", "wartet", "waiting"});
    public static final Set QUERY_STATES = SetsKt.setOf(new String[]{"rueckfrage", "r\u00fcckfrage", "query", "question", "needs_info", "info_needed", "more_info"});
    public static final Set BLOCKED_STATES = SetsKt.setOf(new String[]{"gesperrt", "blocked", "suspended", "disabled", "locked"});
    public static final Set REVIEW_STATES = SetsKt.setOf(new String[]{"wird_geprueft", "wird_gepr\u00fcft", "wird gepr\u00fcft", "in_pruefung", "in_pr\u00fcfung", "pruefung", "pr\u00fcfung", "in_review", "review", "reviewing", "under_review", "checking", "in_bearbeitung", "processing"});
    public static final Set APPROVED_STATES = SetsKt.setOf(new String[]{"freigegeben", "approved", "active", "aktiv", "accepted", "angenommen", "ok", "enabled", "live", "bestaetigt", "best\u00e4tigt", "verified", "partner", "bestand"});
    public static final Set REJECTED_STATES = SetsKt.setOf(new String[]{"abgelehnt", "rejected", "declined", "denied", "refused", "verweigert"});
    public static final List ORG_TYPES = CollectionsKt.arrayListOf(new String[]{"firma", "verein", "schule", "praxis", "sonstige"});
    /**
     * The lookahead limits the whole string to 4–190 characters. Each label is 1–63 lowercase
     * letters, digits or hyphens, with no hyphen at either end, followed by a dot. The name ends
     * in a 2–24 letter top-level part. For example, "a.de" is exactly the 4-character minimum and
     * matches.
     */
    public static final RegexPattern DOMAIN_PATTERN = new RegexPattern("^(?=.{4,190}$)([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,24}$");
    public static final List ROLES = CollectionsKt.arrayListOf(new String[]{"admin", "moderator", "planner", "staff", "guest"});

    public static String getMessage(JSONObject jSONObject) {
        String strFirstNonEmpty;
        JSONObject nestedObject = getNestedObject(jSONObject);
        // The nested object is searched with every note key plus "message". The top level is then
        // tried only with the first two note keys, "approval_detail" and "application_note".
        List listJ1 = CollectionUtils.plus(NOTE_KEYS, CollectionsKt.listOf("message"));
        String strFirstNonEmpty2 = firstNonEmpty(nestedObject, listJ1);
        // The nested result wins whenever it is non-empty. Otherwise the top-level lookup is
        // returned, and that may itself be "".
        return (strFirstNonEmpty2.length() != 0 || (strFirstNonEmpty = firstNonEmpty(jSONObject, CollectionsKt.take(NOTE_KEYS, 2))) == null) ? strFirstNonEmpty2 : strFirstNonEmpty;
    }

    public static ApprovalState getStatus(JSONObject jSONObject) {
        List list = STATUS_KEYS;
        JSONObject nestedObject = getNestedObject(jSONObject);
        String strFirstNonEmpty = firstNonEmpty(nestedObject, list);
        if (strFirstNonEmpty.length() == 0) {
            strFirstNonEmpty = firstNonEmpty(jSONObject, list);
        }
        // Statuses are taken from the nested object first, then the root. For example, nested
        // {"approval":"approved"} alone yields APPROVED.
        ApprovalState status = parseStatus(strFirstNonEmpty);
        ApprovalState approvalStateParseStatus = parseStatus(getString(jSONObject, "status"));
        ApprovalState approvalState = ApprovalState.BLOCKED;
        // A "status" of blocked at either level overrides the chosen status. For example, nested
        // "approved" with a root "status":"suspended" yields BLOCKED.
        return (approvalStateParseStatus == approvalState || parseStatus(getString(nestedObject, "status")) == approvalState) ? approvalState : status;
    }

    public static String firstNonEmpty(JSONObject jSONObject, List list) {
        if (jSONObject == null) {
            return "";
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String string = StringsKt.trim(getString(jSONObject, (String) it.next())).toString();
            // optString renders an object or array value as JSON text, so a value starting with
            // "{" or "[" is skipped. This is why "approval" holding an object is passed over as a
            // status key.
            if (string.length() > 0 && !StringsKt.startsWith(string, "{", false) && !StringsKt.startsWith(string, "[", false)) {
                return string;
            }
        }
        return "";
    }

    public static ArrayList toObjectList(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        // A null array yields an empty list. Elements that are not objects, such as strings or
        // numbers, are dropped, so indexes in the result can differ from those in the array.
        if (jSONArray != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    arrayList.add(jSONObjectOptJSONObject);
                }
            }
        }
        return arrayList;
    }

    public static Encryption parseEncryption(JSONObject jSONObject) {
        // With a null object, every text field is "" and e2ee is false.
        return new Encryption(getString(jSONObject, "mode"), getString(jSONObject, "label"), getString(jSONObject, "hint"), jSONObject != null && jSONObject.optBoolean("e2ee"));
    }

    public static OrgDetail2 parsePage(JSONObject jSONObject) {
        String string;
        // A page needs a positive page_id, so a missing, zero or non-numeric id returns null.
        if (jSONObject != null && jSONObject.optInt("page_id") > 0) {
            int iOptInt = jSONObject.optInt("page_id");
            String string2 = getString(jSONObject, "domain");
            String string3 = getString(jSONObject, "page_name");
            // The "name" key is a fallback only when "page_name" is blank. "kind" stands in for a
            // blank "kind_label" in the same way.
            if (StringUtils.isBlank(string3)) {
                string3 = getString(jSONObject, "name");
            }
            String string4 = string3;
            String string5 = getString(jSONObject, "kind");
            String string6 = getString(jSONObject, "kind_label");
            if (StringUtils.isBlank(string6)) {
                string6 = getString(jSONObject, "kind");
            }
            String string7 = string6;
            String string8 = getString(jSONObject, "legal_name");
            boolean zOptBoolean = jSONObject.optBoolean("verified");
            String string9 = getString(jSONObject, "verify_method");
            boolean zOptBoolean2 = jSONObject.optBoolean("join_by_domain");
            boolean z = true;
            // The page is enabled by default. Only an explicit false for "enabled" turns it off.
            if (jSONObject.has("enabled") && !jSONObject.optBoolean("enabled")) {
                z = false;
            }
            String string10 = getString(jSONObject, "my_role");
            boolean zOptBoolean3 = jSONObject.optBoolean("is_owner");
            ApprovalState status = getStatus(jSONObject);
            JSONObject nestedObject = getNestedObject(jSONObject);
            List listJ1 = CollectionUtils.plus(LABEL_KEYS, CollectionsKt.listOf("label"));
            String strFirstNonEmpty = firstNonEmpty(nestedObject, listJ1);
            // The label fallback on the root uses LABEL_KEYS without the bare "label" key, so
            // "label" counts only inside the nested object.
            if (strFirstNonEmpty.length() == 0) {
                strFirstNonEmpty = firstNonEmpty(jSONObject, LABEL_KEYS);
            }
            String message = getMessage(jSONObject);
            // The first non-empty of these four URL keys is read from the root object only.
            List listY0 = CollectionsKt.arrayListOf(new String[]{"approval_url", "apply_url", "application_url", "antrag_url"});
            if (jSONObject != null) {
                string = firstNonEmpty(jSONObject, listY0);
            } else {
                string = "";
            }
            return new OrgDetail2(iOptInt, string4, string5, string7, string8, zOptBoolean, string2, string9, zOptBoolean2, z, string10, zOptBoolean3, status, strFirstNonEmpty, message, string);
        }
        return null;
    }

    public static String getDisplayName(JSONObject jSONObject) {
        if (jSONObject == null) {
            return "";
        }
        String string = getString(jSONObject, "display_name");
        return StringUtils.isBlank(string) ? getString(jSONObject, "username") : string;
    }

    public static Integer parseDays(String str) {
        // DrawableFactory.normalize prepares the text before parsing. An empty result counts as 0.
        String strK = DrawableFactory.normalize(str, str);
        if (strK.length() == 0) {
            return 0;
        }
        Integer numParseIntRadix = NumberParser.parseIntRadix(10, strK);
        if (numParseIntRadix != null) {
            int iIntValue = numParseIntRadix.intValue();
            // Zero is accepted as-is. Any other number must lie in 30 to 3650 inclusive, or null
            // is returned. For example, "90" gives 90, while "10" and "4000" give null. Text that
            // parseIntRadix cannot read also gives null.
            if (iIntValue != 0) {
                boolean z = false;
                if (30 <= iIntValue && iIntValue < 3651) {
                    z = true;
                }
                if (!z) {
                    return null;
                }
            }
            return numParseIntRadix;
        }
        return null;
    }

    public static String getString(JSONObject jSONObject, String str) {
        // A null key throws NullPointerException here, before any lookup.
        str.getClass();
        // isNull covers both an absent key and a JSON null. Without it, optString on a JSON null
        // would return the text "null" instead of "".
        if (jSONObject != null && !jSONObject.isNull(str)) {
            String strOptString = jSONObject.optString(str);
            strOptString.getClass();
            return strOptString;
        }
        return "";
    }

    public static JSONObject getNestedObject(JSONObject jSONObject) {
        if (jSONObject != null) {
            // Keys are tried in ROOT_KEYS order. The first one holding an object is used, so
            // "application" wins over "review". A key holding text is ignored.
            Iterator it = ROOT_KEYS.iterator();
            while (it.hasNext()) {
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject((String) it.next());
                if (jSONObjectOptJSONObject != null) {
                    return jSONObjectOptJSONObject;
                }
            }
            return null;
        }
        return null;
    }

    public static ApprovalState parseStatus(String str) {
        // Locale.ROOT keeps lowercasing the same on every device locale. Entries with umlauts
        // still match because they are stored in lowercase.
        String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (lowerCase.length() == 0) {
            return ApprovalState.NONE;
        }
        // The sets are tested in this order, so the first set containing the word wins. Words in
        // none of them map to UNKNOWN, while empty or blank input maps to NONE.
        if (OPEN_STATES.contains(lowerCase)) {
            return ApprovalState.OPEN;
        }
        if (REQUESTED_STATES.contains(lowerCase)) {
            return ApprovalState.REQUESTED;
        }
        if (QUERY_STATES.contains(lowerCase)) {
            return ApprovalState.QUERY;
        }
        if (BLOCKED_STATES.contains(lowerCase)) {
            return ApprovalState.BLOCKED;
        }
        if (REVIEW_STATES.contains(lowerCase)) {
            return ApprovalState.REVIEW;
        }
        if (APPROVED_STATES.contains(lowerCase)) {
            return ApprovalState.APPROVED;
        }
        return REJECTED_STATES.contains(lowerCase) ? ApprovalState.REJECTED : ApprovalState.UNKNOWN;
    }
}
