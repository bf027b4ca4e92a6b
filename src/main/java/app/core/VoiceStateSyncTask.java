/*
 * Self-rescheduling task run on the activity's `mainHandler`. Kind 0 posts the mute and deafen
 * state every 25 seconds. Any other kind reloads the member list every 5 seconds. Each run posts
 * itself again, so stopping it means removing it from the handler, except that kind 0 also ends on
 * its own once the activity is finishing, destroyed or has `retryScheduled` set.
 */
package app.core;

import me.velrator.friendstime.GroupVoiceChannelActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

// Schickt den Stummschalte-Zustand in regelmässigen Abständen zum Server
// bzw. lädt die Teilnehmerliste periodisch neu.
public final class VoiceStateSyncTask implements Runnable {
    public final int kind;
    public final GroupVoiceChannelActivity activity;

    public VoiceStateSyncTask(GroupVoiceChannelActivity groupVoiceChannelActivity, int i) {
        this.kind = i;
        this.activity = groupVoiceChannelActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
        switch (i) {
            case 0:
                // Returns without reposting, which ends the state loop.
                if (groupVoiceChannelActivity.isFinishing() || groupVoiceChannelActivity.isDestroyed() || groupVoiceChannelActivity.retryScheduled) {
                    return;
                }
                GroupVoiceApi groupVoiceApi = groupVoiceChannelActivity.client;
                if (groupVoiceApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int i2 = groupVoiceChannelActivity.channelId;
                boolean z = groupVoiceChannelActivity.muted;
                boolean z2 = groupVoiceChannelActivity.deafened;
                GroupVoiceCallback groupVoiceCallback = new GroupVoiceCallback(groupVoiceChannelActivity, 2);
                FormBody.Builder builder = new FormBody.Builder();
                // Both flags are sent as "1" or "0".
                builder.add("muted_self", z ? "1" : "0");
                builder.add("deafened", z2 ? "1" : "0");
                RequestBody build = builder.build();
                // The channel id is appended to the request URL as a query value.
                Request.Builder url = AppHelpers2.buildUrl("https://app.example/ajax/api_group_voice.php?action=update_state&channel_id=", i2, new Request.Builder());
                // Authenticated with the API's bearer token.
                url.header("Authorization", "Bearer ".concat(groupVoiceApi.token));
                url.post(build);
                // Sent asynchronously; the reply goes to `GroupVoiceCallback` kind 2 through
                // `ApiCallback` kind 8.
                HttpClientProvider2.INSTANCE.getDefaultClient(groupVoiceApi.context).newCall(url.build()).enqueue(new ApiCallback(8, groupVoiceCallback));
                // The next update is scheduled without waiting for this response, so slow replies
                // can overlap.
                groupVoiceChannelActivity.mainHandler.postDelayed(this, 25000L);
                return;
            default:
                int i3 = GroupVoiceChannelActivity.NONE;
                groupVoiceChannelActivity.loadMembers();
                // Reposted unconditionally, so the member refresh never stops by itself.
                groupVoiceChannelActivity.mainHandler.postDelayed(this, 5000L);
                return;
        }
    }
}
