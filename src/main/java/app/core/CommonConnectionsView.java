/*
 * Fetches the users shared with userId and shows them in a list. fetchConnections sends an
 * authorized GET through the FriendsApi's OkHttp client and passes the response to a
 * ResponseHandler4 built around this object. showConnections refills the adapter and switches the
 * header, empty text and list. The views and adapter are public fields assigned from outside and
 * must be set before showConnections runs.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/**
 * Displays users I have in common with another user.
 */
public final class CommonConnectionsView {
    public final Activity activity;
    public final int userId;
    public final List items;
    public final FriendsApi client;
    /**
     * The SheetDialog is created eagerly in the constructor; nothing in this class opens it.
     */
    public final SheetDialog dialog;
    /**
     * Handler on the main looper: runnables posted through it run on the UI thread, whichever
     * thread posts them.
     */
    public final Handler mainHandler;
    public RecyclerView listView;
    public TextView header;
    public TextView emptyText;
    public ProgressBar progressBar;
    /**
     * emptyMessage is copied into emptyText on every showConnections call, even when users exist;
     * a null value reaches setText as is.
     */
    public CharSequence emptyMessage;
    public MutualFriendAdapter adapter;

    public CommonConnectionsView(Activity activity, int userId, List items, FriendsApi client) {
        this.activity = activity;
        this.userId = userId;
        this.items = items;
        this.client = client;
        this.dialog = new SheetDialog(activity, 0);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void fetchConnections() {
        ResponseHandler4 callback = new ResponseHandler4(12, this);
        FriendsApi api = this.client;
        // userId is appended to the endpoint, and the access token is read from the client at call
        // time, so each fetch uses the current token.
        Request request = AppHelpers2.buildGetRequest("Bearer ", api.accessToken
                , AppHelpers2.buildUrl("https://social.example/ajax/api_profile.php?action=common_connections&user_id=", this.userId, new Request.Builder()), "Authorization");
        // enqueue returns at once and the call completes on OkHttp's own threads, so completion
        // code runs off the UI thread.
        api.getClient().newCall(request).enqueue(new NetworkTask(callback, api, 26));
    }

    /**
     * adapter, header, emptyText and listView must all be set before this is called. Each missing
     * one throws through Intrinsics.throwUninitializedPropertyAccessException. The adapter's items are replaced, not appended
     * to.
     */
    public final void showConnections(List users) {
        MutualFriendAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(users);
        // notifyDataSetChanged rebinds every row, since the contents were replaced wholesale
        // rather than changed at known positions.
        adapter.notifyDataSetChanged();
        int listSize = users.size();
        TextView header = this.header;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }
        Context context = this.activity;
        String headerString;
        // Header text depends on the count: 0 and 1 each have their own string resource, while a
        // larger count such as 7 uses a formatted resource with 7 as its argument.
        if (listSize == 0) {
            headerString = context.getString(2131956950);
        } else if (listSize == 1) {
            headerString = context.getString(2131956951);
        } else {
            headerString = context.getString(2131956949, Integer.valueOf(listSize));
        }
        header.setText(headerString);

        TextView emptyView = this.emptyText;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }

        emptyView.setText(this.emptyMessage);

        // emptyText is re-read and null-checked before each use, so each of the four steps throws
        // the same uninitialized-property error if it was never set.
        emptyView = this.emptyText;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }

        // Clearing the listener and clickability keeps the empty text from reacting to taps.
        emptyView.setOnClickListener(null);
        emptyView = this.emptyText;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }

        emptyView.setClickable(false);
        emptyView = this.emptyText;
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }

        // 0 is View.VISIBLE and 8 is View.GONE: with no users only the empty text shows, otherwise
        // only the list, and GONE frees the hidden view's layout space.
        emptyView.setVisibility(listSize == 0 ? 0 : 8);
        RecyclerView list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }

        int listVisibility;
        if (listSize == 0) {
            listVisibility = 8;
        } else {
            listVisibility = 0;
        }

        list.setVisibility(listVisibility);
    }
}
