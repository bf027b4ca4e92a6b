/*
 * Runs one of four actions for the privacy consent screen, chosen by caseIndex. Index 0 reloads
 * consent with false, 1 opens the help and FAQ screen, 2 opens the legal screen, and any other
 * index logs the user out. Each path returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;
import android.content.Intent;

import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.PrivacyConsentActivity;

public final class PrivacyConsentAction implements Action {
    public final int caseIndex;
    public final PrivacyConsentActivity activity;

    public PrivacyConsentAction(PrivacyConsentActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        PrivacyConsentActivity privacyConsentActivity = this.activity;
        switch (caseIndex) {
            case 0:
                boolean active = PrivacyConsentActivity.gateActive;
                privacyConsentActivity.loadConsent(false);
                return Unit.INSTANCE;
            case 1:
                boolean active2 = PrivacyConsentActivity.gateActive;
                Intent intent = new Intent(privacyConsentActivity, HelpFaqActivity.class);
                // Any Throwable from startActivity, such as a missing activity declaration, is
                // swallowed, so a failed launch leaves the user on this screen with no message.
                try {
                    privacyConsentActivity.startActivity(intent);
                } catch (Throwable th) {
                }
                return Unit.INSTANCE;
            case 2:
                boolean active3 = PrivacyConsentActivity.gateActive;
                Intent intent2 = new Intent(privacyConsentActivity, LegalActivity.class);
                // Same swallowing rule as the help launch: a failure to open the legal screen is
                // silent.
                try {
                    privacyConsentActivity.startActivity(intent2);
                } catch (Throwable th2) {
                }
                return Unit.INSTANCE;
            default:
                boolean active4 = PrivacyConsentActivity.gateActive;
                // Any caseIndex other than 0, 1 or 2 lands here, so an unexpected index logs the
                // user out.
                privacyConsentActivity.logout();
                return Unit.INSTANCE;
        }
    }
}
