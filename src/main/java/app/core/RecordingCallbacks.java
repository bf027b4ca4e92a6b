/*
 * Handles CameraX VideoRecordEvents for two camera screens and ignores every event other than
 * Start and Finalize. For the in-app camera, Start gives the shutter its recording look, locks the
 * controls and starts the activity's timer task on mainHandler. Finalize stops that timer, unlocks
 * the controls, and either returns the file or deletes it and shows an error. For the live camera,
 * Start schedules cameraRunnable after chunkDurationMs, and Finalize hands each non-empty chunk
 * file with its index to ioExecutor, deleting files that cannot be queued.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

import java.io.File;

import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Consumer shared by several callbacks. The mode decides how target, extra and the accepted
 * value are cast, so a value of the wrong type fails with ClassCastException. Mode 3 takes the
 * in-app camera's recording events, mode 4 the live camera's recorded chunks; other modes do
 * nothing (the CameraX lambdas of modes 0 to 2 stand in RecordingCallbacksCamera).
 */
public final class RecordingCallbacks implements Consumer {
    public final int mode;
    /**
     * The activity the events act on, cast by mode to InAppCameraActivity or LiveCameraActivity.
     */
    public final Object target;
    /**
     * The output File of the recording. It is deleted here when the recording fails or when it
     * cannot be handed on.
     */
    public final Object extra;

