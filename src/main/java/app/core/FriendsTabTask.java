package app.core;

/**
 * Posted to the main thread for the friends tab (DispatchLambda kind 7, after the friend badges
 * arrived): kind 0 redraws the friend rows so they show the new badges. Nothing happens once the
 * fragment's view is gone.
 */
public final class FriendsTabTask implements Runnable {
    public final FriendsTabFragment fragment;
    public final int kind;

    public FriendsTabTask(FriendsTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FriendsTabFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.getFriendsAdapter().notifyDataSetChanged();
    }
}
