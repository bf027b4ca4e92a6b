/*
 * Reacts to a video player becoming ready for one of four viewer screens, chosen by variant, and
 * casts the stored activity to that screen's type. Every branch sets whether the clip loops.
 * Variant 0 starts a progress run from the clip's duration without starting a video view. Variants
 * 1 and 2, and any other value, start the screen's video view. Variant 1 also hides the thumbnail,
 * and variant 2 passes the duration on to its progress container.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int variant;
    public final AppCompatActivity activity;

    public MediaPreparedListener(AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.variant) {
            case 0: {
                HighlightViewerActivity highlightViewerActivity = (HighlightViewerActivity) this.activity;
                int initialIndex = HighlightViewerActivity.INITIAL_INDEX;
                mediaPlayer.setLooping(false);
                int duration = mediaPlayer.getDuration();
                // The duration is clamped to at least 1000 ms, so a 400 ms clip or a negative
                // duration still gives a 1000 ms progress run.
                highlightViewerActivity.startProgress(duration < 1000 ? 1000 : duration);
                return;
            }
            case 1: {
                ReelComposerActivity reelComposerActivity = (ReelComposerActivity) this.activity;
                WeakReference weakReference = ReelComposerActivity.instanceRef;
                // Only this branch loops, so the composer preview keeps replaying.
                mediaPlayer.setLooping(true);
                VideoView videoView = reelComposerActivity.videoView;
                if (videoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                videoView.start();
                ImageView imageView = reelComposerActivity.thumbnail;
                if (imageView != null) {
                    // 8 is View.GONE. The thumbnail over the video is hidden once playback starts.
                    imageView.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("thumbnail");
                    throw null;
                }
            }
            case 2: {
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.activity;
                int startIndex = StoriesViewerActivity.START_INDEX;
                mediaPlayer.setLooping(false);
                VideoView videoView = storiesViewerActivity.videoView;
                if (videoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                videoView.start();
                // The duration is widened to long and handed to a ViewPoster. It is posted on the
                // progress container, so it runs from that view's message queue rather than inside
                // this callback.
                long duration = mediaPlayer.getDuration();
                View progressContainer = storiesViewerActivity.progressContainer;
                if (progressContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
                    throw null;
                }
                progressContainer.post(new ViewPoster(storiesViewerActivity, duration, 4));
                return;
            }
            // Any variant other than 0, 1 or 2 is treated as the view-once viewer.
            default: {
                ViewOnceE2EEViewerActivity viewOnceE2EEViewerActivity = (ViewOnceE2EEViewerActivity) this.activity;
                int zero = ViewOnceE2EEViewerActivity.ZERO;
                mediaPlayer.setLooping(false);
                VideoView videoView2 = viewOnceE2EEViewerActivity.videoView;
                if (videoView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    throw null;
                }
                videoView2.start();
                return;
            }
        }
    }
}
