/*
 * Reports an upload failure on a LinktreeDesignActivity by turning off its loading state and
 * showing an error banner. The banner text comes from the message the activity builds for the
 * "no_file" or the "file_too_large" key.
 */
package app.core;

import me.velrator.friendstime.LinktreeDesignActivity;

public final class LinktreeErrorRunnable implements Runnable {
   public final LinktreeDesignActivity activity;
   // 0 reports a missing file, anything else a file that is too large.
   public final int kind;

   public LinktreeErrorRunnable(LinktreeDesignActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         RegexPattern pattern = LinktreeDesignActivity.hexColorPattern;
         // All UI work is skipped once the activity is finishing or destroyed, so no banner is
         // shown on a screen that is going away.
         if(!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.setLoading(false);
            LinktreeDesignActivity activity = this.activity;
            MessageBanner.showError(activity, activity.uploadErrorMessage("no_file"));
         }
         break;
      }
      // Any kind other than 0 ends up here, so an unknown kind is reported as a size error.
      default: {
         RegexPattern pattern = LinktreeDesignActivity.hexColorPattern;
         if(!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.setLoading(false);
            LinktreeDesignActivity activity = this.activity;
            MessageBanner.showError(activity, activity.uploadErrorMessage("file_too_large"));
         }
      }
      }

   }
}
