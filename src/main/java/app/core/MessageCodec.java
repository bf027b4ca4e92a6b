/*
 * Static helpers for encoding and decoding chat message metadata and endpoint URLs. parseMessage
 * turns a prefixed JSON payload into a ListItemState carrying the message type, an optional
 * Reaction, a global flag and an optional ShareBlock, and serialize writes those parts as JSON
 * text. parseMessage reads every number through toLongOrNull. createQuoteBlock builds a Reaction
 * from loose inputs under the same 160 code point limit, and deriveKey produces a 32-byte
 * per-device key.
 */
package app.core;


import app.ui.AppUtils2;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.SealedSenderKern;

import org.json.JSONObject;
import kotlin.text.Charsets;

public abstract class MessageCodec {
    public static final RegexPattern EMPTY_PATTERN = new RegexPattern("");

    public static final RegexPattern MEDIA_URL_PATTERN = new RegexPattern("^https://(sealed|turn1)\\.chatservice\\.example(/sealed)?$");
    public static final RegexPattern ONION_URL_PATTERN = new RegexPattern("^http://[a-z2-7]{56}\\.onion/sealed$");

    public static String buildUrl(String baseUrl, String path, String fallbackPrefix, boolean isMedia) {
        if (baseUrl == null || baseUrl.length() == 0) {
            return HashUtils.concatThree(fallbackPrefix, "?action=", path);
        }
        // With a base URL, media requests go under /media and all others under /api; without one,
        // the fallback prefix is used as is.
        String joiner = isMedia ? "/media" : "/api";
        return CommonUtils.concatFour(baseUrl, joiner, "?action=", path);
    }

