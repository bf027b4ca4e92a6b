package app.ui;

import android.content.Intent;

import me.velrator.friendstime.RoomCreateActivity;
import kotlin.jvm.functions.Function0;

/**
 * actionId 0 refreshes the list, and any other id opens room creation.
 */
public final class RoomCreateAction implements Function0 {
    public final int actionId;
    public final RoomListFragment fragment;

    public RoomCreateAction(RoomListFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        unit result = unit.INSTANCE;
        RoomListFragment fragment = this.fragment;
        switch (i) {
            case 0:
                fragment.refresh();
                return result;
            default:
                // requireContext throws on a detached fragment, so a late call opens nothing.
                if (fragment.isAdded()) {
                    fragment.startActivity(new Intent(fragment.requireContext(), RoomCreateActivity.class));
                }
                return result;
        }
    }
}
