/*
 * Function object whose mode, fixed at construction, picks one of three behaviours against the
 * same panel activity. Mode 0 and the default branch both post a FriendsBotAction for a feed item
 * to the activity's handler, with flags 1 and 0 respectively, and return the unit value. Mode 1 is
 * a test: it answers whether a bot message is a BotTextMessage whose text equals one string
 * resource. Any mode other than 0 or 1 takes the default branch.
 */
package app.core;

import me.velrator.friendstime.FriendsBotPanelActivity;

public final class FriendsBotClickHandler implements ValueTransform {
    public final FriendsBotPanelActivity activity;
    public final int mode;

    public FriendsBotClickHandler(FriendsBotPanelActivity friendsBotPanelActivity, int i) {
        this.mode = i;
        this.activity = friendsBotPanelActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                FeedBaseEntity item = (FeedBaseEntity) obj;
                int i = FriendsBotPanelActivity.ZERO;
                // getClass() acts only as a null check here: a null item throws before anything is
                // posted.
                item.getClass();
                final FriendsBotPanelActivity friendsBotPanelActivity = this.activity;
                // Posting runs the action later on the handler's thread instead of inline in this
                // call.
                friendsBotPanelActivity.handler.post(new FriendsBotAction(friendsBotPanelActivity, item, 1));
                return UnitValue.INSTANCE;
            case 1:
                BotMessage it = (BotMessage) obj;
                int i2 = FriendsBotPanelActivity.ZERO;
                it.getClass();
                return Boolean.valueOf((it instanceof BotTextMessage) && ((BotTextMessage) it).text.equals(this.activity.getString(2131965185)));
            default:
                FeedBaseEntity item2 = (FeedBaseEntity) obj;
                int i3 = FriendsBotPanelActivity.ZERO;
                item2.getClass();
                final FriendsBotPanelActivity friendsBotPanelActivity2 = this.activity;
                friendsBotPanelActivity2.handler.post(new FriendsBotAction(friendsBotPanelActivity2, item2, 0));
                return UnitValue.INSTANCE;
        }
    }
}
