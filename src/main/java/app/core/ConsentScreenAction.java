/*
 * Turns one fixed action code into one step on the consent gate screen. Each link button gets its
 * own instance, bound to the activity and its code.
 */
package app.core;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.PrivacyCenterActivity;

/**
 * The link buttons of the consent gate: code 0 loads the status again (the notice's Retry), 1
 * opens the privacy centre, 2 the help, 3 logs out.
 */
public final class ConsentScreenAction implements Function0<Unit> {
    public final PrivacyConsentActivity activity;
    public final int code;

    public ConsentScreenAction(PrivacyConsentActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final Unit invoke() {
        PrivacyConsentActivity act = this.activity;
        switch (code) {
            case 0:
                act.loadConsent(false);
                break;
            case 1:
                act.startActivity(new Intent(act, PrivacyCenterActivity.class));
                break;
            case 2:
                act.startActivity(new Intent(act, HelpSupportActivity.class));
                break;
            // This branch runs for every code other than 0, 1 and 2, not only for 3, so any
            // unknown code logs out.
            default:
                act.logout();
                break;
        }
        // Kotlin callers of Function0 expect a Unit result.
        return Unit.INSTANCE;
    }
}