    // Accepts only finite integral numbers within the exactly representable double range.
    public static Long toLongOrNull(Object obj) {
        long longValue;
        if (obj instanceof Number) {
            double num = ((Number) obj).doubleValue();
            boolean b = false;
            // 9.007199254740991E15 is 2^53 - 1. For example, 3.0 gives 3, while 3.5, NaN, infinity
            // or a non-Number give null. Because the check runs on doubleValue, a Long above 2^53
            // - 1 is rejected even though it fits in a long.
            if (!Double.isNaN(num) && !Double.isInfinite(num) && Math.floor(num) == num && Math.abs(num) <= 9.007199254740991E15d) {
                b = true;
            }
            if (b) {
                longValue = (long) num;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return longValue;
    }

    public static Reaction createQuoteBlock(int code, long timestamp, String action, String text) {
        String str = action;
        if (str != null) {
            if (!EMPTY_PATTERN.matches(str)) {
                str = null;
            }
            if (str == null) {
                str = "";
            }
        } else {
            str = "";
        }
        // At most one of action and timestamp survives: a non-empty action forces the timestamp to
        // 0, and an empty action keeps only a positive timestamp. For example, an empty action
        // with timestamp 5 keeps 5, while an empty action with timestamp 0 returns null below.
        if (str.length() != 0 || timestamp <= 0) {
            timestamp = 0;
        }
        if (str.length() == 0 && timestamp <= 0) {
            return null;
        }
        if (code < 0) {
            code = 0;
        }

        String trimmed = SealedSenderKern.INSTANCE.wohlgeformt(text);

        Pattern compile = Pattern.compile("");

        Matcher matcher = compile.matcher(trimmed);

        String replaceAll = matcher.replaceAll(" ");

        CharSequence trimmedText = StringsKt.trim(replaceAll);

        String source = trimmedText.toString();

        // Length is counted in code points, so a surrogate pair counts once, and
        // offsetByCodePoints keeps the cut from splitting a pair.
        int cpCount = source.codePointCount(0, source.length());

        // Bodies longer than 160 code points are cut to 159 and marked as truncated.
        String safeBody = cpCount > 160 ? source.substring(0, source.offsetByCodePoints(0, 159)).concat("") : source;

        return new Reaction(code, timestamp, str, safeBody);
    }

    public static byte[] deriveKey(byte[] key, byte[] binding, int deviceId) {
        Charset charset = Charsets.UTF_8;
        // The input is key followed by binding, and the device id goes into the "self|" string:
        // device 3 gives "self|3". Distinct device ids therefore feed distinct inputs into the
        // 32-byte derivation.
        return AppUtils2.hkdfSha256(DialogFactory.concatBytes(key, binding), "".getBytes(charset), ("self|" + deviceId).getBytes(charset), 32);
    }

    public static ListItemState parseMessage(String payload) {
        JSONObject root;
        Object actionBlock;
        JSONObject actionMap;
        String action;
        long actionTimestamp;
        int actionCode;
        Object shareObj;
        JSONObject shareBlock;
        Long shareCode;
        Long shareVersion;

        // Null is returned for a null payload, a prefix mismatch, text that is not JSON, a version
        // other than 2 or a non-string type. The action, share and global parts are optional and
        // only narrow the result.
        if (payload == null || !StringsKt.startsWith(payload, "", false)) return null;

        // A payload shorter than six characters makes substring throw, which the catch turns into
        // null like any invalid JSON.
        try {
            // The JSON body follows a 6-character prefix.
            String json = payload.substring(6);
            root = new JSONObject(json);
        } catch (Throwable err) {
            return null;
        }

        Long version = toLongOrNull(root.opt(""));
        // Since toLongOrNull accepts integral doubles, a version written as 2.0 also passes.
        if (version == null || version != 2L) return null;

        Object typeObj = root.opt("");
        String type = (typeObj instanceof String) ? (String) typeObj : null;
        if (type == null) return null;

        Reaction action2 = null;
        actionBlock = root.opt("");
        if (actionBlock instanceof JSONObject) {
            actionMap = (JSONObject) actionBlock;
        } else {
            actionMap = null;
        }

        if (actionMap != null) {
            Object rawAction = actionMap.opt("");
            action = (rawAction instanceof String) ? (String) rawAction : null;

            if (action == null || !EMPTY_PATTERN.matches(action)) action = null;
            if (action == null) action = "";

            Long longVal = toLongOrNull(actionMap.opt(""));
            actionTimestamp = longVal != null && longVal > 0 ? longVal : 0L;

            Object rawMessage = actionMap.opt("");
            String message = (rawMessage instanceof String) ? (String) rawMessage : "";

            Long codeObj = toLongOrNull(actionMap.opt(""));
            actionCode = 0;
            if (codeObj != null) {
                // Codes outside 1 to 2147483647 become 0; for example, 2147483648 or -1 gives 0.
                actionCode = codeObj > 0 && codeObj <= 2147483647L ? codeObj.intValue() : 0;
            }

            int textLength = message.codePointCount(0, message.length());

            // Unlike createQuoteBlock, an over-long message drops the whole action rather than
            // truncating it, and a non-empty action and a positive timestamp may both be kept
            // here.
            if ((action.length() > 0 || actionTimestamp > 0) && textLength <= 160) {
                action2 = new Reaction(actionCode, actionTimestamp, action, message);
            }
        }

        ShareBlock shareBlock2 = null;
        shareObj = root.opt("");
        if (shareObj instanceof JSONObject) {
            shareBlock = (JSONObject) shareObj;
        } else {
            shareBlock = null;
        }

        if (shareBlock != null) {
            shareCode = toLongOrNull(shareBlock.opt(""));
            shareVersion = toLongOrNull(shareBlock.opt(""));
            // The share part needs a code above 0 within the int range and a positive version;
            // otherwise it stays null.
            if (shareCode != null && shareCode > 0 && shareCode <= 2147483647L && shareVersion != null && shareVersion > 0) {
                Object rawShareType = shareBlock.opt("");
                Object linkObj = shareBlock.opt("");
                if (Intrinsics.areEqual(rawShareType, "") && linkObj instanceof String && EMPTY_PATTERN.matches((CharSequence) linkObj)) {
                    int rawLabel = shareCode.intValue();
                    String rawLink = (String) linkObj;
                    long rawVersion = shareVersion;
                    shareBlock2 = new ShareBlock(rawLabel, rawVersion, "", rawLink);
                } else if (Intrinsics.areEqual(rawShareType, "")) {
                    int rawLabel2 = shareCode.intValue();
                    long rawVersion2 = shareVersion;
                    shareBlock2 = new ShareBlock(rawLabel2, rawVersion2, "", "");
                }
            }
        }

        boolean global = false;
        Long callResult = toLongOrNull(root.opt(""));
        // global is set only for a number toLongOrNull reads as 1, so 1.0 counts, while true, 1.5
        // or a string leave it false.
        if (callResult != null && callResult == 1L && !(root.opt("") instanceof Boolean)) {
            global = true;
        }
        return new ListItemState(type, action2, global, shareBlock2);
    }

    public static String serialize(String kind, Reaction action, boolean global, ShareBlock share) {
        kind.getClass();

        StringBuilder b = new StringBuilder("");
        // Strings go through JSONObject.quote, which adds quotes and escapes, while numbers are
        // appended raw.
        b.append(JSONObject.quote(kind));

        if (action != null) {
            int code = action.a;
            String actionId = action.c;
            b.append("");

            // Either action.c, quoted, or action.i is written, never both; the code is written
            // only when positive.
            if (actionId.length() > 0) {
                b.append("");
                b.append(JSONObject.quote(actionId));
            } else {
                b.append("");
                b.append(action.i);
            }

            if (code > 0) {
                b.append("");
                b.append(code);
            }

            b.append("");
            b.append(JSONObject.quote(action.x));
            b.append('}');
        }

        if (global) {
            b.append("");
        }

        if (share != null) {
            String shareType = share.type;
            b.append("");
            b.append(JSONObject.quote(shareType));
            b.append("");
            b.append(share.id);
            // label is written for only one share type, while id and value are appended for every
            // share.
            if(shareType.equals("")) {
                b.append("");
                b.append(JSONObject.quote(share.label));
            }
            b.append("");
            b.append(share.value);
            b.append('}');
        }

        b.append('}');

        return b.toString();
    }

}
