/*
 * Starts an update download from the About screen. It checks the url first, then whether a
 * download is already running, and only then begins a new download and marks the UI as busy. Each
 * failure shows an error text on the fragment.
 */
package app.core;

import android.content.Context;

/**
 * Case 0 of DeferredAction2.invoke(), moved out unchanged (the slots passed in as field, data, msg).
 * It was written for another version of AboutFragment (UpdateDownloads, UpdateState, showError,
 * showState, updateSource, updateListener exist nowhere); nothing in the tree creates that kind.
 * Left out of the build.
 */
final class DeferredAction2AboutUpdate {
    private DeferredAction2AboutUpdate() {
    }

    static Object startUpdateDownload(Object field, Object data, Object msg) {
        {
           AboutFragment fragment = (AboutFragment) field;
           String url = (String) data;
           String version = (String) msg;
           Context context = fragment.getContext();
           // A fragment that is not attached has no context, and then nothing happens.
           if (context != null) {
              if (!UpdateDownloads.isAllowedUrl(url)) {
                 fragment.showError(fragment.getString(2131962017));
              } else if (UpdateLadeDienst.running) {
                 MessageBanner.showInternal(context, fragment.getString(2131962012), NoticeType.INFO, 4000L);
                 fragment.showState(new UpdateState(UpdateLadeDienst.progress, "\u2026"));
              } else {
                 // The download gets the application context, not the fragment's, so it is not
                 // bound to this screen.
                 Context applicationContext = context.getApplicationContext();
                 if (!UpdateDownloads.startDownload(fragment.updateSource, applicationContext, url, version, fragment.updateListener)) {
                    fragment.showError(fragment.getString(2131953004));
                 } else {
                    // Checked before each use because these views are set after construction. An
                    // unset one is reported by field name through KtUtils.throwUninitialized.
                    if (fragment.downloadBtn == null) {
                       KtUtils.throwUninitialized("downloadBtn");
                       throw null;
                    }

                    // Disabled so further taps cannot start the download again while this one
                    // runs.
                    fragment.downloadBtn.setEnabled(false);
                    if (fragment.downloadBtn == null) {
                       KtUtils.throwUninitialized("downloadBtn");
                       throw null;
                    }

                    fragment.downloadBtn.setText(fragment.getString(2131951724));
                    if (fragment.updateStatus == null) {
                       KtUtils.throwUninitialized("updateStatus");
                       throw null;
                    }

                    fragment.updateStatus.setText(fragment.getString(2131962016));
                 }
              }
           }
           // Every path returns UnitValue.INSTANCE, including the one with no context.
           return UnitValue.INSTANCE;
        }
    }
}
