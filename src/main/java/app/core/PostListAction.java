/*
 * Captures an activity, an adapter, a flag holder, a query, two lists, a search field, a state
 * host and a mode at construction. Each invoke bundles them with the incoming list into a
 * ListUpdateTask2 and posts it. invoke returns Unit at once, and the task runs later on the
 * handler's thread.
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;

/**
 * Takes a loaded list and posts a ListUpdateTask2 with it and the captured screen state to
 * ActionHelper.mainHandler.
 */
public final class PostListAction implements ValueTransform {
    public final Activity activity;
    public final FriendsListAdapter adapter;
    public final ArrayList extras;
    public final ArrayList items;
    public final FtuiSearchField searchField;
    public final FtuiStateHost stateHost;
    public final BooleanHolder presenter;
    public final String query;
    public final int mode;

    public PostListAction(int mode, Activity activity, FriendsListAdapter friendsListAdapter, BooleanHolder flag, String query, ArrayList items, ArrayList extras, FtuiSearchField ftuiSearchField, FtuiStateHost ftuiStateHost) {
        this.activity = activity;
        this.items = items;
        this.extras = extras;
        this.adapter = friendsListAdapter;
        this.stateHost = ftuiStateHost;
        this.presenter = flag;
        this.query = query;
        this.searchField = ftuiSearchField;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a List or null; anything else throws ClassCastException.
        List list = (List) obj;
        // The incoming list goes second, between activity and items, and the order differs from
        // the constructor's. Match ListUpdateTask2's parameters when editing this call.
        ActionHelper.mainHandler.post(new ListUpdateTask2(
                this.activity, list, this.items, this.extras, this.adapter, 
                this.stateHost, this.presenter, this.query, 
                this.searchField, this.mode));
        return Unit.INSTANCE;
    }
}
