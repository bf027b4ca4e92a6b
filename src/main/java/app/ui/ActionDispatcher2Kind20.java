/*
 * Turns a statistics JSON response and its HTTP status into a StatsResult for a ResponseCallback,
 * called on the current thread. A failed response or a missing "stats" object is reported as null
 * with an error code. Otherwise seven counters are copied and a TopMember list is built from
 * "top_members" before reporting.
 */
package app.ui;

import app.core.ApiResult2;
import app.core.BiCallback;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import app.core.ApiClient;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityRunnable;
import app.core.ButtonUpdateTask;
import app.core.ChatMessage2;
import app.core.PostDetailCallback;
import app.core.ResponseCallback;
import app.core.StringUtils;

/**
 * Case 20 of app.ui.ActionDispatcher2.invoke(), moved out unchanged (this. replaced by self.). It was
 * written for another version of its screen (invoke, TopMember, readString, StatsResult exist nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionDispatcher2Kind20 {
    private ActionDispatcher2Kind20() {
    }

    static Object run(ActionDispatcher2 self, Object function2, Object function1) {
        int startIndex = 0;
        // This code is reported when the request failed even though the status says 200.
        int fallbackStatus = 500;
            ResponseCallback statsCallback = (ResponseCallback) self.target;
            ResponseParser statsParser = (ResponseParser) self.payload;
            JSONObject shortcutDao = (JSONObject) function2;
            Integer callbackCode = (Integer) function1;
            // This unboxing throws NullPointerException on a null status, before any callback.
            int httpStatus = callbackCode;
            // Guarded against null here so the check below can test both objects without a
            // NullPointerException.
            JSONObject stats = shortcutDao != null ? shortcutDao.optJSONObject("stats") : null;
            if (shortcutDao == null || !shortcutDao.optBoolean("success") || stats == null) {
                // Example: status 200 with "success" true but no "stats" object reports (null,
                // 500). Status 503 with a null body reports (null, 503).
                statsCallback.invoke(null, httpStatus != 200 ? httpStatus : fallbackStatus);
            } else {
                ArrayList memberList = new ArrayList();
                JSONArray topMembers = stats.optJSONArray("top_members");
                if (topMembers != null) {
                    int length2 = topMembers.length();
                    // Starts at startIndex, which is 0, so every entry is visited; entries that
                    // are not objects are skipped by the null check.
                    for (int i2 = startIndex; i2 < length2; i2++) {
                        JSONObject memberJson = topMembers.optJSONObject(i2);
                        if (memberJson != null) {
                            // optInt yields 0 when "user_id" or "posts" is missing or not numeric,
                            // so such members still appear, with zero values.
                            int userId = memberJson.optInt("user_id");
                            // This throws NullPointerException when the payload parser is null,
                            // even though readString is called statically.
                            statsParser.getClass();
                            memberList.add(new TopMember(userId, memberJson.optInt("posts"), ResponseParser.readString(memberJson, "username")));
                        }
                    }
                }
                // Missing counters default to 0 through optInt. The boxed status is passed back
                // unchanged, so a successful 200 response reports 200.
                statsCallback.invoke(new StatsResult(stats.optInt("members"), stats.optInt("posts_total")
                        , stats.optInt("posts_week"), stats.optInt("chat_messages")
                        , stats.optInt("files"), stats.optInt("events")
                        , stats.optInt("new_members_week"), memberList), callbackCode);
            }
            return null;
    }
}
