/*
 * Click handler for a consent-gate button that calls the activity's decline method and then
 * returns Unit to the Kotlin caller.
 */
package app.core;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.velrator.friendstime.PrivacyConsentActivity;

/** The Decline button of the consent gate: closes the gate (see PrivacyConsentActivity.decline). */
public final class DeclineAction implements Function1<TextView, Unit> {
    public final PrivacyConsentActivity activity;
    public final int kind;

    public DeclineAction(PrivacyConsentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(TextView button) {
        // The button argument is not read; the activity alone decides what declining does.
        activity.decline();
        return Unit.INSTANCE;
    }
}
