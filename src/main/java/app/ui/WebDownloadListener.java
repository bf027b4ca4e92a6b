/*
 * Turns a download started in the AdminWebActivity WebView into a DownloadManager request. Only
 * URLs accepted by Checks.isAllowedUrl are queued. The request carries the guessed file name, the
 * MIME type, the user agent and the WebView's cookies for that URL, so the download is made with
 * the same session. Any exception along the way is caught and shown as an error toast.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import app.core.StringUtils;

/** Hands WebView downloads of AdminWebActivity to the system DownloadManager. */
public final class WebDownloadListener implements DownloadListener {
    public final AdminWebActivity activity;

    public WebDownloadListener(AdminWebActivity act) { this.activity = act; }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Context ctx = this.activity;
        // A null URL is ignored without any message, and a disallowed URL is simply not queued.
        if (url != null) {
            try {
                int i2 = AdminWebViewActivity.clinitMarker;
                if (Checks.isAllowedUrl(url)) {
                    // The name is derived from the URL, the Content-Disposition header and the
                    // MIME type, and serves as both the title and the target file name.
                    String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                            .setTitle(fileName)
                            .setNotificationVisibility(1);
                    // Null or blank MIME types and user agents are left out of the request.
                    if (mimeType != null && !StringUtils.isBlank(mimeType)) request.setMimeType(mimeType);
                    if (userAgent != null && !StringUtils.isBlank(userAgent)) request.addRequestHeader("User-Agent", userAgent);
                    String cookie = CookieManager.getInstance().getCookie(url);
                    // DownloadManager does not use the WebView's cookie store, so the cookies are
                    // copied in as a header.
                    if (cookie != null) request.addRequestHeader("Cookie", cookie);
                    // From API 29 the file goes to the public Downloads folder; older versions use
                    // the app's own external files directory.
                    if (Build.VERSION.SDK_INT >= 29) {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    } else {
                        request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, fileName);
                    }
                    // "download" is the value of Context.DOWNLOAD_SERVICE.
                    Object systemService = ctx.getSystemService("download");
                    systemService.getClass();
                    ((DownloadManager) systemService).enqueue(request);
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Shown only on API 29 and up, where the file lands in public Downloads.
                        // The German text tells the user the file is in Downloads and asks them to
                        // delete it after sharing if it holds personal data.
                        ToastHelper.showMessage(ctx, "Datei liegt im Ordner Downloads. Enthält sie Personendaten, nach dem Teilen bitte löschen.", null, 0L, 12);
                    }
                }
            } catch (Exception e) {
                // Any exception while building or queueing the request ends here, with a generic
                // error string from resources.
                String fallback = ctx.getString(2131951720);
                fallback.getClass();
                ToastHelper.showError(ctx, fallback);
            }
        }
    }
}
