/*
 * Sends two fire-and-forget POST requests, declining a call or leaving a group call, each
 * authorized with a bearer token. Invalid input skips the request, and errors while building or
 * enqueueing are swallowed. Both share one response callback.
 */
package app.ui;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.HttpClientProvider;
import app.core.StringUtils;
import app.core.DialogFactory;

/** Fire-and-forget requests that end a call or leave a group call on the server. */
public abstract class CallRequests {
    /**
     * One callback instance handles the responses of both requests.
     */
    public static final DialogFactory callback = new DialogFactory(16);

    public static void declineCall(Context context, int callId, String token) {
        // Requires a positive callId and a non-blank token; otherwise nothing is sent.
        if (callId > 0 && !StringUtils.isBlank(token)) {
            try {
                FormBody build = new FormBody.Builder().add("call_id", String.valueOf(callId)).add("action", "end").build();
                Request build2 = new Request.Builder().url("https://social.example/ajax/video_call_decline.php").header("Authorization", "Bearer ".concat(token)).post(build).build();
                HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
                // The client is taken for the application context, not the caller's context.
                Context applicationContext = context.getApplicationContext();
                httpClientProvider.client(applicationContext).newCall(build2).enqueue(callback);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void leaveGroupCall(Context context, String token, String roomId) {
        // An empty normalized room id or a blank token skips the request.
        String normalizedRoomId = ShapeFactory.normalize(roomId, roomId);
        if (normalizedRoomId.length() != 0 && !StringUtils.isBlank(token)) {
            try {
                FormBody build = new FormBody.Builder().add("room_id", normalizedRoomId).build();
                Request build2 = new Request.Builder().url("https://social.example/ajax/api_call_group.php?action=leave").header("Authorization", "Bearer ".concat(token)).post(build).build();
                HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
                Context applicationContext = context.getApplicationContext();
                httpClientProvider.client(applicationContext).newCall(build2).enqueue(callback);
            } catch (Throwable ignored) {
            }
        }
    }
}
