/*
 * Parses an HTTP response for stream.hls_url and, when that value is usable, posts a
 * ShowMessageTask built with 5 and the URL to the activity's main handler. Network failures, read
 * errors and malformed JSON all end silently without posting anything.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class LiveStreamUrlCallback implements Callback {
    public final LiveStreamPlayerActivity activity;

    public LiveStreamUrlCallback(LiveStreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        String hls = "";
        try {
            ResponseBody body = response.body();
            String bodyStr = body != null ? body.string() : null;
            if (bodyStr == null) bodyStr = "";

            JSONObject stream = new JSONObject(bodyStr).optJSONObject("stream");
            if (stream != null) {
                String hlsUrl = stream.optString("hls_url", "");
                if (hlsUrl != null) hls = hlsUrl;
            }
        } catch (Throwable ignored) {
        }
        // Closed after the try block, so it runs whether or not reading or parsing threw.
        response.close();
        // Blank values and the literal text null are both treated as no stream.
        if (StringUtils.isBlank(hls) || hls.equals("null")) return;

        LiveStreamPlayerActivity activity = this.activity;
        activity.mainHandler.post(new ShowMessageTask(5, hls, activity));
    }
}