    public RecordingCallbacks(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 3:
                InAppCameraActivity inAppCameraActivity = (InAppCameraActivity) this.target;
                Runnable periodicTask2 = inAppCameraActivity.timerTask;
                Handler handler = inAppCameraActivity.mainHandler;
                File file = (File) this.extra;
                VideoRecordEvent videoRecordEvent = (VideoRecordEvent) obj;
                int i = InAppCameraActivity.INIT_FLAG;
                videoRecordEvent.getClass();
                int i2 = 8;
                if (videoRecordEvent instanceof VideoRecordEvent.Start) {
                    // stopRequested is cleared on both Start and Finalize, even while the activity
                    // is finishing.
                    inAppCameraActivity.stopRequested = false;
                    // A Start that arrives after the activity began finishing changes nothing
                    // besides stopRequested and does not start the timer.
                    if (!inAppCameraActivity.isFinishing() && !inAppCameraActivity.isDestroyed()) {
                        inAppCameraActivity.isRecording = true;
                        // timestamp takes the wall-clock time of the Start event.
                        inAppCameraActivity.timestamp = System.currentTimeMillis();
                        View view = inAppCameraActivity.recordInner;
                        if (view == null) {
                            // Each view field is checked before use. An unset one throws
                            // UninitializedPropertyAccessException naming it, as with a lateinit
                            // property.
                            Intrinsics.throwUninitializedPropertyAccessException("recordInner");
                            throw null;
                        }
                        // The inner shutter becomes a box with 20 dp corners, filled with the
                        // parsed color and resized to 32 dp below.
                        GradientDrawable drawable = DrawableFactory.newGradient(0);
                        drawable.setCornerRadius(inAppCameraActivity.dpToPx(20));
                        drawable.setColor(Color.parseColor("#FF3B30"));
                        view.setBackground(drawable);
                        View view2 = inAppCameraActivity.recordInner;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recordInner");
                            throw null;
                        }
                        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                        layoutParams.getClass();
                        // The cast assumes recordInner's parent uses FrameLayout.LayoutParams. Any
                        // other kind would throw ClassCastException.
                        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
                        layoutParams2.width = inAppCameraActivity.dpToPx(32);
                        layoutParams2.height = inAppCameraActivity.dpToPx(32);
                        View view3 = inAppCameraActivity.recordInner;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recordInner");
                            throw null;
                        }
                        // requestLayout is needed because the LayoutParams were changed in place
                        // rather than set again.
                        view3.requestLayout();
                        View view4 = inAppCameraActivity.hintText;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hintText");
                            throw null;
                        }
                        view4.setVisibility(View.GONE);
                        View view5 = inAppCameraActivity.modeSwitch;
                        if (view5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("modeSwitch");
                            throw null;
                        }
                        view5.setVisibility(View.GONE);
                        View view6 = inAppCameraActivity.switchCameraBtn;
                        if (view6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("switchBtn");
                            throw null;
                        }
                        // Camera switching and the mic toggle are disabled while recording and
                        // enabled again on Finalize.
                        view6.setEnabled(false);
                        View view7 = inAppCameraActivity.micBtn;
                        if (view7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("micBtn");
                            throw null;
                        }
                        view7.setEnabled(false);
                        inAppCameraActivity.updateShutterDescription();
                        // Posting periodicTask2 starts the timer, and removeCallbacks on Finalize
                        // stops it.
                        handler.post(periodicTask2);
                        return;
                    }
                    return;
                }
                if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                    inAppCameraActivity.stopRequested = false;
                    inAppCameraActivity.isRecording = false;
                    // The timer is removed before the finishing check, so it stops even when the
                    // activity is going away.
                    handler.removeCallbacks(periodicTask2);
                    if (!inAppCameraActivity.isFinishing() && !inAppCameraActivity.isDestroyed()) {
                        View view8 = inAppCameraActivity.switchCameraBtn;
                        if (view8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("switchBtn");
                            throw null;
                        }
                        view8.setEnabled(true);
                        View view9 = inAppCameraActivity.micBtn;
                        if (view9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("micBtn");
                            throw null;
                        }
                        view9.setEnabled(true);
                        VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) videoRecordEvent;
                        // Error code 0 still leaves a usable file.
                        if (finalize.hasError() && finalize.getError() != 0) {
                            try {
                                file.delete();
                            } catch (Throwable th) {
                            }
                            String string = inAppCameraActivity.getString(R.string.camera_recording_failed);
                            string.getClass();
                            MessageBanner.showError(inAppCameraActivity, string);
                            inAppCameraActivity.updateRecordUi();
                            View view10 = inAppCameraActivity.modeSwitch;
                            if (view10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("modeSwitch");
                                throw null;
                            }
                            // i2 starts at 8 (View.GONE) and becomes 0 (View.VISIBLE) only when
                            // modeSwitchEnabled, so after a failure the mode switch returns only
                            // where it is allowed.
                            if (inAppCameraActivity.modeSwitchEnabled) {
                                i2 = 0;
                            }
                            view10.setVisibility(i2);
                            return;
                        }
                        // A recording without an error, or one finishing with error code 0, goes
                        // back through returnResult.
                        inAppCameraActivity.returnResult(file);
                        return;
                    }
                    // When the activity is finishing, the file is discarded whether or not the
                    // recording succeeded.
                    try {
                        file.delete();
                        return;
                    } catch (Throwable th2) {
                        return;
                    }
                }
                return;
            case 4:
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.target;
                File file2 = (File) this.extra;
                VideoRecordEvent videoRecordEvent2 = (VideoRecordEvent) obj;
                int i3 = LiveCameraActivity.INIT_FLAG;
                videoRecordEvent2.getClass();
                boolean isStart = videoRecordEvent2 instanceof VideoRecordEvent.Start;
                String str = liveCameraActivity.logTag;
                if (isStart) {
                    file2.getName();
                    LiveDiagnostics liveDiagnostics = LiveDiagnostics.INSTANCE;
                    // The logged seq is chunkIndex + 1, the index this chunk gets if it is kept.
                    // For example, after 3 kept chunks it logs seq=4.
                    LiveDiagnostics.count("rec_start", "seq=" + (liveCameraActivity.chunkIndex + 1) + " mic=" + liveCameraActivity.hasAudioPermission);
                    liveCameraActivity.lastChunkTime2 = System.currentTimeMillis();
                    // cameraRunnable runs on mainHandler chunkDurationMs after this Start event.
                    liveCameraActivity.mainHandler.postDelayed(liveCameraActivity.cameraRunnable, liveCameraActivity.chunkDurationMs);
                    return;
                }
                if (videoRecordEvent2 instanceof VideoRecordEvent.Finalize) {
                    VideoRecordEvent.Finalize finalize2 = (VideoRecordEvent.Finalize) videoRecordEvent2;
                    Uri uri = finalize2.getOutputResults().getOutputUri();
                    uri.getClass();
                    boolean hasError = finalize2.hasError();
                    finalize2.getError();
                    uri.toString();
                    // Chunks of 500 bytes or less are treated as empty.
                    if (!hasError && file2.exists() && file2.length() > 500) {
                        // Chunks that are too small or errored never advance the index, but a
                        // chunk later dropped because the executor is shut down does.
                        liveCameraActivity.chunkIndex++;
                        // The index is copied into a local, so the queued task keeps this chunk's
                        // number even if later events advance chunkIndex.
                        int chunk = liveCameraActivity.chunkIndex;
                        // A shut-down ExecutorService would reject the task, so the file is
                        // deleted instead of being queued.
                        if (liveCameraActivity.ioExecutor instanceof java.util.concurrent.ExecutorService
                                && ((java.util.concurrent.ExecutorService) liveCameraActivity.ioExecutor).isShutdown()) {
                            try {
                                file2.delete();
                                return;
                            } catch (Throwable th3) {
                                return;
                            }
                        }
                        try {
                            // The task receives the activity, the file and its index. If execute
                            // throws, the message is logged under logTag and the file is removed.
                            liveCameraActivity.ioExecutor.execute(new UiTaskRunnable3(liveCameraActivity, file2, chunk, 25));
                            return;
                        } catch (Throwable th4) {
                            AppHelpers5.logWarning("finalize enqueue rejected: ", th4.getMessage(), str);
                            try {
                                file2.delete();
                                return;
                            } catch (Throwable unused) {
                                return;
                            }
                        }
                    }
                    // A file that is missing or 500 bytes or smaller without an error is left in
                    // place, and only an error deletes it here.
                    if (hasError) {
                        Log.w(str, "Recording error " + finalize2.getError() + ", removing empty file");
                        file2.delete();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
