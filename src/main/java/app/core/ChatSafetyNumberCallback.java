package app.core;

import me.velrator.friendstime.ChatActivity;

import ft.LocationRunnable;

/**
 * Result of the safety-number check of a 1:1 chat (TaskDispatcher3 kind 11, run when the chat
 * opens). When the partner's safety number changed since it was last seen, the warning banner is
 * added above the message list on the main thread; tapping it runs onBannerClick (the E2EE status
 * dialog). A failed check (null state and an error text) shows nothing.
 */
public final class ChatSafetyNumberCallback implements ResultCallback4 {
    public final ChatActivity activity;
    public final ChatActions onBannerClick;

    public ChatSafetyNumberCallback(ChatActivity activity, ChatActions onBannerClick) {
        this.activity = activity;
        this.onBannerClick = onBannerClick;
    }

    @Override
    public Object invoke(Object state, Object error) {
        // StateFlags.enabled holds "changed"; after a change the chat is no longer verified.
        if (state instanceof StateFlags && ((StateFlags) state).enabled) {
            activity.mainHandler.post(new LocationRunnable(activity, onBannerClick, 1));
        }
        return UnitValue.INSTANCE;
    }
}
