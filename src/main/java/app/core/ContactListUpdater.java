/*
 * Applies a contact result to a member picker, but only if the version it was built with still
 * equals modeHolder.value when it runs, so a result outdated by a later change is dropped. It
 * passes the contacts, adapter, spacing and result items to FriendInviteHelper.filterFriends, then
 * shows either an empty state or the list. A null result list is filtered as empty and leads to
 * showEmptyState. A non-null one leads to a no-results view when contacts is empty, and to
 * resetListView otherwise.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;

public final class ContactListUpdater implements Runnable {
    public final Activity activity;
    public final LinearLayout container;
    public final ArrayList contacts;
    public final ResultHolder2 controller;
    public final int expectedVersion;
    public final MemberPickerAdapter4 listAdapter;
    public final SerializableInt modeHolder;
    public final RecyclerView rv;
    public final List rvItems;
    public final int spacing;
    public final String titleText;

    public ContactListUpdater(int i, SerializableInt serializableInt, List list, ArrayList arrayList, String str, MemberPickerAdapter4 memberPickerAdapter4, int i2, Activity activity, ResultHolder2 resultHolder2, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.expectedVersion = i;
        this.modeHolder = serializableInt;
        this.rvItems = list;
        this.contacts = arrayList;
        this.titleText = str;
        this.listAdapter = memberPickerAdapter4;
        this.spacing = i2;
        this.activity = activity;
        this.controller = resultHolder2;
        this.container = linearLayout;
        this.rv = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.expectedVersion;
        int i2 = this.modeHolder.value;
        // Example: if the task was built with expectedVersion 3 and modeHolder.value has since
        // become 4, it returns at once and no view changes.
        if (i != i2) {
            return;
        }
        List list = this.rvItems;
        ArrayList arrayList = this.contacts;
        MemberPickerAdapter4 memberPickerAdapter4 = this.listAdapter;
        int i3 = this.spacing;
        Activity activity = this.activity;
        LinearLayout linearLayout = this.container;
        RecyclerView recyclerView = this.rv;
        String str = this.titleText;
        // A null list still filters, against CollectionsKt.emptyList(), and then always shows the empty view.
        if (list == null) {
            FriendInviteHelper.filterFriends(arrayList, memberPickerAdapter4, i3, CollectionsKt.emptyList());
            FriendInviteHelper.showEmptyState(activity, controller, linearLayout, recyclerView);
        } else {
            FriendInviteHelper.filterFriends(arrayList, memberPickerAdapter4, i3, list);
            // contacts is checked only after filterFriends has run with it, and only for a
            // non-null result list.
            if (arrayList.isEmpty()) {
                EmptyStateView emptyStateView = new EmptyStateView(activity, null, 6);
                emptyStateView.setEmptyType(MainNavTab.FRIENDS);
                String string = activity.getString(R.string.contact_fragment_no_immediate_results);
                string.getClass();
                emptyStateView.setTitle(string);
                // titleText is formatted into the no-results message, while the title is a fixed
                // string.
                String string2 = activity.getString(R.string.contact_fragment_no_results_format, str);
                string2.getClass();
                emptyStateView.setMessage(string2);
                FriendInviteHelper.showEmptyView(linearLayout, recyclerView, emptyStateView);
            } else {
                FriendInviteHelper.resetListView(linearLayout, recyclerView);
            }
        }
    }
}
