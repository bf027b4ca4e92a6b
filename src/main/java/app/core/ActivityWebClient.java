/*
 * One WebViewClient serves four screens, chosen by kind: 0 drives an AdminWebActivity, 1 an
 * AdminWebViewActivity, 2 an AppWebActivity, and any other value a WatchPartyActivity. Each branch
 * casts host to its class. Page start shows the host's progress view and page finish hides it. For
 * kind 2, reloadPending is cleared on start, set by main-frame failures, and read on finish to
 * decide whether the error state stays and whether a pending settings tab is opened. Every
 * intercepted request is first offered to WebSecurity.blockedResponse. Depending on kind,
 * navigation is sent to an external app, kept in the WebView, or refused.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.WatchPartyActivity;
import app.ui.Checks;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityWebClient extends WebViewClient {
    /**
     * Selects the branch in every callback; it must match the concrete class of host, because the
     * branches cast host and a mismatch ends in ClassCastException.
     */
    public final int kind;
    public final ActionHost host;

    public ActivityWebClient(ActionHost themedActivity, int i) {
        this.kind = i;
        this.host = themedActivity;
    }

    @Override
    public void onPageStarted(WebView view, String str, Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                View view2 = ((AdminWebActivity) this.host).progress;
                if (view2 == null) {
                    // Kotlin's lateinit guard throws when the progress view was never assigned, so
                    // the throw null after it is never reached; the same pattern repeats below.
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                return;
            case 1:
                View view3 = ((AdminWebViewActivity) this.host).progressBar;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view3.setVisibility(View.VISIBLE);
                return;
            case 2:
                AppWebActivity mainActivity = (AppWebActivity) this.host;
                // Cleared at every start, so only an error reported during this load keeps the
                // error state when onPageFinished runs.
                mainActivity.reloadPending = false;
                View progressBar = mainActivity.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                progressBar.setVisibility(View.VISIBLE);
                return;
            default:
                super.onPageStarted(view, str, bitmap);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.kind) {
            case 2:
                // Only failures of the main document count; a failed image or script leaves the
                // page as it is, and a null request is ignored.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    AppWebActivity mainActivity = (AppWebActivity) this.host;
                    mainActivity.reloadPending = true;
                    AppWebActivity.Companion.showErrorState(mainActivity);
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.kind) {
            case 2:
                // Only main-frame server errors trigger the error state: a 503 does, while a 404
                // or any other 4xx page is shown as the server sent it. A null response counts as
                // status 0 and is ignored.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame() && (webResourceResponse != null ? webResourceResponse.getStatusCode() : 0) >= 500) {
                    AppWebActivity mainActivity = (AppWebActivity) this.host;
                    mainActivity.reloadPending = true;
                    AppWebActivity.Companion.showErrorState(mainActivity);
                }
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.kind) {
            case 0:
                Activity adminActivity = (AdminWebActivity) this.host;
                // Returning true tells the WebView the lost renderer was handled, so the app
                // process is not killed. The host is finished and must be reopened; the warning is
                // shown only while the activity is still alive.
                if (!adminActivity.isFinishing() && !adminActivity.isDestroyed()) {
                    MessageBanner.showWarning(adminActivity, "Die Seite wurde beendet (zu wenig Speicher). Bitte erneut öffnen.");
                    adminActivity.finish();
                    return true;
                }
                return true;
            case 1:
                Activity adminViewActivity = (AdminWebViewActivity) this.host;
                if (!adminViewActivity.isFinishing() && !adminViewActivity.isDestroyed()) {
                    MessageBanner.showWarning(adminViewActivity, "Die Seite wurde beendet (zu wenig Speicher). Bitte erneut öffnen.");
                    adminViewActivity.finish();
                    return true;
                }
                return true;
            default:
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.kind) {
            case 0: {
                boolean enabled = WebSecurity.enabled;
                // A non-null response from WebSecurity replaces the network load, and null lets
                // the platform fetch normally. The three screen kinds pass false; only the default
                // kind passes true.
                WebResourceResponse otherTargetBlockedResponse = WebSecurity.blockedResponse(webResourceRequest, false);
                if (otherTargetBlockedResponse != null) {
                    return otherTargetBlockedResponse;
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            case 1: {
                boolean enabled = WebSecurity.enabled;
                WebResourceResponse otherTargetBlockedResponse2 = WebSecurity.blockedResponse(webResourceRequest, false);
                if (otherTargetBlockedResponse2 != null) {
                    return otherTargetBlockedResponse2;
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            case 2: {
                boolean enabled = WebSecurity.enabled;
                WebResourceResponse otherTargetBlockedResponse3 = WebSecurity.blockedResponse(webResourceRequest, false);
                if (otherTargetBlockedResponse3 != null) {
                    return otherTargetBlockedResponse3;
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            default: {
                boolean enabled = WebSecurity.enabled;
                WebResourceResponse otherTargetBlockedResponse4 = WebSecurity.blockedResponse(webResourceRequest, true);
                if (otherTargetBlockedResponse4 != null) {
                    return otherTargetBlockedResponse4;
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        }
    }

    /**
     * String overload: returning true cancels the load in the WebView, and false lets the WebView
     * load the URL itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.kind) {
            case 0:
                // Any non-blank URL leaves the app through AppUtils3.openExternalLink and the
                // WebView does not navigate; a null or blank URL falls through to false.
                if (str != null) {
                    int requestCode = AdminWebViewActivity.REQUEST_CODE;
                    if (!Checks.isBlankText(str)) {
                        AppUtils3.openExternalLink((AdminWebActivity) this.host, str);
                        return true;
                    }
                }
                return false;
            case 1:
                if (str != null) {
                    AdminWebViewActivity activity = (AdminWebViewActivity) this.host;
                    int requestCode = AdminWebViewActivity.REQUEST_CODE;
                    if (!Checks.isBlankText(str)) {
                        // openExternalLink reports whether an app took the link. If none did, an
                        // error banner is shown; the load is cancelled either way.
                        if (!AppUtils3.openExternalLink(activity, str)) {
                            MessageBanner.showError(activity, "Kein Browser gefunden");
                            return true;
                        }
                        return true;
                    }
                }
                return false;
            case 2:
                AppWebActivity mainActivity = (AppWebActivity) this.host;
                boolean isTrusted;
                if (str != null) {
                    try {
                        // Validation errors count as untrusted, so an odd URL goes out of the app
                        // instead of loading here.
                        isTrusted = UrlValidator.isTrustedUrl(str);
                    } catch (Exception e) {
                        isTrusted = false;
                    }
                } else {
                    isTrusted = false;
                }
                // Trusted URLs stay in the WebView; everything else, a null URL included, is
                // handed to openExternalLink and cancelled here.
                if (isTrusted) {
                    return false;
                }
                AppUtils3.openExternalLink(mainActivity, str);
                return true;
            default:
                if (str != null && (StringsKt.startsWith(str, "https://app.example/", false) || StringsKt.startsWith(str, "https://www.youtube.com/", false) || StringsKt.startsWith(str, "https://www.youtube-nocookie.com/", false) || StringsKt.startsWith(str, "https://m.youtube.com/", false) || StringsKt.startsWith(str, "about:blank", false))) {
                    return false;
                }
                // Refused navigations are only logged under the host's tag; returning true keeps
                // the WebView on its current page.
                AppHelpers5.logWarning("Blocked navigation to non-whitelisted URL: ", str, ((WatchPartyActivity) this.host).tag);
                return true;
        }
    }

    /**
     * Request-based overload, handled here only for kind 1. The other kinds go to the platform
     * default, which forwards to the String overload above.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.kind) {
            case 1:
                boolean handled = false;
                if (webResourceRequest != null) {
                    Uri url = webResourceRequest.getUrl();
                    if (url != null) {
                        String obj = url.toString();
                        if (obj != null) {
                            AdminWebViewActivity activity = (AdminWebViewActivity) this.host;
                            int requestCode = AdminWebViewActivity.REQUEST_CODE;
                            if (!Checks.isBlankText(obj)) {
                                if (!AppUtils3.openExternalLink(activity, obj)) {
                                    MessageBanner.showError(activity, "Kein Browser gefunden");
                                }
                                handled = true;
                            }
                        }
                    }
                }
                // handled stays false for a null request, a null URL or blank text, which lets the
                // WebView load it. Otherwise the link goes external even when no app could open
                // it.
                return handled;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.kind) {
            case 0:
                AdminWebActivity adminActivity = (AdminWebActivity) this.host;
                View view = adminActivity.progress;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                view.setVisibility(View.GONE);
                if (webView != null) {
                    // The script returns the text of the first h1 or .h2 element, trimmed and cut
                    // to 60 characters, or the document title when neither exists; TitleCallback
                    // receives that value asynchronously.
                    webView.evaluateJavascript("(function(){var h=document.querySelector('h1,.h2');return h?h.textContent.trim().slice(0,60):document.title;})()", new TitleCallback(adminActivity));
                    return;
                }
                return;
            case 1:
                AdminWebViewActivity adminViewActivity = (AdminWebViewActivity) this.host;
                View view2 = adminViewActivity.progressBar;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                return;
            case 2:
                AppWebActivity mainActivity = (AppWebActivity) this.host;
                View progressBar = mainActivity.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                // The state view is hidden only when no error was flagged since onPageStarted; a
                // failed load keeps it on screen.
                if (!mainActivity.reloadPending) {
                    View view3 = mainActivity.stateView;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                }
                String tab = mainActivity.settingsTab;
                // settingsTab names a tab to open once. It is applied only after an error-free
                // load of a trusted URL.
                if (tab != null && webView != null && !mainActivity.reloadPending) {
                    boolean isTrusted;
                    try {
                        isTrusted = str != null ? UrlValidator.isTrustedUrl(str) : false;
                    } catch (Exception e) {
                        isTrusted = false;
                    }
                    if (isTrusted) {
                        String pathname = null;
                        try {
                            // A parse failure leaves pathname null, which never equals
                            // /settings.php, so the tab stays pending for a later load.
                            pathname = Uri.parse(str).getPath();
                        } catch (Throwable th) {
                        }
                        if (Intrinsics.areEqual(pathname, "/settings.php")) {
                            // Cleared before the script runs, so the tab is selected only once
                            // even if the page later reloads.
                            mainActivity.settingsTab = null;
                            try {
                                // The tab name is placed into the script as it is. For tab
                                // privacy, the element with id tab-privacy, or else a link to
                                // #content-privacy, is clicked and scrolled into view. Script
                                // errors are swallowed inside the page.
                                webView.evaluateJavascript("(function(){try{var b=document.getElementById('tab-" + tab + "')||document.querySelector('a[href=\"#content-" + tab + "\"]');if(b){b.click();if(b.scrollIntoView)b.scrollIntoView({block:'nearest'});}}catch(e){}})();", null);
                                return;
                            } catch (Throwable th2) {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (webView != null) {
                    // The default kind injects listenerScript after every finished page, since
                    // each new document starts without it.
                    webView.evaluateJavascript(WatchPartyActivity.listenerScript, null);
                    return;
                }
                return;
        }
    }
}
