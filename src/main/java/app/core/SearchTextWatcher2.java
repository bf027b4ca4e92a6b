/*
 * Reacts to edits in a search field in one of two modes, fixed by which constructor is used. Mode
 * 0 debounces a server-side search: each edit cancels the DeferredAction4 scheduled before it and
 * schedules a new one 350 ms later on ViewBuilders.mainHandler. Mode 1 filters an in-memory member
 * list by the lowercased query, passes the result to the picker adapter and shows an empty-state
 * message when nothing matches. The fields are loosely typed and hold different objects in each
 * mode, and afterTextChanged casts them back, so each field must be filled by the constructor of
 * the matching mode.
 */
package app.core;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SearchTextWatcher2 implements TextWatcher {
    /**
     * In mode 0 this is the SerializableInt handed to each DeferredAction4. In mode 1 it is the
     * list passed to updateFilteredList and then tested for emptiness.
     */
    public final Serializable extras;
    public final Activity activity;
    /**
     * In mode 0 this is the ResultHolder2 whose value is the pending search. In mode 1 it is the
     * full, unfiltered member list.
     */
    public final Serializable items;
    /**
     * container, selected, target and listener hold a LinearLayout, PagesClient, TaggedHolder and
     * ShowDialogAction2 in mode 0. In mode 1 they hold the adapter, the selected set, the
     * empty-state TextView and the RecyclerView.
     */
    public final Object container;
    public final Object selected;
    public final Object target;
    public final Object listener;
    public final int mode;
    public final int limit;

    /**
     * This constructor sets mode 1, the local filtering mode.
     */
    public SearchTextWatcher2(ArrayList arrayList, ArrayList arrayList2, Activity activity, MemberPickerAdapter adapter, int limit, Set selected, TextView target, RecyclerView listener) {
        this.mode = 1;
        this.items = arrayList;
        this.extras = arrayList2;
        this.activity = activity;
        this.container = adapter;
        this.limit = limit;
        this.selected = selected;
        this.target = target;
        this.listener = listener;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        int i = this.mode;
        Object container = this.container;
        Object selected = this.selected;
        Object listener = this.listener;
        Object target = this.target;
        Serializable items = this.items;
        Serializable extras = this.extras;
        String query = "";
        switch (i) {
            case 0:
                ResultHolder2 resultHolder2 = (ResultHolder2) items;
                Runnable runnable = (Runnable) resultHolder2.value;
                // Removing the last scheduled search first means fast typing runs only one search.
                // Typing "abc" with under 350 ms between keys cancels the searches for "a" and
                // "ab", and only "abc" runs, 350 ms after the last key.
                if (runnable != null) {
                    ViewBuilders.mainHandler.removeCallbacks(runnable);
                }
                // A null Editable leaves the query as "", which is still scheduled.
                if (s != null) {
                    String raw = String.valueOf(s);
                    String trimmed = raw != null ? StringsKt.trim(raw).toString() : null;
                    if (trimmed != null) {
                        query = trimmed;
                    }
                }
                // Debounce the search until typing pauses
                DeferredAction4 deferredAction4 = new DeferredAction4(query, (SerializableInt) extras, (LinearLayout) container, this.activity, (PagesClient) selected, this.limit, (TaggedHolder) target, (ShowDialogAction2) listener, 2);
                // Storing the new action here lets the next edit cancel it.
                resultHolder2.value = deferredAction4;
                ViewBuilders.mainHandler.postDelayed(deferredAction4, 350L);
                return;
            default:
                ArrayList arrayList = (ArrayList) extras;
                ArrayList arrayList2 = (ArrayList) items;
                if (s != null) {
                    String raw = String.valueOf(s);
                    String trimmed = raw != null ? StringsKt.trim(raw).toString() : null;
                    if (trimmed != null) {
                        // Locale.ROOT makes the lowercasing independent of the device language.
                        String lowerCase = trimmed.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        query = lowerCase;
                    }
                }
                List filtered;
                // An empty query shows a copy of the whole list rather than the list itself.
                if (query.length() == 0) {
                    filtered = CollectionsKt.toList(arrayList2);
                } else {
                    ArrayList matches = new ArrayList();
                    int size = arrayList2.size();
                    int index = 0;
                    while (index < size) {
                        Object item = arrayList2.get(index);
                        index++;
                        app.ui.FriendItem member = (app.ui.FriendItem) item;
                        Locale locale = Locale.ROOT;
                        // A member is kept when either its displayName or its username contains
                        // the query, as checked by ViewUtils.containsLowercased. Matches keep the
                        // order of the source list.
                        if (!ViewUtils.containsLowercased(member.displayName, query, locale, false) && !ViewUtils.containsLowercased(member.username, query, locale, false)) {
                            continue;
                        }
                        matches.add(item);
                    }
                    filtered = matches;
                }
                ViewUpdater.updateFilteredList(arrayList, (MemberPickerAdapter) container, this.limit, (Set) selected, filtered);
                // The message appears only when the source list has members but the output list is
                // empty, as with a query that matches nobody. An empty source list gives null, so
                // no message is shown.
                String string = (arrayList.isEmpty() && (arrayList2.isEmpty() ^ true)) ? this.activity.getString(2131961168) : null;
                ViewUpdater.showEmptyState((TextView) target, (RecyclerView) listener, string);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        int mode = this.mode;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        int mode = this.mode;
    }

    private final void onTextChangedDebounced(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextChangedFiltered(int i, int i2, int i3, CharSequence charSequence) {
    }

    /**
     * This constructor sets mode 0, the debounced remote search mode.
     */
    public SearchTextWatcher2(ResultHolder2 resultHolder2, SerializableInt serializableInt, LinearLayout linearLayout, Activity activity, PagesClient pagesClient, int i, TaggedHolder taggedHolder, ShowDialogAction2 showDialogAction2) {
        this.mode = 0;
        this.items = resultHolder2;
        this.extras = serializableInt;
        this.container = linearLayout;
        this.activity = activity;
        this.selected = pagesClient;
        this.limit = i;
        this.target = taggedHolder;
        this.listener = showDialogAction2;
    }

    private final void beforeTextChangedDebounced(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeTextChangedFiltered(int i, int i2, int i3, CharSequence charSequence) {
    }
}
