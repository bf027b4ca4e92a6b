/*
 * Runs one user action on a LiveStreamPlayerActivity with a stored id and label, chosen by kind,
 * and always returns UnitValue.INSTANCE. Kinds 0 and 1 call confirmBan and confirmUnban. Kinds 2
 * to 6 call followUser, sendGift, confirmBlockUser, inviteGuest and muteGuest, and 7 to 10 plus
 * the default repeat those five in the same order.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class StreamActionTask implements Action {
    public final int kind;
    public final LiveStreamPlayerActivity activity;
    public final int streamId;
    public final String label;

    /**
     * The argument order is activity, id, label, kind; the id is kept as streamId and passed
     * unchanged as the first argument of every call.
     */
    public StreamActionTask(LiveStreamPlayerActivity liveStreamPlayerActivity, int i, String str, int kind) {
        this.kind = kind;
        this.activity = liveStreamPlayerActivity;
        this.streamId = i;
        this.label = str;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        // Fields are copied to locals once before the dispatch; each branch passes streamId and
        // then label.
        String str = this.label;
        int streamId = this.streamId;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        switch (i) {
            case 0:
                int stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.confirmBan(streamId, str);
                return unitValue;
            case 1:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.confirmUnban(streamId, str);
                return unitValue;
            case 2:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.followUser(streamId, str);
                return unitValue;
            case 3:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.sendGift(streamId, str);
                return unitValue;
            case 4:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.confirmBlockUser(streamId, str);
                return unitValue;
            case 5:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.inviteGuest(streamId, str);
                return unitValue;
            case 6:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.muteGuest(streamId, str);
                return unitValue;
            case 7:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.followUser(streamId, str);
                return unitValue;
            case 8:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.sendGift(streamId, str);
                return unitValue;
            case 9:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.confirmBlockUser(streamId, str);
                return unitValue;
            case 10:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.inviteGuest(streamId, str);
                return unitValue;
            // Covers 11 and every value outside 0 to 11, including negatives, and all of them end
            // in muteGuest.
            default:
                stream = LiveStreamPlayerActivity.ACTION_CODE;
                liveStreamPlayerActivity.muteGuest(streamId, str);
                return unitValue;
        }
    }

}
