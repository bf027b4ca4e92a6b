/*
 * Starts a live call for the player activity from a URL and a token, in one of two ways chosen by
 * mode. Mode 0 builds the call session itself: it releases any previous session, creates a new
 * one, routes its room events to a LiveGuestListener, connects, shows the call UI and schedules a
 * join timeout once. Any other mode hands the URL and token to the activity's own connect method.
 * Both paths reject null arguments up front with a NullPointerException.
 */
package app.ui;

import app.core.LiveVideoManager;
import app.core.RemoteVideoTrack;
import app.core.VoiceChannelListener;

import java.util.Objects;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class StreamStartRunnable implements Runnable {
        public final int mode;
        public final LiveStreamPlayerActivity activity;
        public final String url;
        public final String token;

        /**
         * The callRoom argument is stored as token and passed as the second argument of both
         * connect calls.
         */
        public StreamStartRunnable(int mode, String url, String callRoom, LiveStreamPlayerActivity activity) {
            this.mode = mode;
            this.activity = activity;
            this.url = url;
            this.token = callRoom;
        }

        public final void run() {
        switch (mode) {
            case 0: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = activity;
                String streamUrl = url;
                String streamToken = token;
                // Both values must be non-null. The checks run before the previous session is
                // released, so a null argument leaves the old session in place.
                streamUrl.getClass();
                streamToken.getClass();
                LiveVideoManager previousSession = liveStreamPlayerActivity.callSession;
                if (previousSession != null) {
                    // Release errors are swallowed so a broken old session cannot block the new
                    // one; the field is overwritten right afterwards either way.
                    try {
                        previousSession.release();
                    } catch (Throwable ignored) {
                    }
                }
                LiveVideoManager callSession = new LiveVideoManager(Objects.requireNonNull(liveStreamPlayerActivity.getApplicationContext()), true, null, 720, 24);
                // The field is set before connect, so a later run can release this session even if
                // connect throws.
                liveStreamPlayerActivity.callSession = callSession;
                callSession.eventLogger = new MultiMapper(27);
                LiveGuestListener liveGuestListener = new LiveGuestListener(liveStreamPlayerActivity, callSession);
                // The session's room events reach the guest listener: connection states by name.
                VoiceChannelListener guestEvents = new VoiceChannelListener() {
                    @Override
                    public void onConnected() {
                        liveGuestListener.onConnected();
                    }

                    @Override
                    public void onDisconnected(String reason) {
                        // The reason text is dropped, and only the state name reaches the
                        // listener.
                        liveGuestListener.onConnectionState("disconnected");
                    }

                    @Override
                    public void onFailure3(String error) {
                        // A failure reports the error first and then the failed state, in that
                        // order.
                        liveGuestListener.onError(error);
                        liveGuestListener.onConnectionState("failed");
                    }

                    @Override
                    public void onMuteChanged(String userId, boolean isMuted) {
                        liveGuestListener.onMuteChanged(userId, isMuted);
                    }

                    @Override
                    public void onParticipantsChanged(java.util.Set<String> participantIds) {
                        liveGuestListener.onParticipants(participantIds);
                    }

                    // Incoming messages are ignored on this path.
                    @Override
                    public void onMessageReceived(String userId, String userName, RemoteVideoTrack extra) {
                    }
                };
                callSession.connect(streamUrl, streamToken, true, guestEvents, true, null, null, null);
                liveStreamPlayerActivity.showCallUi();
                // The flag keeps repeated runs from stacking timeouts. While it is set, no further
                // joinTimeoutRunnable is posted; the first run posts one to fire 3000 ms later.
                if (!liveStreamPlayerActivity.joinTimeoutScheduled) {
                    liveStreamPlayerActivity.joinTimeoutScheduled = true;
                    liveStreamPlayerActivity.handler.postDelayed(liveStreamPlayerActivity.joinTimeoutRunnable, 3000L);
                }
                return;
            }
            default: {
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = activity;
                String streamUrl2 = url;
                String streamToken2 = token;
                streamUrl2.getClass();
                streamToken2.getClass();
                int stable = LiveStreamPlayerActivity.stable;
                // This mode leaves all session setup to the activity and schedules no timeout
                // here.
                liveStreamPlayerActivity2.connect(streamUrl2, streamToken2);
                return;
            }
        }
    }
}
