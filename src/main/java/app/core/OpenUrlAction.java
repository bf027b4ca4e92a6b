/*
 * Opens a URL from the stories viewer with an ACTION_VIEW intent when invoked, returning
 * UnitValue.INSTANCE in every case.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

public final class OpenUrlAction implements Action {
    public final String urlToOpen;
    /**
     * 0 reports a failed launch to the user; any other value drops the failure silently.
     */
    public final int kind;
    public final StoriesViewerActivity activity;

    public OpenUrlAction(int i, String str, StoriesViewerActivity activity) {
        this.kind = i;
        this.urlToOpen = str;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = this.urlToOpen;
                Context context = this.activity;
                try {
                    // startActivity throws when no installed app handles the URI; that case shows
                    // an error banner with the profile_connections_location string.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    break;
                } catch (Exception e) {
                    String string = context.getString(R.string.profile_connections_location);
                    MessageBanner.showError(context, string);
                    break;
                }
            default:
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.urlToOpen)));
                    break;
                } catch (Throwable unused) {
                    break;
                }
        }
        return UnitValue.INSTANCE;
    }
}
