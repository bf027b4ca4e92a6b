/*
 * Callback object with two construction modes that run different code. Built from a CallManager
 * and a tag, it runs two-argument invocations. Tags 0 and 1 launch a PeerActionJob on the
 * manager's coroutine scope, and any other tag reacts to audio switch state changes by starting or
 * stopping the NotificationSoundPlayer's handler thread along with the device tracker. Built from
 * a call id, an activity and two crypto helpers, it runs the one-argument invoke. That invoke
 * applies a resolved peer name to the activity only while that call is still current.
 */
package app.core;

import me.velrator.friendstime.CallCaptionCrypto;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import ft.Callback2;

public final class CallSessionCallback extends ArityLambda implements Callback2, ValueTransform {
    /**
     * Picks the branch of the two-argument invoke: 0 and 1 launch peer jobs, and every other value
     * runs the audio switch branch. The four-argument constructor sets it to -1.
     */
    public int mDiagnosticTags;
    public CallManager mRoom;

    /**
     * Arity 2 matches the two-argument invoke this form is used with.
     */
    public CallSessionCallback(CallManager func, int i) {
        super(2);
        mDiagnosticTags = i;
        mRoom = func;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (mDiagnosticTags) {
            case 0: {
                Peer peer = (Peer) obj;
                String peerId = ((PeerId) obj2).value;
                peer.getClass();
                peerId.getClass();
                CallManager room = mRoom;
                TaskScope scope = room.coroutineScope;
                // An unset coroutine scope is reported through Helpers.throwUninitialized rather
                // than skipped, so no job is launched. The following throw null ends the branch.
                if (scope == null) {
                    Helpers.throwUninitialized("coroutineScope");
                    throw null;
                }
                // The last PeerActionJob argument carries the branch tag, 0 here and 1 in the next
                // case, so one job class serves both peer actions.
                Helpers.launch(scope, null, null, new PeerActionJob(room, peer, peerId, null, 0), 3);
                return unit;
            }
            case 1: {
                Peer peer = (Peer) obj;
                String peerId = ((PeerId) obj2).value;
                peer.getClass();
                peerId.getClass();
                CallManager room = mRoom;
                TaskScope scope = room.coroutineScope;
                if (scope == null) {
                    Helpers.throwUninitialized("coroutineScope");
                    throw null;
                }
                Helpers.launch(scope, null, null, new PeerActionJob(room, peer, peerId, null, 1), 3);
                return unit;
            }
            default: {
                SwitchState newState = (SwitchState) obj;
                SwitchState oldState = (SwitchState) obj2;
                newState.getClass();
                oldState.getClass();
                // Repeating the same state is a no-op, so a duplicate notification never restarts
                // or stops anything.
                if (newState != oldState) {
                    int ordinal = newState.ordinal();
                    // Ordinal 0 starts audio switching and ordinal 2 stops it. Any other ordinal,
                    // such as 1, changes nothing.
                    if (ordinal == 0) {
                        NotificationSoundPlayer controller = mRoom.audioSwitchController;
                        synchronized (controller) {
                            // A second start only logs at INFO level. The existing thread and
                            // handler are then reused instead of being replaced.
                            if (controller.handler != null || controller.handlerThread != null) {
                                LogLevel level = LogLevel.INFO;
                                if (level.compareTo(LogConfig.minLevel) >= 0) {
                                    Logger.log(level, null, "AudioSwitchHandler called start multiple times?");
                                }
                            }
                            if (controller.handlerThread == null) {
                                HandlerThread thread = new HandlerThread("AudioSwitchHandlerThread");
                                thread.start();
                                controller.handlerThread = thread;
                            }
                            if (controller.handler == null) {
                                HandlerThread handlerThread = controller.handlerThread;
                                handlerThread.getClass();
                                Looper looper = handlerThread.getLooper();
                                controller.handler = new Handler(looper);
                            }
                            // The start task is queued only while no player exists. Pending
                            // messages are cleared first, and the task is posted at the front so
                            // it runs ahead of anything still queued.
                            if (controller.player == null) {
                                Handler handler = controller.handler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                Handler handler2 = controller.handler;
                                if (handler2 != null) {
                                    handler2.postAtFrontOfQueue(new AudioSwitchTask(controller, 0));
                                }
                            }
                        }
                        // The device tracker starts only after the controller's thread and handler
                        // exist.
                        mRoom.audioDeviceTracker.start();
                    } else if (ordinal == 2) {
                        NotificationSoundPlayer controller = mRoom.audioSwitchController;
                        synchronized (controller) {
                            // The stop task is posted at the front after the queue is cleared.
                            // quitSafely still delivers messages already due, so that task runs
                            // before the looper ends.
                            Handler handler = controller.handler;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            Handler handler2 = controller.handler;
                            if (handler2 != null) {
                                handler2.postAtFrontOfQueue(new AudioSwitchTask(controller, 1));
                            }
                            HandlerThread handlerThread = controller.handlerThread;
                            if (handlerThread != null) {
                                handlerThread.quitSafely();
                            }
                            // The fields are cleared so the next start builds a fresh
                            // HandlerThread, because a quit thread cannot be reused.
                            controller.handler = null;
                            controller.handlerThread = null;
                        }
                        mRoom.audioDeviceTracker.stop();
                        // Device tracking and audio output are stopped after the controller, in
                        // that order.
                        mRoom.audioOutput.stop();
                    }
                }
                return unit;
            }
        }
    }

    // ---- Members of the second class of this name (merged from CallSessionCallback.2.java)

    public long receivedCallId;
    public LiveKitCallActivity activity;
    public CallCaptionCrypto captionCrypto;
    public CallE2EE e2ee;

    /**
     * Arity 1 matches the one-argument invoke that consumes this form's fields.
     */
    public CallSessionCallback(long receivedCallId, LiveKitCallActivity activity, CallCaptionCrypto captionCrypto, CallE2EE e2ee) {
        super(1);
        // Tag -1 and a null manager are set because this form does not use the peer or audio
        // branches.
        this.mDiagnosticTags = -1;
        this.mRoom = null;
        this.receivedCallId = receivedCallId;
        this.activity = activity;
        this.captionCrypto = captionCrypto;
        this.e2ee = e2ee;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = (String) obj;
        int flags = LiveKitCallActivity.NO_FLAGS;
        name.getClass();
        LiveKitCallActivity liveKitCallActivity = this.activity;
        // Results for an earlier call only clear the caption keys.
        if (this.receivedCallId == liveKitCallActivity.currentCallId) {
            liveKitCallActivity.peerNameCache = name;
            CallCaptionCrypto callCaptionCrypto = this.captionCrypto;
            // Caption keys are cleared before the badge is refreshed, so the badge reflects the
            // cleared keys.
            callCaptionCrypto.loesche();
            liveKitCallActivity.updateCaptionBadge();
            // If end-to-end encryption had been active earlier, the user is told it is active
            // again.
            boolean hatteSchonE2ee = this.e2ee.hatteSchonE2ee();
            if (hatteSchonE2ee) {
                String string = liveKitCallActivity.getString(R.string.call_e2ee_activated_again);
                string.getClass();
                liveKitCallActivity.showToast(string);
            }
            // With captions on, the call state is sent again with true, and a toast says captions
            // wait for encryption.
            if (liveKitCallActivity.captionsOn) {
                liveKitCallActivity.sendCallState(true);
                String string2 = liveKitCallActivity.getString(R.string.call_captions_pending_e2ee);
                string2.getClass();
                liveKitCallActivity.showToast(string2);
            }
        } else {
            this.captionCrypto.loesche();
        }
        return UnitValue.INSTANCE;
    }
}
