package app.core;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoriesViewerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

/**
 * Shared confirm/follow-up callback; {@link #kind} selects what runs with the three captured
 * values:
 * 5 mutes the user after the profile's mute confirmation (MultiTaskRunnable),
 * 6 deletes the reel after the reels delete confirmation (ReportDialogAction),
 * 10 adds the viewed story to an existing highlight (StoryRunnable2's highlight sheet),
 * 13 answers a voice-mesh offer once the remote offer is set (RemoteOfferObserver2).
 */
public final class ItemClickListener implements Action, Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ItemClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 5: {
                MuteApiClient muteApi = (MuteApiClient) first;
                UserProfile user = (UserProfile) second;
                ProfileActivity activity = (ProfileActivity) third;
                // The counterpart of the immediate "unmute" in MultiTaskRunnable: the result goes
                // to the same profile callback.
                muteApi.postAction("mute", user.userId, new ProfileCallback(activity, 9));
                return UnitValue.INSTANCE;
            }
            case 6:
                deleteReel((String) first, (Reel) second, (ReelsFragment) third);
                return UnitValue.INSTANCE;
            case 10:
                addToHighlight((StoriesViewerActivity) first, (StoryHighlight) second, (Story) third);
                return UnitValue.INSTANCE;
            case 13:
                answerOffer();
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }

    @Override
    public final void run() {
        invoke();
    }

    /**
     * Sends api_video_feed.php?action=delete for the reel (its post id) with the user's token; on
     * success the reel leaves the fragment's list, otherwise the server's message (or the generic
     * error) is shown.
     */
    private static void deleteReel(String token, Reel reel, ReelsFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        FormBody body = new FormBody.Builder().add("post_id", String.valueOf(reel.reelId)).build();
        Request request = new Request.Builder()
                .url("https://social.example/ajax/api_video_feed.php?action=delete")
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();
        HttpClientProvider2.INSTANCE.getDefaultClient(activity).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try (Response r = response) {
                    String text = r.body() != null ? r.body().string() : "";
                    json = new JSONObject(text.isEmpty() ? "{}" : text);
                } catch (Exception e) {
                    json = null;
                }
                show(json);
            }

            private void show(JSONObject json) {
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed() || !fragment.isAdded()) {
                        return;
                    }
                    if (json != null && json.optBoolean("success")) {
                        int index = fragment.items.indexOf(reel);
                        if (index >= 0) {
                            fragment.items.remove(index);
                            fragment.getAdapter().notifyItemRemoved(index);
                        }
                    } else {
                        String error = json != null ? json.optString("error", json.optString("message", "")) : "";
                        MessageBanner.showError(activity, error.isEmpty() ? activity.getString(R.string.error_generic) : error);
                    }
                });
            }
        });
    }

    /**
     * Sends api_stories.php?action=highlight_add (highlight_id, story_id); the reply goes to the
     * story viewer's highlight callback, which tells the user and resumes the story.
     */
    private static void addToHighlight(StoriesViewerActivity activity, StoryHighlight highlight, Story story) {
        StoryApi api = activity.client;
        FormBody body = new FormBody.Builder()
                .add("highlight_id", String.valueOf(highlight.id))
                .add("story_id", String.valueOf(story.storyId))
                .build();
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_stories.php?action=highlight_add")
                .header("Authorization", "Bearer " + api.accessToken)
                .post(body)
                .build();
        api.getHttpClient().newCall(request).enqueue(new ResponseCallback3(25, new KeyCallback(activity, highlight.title, 16)));
    }

    /**
     * The offer of the signal's sender is set: its queued ICE candidates are applied and the
     * audio-only answer is created; PeerSdpObserver mode 0 sets and sends it.
     */
    private void answerOffer() {
        VoiceMeshManager manager = (VoiceMeshManager) first;
        CallSignal signal = (CallSignal) second;
        PeerConnection connection = (PeerConnection) third;
        manager.drainPendingCandidates(signal.fromUserId);
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        connection.createAnswer(new PeerSdpObserver(manager, signal, connection, 0), constraints);
    }
}
