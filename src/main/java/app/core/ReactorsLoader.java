/*
 * Loads the users who reacted to a post and shows them in a list split by reaction-type tabs.
 * load() checks and updates the loading, empty-state and header views, then enqueues an
 * authenticated GET for up to 300 reactors of postId on the repository's client. The response goes
 * to a CallbackAdapter2 built around this loader. applyFilter picks all reactors or those of one
 * reaction type, copies them into the adapter's list and shows either the list or the empty state.
 * The view fields must be assigned before either method runs.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.velrator.ftui.FtuiEmptyState;

import okhttp3.Request;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The view fields are assigned after construction. Each use throws through
 * Intrinsics.throwUninitializedPropertyAccessException while its field is still null.
 */
public final class ReactorsLoader {
    public final Activity activity;

    public final int postId;

    public final PostRepository repository;

    public final SheetDialog dialog;

    public final Handler handler;

    public TextView header;

    public TabLayout tabLayout;

    public RecyclerView listView;

    public FtuiEmptyState emptyText;

    public ProgressBar loading;

    public ReactorAdapter adapter;

    public int tabPosition;

    /**
     * Full list of Reactor objects; applyFilter reads each one's reaction field.
     */
    public List reactors;

    /**
     * Tab i (for i >= 1) maps to the entry at index i - 1.
     */
    public List reactionTypes;

    // Tab 0 zeigt alle Reaktionen, jeder weitere Tab nur die eines Reaktionstyps.
    public final void applyFilter(int position) {
        List list;
        if (position <= 0) {
            list = reactors;
        } else {
            // getOrNull yields null for an index outside the list, e.g. position 5 with three
            // types, and then the unfiltered list is shown.
            String reactionType = (String) CollectionsKt.getOrNull(reactionTypes, position - 1);
            list = reactors;
            if (reactionType != null) {
                // areEqual is null-safe, so a reactor whose reaction is null never matches a
                // non-null type.
                ArrayList filtered = new ArrayList<>();
                for (Object next : list) {
                    if (Intrinsics.areEqual(((Reactor) next).reaction, reactionType)) {
                        filtered.add(next);
                    }
                }
                list = filtered;
            }
        }
        ReactorAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The adapter's backing list is refilled in place, and notifyDataSetChanged then redraws
        // every row.
        ArrayList items = adapter.reactors;
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        View emptyView = this.emptyText;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }
        // 0 is VISIBLE and 8 is GONE. The empty state shows only for an empty list, and the list
        // view at the end is set the opposite way, so exactly one of the two is visible.
        emptyView.setVisibility(list.isEmpty() ? 0 : 8);
        FtuiEmptyState emptyState = this.emptyText;
        if (emptyState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }
        String string = activity.getString(2131957019);
        // 1 is the polite live region. Any failure here is swallowed so the empty state is still
        // configured.
        try {
            emptyState.setAccessibilityLiveRegion(1);
        } catch (Throwable ignored) {
        }
        // The empty state gets neutral severity, an icon resource and the title string. Its text
        // and action are then cleared so no subtitle or button stays on it.
        AppHelpers2.configureEmptyState(emptyState, Severity.NEUTRAL, emptyState, 2131231124, string);
        emptyState.setText(null);
        emptyState.setAction(null, null);
        View listView = this.listView;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        listView.setVisibility(!list.isEmpty() ? 0 : 8);
    }

    public ReactorsLoader(Activity activity, int postId, PostRepository authStore) {
        this.activity = activity;
        this.postId = postId;
        this.repository = authStore;
        this.dialog = new SheetDialog(activity, 0);
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        // Both lists start as the same empty list, so applyFilter before any response shows the
        // empty state instead of failing.
        this.reactionTypes = this.reactors = EmptyList.INSTANCE;
    }

    public final void load() {
        View loadingView = this.loading;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        }
        // Each of these three views is checked in turn. If any field is still unset, the call
        // throws before a request is sent.
        loadingView.setVisibility(View.VISIBLE);
        View emptyView = this.emptyText;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }
        emptyView.setVisibility(View.GONE);
        TextView headerView = this.header;
        if (headerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }
        headerView.setText(activity.getString(2131956846));
        // enqueue runs the call asynchronously, so load returns at once with the loading view
        // still showing.
        CallbackAdapter2 callback = new CallbackAdapter2(2, this);
        Request.Builder builder = new Request.Builder()
                .url("https://social.example/ajax/api_reactions.php?action=reactors&post_id=" + postId + "&limit=300");
        PostRepository repository = this.repository;
        // The repository token is passed with the "Bearer " prefix and the Authorization header
        // name.
        Request request = AppHelpers2.buildGetRequest("Bearer ", repository.token, builder, "Authorization");
        repository.getClient().newCall(request).enqueue(new CallbackHandler2(19, callback));
    }
}
