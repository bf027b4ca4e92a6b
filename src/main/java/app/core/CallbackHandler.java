/*
 * Sends the results of OkHttp calls to one screen, chosen by an integer type, because OkHttp
 * delivers them off the main thread. For the AboutFragment, the response body or the error goes to
 * its UI handler. A ChatActivity gets a profile JSON parsed, a name cached and the fields posted.
 * A LiveCameraActivity is told whether the call succeeded. Types 1 and 6 only close the response.
 * Any other type reads a success flag for a WikiArticleActivity. The target is cast for its type,
 * so a target of the wrong class throws ClassCastException when the callback fires.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.WikiArticleActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * An OkHttp callback whose type chooses the target class. (Type 3, the merged kotlinx.serialization
 * JSON composer that shared this class, is left to that library.)
 */
public class CallbackHandler implements Callback {
    /**
     * Chooses the branch in both onFailure and onResponse and must match the class of target.
     */
    public int type;
    public final Object target;
    /**
     * Passed unchanged into every task this handler posts; the tasks decide what it means.
     */
    public boolean enabled;

    @Override
    public void onFailure(Call call, IOException error) {
        int type = this.type;
        Object target = this.target;
        // Type 2 does nothing on failure, so the chat screen gets no update when its request
        // cannot be sent.
        switch (type) {
            case 0: {
                AboutFragment aboutFragment = (AboutFragment) target;
                // ActivityTask takes the error with mode 0 here, and the body text with mode 1 in
                // onResponse.
                aboutFragment.uiHandler.post(new ActivityTask(aboutFragment, this.enabled, error, 0));
                return;
            }
            case 2:
                return;
            case 4: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) target;
                liveCameraActivity.mainHandler.post(new LiveCameraTask4(liveCameraActivity, 22));
                return;
            }
            case 1:
            case 6:
                // Types 1 and 6 have no screen to update.
                return;
            default: {
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                // A failed request counts as an unsuccessful feedback send.
                wikiArticleActivity.handler.post(new ScreenUpdateTask(wikiArticleActivity, false, this.enabled, 7));
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int type = this.type;
        // Starts empty, so a missing or null body becomes "", and for the JSON branches that makes
        // JSONObject throw into their catch.
        String str = "";
        Object target = this.target;
        boolean ok = false;
        switch (type) {
            case 0: {
                // Any error while reading the body is swallowed, so the fragment still gets the
                // response, with "" as its text, after close.
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                } catch (Exception unused) {
                }
                response.close();
                AboutFragment aboutFragment = (AboutFragment) target;
                aboutFragment.uiHandler.post(new ActivityTask(aboutFragment, str, this.enabled, 1));
                return;
            }
            case 2: {
                ChatActivity chatActivity = (ChatActivity) target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    JSONObject json = new JSONObject(str);
                    response.close();
                    // Only a true "success" goes on; otherwise nothing is cached or posted.
                    if (json.optBoolean("success")) {
                        String displayName = json.optString("display_name");
                        // A blank value or the literal text "null" counts as absent, and the same
                        // holds for username and profile_pic. For example,
                        // {"success":true,"display_name":"","username":"bob"} gives displayName
                        // null and username "bob".
                        if (!StringUtils.isBlank(displayName) && !displayName.equals("null")) {
                            ok = true;
                        }
                        if (!ok) {
                            displayName = null;
                        }
                        String username = json.optString("username");
                        if (StringUtils.isBlank(username) || username.equals("null")) {
                            username = null;
                        }
                        String profilePic = json.optString("profile_pic");
                        if (StringUtils.isBlank(profilePic) || profilePic.equals("null")) {
                            profilePic = null;
                        }
                        Set set = PeerNameCache.pendingLookups;
                        Context applicationContext = chatActivity.getApplicationContext();
                        // Caches the display name for the chat's user and falls back to the
                        // username. The value is null when both are absent.
                        PeerNameCache.storeName(applicationContext, chatActivity.userId, displayName != null ? displayName : username);
                        Handler handler = chatActivity.mainHandler;
                        boolean enabled = this.enabled;
                        handler.post(new ActionRunnable5(chatActivity, displayName, username, enabled, profilePic, 4));
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 4: {
                // Only the HTTP status counts here, and the body is never read.
                if (response.isSuccessful()) {
                    ok = true;
                }
                response.close();
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) target;
                liveCameraActivity.mainHandler.post(new ScreenUpdateTask(ok, liveCameraActivity, this.enabled, 1));
                return;
            }
            case 1:
            case 6:
                // Types 1 and 6 have no screen to update.
                response.close();
                return;
            default: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    response.close();
                    // Success means the body parses and holds "success": true. A non-JSON or empty
                    // body, or a false or missing flag, gives false.
                    JSONObject result = new JSONObject(str);
                    if (result.optBoolean("success")) {
                        ok = true;
                    }
                } catch (Exception unused) {
                    ok = false;
                }
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                wikiArticleActivity.handler.post(new ScreenUpdateTask(wikiArticleActivity, ok, this.enabled, 7));
                return;
            }
        }
    }

    /**
     * The type decides how target is cast when a result arrives.
     */
    public CallbackHandler(int type, Object target, boolean enabled) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * Builds a type 1 handler with no target, which only closes responses.
     */
    public CallbackHandler() {
        this(1, null, false);
    }

    /**
     * Builds a type 6 handler, which closes the response and updates no screen.
     */
    public CallbackHandler(JSONObject target, boolean enabled) {
        this.type = 6;
        this.enabled = enabled;
        this.target = target;
    }
}
