package app.core;

import android.app.Activity;
import android.content.Intent;

import me.velrator.friendstime.ComposerActivity;

/**
 * Opens the post composer from the create item of the bottom navigation.
 */
public final class ComposerLauncher {
    private ComposerLauncher() {
    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ComposerActivity.class));
    }
}
