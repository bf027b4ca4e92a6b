/*
 * Collects static helpers: a UTF-8 continuation-byte test, conversion of a link JSON object into
 * LinkTreeInfo, and an SDP rewrite that moves H264 payload types to the front of the video media
 * line, where earlier entries are the preferred ones.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import app.core.ImageLoader2;
import app.core.LinkTreeInfo;
import app.core.ListUtils2;
import app.core.RegexMatch;
import app.core.RegexPattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class MediaUtils2 {
    public static final boolean isNotContinuationByte(byte b) {
        // UTF-8 continuation bytes are 0x80 to 0xBF, which as signed Java bytes are -128 to -65.
        // So 0xBF (-65) returns false, while 0xC0 (-64) or any ASCII byte returns true.
        return b > -65;
    }

    public static final LinkTreeInfo parseLinkInfo(JSONObject jsonObject) {
        String str;
        if (jsonObject == null) {
            return null;
        }
        String publicUrl = jsonObject.optString("public_url");
        String string = StringsKt.trim(publicUrl).toString();
        boolean exists = jsonObject.optBoolean("exists", false);
        boolean live = jsonObject.optBoolean("live", false);
        boolean imprintEnabled = jsonObject.optBoolean("imprint_enabled", false);
        boolean viaApp = jsonObject.optBoolean("via_friendstime", false);
        String autoState = jsonObject.optString("auto_state");
        // A JSON null read through optString comes back as the text "null", so that text is
        // treated the same as a missing value.
        if (Intrinsics.areEqual(autoState, "null")) {
            autoState = null;
        }
        if (autoState == null) {
            autoState = "";
        }
        // Only relative paths starting with /links.php?slug= get the fixed host prefix; any other
        // value, including an already absolute URL, becomes empty.
        if (StringsKt.startsWith(string, "/links.php?slug=", false)) {
            str = "https://links.example".concat(string);
        } else {
            str = "";
        }
        return new LinkTreeInfo(exists, live, imprintEnabled, viaApp, autoState, str);
    }

    /** Moves the H264 payload types to the front of the SDP's video media line. */
    public static final String preferH264Sdp(String str) {
        int i;
        try {
            // The separator is detected once and reused when joining, so CRLF input stays CRLF.
            String separator = !StringsKt.contains(str, "\r\n", false) ? "\n" : "\r\n";
            List lines = StringsKt.split(str, new String[]{separator}, false, 0);
            ArrayList arrayList = new ArrayList(lines);
            Iterator it = arrayList.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                if (StringsKt.startsWith((String) it.next(), "m=video ", false)) {
                    i = i2;
                    break;
                }
                i2++;
            }
            // Without a video media line, an H264 rtpmap or a payload list, the input is returned
            // unchanged.
            if (i < 0) {
                return str;
            }
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            // Flag 66 is CASE_INSENSITIVE (2) plus UNICODE_CASE (64), and every line of the SDP is
            // scanned, not only the video section.
            Pattern pattern = Pattern.compile("^a=rtpmap:(\\d+)\\s+H264/90000", 66);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String line = (String) it2.next();
                Matcher matcher = pattern.matcher(line);
                RegexMatch match = RegexPattern.findMatch(matcher, 0, line);
                if (match != null) {
                    linkedHashSet.add(match.groupValues().get(1));
                }
            }
            if (linkedHashSet.isEmpty()) {
                return str;
            }
            List parts = StringsKt.split((CharSequence) arrayList.get(i), new String[]{" "}, false, 0);
            // The first three tokens are the media type, port and protocol, so payload types start
            // at index 3.
            if (parts.size() <= 3) {
                return str;
            }
            List listSubList = parts.subList(0, 3);
            Iterable iterableSubList = parts.subList(3, parts.size());
            List h264Payloads = ListUtils2.toList(linkedHashSet);
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : iterableSubList) {
                if (!linkedHashSet.contains((String) obj)) {
                    arrayList2.add(obj);
                }
            }
            // For example, "m=video 9 UDP/TLS/RTP/SAVPF 96 97 102" with H264 mapped to 102 becomes
            // "m=video 9 UDP/TLS/RTP/SAVPF 102 96 97", and the other payloads keep their order.
            arrayList.set(i, ListUtils2.joinToString(ListUtils2.plus(listSubList, ListUtils2.plus(h264Payloads, arrayList2)), " ", null, null, 0, null, 62));
            str = ListUtils2.joinToString(arrayList, separator, null, null, 0, null, 62);
        } catch (Throwable unused) {
        }
        // str is reassigned only after the rewrite succeeds, so any exception returns the original
        // SDP.
        return str;
    }
}
