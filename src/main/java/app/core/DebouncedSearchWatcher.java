/*
 * Debounces typed input into a search. Each edit trims the text, cancels the runnable kept in the
 * shared pendingTaskHolder and posts a new DebouncedSearchTask on the handler after 380 ms. The
 * watcher only keeps references; every view, holder and parser it stores is passed on to each task
 * it creates. Because pendingTaskHolder comes from the caller, every party sharing that holder
 * sees the same pending task, and only the newest one stays queued.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import kotlin.text.StringsKt;

// Startet die Suche erst, wenn die Eingabe 380 ms lang unverändert bleibt.
public final class DebouncedSearchWatcher implements TextWatcher {
    public final Activity activity;

    /**
     * Its value is the most recently posted search task, so the next edit can find and remove it
     * from the handler queue.
     */
    public final ResultHolder2 pendingTaskHolder;

    public final SerializableInt intBox;

    public final LiveStreamParser liveStreamParser;

    public final ResultHolder2 secondStateHolder;

    public final ResultHolder2 thirdStateHolder;

    public final ResultHolder2 fourthStateHolder;

    public final Handler handler;

    public final LinearLayout container;

    public final TextView textView;

    public final BooleanHolder flag;

    public final TextView secondTextView;

    public final LinkedHashSet itemSet;

    public final ProgressBar progressBar;

    public final ItemAction itemAction;

    public final ResultHolder2 stateHolder;

    public final TaggedHolder dialogBuilder;

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        String trimmed;
        // A null editable or null text becomes the empty query, and surrounding whitespace is
        // dropped, e.g. "  abc " becomes "abc".
        if (editable != null && (text = editable.toString()) != null) {
            trimmed = StringsKt.trim(text).toString();
        } else {
            trimmed = null;
        }
        String query = trimmed == null ? "" : trimmed;
        ResultHolder2 holder = pendingTaskHolder;
        Runnable pendingTask = (Runnable) holder.value;
        Handler handler = this.handler;
        // On the very first edit the holder is still empty, so nothing is removed.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        // Each edit gets its own task that carries the query as it stood at that moment, together
        // with all the shared state.
        DebouncedSearchTask task = new DebouncedSearchTask(query, stateHolder, intBox, progressBar, liveStreamParser, secondStateHolder, thirdStateHolder, handler, activity, fourthStateHolder, container, textView, flag, secondTextView, itemSet, dialogBuilder, itemAction);
        // The task is stored before it is posted, so an edit within 380 ms finds and cancels it.
        // Typing "a" then "ab" 200 ms apart removes the "a" task and leaves only the "ab" search
        // to run.
        holder.value = task;
        handler.postDelayed(task, 380L);
    }

    /**
     * Left empty because only the final text after a change matters for the search.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Only stores the references; nothing is posted until the first text change.
     */
    public DebouncedSearchWatcher(ResultHolder2 pendingTaskHolder, Handler handler, ResultHolder2 stateHolder, SerializableInt intBox, ProgressBar progressBar, LiveStreamParser liveStreamParser, ResultHolder2 secondStateHolder, ResultHolder2 thirdStateHolder, Activity activity, ResultHolder2 fourthStateHolder, LinearLayout container, TextView textView, BooleanHolder flag, TextView secondTextView, LinkedHashSet itemSet, TaggedHolder dialogBuilder, ItemAction itemAction) {
        this.pendingTaskHolder = pendingTaskHolder;
        this.handler = handler;
        this.stateHolder = stateHolder;
        this.intBox = intBox;
        this.progressBar = progressBar;
        this.liveStreamParser = liveStreamParser;
        this.secondStateHolder = secondStateHolder;
        this.thirdStateHolder = thirdStateHolder;
        this.activity = activity;
        this.fourthStateHolder = fourthStateHolder;
        this.container = container;
        this.textView = textView;
        this.flag = flag;
        this.secondTextView = secondTextView;
        this.itemSet = itemSet;
        this.dialogBuilder = dialogBuilder;
        this.itemAction = itemAction;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
