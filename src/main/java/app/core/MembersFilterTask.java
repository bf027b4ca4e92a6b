/*
 * Either renders a filtered member list or forwards its fields to an invite check. In kind 0 a
 * task is dropped when its request id no longer matches the shared counter or its activity is
 * gone. Otherwise the progress bar is hidden, and the list is either passed through a friends
 * filter and a category filter or, when there is no list, replaced by a null list plus the group
 * id. The filtered list is saved in a shared holder and drawn by AppUtils.populateFriendList.
 */
package app.core;


import app.ui.AppUtils;
import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable with two jobs chosen by kind: 0 filters and renders a member list, and 1 hands
 * everything to FriendInviteHelper.checkAndInvite. The fields hold different types per kind, so each
 * constructor and run must agree on what each field holds.
 */
public final class MembersFilterTask implements Runnable {
    public final int kind;
    public final Serializable first;
    public final List members;
    public final Object progressBar;
    public final TextView countView;
    public final Activity activity;
    public final Serializable typeFilter;
    public final Serializable queryFilter;
    public final Serializable statusFilter;
    /**
     * For kind 0, the id of the request this result belongs to; for kind 1, the current user id
     * passed on.
     */
    public final int requestId;
    public final String groupId;
    public final LinkedHashSet friendIds;
    public final Serializable resultHolder;
    public final Object layoutContainer;
    public final Object guard;
    public final TextView statusView;
    public final Object dialog;
    public final Object adapter;

