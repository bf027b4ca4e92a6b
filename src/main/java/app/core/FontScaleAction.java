/*
 * Runs one of two checks on a view, chosen by the constructor's int. Action 0 returns
 * MotionUtils.isReducedMotion for the view's context. Any other value applies readable spacing to
 * the view tree when the user preference for it is on, then returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class FontScaleAction implements Action {

    public final int action;
    public final View view;

    public FontScaleAction(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                Context context = view.getContext();
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                return MotionUtils.isReducedMotion(context);
            default:
                try {
                    Context context2 = view.getContext();
                    // The preference defaults to false, so without a saved choice nothing changes,
                    // and any error while reading it or applying the spacing is ignored.
                    if (context2.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).getBoolean("a11y_readable_font", false)) {
                        TextSpacingHelper.applyReadableTree(view);
                    }
                } catch (Throwable th) {
                      // Ignore
                }

                break;
        }
        return UnitValue.INSTANCE;
    }
}
