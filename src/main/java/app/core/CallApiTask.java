/*
 * Runs one of five call-screen jobs chosen by mode within a single Runnable type. Modes 0 to 2
 * make blocking OkHttp execute() calls authorised with value as a bearer token, so they belong on
 * a background thread, and they swallow every exception. The caption poll (mode 1) and the
 * whiteboard poll (mode 2) do not touch views themselves: they post follow-up tasks to
 * activity.handler. The caption poll posts a CallApiTask in the default branch, which shows the
 * caption text. Mode 3 shows a banner message.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallApiTask implements Runnable {
    public final int mode;
    public final NativeCallActivity activity;
    /**
     * Holds the bearer token for modes 0 to 2, a possibly null name for mode 3, and the caption
     * text for the default branch.
     */
    public final String value;

    public CallApiTask(NativeCallActivity nativeCallActivity, String value, int mode) {
        this.mode = mode;
        this.activity = nativeCallActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        // Mode 0 clears the whiteboard, 1 polls captions, 2 polls the whiteboard, 3 shows a
        // banner, and any other value, including the 4 posted by the caption poll, displays a
        // caption.
        switch (this.mode) {
            case 0: {
                int flags = NativeCallActivity.NO_FLAGS;
                NativeCallActivity callActivity = this.activity;
                String token = this.value;
                try {
                    FormBody formBody = new FormBody.Builder().add("room_id", callActivity.roomId).build();
                    Request request = new Request.Builder().url("https://calls.example/ajax/api_call_whiteboard.php?action=clear").header("Authorization", "Bearer ".concat(token)).post(formBody).build();
                    HttpClientProvider2 httpClients = HttpClients.INSTANCE;
                    Context applicationContext = callActivity.getApplicationContext();
                    // getClass() throws NullPointerException on a null context, and the catch
                    // below turns that into a silent return.
                    applicationContext.getClass();
                    // The response is closed unread, so only the request itself has an effect, and
                    // a failed clear is never reported.
                    httpClients.getClient(applicationContext).newCall(request).execute().close();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 1: {
                int flags = NativeCallActivity.NO_FLAGS;
                NativeCallActivity callActivity = this.activity;
                String token = this.value;
                try {
                    // The since_id sent is callActivity.captionRetries, which this branch moves to
                    // the newest caption id it sees, so the next poll asks from there.
                    Request request = new Request.Builder().url("https://calls.example/ajax/api_call_caption.php?action=poll&room_id=" + callActivity.roomId + "&since_id=" + callActivity.captionRetries).header("Authorization", "Bearer ".concat(token)).get().build();
                    HttpClientProvider2 httpClients = HttpClients.INSTANCE;
                    Context applicationContext = callActivity.getApplicationContext();
                    applicationContext.getClass();
                    Response response = httpClients.getClient(applicationContext).newCall(request).execute();
                    ResponseBody body = response.body();
                    String string = body != null ? body.string() : null;
                    // A missing body becomes an empty string, which makes the JSONObject
                    // constructor throw, and the catch then ends the poll.
                    String responseText = string == null ? "" : string;
                    // The body was already read in full by string(), so closing before parsing
                    // loses nothing.
                    response.close();
                    JSONObject json = new JSONObject(responseText);
                    if (json.optBoolean("success")) {
                        JSONArray captions = json.optJSONArray("captions");
                        if (captions != null && captions.length() != 0) {
                            // Only the last caption is shown. For example, if a response holds ids
                            // 5, 6 and 7, captionRetries becomes 7 and only caption 7's text is
                            // posted. A last caption without an id keeps the old value.
                            JSONObject lastCaption = captions.getJSONObject(captions.length() - 1);
                            callActivity.captionRetries = lastCaption.optInt("id", callActivity.captionRetries);
                            String captionText = lastCaption.optString("text", "");
                            Handler handler = callActivity.handler;
                            // The caption is rendered by the default branch on the handler, not
                            // here on the polling thread.
                            handler.post(new CallApiTask(callActivity, captionText, 4));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 2: {
                int flags = NativeCallActivity.NO_FLAGS;
                NativeCallActivity callActivity = this.activity;
                String token = this.value;
                try {
                    // The whiteboard poll uses whiteboardSinceId as since_id. This task never
                    // advances it.
                    Request request = new Request.Builder().url("https://calls.example/ajax/api_call_whiteboard.php?action=poll&room_id=" + callActivity.roomId + "&since_id=" + callActivity.whiteboardSinceId).header("Authorization", "Bearer ".concat(token)).get().build();
                    HttpClientProvider2 httpClients = HttpClients.INSTANCE;
                    Context applicationContext = callActivity.getApplicationContext();
                    applicationContext.getClass();
                    Response response = httpClients.getClient(applicationContext).newCall(request).execute();
                    ResponseBody body = response.body();
                    String responseText = body != null ? body.string() : null;
                    if (responseText == null) {
                        responseText = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(responseText);
                    if (json.optBoolean("success")) {
                        JSONArray strokes = json.optJSONArray("strokes");
                        if (strokes == null || strokes.length() == 0) {
                            return;
                        }
                        // The whole non-empty strokes array is handed to ActivityTask4 in mode 13
                        // on the handler.
                        callActivity.handler.post(new ActivityTask4(callActivity, strokes, 13));
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 3: {
                int flags = NativeCallActivity.NO_FLAGS;
                NativeCallActivity callActivity = this.activity;
                String name = this.value;
                // A non-null name fills the logs_redacted format string. A null name falls back to
                // the explain string.
                String message = name != null ? callActivity.getString(R.string.logs_redacted, name) : callActivity.getString(R.string.explain);
                message.getClass();
                MessageBanner.showWithDefaults(callActivity, message, null, 0L, 12);
                return;
            }
            // Every caption delivery resets ccMethodAttempts to 0, even when captions are off.
            default: {
                NativeCallActivity callActivity = this.activity;
                callActivity.ccMethodAttempts = 0;
                // When captions are off (not enabled or starting), the text is dropped, not queued.
                if (callActivity.ccEnabled || callActivity.ccStarting) {
                    // Each of the two views may be null, and a null view's step is skipped without
                    // affecting the other.
                    View captionContainer = callActivity.getCaptionContainer();
                    if (captionContainer != null) {
                        captionContainer.setVisibility(View.VISIBLE);
                    }
                    TextView captionView = callActivity.getNameTagView();
                    if (captionView != null) {
                        // The caption line is prefixed with the activity's lazily resolved display
                        // name.
                        captionView.setText("\ud83d\udc64 " + (String) callActivity.displayNameLazy.getValue() + ": " + this.value);
                    }
                    // Each caption schedules its own NativeCallTask(6) 8000 ms later. Tasks scheduled
                    // by earlier captions stay queued.
                    callActivity.handler.postDelayed(new NativeCallTask(callActivity, 6), 8000L);
                }
                return;
            }
        }
    }
}
