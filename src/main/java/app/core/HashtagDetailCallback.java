/*
 * Relays results for the hashtag detail screen onto the activity's mainHandler. Each mode casts
 * the incoming value to the type it expects, posts a task built from it, and returns
 * UnitValue.INSTANCE at once without waiting for that task to run.
 */
package app.core;

import ft.ChatRunnable;
import java.util.List;

import me.velrator.friendstime.HashtagDetailActivity;

public final class HashtagDetailCallback implements ValueTransform {

    /**
     * 0 and 1 take a List, 2 takes a HashtagDetail, and any other value takes a Boolean.
     */
    public final int mode;
    public final HashtagDetailActivity activity;

    public HashtagDetailCallback(HashtagDetailActivity hashtagDetailActivity, int i) {
        this.mode = i;
        this.activity = hashtagDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        HashtagDetailActivity hashtagDetailActivity = this.activity;
        switch (i) {
            case 0:
                // The mode is forwarded to HashtagChipsTask, so the two list modes differ only in
                // that argument.
                List list = (List) obj;
                hashtagDetailActivity.mainHandler.post(new HashtagChipsTask(hashtagDetailActivity, list, 0));
                return unitValue;
            case 1:
                List list2 = (List) obj;
                hashtagDetailActivity.mainHandler.post(new HashtagChipsTask(hashtagDetailActivity, list2, 1));
                return unitValue;
            case 2:
                HashtagDetail hashtagResponse = (HashtagDetail) obj;
                hashtagDetailActivity.mainHandler.post(new ft.ChatRunnable(hashtagDetailActivity, hashtagResponse, 0));
                return unitValue;
            default:
                // Unboxing throws NullPointerException on null and the cast throws
                // ClassCastException on other types, both before anything is posted.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                hashtagDetailActivity.mainHandler.post(new DispatchTask3(15, (Object) hashtagDetailActivity, booleanValue));
                return unitValue;
        }
    }
}
