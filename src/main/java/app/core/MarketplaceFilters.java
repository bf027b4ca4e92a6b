/*
 * Holds the marketplace filter choices as pairs of a query key and a label resource, and builds
 * the header and chip views that show them. An empty key means "no filter". Chips swap that empty
 * key for the sentinel "__all__", and selectedKey maps "__all__" back to "", so callers only ever
 * see "" for "all". createChipGroup selects the chip that matches the current value, or the first
 * chip when none matches.
 */
package app.core;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.ftui.FtuiChipGroup;
import kotlin.jvm.internal.Intrinsics;

public abstract class MarketplaceFilters {

    /**
     * Listing type choices; the empty first key is the unfiltered option.
     */
    public static final List typeOptions;

    static {
        Pair2[] pairs = new Pair2[4];
        pairs[0] = new Pair2("", Integer.valueOf(2131953410));
        pairs[1] = new Pair2("sell", Integer.valueOf(2131953415));
        pairs[2] = new Pair2("free", Integer.valueOf(2131953412));
        pairs[3] = new Pair2("swap", Integer.valueOf(2131953416));
        typeOptions = CollectionsKt.arrayListOf(pairs);
    }

    /**
     * f is the display density, so the 16 and 8 dp top and bottom padding become 48 and 24 px at
     * density 3.
     */
    public static final TextView createHeader(MarketplaceListActivity activity, float f, String str) {
        TextView textView = new TextView(activity);
        textView.setText(str);
        TextViewCompat.setTextAppearance(textView, 2132017825);
        textView.setTypeface(Typefaces.boldTypeface);
        textView.setPadding(0, (int) (16 * f), 0, (int) (8 * f));
        return textView;
    }

    public static final FtuiChipGroup createChipGroup(MarketplaceListActivity activity, List options, String selected) {
        FtuiChipGroup ftuiChipGroup = new FtuiChipGroup(activity);
        ftuiChipGroup.setSelectionMode(0);
        // 4 dp of vertical padding, truncated to whole pixels; density 2.75 gives 11 px.
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        ftuiChipGroup.setPaddingRelative(0, padding, 0, padding);

        // collectionSizeOrDefault sizes the list to the number of options, or to 10 when options
        // is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
        for (Iterator it = options.iterator(); it.hasNext(); ) {
            Pair2 pair2 = (Pair2) it.next();
            String str = (String) pair2.first;
            int labelRes = ((Number) pair2.second).intValue();
            // An empty key stands for the "all" chip
            if (str.length() == 0) {
                str = "__all__";
            }
            arrayList.add(new ChipModel(str, activity.getString(labelRes), 0, null));
        }

        // An empty selection is mapped to the same sentinel, so it matches the "all" chip.
        if (selected.length() == 0) {
            selected = "__all__";
        }
        Set set;
        // If no chip key equals the selection, for example a stale "auction" against typeOptions,
        // the first chip is selected instead.
        if (!arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    set = AppHelpers4.singletonSet(((ChipModel) CollectionsKt.first(arrayList)).key);
                    break;
                }
                Object next = it2.next();
                if (Intrinsics.areEqual(((ChipModel) next).key, selected)) {
                    set = AppHelpers4.singletonSet(selected);
                    break;
                }
            }
        } else {
            set = AppHelpers4.singletonSet(((ChipModel) CollectionsKt.first(arrayList)).key);
        }
        // Exactly one key is passed as selected, so one chip starts checked.
        ftuiChipGroup.populateChips(arrayList, set);
        return ftuiChipGroup;
    }

    public static String selectedKey(FtuiChipGroup ftuiChipGroup) {
        // Takes the first selected key. No selection and the "all" chip both give "", while "sell"
        // stays "sell".
        String selected = (String) CollectionsKt.firstOrNull(ftuiChipGroup.getSelectedKeys());
        return (selected == null || selected.equals("__all__")) ? "" : selected;
    }
    /**
     * Condition choices; the empty key again means any condition.
     */
    public static final List conditionOptions = CollectionsKt.arrayListOf(new Pair2("", Integer.valueOf(2131965227)), new Pair2("new", Integer.valueOf(2131965232)), new Pair2("like_new", Integer.valueOf(2131965231)), new Pair2("good", Integer.valueOf(2131965230)), new Pair2("acceptable", Integer.valueOf(2131965228)), new Pair2("for_parts", Integer.valueOf(2131965229)));
    /**
     * Sort choices have no empty key, so an empty or unknown selection falls back to the first
     * chip, "newest".
     */
    public static final List sortOptions = CollectionsKt.arrayListOf(new Pair2("newest", Integer.valueOf(2131965237)), new Pair2("oldest", Integer.valueOf(2131965238)), new Pair2("price_asc", Integer.valueOf(2131965240)), new Pair2("price_desc", Integer.valueOf(2131965241)), new Pair2("popular", Integer.valueOf(2131965239)));
    /**
     * Delivery choices, with the empty key for any delivery method.
     */
    public static final List deliveryOptions = CollectionsKt.arrayListOf(new Pair2("", Integer.valueOf(2131965227)), new Pair2("pickup", Integer.valueOf(2131965235)), new Pair2("shipping", Integer.valueOf(2131965236)), new Pair2("both", Integer.valueOf(2131965233)), new Pair2("digital", Integer.valueOf(2131965234)));
}
