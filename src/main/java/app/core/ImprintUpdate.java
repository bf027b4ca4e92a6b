package app.core;

import android.graphics.Bitmap;

/**
 * The part of the imprint service state that an action answer carries (ImprintServiceActivity
 * merges it into its AccountStatus): the verification, the mail consent and the explicit
 * service-active flag, each null when the answer leaves it unchanged, and for file actions the
 * thumbnail of the stored file (or null).
 */
public final class ImprintUpdate {
    public final VerificationStatus verification;
    public final MailConsent consent;
    public final Boolean serviceActive;
    public final Bitmap bitmap;

    public ImprintUpdate(VerificationStatus verification, MailConsent consent, Boolean serviceActive, Bitmap bitmap) {
        this.verification = verification;
        this.consent = consent;
        this.serviceActive = serviceActive;
        this.bitmap = bitmap;
    }
}
