package app.core;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.Unit;

import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.R;

public final class PageDetailAction implements Action {
    public final int actionId;
    public final PageDetailActivity activity;

    public PageDetailAction(PageDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Id 0 returns a Boolean and every other id returns Unit.INSTANCE, so callers must not assume one
     * result type.
     */
    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        PageDetailActivity activity = this.activity;
        switch (actionId) {
            case 0:
                // Id 0 gives false once the activity is finishing or destroyed, true otherwise.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    z = false;
                }
                return z;
            case 1:
                // Only id 1 shows the skeleton before loadFirstPage; ids 9 and 10 reload without
                // it.
                activity.showSkeleton();
                activity.loadFirstPage();
                return unit;
            case 2:
                activity.startActivity(new Intent(activity, PageOwnerInboxActivity.class));
                return unit;
            case 3:
                activity.pickImage("cover");
                return unit;
            case 4:
                activity.pickImage("profile");
                return unit;
            case 5:
                activity.openComposer(null);
                return unit;
            case 6:
                activity.autoLoadCount = 0;
                activity.loadNextPage(true);
                return unit;
            case 7:
                activity.loadReviews();
                return unit;
            case 8:
                activity.openReviewSubmit();
                return unit;
            case 9:
                activity.loadFirstPage();
                return unit;
            case 10:
                activity.loadFirstPage();
                return unit;
            case 11:
                activity.finish();
                return unit;
            case 12:
                // Retry of the shop list (its empty state when loading failed).
                activity.loadShop();
                return unit;
            case 13:
                activity.openMarketplaceCreate();
                return unit;
            case 14:
                activity.loadQaList();
                return unit;
            default:
                // The default covers every id above 14 and any negative id.
                // The layout must contain R.id.editComment; otherwise findViewById yields null and
                // requestFocus throws.
                com.google.android.material.textfield.TextInputEditText editComment = (com.google.android.material.textfield.TextInputEditText) activity.findViewById(R.id.editComment);
                editComment.requestFocus();
                // Cancelling first keeps repeated calls from stacking scale animations.
                editComment.animate().cancel();
                Object handlerHolder = ViewEffects.handlerHolder;
                // Under reduced motion only the focus moves; the 1.02 scale over 110 ms is
                // skipped.
                if (!MotionUtils.isReducedMotion(activity)) {
                    editComment.animate().scaleX(1.02f).scaleY(1.02f).setDuration(110).withEndAction(new ActionRunnable(21, editComment)).start();
                }
                return unit;
        }
    }
}
