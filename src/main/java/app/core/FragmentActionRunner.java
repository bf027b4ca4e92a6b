/*
 * Action bound to a RoomsFragment: kind 0 reloads the room list and any other kind opens
 * RoomCreateActivity. Both paths return UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.RoomCreateActivity;

public final class FragmentActionRunner implements Action {

    public final int kind;
    public final RoomsFragment fragment;

    public FragmentActionRunner(RoomsFragment roomsFragment, int kind) {
        this.kind = kind;
        this.fragment = roomsFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        RoomsFragment roomsFragment = this.fragment;
        switch (i) {
            case 0:
                roomsFragment.loadRooms();
                return unitValue;
            default:
                // requireContext throws when the fragment is not attached, so the launch happens
                // only while isAdded() is true.
                if (roomsFragment.isAdded()) {
                    roomsFragment.startActivity(new Intent(roomsFragment.requireContext(), RoomCreateActivity.class));
                }
                return unitValue;
        }
    }
}
