/*
 * Handles a URL, key and error result for starting a live stream. If the activity is finishing or
 * destroyed, the result is ignored. A missing URL or key hides the loader, re-enables the start
 * button and shows an error. Otherwise the URL and key are stored on the activity, and a form with
 * the stream's title, description, category and mature flag is posted to the live API's start
 * action. The response goes to LiveStartCallback2.
 */
package app.core;

import android.view.View;

import app.core.TripleParamFunction;

import me.velrator.friendstime.LiveStartActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStartCallback implements TripleParamFunction {
    public final LiveStartActivity activity;
    public final String token;
    public final String title;
    public final String description;
    public final String category;
    public final boolean isMature;

    public LiveStartCallback(LiveStartActivity activity, String token, String title, String desc, String category, boolean mature) {
        this.activity = activity;
        this.token = token;
        this.title = title;
        this.description = desc;
        this.category = category;
        isMature = mature;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        String url = (String) first;
        String key = (String) second;
        String err = (String) third;
        LiveStartActivity owner = activity;
        // Skipping all UI work once the activity is finishing or destroyed keeps this callback
        // away from the views of a closed screen.
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            if (url == null || key == null) {
                View it = owner.progressBar;
                if (it == null) { Intrinsics.throwUninitializedPropertyAccessException("loader"); throw null; }
                it.setVisibility(View.GONE);
                View startBtn = owner.startBtn;
                if (startBtn == null) { Intrinsics.throwUninitializedPropertyAccessException("startBtn"); throw null; }
                startBtn.setEnabled(true);
                // A null error falls back to a string resource, so the banner always has text.
                if (err == null) { err = owner.getString(2131965513); err.getClass(); }
                MessageBanner.showError(owner, err);
            } else {
                owner.streamUrl = AppHelpers4.rewriteTurnUrl(url);
                owner.streamKey = key;
                OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(owner);
                // The form is sent with the session token as a Bearer Authorization header, and
                // the mature flag is encoded as "1" or "0".
                FormBody body = DrawableFactory.formBuilder(null, 1, null, "title", title)
                        .add("description", description)
                        .add("category", category)
                        .add("is_mature", isMature ? "1" : "0").build();
                Request.Builder rb = StringBuilders.newRequestBuilder("https://app.example/ajax/api_live.php?action=start");
                Request req = DrawableFactory.authorizedRequest("Bearer ", token, rb, "Authorization", body);
                // enqueue runs the call asynchronously, so this method returns before the server
                // answers.
                client.newCall(req).enqueue(new LiveStartCallback2(owner, 0));
            }
            return UnitValue.INSTANCE;
        } else {
            return UnitValue.INSTANCE;
        }
    }
}
