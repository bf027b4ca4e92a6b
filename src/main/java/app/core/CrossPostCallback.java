package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of api_posts.php?action=cross_post for one extra target of a new post (ComposerResultTask).
 * The composer has usually finished by then, so the outcome is told with a toast on the
 * application context: shared in the target's name, or failed.
 */
public final class CrossPostCallback implements Callback {
    public final Context appContext;
    public final String targetName;

    public CrossPostCallback(Context appContext, String targetName) {
        this.appContext = appContext;
        this.targetName = targetName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        report(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean ok = false;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            ok = response.isSuccessful() && new JSONObject(text).optBoolean("success", false);
        } catch (Throwable ignored) {
        } finally {
            response.close();
        }
        report(ok);
    }

    private void report(boolean ok) {
        final String message = appContext.getString(
                ok ? R.string.composer_cross_post_done : R.string.composer_cross_post_failed, targetName);
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }
}
