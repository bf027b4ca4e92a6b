/*
 * Turns one of six fixed German category keys into a localized string from resources, and leaves
 * any other input as it came in; categories holds the same six keys in that order.
 */
package app.core;

import android.content.Context;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class CategoryLabels {

    public static final List categories = CollectionsKt.arrayListOf(new String[]{"Allgemein", "Gaming", "Musik", "Talk", "Lernen", "Sonstiges"});

    public static String categoryLabel(Context context, String str) {
        // The same string is passed as both arguments of normalizeKey; only the normalized key is
        // compared below.
        String normalizeKey = JsonFieldReader.normalizeKey(str, str);
        // The fallback returns the original str, not the normalized key, so an unknown value such
        // as "Sport" comes back exactly as passed.
        String string = normalizeKey.equals("Allgemein") ? context.getString(2131961103) : normalizeKey.equals("Gaming") ? context.getString(2131961102) : normalizeKey.equals("Musik") ? context.getString(2131961105) : normalizeKey.equals("Talk") ? context.getString(2131961107) : normalizeKey.equals("Lernen") ? context.getString(2131961104) : normalizeKey.equals("Sonstiges") ? context.getString(2131961106) : str;
        return string;
    }
}
