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

/**
 * Applies a finished load to one of two screens: mode 0 targets WorkspaceActivity, any other mode
 * targets BioLinksEditActivity. The types of first and second depend on the mode.
 */
public final class ActivityUpdateTask2 implements Runnable {
    public final int mode;
    public final ActionHost activity;
    public final Object first;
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
        // The mode decides both the cast of activity and the meaning of first and second, so a
        // mismatched pair throws ClassCastException.
        switch (mode) {
            case 0: {
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) themedActivity;
                PermissionResult res = (PermissionResult) first;
                ApiResult2 response = (ApiResult2) second;
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                // If the activity is no longer alive, all view work is skipped.
                if (workspaceActivity.isAlive()) {
                    // A null result means the load failed. In that case response is read without a
                    // check, so it must be non-null.
                    if (res == null) {
                        String retryLabel;
                        if (response.json == null) {
                            retryLabel = workspaceActivity.getString(2131964795);
                        } else {
                            retryLabel = workspaceActivity.errorText(response);
                        }
                        WorkspaceAction retryAction = new WorkspaceAction(workspaceActivity, 2);
                        // The content is cleared first so that the error text and retry button
                        // replace whatever was shown.
                        workspaceActivity.clearContent();
                        ViewGroup viewGroup = workspaceActivity.content;
                        if (viewGroup == null) {
                            // Even if throwUninitialized returned, throw null would still stop
                            // here with a NullPointerException.
                            KotlinUtils.throwUninitialized("content");
                            throw null;
                        }
                        TextView textView = WorkspaceActivity.createText(workspaceActivity, retryLabel, 6);
                        textView.setPadding(0, workspaceActivity.dp(24), 0, workspaceActivity.dp(12));
                        viewGroup.addView(textView);
                        ViewGroup content = workspaceActivity.content;
                        if (content == null) {
                            KotlinUtils.throwUninitialized("content");
                            throw null;
                        }
                        content.addView(workspaceActivity.createActionButton(workspaceActivity.getString(2131964813), false, new ClickHandler(21, retryAction)));
                    } else {
                        String pageName = res.pageName;
                        // The new result is stored before the title, tabs and pages update, so the
                        // show calls below can read it.
                        workspaceActivity.workspace = res;
                        // A blank pageName keeps the previous name and title.
                        if (!StringUtils.isBlank(pageName)) {
                            workspaceActivity.pageName = pageName;
                            TextView textView = workspaceActivity.titleView;
                            if (textView == null) {
                                KotlinUtils.throwUninitialized("titleView");
                                throw null;
                            }
                            textView.setText(workspaceActivity.getString(2131964828) + " \u00b7 " + workspaceActivity.pageName);
                        }
                        // Managing needs both granted and the "team.manage" scope. scopes must be
                        // non-null whenever res is.
                        boolean canManage = res.canManage;
                        View view = workspaceActivity.tabsRow;
                        if (view == null) {
                            KotlinUtils.throwUninitialized("tabsRow");
                            throw null;
                        }
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        view.setVisibility(canManage ? 0 : 8);
                        // Without manage rights the selection falls back to tab 0, so a hidden tab
                        // cannot stay selected.
                        if (!canManage && workspaceActivity.selectedTab != 0) {
                            workspaceActivity.selectedTab = 0;
                        }
                        // The highlight is updated after that reset, so it matches the page shown
                        // below.
                        workspaceActivity.updateTabHighlight();
                        switch (workspaceActivity.selectedTab) {
                            case 1:
                                workspaceActivity.showTeam();
                                break;
                            case 2:
                                workspaceActivity.showInvites();
                                // On the invites tab, an empty invites list also triggers
                                // loadAuditLog.
                                if (workspaceActivity.invites.isEmpty()) {
                                    workspaceActivity.loadAuditLog();
                                }
                                break;
                            // Tab 0 and any unknown index show members.
                            default:
                                workspaceActivity.showMembers();
                                break;
                        }
                    }
                }
                return;
            }
            default: {
                BioLinksEditActivity bioActivity = (BioLinksEditActivity) themedActivity;
                List list = (List) first;
                String error = (String) second;
                int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
                if (bioActivity.isAlive()) {
                    // The loader and the refresh spinner stop on every outcome, before the result
                    // is examined.
                    View progressBar = bioActivity.loader;
                    if (progressBar == null) {
                        KotlinUtils.throwUninitialized("loader");
                        throw null;
                    }
                    progressBar.setVisibility(8);
                    SwipeRefreshLayout swipeLayout = bioActivity.swipe;
                    if (swipeLayout == null) {
                        KotlinUtils.throwUninitialized("swipe");
                        throw null;
                    }
                    swipeLayout.setRefreshing(false);
                    ArrayList links = bioActivity.bioLinks;
                    // A non-null list replaces bioLinks entirely (clear, then addAll), even when
                    // it is empty. The adapter then redraws everything.
                    if (list != null) {
                        links.clear();
                        links.addAll(list);
                        RecyclerView.Adapter adapter = bioActivity.adapter;
                        if (adapter == null) {
                            KotlinUtils.throwUninitialized("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        bioActivity.refreshState();
                        return;
                    } else if (links.isEmpty()) {
                        View recyclerView = bioActivity.recycler;
                        if (recyclerView == null) {
                            KotlinUtils.throwUninitialized("recycler");
                            throw null;
                        }
                        recyclerView.setVisibility(8);
                        View emptyView = bioActivity.emptyView;
                        // emptyView may be null here, and it is still passed on to
                        // showNetworkEmptyState.
                        if (emptyView != null) {
                            emptyView.setVisibility(0);
                        }
                        FileTransferUtils.showNetworkEmptyState(bioActivity.emptyView, new BioLinksEditCallback(bioActivity, 0));
                        return;
                    } else {
                        String message;
                        // A null error falls back to a fixed string.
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
