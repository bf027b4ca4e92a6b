/*
 * Runnable that carries on StoryCreateActivity's posting flow from a result given as success,
 * message and story id; the mode is fixed by which constructor built it. Mode 0, on failure,
 * resets the posting state, hides the loader, shows the controls and shows an error. On success it
 * either sends the chosen music to the set_music action or, when there is no music or no story id,
 * goes straight to uploadStickers. Mode 1 shows an error if the result failed, then calls
 * uploadStickers.
 */
package app.core;

import me.velrator.friendstime.StoryCreateActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class StoryMusicTask implements Runnable {
    public final int mode;
    public final boolean success;
    public final StoryCreateActivity activity;
    public final String message;
    public final int storyId;
    public final StoryApi state;

    public StoryMusicTask(boolean success, StoryCreateActivity activity, String message, int storyId, StoryApi state) {
        this.mode = 0;
        this.success = success;
        this.activity = activity;
        this.message = message;
        this.storyId = storyId;
        this.state = state;
    }

    @Override
    public void run() {
        if (this.mode != 0) {
            int i = StoryCreateActivity.DEFAULT_INT;
            if (!this.success) {
                // The message is formatted into a string resource; a null message becomes empty
                // text, so the format never receives null.
                String msg = this.activity.getString(2131956370, this.message == null ? "" : this.message);
                msg.getClass();
                MessageBanner.showError(this.activity, msg);
            }
            StoryCreateActivity activity = this.activity;
            // Stickers are told music was attached only if this result succeeded and a track was
            // chosen.
            boolean withMusic = this.success && activity.musicId > 0;
            activity.uploadStickers(this.state, this.storyId, withMusic);
            return;
        }
        boolean success = this.success;
        StoryCreateActivity activity = this.activity;
        String message = this.message;
        if (!success) {
            // isPosting is reset before the views are touched, so it is cleared even when an
            // uninitialized loader or controls field triggers the throw below.
            activity.isPosting = false;
            android.view.View loader = activity.loader;
            if (loader != null) {
                loader.setVisibility(android.view.View.GONE);
                android.view.View controls = activity.controls;
                if (controls != null) {
                    controls.setVisibility(android.view.View.VISIBLE);
                    if (message == null) {
                        // A null server message falls back to a fixed string resource.
                        message = activity.getString(2131956391);
                        message.getClass();
                    }
                    MessageBanner.showError(activity, message);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("controls");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            return;
        }
        int musicId = activity.musicId;
        // Music is attached only when both a track and a positive story id exist. For example,
        // musicId 5 with storyId 0 skips the request and uploads stickers without music.
        if (musicId <= 0 || this.storyId <= 0) {
            activity.uploadStickers(this.state, this.storyId, false);
            return;
        }
        StoryApi storyApi = this.state;
        MultiActionCallback2 callback = new MultiActionCallback2(activity, storyApi, this.storyId, 14);
        // start_sec is always sent as 0.
        FormBody body = SharedHelpers.addIntAndBuild(0,
                new FormBody.Builder().add("story_id", String.valueOf(this.storyId))
                        .add("music_id", String.valueOf(musicId)), "start_sec");
        Request.Builder builder = RequestFactory.builderFor("https://social.example/ajax/story_music.php?action=set_music");
        Request request = RequestFactory.buildAuthorizedPost("Bearer ", storyApi.accessToken, builder, "Authorization", body);
        // The reply goes through ApiResponseHandler3 to MultiActionCallback2, which is built with
        // the activity, the API and the story id.
        storyApi.getHttpClient().newCall(request).enqueue(new ApiResponseHandler3(2, callback));
    }

    /**
     * Takes the same values as the first constructor but with state before storyId. That parameter
     * order is what selects mode 1, so swapping the arguments at a call site changes the
     * behaviour.
     */
    public StoryMusicTask(boolean success, StoryCreateActivity activity, String message, StoryApi state, int storyId) {
        this.mode = 1;
        this.success = success;
        this.activity = activity;
        this.message = message;
        this.state = state;
        this.storyId = storyId;
    }
}
