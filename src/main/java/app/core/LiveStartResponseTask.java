/*
 * Applies a live stream server response to LiveStartActivity, with mode choosing between two
 * flows. Mode 0 handles the start response: it ends the loading state, then on success stores the
 * stream id and shows the stream URL and key panel, and on failure shows the server message. Any
 * other mode handles a request whose success finishes the activity, and shows errors only while
 * the activity is still alive. It changes views, which Android allows only on the UI thread.
 */
package app.core;


import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.LiveStartActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStartResponseTask implements Runnable {
    public final LiveStartActivity activity;
    public final int mode;
    public final JSONObject response;

    public LiveStartResponseTask(LiveStartActivity activity, JSONObject response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        String string;
        String string2;
        switch (mode) {
            case 0: {
                View view = activity.progressBar;
                if (view == null) {
                    // Kotlin's Intrinsics call always throws a lateinit error naming the property,
                    // so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                // The progress bar is hidden and the start button re-enabled before the result is
                // checked, so both outcomes leave the screen usable.
                view.setVisibility(View.GONE);
                View view2 = activity.startBtn;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("startBtn");
                    throw null;
                }
                view2.setEnabled(true);
                JSONObject jSONObject = response;
                LiveStartActivity liveStartActivity = activity;
                if (jSONObject.optBoolean("success")) {
                    // optInt yields 0 when stream_id is absent.
                    liveStartActivity.mediaType = jSONObject.optInt("stream_id");
                    TextView textView = liveStartActivity.statusView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusView");
                        throw null;
                    }
                    textView.setText(liveStartActivity.streamUrl);
                    // keyVisible is set to false before updateStreamKeyView runs, so that refresh
                    // sees it as false.
                    liveStartActivity.keyVisible = false;
                    liveStartActivity.updateStreamKeyView();
                    View view3 = liveStartActivity.optionsLayout;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionsLayout");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    View view4 = liveStartActivity.streamKeyLayout;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("streamKeyLayout");
                        throw null;
                    }
                    view4.setVisibility(View.VISIBLE);
                    MessageBanner.showSuccess(liveStartActivity, liveStartActivity.getString(2131958994));
                } else {
                    // If the response has no message field, a fixed resource string is shown
                    // instead.
                    MessageBanner.showError(liveStartActivity, jSONObject.optString("message", liveStartActivity.getString(2131962245)));
                }
                return;
            }
            default:
                LiveStartActivity liveStartActivity2 = activity;
                // Nothing is shown once the activity is finishing or destroyed.
                if (!liveStartActivity2.isFinishing() && !liveStartActivity2.isDestroyed()) {
                    JSONObject jSONObject2 = response;
                    // A null response is handled as a failure.
                    if (jSONObject2 != null && jSONObject2.optBoolean("success")) {
                        MessageBanner.showSuccess(liveStartActivity2, liveStartActivity2.getString(2131958995));
                        liveStartActivity2.finish();
                        return;
                    }
                    if (response != null) {
                        // A blank or absent message falls back to a fixed resource string. For
                        // example, a message of only spaces shows the fallback, while any other
                        // text is shown as it is.
                        String optString = response.optString("message", "");
                        if (optString != null) {
                            string2 = !StringTools.isBlank(optString) ? optString : null;
                            if (string2 == null) {
                                string2 = liveStartActivity2.getString(2131958990);
                                string2.getClass();
                            }
                            string = string2;
                        } else {
                            string = liveStartActivity2.getString(2131958990);
                            string.getClass();
                        }
                    } else {
                        string = liveStartActivity2.getString(2131958990);
                        string.getClass();
                    }
                    MessageBanner.showError(liveStartActivity2, string);
                    return;
                }
                return;
        }
    }
}
