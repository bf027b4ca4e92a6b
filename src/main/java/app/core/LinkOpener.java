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

    public LinkOpener(FeedAdapter host, String url, int i) {
        this.kind = i;
        this.host = host;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String url = this.url;
        FeedAdapter feedAdapter = this.host;
        switch (kind) {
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
                    // Failures here are swallowed and the user sees nothing.
                    Uri uri = Uri.parse(url);
                    feedAdapter.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e2) {
                }
                return unitValue;
        }
    }
}
