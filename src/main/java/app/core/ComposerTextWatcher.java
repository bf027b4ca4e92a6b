/*
 * Routes text edits in the composer screen to the ComposerActivity, choosing the reaction by the
 * mode fixed at construction. Modes 0 and 1 each trigger one refresh method on the activity. Mode
 * 2 looks for a '#' or '@' token and schedules a delayed suggestion search on the activity's
 * searchHandler. The activity's hashtagQuery, mentionQuery and pendingSearch fields hold the
 * shared state, so a newer token cancels the search this watcher still has queued before posting
 * its own.
 */
package app.core;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import me.velrator.friendstime.ComposerActivity;

public final class ComposerTextWatcher implements TextWatcher {

    public final int mode;
    public final ComposerActivity activity;

    public ComposerTextWatcher(ComposerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void beforeChangeMode0(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeMode0(int start, int before, int count, CharSequence s) {
    }

    private final void beforeChangeMode1(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeMode1(int start, int before, int count, CharSequence s) {
    }

    private final void beforeChangeMode2(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeMode2(int start, int before, int count, CharSequence s) {
    }

    private final void beforeChangeMode3(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeMode3(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                activity.refreshComposerState();
                return;
            case 1:
                activity.refreshSecondaryState();
                return;
            case 2:
                // Hashtag and mention lookups are debounced by 250 ms.
                Handler handler = this.activity.searchHandler;
                String tag = ComposerActivity.maxMedia(activity, '#');
                ComposerActivity composerActivity = this.activity;
                if (tag != null) {
                    // An edit that leaves the token the same does nothing, so it neither restarts
                    // the timer nor clears the suggestions already shown.
                    if (!tag.equals(composerActivity.hashtagQuery)) {
                        composerActivity.hashtagQuery = tag;
                        // A hashtag takes priority, so any mention query is dropped and the old
                        // suggestions are cleared before the new search is queued.
                        composerActivity.mentionQuery = null;
                        composerActivity.clearSuggestions();
                        Runnable pending = composerActivity.pendingSearch;
                        if (pending != null) {
                            handler.removeCallbacks(pending);
                        }
                        composerActivity.pendingSearch = new ComposerTask2(composerActivity, tag, 1);
                        handler.postDelayed(composerActivity.pendingSearch, 250L);
                    }
                } else {
                    // With no hashtag found, this hides a view and forgets the hashtag query, then
                    // falls back to looking for an '@' token.
                    View viewByIdBinding = composerActivity.findViewById(2131362504);
                    if (viewByIdBinding != null) {
                        viewByIdBinding.setVisibility(View.GONE);
                    }
                    composerActivity.hashtagQuery = null;
                    String mention = ComposerActivity.maxMedia(composerActivity, '@');
                    if (mention != null) {
                        if (!mention.equals(composerActivity.mentionQuery)) {
                            composerActivity.mentionQuery = mention;
                            Runnable pending = composerActivity.pendingSearch;
                            if (pending != null) {
                                handler.removeCallbacks(pending);
                            }
                            // Kind 2 marks a mention search, where kind 1 marks a hashtag one, and
                            // unlike the hashtag path the current suggestions are not cleared
                            // here.
                            composerActivity.pendingSearch = new ComposerTask2(composerActivity, mention, 2);
                            handler.postDelayed(composerActivity.pendingSearch, 250L);
                        }
                    } else {
                        // Neither token was found, so the suggestion list is cleared.
                        composerActivity.clearSuggestions();
                    }
                }
                return;
            // Any unknown mode behaves like mode 0.
            default:
                activity.refreshComposerState();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
