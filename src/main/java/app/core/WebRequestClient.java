/*
 * Passes a WebView's resource requests and link navigations through WebSecurity, which can block a
 * resource or take over navigation.
 */
package app.core;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebRequestClient extends WebViewClient {
   public final int variant;

   public WebRequestClient(int variant) {
      this.variant = variant;
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      // A non-null response from WebSecurity replaces the load. Otherwise the WebView loads
      // normally.
      WebResourceResponse blocked = WebSecurity.blockedResponse(request, true);
      if (blocked != null) {
         return blocked;
      }

      return super.shouldInterceptRequest(view, request);
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return WebSecurity.shouldOverrideUrl(view, request);
   }
}
