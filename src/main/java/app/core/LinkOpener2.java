/*
 * Deferred action that opens one of a link entry's two addresses: mode 0 uses url, and any other
 * mode uses imprintUrl. A mailto: address starts an ACTION_SENDTO intent, and other addresses go
 * to UrlRouter. Both failure paths show the same error text, and the action returns the unit value
 * either way.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import kotlin.text.StringsKt;

public final class LinkOpener2 implements Action {
   public final int mode;
   public final Context context;
   public final LinktreeInfo link;

   public LinkOpener2(@NonNull Context context, @NonNull LinktreeInfo link, int mode) {
      this.mode = mode;
      this.context = context;
      this.link = link;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      UnitValue unit = UnitValue.INSTANCE;
      LinktreeInfo link = this.link;
      Context context = this.context;
      switch (mode) {
         case 0:
            {
               String url = link.url;

               try {
                  // The prefix check ignores case, so "MAILTO:" also goes to the mail intent.
                  if (StringsKt.startsWith(url, "mailto:", true)) {
                     context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                  } else if (!UrlRouter.routeUrl(context, url)) {
                     String message = context.getString(2131960923);
                     message.getClass();
                     MessageBanner.showError(context, message);
                  }
               } catch (Exception e) {
                  // Exceptions, such as no app handling the intent, are caught here, so a failed
                  // open never escapes invoke.
                  ViewUtils.showMessage(context, 2131960923, context);
               }

               return unit;
            }
         default:
            {
               String url = link.imprintUrl;

               try {
                  if (StringsKt.startsWith(url, "mailto:", true)) {
                     context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                  } else if (!UrlRouter.routeUrl(context, url)) {
                     String message = context.getString(2131960923);
                     message.getClass();
                     MessageBanner.showError(context, message);
                  }
               } catch (Exception e) {
                  ViewUtils.showMessage(context, 2131960923, context);
               }

               return unit;
            }
      }
   }
}
