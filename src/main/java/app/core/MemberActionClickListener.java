package app.core;

import android.view.View;

public final class MemberActionClickListener implements View.OnClickListener {

    public final int action;

    public final RoomAdapter adapter;

    public final Room2 room;

    /**
     * This constructor always selects action 3.
     */
    public MemberActionClickListener(Room2 room, RoomAdapter adapter) {
        this.action = 3;
        this.room = room;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RoomAdapter adapter = this.adapter;
        Room2 room = this.room;
        switch (i) {
            case 0:
                adapter.onClick2.invoke(room);
                return;
            case 1:
                adapter.onLongClick2.invoke(room);
                return;
            case 2:
                adapter.onLongClick2.invoke(room);
                return;
            // Action 3 runs onClick2 when the room is joined or hosted, otherwise onLongClick2;
            // actions 1 and 2 both run onLongClick2.
            default:
                (!room.joined && !room.hosting ? adapter.onLongClick2 : adapter.onClick2).invoke(room);
                return;
        }
    }

    public MemberActionClickListener(RoomAdapter adapter, Room2 room, int i) {
        this.action = i;
        this.adapter = adapter;
        this.room = room;
    }
}
