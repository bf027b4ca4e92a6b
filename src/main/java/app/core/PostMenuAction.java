package app.core;

import android.content.Context;

import me.velrator.friendstime.R;

/**
 * Entry action of a feed post menu (FeedAdapter.showPostMenu), chosen by kind. Kind 5 runs the
 * post action that it wraps (an ActionRunnable3, e.g. copying the post's link); kind 6 is the
 * flag item of the ad menu: it confirms the report of the ad with a success banner.
 */
public final class PostMenuAction implements Action {
    public final int kind;
    public final Object target;

    public PostMenuAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 5:
                return ((ActionRunnable3) this.target).invoke();
            case 6: {
                Context context = ((FeedAdapter) this.target).context;
                MessageBanner.showSuccess(context, context.getString(R.string.ad_report_thanks));
                return UnitValue.INSTANCE;
            }
            default:
                return UnitValue.INSTANCE;
        }
    }
}
