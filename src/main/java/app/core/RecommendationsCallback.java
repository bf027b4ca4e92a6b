/*
 * Turns a FeedBaseEntity result into a FeedResultRunnable for the activity and posts it to the
 * activity's handler, so the runnable runs on that handler's thread. invoke returns Unit right
 * after posting, before the runnable has run.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.RecommendationsActivity;

public final class RecommendationsCallback implements ValueTransform {
    public final int type;
    public final RecommendationsActivity activity;

    public RecommendationsCallback(RecommendationsActivity recommendationsActivity, int i) {
        this.type = i;
        this.activity = recommendationsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 posts the runnable with mode 0; any other type, such as 5, posts it with mode 1.
        switch (this.type) {
            case 0: {
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
                RecommendationsActivity recommendationsActivity = this.activity;
                int i = RecommendationsActivity.mode;
                recommendationsActivity.handler.post(new FeedResultRunnable(recommendationsActivity, feedBaseEntity, 0));
                return Unit.INSTANCE;
            }
            default: {
                FeedBaseEntity feedBaseEntity2 = (FeedBaseEntity) obj;
                RecommendationsActivity recommendationsActivity2 = this.activity;
                int i2 = RecommendationsActivity.mode;
                recommendationsActivity2.handler.post(new FeedResultRunnable(recommendationsActivity2, feedBaseEntity2, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
