/*
 * Reads the HTTP response for a live-stream profile sheet on OkHttp's thread and touches no views
 * itself. The sheet's views and page details, captured at construction, are forwarded with the
 * parsed profile to a ProfileUiUpdater. An unreadable body, malformed JSON and a missing profile
 * object each end the callback without any UI change.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.IOException;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * OkHttp callback that parses the "profile" object of the response and
 * posts it to the main thread, where {@link ProfileUiUpdater} applies it.
 * Failures are ignored.
 */
public final class LiveStreamProfileCallback implements Callback {
    /**
     * All fields pass unchanged to ProfileUiUpdater; only activity is used here, for its main
     * handler.
     */
    public final LiveStreamPlayerActivity activity;
    public final SheetDialog sheet;
    public final TextView nameView;
    public final TextView statusView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final float density;
    public final ImageView avatarView;
    public final ShapeableImageView coverView;
    public final int pageIndex;
    public final String pageId;

    public LiveStreamProfileCallback(LiveStreamPlayerActivity activity,
                                  SheetDialog sheet,
                                  TextView nameView,
                                  TextView statusView,
                                  MaterialButton primaryButton,
                                  MaterialButton secondaryButton,
                                  float density,
                                  ImageView avatarView,
                                  ShapeableImageView coverView,
                                  int pageIndex,
                                  String pageId) {
        this.activity = activity;
        this.sheet = sheet;
        this.nameView = nameView;
        this.statusView = statusView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.density = density;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.pageIndex = pageIndex;
        this.pageId = pageId;
    }

    @Override
    public void onFailure(Call call, IOException e) {}

    @Override
    public void onResponse(Call call, Response response) {
        // Starts empty, so a missing body or a read error makes the JSON parse below fail and the
        // method return early.
        String body = "";
        try {
            ResponseBody rb = response.body();
            if (rb != null) body = rb.string();
        } catch (Exception ignored) {
        } finally {
            // The response is closed in every case, including after a failed read.
            response.close();
        }
        JSONObject profile;
        try {
            JSONObject j = new JSONObject(body);
            // optJSONObject gives null when "profile" is absent or not an object, which also ends
            // the callback.
            profile = j.optJSONObject("profile");
        } catch (Exception e) {
            profile = null;
        }
        if (profile == null) return;
        // View updates run on the UI thread through the handler; nothing is posted when parsing
        // fails.
        activity.mainHandler.post(
                new ProfileUiUpdater(sheet, profile, nameView, statusView,
                        activity, primaryButton, secondaryButton, density,
                        avatarView, coverView, pageIndex, pageId));
    }
}
