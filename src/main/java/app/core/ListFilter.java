/*
 * A filter for ContactSuggestionAdapter that never narrows anything: every query yields the whole
 * items list, and publishing only asks the adapter to redraw, so the adapter's own data decides
 * what is shown.
 */
package app.core;

import android.widget.Filter;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public final class ListFilter extends Filter {
    public final ContactSuggestionAdapter adapter;
    public final ArrayList items;

    public ListFilter(ArrayList items, ContactSuggestionAdapter adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        // Results that are not Strings are treated as empty text.
        String str = obj instanceof String ? (String) obj : null;
        if (str == null) {
            str = "";
        }
        // Keeps the text before the first '<', or the whole string when there is none (e.g. "Ann
        // <x>" gives "Ann "), and hands it with '>' to StringUtils.append.
        return StringUtils.append(StringsKt.substringBefore(str, '<', str), '>');
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        ArrayList arrayList = this.items;
        // The constraint is ignored, and the list object itself becomes the result.
        filterResults.values = arrayList;
        filterResults.count = arrayList.size();
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        this.adapter.notifyDataSetChanged();
    }
}
