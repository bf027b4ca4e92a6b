/*
 * One Action class serves two insights callbacks, chosen by the variant passed in. The returned
 * value differs by branch, so a caller must know which variant it holds.
 */
package app.core;

import me.velrator.friendstime.InsightsActivity;
import kotlin.Unit;

/**
 * Callbacks of InsightsActivity: variant 0 supplies the HTTP client, the other reloads the
 * insights.
 */
public final class InsightsActionHandler implements Action {
    public final int variant;
    public final InsightsActivity activity;

    public InsightsActionHandler(InsightsActivity insightsActivity, int i) {
        this.variant = i;
        this.activity = insightsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        InsightsActivity insightsActivity = this.activity;
        switch (i) {
            case 0: {
                int flags = InsightsActivity.EMPTY_FLAGS;
                // This is the only branch whose result is not Unit: the HTTP client for this
                // activity's context.
                return HttpClients.INSTANCE.getClient(insightsActivity);
            }
            default: {
                int flags = InsightsActivity.EMPTY_FLAGS;
                // Starts a fresh load of the insights and returns Unit.
                insightsActivity.loadInsights();
                return Unit.INSTANCE;
            }
        }
    }
}
