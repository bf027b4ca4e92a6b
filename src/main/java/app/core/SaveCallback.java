package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.velrator.friendstime.R;

/**
 * Work for a share card. Mode 0 runs on the UI thread after MomentSaver wrote the card: value is
 * the folder it went to, or null when saving failed, and a message says which. Modes 1 and 2 run
 * on their own thread: value is an image URL, the image is downloaded and handed to the builder
 * on the UI thread through MomentSaver (mode 1 the avatar, mode 2 the logo picture). A failed
 * download leaves the card as it is.
 */
public final class SaveCallback implements Runnable {
    public final ShareCardBuilder builder;
    public final String value;
    public final int mode;

    public SaveCallback(ShareCardBuilder builder, String value, int mode) {
        this.builder = builder;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Activity activity = builder.activity;
        if (mode == 0) {
            // The gallery save has ended either way, so another one may start.
            builder.savePending = false;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (value != null) {
                MessageBanner.showSuccess(activity, activity.getString(R.string.share_card_saved_to, value));
            } else {
                MessageBanner.showError(activity, activity.getString(R.string.speichern_fehlgeschlagen));
            }
            return;
        }
        Bitmap bitmap = download(value);
        if (bitmap == null) {
            return;
        }
        // MomentSaver kind 1 stores the avatar, kind 0 the logo; both rebuild the card.
        activity.runOnUiThread(new MomentSaver(builder, bitmap, mode == 1 ? 1 : 0));
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
