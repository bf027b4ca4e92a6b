/*
 * Click listener for one post shown by a FeedAdapter, with its mode choosing the action. Mode 0
 * passes a video link to LinkHelper. Mode 1 builds a ReactorsLoader, wires it to a freshly
 * inflated reactions sheet, shows the sheet and starts loading. Mode 2 builds a two-entry post
 * menu. Any other mode opens the author's ProfileActivity. Every branch reads the adapter's
 * context and the post at click time.
 */
package app.core;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;
import kotlin.jvm.internal.Intrinsics;

public final class ItemActionListener implements View.OnClickListener {
    public final int mode;
    public final FeedAdapter host;
    public final PostItem item;

    /**
     * This shorter constructor always sets mode 0, the video-link action.
     */
    public ItemActionListener(PostItem postItem, FeedAdapter feedAdapter) {
        this.mode = 0;
        this.host = feedAdapter;
        this.item = postItem;
    }

    public ItemActionListener(FeedAdapter feedAdapter, PostItem postItem, int i) {
        this.mode = i;
        this.host = feedAdapter;
        this.item = postItem;
    }

    @Override
    public final void onClick(View view) {
        Activity activity;
        switch (this.mode) {
            case 0:
                // The post's youtubeId is appended to a fixed watch URL. That URL is passed to
                // confirmOpenLink together with a LinkOpener that holds the adapter, the same URL
                // and mode 1.
                String str = CommonUtils.concatTwo("https://www.youtube.com/watch?v=", this.item.youtubeId);
                LinkHelper.confirmOpenLink(this.host.context, str, null, new LinkOpener(this.host, str, 1));
                return;
            case 1:
                Context context = this.host.context;
                // The sheet needs an Activity; with any other kind of context the click does
                // nothing.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity == null) {
                    return;
                }
                FeedAdapter feedAdapter = this.host;
                PostItem postItem = this.item;
                String token = feedAdapter.session.getToken();
                // Without a session token no PostRepository can be built, so the click is ignored.
                if (token == null) {
                    return;
                }
                ReactorsLoader reactorsLoader = new ReactorsLoader(activity, postItem.postId, new PostRepository(token));
                // The sheet is inflated with no parent and then set as the dialog's content. All
                // of the loader's view fields are filled before dialog.show() and load(), which
                // come last.
                View sheetView = LayoutInflater.from(activity).inflate(R.layout.sheet_reactions_list, null);
                SheetDialog dialog = reactorsLoader.dialog;
                dialog.setContentView(sheetView);
                // The sheet takes 65% of the screen height.
                dialog.getBehavior().setPeekHeight(activity.getResources().getDisplayMetrics().heightPixels * 65 / 100);
                // Each lookup is null-checked with getClass() before its cast, so a layout that
                // lacks one of these ids throws NullPointerException here.
                View titleView = sheetView.findViewById(2131365071);
                titleView.getClass();
                reactorsLoader.header = (TextView) titleView;
                View tabsView = sheetView.findViewById(2131365080);
                tabsView.getClass();
                reactorsLoader.tabLayout = (TabLayout) tabsView;
                View emptyView = sheetView.findViewById(2131365070);
                emptyView.getClass();
                reactorsLoader.emptyText = (FtuiEmptyState) emptyView;
                View progressView = sheetView.findViewById(2131365079);
                progressView.getClass();
                reactorsLoader.loading = (ProgressBar) progressView;
                View listContainer = sheetView.findViewById(2131365078);
                listContainer.getClass();
                RecyclerView recycler = (RecyclerView) listContainer;
                reactorsLoader.listView = recycler;
                recycler.setLayoutManager(new LinearLayoutManager(activity));
                ReactorAdapter reactionsAdapter = new ReactorAdapter(activity);
                reactorsLoader.adapter = reactionsAdapter;
                RecyclerView listView = reactorsLoader.listView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView.setAdapter(reactionsAdapter);
                // This view's click listener reaches the loader through an ActivityClickListener
                // in mode 25.
                sheetView.findViewById(2131365069).setOnClickListener(new ActivityClickListener(25, reactorsLoader));
                dialog.show();
                // Loading starts only after the sheet is visible and every view field is assigned.
                reactorsLoader.load();
                return;
            case 2:
                // The view is null-checked because it is passed to showPostMenu.
                view.getClass();
                FeedAdapter feedAdapter2 = this.host;
                PostItem postItem2 = this.item;
                // Menu entries appear in array order: the PostMenuAction item first, then the
                // ActionRunnable3 action for this post.
                Envelope[] envelopeArr = new Envelope[2];
                Context context2 = feedAdapter2.context;
                // string goes to showPostMenu next to the view, while string2 and string3 become
                // the labels of the two Envelope entries.
                String string = context2.getString(2131956096);
                string.getClass();
                String string2 = context2.getString(2131956138);
                string2.getClass();
                PostMenuAction taskRunner2 = new PostMenuAction(6, feedAdapter2);
                envelopeArr[0] = new Envelope(2131231332, taskRunner2, string2, false);
                String string3 = context2.getString(2131956132);
                string3.getClass();
                ActionRunnable3 actionRunnable3 = new ActionRunnable3(feedAdapter2, postItem2, 0);
                envelopeArr[1] = new Envelope(2131231271, actionRunnable3, string3, false);
                feedAdapter2.showPostMenu(view, string, CollectionsKt.listOf(envelopeArr));
                return;
            default:
                // Only a positive user id opens a profile; 0 and negative ids are ignored.
                int i = this.item.userId;
                Context context3 = this.host.context;
                if (i > 0) {
                    try {
                        Intent intent = new Intent(context3, ProfileActivity.class);
                        intent.putExtra("user_id", i);
                        // Only a context that is not an Activity gets the extra launch flag.
                        if (!(context3 instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        context3.startActivity(intent);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
        }
    }
}
