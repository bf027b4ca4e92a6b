/*
 * Deferred friend-list load. The constructor stores the mode, activity, adapter, result holder,
 * query, both lists, search field and state host. invoke passes them unchanged to
 * ActionHelper.loadFriendList and returns the unit value.
 */
package app.core;

import android.app.Activity;

import java.util.ArrayList;

import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;

/**
 * Holds every argument for ActionHelper.loadFriendList so the load can run later as an Action.
 * References are stored, not copied, so the caller shares both lists.
 */
public final class SearchDispatch implements Action {
    public final FtuiStateHost stateHost;
    public final String query;
    public final Activity activity;
    public final ArrayList items;
    public final ArrayList selectedFilters;
    public final FriendsListAdapter sortOptions;
    public final BooleanHolder resultSink;
    public final FtuiSearchField searchField;
    public final int mode;

    /**
     * Parameter order differs from the order in which fields are assigned, and mode comes first.
     * Arguments are stored without checks, so null values reach loadFriendList as they are.
     */
    public SearchDispatch(int mode, Activity activity, FriendsListAdapter sortOptions, BooleanHolder resultSink, String query, ArrayList items, ArrayList selectedFilters, FtuiSearchField searchField, FtuiStateHost stateHost) {
        this.stateHost = stateHost;
        this.query = query;
        this.activity = activity;
        this.items = items;
        this.selectedFilters = selectedFilters;
        this.sortOptions = sortOptions;
        this.resultSink = resultSink;
        this.searchField = searchField;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        FtuiSearchField searchField = this.searchField;
        // Each invoke repeats the load with the same captured values. Arguments are passed in the
        // constructor's order, and mode stays first here too.
        ActionHelper.loadFriendList(mode, activity, sortOptions, resultSink, query, items, selectedFilters, searchField, stateHost);
        return UnitValue.INSTANCE;
    }
}
