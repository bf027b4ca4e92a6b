package app.core;

import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.WatchPartyActivity;

import okhttp3.FormBody;
import okhttp3.Request;

public final class LiveKitCallAction implements Action {
    public final LiveKitCallActivity activity;
    public final int kind;
    public final String token;

    public LiveKitCallAction(LiveKitCallActivity liveKitCallActivity, String token, int kind) {
        this.kind = kind;
        this.activity = liveKitCallActivity;
        this.token = token;
    }

    @Override
    public final Object invoke() {
        Intent intent;
        switch (this.kind) {
            default: {
                int flags = LiveKitCallActivity.NO_FLAGS;
                Context applicationContext = this.activity.getApplicationContext();
                String roomId = this.activity.roomId;
                CallEventHandler callEventHandler = new CallEventHandler(this.activity, 0);
                FormBody body = RequestHelpers.formBodyOf(null, 1, null, "room_id", roomId);
                Request request = DrawableFactory.buildAuthRequest("Bearer ", this.token, BuilderHelpers.newRequestBuilder("https://service.example/ajax/api_call_group.php?action=end_session"), "Authorization", body);
                HttpClientProvider.instance.getDefaultClient(applicationContext).newCall(request).enqueue(new ApiCallback(2, callEventHandler));
                return UnitValue.INSTANCE;
            }
            case 0: {
                this.activity.watchPartyRequested = true;
                LiveKitCallActivity liveKitCallActivity = this.activity;
                intent = new Intent(liveKitCallActivity, WatchPartyActivity.class);
                intent.putExtra("room_id", liveKitCallActivity.roomId);
                intent.putExtra("video_id", this.token);
                intent.putExtra("peer_name", liveKitCallActivity.peerName);
                liveKitCallActivity.startActivity(intent);
            }
        }
        return UnitValue.INSTANCE;
    }
}
