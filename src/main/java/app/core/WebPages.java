package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.AppWebActivity;

/**
 * Opens a page of the platform (a path such as "/kuendigung.php") inside the app's WebView screen,
 * which checks the path against its whitelist.
 */
public final class WebPages {
    private WebPages() {
    }

    public static void open(Context context, String path, String title) {
        Intent intent = new Intent(context, AppWebActivity.class).putExtra("path", path);
        if (title != null) {
            intent.putExtra("title", title);
        }
        // Started from a non-activity context the screen needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
