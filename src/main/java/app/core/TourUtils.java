/*
 * Helpers for building and editing a tour. Stop names are sanitized, filtered and capped, then
 * encoded as JSON in unpadded Base64 with the URL alphabet and placed in a tour URL together with
 * a travel mode. formatDistance renders meters for display, and moveItem reorders a list without
 * changing the input.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;

public abstract class TourUtils {
    /**
     * The allowed travel modes. buildTourUrl replaces any other value with foot.
     */
    public static final List travelModes = CollectionsKt.arrayListOf(new String[]{"foot", "bike", "car"});

    // Blanks out control characters and angle brackets, collapses whitespace and caps the result at 100 chars.
    public static String sanitizeText(String str) {
        if (str != null) {
            StringBuilder sb = new StringBuilder();
            int length = str.length();
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                // Each replaced character becomes one space, so "a\tb" turns into "a b" once
                // whitespace is collapsed.
                if (charAt < ' ' || charAt == 127 || charAt == '<' || charAt == '>') {
                    charAt = ' ';
                }
                sb.append(charAt);
            }
            String sb2 = sb.toString();
            // Trimming happens before the 100-character cap, so leading spaces never use up the
            // budget. A null input gives an empty string.
            return StringsKt.take(StringsKt.trim(Pattern.compile("\\s+").matcher(sb2).replaceAll(" ")).toString(), 100);
        }
        return "";
    }

    /**
     * Sanitizes every entry, drops entries that end up empty (including null ones), and keeps at
     * most the first 6. A null list throws.
     */
    public static List sanitizeList(List list) {
        list.getClass();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(sanitizeText((String) it.next()));
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (((String) next).length() > 0) {
                arrayList2.add(next);
            }
        }
        return CollectionsKt.take(arrayList2, 6);
    }

    public static String formatDistance(int i) {
        if (i < 1000) {
            // Below 1 km, the value is rounded to the nearest 10 m with a floor of 10 m. For
            // example, 0 gives "10 m", 347 gives "350 m" and 995 gives "1000 m".
            return AppHelpers5.concatIntString(Math.max(10, (int) Math.round(i / 10.0d) * 10), " m");
        }
        if (i < 10000) {
            // From 1 km up to 10 km, one decimal is shown with a dot in any locale. For example,
            // 1234 gives "1.2 km" and 9960 gives "10.0 km".
            return String.format(Locale.ROOT, "%.1f km", Arrays.copyOf(new Object[]{Double.valueOf(Math.round(i / 100.0d) / 10.0d)}, 1));
        }
        // From 10 km on, whole kilometers are shown, so 12600 gives "13 km".
        return AppHelpers5.concatLongString(Math.round(i / 1000.0d), " km");
    }

    public static String buildTourUrl(String mode, List items) {
        mode.getClass();
        JSONArray jSONArray = new JSONArray();
        // Stops pass through sanitizeList first, so at most 6 non-empty names reach the URL.
        Iterator it = sanitizeList(items).iterator();
        while (it.hasNext()) {
            jSONArray.put((String) it.next());
        }
        // The URL alphabet without padding lets the encoded list sit in a query value with no
        // further escaping.
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String jSONArray2 = jSONArray.toString();
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = jSONArray2.getBytes(charset);
        String encodeToString = encoder.encodeToString(bytes);
        // An unknown mode falls back to foot. A null mode has already thrown at the getClass check
        // above.
        if (!travelModes.contains(mode)) {
            mode = "foot";
        }
        return AppHelpers2.concat4("https://service.example/tour.php?m=", mode, "&s=", encodeToString);
    }

    // Returns a copy with the item moved to the clamped target index, or the original list if nothing moves.
    public static List moveItem(ArrayList list, int i, int i2) {
        list.getClass();
        // An out-of-range source index returns the same list instance, not a copy.
        if (i < 0 || i >= list.size()) {
            return list;
        }
        // A target past either end is clamped. For example, moving index 1 to 10 in a 4-item list
        // puts the item last, at index 3.
        int coerceInt = AppUtils6.coerceInt(i2, 0, list.size() - 1);
        if (coerceInt == i) {
            return list;
        }
        ArrayList arrayList = new ArrayList(list);
        // Removing first shifts the later items left, and the item is then inserted at the target
        // index. For example, [A,B,C,D] moving 0 to 2 gives [B,C,A,D].
        arrayList.add(coerceInt, arrayList.remove(i));
        return arrayList;
    }
}
