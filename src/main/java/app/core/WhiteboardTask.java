/*
 * Runs one blocking network call for the whiteboard activity, chosen by mode. Mode 0 posts a clear
 * request for the activity's room; any other mode polls for strokes after the activity's sync
 * cursor. Both calls use the activity's shared OkHttp client and send the token as a bearer
 * header. Polling clears the activity's busy flag on every failure and empty path. When strokes
 * arrive they go to the main handler instead, and busy is not touched here.
 */
package app.core;

import java.net.URLEncoder;

import me.velrator.friendstime.WhiteboardActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WhiteboardTask implements Runnable {
    public final int mode;
    public final WhiteboardActivity activity;
    public final String token;

    public WhiteboardTask(WhiteboardActivity activity, String token, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // Clears the board of the current room.
                    WhiteboardActivity activity = this.activity;
                    String token = this.token;
                    try {
                        // Failures are ignored, and the response is only closed, never read.
                        FormBody body = new FormBody.Builder().add("room_id", activity.roomId).build();
                        Request request = new Request.Builder()
                                .url("https://board.example/ajax/api_call_whiteboard.php?action=clear")
                                .header("Authorization", "Bearer ".concat(token)).post(body).build();
                        ((OkHttpClient) activity.httpClient.getValue()).newCall(request).execute().close();
                    } catch (Exception e) {}
                    return;
                }
            default:
                {
                    // Fetches the strokes added since the last known id and hands them to the UI thread.
                    WhiteboardActivity activity = this.activity;
                    String token = this.token;
                    try {
                        // The room id is URL-encoded because it goes into the query string; the
                        // cursor is inserted as it is.
                        String room = URLEncoder.encode(activity.roomId, "UTF-8");
                        Request request = new Request.Builder()
                                .url("https://board.example/ajax/api_call_whiteboard.php?action=poll&room_id=" + room
                                + "&since_id=" + activity.syncCursor).header("Authorization", "Bearer ".concat(token)).get().build();
                        Response response = ((OkHttpClient) activity.httpClient.getValue()).newCall(request).execute();
                        ResponseBody body = response.body();
                        String text;
                        // A missing body becomes empty text, which JSONObject rejects with an
                        // exception, so the catch below handles it.
                        if (body == null || (text = body.string()) == null) {
                            text = "";
                        }
                        // Closed before parsing, since the whole body has already been read into
                        // text.
                        response.close();
                        JSONObject object = new JSONObject(text);
                        // A reply without success true, or without any strokes, ends this poll by
                        // clearing busy.
                        if (!object.optBoolean("success")) {
                            activity.busy = false;
                        } else {
                            JSONArray strokes = object.optJSONArray("strokes");
                            if (strokes != null && strokes.length() != 0) {
                                // busy stays set on this path; the posted TaskRunnable2 gets the
                                // activity and the strokes on the handler's thread.
                                activity.mainHandler.post(new TaskRunnable2(activity, strokes, 22));
                            } else {
                                activity.busy = false;
                            }
                        }
                    } catch (Exception e) {
                        // Network, I/O and JSON errors also just clear busy.
                        activity.busy = false;
                    }
                    return;
                }
        }
    }
}
