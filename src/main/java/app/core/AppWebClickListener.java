/*
 * Routes three click kinds from an AppWebActivity by caseId: 0 steps back through the WebView
 * history or closes the screen when there is no history, 1 reloads, and any other id hands the
 * current page address to UrlRouter.openExternal. The listener keeps no state of its own and reads
 * the activity's webView at click time, so it must not fire before that field is set.
 */
package app.core;

import android.view.View;
import android.webkit.WebView;

import me.velrator.friendstime.AppWebActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AppWebClickListener implements View.OnClickListener {
    public final int caseId;
    public final AppWebActivity activity;

    public AppWebClickListener(AppWebActivity appWebActivity, int n) {
        this.caseId = n;
        this.activity = appWebActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            default: {
                AppWebActivity appWebActivity = activity;
                WebView webView = appWebActivity.webView;
                // A null webView means the activity's late-initialised web view was never set; the
                // Kotlin intrinsic throws UninitializedPropertyAccessException instead of letting
                // the click go on.
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
                String string = webView.getUrl();
                // getUrl returns null before any page has loaded, and then the click does nothing.
                if (string != null) {
                    UrlRouter.openExternal(appWebActivity, string);
                }
                return;
            }
            case 1: {
                AppWebActivity appWebActivity = activity;
                appWebActivity.reload();
                return;
            }
            case 0: {
                AppWebActivity appWebActivity = activity;
                WebView webView = appWebActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
                // With an empty history the back action leaves the screen, so a press on the first
                // page acts like a system back.
                if (webView.canGoBack()) {
                    // The field is read again instead of reusing webView, and it is null-checked
                    // the same way.
                    WebView currentWebView = appWebActivity.webView;
                    if (currentWebView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                    currentWebView.goBack();
                } else {
                    appWebActivity.finish();
                }
                return;
            }
        }
    }
}
