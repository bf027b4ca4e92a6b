package app.core;

import android.app.Activity;

import org.json.JSONObject;

import java.io.IOException;

import app.ui.ConfirmDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Deleting a recording from RecordingsFragment. kind 0 asks for confirmation, handing the dialog a
 * kind-1 copy as its confirm action; any other kind sends the delete. The outcome reaches the
 * fragment as MultiTaskRunnable kind 6 on its main handler.
 */
public final class StreamDeleteAction implements Action {

    static final String DELETE_URL = "https://app.example/ajax/api_live_vod.php?action=delete";

    public final RecordingsFragment fragment;
    public final LiveStreamInfo recording;
    public final int kind;

    public StreamDeleteAction(RecordingsFragment fragment, LiveStreamInfo recording, int kind) {
        this.fragment = fragment;
        this.recording = recording;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        final RecordingsFragment f = this.fragment;
        final LiveStreamInfo stream = this.recording;
        if (this.kind == 0) {
            Activity activity = f.getActivity();
            // No dialog for a detached fragment or a finishing or destroyed activity.
            if (activity == null || !f.isAdded() || activity.isFinishing() || activity.isDestroyed()) {
                return UnitValue.INSTANCE;
            }
            ConfirmDialog.show(activity, f.getString(2131960482), f.getString(2131960483),
                    f.getString(2131959038), f.getString(2131959042), "\ud83d\uddd1\ufe0f", true, false, null,
                    new StreamDeleteAction(f, stream, 1), 384);
            return UnitValue.INSTANCE;
        }
        String token = f.account().getAuthToken();
        // busy blocks a second delete while one is pending; without a token no request is sent.
        if (f.busy || token == null) {
            return UnitValue.INSTANCE;
        }
        f.busy = true;
        if (f.refreshLayout() != null) {
            f.refreshLayout().setRefreshing(true);
        }
        FormBody body = new FormBody.Builder().add("vod_id", String.valueOf(stream.streamId)).build();
        Request request = new Request.Builder().url(DELETE_URL)
                .header("Authorization", "Bearer " + token).post(body).build();
        RequestUtils.enqueueRequest(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                f.mainHandler.post(new MultiTaskRunnable(f, false, e.getMessage(), stream, 6));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean deleted = false;
                String error = null;
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody != null) {
                        JSONObject json = new JSONObject(responseBody.string());
                        deleted = json.optBoolean("success");
                        error = json.has("error") ? json.optString("error") : json.optString("message", null);
                    }
                } catch (Exception e) {
                    deleted = false;
                    error = null;
                }
                f.mainHandler.post(new MultiTaskRunnable(f, deleted, error, stream, 6));
            }
        });
        return UnitValue.INSTANCE;
    }
}
