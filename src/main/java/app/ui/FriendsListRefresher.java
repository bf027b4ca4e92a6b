/*
 * Puts the outcome of a friends search on screen. run drops the result unless generation still
 * equals state.version. Otherwise it fills items and switches the container to one of three views:
 * an error view, an empty-state view that names the query, or the list. All inputs are captured at
 * construction, so the only outside state run reads is state.version.
 */
package app.ui;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.R;
import app.core.EmptyList;
import app.core.SerializableInt;

public final class FriendsListRefresher implements Runnable {
    /**
     * Compared with state.version when run executes; any difference makes run return without
     * touching the views.
     */
    public final int generation;
    public final SerializableInt state;
    /**
     * Search results, or null when loading failed; null selects the error path.
     */
    public final List results;
    /**
     * List handed to StreamLauncher.fillItems; its emptiness after that call decides between the
     * empty state and the list view.
     */
    public final ArrayList items;
    public final String query;
    public final MessageList messageList;
    public final int mode;
    public final Activity activity;
    public final MenuAnchor anchor;
    public final LinearLayout container;
    public final RecyclerView recyclerView;

    public FriendsListRefresher(int generation, SerializableInt state, List results, ArrayList items, String query, MessageList messageList, int mode, Activity activity, MenuAnchor anchor, LinearLayout container, RecyclerView recyclerView) {
        this.generation = generation;
        this.state = state;
        this.results = results;
        this.items = items;
        this.query = query;
        this.messageList = messageList;
        this.mode = mode;
        this.activity = activity;
        this.anchor = anchor;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int generation = this.generation;
        SerializableInt chatState = this.state;
        // A newer search has started since this one; drop the stale result.
        if (generation != chatState.version) {
            return;
        }
        List list = this.results;
        ArrayList arrayList = this.items;
        MessageList messageList = this.messageList;
        int mode = this.mode;
        Activity activity = this.activity;
        LinearLayout linearLayout = this.container;
        RecyclerView recyclerView = this.recyclerView;
        // On failure fillItems is still called, with EmptyList.INSTANCE, before the error view is
        // shown.
        if (list == null) {
            StreamLauncher.fillItems(arrayList, messageList, mode, EmptyList.INSTANCE);
            StreamLauncher.showLoadError(activity, this.anchor, linearLayout, recyclerView);
            return;
        }
        StreamLauncher.fillItems(arrayList, messageList, mode, list);
        // Emptiness is tested on items after fillItems, not on the raw results list.
        if (arrayList.isEmpty()) {
            EmptyStateView emptyStateView = new EmptyStateView(activity, null, 6);
            emptyStateView.setEmptyType(EmptyStateType.FRIENDS);
            String string = activity.getString(R.string.friends_search_no_results_title);
            string.getClass();
            emptyStateView.setTitle(string);
            // The description resource is formatted with the search text, so the message names
            // what found nothing.
            String description = activity.getString(R.string.friends_search_no_results_desc, this.query);
            description.getClass();
            emptyStateView.setMessage(description);
            StreamLauncher.showEmptyState(linearLayout, recyclerView, emptyStateView);
            return;
        }
        StreamLauncher.showList(linearLayout, recyclerView);
    }
}
