/*
 * A deferred link action run from the community notes screen. The constructor chosen fixes kind:
 * (controller, url) builds the asking step, and (url, controller) builds the opening step. invoke
 * on the asking step shows a confirmation and hands it a new opening step for the same url. The
 * opening step launches a browsable view intent and shows an error banner if that fails. Both
 * paths return UnitValue.INSTANCE.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import me.velrator.friendstime.PostDetailActivity;

// kind 0 asks before opening the link, kind 1 opens it in a browser
public final class OpenLinkAction implements Action {
   public final int kind;
   public final String url;
   public final CommunityNotesController controller;

   public OpenLinkAction(CommunityNotesController controller, String url) {
      this.kind = 0;
      this.controller = controller;
      this.url = url;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      CommunityNotesController controller = this.controller;
      String url = this.url;
      switch (kind) {
      case 0: {
         // The confirmation receives a kind 1 action built with the reversed argument order.
         // Confirming therefore runs the browser branch rather than asking again.
         LinkHelper.confirmOpenLink((PostDetailActivity) controller.activity, url, null, new OpenLinkAction(url, controller));
         return unit;
      }
      default: {
         PostDetailActivity activity = (PostDetailActivity) controller.activity;
         try {
            // The BROWSABLE category limits the intent to activities that accept links from a
            // browser context.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url)).addCategory("android.intent.category.BROWSABLE");
            intent.getClass();
            activity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            // Both catch blocks show the same string resource in an error banner, so no exception
            // from the launch escapes invoke.
            String error = activity.getString(2131966015);
            error.getClass();
            MessageBanner.showError(activity, error);
         } catch (Throwable e) {
            String error = activity.getString(2131966015);
            error.getClass();
            MessageBanner.showError(activity, error);
         }
         return unit;
      }
      }
   }

   public OpenLinkAction(String url, CommunityNotesController controller) {
      this.kind = 1;
      this.url = url;
      this.controller = controller;
   }
}
