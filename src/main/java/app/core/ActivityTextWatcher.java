/*
 * Reacts to edits in a text field for one of three screens, chosen by kind. Kind 0 watches for an
 * @-mention being typed and schedules a lookup of the text after the last '@'. Kind 1 asks the
 * highlight screen to refresh its UI. Any other kind schedules a search with the trimmed text.
 * Both scheduling paths debounce: each edit removes the runnable the previous edit posted on the
 * activity's main handler before posting a new one, so only the last edit within the delay runs.
 * The activity must be of the type its kind expects, or the cast throws ClassCastException.
 */
package app.core;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.WikiActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTextWatcher implements TextWatcher {
    public final ActionHost activity;
    /**
     * Selects the branch in afterTextChanged: 0 for StoryCreateActivity, 1 for
     * StoryHighlightCreateActivity, anything else for WikiActivity.
     */
    public final int kind;

    public ActivityTextWatcher(ActionHost activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                StoryCreateActivity activity2 = (StoryCreateActivity) this.activity;
                if (s != null) {
                    String text = s.toString();
                    if (text != null) {
                        int indexOf = text.lastIndexOf('@');
                        // Only an '@' among the last 30 characters counts as an open mention. In a
                        // 50-character text an '@' at index 25 passes (25 >= 20), while one at
                        // index 10 is ignored and the list is hidden.
                        if (indexOf >= 0 && indexOf >= text.length() - 30) {
                            String v = text.substring(indexOf + 1);
                            // Once the text after '@' holds a space or newline the mention is
                            // finished, so the suggestion list is hidden instead of searched.
                            if (StringsKt.contains(v, ' ', false) || StringsKt.contains(v, '\n', false)) {
                                View view = activity2.mentionList;
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                    return;
                                }
                                // mentionList is a late-initialized property; reaching this line
                                // means it was used before being set, and the call throws.
                                Intrinsics.throwUninitializedPropertyAccessException("mentionList");
                                throw null;
                            }
                            Handler handler = activity2.mainHandler;
                            TaskRunnable10 pendingLoad = activity2.pendingLoad;
                            // Cancels the lookup queued by the previous keystroke, so only the
                            // newest prefix is searched after 220 ms without typing.
                            if (pendingLoad != null) {
                                handler.removeCallbacks(pendingLoad);
                            }
                            // Kept on the activity so the next edit can find and cancel it.
                            activity2.pendingLoad = new TaskRunnable10(activity2, v, 2);
                            handler.postDelayed(activity2.pendingLoad, 220L);
                            return;
                        }
                        // No '@', or it lies too far back: the list is hidden.
                        View view2 = activity2.mentionList;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mentionList");
                        throw null;
                    }
                    return;
                }
                return;
            case 1:
                StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) this.activity;
                activity.updateUi();
                return;
            default:
                WikiActivity activity3 = (WikiActivity) this.activity;
                Handler handler2 = activity3.mainHandler;
                TaskRunnable2 task = activity3.pendingCallback;
                if (task != null) {
                    handler2.removeCallbacks(task);
                }
                // A null editable becomes an empty query. The search waits 300 ms and replaces any
                // search still pending.
                String obj = s != null ? s.toString() : null;
                String query = obj != null ? StringsKt.trim(obj).toString() : null;
                if (query == null) query = "";
                activity3.pendingCallback = new TaskRunnable2(query, activity3, 25);
                handler2.postDelayed(activity3.pendingCallback, 300L);
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
