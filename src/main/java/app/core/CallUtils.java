/*
 * Static helpers that read call details from a params map, falling back to the string passed as
 * type. Each parser trims the map value and uses it when valid; otherwise it searches that string
 * with one of the precompiled patterns.
 */
package app.core;

import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class CallUtils {
    /**
     * Captures everything after room= up to the next & or #, so the value may be percent-encoded;
     * parseRoomId decodes it.
     */
    public static final RegexPattern room = new RegexPattern("[?&]room=([^&#]+)");
    public static final RegexPattern callId = new RegexPattern("[?&]call_id=(\\d+)");
    public static final RegexPattern group = new RegexPattern("[?&]group_id=(\\d+)");
    public static final long[] retryDelays = {1500L, 4000L, 8000L, 15000L, 30000L};

    /**
     * The map's call_id wins whenever it parses to a non-null base-10 int, and only otherwise are
     * the digits from the type string tried. For example, " 42 " gives 42. "-5" gives -5, which
     * skips the string lookup and then returns 0.
     */
    public static int parseCallId(String type, Map params) {
        String rawId = (String) params.get("call_id");
        Integer fromUrl = null;
        String trimmed;
        Integer fromParams;
        if (rawId != null && (trimmed = StringsKt.trim(rawId).toString()) != null) {
            fromParams = NumberParser.parseIntRadix(10, trimmed);
        } else {
            fromParams = null;
        }
        int parsed;
        if (fromParams != null) {
            parsed = fromParams;
        } else {
            RegexMatch match = RegexPattern.find(callId, type);
            if (match != null) {
                String groupItem = (String) match.groupValues().get(1);
                if (groupItem != null) {
                    fromUrl = NumberParser.parseIntRadix(10, groupItem);
                }
            }
            if (fromUrl != null) {
                parsed = fromUrl;
            } else {
                parsed = 0;
            }
        }
        // Any non-positive result collapses to 0, so 0 is the only "no usable id" value callers
        // see.
        if (parsed > 0) {
            return parsed;
        }
        return 0;
    }

    /**
     * A map value of audio or video in any case and with surrounding spaces is returned
     * lowercased; for example, " VIDEO " gives "video". Otherwise the type string "video_call"
     * gives video, and any other string gives audio.
     */
    public static String parseCallType(String type, Map params) {
        String rawType = (String) params.get("call_type");
        String trimmed;
        String lowerCase;
        if (rawType != null && (trimmed = StringsKt.trim(rawType).toString()) != null) {
            lowerCase = trimmed.toLowerCase(Locale.ROOT);
        } else {
            lowerCase = null;
        }
        if (Intrinsics.areEqual(lowerCase, "audio") || Intrinsics.areEqual(lowerCase, "video")) {
            return lowerCase;
        }
        if (type.equals("video_call")) {
            return "video";
        }
        return "audio";
    }

    /**
     * Gives KEINER unless z is true, all four ints are positive, i4 equals i2 and i3 differs from
     * i. Otherwise it compares i3 with i: (1,2,true,3,2) gives WECHSELN and (5,2,true,3,2) gives
     * BLEIBEN.
     */
    public static ChangeChoice resolveAction(int i, int i2, boolean z, int i3, int i4) {
        ChangeChoice changeChoice = ChangeChoice.KEINER;
        if (!z) {
            return changeChoice;
        }
        if (i <= 0 || i2 <= 0 || i3 <= 0 || i4 <= 0 || i4 != i2 || i3 == i) {
            return changeChoice;
        }
        if (i3 > i) {
            return ChangeChoice.WECHSELN;
        }
        return ChangeChoice.BLEIBEN;
    }

    /**
     * A trimmed map room_id is used unless it is empty or the literal text "null". Next, the room
     * pattern's match is URL-decoded as UTF-8 and trimmed, so room=a%20b gives "a b". If decoding
     * throws, the raw match is trimmed and returned. No match gives "".
     */
    public static String parseRoomId(String type, Map params) {
        String rawRoom = (String) params.get("room_id");
        String trimmed;
        if (rawRoom != null) {
            trimmed = StringsKt.trim(rawRoom).toString();
        } else {
            trimmed = null;
        }
        String roomId;
        if (trimmed == null) {
            roomId = "";
        } else {
            roomId = trimmed;
        }
        if (roomId.length() > 0 && !roomId.equals("null")) {
            return roomId;
        }
        RegexMatch match = RegexPattern.find(room, type);
        if (match != null) {
            String encoded = (String) match.groupValues().get(1);
            if (encoded != null) {
                try {
                    String decoded = URLDecoder.decode(encoded, "UTF-8");
                    return StringsKt.trim(decoded).toString();
                } catch (Throwable th) {
                    return StringsKt.trim(encoded).toString();
                }
            }
        }
        return "";
    }

    /**
     * A null status is never finished. With closeSignalingOnFinish false, any non-null status
     * counts; with true, only ended, declined and missed do.
     */
    public static boolean isCallFinished(String status, boolean closeSignalingOnFinish) {
        return status != null && (!closeSignalingOnFinish || status.equals("ended") || status.equals("declined") || status.equals("missed"));
    }
}
