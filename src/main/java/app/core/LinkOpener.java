package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import me.velrator.friendstime.AppWebActivity;

/**
 * A kind of 0 opens a custom tab with fallbacks; any other kind sends a plain VIEW intent.
 */
public final class LinkOpener implements Action {
    public final int kind;
    public final FeedAdapter host;
    public final String url;

    /** Kind 8: the sheet to dismiss (slot 0, may be empty) and the action that runs after it. */
    public final com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs;
    public final Action next;

    public LinkOpener(FeedAdapter host, String url, int i) {
        this.kind = i;
        this.host = host;
        this.url = url;
        this.dialogs = null;
        this.next = null;
    }

    /**
     * Kind 8: a row action of a bottom sheet. The sheet is held in slot 0 of dialogs so that the
     * row can be built before the sheet exists; it is dismissed before next runs.
     */
    public LinkOpener(com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs, Action next, int i) {
        this.kind = i;
        this.host = null;
        this.url = null;
        this.dialogs = dialogs;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String url = this.url;
        FeedAdapter feedAdapter = this.host;
        switch (kind) {
            case 8:
                // A failing dismiss is ignored so next still runs.
                try {
                    android.app.Dialog dialog = this.dialogs[0];
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Throwable ignored) {
                }
                this.next.invoke();
                return unitValue;
            case 0:
                // Custom tab first, then the app's own link handling, then an error message.
                Context context = feedAdapter.context;
                try {
                    new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
                } catch (Exception e) {
                    try {
                        kotlin.text.Regex pattern = AppWebActivity.tabNamePattern;
                        if (!AppUtils3.openExternalLink(context, url)) {
                            // Turns a false result into the same path as a thrown exception, so
                            // both end with the error message.
                            throw new IllegalStateException("link");
                        }
                    } catch (Exception e1) {
                        ViewUtils.showMessage(context, 2131956191, context);
                    }
                }
                return unitValue;
            default:
                try {
                    // Failures here end with the same error message as kind 0.
                    Uri uri = Uri.parse(url);
                    feedAdapter.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e2) {
                    ViewUtils.showMessage(feedAdapter.context, 2131956191, feedAdapter.context);
                }
                return unitValue;
        }
    }
}
