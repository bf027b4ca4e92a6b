/*
 * Provides one Chrome client for three web screens, where action picks which host activity it
 * casts to and drives. For actions 0 and 2, progress updates fill the host's bar and hide it at
 * 100, while for action 1 the loader is only hidden at 100. Action 0 also handles file input: it
 * builds the chooser intent, stores the page's callback on the activity and launches the picker.
 * Other actions leave file choosing to the default WebChromeClient behaviour.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.AppWebActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewChromeClient extends WebChromeClient {
   public final int action;
   public final ActionHost host;

   public WebViewChromeClient(ActionHost host, int action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void onProgressChanged(WebView view, int newProgress) {
      int action = this.action;
      ActionHost host = this.host;
      switch (action) {
         case 0:
            // The host is cast according to action, so action must match the host's real class or
            // this throws ClassCastException.
            AdminWebActivity adminActivity = (AdminWebActivity)host;
            ProgressBar adminProgress = adminActivity.progress;
            if (adminProgress == null) {
               Intrinsics.throwUninitializedPropertyAccessException("progress");
               throw null;
            }

            adminProgress.setProgress(newProgress);
            // Reaching 100 means the page has finished loading, so the bar is hidden; this client
            // never makes it visible again.
            if (newProgress >= 100) {
               View adminProgressView = adminActivity.progress;
               if (adminProgressView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("progress");
                  throw null;
               }

               adminProgressView.setVisibility(View.GONE);
            }
            return;
         case 1:
            if (newProgress >= 100) {
               // Action 1 ignores intermediate progress and only hides its loader once loading
               // completes.
               View loader = ((AdminWebViewActivity)host).progressBar;
               if (loader == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("loader");
                  throw null;
               }

               loader.setVisibility(View.GONE);
            }
            return;
         default:
            AppWebActivity appActivity = (AppWebActivity)host;
            ProgressBar appProgress = appActivity.progressBar;
            if (appProgress == null) {
               Intrinsics.throwUninitializedPropertyAccessException("progress");
               throw null;
            }

            appProgress.setProgress(newProgress);
            if (newProgress >= 100) {
               View appProgressView = appActivity.progressBar;
               if (appProgressView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("progress");
                  throw null;
               }

               appProgressView.setVisibility(View.GONE);
            }
            return;
      }
   }

   @Override
   public boolean onShowFileChooser(WebView view, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      switch (this.action) {
         case 0:
            AdminWebActivity activity = (AdminWebActivity)this.host;
            Intent intent;
            if (fileChooserParams != null) {
               try {
                  // createIntent may throw; any failure leaves intent null, so no chooser is
                  // launched and false is returned.
                  intent = fileChooserParams.createIntent();
               } catch (Exception e) {
                  intent = null;
               }
            } else {
               intent = null;
            }

            boolean launched = false;
            if (filePathCallback != null && intent != null) {
               ValueCallback previous = activity.fileCallback;
               // A callback still pending from an earlier chooser is answered with null, closing
               // that request out as cancelled before it is replaced.
               if (previous != null) {
                  previous.onReceiveValue(null);
               }

               activity.fileCallback = filePathCallback;

               try {
                  activity.getActivityResultLauncher().launch(intent);
                  launched = true;
               } catch (Exception e) {
                  // If launching fails, the stored callback is dropped and false is returned, so
                  // the WebView treats the request as not handled.
                  activity.fileCallback = null;
               }
            }

            return launched;
         default:
            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
      }
   }
}
