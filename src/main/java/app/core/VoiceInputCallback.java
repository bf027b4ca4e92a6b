/*
 * Serves a search fragment in two roles: as a ChipGroup listener that turns the first checked chip
 * into a date-range or sort filter, and as the activity-result callback for speech recognition.
 * Both roles write into the host fragment's fields and then call runSearch with its current search
 * type. A filter change reruns the typed query only while suggestions are hidden and the trimmed
 * query has at least two characters. A recognised phrase is put into the input, added to history
 * and searched at once. mode 1 selects the date-range branch; any other value selects sort order.
 */
package app.core;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceInputCallback implements ChipGroup.OnCheckedStateChangeListener, ActivityResultCallback {
    public final int mode;
    public final SearchFragment host;

    public VoiceInputCallback(SearchFragment hostFragment, int index) {
        this.mode = index;
        this.host = hostFragment;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        switch (this.mode) {
            case 1: {
                SearchFragment fragment = this.host;
                List list = SearchFragment.hashtagPresets;
                // Only the first checked id counts; an empty list gives null, which maps to the
                // empty filter value.
                Integer checkedId = (Integer) CollectionsKt.firstOrNull(checkedIds);
                // Four chip ids map to day, week, month and year; any other id, or none, stores an
                // empty string.
                fragment.sinceFilter = (checkedId != null && checkedId.intValue() == 2131365850) ? "day" : (checkedId != null && checkedId.intValue() == 2131365852) ? "week" : (checkedId != null && checkedId.intValue() == 2131365851) ? "month" : (checkedId != null && checkedId.intValue() == 2131365853) ? "year" : "";
                // While suggestions are shown the new filter is only stored, and no search is
                // started.
                if (!fragment.suggestionsShown) {
                    EditText editText = fragment.input;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    Editable text = editText.getText();
                    String query = null;
                    if (text != null) {
                        String raw = text.toString();
                        if (raw != null) {
                            query = StringsKt.trim(raw).toString();
                        }
                    }
                    if (query == null) {
                        query = "";
                    }
                    // Search again once at least two characters are typed
                    if (query.length() >= 2) {
                        fragment.runSearch(query, fragment.searchType);
                    }
                }
                break;
            }
            default: {
                SearchFragment fragment = this.host;
                List list = SearchFragment.hashtagPresets;
                Integer checkedId = (Integer) CollectionsKt.firstOrNull(checkedIds);
                // Only one chip id selects date ordering; any other id, or none, stores an empty
                // string.
                fragment.sortFilter = (checkedId != null && checkedId.intValue() == 2131365854) ? "date" : "";
                if (!fragment.suggestionsShown) {
                    EditText editText = fragment.input;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    Editable text = editText.getText();
                    String query = null;
                    if (text != null) {
                        String raw = text.toString();
                        if (raw != null) {
                            query = StringsKt.trim(raw).toString();
                        }
                    }
                    if (query == null) {
                        query = "";
                    }
                    // Same threshold as the date-range branch: a one-letter query stores the sort
                    // choice without searching.
                    if (query.length() >= 2) {
                        fragment.runSearch(query, fragment.searchType);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        ArrayList<String> results;
        String firstResult;
        SearchFragment fragment = this.host;
        ActivityResult result = (ActivityResult) resultObject;
        List list = SearchFragment.hashtagPresets;
        // -1 is Activity.RESULT_OK, so a cancelled or failed recognition does nothing.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            // If any link is missing (no data, no results list, or an empty list), spoken stays
            // null and is treated as empty below.
            String spoken = (data == null || (results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)) == null || (firstResult = (String) CollectionsKt.firstOrNull(results)) == null) ? null : StringsKt.trim(firstResult).toString();
            if (spoken == null) {
                spoken = "";
            }
            // Whitespace-only speech trims to empty and is dropped.
            if (spoken.length() > 0) {
                TextView textView = fragment.input;
                // If the input view is not set, the recognised text is discarded without error.
                if (textView == null) {
                    return;
                }
                textView.setText(spoken);
                EditText editText = fragment.input;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // Puts the cursor after the inserted text, so further typing appends to it.
                editText.setSelection(spoken.length());
                // History is recorded before the search runs. This path skips the two-character
                // minimum used by the filter branches, so a one-character phrase is searched too.
                fragment.addHistory(spoken);
                fragment.runSearch(spoken, fragment.searchType);
            }
        }
    }
}
