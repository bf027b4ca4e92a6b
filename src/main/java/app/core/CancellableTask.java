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
import me.velrator.friendstime.AdminAgeVerificationActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads one document image of an age verification request (age_verification_image.php) into
 * imageView, for the review dialog. The result goes through ApiResponseHandler 17 on the main
 * thread: a BitmapResult is shown, an ErrorResult shows its text in statusText and marks whether
 * a tap may retry. cancel() stops the load; a late result of a cancelled task is dropped there.
 * Tapping the image enlarges a loaded bitmap or retries a retryable failure.
 */
public final class CancellableTask {
    public final AdminAgeVerificationActivity activity;
    public final String title;
    public final ImageView imageView;
    public final TextView statusText;
    public final View progressView;
    public Bitmap bitmap;
    public Call pendingTask;
    public boolean cancelled;
    public boolean retryable = true;
    public String url;

    public CancellableTask(int heightDp, AdminAgeVerificationActivity activity, String title) {
        this.activity = activity;
        this.title = title;
        float density = activity.getResources().getDisplayMetrics().density;
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (heightDp * density + 0.5f)));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setBackgroundColor(0xFF101418);
        image.setContentDescription(title);
        image.setOnClickListener(v -> onImageClick());
        this.imageView = image;
        TextView status = new TextView(activity);
        status.setText("Ausweisbild wird geladen …");
        this.statusText = status;
        ProgressBar progress = new ProgressBar(activity);
        this.progressView = progress;
    }

    /** Starts loading from url (a path on the API host or a full URL); a cancelled task stays idle. */
    public final void start(String url) {
        this.url = url;
        if (this.cancelled || url == null) {
            return;
        }
        final ApiResponseHandler callback = new ApiResponseHandler(17, this);
        final AdminAgeVerificationActivity activity = this.activity;
        this.progressView.setVisibility(View.VISIBLE);
        this.statusText.setText("Ausweisbild wird geladen …");
        String token = activity.session.getAuthToken();
        if (token == null || StringsKt.isBlank(token)) {
            activity.handler.post(new ErrorReporter2(callback, 0));
            return;
        }
        String fullUrl = url.startsWith("http") ? url : "https://social.example" + url;
        Request request = new Request.Builder().url(fullUrl).header("Authorization", "Bearer " + token).build();
        Call call = HttpClients.get(activity).newCall(request);
        this.pendingTask = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                // A cancelled call stays silent.
                if (!failed.isCanceled()) {
                    activity.handler.post(() -> callback.invoke(
                            new ErrorResult(0, "Keine Verbindung — tippen, um es erneut zu versuchen.")));
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                BaseTask result;
                try {
                    int code = response.code();
                    if (code == 401) {
                        result = new ErrorResult(401, "Bitte melde dich erneut an.");
                    } else if (!response.isSuccessful()) {
                        result = new ErrorResult(code, "Bild konnte nicht geladen werden.");
                    } else {
                        ResponseBody body = response.body();
                        Bitmap decoded = body != null ? BitmapFactory.decodeStream(body.byteStream()) : null;
                        result = decoded != null ? new BitmapResult(decoded)
                                : new ErrorResult(0, "Bild konnte nicht gelesen werden.");
                    }
                } catch (Throwable e) {
                    result = new ErrorResult(0, "Bild konnte nicht gelesen werden.");
                } finally {
                    response.close();
                }
                final BaseTask posted = result;
                activity.handler.post(() -> callback.invoke(posted));
            }
        });
    }

    /** Stops the load; the bitmap stays until the task is dropped. */
    public final void cancel() {
        this.cancelled = true;
        Call call = this.pendingTask;
        this.pendingTask = null;
        if (call != null) {
            call.cancel();
        }
    }

    private void onImageClick() {
        if (!enlarge(this.activity, this.title, this.bitmap) && this.retryable && this.pendingTask == null && !this.cancelled) {
            start(this.url);
        }
    }

    /** Shows a loaded bitmap enlarged in a dialog; false when there is none (also for SecureImagePreview). */
    static boolean enlarge(android.app.Activity activity, String title, Bitmap shown) {
        if (shown == null || shown.isRecycled()) {
            return false;
        }
        ImageView large = new ImageView(activity);
        large.setImageBitmap(shown);
        large.setAdjustViewBounds(true);
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setView(large)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
