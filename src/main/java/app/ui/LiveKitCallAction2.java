/*
 * Zero-argument action for a LiveKitCallActivity whose string argument means something different
 * in each mode. Mode 0 marks the watch party as launched and starts WatchPartyActivity with the
 * room id, the argument as video id, and the peer name. Any other mode posts the room id as a form
 * to the group API's end-session action, uses the argument as bearer token, and enqueues the
 * request asynchronously with a CallEventHandler wrapped in a ResponseCallback.
 */
package app.ui;

import app.core.HttpClientProvider;
import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.WatchPartyActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.CoreUtils;
import app.core.ResponseCallback;

public final class LiveKitCallAction2 implements NoArgAction {
    public final LiveKitCallActivity activity;
    public final String argument;
    public final int mode;

    public LiveKitCallAction2(LiveKitCallActivity activity, String argument, int mode){
        this.mode = mode;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        VoidValue voidValue = VoidValue.INSTANCE;
        String value = this.argument;
        LiveKitCallActivity callActivity = this.activity;

        switch (mode) {
            case 0:
                callActivity.watchPartyLaunched = true;
                Intent intent = new Intent(callActivity, WatchPartyActivity.class);
                intent.putExtra("room_id", callActivity.roomId);
                intent.putExtra("video_id", value);
                intent.putExtra("peer_name", callActivity.peerName);
                callActivity.startActivity(intent);
                return voidValue;

            default:
                Context applicationContext = callActivity.getApplicationContext();
                String roomId = callActivity.roomId;
                CallEventHandler callApiCallback = new CallEventHandler(callActivity, 0);
                // The getClass() calls on roomId and the context fail fast with a
                // NullPointerException when either is null.
                roomId.getClass();

                FormBody body = AppUtils2.singleFieldForm(null, 1, null, "room_id", roomId);
                // The argument holds the bearer token in this mode.
                Request request = ShapeFactory.authorizedPost("Bearer ", value,
                        CoreUtils.parseUrl("https://app.example/ajax/api_call_group.php?action=end_session"), "Authorization",
                        body);
                applicationContext.getClass();
                // enqueue returns at once, and both branches return VoidValue.INSTANCE whatever
                // the request's outcome.
                HttpClientProvider.INSTANCE.client(applicationContext).newCall(request).enqueue(new ResponseCallback(3, callApiCallback));
                return voidValue;
        }
    }
}
