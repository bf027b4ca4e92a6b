/*
 * Applies a finished load result to a screen when run, choosing the screen by mode. Mode 0 treats
 * the host as a WorkspaceActivity, and any other mode treats it as a BioLinksEditActivity. Both
 * paths do nothing once isAlive() is false. The bio-links path first stops both progress
 * indicators, then takes one of three outcomes: a non-null list replaces the shown links, a null
 * list with no links yet shows the empty state, and a null list with links already shown keeps
 * them and shows an error banner.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.WorkspaceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUpdateTask2 implements Runnable {
    /**
     * Picks the branch in run: 0 for the workspace result, any other value for the bio-links
     * result. It also fixes how activity, first and second are cast, so a wrong pairing fails with
     * ClassCastException.
     */
    public final int mode;
    public final ActionHost activity;
    /**
     * Mode 0 expects a PermissionResult; other modes expect a List of links, or null, which
     * selects the failure branches.
     */
    public final Object first;
    /**
     * Mode 0 expects an ApiResult2; other modes expect an error message String, or null to fall
     * back to a string resource.
     */
    public final Object second;

    public ActivityUpdateTask2(ActionHost activity, Object first, Object second, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        ActionHost themedActivity = this.activity;
        switch (mode) {
            case 0: {
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) themedActivity;
                PermissionResult res = (PermissionResult) first;
                ApiResult2 response = (ApiResult2) second;
                // If the activity is no longer alive, all view work is skipped. Otherwise the
                // activity shows the workspace (or the error with a retry when res is null).
                if (workspaceActivity.isAlive()) {
                    workspaceActivity.onWorkspaceLoaded(response, res);
                }
                return;
            }
            default: {
                BioLinksEditActivity bioActivity = (BioLinksEditActivity) themedActivity;
                List list = (List) first;
                String error = (String) second;
                int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
                if (bioActivity.isAlive()) {
                    // The loader and the swipe spinner are reset before any branch runs, so both
                    // stop whatever the outcome.
                    View progressBar = bioActivity.loader;
                    // These view fields must be set before this task runs; a null one throws an
                    // uninitialized-property exception naming the field.
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    progressBar.setVisibility(View.GONE);
                    SwipeRefreshLayout swipeLayout = bioActivity.swipe;
                    if (swipeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeLayout.setRefreshing(false);
                    // bioLinks is cleared and refilled in place rather than replaced, so any
                    // holder of this same list reference sees the new items.
                    ArrayList links = bioActivity.bioLinks;
                    // A non-null list always wins, even an empty one. An empty list clears the
                    // shown links and notifies the adapter here without showing the empty view;
                    // refreshState runs afterwards.
                    if (list != null) {
                        links.clear();
                        links.addAll(list);
                        RecyclerView.Adapter adapter = bioActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        bioActivity.refreshState();
                        return;
                    } else if (links.isEmpty()) {
                        View recyclerView = bioActivity.recycler;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        recyclerView.setVisibility(View.GONE);
                        View emptyView = bioActivity.emptyView;
                        // emptyView is only null-checked, unlike the other views. A missing one
                        // just skips the visibility change, but it is still passed on in the next
                        // step.
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        FileTransferUtils.showNetworkEmptyState(bioActivity.emptyView, new BioLinksEditCallback(bioActivity, 0));
                        return;
                    } else {
                        // The load failed but older links are on screen. They stay as they are,
                        // and only a banner shows the error text, or the string resource when
                        // error is null.
                        String message;
                        if (error == null) {
                            message = bioActivity.getString(2131952466);
                        } else {
                            message = error;
                        }
                        MessageBanner.showError(bioActivity, message);
                        return;
                    }
                }
                return;
            }
        }
    }
}
