/*
 * Runs one of two room actions for a RoomsFragment when invoked as a Function0. Id 0 reloads the
 * rooms list, and any other id opens RoomCreateActivity. Both return VoidValue.INSTANCE.
 */
package app.ui;

import android.content.Intent;

import me.velrator.friendstime.RoomCreateActivity;
import app.core.RoomsFragment;
import kotlin.jvm.functions.Function0;

public final class RoomCreateAction implements Function0 {
    public final int actionId;
    public final RoomsFragment fragment;

    public RoomCreateAction(RoomsFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        VoidValue result = VoidValue.INSTANCE;
        RoomsFragment fragment = this.fragment;
        switch (i) {
            case 0:
                fragment.loadRooms();
                return result;
            default:
                // The start is skipped once the fragment is detached, because requireContext would
                // throw without a host.
                if (fragment.isAdded()) {
                    fragment.startActivity(new Intent(fragment.requireContext(), RoomCreateActivity.class));
                }
                return result;
        }
    }
}
