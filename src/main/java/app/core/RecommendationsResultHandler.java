/*
 * Passes a FeedBaseEntity result on to a RecommendationsActivity by posting an ActionResultTask on
 * the activity's handler, together with the loading indicator. Mode 0 builds the task with kind 1
 * and any other mode builds it with kind 0; that kind is the only difference between modes. invoke
 * always returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.RecommendationsActivity;

public final class RecommendationsResultHandler implements ValueTransform {
    public final int mode;
    public final RecommendationsActivity activity;
    public final LoadingIndicator callback;

    public RecommendationsResultHandler(RecommendationsActivity recommendationsActivity, LoadingIndicator loadingIndicator, int i) {
        this.mode = i;
        this.activity = recommendationsActivity;
        this.callback = loadingIndicator;
    }

    @Override
    public final Object invoke(Object obj) {
        LoadingIndicator loadingIndicator = this.callback;
        RecommendationsActivity recommendationsActivity2 = this.activity;
        FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                // A null entity throws NullPointerException here, before anything is posted to the
                // handler.
                feedBaseEntity.getClass();
                recommendationsActivity2.handler.post(new ActionResultTask(recommendationsActivity2, loadingIndicator, feedBaseEntity, 1));
                return unitValue;
            default:
                feedBaseEntity.getClass();
                recommendationsActivity2.handler.post(new ActionResultTask(recommendationsActivity2, loadingIndicator, feedBaseEntity, 0));
                return unitValue;
        }
    }
}
