package app.core;

import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryHighlightDetailActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The confirm action of the owner's long-press sheet on a highlight (LongClickHandler kind 1).
 * Kind 0 (ActionTask4 12) removes one entry from the shown highlight (remove_story with the
 * highlight id and the entry id) and reloads the highlight; kind 1 (UiActionTask 28) deletes the
 * whole highlight (delete with its id) and closes the screen. Both are posts to
 * api_story_highlights.php authorised with the token; the outcome shows as a banner.
 */
public final class HighlightDeleteCallback implements Action {
    public final int kind;
    public final String token;
    /** The entry id for kind 0, the highlight id for kind 1. */
    public final int id;
    public final StoryHighlightDetailActivity activity;

    public HighlightDeleteCallback(String token, int id, StoryHighlightDetailActivity activity, int kind) {
        this.kind = kind;
        this.token = token;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        StoryHighlightDetailActivity activity = this.activity;
        String token = this.token;
        if (token == null || StringsKt.isBlank(token)) {
            return UnitValue.INSTANCE;
        }
        final int highlightId;
        FormBody body;
        String action;
        if (this.kind == 0) {
            HighlightDetail detail = activity.highlightDetail;
            // Without a loaded highlight the entry cannot be named to the server.
            if (detail == null) {
                return UnitValue.INSTANCE;
            }
            highlightId = detail.highlight.highlightId;
            action = "remove_story";
            body = new FormBody.Builder()
                    .add("highlight_id", String.valueOf(highlightId))
                    .add("item_id", String.valueOf(this.id))
                    .build();
        } else {
            highlightId = this.id;
            action = "delete";
            body = new FormBody.Builder().add("highlight_id", String.valueOf(highlightId)).build();
        }
        Request request = new Request.Builder()
                .url("https://social-app.example/ajax/api_story_highlights.php?action=" + action)
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();
        final boolean removeEntry = this.kind == 0;
        HttpClientProvider2.instance.getDefaultClient(activity).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try (Response r = response) {
                    String text = r.body() != null ? r.body().string() : "";
                    ok = r.isSuccessful() && new JSONObject(text).optBoolean("success");
                } catch (Exception e) {
                    ok = false;
                }
                done(ok);
            }

            private void done(boolean ok) {
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (!ok) {
                        MessageBanner.showError(activity, activity.getString(R.string.highlight_action_failed));
                        return;
                    }
                    if (removeEntry) {
                        MessageBanner.showSuccess(activity, activity.getString(R.string.highlight_removed_message));
                        activity.loadHighlight(highlightId, token);
                    } else {
                        MessageBanner.showSuccess(activity, activity.getString(R.string.highlight_deleted));
                        activity.setResult(android.app.Activity.RESULT_OK);
                        activity.finish();
                    }
                });
            }
        });
        return UnitValue.INSTANCE;
    }
}
