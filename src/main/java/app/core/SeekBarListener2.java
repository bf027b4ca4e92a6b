/*
 * Seek bar listener for two screens, picked by mode. In mode 0, NowPlayingActivity shows the time
 * under the thumb while the user drags, marks seeking from touch start to release, and seeks the
 * media controller on release. Any other mode passes progress to ProfileCoverCropActivity as a
 * fraction and calls its StandardPermissionDialog.
 */
package app.core;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.session.MediaController;

import me.velrator.friendstime.NowPlayingActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final AppCompatActivity activity;

    public SeekBarListener2(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    private final void unusedStartHook(SeekBar seekBar) {
    }

    private final void unusedStopHook(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // Only user drags update the label; progress set from code leaves it alone.
                if (fromUser) {
                    NowPlayingActivity nowPlayingActivity = (NowPlayingActivity) this.activity;
                    MediaController mediaController = nowPlayingActivity.controller;
                    if (mediaController != null) {
                        TextView textView = nowPlayingActivity.positionView;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("zeitL");
                            throw null;
                        }
                        long duration = mediaController.getDuration();
                        // Progress is read as parts per thousand of the duration: a duration of
                        // 240000 with progress 250 gives 240000*250/1000 = 60000. A negative
                        // duration, such as Media3's unset value, counts as 0.
                        textView.setText(FileTransferUtils.formatDuration((duration < 0 ? 0L : duration) * progress / 1000));
                    }
                }
                return;
            default:
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) this.activity;
                // Progress 150 gives 1.5. This branch ignores fromUser, so changes made from code
                // update it too.
                profileCoverCropActivity.BaseRequest = progress / 100.0f;
                profileCoverCropActivity.StandardPermissionDialog();
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                ((NowPlayingActivity) this.activity).seeking = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                NowPlayingActivity nowPlayingActivity = (NowPlayingActivity) this.activity;
                // The seeking flag is cleared before the controller check, so it resets even when
                // there is no controller.
                nowPlayingActivity.seeking = false;
                MediaController mediaController = nowPlayingActivity.controller;
                if (mediaController == null) {
                    return;
                }
                long duration = mediaController.getDuration();
                // The seek is skipped while the duration is not yet positive, so an unset duration
                // never reaches seekTo.
                if (duration > 0) {
                    ProgressBar progressBar = nowPlayingActivity.seekBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seek");
                        throw null;
                    }
                    // This reads progress from the activity's seekBar field, not the seekBar
                    // argument, using long arithmetic: progress 500 of a 180000 duration seeks to
                    // 90000.
                    mediaController.seekTo((progressBar.getProgress() * duration) / 1000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
