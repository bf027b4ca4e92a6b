package app.core;

import me.velrator.friendstime.SendMoneyActivity;

/** A debounced search posted after typing: kind 4 runs the search screen's search, kind 8 the friend search of SendMoneyActivity. */
public final class SearchRunnable implements Runnable {
    public final Object target;
    public final String query;
    public final int kind;

    public SearchRunnable(Object target, String query, int kind) {
        this.target = target;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            SearchFragment fragment = (SearchFragment) target;
            fragment.runSearch(query, fragment.searchType);
        } else {
            ((SendMoneyActivity) target).searchFriends(query);
        }
    }
}
