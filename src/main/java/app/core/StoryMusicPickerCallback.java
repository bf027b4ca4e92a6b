/*
 * Receives a list result and posts a StoryMusicUpdater carrying it to the activity's handler, so
 * the list is applied where that handler runs instead of on the calling thread. Kind 0 builds
 * updater kind 0, and every other kind builds updater kind 1.
 */
package app.core;

import android.os.Handler;

import java.util.List;

import me.velrator.friendstime.StoryMusicPickerActivity;

public final class StoryMusicPickerCallback implements ValueTransform {
    public final int kind;

    public StoryMusicPickerCallback(StoryMusicPickerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final StoryMusicPickerActivity activity;

    @Override
    public Object invoke(Object obj) {
        // The cast comes before the switch, so a value that is not a List fails for every kind.
        List list = (List) obj;
        switch (this.kind) {
            case 0:
                Handler handler = this.activity.handler;
                handler.post(new StoryMusicUpdater(this.activity, list, 0));
                return UnitValue.INSTANCE;
            default:
                Handler handler2 = this.activity.handler;
                handler2.post(new StoryMusicUpdater(this.activity, list, 1));
                return UnitValue.INSTANCE;
        }
    }
}
