/*
 * Click listener that starts ExpertApplyActivity from the clicked view's context. The mode 0
 * branch and the default branch for every other mode run the same steps, so mode does not change
 * what a click does.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ExpertApplyActivity;

public final class ExpertApplyClickListener implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick; each value leads to the same launch.
     */
    public final int mode;
    public final ft.ListUpdater2 holder;

    public ExpertApplyClickListener(ft.ListUpdater2 profileExtrasBinder, int mode) {
        this.mode = mode;
        this.holder = profileExtrasBinder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                boolean bool = ExpertApplyActivity.sActive;
                Context context = view.getContext();
                // Any Throwable from startActivity is caught and dropped, so a failed launch
                // leaves the click with no effect and no error shown.
                try {
                    context.startActivity(new Intent(context, ExpertApplyActivity.class));
                } catch (Throwable ignored) {
                }
                break;
            }
            default: {
                boolean bool = ExpertApplyActivity.sActive;
                Context context = view.getContext();
                try {
                    context.startActivity(new Intent(context, ExpertApplyActivity.class));
                } catch (Throwable ignored) {
                }
                break;
            }
        }
    }
}
