/*
 * Routes clicks for an IdeasActivity based on the code given at construction: code 0 closes the
 * activity, and any other code animates the pressed view before opening the create dialog.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.IdeasActivity;

public final class IdeasClickListener implements View.OnClickListener {
    public final int field;
    public final IdeasActivity obj;

    public IdeasClickListener(IdeasActivity ideasActivity, int i) {
        this.field = i;
        this.obj = ideasActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.field;
        IdeasActivity obj2 = this.obj;
        // Any value other than 0 falls to the default branch, so one listener class serves both
        // buttons.
        switch (i) {
            case 0:
                IdeasActivity ideasActivity = obj2;
                ideasActivity.finish();
                return;
            default:
                IdeasActivity ideasActivity2 = obj2;
                ViewUtils.animatePress(view);
                ideasActivity2.showCreateDialog();
                return;
        }
    }
}
