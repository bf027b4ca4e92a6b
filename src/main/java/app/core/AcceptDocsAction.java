package app.core;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.velrator.friendstime.PrivacyConsentActivity;

/**
 * The Accept button of the consent gate: accepts the pending documents one after the other
 * (PrivacyConsentActivity.acceptConsent from index 0). The button is disabled and the resume
 * reload held back while the requests run.
 */
public final class AcceptDocsAction implements Function1<TextView, Unit> {
    public final PrivacyConsentActivity activity;
    public final List<PolicyDoc> docs;
    public final int kind;

    public AcceptDocsAction(PrivacyConsentActivity activity, List<PolicyDoc> docs, int kind) {
        this.activity = activity;
        this.docs = docs;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(TextView button) {
        PrivacyConsentActivity act = this.activity;
        // A second tap while the requests run does nothing.
        if (act.getAccepting()) {
            return Unit.INSTANCE;
        }
        act.setAccepting(true);
        button.setEnabled(false);
        button.setAlpha(0.6f);
        // The language goes with the completion step; "de" when it cannot be read.
        String language = "de";
        try {
            language = LanguageManager.getCurrentLanguage(act).code;
        } catch (Throwable ignored) {
        }
        PrivacyConsentActivity.acceptConsent(0, button, new ConsentStatusClient(act.getUserId()), language,
                new ArrayList<>(docs), act);
        return Unit.INSTANCE;
    }
}