    /**
     * Kind 0 constructor: the ResultHolder2 arguments become the type, query, status and output
     * holders in that order, and the LinearLayout goes into layoutContainer.
     */
    public MembersFilterTask(int id, SerializableInt group, Activity requestView, ProgressBar requestBody, List response, String rawType, ResultHolder2 currentToken, ResultHolder2 currentQuery, ResultHolder2 resultHolder, ResultHolder2 resultHolder2, LinearLayout resultHolder3, TextView localGroupId, BooleanHolder groupLoaded, TextView statusText, LinkedHashSet resultStatus, TaggedHolder currentTypeFilter, ValueTransform membersFilterTask) {
        this.kind = 0;
        this.requestId = id;
        this.first = group;
        this.activity = requestView;
        this.progressBar = requestBody;
        this.members = response;
        this.groupId = rawType;
        this.typeFilter = currentToken;
        this.queryFilter = currentQuery;
        this.statusFilter = resultHolder;
        this.resultHolder = resultHolder2;
        this.layoutContainer = resultHolder3;
        this.countView = localGroupId;
        this.guard = groupLoaded;
        this.statusView = statusText;
        this.friendIds = resultStatus;
        this.dialog = currentTypeFilter;
        this.adapter = membersFilterTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                SerializableInt group = (SerializableInt) this.first;
                // Only the latest request may update the list
                if (this.requestId != group.value || this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                ((ProgressBar) this.progressBar).setVisibility(View.GONE);
                List members = this.members;
                String groupId = this.groupId;
                ResultHolder2 currentToken = (ResultHolder2) this.typeFilter;
                ResultHolder2 currentQuery = (ResultHolder2) this.queryFilter;
                ResultHolder2 resultHolder = (ResultHolder2) this.statusFilter;
                ResultHolder2 resultHolder2 = (ResultHolder2) this.resultHolder;
                LinearLayout resultHolder3 = (LinearLayout) this.layoutContainer;
                TextView localGroupId = this.countView;
                BooleanHolder groupLoaded = (BooleanHolder) this.guard;
                TextView statusText = this.statusView;
                LinkedHashSet resultStatus = this.friendIds;
                TaggedHolder currentTypeFilter = (TaggedHolder) this.dialog;
                ValueTransform membersFilterTask = (ValueTransform) this.adapter;
                if (members == null) {
                    // With no list, populate is called with a null list and the group id instead,
                    // and the shared filtered-list holder is left unchanged.
                    AppUtils.populateFriendList(resultHolder3, localGroupId, this.activity, groupLoaded, currentToken, currentQuery, resultHolder, statusText, resultStatus, currentTypeFilter, membersFilterTask, null, groupId);
                    return;
                }
                List filteredList = members;
                if (currentToken.value == SortOrder.FRIENDS) {
                    ArrayList friendsOnly = new ArrayList();
                    for (Object obj : filteredList) {
                        DiscoveryStream user = (DiscoveryStream) obj;
                        // A user is kept if followed, or if the friend set is loaded and holds
                        // their id; with groupLoaded false, only followed users stay.
                        if ((groupLoaded.value && resultStatus.contains(user.userId)) || user.followed) {
                            friendsOnly.add(obj);
                        }
                    }
                    filteredList = friendsOnly;
                }
                // Category filtering needs both a non-blank query value and a status value other
                // than "all"; for example, query "a" with status "Admin" keeps users whose
                // category equals "admin" in any case, while a blank query skips this step
                // whatever the status.
                if (!StringUtils.isNullOrBlank((CharSequence) currentQuery.value) && !Intrinsics.areEqual(resultHolder.value, "all")) {
                    ArrayList byCategory = new ArrayList();
                    for (Object obj2 : filteredList) {
                        DiscoveryStream user2 = (DiscoveryStream) obj2;
                        // A null filter value matches nothing, so the list comes out empty; a user
                        // whose category is null throws NullPointerException here.
                        if (user2.category.equalsIgnoreCase((String) resultHolder.value)) {
                            byCategory.add(obj2);
                        }
                    }
                    filteredList = byCategory;
                }
                // Stores the list after both filters, which is also the one handed to populate.
                resultHolder2.value = filteredList;
                AppUtils.populateFriendList(resultHolder3, localGroupId, this.activity, groupLoaded, currentToken, currentQuery, resultHolder, statusText, resultStatus, currentTypeFilter, membersFilterTask, filteredList, null);
                return;
            }
            default:
                // Casts follow the second constructor's mapping: the Handler sits in progressBar,
                // the SheetDialog in guard, the adapter in layoutContainer, the MessageApi in
                // dialog, the token string in adapter, and the four counters in first, typeFilter,
                // queryFilter and statusFilter in that order; a field of another type throws
                // ClassCastException.
                FriendInviteHelper.checkAndInvite(this.requestId, this.activity, (Handler) this.progressBar, this.countView, this.statusView, (SheetDialog) this.guard, (MemberPickerAdapter4) this.layoutContainer, (MessageApi) this.dialog, this.groupId, (String) this.adapter, this.friendIds, (LinkedHashSet) this.resultHolder, this.members, (AtomicInteger) this.first, (AtomicInteger) this.typeFilter, (AtomicInteger) this.queryFilter, (AtomicInteger) this.statusFilter);
                return;
        }
    }

    /**
     * Kind 1 constructor: both LinkedHashSets and the four AtomicIntegers are stored in slots
     * named for kind 0, as the run branch expects.
     */
    public MembersFilterTask(int currentUserId, Activity activity, Handler progressBar, TextView createdAtView, TextView statusView, SheetDialog confirmLeaveDialog, MemberPickerAdapter4 friendsAdapter, MessageApi apiService, String groupName, String currentToken, LinkedHashSet progressRunnable, LinkedHashSet updateCountRunnable, List rvFriends, AtomicInteger resultHolder, AtomicInteger resultHolder2, AtomicInteger resultHolder3, AtomicInteger resultHolder4) {
        this.kind = 1;
        this.first = resultHolder;
        this.members = rvFriends;
        this.progressBar = progressBar;
        this.countView = createdAtView;
        this.activity = activity;
        this.typeFilter = resultHolder2;
        this.queryFilter = resultHolder3;
        this.statusFilter = resultHolder4;
        this.requestId = currentUserId;
        this.groupId = groupName;
        this.friendIds = progressRunnable;
        this.resultHolder = updateCountRunnable;
        this.layoutContainer = friendsAdapter;
        this.guard = confirmLeaveDialog;
        this.statusView = statusView;
        this.dialog = apiService;
        this.adapter = currentToken;
    }
}
