/*
 * Two-argument callback that receives a Boolean and a String and posts a `FollowResultRunnable`
 * carrying both to the activity's `mainHandler`. `kind` 0 passes 0 to the runnable, and every
 * other kind passes 1.
 */
package app.core;

import me.velrator.friendstime.HashtagDetailActivity;

public final class HashtagStateNotifier implements ResultCallback4 {
    public final int kind;
    public final HashtagDetailActivity activity;

    public HashtagStateNotifier(HashtagDetailActivity hashtagDetailActivity, int i) {
        this.kind = i;
        this.activity = hashtagDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        HashtagDetailActivity hashtagDetailActivity = this.activity;
        // The first argument must be a non-null Boolean, or the unboxing throws.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        switch (i) {
            case 0:
                // Posted rather than run directly, so the result is applied on the handler's
                // thread.
                hashtagDetailActivity.mainHandler.post(new FollowResultRunnable(hashtagDetailActivity, str, booleanValue, 0));
                return unitValue;
            default:
                hashtagDetailActivity.mainHandler.post(new FollowResultRunnable(hashtagDetailActivity, str, booleanValue, 1));
                return unitValue;
        }
    }
}
