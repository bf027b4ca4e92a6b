/*
 * Debounces member search on a group screen: each text change cancels the search queued by the
 * previous change and, when the trimmed text has at least two characters, queues a new
 * GroupLoadTask on the activity's main handler 300 ms later. Shorter text shows a hint in the
 * result container instead. The watcher shares pendingSearch with its caller, holding the task
 * queued last; only afterTextChanged does any work.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;
import kotlin.text.StringsKt;

public final class GroupSearchTextWatcher implements TextWatcher {
    public final EditText searchField;
    public final TaggedHolder emptyStateFactory;
    public final GroupDetailActivity activity;
    public final GroupDetailActivity activityRef;
    public final LinearLayout resultContainer;
    public final FriendsApiClient onResultsLoaded;
    public final StringHolder pendingSearch;
    public final StringHolder searchHolder;
    public final float density;

    public GroupSearchTextWatcher(StringHolder pendingSearch, GroupDetailActivity activity, LinearLayout resultContainer, GroupDetailActivity activityRef, float density, EditText searchField, TaggedHolder emptyStateFactory, StringHolder searchHolder, FriendsApiClient onResultsLoaded) {
        this.pendingSearch = pendingSearch;
        this.activity = activity;
        this.resultContainer = resultContainer;
        this.activityRef = activityRef;
        this.density = density;
        this.searchField = searchField;
        this.emptyStateFactory = emptyStateFactory;
        this.searchHolder = searchHolder;
        this.onResultsLoaded = onResultsLoaded;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        StringHolder pendingSearch = this.pendingSearch;
        // pendingSearch.value holds the last scheduled task. Removing it first means only the latest
        // text ever runs a search.
        Runnable runnable = (Runnable) pendingSearch.value;
        GroupDetailActivity groupDetailActivity = this.activity;
        if (runnable != null) {
            groupDetailActivity.mainHandler.removeCallbacks(runnable);
        }
        // A null Editable is treated as empty text, which falls into the hint branch.
        String groupName = editable != null ? editable.toString() : null;
        if (groupName == null) {
            groupName = "";
        }
        String newText = StringsKt.trim(groupName).toString();
        GroupDetailActivity activityRef = this.activityRef;
        LinearLayout linearLayout = this.resultContainer;
        // Length is measured after trimming, so "a " counts as one character and shows the hint,
        // while " ab" queues a search for "ab".
        if (newText.length() < 2) {
            String string = groupDetailActivity.getString(R.string.group_search_members_hint);
            string.getClass();
            // The earlier task was removed above, so a search queued for longer text that has not
            // yet run is dropped when the text gets shorter.
            GroupDetailActivity.showEmptyMessage(linearLayout, activityRef, this.density, groupDetailActivity, string);
            return;
        }
        GroupLoadTask groupLoadTask = new GroupLoadTask(newText, groupDetailActivity, this.searchField, linearLayout, activityRef, this.density, this.emptyStateFactory, this.searchHolder, this.onResultsLoaded);
        pendingSearch.value = groupLoadTask;
        // If another change arrives within 300 ms, its call removes this task before it runs, so
        // typing "abc" quickly runs one search, for "abc".
        groupDetailActivity.mainHandler.postDelayed(groupLoadTask, 300L);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
