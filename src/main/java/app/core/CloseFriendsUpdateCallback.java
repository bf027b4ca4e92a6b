package app.core;

import me.velrator.friendstime.CloseFriendsActivity;

public final class CloseFriendsUpdateCallback implements ResultCallback4 {
    public final int mode;
    public final CloseFriendsActivity activity;
    public final FriendRow callback;

    public CloseFriendsUpdateCallback(CloseFriendsActivity activity, FriendRow friendRow, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = friendRow;
    }

    @Override
    public Object invoke(Object result, Object text) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        final boolean success = (Boolean) result;
        String message = (String) text;
        switch(mode) {
            case 0:
                this.activity.handler.post(new FriendUpdateTask(this.activity, this.callback, success, message, 1));
                return unit;

            default:
                this.activity.handler.post(new FriendUpdateTask(this.activity, this.callback, success, message, 0));
                return unit;
        }
    }
}
