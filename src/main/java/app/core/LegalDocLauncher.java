/*
 * Opens LegalDocActivity from the login screen for a legal document named by a slug. The generic
 * three-argument invoke casts its arguments to String and delegates to the typed overload. That
 * overload requires all three to be non-null, puts slug, title, icon and a web URL built from the
 * slug into the intent, and starts the activity. Both switch branches run the same steps, so kind
 * does not change the outcome.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LoginActivity;

public final class LegalDocLauncher
        implements TripleParamFunction {

    public final LoginActivity loginActivity;
    public final int kind;

    public LegalDocLauncher(LoginActivity loginActivity, int kind) {
        this.kind = kind;this.loginActivity = loginActivity;
    }

    @Override
    public Object invoke(Object slug, Object title, Object iconEmoji) {
        // A non-String argument throws ClassCastException here, before any intent is built.
        return invoke((String) slug, (String) title, (String) iconEmoji);
    }

    public UnitValue invoke(String slug,
                            String title,
                            String iconEmoji
    ) {

        switch (kind) {
            case 0: {
                                // getClass() on each argument throws NullPointerException for
                                // null, so a missing slug, title or icon stops the launch before
                                // startActivity.
                                slug.getClass();
                title.getClass();
                iconEmoji.getClass();

                Intent intent =
                        new Intent(
                                loginActivity,
                                LegalDocActivity.class
                        );

                intent.putExtra("slug", slug);
                intent.putExtra("title", title);
                intent.putExtra("icon", iconEmoji);
                // The web URL is built from the slug alone: slug terms gives a URL ending in
                // /legal/terms.php.
                intent.putExtra(
                        "web_url",
                        "https://app.example/legal/" + slug + ".php"
                );

                loginActivity.startActivity(
                        intent
                );

                return UnitValue.INSTANCE;
            }

            default: {
                slug.getClass();
                title.getClass();
                iconEmoji.getClass();

                Intent intent =
                        new Intent(
                                loginActivity,
                                LegalDocActivity.class
                        );

                intent.putExtra("slug", slug);
                intent.putExtra("title", title);
                intent.putExtra("icon", iconEmoji);
                intent.putExtra(
                        "web_url",
                        "https://app.example/legal/" + slug + ".php"
                );

                loginActivity.startActivity(
                        intent
                );

                return UnitValue.INSTANCE;
            }
        }
    }
}
