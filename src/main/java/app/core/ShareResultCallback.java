/*
 * Receives a two-argument result and reports it on the activity. In mode 0 the arguments are a
 * file and error text; otherwise they are a success flag and error text. Both branches do nothing
 * once the activity is finishing or destroyed. Otherwise they call setButtonsEnabled with false,
 * update the optional status text, and then show an error, a share chooser or a toast. The return
 * value is always UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

// Mode 0 shares an exported video file; other modes report a boolean result.
public final class ShareResultCallback implements ResultCallback4 {
   public final int mode;
   public final Activity activity;
   public final TextView statusView;
   public final BooleanHolder loadingState;
   public final ResultHolder2 okAction;
   public final ResultHolder2 errorAction;

   public ShareResultCallback(Activity activity, TextView statusView, BooleanHolder loadingState, ResultHolder2 okAction, ResultHolder2 errorAction, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.statusView = statusView;
      this.loadingState = loadingState;
      this.okAction = okAction;
      this.errorAction = errorAction;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int mode = this.mode;
      UnitValue unit = UnitValue.INSTANCE;
      ResultHolder2 errorAction = this.errorAction;
      ResultHolder2 okAction = this.okAction;
      BooleanHolder loadingState = this.loadingState;
      TextView statusView = this.statusView;
      Activity activity = this.activity;
      switch (mode) {
         case 0:
            File file = (File)first;
            String shareError = (String)second;
            // This guard keeps UI calls off a screen that is closing.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               LiveClipHelper.setButtonsEnabled(loadingState, okAction, errorAction, false);
               if (statusView != null) {
                  statusView.setText(activity.getString(2131958327));
               }

               // A null file means failure. The second argument is the message, and a string
               // resource is used when it is null too.
               if (file == null) {
                  if (shareError == null) {
                     shareError = activity.getString(2131958295);
                  }

                  MessageBanner.showError(activity, shareError);
               } else {
                  try {
                     // The content URI comes from the app's FileProvider with the package name
                     // plus ".fileprovider" as authority, for example
                     // "com.example.app.fileprovider". Any failure in this block, including a file
                     // the provider cannot map, shows a message instead of crashing.
                     Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                     Intent intent = new Intent("android.intent.action.SEND");
                     intent.setType("video/mp4");
                     intent.putExtra("android.intent.extra.STREAM", uri);
                     intent.putExtra("android.intent.extra.SUBJECT", activity.getString(2131958325));
                     intent.addFlags(1);
                     activity.startActivity(Intent.createChooser(intent, activity.getString(2131958326)));
                  } catch (Throwable e) {
                     AppHelpers2.showMessage(activity, 2131958321, activity);
                  }
               }
            }

            return unit;
         default:
            // first must be a non-null Boolean, because it is unboxed here.
            boolean success = (Boolean)first;
            String saveError = (String)second;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               LiveClipHelper.setButtonsEnabled(loadingState, okAction, errorAction, false);
               if (statusView != null) {
                  statusView.setText(activity.getString(2131958313));
               }

               // Success shows a toast. Failure shows the given error or, when none is given, a
               // default string resource.
               if (success) {
                  AppHelpers2.showToast(activity, 2131958314, activity);
               } else {
                  if (saveError == null) {
                     saveError = activity.getString(2131958310);
                  }

                  MessageBanner.showError(activity, saveError);
               }
            }

            return unit;
      }
   }
}
