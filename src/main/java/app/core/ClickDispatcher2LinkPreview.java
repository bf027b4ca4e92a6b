package app.core;

import android.content.Context;
import android.view.View;

/**
 * Case 26 of ClickDispatcher2.onClick(), moved out unchanged (fields read from the listener). It was
 * written for another version of the chat link preview (PermissionUtil.openInApp exists nowhere);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class ClickDispatcher2LinkPreview {
    private ClickDispatcher2LinkPreview() {
    }

    static void openLinkPreview(ClickDispatcher2 self, View view) {
        LinkPreview preview = (LinkPreview) self.target;
        String url5 = (String) self.arg;
        Object permissionUtil = PermissionUtil.lock;
        Context ctx2 = view.getContext();
        // When openInApp returns true the tap is already handled. Otherwise the URL is routed,
        // and a throwable from the router counts as not routed and shows an error.
        if (!PermissionUtil.openInApp(ctx2, preview)) {
            boolean ok = false;
            try {
                Context ctx3 = view.getContext();
                ok = UrlRouter.routeUrl(ctx3, url5);
            } catch (Throwable th) {
            }
            if (!ok) {
                Context ctx4 = view.getContext();
                String string2 = view.getContext().getString(2131962708);
                MessageBanner.showError(ctx4, string2);
                return;
            }
            return;
        }
    }
}
