/*
 * Forwards WebSocket signaling events to a NativeCallActivity. Connection events update its
 * webSocketConnected flag, and peer joins and leaves post a NativeCallBitrateTask to the activity
 * handler. Messages become CallSignal objects that are passed to handleSignal on that handler.
 */
package me.velrator.friendstime;

import android.util.Log;

import app.core.NativeCallBitrateTask;
import app.core.CallSignal;

import java.util.List;

import org.json.JSONObject;

public final class NativeCallSignalingListener implements WebSocketSignalingClient.Listener {
	public final NativeCallActivity activity;

	public NativeCallSignalingListener(NativeCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected(int participantCount) {
		// A connected WebSocket sets webSocketConnected. Auth failure and disconnect both clear it.
		activity.webSocketConnected = true;
	}

	@Override
	public void onAuthFailed() {
		Log.w(activity.tag, "WS auth failed \u2014 WS deaktiviert, HTTP-Poll tr\u00e4gt");
		activity.webSocketConnected = false;
		// Dropping the client reference leaves the activity with no WebSocket client after an auth
		// failure.
		activity.webSocketClient = null;
	}

	@Override
	public void onPeerJoined(int userId) {
		// The last argument is 0 here and 1 in onPeerLeft, which is the only difference between
		// the two tasks.
		activity.handler.post(new NativeCallBitrateTask(activity, userId,0));
	}

	@Override
	public void onPeerLeft(int userId) {
		activity.handler.post(new NativeCallBitrateTask(activity, userId,1));
	}

	@Override
	public void onDisconnected(String reason) {
		Log.w(activity.tag, "WS disconnected: " + reason + " \u2014 HTTP-Poll tr\u00e4gt weiter");
		activity.webSocketConnected = false;
	}

	@Override
	public void onParticipants(List participants) {
		participants.toString();
	}

	@Override
	public void onMessage(String eventType, int userIdRaw, JSONObject payload) {
		// A null payload becomes an empty JSONObject, so handleSignal always receives one.
		CallSignal signal = new CallSignal(
			0,
			eventType,
			userIdRaw,
			null,
			payload == null ? new JSONObject() : payload,
			""
		);

		// Handled on the activity handler like a polled signal.
		activity.handler.post(() -> NativeCallActivity.handleSignal(activity, signal));
	}
}
