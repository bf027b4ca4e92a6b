package app.ui;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.core.MessageBanner;
import app.core.StringUtils;

/**
 * The server's answer to a post report sent from a list row (DispatchingCallback kind 25; the ui
 * twin of app.core.ReportCallback): kind 0 for group posts (api_group_post_actions.php?route=report),
 * kind 1 for page posts (api_page_post_actions.php, action=report). Success needs a 2xx reply with
 * "success" true; the outcome is shown on the host's main thread, with the server's message when
 * it gives one.
 */
public final class ReportCallback implements Callback {
    public final UiHost host;
    public final int kind;

    public ReportCallback(UiHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        post(false, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean success = false;
        String message = null;
        try (Response r = response) {
            ResponseBody body = r.body();
            String text = body != null ? body.string() : "";
            JSONObject json = new JSONObject(text);
            success = r.isSuccessful() && json.optBoolean("success");
            // Group replies carry "message", page replies may carry "error" instead.
            String m = json.optString("message", "");
            if (StringUtils.isBlank(m)) {
                m = json.optString("error", "");
            }
            message = StringUtils.isBlank(m) || m.equals("null") ? null : m;
        } catch (Exception ignored) {
            // An unreadable reply counts as a failed report.
        }
        post(success, message);
    }

    private void post(boolean success, String message) {
        final boolean ok = success;
        final String serverMessage = message;
        this.host.handler.post(() -> {
            // A missing message is replaced by the fallback text for success or failure.
            String text = serverMessage != null ? serverMessage
                    : this.host.context.getString(ok ? 2131956179 : 2131962245);
            MessageBanner.showWithDefaults(this.host.context, text, null, 0L, 12);
        });
    }
}
