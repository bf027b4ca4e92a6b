/*
 * One Action class carries several callbacks of the friends screen and picks its behaviour from
 * the variant fixed at construction. Every branch returns Unit, and the fragment does all of the
 * work.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.MainActivity;
import kotlin.Unit;

/**
 * Callbacks of the friends list screen: variant 2 opens MainActivity on the find-friends tab,
 * the others refresh the list.
 */
public final class FindFriendsNavigator implements Action {
    /**
     * Chooses the branch in invoke. Values 0, 1 and any unlisted value all reload the current tab.
     */
    public final int variant;
    public final FriendsTabFragment fragment;

    public FindFriendsNavigator(FriendsTabFragment nowFriendsFragment, int i) {
        this.variant = i;
        this.fragment = nowFriendsFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        FriendsTabFragment nowFriendsFragment = this.fragment;
        switch (i) {
            case 0:
                nowFriendsFragment.reloadCurrentTab();
                return unit;
            case 1:
                nowFriendsFragment.reloadCurrentTab();
                return unit;
            case 2: {
                // getContext returns null once the fragment is detached; then nothing is started
                // and Unit is still returned.
                Context context = nowFriendsFragment.getContext();
                if (context != null) {
                    // The tab extra tells MainActivity which tab to show, and one extra launch
                    // flag is added.
                    nowFriendsFragment.startActivity(new Intent(context, MainActivity.class)
                            .putExtra("tab", "find_friends").addFlags(67108864));
                }
                return unit;
            }
            default:
                nowFriendsFragment.reloadCurrentTab();
                return unit;
        }
    }
}
