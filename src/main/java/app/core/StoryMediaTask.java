/*
 * Background work for story media, with the mode chosen only by constructor argument order. Mode 0
 * grabs the first frame of a video file; mode 1 builds a boomerang video from it into the cache
 * directory. Both hand their result back through the activity's mainHandler, so the UI work runs
 * on the main thread.
 */
package app.core;

import android.media.MediaMetadataRetriever;
import android.os.Handler;

import java.io.File;

import me.velrator.friendstime.StoryCreateActivity;

public final class StoryMediaTask implements Runnable {
    public final int mode;
    public final File file;
    public final StoryCreateActivity activity;
    
    /**
     * (file, activity) order gives mode 0 (frame grab), while (activity, file) gives mode 1
     * (boomerang).
     */
    public StoryMediaTask(File file, StoryCreateActivity activity) {
        this.mode = 0;
        this.file = file;
        this.activity = activity;
    }
    
    public StoryMediaTask(StoryCreateActivity activity, File file) {
        this.mode = 1;
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public final void run() {
        File file = this.file;
        StoryCreateActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Extract the first frame of the video in the background
                ResultHolder2 holder = new ResultHolder2();
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(file.getAbsolutePath());
                        // Takes the frame at time 0. On failure holder.value stays null, and
                        // the preview task is still posted.
                        holder.value = retriever.getFrameAtTime(0L);
                    } finally {
                        // Releasing in finally frees the retriever even when setDataSource or the
                        // frame grab throws.
                        retriever.release();
                    }
                }
                catch (Throwable ignore) {
                    // without a frame the holder stays empty
                }
                activity.mainHandler.post(new app.ui.DispatchTask2(activity, holder, file, 1));
                break;
            }
            default: {
                Handler main = activity.mainHandler;
                try {
                    // The output name includes the current time in milliseconds, so each run
                    // writes its own file.
                    File out = new File(activity.getCacheDir(), "boomerang_" + System.currentTimeMillis() + ".mp4");
                    boolean ok = StoryBoomerang.createBoomerang(file, out);
                    // ShowResultRunnable kind 29 gets the success flag and the output file, and it
                    // is posted even when ok is false.
                    main.post(new ShowResultRunnable(activity, ok, out, 29));
                }
                catch (Throwable t) {
                    // Any failure posts ActionRunnable4 kind 24 instead of a result.
                    main.post(new ActionRunnable4(24, activity));
                }
                break;
            }
            
        }
    }
}
