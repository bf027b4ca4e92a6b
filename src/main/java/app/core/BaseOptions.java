package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.CharsKt;

/**
 * Base of the loaders (AbstractLoader), with the small shared helpers they and others call:
 * read-only copies of lists and maps (OkHttp's/Coil's toImmutableList/toImmutableMap), Kotlin's
 * radix and whitespace checks, the identity hash used in debug strings and the locale tag.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseOptions {
    public BaseOptions() {
    }

    /**
     * The durations in hours offered by the group-chat timing dialog (UiActionTask kind 10): one
     * hour, one day, seven days and thirty days.
     */
    public static final int[] HOUR_THRESHOLDS = {1, 24, 168, 720};

    /** A read-only copy of the list. */
    public static List copyListReadOnly(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }

    public static List toImmutableList(List list) {
        return copyListReadOnly(list);
    }

    public static List immutableList(List list) {
        return copyListReadOnly(list);
    }

    /** A read-only copy of the map, in the same order. */
    public static Map copyMapReadOnly(Map map) {
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap(map));
    }

    /** The radix, when it is within Character.MIN_RADIX..MAX_RADIX (Kotlin's checkRadix). */
    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }

    public static boolean isWhitespaceChar(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** The object's identity hash in hex, as kotlinx.coroutines' debug strings show it. */
    public static String identityHashHex(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** The BCP 47 tag of the current default locale, e.g. "de-DE". */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The friend-badge catalog of api_friend_badges.php?action=list (JsonResponseCallback4 kind 16):
     * "catalog" lists the badges on offer ({key, desc}), "badges" the badge of each friend
     * ({friend_id, key, desc, status: "earned" | "pending"}) and "invites" the open invitations
     * ({friend_id, name, handled, notify}). Missing lists stay empty; rows without a friend id are
     * skipped.
     */
    public static ResponseData parseCatalog(JSONObject json) {
        ArrayList entries = new ArrayList();
        JSONArray catalog = json.optJSONArray("catalog");
        if (catalog != null) {
            for (int i = 0; i < catalog.length(); i++) {
                JSONObject o = catalog.optJSONObject(i);
                if (o != null) {
                    entries.add(new BadgeOffer(o.optString("key"), o.optString("desc")));
                }
            }
        }
        Map badges = new LinkedHashMap();
        JSONArray owned = json.optJSONArray("badges");
        if (owned != null) {
            for (int i = 0; i < owned.length(); i++) {
                JSONObject o = owned.optJSONObject(i);
                if (o == null || o.optInt("friend_id", 0) <= 0) {
                    continue;
                }
                String status = o.optString("status");
                badges.put(o.optInt("friend_id"), new BadgeInfo(o.optString("key"), o.optString("desc"),
                        "earned".equals(status), "pending".equals(status)));
            }
        }
        Map invites = new LinkedHashMap();
        JSONArray open = json.optJSONArray("invites");
        if (open != null) {
            for (int i = 0; i < open.length(); i++) {
                JSONObject o = open.optJSONObject(i);
                if (o == null || o.optInt("friend_id", 0) <= 0) {
                    continue;
                }
                invites.put(o.optInt("friend_id"), new InviteState(o.optString("name"),
                        o.optBoolean("handled"), o.optBoolean("notify", true)));
            }
        }
        return new ResponseData(entries, badges, invites);
    }
}
