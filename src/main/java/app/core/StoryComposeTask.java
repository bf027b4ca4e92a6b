/*
 * Runnable bound to a StoryCreateActivity and a list, with kind choosing the work. Kind 0 builds a
 * collage file from the list and posts either a success or an error runnable to the activity's
 * mainHandler. Any other kind replaces the mention adapter's contents with the list, using an
 * empty list when it is null, then shows or hides the mention list view. mentionAdapter and
 * mentionList must be assigned before such a task runs. The two-argument constructor creates kind
 * 2.
 */
package app.core;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.velrator.friendstime.StoryCreateActivity;
import kotlin.collections.CollectionsKt;

public final class StoryComposeTask implements Runnable {
    public final int kind;
    public final List items;
    public final StoryCreateActivity activity;

    /**
     * Sets kind 2, the mention refresh path.
     */
    public StoryComposeTask(List list, StoryCreateActivity storyCreateActivity) {
        this.kind = 2;
        this.items = list;
        this.activity = storyCreateActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // 8 and 0 are View.GONE and View.VISIBLE.
        int hidden = 8;
        // When the list is null, the adapter is filled from this empty fallback, which clears it.
        Collection shown = CollectionsKt.emptyList();
        StoryCreateActivity activity = this.activity;
        List list = this.items;
        // kind 0 composes the image grid, the other kinds refresh the mention suggestions
        switch (kind) {
            case 0: {
                Handler handler = activity.mainHandler;
                // Any Exception from composeCollage is logged under the tag "StoryCreate", and
                // ShowLoadErrorRunnable is posted in place of the success runnable.
                try {
                    File file = StoryCreateActivity.composeCollage(list, activity);
                    // The success runnable receives the composed file along with the source list.
                    handler.post(new UiTaskRunnable2(activity, file, list, 4));
                    return;
                } catch (Exception e) {
                    Log.e("StoryCreate", "Quad compose failed", e);
                    handler.post(new ShowLoadErrorRunnable(activity, e, 1));
                    return;
                }
            }
            case 1: {
                MentionUserAdapter adapter = activity.mentionAdapter;
                // mentionAdapter must be assigned before this runs. Otherwise Intrinsics.throwUninitializedPropertyAccessException gets the
                // field name and the task throws.
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mentionAdapter");
                    throw null;
                }
                if (list != null) {
                    shown = list;
                }
                ArrayList mentions = adapter.mentions;
                // Clearing before refilling makes the adapter show exactly the new list, with no
                // stale entries.
                mentions.clear();
                mentions.addAll(shown);
                adapter.notifyDataSetChanged();
                View mentionList = activity.mentionList;
                if (mentionList == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mentionList");
                    throw null;
                }
                // A null or empty list hides the view; any entries show it.
                if ((list != null ? list.size() : 0) > 0) {
                    hidden = 0;
                }
                mentionList.setVisibility(hidden);
                return;
            }
            default: {
                int stability = StoryCreateActivity.STABILITY;
                if (list != null) {
                    shown = list;
                }
                MentionUserAdapter adapter = activity.mentionAdapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mentionAdapter");
                    throw null;
                }
                // Same refill as kind 1, but the fallback was chosen before the adapter check.
                ArrayList mentions = adapter.mentions;
                mentions.clear();
                mentions.addAll(shown);
                adapter.notifyDataSetChanged();
                View mentionList = activity.mentionList;
                if (mentionList == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mentionList");
                    throw null;
                }
                // Here visibility follows the collection actually shown, which includes the CollectionsKt.emptyList()
                // fallback when list is null.
                mentionList.setVisibility(shown.isEmpty() ? hidden : 0);
                return;
            }
        }
    }

    public StoryComposeTask(StoryCreateActivity storyCreateActivity, List list, int kind) {
        this.kind = kind;
        this.activity = storyCreateActivity;
        this.items = list;
    }
}
