/*
 * Maps the index fixed at construction to a privacy level string and hands that string to the
 * callback on every invoke, then returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class PrivacyLevelAction implements Action {
    public final int index;
    public final MultiLambda callback;

    public PrivacyLevelAction(MultiLambda multiLambda, int index) {
        this.index = index;
        this.callback = multiLambda;
    }

    @Override
    public final Object invoke() {
        String privateLevel = "private";
        String closeFriendsLevel = "close_friends";
        String friendsLevel = "friends";
        String publicLevel = "public";
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        MultiLambda multiLambda = this.callback;
        // Index 0 gives "public", 1 gives "friends" and 2 gives "close_friends". Every other
        // index, including negatives and 3 or more, falls through to "private".
        switch (i) {
            case 0:
                multiLambda.invoke(publicLevel);
                return unit;
            case 1:
                multiLambda.invoke(friendsLevel);
                return unit;
            case 2:
                multiLambda.invoke(closeFriendsLevel);
                return unit;
            default:
                multiLambda.invoke(privateLevel);
                return unit;
        }
    }
}
