/*
 * Runs one of two actions on an event list fragment, chosen by an integer kind. Kind 0 returns the
 * session's auth token, and any other kind reloads the fragment and returns the unit value.
 */
package app.core;

public final class ActionRunner implements Action {
    public final int kind;
    public final EventListFragment target;

    public ActionRunner(EventListFragment eventListFragment, int kind) {
        this.kind = kind;
        this.target = eventListFragment;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int kind = this.kind;
        EventListFragment eventListFragment = this.target;
        switch (kind) {
            case 0:
                return eventListFragment.getSession().getAuthToken();
            default:
                eventListFragment.reload();
                return UnitValue.INSTANCE;
        }
    }
}
