/*
 * Single dialog click listener whose mode picks one of four actions over two untyped arguments.
 * Mode 0 deletes a MoodEntry and refreshes the JournalActivity. Mode 1 marks an AtomicBoolean and
 * runs an Action. Mode 2 reports a sanitized URL to a server endpoint with the stored session
 * token. Any other mode hands a TrackSelectionView's choice to the track dialog callback. first
 * and second must match the types each mode casts them to, or onClick throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.JournalActivity;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final int mode;

    public DialogClickHandler(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                JournalActivity activity = (JournalActivity) first;
                MoodEntry mood = (MoodEntry) second;
                int i = JournalActivity.defaultMoodIndex;
                // Deletion runs before refreshEntries, so the reloaded list no longer contains the
                // entry.
                JournalStore.deleteEntry(activity, mood.id);
                activity.refreshEntries();
                break;
            case 1:
                AtomicBoolean flag = (AtomicBoolean) first;
                Action action = (Action) second;
                // The flag is set before invoke, so code run by the action already sees it as
                // true.
                flag.set(true);
                action.invoke();
                break;
            case 2:
                Context context = (Activity) first;
                String cached_url = (String) second;
                Context appContext = context.getApplicationContext();
                appContext.getClass();
                String token = null;
                try {
                    // Any failure while reading the token leaves it null, which later skips the
                    // request entirely.
                    token = new SessionStore(appContext).getAuthToken();
                } catch (Throwable throwable) {
                }
                String encoded = null;
                if (cached_url != null) {
                    String trimmed = StringsKt.trim(cached_url).toString();
                    if (trimmed != null) {
                        HttpUrl parsed = HttpUrl.Companion.parse(trimmed);
                        if (parsed != null) {
                            encoded = parsed.newBuilder().query(null).fragment(null).username("").password("").build().toString();
                        }
                    }
                }
                // Sends only when a non-blank token and a parsed URL both exist; otherwise the
                // click ends here.
                if (token != null && !StringsKt.isBlank(token) && encoded != null) {
                    try {
                        Request req = new Request.Builder().url("https://api.example/ajax/api_link_check.php").header("Authorization", "Bearer ".concat(token)).post(new FormBody.Builder().add("action", "melden").add("url", encoded).build()).build();

                        // The POST runs asynchronously and its result goes to FamilyFetchCallback
                        // kind 1 with the application context. Exceptions thrown while building or
                        // enqueuing are swallowed.
                        HttpClients.instance.getDefaultClient(appContext).newCall(req).enqueue(new FamilyFetchCallback(appContext, 1));
                    } catch (Throwable throwable) {
                    }
                }
                break;
            default:
                // The track dialog's OK button: the builder's callback gets the view's choice.
                TrackSelectionDialogBuilder.DialogCallback callback = (TrackSelectionDialogBuilder.DialogCallback) first;
                TrackSelectionView v = (TrackSelectionView) second;
                callback.onTracksSelected(v.getIsDisabled(), v.getOverrides());
                break;
        }
    }
}
