/*
 * A link action with two modes. Mode 0 asks LinkHelper to confirm opening the URL and hands it a
 * mode 1 action for the same link. Mode 1 opens the URL in a browsable app through the dialog's
 * activity, which must be a PostDetailActivity.
 */
package app.ui;

import app.core.LinkHelper;
import app.core.UnitValue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import me.velrator.friendstime.PostDetailActivity;

public final class UrlOpenAction implements ZeroArgFunction {
    /**
     * The argument order picks the mode: dialog first gives mode 0, and url first gives mode 1.
     */
    public UrlOpenAction(CallDialog dialog, String str) {
        mode = 0;
        this.host = dialog;
        this.url = str;
    }
    public UrlOpenAction(String str, CallDialog dialog) {
        mode = 1;
        this.url = str;
        this.host = dialog;
    }

    public final String url;
    public final CallDialog host;
    public final int mode;

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                final UnitValue unit = UnitValue.INSTANCE;
                CallDialog dialog = this.host;
                String str = this.url;
                // The confirmation gets a new mode 1 action built from the same URL and dialog, so
                // running it opens that URL directly.
                LinkHelper.confirmOpenLink(dialog.activity, str, null, new UrlOpenAction(str, dialog));
                return unit;
            }
            default: {
                final UnitValue unit = UnitValue.INSTANCE;
                final CallDialog dialog = this.host;
                final String str = this.url;
                final PostDetailActivity activity = (PostDetailActivity)dialog.activity;
                try {
                    // The BROWSABLE category limits the match to apps that accept links from a
                    // browser-like source.
                    final Intent setData = new Intent("android.intent.action.VIEW", Uri.parse(str)).addCategory("android.intent.category.BROWSABLE");
                    setData.getClass();
                    activity.startActivity(setData);
                    return unit;
                }
                catch (final ActivityNotFoundException ex) {
                    final String string = activity.getString(2131965903);
                    string.getClass();
                    ToastHelper.show(activity, string);
                    return unit;
                }
                catch (final Throwable t) {
                    final String string2 = activity.getString(2131965903);
                    string2.getClass();
                    ToastHelper.show(activity, string2);
                    return unit;
                }
            }
        }
    }
}
