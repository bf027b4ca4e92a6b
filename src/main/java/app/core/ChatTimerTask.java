/*
 * Turns kind into a fixed number that it hands to CallbackDispatcher14. Kind 0 passes 0, kind 1
 * passes 3600, kind 2 passes 86400, and any other kind passes 604800. It returns
 * UnitValue.INSTANCE so that it fits the Action interface.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;

public final /* synthetic */ class ChatTimerTask implements Action {
    public final /* synthetic */ CallbackDispatcher14 callback;
    public final /* synthetic */ int kind;

    public ChatTimerTask(CallbackDispatcher14 callbackDispatcher14, int i) {
        this.kind = i;
        this.callback = callbackDispatcher14;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        CallbackDispatcher14 callbackDispatcher14 = this.callback;
        switch (this.kind) {
            case 0:
                int i = ChatActivity.NONE;
                callbackDispatcher14.invoke(0);
                return unitValue;
            case 1:
                int i2 = ChatActivity.NONE;
                callbackDispatcher14.invoke(3600);
                return unitValue;
            case 2:
                int i3 = ChatActivity.NONE;
                callbackDispatcher14.invoke(86400);
                return unitValue;
            // Kind 3 and any unexpected value land here. 604800 is 7 × 86400, just as 86400 is 24
            // × 3600.
            default:
                int i4 = ChatActivity.NONE;
                callbackDispatcher14.invoke(604800);
                return unitValue;
        }
    }
}
