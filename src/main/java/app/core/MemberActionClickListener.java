/*
 * Routes a click on a room row to one of the adapter's two room callbacks, passing the room. The
 * action code picks the callback; for the card it also depends on the room's joined and isMine
 * flags.
 */
package app.core;

import android.view.View;

public final class MemberActionClickListener implements View.OnClickListener {

    public final int action;

    public final RoomAdapter adapter;

    public final RoomItem room;

    /**
     * The two-argument constructor always builds the card listener, action 3.
     */
    public MemberActionClickListener(RoomItem room, RoomAdapter adapter) {
        this.action = 3;
        this.room = room;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RoomAdapter adapter = this.adapter;
        RoomItem room = this.room;
        switch (i) {
            case 0:
                adapter.onItemClick.invoke(room);
                return;
            case 1:
                adapter.onActionClick.invoke(room);
                return;
            case 2:
                adapter.onActionClick.invoke(room);
                return;
            // Action 3 (the card) runs onItemClick when the room is joined or one of the own rooms,
            // otherwise onActionClick; actions 1 and 2 both run onActionClick.
            default:
                (!room.joined && !room.isMine ? adapter.onActionClick : adapter.onItemClick).invoke(room);
                return;
        }
    }

    /**
     * General constructor. Codes 0 to 2 target a fixed callback, and any other code behaves like
     * the card.
     */
    public MemberActionClickListener(RoomAdapter adapter, RoomItem room, int i) {
        this.action = i;
        this.adapter = adapter;
        this.room = room;
    }
}
