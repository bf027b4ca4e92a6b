/*
 * Turns the outcome of one OkHttp call into a single value for a ValueTransform, and kind chooses
 * the shape of that value. Kind 0 hands over a JSONObject or null. Any other kind hands over an
 * ApiResult. Both exits read the body once as a string, parse it as JSON and close the response.
 * Kind-0 parse failures end in null unless the status was 413. For non-zero kinds, exceptions
 * thrown by the callback itself are dropped.
 */
package app.core;

import app.ui.DialogBuilder2;

import android.content.Context;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ApiResponseCallback3 implements Callback {

    /**
     * Chooses the result shape: 0 yields raw JSON or null, and every other value yields an
     * ApiResult.
     */
    public final int kind;
    public final ValueTransform callback;
    public final Context context;

    public ApiResponseCallback3(Context ctx, int kind, ValueTransform callback) {
        this.kind = kind;
        this.callback = callback;
        this.context = ctx;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        int i = this.kind;
        ValueTransform valueTransform = this.callback;
        call.getClass();
        e.getClass();
        switch (i) {
            case 0:
                // Kind-0 callers get null for a transport failure, which is the same value they
                // get for an unparseable body with any status but 413.
                valueTransform.invoke(null);
                break;
            default:
                try {
                    // Transport errors are reported with code "network" and the exception text.
                    // The fourth argument, which carries message_id on success, is 0 here.
                    // Exceptions thrown by the callback are caught and dropped.
                    valueTransform.invoke(new ApiResult("network", e.getMessage(), null, 0));
                } catch (Throwable th) {
                }
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String str;
            switch (kind) {
                case 0:
                    // The status is read before the body, so it is still available for the "_http"
                    // and 413 checks after the response is closed.
                    int code = ResponseUtils.statusCode(call, response);
                    JSONObject result;
                    try {
                        ResponseBody body = response.body();
                        // A missing body becomes "", which makes the JSONObject constructor throw
                        // and routes into the catch below.
                        if (body == null || (str = body.string()) == null) {
                            str = "";
                        }
                        // The body is already held in str, so the response can be closed before
                        // parsing.
                        response.close();
                        JSONObject json = new JSONObject(str);
                        // A non-2xx status is added to the parsed object: a 404 with body
                        // {"error":"x"} becomes {"error":"x","_http":404}, so the callback can see
                        // the failure.
                        if (!(200 <= code && code < 300)) {
                            try {
                                json.put("_http", code);
                            } catch (Exception e) {
                            }
                        }
                        result = json;
                    } catch (Exception e2) {
                        // Only a 413 whose body failed to parse gets a built answer,
                        // {"success":false,"message":<string resource>}. If the resource lookup
                        // fails, the message is empty. Any other status yields null.
                        if (code == 413) {
                            String errMsg;
                            try {
                                errMsg = context.getString(2131953673);
                            } catch (Throwable th) {
                                errMsg = "";
                            }
                            errMsg.getClass();
                            result = new JSONObject().put("success", false).put("message", errMsg);
                        } else {
                            result = null;
                        }
                    }
                    // Exceptions from a kind-0 callback are not caught here and reach the outer
                    // rethrow.
                    callback.invoke(result);
                    break;
                default:
                    ApiResult apiResult;
                    call.getClass();
                    response.getClass();
                    try {
                        ResponseBody body2 = response.body();
                        if (body2 == null || (str = body2.string()) == null) {
                            str = "";
                        }
                        JSONObject json2 = new JSONObject(str);
                        // On success only message_id is kept, and the code, message and name slots
                        // stay null.
                        if (json2.optBoolean("success")) {
                            int messageId = json2.optInt("message_id");
                            String fileUrl = json2.optString("url");
                            fileUrl.getClass();
                            StringUtils.isBlank(fileUrl);
                            apiResult = new ApiResult(null, null, null, messageId);
                        } else {
                            // A failure body without a "code" field gets "error" as its code.
                            String errorCode = json2.optString("code", "error");
                            String message;
                            // When DialogBuilder2 says hybrid setup is required, the message comes
                            // from its status text instead of the body's "message" field.
                            if (DialogBuilder2.isHybridRequired(json2)) {
                                message = DialogBuilder2.getSetupStatusText(null, context, json2);
                            } else {
                                message = json2.optString("message", "");
                            }
                            json2.optInt("user_id", 0);
                            String userName = json2.optString("name", "");
                            userName.getClass();
                            // A blank name is passed on as null, not as an empty string.
                            String displayName = StringUtils.isBlank(userName) ? null : userName;
                            apiResult = new ApiResult(errorCode, message, displayName, 0);
                        }
                    } catch (Throwable th2) {
                        try {
                            // Any failure while reading or parsing the body becomes an "error"
                            // result carrying the throwable's message. A non-JSON payload is one
                            // such failure.
                            apiResult = new ApiResult("error", th2.getMessage(), null, 0);
                        } catch (Throwable th3) {
                            try {
                                response.close();
                            } catch (Throwable th4) {
                            }
                            throw th3;
                        }
                    }
                    // In this branch the close comes after parsing, and close errors are ignored
                    // so they cannot replace the result.
                    try {
                        response.close();
                    } catch (Throwable th4) {
                    }
                    try {
                        // Callback exceptions are swallowed; both paths leave the switch.
                        callback.invoke(apiResult);
                        break;
                    } catch (Throwable th5) {
                        break;
                    }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave unchanged. The declared
        // RuntimeException is never returned, and it only lets the call site write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}
