/*
 * Builds a vertical box holding the image, a spinner and a status line, and loads the image into
 * it. load sends an OkHttp request with the bearer token and decodes the body on OkHttp's thread.
 * It then posts onLoaded to the activity's main handler, which clears the pending-call references
 * and shows either the bitmap or an error text. The call is held both here and on the activity,
 * and is cleared in either place only if it is still the same call. released blocks every later
 * load and result.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminImageSafetyActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The reported image of an image-safety case (ActionClickListener4 kind 5), loaded with the
 * session's token from api_admin_image_safety.php into view, never stored. The running load is
 * the activity's pendingTask, which onDestroy cancels. release() stops it; a late result is then
 * dropped. Tapping the image enlarges a loaded bitmap or retries a failed load. The approve action
 * (ButtonAction kind 1) reads bitmap.
 */
public final class SecureImagePreview {
    public final AdminImageSafetyActivity activity;
    public final String title;
    public final LinearLayout view;
    public final ImageView imageView;
    public final TextView statusText;
    public final ProgressBar progressView;
    public Bitmap bitmap;
    public Call pendingTask;
    public boolean released;
    public String url;

    public SecureImagePreview(int heightDp, AdminImageSafetyActivity activity, String title) {
        this.activity = activity;
        this.title = title;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 200 dp at
        // density 1.5 gives 300.5, which becomes 300 px.
        image.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (heightDp * density + 0.5f)));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setBackgroundColor(0xFF101418);
        image.setContentDescription(title);
        image.setOnClickListener(v -> onImageClick());
        this.imageView = image;
        ProgressBar progress = new ProgressBar(activity);
        this.progressView = progress;
        TextView status = new TextView(activity);
        status.setText("Bild wird geladen \u2026");
        this.statusText = status;
        box.addView(image);
        box.addView(progress, new LinearLayout.LayoutParams(-2, -2));
        box.addView(status);
        this.view = box;
    }

    /** Loads url (a path on the API host or a full URL); a released preview stays idle. */
    public final void load(String url) {
        // The url is stored before the early returns, so a retry tap can reuse it even when this
        // attempt stopped because the token was missing.
        this.url = url;
        if (this.released || url == null) {
            return;
        }
        AdminImageSafetyActivity activity = this.activity;
        String token = activity.session.getAuthToken();
        // If the token is missing or blank, no request is sent. The error text shows, and a tap
        // retries through load.
        if (token == null || StringsKt.isBlank(token)) {
            showError("Bitte melde dich erneut an.");
            return;
        }
        this.progressView.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        this.statusText.setText("Bild wird geladen \u2026");
        // Any url that starts with "http" (this covers "https" too) is used as it is. Any other
        // url is treated as a path on the API host.
        String fullUrl = url.startsWith("http") ? url : "https://social.example" + url;
        Request request = new Request.Builder().url(fullUrl).header("Authorization", "Bearer " + token).build();
        Call call = HttpClients.get(activity).newCall(request);
        // The preview's own reference lets release cancel the call and blocks retry taps. The
        // activity's reference lets the screen cancel it when it closes.
        this.pendingTask = call;
        activity.setPendingTask(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                // A cancelled call stays silent.
                if (!failed.isCanceled()) {
                    activity.mainHandler.post(() -> onLoaded(failed, null, "Keine Verbindung \u2014 tippen, um es erneut zu versuchen."));
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                // This runs on OkHttp's thread, so decoding here keeps the main thread free. Only
                // the finished bitmap or message crosses over via the handler.
                Bitmap decoded = null;
                String error = null;
                try {
                    int code = response.code();
                    // A 401 is checked first because isSuccessful is also false for it, and it
                    // needs its own sign-in message.
                    if (code == 401) {
                        error = "Bitte melde dich erneut an.";
                    } else if (!response.isSuccessful()) {
                        error = "Bild konnte nicht geladen werden.";
                    } else {
                        ResponseBody body = response.body();
                        decoded = body != null ? BitmapFactory.decodeStream(body.byteStream()) : null;
                        if (decoded == null) {
                            error = "Bild konnte nicht gelesen werden.";
                        }
                    }
                } catch (Throwable e) {
                    error = "Bild konnte nicht gelesen werden.";
                } finally {
                    // The response is closed on every path, including after a successful decode.
                    response.close();
                }
                Bitmap loaded = decoded;
                String message = error;
                activity.mainHandler.post(() -> onLoaded(done, loaded, message));
            }
        });
    }

    private void onLoaded(Call call, Bitmap loaded, String error) {
        // References are compared by identity, so one that already points to another call is left
        // alone.
        if (this.pendingTask == call) {
            this.pendingTask = null;
        }
        if (this.activity.getPendingTask() == call) {
            this.activity.setPendingTask(null);
        }
        // A late result of a released preview or a closed screen is dropped.
        if (this.released || this.activity.isFinishing() || this.activity.isDestroyed()) {
            // No view will show this bitmap, so its memory is released here.
            if (loaded != null) {
                loaded.recycle();
            }
            return;
        }
        this.progressView.setVisibility(View.GONE);
        if (loaded != null) {
            this.bitmap = loaded;
            this.imageView.setImageBitmap(loaded);
            this.statusText.setVisibility(View.GONE);
        } else {
            showError(error);
        }
    }

    private void showError(String message) {
        this.progressView.setVisibility(View.GONE);
        this.statusText.setVisibility(View.VISIBLE);
        this.statusText.setText(message);
    }

    /** Stops the load and drops the image, so nothing of it stays in memory. */
    public final void release() {
        // released is set first, so any onLoaded already posted drops its result and a later tap
        // no longer reloads.
        this.released = true;
        Call call = this.pendingTask;
        this.pendingTask = null;
        if (call != null) {
            call.cancel();
            if (this.activity.getPendingTask() == call) {
                this.activity.setPendingTask(null);
            }
        }
        // The drawable is removed before the bitmap is recycled, so the ImageView never draws a
        // recycled bitmap.
        this.imageView.setImageDrawable(null);
        Bitmap shown = this.bitmap;
        this.bitmap = null;
        // The isRecycled check keeps a second release from recycling the same bitmap again.
        if (shown != null && !shown.isRecycled()) {
            shown.recycle();
        }
    }

    private void onImageClick() {
        // A reload happens only when enlarge returns false, no load is running and the preview has
        // not been released.
        if (!CancellableTask.enlarge(this.activity, this.title, this.bitmap) && this.pendingTask == null && !this.released) {
            load(this.url);
        }
    }
}
