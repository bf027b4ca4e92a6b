/*
 * Handles two events for SoundLibraryActivity: a picked Uri returned as an activity result, and a
 * swipe-to-refresh. For a non-null Uri it reads an auth token from the activity's session and
 * returns silently if there is none. Otherwise it shows a banner and starts a new thread running
 * TaskRunnable9 with the activity, Uri and token. A null result does nothing. A refresh reloads
 * preferences through the activity's loadPrefs.
 */
package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.SoundLibraryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SoundLibraryCallbacks implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final SoundLibraryActivity activity;

    public SoundLibraryCallbacks(SoundLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        if (uri != null) {
            SoundLibraryActivity activity = this.activity;
            SessionManager session = activity.session;
            String token;
            if (session == null) {
                // Reading the session before it is set throws
                // UninitializedPropertyAccessException, so the result must not arrive before the
                // activity sets session.
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            }

            token = session.getAuthToken();
            if (token == null) {
                return;
            }

            String message = activity.getString(2131957100);
            MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
            (new Thread(new TaskRunnable9(activity, uri, token, 26))).start();
        } else {
            int defaultMode = SoundLibraryActivity.DEFAULT_MODE;
        }

    }

    @Override
    public void onRefresh() {
        int defaultMode = SoundLibraryActivity.DEFAULT_MODE;
        this.activity.loadPrefs();
    }
}
