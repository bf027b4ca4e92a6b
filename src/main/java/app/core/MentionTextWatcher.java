/*
 * Watches a comma-separated recipient field and, after each edit, schedules a contact suggestion
 * lookup for the token after the last comma. Every edit increments a shared sequence counter. Each
 * AddressSuggestTask is posted 300 ms later, carrying both the sequence value it was created with
 * and the shared counter itself.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;

public final class MentionTextWatcher implements TextWatcher {
    public final SerializableInt counter;
    public final MultiAutoCompleteTextView view;
    public final FtMailActivity activity;
    public final ArrayList candidates;
    public final ContactSuggestionAdapter adapter;

    public MentionTextWatcher(SerializableInt counter,
                              MultiAutoCompleteTextView view,
                              FtMailActivity activity,
                              ArrayList candidates,
                              ContactSuggestionAdapter adapter) {
        this.counter = counter;
        this.view = view;
        this.activity = activity;
        this.candidates = candidates;
        this.adapter = adapter;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s != null ? s.toString() : null;
        if (text == null) text = "";

        // With no comma, the whole text is the token. For example, "ann, bo" yields " bo", which
        // is trimmed to "bo".
        String lastToken = StringsKt.substringAfterLast(text, ',', text);
        CharSequence trimmed = StringsKt.trim(lastToken);
        String query = trimmed.toString();

        SerializableInt counter = this.counter;
        // The counter moves even when no lookup is scheduled, so short edits and completion-driven
        // edits still advance it.
        int seq = counter.value + 1;
        counter.value = seq;

        // Queries shorter than two characters schedule nothing. Text changes made by the dropdown
        // inserting a completion also schedule nothing.
        if (query.length() >= 2 && !this.view.isPerformingCompletion()) {
            FtMailActivity activity = this.activity;
            android.os.Handler handler = activity.handler;
            Runnable task = new AddressSuggestTask(
                    seq,
                    counter,
                    activity,
                    query,
                    this.view,
                    this.candidates,
                    this.adapter
            );
            // The handler belongs to the activity, so the task runs on that handler's thread after
            // the delay.
            handler.postDelayed(task, 300L);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
