package app.core;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Upload of the own avatar frame (the colours AvatarUtils keeps on the device) to
 * api_name_style.php (action "frame"), for the profile header when the device has a frame the
 * server lost. The frame itself is read and stored through AvatarUtils.
 */
public final class AvatarFrameStore {
    private AvatarFrameStore() {
    }

    /** Sends the colours; the callback, when given, gets Boolean.TRUE or Boolean.FALSE. */
    public static void syncColors(Context context, int[] colors, ValueTransform callback) {
        String token = null;
        try {
            token = new SessionManager(context).getAuthToken();
        } catch (Throwable ignored) {
        }
        if (token == null) {
            if (callback != null) callback.invoke(Boolean.FALSE);
            return;
        }
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_name_style.php?action=frame")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("colors", ColorPalettes.boxedHexList(colors)).build())
                .build();
        HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (callback != null) callback.invoke(ok);
            }
        });
    }
}
