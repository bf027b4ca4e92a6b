/*
 * Drives a hold-to-record voice button in the chat screen from raw touch events. A press stores
 * the touch origin. If the chat has a user or group and nothing is recording, it then either asks
 * for microphone permission or starts a MediaRecorder into a cache file and shows the recording
 * overlay. Moves measure how far the finger has travelled up and left from that origin to animate
 * the lock and cancel hints, and lock the recording once the upward drag passes the lock
 * threshold. Release finishes or cancels an unlocked recording. The holders carry state between
 * events, and the activity's isRecordingLocked and mediaRecorder fields gate the branches.
 */
package app.ui;


import app.core.AlphaUpdateListener;
import android.animation.ValueAnimator;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.VoiceWaveformView;
import app.core.BooleanHolder;
import app.core.ChatTickTask;
import app.core.ColorVibrationUtils;
import app.core.MutableFloat;
import app.core.RecorderInfoListener;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceRecordTouchListener implements View.OnTouchListener {
    public final ChatActivity activity;
    /**
     * Raw screen position of the press, boxed so the value set on ACTION_DOWN is still there for
     * later events.
     */
    public final MutableFloat startY;
    public final MutableFloat startX;
    /**
     * True while the left drag has reached the cancel threshold; release reads it to choose
     * between cancelling and finishing.
     */
    public final BooleanHolder cancelState;

    public VoiceRecordTouchListener(ChatActivity activity, MutableFloat startY, MutableFloat startX, BooleanHolder cancelState) {
        this.activity = activity;
        this.startY = startY;
        this.startX = startX;
        this.cancelState = cancelState;
    }

    // Press starts recording; dragging up locks it, dragging left cancels it on release.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int classMarker = ChatActivity.REQUEST_RECORD_AUDIO;
        ChatActivity activity = this.activity;
        // Thresholds scale with screen density. Example: at density 2.0, locking needs more than
        // 180 px of upward drag and the cancel state needs 260 px to the left.
        float displayMetrics = activity.getResources().getDisplayMetrics().density;
        float lockThreshold = 90f * displayMetrics;
        float cancelThreshold = 130f * displayMetrics;
        int action = event.getAction();
        MutableFloat startY = this.startY;
        MutableFloat startX = this.startX;
        BooleanHolder cancelState = this.cancelState;

        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    // A gesture cancelled by the system discards an unlocked recording; a locked
                    // one keeps running.
                    if (action == MotionEvent.ACTION_CANCEL && !activity.isRecordingLocked) {
                        activity.cancelVoiceRecording();
                    }
                } else if (!activity.isRecordingLocked && activity.mediaRecorder != null) {
                    // Distances are measured from the press point and clamped at zero, so dragging
                    // down or right counts as no drag.
                    float rawDragY = startY.value - event.getRawY();
                    if (rawDragY < 0f) rawDragY = 0f;
                    float rawDragX = startX.value - event.getRawX();
                    if (rawDragX < 0f) rawDragX = 0f;
                    // Example at density 2.0: 90 px up gives progress 0.5. That moves the lock
                    // hint up 45 px, scales it to 1.06 and raises the ring's alpha to 0.775.
                    float lockProgress = FtUtils.coerceInFloat(rawDragY / lockThreshold, 0f, 1f);

                    View lockHint = activity.getAbstractNodeView();
                    if (lockHint != null) {
                        float maxDrag = rawDragY > lockThreshold ? lockThreshold : rawDragY;
                        lockHint.setTranslationY(-maxDrag * 0.5f);
                        float scale = 1f + lockProgress * 0.12f;
                        lockHint.setScaleX(scale);
                        lockHint.setScaleY(scale);
                    }

                    View lockRing = activity.getAbstractSideView();
                    if (lockRing != null) {
                        lockRing.setAlpha(0.55f + lockProgress * 0.45f);
                    }

                    // Example at density 2.0: 130 px left gives progress 0.5. That shifts the
                    // swipe hint 78 px left, fades it to 0.825 and scales the cancel icon to 1.25.
                    float cancelProgress = FtUtils.coerceInFloat(rawDragX / cancelThreshold, 0f, 1f);
                    View swipeHint = activity.getEmptyStateView();
                    if (swipeHint != null) {
                        float maxDragX = rawDragX > cancelThreshold ? cancelThreshold : rawDragX;
                        swipeHint.setTranslationX(-maxDragX * 0.6f);
                    }
                    View swipeHint2 = activity.getEmptyStateView();
                    if (swipeHint2 != null) {
                        swipeHint2.setAlpha(1f - cancelProgress * 0.35f);
                    }

                    ImageView cancelIcon = activity.getEmptyAvatarView();
                    if (cancelIcon != null) {
                        float iconScale = 1f + cancelProgress * 0.5f;
                        cancelIcon.setScaleX(iconScale);
                        cancelIcon.setScaleY(iconScale);
                    }

                    // The state turns on only when progress reaches 1, that is at or past the
                    // cancel threshold. The colour and text change only when the state flips, not
                    // on every move.
                    boolean isCanceling = cancelProgress >= 1f;
                    if (isCanceling != cancelState.value) {
                        cancelState.value = isCanceling;
                        int colorRes = ContextCompat.getColor(activity, isCanceling ? R.color.ft_accent_red : R.color.ft_accent_set);
                        ImageView cancelIcon2 = activity.getEmptyAvatarView();
                        if (cancelIcon2 != null) {
                            cancelIcon2.setColorFilter(colorRes);
                        }
                        TextView cancelText = activity.getEmptyNameView();
                        if (cancelText != null) {
                            cancelText.setTextColor(colorRes);
                        }
                        TextView cancelText2 = activity.getEmptyNameView();
                        if (cancelText2 != null) {
                            cancelText2.setText(isCanceling ? R.string.release_to_cancel : R.string.voice_swipe_cancel);
                        }
                    }

                    // The drag must exceed the threshold strictly. Once locked, later moves skip
                    // this whole block, and release no longer finishes or cancels the recording
                    // here.
                    if (rawDragY > lockThreshold && activity.mediaRecorder != null && !activity.isRecordingLocked) {
                        activity.isRecordingLocked = true;

                        View swipeHint3 = activity.getEmptyStateView();
                        if (swipeHint3 != null) {
                            swipeHint3.setVisibility(View.GONE);
                        }
                        View lockHint2 = activity.getAbstractNodeView();
                        if (lockHint2 != null) {
                            lockHint2.setVisibility(View.GONE);
                        }

                        TextView cancelText3 = activity.getEmptyNameView();
                        if (cancelText3 != null) {
                            cancelText3.setTextColor(ContextCompat.getColor(activity, R.color.ft_accent_set));
                        }
                        TextView cancelText4 = activity.getEmptyNameView();
                        if (cancelText4 != null) {
                            cancelText4.setText(R.string.voice_locked);
                        }

                        View recordStatus = activity.findViewById(R.id.tvRecordStatus);
                        if (recordStatus != null) {
                            recordStatus.setVisibility(View.VISIBLE);
                        }
                        // Locking is confirmed with a toast and a short vibration. The vibration
                        // is best-effort and any exception from it is ignored.
                        ToastHelper.showInfo(activity, activity.getString(R.string.voice_lock), null, 0L, 12);
                        try {
                            Object vibratorObj = activity.getSystemService("vibrator");
                            Vibrator vibrator = vibratorObj instanceof Vibrator ? (Vibrator) vibratorObj : null;
                            // API 26 and later use the pulse from ColorVibrationUtils; older
                            // versions use the plain 50 ms vibrate call.
                            if (Build.VERSION.SDK_INT >= 26) {
                                if (vibrator != null) {
                                    vibrator.vibrate(ColorVibrationUtils.createShortPulse());
                                }
                            } else if (vibrator != null) {
                                vibrator.vibrate(50L);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (!activity.isRecordingLocked) {
                // On release of an unlocked recording, the last cancel state decides: past the
                // cancel threshold it is discarded, otherwise it is finished.
                if (cancelState.value) {
                    activity.cancelVoiceRecording();
                } else {
                    activity.finishVoiceRecording();
                }
            }
        } else {
            // Each press resets the origin and clears the cancel state, so an earlier gesture's
            // cancel cannot carry into this one.
            startY.value = event.getRawY();
            startX.value = event.getRawX();
            cancelState.value = false;

            Handler handler = activity.mainHandler;
            // Recording is only offered when the chat has a positive user or group id. A press
            // while a recorder already exists changes nothing beyond the origin.
            boolean voicesEnabled = activity.userId > 0 || activity.groupId > 0;
            if (voicesEnabled && activity.mediaRecorder == null) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                    // Without permission, this press only asks for it with request code 1003; no
                    // recording starts until a later press.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 1003);
                } else {
                    try {
                        File cacheDir = activity.getCacheDir();
                        // The millisecond timestamp gives each recording its own file name in the
                        // cache directory.
                        File outputFile = new File(cacheDir, "voice_" + System.currentTimeMillis() + ".m4a");
                        activity.setCacheFile(outputFile);

                        MediaRecorder recorder;
                        // API 31 and later use the constructor that takes a context; older
                        // versions fall back to the no-argument one.
                        if (Build.VERSION.SDK_INT >= 31) {
                            recorder = new MediaRecorder(activity);
                        } else {
                            recorder = new MediaRecorder();
                        }
                        // Records from the microphone into an MPEG-4 container with the AAC
                        // encoder, mono at 44.1 kHz and 64 kbps. All setters run before prepare,
                        // as MediaRecorder requires.
                        recorder.setAudioSource(1);
                        recorder.setOutputFormat(2);
                        recorder.setAudioEncoder(3);
                        recorder.setAudioEncodingBitRate(64000);
                        recorder.setAudioSamplingRate(44100);
                        recorder.setAudioChannels(1);
                        recorder.setOutputFile(outputFile.getAbsolutePath());
                        // Caps a recording at 1,800,000 ms, which is 30 minutes; the info listener
                        // receives the recorder's info events.
                        recorder.setMaxDuration(1800000);
                        recorder.setOnInfoListener(new RecorderInfoListener(activity));
                        try {
                            recorder.prepare();
                            recorder.start();
                        } catch (Exception startException) {
                            // If prepare or start fails, the native recorder is released and the
                            // exception rethrown, so the outer catch reports the error and resets
                            // the UI. mediaRecorder stays null, so the next press can try again.
                            recorder.release();
                            throw startException;
                        }
                        // Stored only after start succeeds, so a non-null mediaRecorder means a
                        // running recording, which the move branch relies on.
                        activity.mediaRecorder = recorder;
                        activity.lastReadTime = SystemClock.elapsedRealtime();

                        activity.lastLoadTime = 0L;
                        activity.lastSeenTime = 0L;
                        activity.isPlaying = false;
                        View voiceOverlay = activity.voiceOverlay;
                        if (voiceOverlay == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("voiceOverlay");
                            throw null;
                        }
                        voiceOverlay.setVisibility(View.VISIBLE);
                        View lockHint = activity.getAbstractNodeView();
                        if (lockHint != null) {
                            lockHint.setVisibility(View.VISIBLE);
                        }
                        TextView voiceTimer = activity.voiceTimer;
                        if (voiceTimer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("voiceTimer");
                            throw null;
                        }
                        voiceTimer.setText("0:00");
                        VoiceWaveformView waveformView = activity.waveformView;
                        if (waveformView != null) {
                            waveformView.amplitudes.clear();
                            waveformView.setPaused(false);
                            waveformView.invalidate();
                        }
                        handler.post(activity.getDecryptQueue());
                        handler.post(activity.getScrollRunnable());

                        View pulseRing = activity.getMicHintView();
                        if (pulseRing != null) {
                            // Any earlier pulse is cancelled first, so two animators do not fight
                            // over the ring's alpha.
                            ValueAnimator existingAnimator = activity.getPulseAnimator();
                            if (existingAnimator != null) {
                                existingAnimator.cancel();
                            }
                            // Fades the ring between full and quarter opacity over 650 ms per
                            // pass, reversing direction each cycle and repeating until cancelled.
                            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.25f);
                            animator.setDuration(650L);
                            animator.setRepeatMode(2);
                            animator.setRepeatCount(-1);
                            animator.addUpdateListener(new AlphaUpdateListener(pulseRing, 0));
                            animator.start();
                            activity.setPulseAnimator(animator);
                        }

                        ChatTickTask autoStopRunnable = activity.getHideRunnable();
                        // The hide runnable is queued only when buildPeerParam returns a value.
                        // Removing it first keeps at most one copy queued.
                        if (activity.buildPeerParam() != null) {
                            activity.isLoading = true;
                            handler.removeCallbacks(autoStopRunnable);
                            handler.post(autoStopRunnable);
                        }
                    } catch (Exception exception) {
                        // Any failure while starting, including the lateinit checks above, is
                        // logged and shown to the user with the exception message, and the voice
                        // UI is then reset.
                        Log.e(activity.logTag, "Recording failed", exception);
                        ToastHelper.showError(activity, activity.getString(R.string.voice_recording_failed, exception.getMessage()));
                        activity.resetVoiceUi();
                    }
                }
            }
        }
        // Consumes every event, which also keeps ACTION_MOVE and ACTION_UP arriving after the
        // press.
        return true;
    }
}
