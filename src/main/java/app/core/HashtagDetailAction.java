/*
 * Parameterless action bound to the hashtag detail screen and chosen by mode: mode 1 opens the
 * composer screen, while mode 0 and every other value reload the hashtag. It always returns the
 * unit value.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.HashtagDetailActivity;

public final class HashtagDetailAction implements Action {
    public final int mode;
    public final HashtagDetailActivity activity;

    public HashtagDetailAction(HashtagDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        UnitValue r = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                activity.loadHashtag();
                return r;
            }
            case 1: {
                activity.startActivity(new Intent(activity, ComposerActivity.class));
                return r;
            }
            // Same effect as mode 0.
            default: {
                activity.loadHashtag();
                return r;
            }
        }
    }
}
