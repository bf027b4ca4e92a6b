package app.core;

import android.util.Log;

import me.velrator.friendstime.StoryCreateActivity;

/**
 * The story composer's hand-back after its overlays were baked into the photo (ShowResultRunnable
 * 28, on a background thread): on the main thread the story is submitted with the media file as
 * it now is. Kind 4 carries whether the filter and the drawing were baked; when neither was, the
 * photo goes out as picked and a warning is logged.
 */
public final class StoryBakeRunnable implements Runnable {
    public final StoryCreateActivity activity;
    public final boolean filterBaked;
    public final boolean drawingBaked;
    public final int kind;

    public StoryBakeRunnable(StoryCreateActivity activity, boolean filterBaked, boolean drawingBaked, int kind) {
        this.activity = activity;
        this.filterBaked = filterBaked;
        this.drawingBaked = drawingBaked;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!filterBaked && !drawingBaked) {
            Log.w("StoryCreate", "Overlays not baked; the story is sent with the picked photo");
        }
        activity.submitStory();
    }
}
