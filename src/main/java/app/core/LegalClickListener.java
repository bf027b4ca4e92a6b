/*
 * Click handler for the legal screen; its mode t picks the action. Mode 0 closes the activity, and
 * any other value runs the activity's consent check.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LegalActivity;

public final class LegalClickListener implements View.OnClickListener {
    public final int t;
    public final LegalActivity activity;

    public LegalClickListener(LegalActivity legalActivity, int i) {
        this.t = i;
        this.activity = legalActivity;
    }

    @Override
    public final void onClick(View view0) {
        switch (t) {
            case 0:
                int i = LegalActivity.DEFAULT_MODE;
                this.activity.finish();
                break;
            default:
                int i2 = LegalActivity.DEFAULT_MODE;
                this.activity.checkConsent();
                break;
        }
    }
}
