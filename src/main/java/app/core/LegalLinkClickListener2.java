/*
 * Maps a fixed kind to a legal document key and its localized title from the login activity, then
 * hands both to the launcher on click.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LoginActivity;

/** Opens one of the legal documents from the login screen through {@link #callback}. */
public final class LegalLinkClickListener2 implements View.OnClickListener {
    public final int kind; // 0=privacy, 1=imprint, other=terms
    public final LegalDocLauncher callback;
    public final LoginActivity activity;

    public LegalLinkClickListener2(LegalDocLauncher launcher, LoginActivity activity, int kind) {
        this.kind = kind;
        this.callback = launcher;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                String string = activity.getString(2131951712);
                string.getClass();
                // getClass is only a null check on the looked-up title; every branch passes an
                // empty third argument.
                callback.invoke("datenschutz", string, "");
                return;
            }
            case 1: {
                String string2 = activity.getString(2131951740);
                string2.getClass();
                callback.invoke("impressum", string2, "");
                return;
            }
            default: {
                String string3 = activity.getString(2131951696);
                string3.getClass();
                callback.invoke("terms", string3, "");
                return;
            }
        }
    }
}
