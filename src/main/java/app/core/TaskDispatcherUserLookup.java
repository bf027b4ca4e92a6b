package app.core;

import android.content.Context;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Case 20 of TaskDispatcher.onResponse(), moved out unchanged (the dispatcher's first, second and
 * third passed in): written for another version of the profile lookup by username
 * (UserLookupResultTask exists nowhere; UrlRouter.openProfileByUsername does this job with
 * NetworkResponseCallback 0); nothing creates that kind. Left out of the build.
 */
final class TaskDispatcherUserLookup {
    private TaskDispatcherUserLookup() {
    }

    static void onResponse(Response response, Object first, Object second, Object third) {
                IntHolder userId = new IntHolder(0);
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String fetched = body.string();
                        if (fetched != null) {
                            text = fetched;
                        }
                    }
                    response.close();
                    JSONObject object = new JSONObject(text);
                    if (object.optBoolean("success")) {
                        // 0 stands for no user. It is used when success is false, user_id is
                        // missing, or anything throws.
                        userId.value = object.optInt("user_id", 0);
                    }
                } catch (Throwable e) {
                    userId.value = 0;
                }
                MainThread.handler.post(new UserLookupResultTask(userId, (String) second, (Context) first, (String) third));
                return;
    }
}
