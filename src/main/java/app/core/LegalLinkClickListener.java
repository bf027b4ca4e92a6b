package app.core;

import android.view.View;

import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.R;

/**
 * The legal links of the cookie consent dialog on the login screen: kind 0 opens the imprint,
 * 1 the privacy policy, any other kind the cookie policy.
 */
public final class LegalLinkClickListener implements View.OnClickListener {
    public final LegalDocLauncher launcher;
    public final LoginActivity activity;
    public final int kind;

    public LegalLinkClickListener(LegalDocLauncher launcher, LoginActivity activity, int kind) {
        this.launcher = launcher;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                launcher.invoke("impressum", activity.getString(R.string.legal_impressum), "");
                return;
            case 1:
                launcher.invoke("datenschutz", activity.getString(R.string.menu_website_datenschutz), "");
                return;
            default:
                // Title resource of the cookie policy, as LegalUtils maps the slug.
                launcher.invoke("cookie_policy", activity.getString(2131963173), "");
        }
    }
}
