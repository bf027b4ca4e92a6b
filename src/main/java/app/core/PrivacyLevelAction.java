package app.core;

import kotlin.Unit;

/**
 * Passes the privacy level for a picker index to the callback: 0 public, 1 friends, 2
 * close_friends.
 */
public final class PrivacyLevelAction implements Action {
    public final int index;
    public final SubmitCallback callback;

    public PrivacyLevelAction(SubmitCallback submitCallback, int index) {
        this.index = index;
        this.callback = submitCallback;
    }

    @Override
    public final Object invoke() {
        String privateLevel = "private";
        String closeFriendsLevel = "close_friends";
        String friendsLevel = "friends";
        String publicLevel = "public";
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        SubmitCallback submitCallback = this.callback;
        switch (i) {
            case 0:
                submitCallback.invoke(publicLevel);
                return unit;
            case 1:
                submitCallback.invoke(friendsLevel);
                return unit;
            case 2:
                submitCallback.invoke(closeFriendsLevel);
                return unit;
            // Any other index, including negative ones, falls back to private.
            default:
                submitCallback.invoke(privateLevel);
                return unit;
        }
    }
}
