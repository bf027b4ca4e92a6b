/*
 * Runnable that delivers a loaded track list to the story music picker. Both branches hide the
 * loader first. A null list then shows an error status, an empty list shows an empty-result
 * status, and otherwise a new MusicTrackAdapter is installed on the list view. The two branches
 * run the same steps and differ only in the string resources they show. Each required view is
 * checked, and any view still unset throws UninitializedPropertyAccessException.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.velrator.friendstime.StoryMusicPickerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class StoryMusicUpdater implements Runnable {
    /**
     * 0 selects the first set of status messages; any other value selects the second.
     */
    public final int caseIndex;
    public final StoryMusicPickerActivity activity;
    /**
     * A null list is treated as a failure and an empty list as no results, and each gets its own
     * message.
     */
    public final List items;
    public StoryMusicUpdater(final StoryMusicPickerActivity activity, final List items, int i) {
        this.caseIndex = i;
        this.activity = activity;
        this.items = items;
    }
    @Override public void run() {
        switch (caseIndex) {
            case 0: {
                final StoryMusicPickerActivity activity = this.activity;
                View loader = activity.loader;
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                // The loader is hidden before any outcome is handled, so the spinner never stays
                // visible alongside an error or an empty status.
                loader.setVisibility(View.GONE);
                // Null is checked before isEmpty, which would otherwise throw on a null list.
                if (items == null) {
                    final TextView status = activity.status;
                    String string;
                    TextView status2;
                    if (status == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    string = activity.getString(2131956397);
                    status.setText(string);
                    // The status field is read again for the visibility change, and that read is
                    // null-checked as well.
                    status2 = activity.status;
                    if (status2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    status2.setVisibility(View.VISIBLE);
                    return;
                }
                if (items.isEmpty()) {
                    final TextView status = activity.status;
                    String string;
                    TextView status2;
                    if (status == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    string = activity.getString(2131956394);
                    status.setText(string);
                    status2 = activity.status;
                    if (status2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    status2.setVisibility(View.VISIBLE);
                    return;
                }
                // The list view is stored as an Object and cast to RecyclerView only after the
                // null check.
                final Object n = activity.list;
                List list;
                if (n == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                list = items;
                ((RecyclerView)n).setAdapter(new MusicTrackAdapter(activity, list));
                return;
            }
            // Same flow as case 0, using the second set of error and empty-result strings.
            default: {
                final StoryMusicPickerActivity activity2 = this.activity;
                View loader2 = activity2.loader;
                if (loader2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader2.setVisibility(View.GONE);
                // Null means the load failed, so the error text is shown rather than the
                // empty-result text.
                if (items == null) {
                    final TextView status3 = activity2.status;
                    String string2;
                    final TextView textView = status3;
                    if (status3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    string2 = activity2.getString(2131956392);
                    textView.setText(string2);
                    final TextView textView2 = activity2.status;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView2.setVisibility(View.VISIBLE);
                    return;
                }
                // An empty list shows the empty-result text and leaves the RecyclerView's current
                // adapter in place.
                if (items.isEmpty()) {
                    final TextView status4 = activity2.status;
                    String string3;
                    TextView status5;
                    if (status4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    string3 = activity2.getString(2131956395);
                    status4.setText(string3);
                    status5 = activity2.status;
                    if (status5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    status5.setVisibility(View.VISIBLE);
                    return;
                }
                final Object n2 = activity2.list;
                List list2;
                if (n2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                list2 = items;
                ((RecyclerView)n2).setAdapter(new MusicTrackAdapter(activity2, list2));
                return;
            }
        }
    }
}
