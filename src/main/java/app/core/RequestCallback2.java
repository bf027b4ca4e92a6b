/*
 * No-argument callback for the find-friends fragment. Kind 0 reloads suggestions, and any other
 * kind runs the search again with the fragment's last query. Both paths return the shared unit
 * value.
 */
package app.core;

public final class RequestCallback2 implements Action {
    public final int kind;
    public final FindFriendsFragment target;

    public RequestCallback2(FindFriendsFragment findFriendsFragment, int i) {
        this.kind = i;
        this.target = findFriendsFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        FindFriendsFragment friendsFragment = this.target;
        switch (i) {
            case 0:
                friendsFragment.loadSuggestions();
                return unit;
            default:
                // lastQuery is read when the callback runs, not when it is built.
                friendsFragment.search(friendsFragment.lastQuery);
                return unit;
        }
    }
}
