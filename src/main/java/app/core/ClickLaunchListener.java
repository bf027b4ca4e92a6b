/*
 * Click handler for a compose send button. It asks loader for a ComposeRequest, and if it gets one
 * it disables and dims the button and prepares two result paths: a lambda for the server's reply
 * and a UiUpdateCallback. Then it reads the stored user id and runs a RunnableWithCallbackActivity
 * on the MomentE2EE executor with all of these. A missing request leaves the button untouched.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class ClickLaunchListener implements View.OnClickListener {

    public final Action loader;
    public final TextView button;
    public final Activity activity;
    public final TaggedHolder pageRef;
    public final String value;
    public final int limit;
    public final int count;
    public final MomentsApi client;
    public final ChatActionHandler settings;

    public ClickLaunchListener(final Action loader, final TextView button, final Activity activity, final TaggedHolder pageRef, final String value, final int limit, final int count, final MomentsApi client, final ChatActionHandler settings) {

        this.loader = loader;
        this.button = button;
        this.activity = activity;
        this.pageRef = pageRef;
        this.value = value;
        this.limit = limit;
        this.count = count;
        this.client = client;
        this.settings = settings;

    }

    @Override
    public final void onClick(final View view) {

        final Action loader = this.loader;
        ComposeRequest sessionData = null;

        try {

            // Any exception from the loader is swallowed and treated like a null request, so the
            // click is ignored.
            sessionData = (ComposeRequest) loader.invoke();

        } catch (Throwable ignored) {}

        if (sessionData != null) {

            final TextView button = this.button;
            int userId = 0;

            // The button is disabled before the background work starts, so repeated taps cannot
            // start more sends. The callback enables it again on failure.
            button.setEnabled(false);
            button.setAlpha(0.6f);

            final Activity activity = this.activity;
            final TaggedHolder pageRef = this.pageRef;
            final ChatActionHandler settings = this.settings;
            // The server's answer (moment, error code, message), handled on the UI thread as
            // UiUpdateRunnable handles the unencrypted send: a moment closes the sheet and goes to
            // the settings handler; otherwise the button is enabled again and the error shown.
            final TripleCallback callback = (moment, code, message) -> {
                activity.runOnUiThread(() -> {
                    // The reply can arrive after the activity has closed. In that case its views
                    // and dialog are left alone.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (moment != null) {
                        pageRef.dismissDialog();
                        settings.invoke(moment);
                        return;
                    }
                    button.setEnabled(true);
                    button.setAlpha(1.0f);
                    // A non-blank message wins over the code. For example, a message of "" and a
                    // code of "timeout" shows "timeout". When both are null, a string resource is
                    // shown instead.
                    String error = message != null && !StringUtils.isBlank((String) message) ? (String) message : (String) code;
                    MessageBanner.showError(activity, error != null ? error : activity.getString(2131962245));
                });
                return UnitValue.INSTANCE;
            };
            final UiUpdateCallback request = new UiUpdateCallback(this.limit, this.count, activity, button, this.settings, this.client, this.pageRef, sessionData, this.value);

            try {

                // userId stays 0 when the session store cannot be read, because the exception is
                // swallowed.
                userId = new SessionStore(Objects.requireNonNull(activity.getApplicationContext())).getUserId();

            } catch (Throwable ignored) {}

            MomentE2EE.executor().execute(new RunnableWithCallbackActivity(userId, this.count, this.limit, activity, callback, request, this.client, sessionData, this.value));

        }

    }

}
