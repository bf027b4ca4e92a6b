/*
 * Applies a finished list load to the screen in one of three modes, each fixed by the constructor
 * that built the task. The untyped fields are reused per mode and cast back in run: mode 0
 * refreshes a searchable friends list, mode 1 a friend picker, mode 2 member suggestions. In every
 * mode a null result means the load failed and leads to an error or empty state; otherwise items
 * is replaced by the result and the shown rows are rebuilt from it.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;
import android.view.View;

public final class ListUpdateTask2 implements Runnable {
    /**
     * 0, 1 or 2, set only by the constructors; run casts target, helper, extra, label and
     * container according to it, so each field's type depends on this value.
     */
    public final int mode;
    public final Activity activity;
    public final Object target;
    public final List result;
    public final ArrayList items;
    public final ArrayList visibleItems;
    public final Object helper;
    public final int page;
    public final Object extra;
    public final Object label;
    public final ViewGroup container;

    /**
     * Builds a mode 2 task: target is the progress bar, helper the adapter, extra a filter set,
     * label a status text and container the list.
     */
    public ListUpdateTask2(Activity activity, ProgressBar progressBar, List list, ArrayList items, ArrayList visibleItems, MemberPickerAdapter memberPickerAdapter, int page, Set set, TextView textView, RecyclerView recyclerView) {
        this.mode = 2;
        this.activity = activity;
        this.target = progressBar;
        this.result = list;
        this.items = items;
        this.visibleItems = visibleItems;
        this.helper = memberPickerAdapter;
        this.page = page;
        this.extra = set;
        this.label = textView;
        this.container = recyclerView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Activity activity = this.activity;
        int page = this.page;
        ArrayList visibleItems = this.visibleItems;
        ArrayList items = this.items;
        ViewGroup container = this.container;
        Object label = this.label;
        Object extra = this.extra;
        Object helper = this.helper;
        List list = this.result;
        Object target = this.target;
        String emptyMessage = null;
        switch (mode) {
            case 0: {
                FriendsListAdapter userListAdapter = (FriendsListAdapter) target;
                FtuiStateHost ftuiStateHost = (FtuiStateHost) helper;
                BooleanHolder booleanHolder = (BooleanHolder) extra;
                String query = (String) label;
                FtuiSearchField searchField = (FtuiSearchField) container;
                // Modes 0 and 2 stop when the activity is finishing or destroyed, so views of a
                // dead screen are not touched; mode 1 has no such check.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                if (list == null) {
                    // On failure both lists are emptied and the adapter notified before the error
                    // state is shown, so no stale rows remain behind it. The retry action captures
                    // the same lists, adapter, flag and query.
                    items.clear();
                    visibleItems.clear();
                    userListAdapter.notifyDataSetChanged();
                    FtuiStateHost.showError(ftuiStateHost, activity.getString(R.string.search_failed_title), activity.getString(R.string.search_failed_desc), activity.getString(R.string.search_retry), new SearchDispatch(page, activity, userListAdapter, booleanHolder, query, items, visibleItems, searchField, ftuiStateHost));
                    return;
                }
                // Set only on a successful load; a failed load leaves it unchanged.
                booleanHolder.value = true;
                items.clear();
                items.addAll(list);
                // items now holds the full result; what ends up in visibleItems and on screen is
                // decided by applySearchFilter.
                ActionHelper.applySearchFilter(searchField, items, visibleItems, userListAdapter, ftuiStateHost, activity, page);
                return;
            }
            case 1: {
                ((ProgressBar) target).setVisibility(View.GONE);
                if (list == null) {
                    // On failure the filter runs against the shared empty list, and items keeps
                    // its previous contents.
                    FriendInviteHelper.filterFriends(visibleItems, (MemberPickerAdapter4) helper, page, EmptyItemList.INSTANCE);
                    FriendInviteHelper.showEmptyState(activity, (ResultHolder2) extra, (LinearLayout) label, (RecyclerView) container);
                    return;
                }
                items.clear();
                items.addAll(list);
                FriendInviteHelper.filterFriends(visibleItems, (MemberPickerAdapter4) helper, page, list);
                // Checked after filterFriends, so the empty view reflects what that step left in
                // visibleItems rather than the raw result size.
                if (visibleItems.isEmpty()) {
                    EmptyStateView emptyStateView = new EmptyStateView(activity, null, 6);
                    emptyStateView.setEmptyType(MainNavTab.FRIENDS);
                    FriendInviteHelper.showEmptyView((LinearLayout) label, (RecyclerView) container, emptyStateView);
                    return;
                }
                // A non-empty result restores the normal list view.
                FriendInviteHelper.resetListView((LinearLayout) label, (RecyclerView) container);
                return;
            }
            default: {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ((ProgressBar) target).setVisibility(View.GONE);
                TextView textView = (TextView) label;
                if (list == null) {
                    // A failure shows the no-suggestions message; items is not touched.
                    ViewUpdater.updateFilteredList(visibleItems, (MemberPickerAdapter) helper, page, (Set) extra, EmptyItemList.INSTANCE);
                    ViewUpdater.showEmptyState(textView, (RecyclerView) container, activity.getString(R.string.home_nosuggestions));
                    return;
                }
                items.clear();
                items.addAll(list);
                ViewUpdater.updateFilteredList(visibleItems, (MemberPickerAdapter) helper, page, (Set) extra, list);
                // emptyMessage stays null unless filtering left nothing visible, so showEmptyState
                // receives null whenever rows exist.
                if (visibleItems.isEmpty()) {
                    emptyMessage = activity.getString(R.string.home_no_results_title);
                }
                ViewUpdater.showEmptyState(textView, (RecyclerView) container, emptyMessage);
                return;
            }
        }
    }

    /**
     * Builds a mode 0 task: target is the list adapter, helper the state host, extra the loaded
     * flag, label the query string and container the search field.
     */
    public ListUpdateTask2(Activity activity, List list, ArrayList items, ArrayList visibleItems, FriendsListAdapter userListAdapter, FtuiStateHost ftuiStateHost, BooleanHolder booleanHolder, String query, FtuiSearchField ftuiSearchField, int page) {
        this.mode = 0;
        this.activity = activity;
        this.result = list;
        this.items = items;
        this.visibleItems = visibleItems;
        this.target = userListAdapter;
        this.helper = ftuiStateHost;
        this.extra = booleanHolder;
        this.label = query;
        this.container = ftuiSearchField;
        this.page = page;
    }

    /**
     * Builds a mode 1 task: extra is the result holder and label the layout used for the empty
     * view.
     */
    public ListUpdateTask2(ProgressBar progressBar, List list, ArrayList items, ArrayList visibleItems, MemberPickerAdapter4 memberPickerAdapter4, int page, Activity activity, ResultHolder2 resultHolder2, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.mode = 1;
        this.target = progressBar;
        this.result = list;
        this.items = items;
        this.visibleItems = visibleItems;
        this.helper = memberPickerAdapter4;
        this.page = page;
        this.activity = activity;
        this.extra = resultHolder2;
        this.label = linearLayout;
        this.container = recyclerView;
    }
}
