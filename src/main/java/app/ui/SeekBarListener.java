/*
 * Serves two screens, chosen by mode, and target must be the activity that mode casts to. In mode
 * 0 it drives the player's seek bar: while the user drags, the position label follows the thumb,
 * and the controller seeks only when the touch ends. seeking stays true for the whole drag. Any
 * other mode maps the bar to the zoom of the cover crop screen.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.session.MediaController;
import kotlin.jvm.internal.Intrinsics;

import me.velrator.friendstime.NowPlayingActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;

public final class SeekBarListener  implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final AppCompatActivity target;

    public SeekBarListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.target = owner;
    }


    private final void onDragEnded(SeekBar seekBar) {
    }


    private final void onDragStarted(SeekBar seekBar) {
    }


    public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        int i = this.mode;
        AppCompatActivity appCompatActivity = this.target;
        switch (i) {
            case 0:
                if (fromUser) {
                    NowPlayingActivity nowPlayingActivity = (NowPlayingActivity) appCompatActivity;
                    MediaController mediaController = nowPlayingActivity.controller;
                    if (mediaController != null) {
                        TextView textView = nowPlayingActivity.positionView;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("positionView");
                            throw null;
                        }
                        // Progress counts thousandths of the duration, and the product is computed
                        // in long, so it cannot overflow int. Example: progress 250 of a 200000 ms
                        // track gives 50000 ms. A negative duration, as when the length is
                        // unknown, is first set to 0, so the label shows zero.
                        long duration = mediaController.getDuration();
                        if (duration < 0) {
                            duration = 0;
                        }
                        textView.setText(DialogBuilder2.formatDuration((((long) progress) * duration) / ((long) 1000)));
                    }
                    return;
                }
                return;
            default:
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) appCompatActivity;
                // Progress is read as a percentage of the base scale, so 150 gives 1.5, and
                // applyScale then uses the new value.
                profileCoverCropActivity.scale = ((float) progress) / 100.0f;
                profileCoverCropActivity.applyScale();
                return;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.mode == 0) {
            ((NowPlayingActivity) this.target).seeking = true;
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.mode == 0) {
            NowPlayingActivity nowPlayingActivity = (NowPlayingActivity) this.target;
            // seeking is cleared before the duration check, so a release without a known duration
            // still ends the drag. No seek is made while the duration is 0 or negative.
            nowPlayingActivity.seeking = false;
            MediaController mediaController = nowPlayingActivity.controller;
            if (mediaController != null) {
                long duration = mediaController.getDuration();
                if (duration > 0) {
                    ProgressBar progressBar = nowPlayingActivity.seekBar;
                    if (progressBar != null) {
                        mediaController.seekTo((((long) progressBar.getProgress()) * duration) / ((long) 1000));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                }
            }
        }
    }
}
