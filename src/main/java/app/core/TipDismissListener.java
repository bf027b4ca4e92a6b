/*
 * Handles the close tap on one of three tips, chosen by the action fixed at construction. Each
 * branch tries haptic feedback, records the dismissal, detaches the tip view and clears the
 * matching reference on the WhatsNewTipLoader.
 */
package app.core;

import android.view.View;

public final class TipDismissListener implements View.OnClickListener {

    public final int action;
    public final WhatsNewTipLoader tipHost;
    public final View tipView;

    public TipDismissListener(WhatsNewTipLoader tipHost, View tipView, int action) {
        this.action = action;
        this.tipHost = tipHost;
        this.tipView = tipView;
    }

    @Override
    public final void onClick(View view) {
        WhatsNewTipLoader whatsNewTipLoader = this.tipHost;
        View tip = this.tipView;
        switch (action) {
            case 0:
                try {
                    // Haptic failures are ignored, so the dismissal still runs.
                    view.performHapticFeedback(1);
                } catch (Throwable unused) {
                }
                // Records 1338 under whatsnew_last_seen_version_code and sets the static
                // tutorialPaused flag.
                FtueTutorial.getPrefs(whatsNewTipLoader.context).edit().putInt("whatsnew_last_seen_version_code", 1338).apply();
                FtueTutorial.tutorialPaused = true;
                WhatsNewTipLoader.detachView(tip);
                whatsNewTipLoader.whatsNewView = null;
                return;
            case 1:
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable unused2) {
                }
                // Saves today's date string, and apply writes it asynchronously, so the click is
                // not blocked.
                FtueTutorial.getPrefs(whatsNewTipLoader.context).edit().putString("tip_dismissed_date", FtueTutorial.todayDateString()).apply();
                WhatsNewTipLoader.detachView(tip);
                // Nulling the host's field after detaching drops its reference to the removed
                // view.
                whatsNewTipLoader.tipView = null;
                return;
            default:
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable unused3) {
                }
                // Any action other than 0 or 1 sets tutorialActive and clears anchorView.
                FtueTutorial.tutorialActive = true;
                WhatsNewTipLoader.detachView(tip);
                whatsNewTipLoader.anchorView = null;
                return;
        }
    }
}
