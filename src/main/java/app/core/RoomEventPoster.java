/*
 * Relays a success flag and message into a RoomResultNotifier posted on the activity's uiHandler,
 * with kind choosing the notifier's variant.
 */
package app.core;

import me.velrator.friendstime.RoomDetailActivity;

public final class RoomEventPoster implements ResultCallback {
    public final int kind;
    public final RoomDetailActivity activity;

    public RoomEventPoster(RoomDetailActivity roomDetailActivity, int kind) {
        this.kind = kind;
        this.activity = roomDetailActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        RoomDetailActivity roomDetailActivity = this.activity;
        // first must be a Boolean and second a String or null; every branch returns
        // UnitValue.INSTANCE.
        boolean success = ((Boolean) first).booleanValue();
        String message = (String) second;
        switch (kind) {
            case 0:
                // Kind 0 uses the notifier constructor that takes success first and no kind.
                // Posting runs the notifier on the handler's thread rather than here.
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(success, roomDetailActivity, message));
                return unitValue;
            case 1:
                // Kinds are remapped, not copied: 1 becomes 2, 2 becomes 1, 3 becomes 4, 4 becomes
                // 3, 5 stays 5, and any other value gives 6.
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(roomDetailActivity, success, message, 2));
                return unitValue;
            case 2:
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(roomDetailActivity, success, message, 1));
                return unitValue;
            case 3:
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(roomDetailActivity, success, message, 4));
                return unitValue;
            case 4:
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(roomDetailActivity, success, message, 3));
                return unitValue;
            case 5:
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(roomDetailActivity, success, message, 5));
                return unitValue;
            default:
                roomDetailActivity.uiHandler.post(new RoomResultNotifier(roomDetailActivity, success, message, 6));
                return unitValue;
        }
    }
}
