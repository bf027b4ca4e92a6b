/*
 * Maps item condition codes to localized labels and joins non-blank text parts with a middle-dot
 * separator.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ItemConditionList {
    /**
     * The five condition codes, in a fixed order. conditionLabel recognizes exactly these.
     */
    public static final List CONDITIONS =
            CollectionsKt.arrayListOf(new String[]{
                    "new", "like_new", "good", "acceptable", "for_parts"});

    /**
     * A null or unrecognized code leaves res at 0 and returns an empty string without calling
     * getString.
     */
    public static String conditionLabel(Context context, String condition) {
        int res = 0;
        if(condition != null) {
            switch (condition) {
                case "new": res = 2131965232; break;
                case "like_new": res = 2131965231; break;
                case "good": res = 2131965230; break;
                case "acceptable": res = 2131965228; break;
                case "for_parts": res = 2131965229; break;
            }
        }
        if (res == 0) {
            return "";
        }
        String string = context.getString(res);
        string.getClass();
        return string;
    }

    /**
     * Null and blank arguments are dropped and order is kept. For ("Good", null, " ", "Used"),
     * only "Good" and "Used" go to the join helper, with " · " as the separator.
     */
    public static String joinNonBlank(String... strings) {
        ArrayList list = new ArrayList();
        for (String string : strings) {
            if (string != null) {
                if (!StringUtils.isBlank(string)) {
                    list.add(string);
                }
            }
        }
        return CollectionUtils.joinToString(list, " \u00B7 ", null, null, 0, new Factory(4), 30);
    }
}
