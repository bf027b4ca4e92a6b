package app.core;

import java.io.IOException;

import me.velrator.friendstime.LiveCameraActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The answer to the host's request to switch a guest's camera off (api_live_guests.php
 * ?action=cam_off). LiveCameraAction has already marked the guest's tile "u" + guestId as off;
 * when the request fails or the server refuses, the tile goes back and the host is told, on the
 * main thread.
 */
public final class LiveCamOffCallback implements Callback {
    public final LiveCameraActivity activity;
    public final int guestId;

    public LiveCamOffCallback(LiveCameraActivity activity, int guestId) {
        this.activity = activity;
        this.guestId = guestId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        postFailure();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean success = false;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            success = response.isSuccessful() && new JSONObject(text).optBoolean("success", false);
        } catch (Exception ignored) {
        } finally {
            response.close();
        }
        if (!success) {
            postFailure();
        }
    }

    private void postFailure() {
        LiveCameraActivity activity = this.activity;
        int guestId = this.guestId;
        activity.mainHandler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.updateTileState("u" + guestId, false);
            MessageBanner.showError(activity, activity.getString(2131958090));
        });
    }
}
