/*
 * Receives the OkHttp result of three kinds of live-stream request, told apart by kind. Kind 0,
 * built from a button, only closes the response. Kind 1 reports a failed or unsuccessful camera
 * request by posting LiveCameraTask3 to that activity's main handler. Kind 2 reads the player's
 * response body, takes success and message from its JSON and posts UiTask3 to the player's main
 * handler. The code and flag captured at construction go back out unchanged in every posted task.
 */
package app.core;

import android.os.Handler;
import android.view.KeyEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class LiveRequestCallback implements Callback {
    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * Set only by the constructors and never changed here; both are forwarded to the posted tasks.
     */
    public boolean flag;
    public int code;

    public LiveRequestCallback(FloatingActionButton floatingActionButton) {
        this.kind = 0;
        this.flag = false;
        this.code = 0;
        this.target = floatingActionButton;
    }

    public final void onFailure(Call call, IOException exception) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                // Kind 0 ignores transport failures entirely.
                return;
            case 1: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) callback;
                Handler handler = liveCameraActivity.mainHandler;
                // onFailure passes 1 as the last argument, where the unsuccessful-response path in
                // onResponse passes 0.
                handler.post(new LiveCameraTask3(liveCameraActivity, this.code, this.flag, 1));
                return;
            }
            default: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) callback;
                Handler handler = liveStreamPlayerActivity.mainHandler;
                handler.post(new StreamFailureRunnable(liveStreamPlayerActivity, this.flag, 1));
                return;
            }
        }
    }

    public final void onResponse(Call call, Response response) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                // Kind 0 closes the response so the connection is released even though the result
                // is unused.
                response.close();
                return;
            case 1: {
                boolean isSuccessful = response.isSuccessful();
                // The status is read before closing; a successful response posts nothing, only
                // unsuccessful ones are reported.
                response.close();
                if (!isSuccessful) {
                    LiveCameraActivity liveCameraActivity = (LiveCameraActivity) callback;
                    Handler handler = liveCameraActivity.mainHandler;
                    handler.post(new LiveCameraTask3(liveCameraActivity, this.code, this.flag, 0));
                    return;
                }
                return;
            }
            default: {
                String bodyText = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads and consumes the whole body; a read error leaves
                        // bodyText as "".
                        bodyText = body.string();
                        if (bodyText == null) {
                            bodyText = "";
                        }
                    }
                } catch (Exception ignored) {
                    bodyText = "";
                }
                response.close();
                // If the body is not valid JSON, for example "", the JSONObject constructor throws
                // and message stays "". A body without these keys gives false and "" through
                // optBoolean and optString.
                BooleanHolder booleanHolder = new BooleanHolder();
                ResultHolder2 resultHolder2 = new ResultHolder2();
                resultHolder2.value = "";
                try {
                    JSONObject jsonObject = new JSONObject(bodyText);
                    booleanHolder.value = jsonObject.optBoolean("success");
                    resultHolder2.value = jsonObject.optString("message");
                } catch (Exception ignored) {
                }
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) callback;
                Handler handler = liveStreamPlayerActivity.mainHandler;
                handler.post(new UiTask3(liveStreamPlayerActivity, this.flag, booleanHolder, this.code, resultHolder2));
                return;
            }
        }
    }

    /**
     * Kind 2 constructor for the stream player activity.
     */
    public LiveRequestCallback(LiveStreamPlayerActivity liveStreamPlayerActivity, boolean flag, int code) {
        this.kind = 2;
        this.target = liveStreamPlayerActivity;
        this.flag = flag;
        this.code = code;
    }

    /**
     * Kind 1 constructor; code comes before the activity here, unlike the kind 2 constructor.
     */
    public LiveRequestCallback(int code, LiveCameraActivity liveCameraActivity, boolean flag) {
        this.kind = 1;
        this.target = liveCameraActivity;
        this.code = code;
        this.flag = flag;
    }
}
