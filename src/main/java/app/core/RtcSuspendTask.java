/*
 * One suspendable task type whose behavior is picked by kind. Kind 0 starts or stops a looping
 * audio track held by an AudioPlayerImpl, kind 1 runs a blocking Action tied to the caller's job,
 * kinds 2 and 3 request stats from a PeerConnection, and any other kind removes the connection's
 * senders whose track id matches a given track. create copies kind and payload into a fresh task
 * that holds the call's input, and invoke runs that copy's invokeSuspend at once on the calling
 * thread. Kind 1 returns the action's result; every other kind returns UnitValue.INSTANCE.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpSender;
import ft.AlertDialogHelper;
import ft.DialogHelper;

public final class RtcSuspendTask extends ArityContinuation implements ResultCallback4 {
    /**
     * Chooses the branch in invokeSuspend, create and invoke; create recreates any kind other than
     * 0 to 3 as kind 4.
     */
    public final int kind;
    /**
     * Set by create from the call's argument: a Pair2 of two Booleans for kind 0, a
     * HasCoroutineContext for kind 1, and a PeerConnection otherwise.
     */
    public Object input;
    /**
     * Fixed at construction and typed by kind: an AudioPlayerImpl, an Action, an RtcStatsCallback,
     * or a MediaStreamTrack.
     */
    public final Object payload;

    public RtcSuspendTask(Object payload, Continuation2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                RuntimeHelpers.throwIfFailure(result);
                Pair2 pair = (Pair2) this.input;
                boolean booleanValue = ((Boolean) pair.first).booleanValue();
                boolean booleanValue2 = ((Boolean) pair.second).booleanValue();
                AudioPlayerImpl audioPlayerImpl = (AudioPlayerImpl) this.payload;
                // Both flags true starts the track and any other pair stops it. The compareAndSet
                // on released lets only a false-to-true change start it and only a true-to-false
                // change stop it, so repeated equal pairs do nothing.
                if (booleanValue && booleanValue2) {
                    if (audioPlayerImpl.released.compareAndSet(false, true)) {
                        AudioTrack audioTrack = audioPlayerImpl.audioTrack;
                        // The track is built once and cached on the player; if building fails it
                        // stays null, and the next start tries again.
                        if (audioTrack == null) {
                            AudioTrack audioTrack2 = null;
                            try {
                                Object systemService = audioPlayerImpl.context.getSystemService("audio");
                                // If the service is missing this throws NullPointerException,
                                // which the catch below turns into a warning and no track.
                                systemService.getClass();
                                AudioManager audioManager = (AudioManager) systemService;
                                String property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
                                property.getClass();
                                // These defaults apply when the property is not a number; a
                                // missing property instead throws at getClass and is caught below.
                                int sampleRate = 16000;
                                try {
                                    sampleRate = Integer.parseInt(property);
                                } catch (NumberFormatException ignored) {
                                }
                                String property2 = audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
                                property2.getClass();
                                int framesPerBuffer = 160;
                                try {
                                    framesPerBuffer = Integer.parseInt(property2);
                                } catch (NumberFormatException ignored) {
                                }
                                // The buffer holds two bytes per frame, so 240 frames give a
                                // 480-byte direct buffer, which starts zero-filled.
                                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(framesPerBuffer * 2);
                                AudioTrack.Builder builder = new AudioTrack.Builder();
                                AudioFormat.Builder builder2 = new AudioFormat.Builder();
                                builder2.setEncoding(2);
                                builder2.setSampleRate(sampleRate);
                                builder2.setChannelMask(4);
                                audioTrack2 = builder.setAudioFormat(builder2.build()).setAudioAttributes(new AudioAttributes.Builder().setUsage(2).setContentType(1).build()).setBufferSizeInBytes(allocateDirect.capacity()).setTransferMode(0).setSessionId(0).build();
                                audioTrack2.write(allocateDirect, allocateDirect.remaining(), 0);
                                // The loop runs from frame 0 to min(159, framesPerBuffer - 1), and
                                // a count of -1 repeats it without end; 240 frames loop over
                                // frames 0 to 159, and 100 frames over 0 to 99.
                                audioTrack2.setLoopPoints(0, Math.min(159, framesPerBuffer - 1), -1);
                            } catch (Exception e) {
                                LogLevel logLevel = LogLevel.WARN;
                                // Logs only when WARN is at or above the configured
                                // ThrowableUtils.logLevel; the other log calls here follow the
                                // same rule.
                                if (logLevel.compareTo(ThrowableUtils.logLevel) >= 0) {
                                    DialogHelper.logToLogcat(logLevel, e, "Failed to build audio track for communication workaround.");
                                }
                                audioTrack2 = null;
                            }
                            audioTrack = audioTrack2;
                            audioPlayerImpl.audioTrack = audioTrack;
                        }
                        if (audioTrack != null) {
                            // Locking the track keeps a start and a stop from interleaving on it;
                            // play runs only when getState() returns 1, and otherwise INFO is
                            // logged.
                            synchronized (audioTrack) {
                                if (audioTrack.getState() == 1) {
                                    audioTrack.play();
                                } else {
                                    LogLevel logLevel2 = LogLevel.INFO;
                                    if (logLevel2.compareTo(ThrowableUtils.logLevel) >= 0) {
                                        DialogHelper.logToLogcat(logLevel2, null, "Attempted to start communication workaround but track was not initialized.");
                                    }
                                }
                            }
                        }
                    }
                } else if (audioPlayerImpl.released.compareAndSet(true, false)) {
                    // Stopping pauses the cached track rather than dropping it, so a later start
                    // finds it and plays it again.
                    AudioTrack audioTrack3 = audioPlayerImpl.audioTrack;
                    if (audioTrack3 != null) {
                        synchronized (audioTrack3) {
                            if (audioTrack3.getState() == 1) {
                                audioTrack3.pause();
                            } else {
                                LogLevel logLevel3 = LogLevel.DEBUG;
                                if (logLevel3.compareTo(ThrowableUtils.logLevel) >= 0) {
                                    DialogHelper.logToLogcat(logLevel3, null, "Attempted to stop communication workaround but track was not initialized.");
                                }
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                RuntimeHelpers.throwIfFailure(result);
                ContextChain coroutineContext = ((HasCoroutineContext) this.input).getCoroutineContext();
                try {
                    // Never taken; lets the catch below compile, as the action may throw this undeclared.
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    Action action = (Action) this.payload;
                    CancellableSuspension cancellableSuspension = new CancellableSuspension();
                    // Registers cancellableSuspension as a completion handler on the job from the
                    // input's context; the returned handle is stored in its disposable field.
                    cancellableSuspension.disposable = AlertDialogHelper.invokeOnCompletion(AlertDialogHelper.getJobOrNull(coroutineContext), true, cancellableSuspension);
                    while (true) {
                        // States 0, 2 and 3 let the action run; any other state is reported
                        // through illegalState.
                        int state = CancellableSuspension.stateUpdater.get(cancellableSuspension);
                        if (state == 0) {
                            if (CancellableSuspension.stateUpdater.compareAndSet(cancellableSuspension, state, 0)) {
                                break;
                            }
                        } else if (state != 2 && state != 3) {
                            CancellableSuspension.illegalState(state);
                            throw null;
                        } else {
                            break;
                        }
                    }
                    try {
                        return action.invoke();
                    } finally {
                        // Runs whether the action returns or throws, so the suspension is disposed
                        // after every run.
                        cancellableSuspension.disposeJob();
                    }
                } catch (InterruptedException e2) {
                    // An interrupt during the action surfaces as a CancellationException that
                    // keeps the InterruptedException as its cause.
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e2);
                }
            // Kinds 2 and 3 run the same code: they request stats into the payload callback and
            // return UnitValue.INSTANCE without waiting for the stats.
            case 2:
                RuntimeHelpers.throwIfFailure(result);
                ((PeerConnection) this.input).getStats((RtcStatsCallback) this.payload);
                return UnitValue.INSTANCE;
            case 3:
                RuntimeHelpers.throwIfFailure(result);
                ((PeerConnection) this.input).getStats((RtcStatsCallback) this.payload);
                return UnitValue.INSTANCE;
            default:
                RuntimeHelpers.throwIfFailure(result);
                PeerConnection peerConnection = (PeerConnection) this.input;
                // Every sender whose track has the payload track's id is removed, with ids
                // compared through EqualityUtils.areEqual; senders without a track are skipped.
                Iterator it = peerConnection.getSenders().iterator();
                while (it.hasNext()) {
                    RtpSender rtpSender = (RtpSender) it.next();
                    MediaStreamTrack track = rtpSender.track();
                    if (track != null && EqualityUtils.areEqual(track.id(), ((MediaStreamTrack) this.payload).id())) {
                        peerConnection.removeTrack(rtpSender);
                    }
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Leaves this task unchanged: each call gets its own instance, so one task can be invoked many
     * times with different inputs.
     */
    @Override
    public final Continuation2 create(Object input, Continuation2 completion) {
        switch (this.kind) {
            case 0:
                RtcSuspendTask rtcSuspendTask = new RtcSuspendTask((AudioPlayerImpl) this.payload, completion, 0);
                rtcSuspendTask.input = input;
                return rtcSuspendTask;
            case 1:
                RtcSuspendTask rtcSuspendTask2 = new RtcSuspendTask((Action) this.payload, completion, 1);
                rtcSuspendTask2.input = input;
                return rtcSuspendTask2;
            case 2:
                RtcSuspendTask rtcSuspendTask3 = new RtcSuspendTask((RtcStatsCallback) this.payload, completion, 2);
                rtcSuspendTask3.input = input;
                return rtcSuspendTask3;
            case 3:
                RtcSuspendTask rtcSuspendTask4 = new RtcSuspendTask((RtcStatsCallback) this.payload, completion, 3);
                rtcSuspendTask4.input = input;
                return rtcSuspendTask4;
            default:
                RtcSuspendTask rtcSuspendTask5 = new RtcSuspendTask((MediaStreamTrack) this.payload, completion, 4);
                rtcSuspendTask5.input = input;
                return rtcSuspendTask5;
        }
    }

    /**
     * Casts input to the type its kind expects, so a wrong input type fails with
     * ClassCastException; invokeSuspend's return value is passed on only for kind 1.
     */
    @Override
    public final Object invoke(Object input, Object completion) {
        switch (this.kind) {
            case 0:
                RtcSuspendTask rtcSuspendTask = (RtcSuspendTask) create((Pair2) input, (Continuation2) completion);
                UnitValue unitValue = UnitValue.INSTANCE;
                rtcSuspendTask.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                return ((RtcSuspendTask) create((HasCoroutineContext) input, (Continuation2) completion)).invokeSuspend(UnitValue.INSTANCE);
            case 2:
                RtcSuspendTask rtcSuspendTask2 = (RtcSuspendTask) create((PeerConnection) input, (Continuation2) completion);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                rtcSuspendTask2.invokeSuspend(unitValue2);
                return unitValue2;
            case 3:
                RtcSuspendTask rtcSuspendTask3 = (RtcSuspendTask) create((PeerConnection) input, (Continuation2) completion);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                rtcSuspendTask3.invokeSuspend(unitValue3);
                return unitValue3;
            default:
                RtcSuspendTask rtcSuspendTask4 = (RtcSuspendTask) create((PeerConnection) input, (Continuation2) completion);
                UnitValue unitValue4 = UnitValue.INSTANCE;
                rtcSuspendTask4.invokeSuspend(unitValue4);
                return unitValue4;
        }
    }
}
