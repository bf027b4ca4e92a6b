/*
 * Runs one of several actions on a FriendsTabFragment, chosen by kind: 0 redraws the list, 1 to 3
 * reload the current tab, and any other kind opens MainActivity with the tab extra set to
 * find_friends.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import me.velrator.friendstime.MainActivity;
import kotlin.Unit;

public final class MainNavigationAction implements Action {
    public final int kind;
    public final FriendsTabFragment fragment;

    public MainNavigationAction(FriendsTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        FriendsTabFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // The birthdays are cached now: redraw the list on the main thread so their
                // badges show, once the fragment still has its view.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The check runs when the post executes, not when the action fires, so a view
                    // destroyed in between is skipped.
                    if (fragment.isAdded() && fragment.getView() != null) fragment.applyFilter();
                });
                return unit;
            case 1:
                // Kinds 1, 2 and 3 all run the same reload, on the calling thread.
                fragment.reloadCurrentTab();
                return unit;
            case 2:
                fragment.reloadCurrentTab();
                return unit;
            case 3:
                fragment.reloadCurrentTab();
                return unit;
            default:
                // getContext() is null once the fragment is detached, and in that case nothing is
                // started.
                Context context = fragment.getContext();
                if (context != null) {
                    fragment.startActivity(new Intent(context, MainActivity.class).putExtra("tab", "find_friends").addFlags(67108864));
                }
                return unit;
        }
    }
}
