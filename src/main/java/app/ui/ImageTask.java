/*
 * Runnable with three behaviours picked by mode, all acting on a PhotoController and a URL. Mode 0
 * starts an image load through AppExecutors.loadImage for a non-blank URL, or shows no bitmap when
 * the URL is null or blank. Mode 1 clears the owner's busy flag and shows either a fixed message
 * or one built from the URL. Any other mode downloads the URL synchronously with OkHttp, decodes
 * the body into a bitmap and posts an Update to the UI thread only when decoding gave a bitmap.
 */
package app.ui;
import app.core.AppHelpers2;


import app.core.HttpClientProvider;
import android.app.Activity;
import android.graphics.Bitmap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ft.DialogHelper;
import app.core.StringUtils;
import app.core.Closeables;

public final class ImageTask implements Runnable {
    public final int mode;
    public final PhotoController owner;
    public final String url;

    public ImageTask(PhotoController owner, String url, int mode){
        this.mode = mode;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PhotoController owner = this.owner;
        String url = this.url;

        switch(mode) {
            case 0:
                Activity activity = owner.activity;
                // Modes 0 and 1 both stop when the activity is finishing or destroyed, so no load
                // or toast targets a dead activity.
                if(activity.isFinishing() || activity.isDestroyed()) {return;}
                if(url != null && !StringUtils.isBlank(url)) {
                    AppExecutors.loadImage(activity, url, new PhotoLoadCallback(owner, 0));
                    break;
                } else {
                    owner.showBitmap(null);

                    return;
                }

            case 1:
                // busy is cleared before the activity check, so it resets even when the activity
                // is gone.
                owner.busy = false;
                Activity activity2 = owner.activity;

                if(activity2.isFinishing() || activity2.isDestroyed()) {return;}
                if(url == null) {
                    AppHelpers2.showMessage(activity2, 2131960778, activity2);
                } else {
                    String string = activity2.getString(2131960779, url);
                    string.getClass();

                    ToastHelper.showInfo(activity2, string);
                }

                return;
            default:
                Activity hostActivity = owner.activity;

                Bitmap bitmap = null;

                // Any failure leaves the bitmap null; the response is always closed.
                try {
                    Request request = new Request.Builder().url(url).get().build();
                    // execute() blocks until the response arrives, so this branch has to run off
                    // the main thread.
                    Response response = HttpClientProvider.INSTANCE.client(hostActivity.getApplicationContext()).newCall(request).execute();
                    Bitmap decoded;
                    try {
                        if(response.isSuccessful()) {
                            ResponseBody body = response.body();
                            byte[] bytes = body == null ? null : body.bytes();

                            // A non-success status, a missing body and an empty body all leave
                            // decoded null.
                            decoded = bytes == null || bytes.length == 0 ? null : DimensionUtils.decodeBitmap(bytes);
                        } else {
                            decoded = null;
                        }
                    } catch(Throwable thrown) {
                        Closeables.closeFinally(response, thrown);
                        throw thrown;
                    }
                    response.close();
                    bitmap = decoded;
                } catch(Throwable ignored) {}

                // A null bitmap, whether from a failure or an empty result, posts nothing, so the
                // UI keeps whatever it already showed.
                if(bitmap != null) {
                    hostActivity.runOnUiThread(new Update(owner, bitmap, 6));
                }
        }
    }
}
