/*
 * Handles the replies to three kinds of HTTP calls from the live start screen, chosen by kind.
 * Every outcome is handed to the activity's mainHandler, because OkHttp runs these callbacks on a
 * background thread. Kinds 0 and 1 pass the parsed JSON or the IOException to LiveStartJsonTask or
 * LiveStartErrorTask, tagged with the same kind. Any other kind reduces the reply to a success
 * flag and message for ResultRunnable.
 */
package app.ui;

import java.io.IOException;

import me.velrator.friendstime.LiveStartActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.ResultRunnable;

public final class LiveStartCallback implements Callback {
    public final int kind;
    public final LiveStartActivity activity;

    public LiveStartCallback(LiveStartActivity liveStartActivity, int kind) {
        this.kind = kind;
        this.activity = liveStartActivity;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        int kind = this.kind;
        LiveStartActivity liveStartActivity = this.activity;
        switch (kind) {
            case 0:
                // These getClass calls act as null checks: a null call or exception throws
                // NullPointerException before anything is posted.
                call.getClass();
                iOException.getClass();
                liveStartActivity.mainHandler.post(new LiveStartErrorTask(liveStartActivity, iOException, 0));
                return;
            case 1:
                call.getClass();
                iOException.getClass();
                liveStartActivity.mainHandler.post(new LiveStartErrorTask(liveStartActivity, iOException, 1));
                return;
            default:
                call.getClass();
                iOException.getClass();
                int classMarker = LiveStartActivity.classMarker;
                // A network failure is reported like an unsuccessful reply with no message.
                liveStartActivity.mainHandler.post(new ResultRunnable(liveStartActivity, false, null, 4));
                return;
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        String bodyText;
        String resultText;
        JSONObject parsedJson = null;
        JSONObject resultJson = null;
        int kind = this.kind;
        LiveStartActivity liveStartActivity = this.activity;
        switch (kind) {
            case 0:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    // A missing body becomes an empty string, which then fails to parse as JSON
                    // and takes the catch path.
                    if (responseBody == null || (bodyText = responseBody.string()) == null) {
                        bodyText = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    liveStartActivity.mainHandler.post(new LiveStartJsonTask(liveStartActivity, json, 0));
                    return;
                } catch (Exception unused) {
                    // For kind 0, any read or parse failure posts this separate task instead of
                    // the JSON task, so LiveStartJsonTask never receives null for this kind.
                    liveStartActivity.mainHandler.post(new DispatchRunnable2(29, liveStartActivity));
                    return;
                }
            case 1:
                call.getClass();
                response.getClass();
                // Kind 1 swallows read and parse errors separately and always posts. It passes
                // null JSON when the body is missing or is not a JSON object, so the task must
                // cope with null.
                String string = "";
                try {
                    ResponseBody responseBody2 = response.body();
                    String text = responseBody2 != null ? responseBody2.string() : null;
                    if (text != null) {
                        string = text;
                    }
                } catch (Exception unused2) {
                }
                response.close();
                try {
                    JSONObject json2 = new JSONObject(string);
                    parsedJson = json2;
                } catch (Exception unused3) {
                }
                liveStartActivity.mainHandler.post(new LiveStartJsonTask(liveStartActivity, parsedJson, 1));
                return;
            default:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody3 = response.body();
                    if (responseBody3 == null || (resultText = responseBody3.string()) == null) {
                        resultText = "";
                    }
                } catch (Exception unused4) {
                    resultText = "";
                }
                response.close();
                int classMarker = LiveStartActivity.classMarker;
                try {
                    JSONObject json3 = new JSONObject(resultText);
                    resultJson = json3;
                } catch (Exception unused5) {
                }
                // Example: a body of {"success":true} gives true with an empty message. A body
                // that is not JSON gives false and a null message.
                liveStartActivity.mainHandler.post(new ResultRunnable(liveStartActivity, resultJson != null && resultJson.optBoolean("success"), resultJson != null ? resultJson.optString("message", "") : null, 4));
                return;
        }
    }
}
