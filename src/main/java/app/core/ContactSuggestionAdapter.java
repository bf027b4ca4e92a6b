package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Dropdown adapter of the mail address fields: one row per suggested address from the server.
 * The list is filled by the suggestion task, so its filter (ListFilter) offers the whole list as it
 * is instead of matching the typed text again.
 */
public final class ContactSuggestionAdapter extends ArrayAdapter<String> {
    public final ArrayList<String> items;
    private final ListFilter filter;

    public ContactSuggestionAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.items = items;
        this.filter = new ListFilter(items, this);
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }
}
