/*
 * Three-step link-opening chain on a WishlistController's activity, with mode picking the step.
 * Mode 0 sanitizes the URL and shows a preview confirm dialog whose confirm action is a mode 1
 * LinkAction; mode 1 passes the URL to LinkHelper.confirmOpenLink with a mode 2 action as the
 * follow-up; mode 2, or any other value, opens the URL with a browsable VIEW intent. Every step
 * returns Unit.
 */
package app.core;

import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import me.velrator.friendstime.R;

public final class LinkAction implements Action {
    public final int mode;
    public final WishlistController host;
    public final String url;

    public LinkAction(WishlistController controller, String str, int i) {
        this.mode = i;
        this.host = controller;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        String str = this.url;
        WishlistController controller = this.host;
        switch (i) {
            case 0: {
                Context context = controller.activity;
                // Nothing is shown when the activity is gone or sanitizeUrl returns null, so such
                // a URL is dropped without a message.
                if (!controller.isActivityGone()) {
                    String cleanUrl = WebLinkUtils.sanitizeUrl(str);
                    if (cleanUrl != null) {
                        String title = controller.activity.getString(R.string.social_linkpreview_content_title);
                        String summary = context.getString(R.string.social_linkpreview_content_summary, cleanUrl);
                        String confirm = context.getString(R.string.social_linkpreview_yes);
                        confirm.getClass();
                        String cancel = context.getString(R.string.btn_cancel);
                        cancel.getClass();
                        // The later steps get cleanUrl, not the raw url.
                        UiUtils.showConfirmDialog(controller.activity, title, summary, confirm, cancel, null, new LinkAction(controller, cleanUrl, 1), 96);
                    }
                }
                return unit;
            }
            case 1: {
                LinkHelper.confirmOpenLink(controller.activity, str, null, new LinkAction(controller, str, 2));
                return unit;
            }
            default:
                // Any failure to start the intent, such as no app handling the URL, shows the
                // error_link_open message instead of propagating.
                try {
                    controller.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)).addCategory("android.intent.category.BROWSABLE"));
                } catch (Throwable th) {
                    Context context = controller.activity;
                    String s = context.getString(R.string.error_link_open);
                    s.getClass();
                    MessageBanner.showError(context, s);
                }
                return unit;
        }
    }
}
