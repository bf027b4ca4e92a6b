/*
 * Turns a pins JSON response and its HTTP status into a PinsResult for a ResponseCallback, called
 * on the current thread. A missing or unsuccessful response is reported as null with an error
 * code. Otherwise each object in "pins" is parsed through ResponseParser.parsePin, and the result
 * is reported with the original status.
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
 * Case 19 of app.ui.ActionDispatcher2.invoke(), moved out unchanged (this. replaced by self.). It was
 * written for another version of its screen (invoke, parsePin, PinsResult exist nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionDispatcher2Kind19 {
    private ActionDispatcher2Kind19() {
    }

    static Object run(ActionDispatcher2 self, Object function2, Object function1) {
        int startIndex = 0;
        // This code is reported when the request failed even though the status says 200.
        int fallbackStatus = 500;
            ResponseCallback pinsCallback = (ResponseCallback) self.target;
            ResponseParser shortcuts = (ResponseParser) self.payload;
            JSONObject pinItem = (JSONObject) function2;
            Integer nearbyChatId = (Integer) function1;
            // This unboxing throws NullPointerException on a null status, before the callback is
            // reached.
            int pinsStatus = nearbyChatId;
            ArrayList pinList = new ArrayList();
            // Example: status 404 with no body reports (null, 404). Status 200 with "success"
            // false or absent reports (null, 500), so the callback never receives 200 together
            // with a null result.
            if (pinItem == null || !pinItem.optBoolean("success")) {
                pinsCallback.invoke(null, pinsStatus != 200 ? pinsStatus : fallbackStatus);
            } else {
                JSONArray pinsArray = pinItem.optJSONArray("pins");
                // A missing "pins" array is not an error; the result is still built, with an empty
                // list.
                if (pinsArray != null) {
                    int length = pinsArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject pinJson = pinsArray.optJSONObject(i);
                        // Entries that are not JSON objects come back null and are skipped, so the
                        // list can be shorter than the array.
                        if (pinJson != null) {
                            // This throws NullPointerException when the payload parser is null,
                            // even though parsePin is called statically.
                            shortcuts.getClass();
                            pinList.add(ResponseParser.parsePin(pinJson));
                        }
                    }
                }
                // Missing keys fall back to defaults: available false, can_add false, limit 10.
                pinsCallback.invoke(new PinsResult(pinItem.optBoolean("available", false), pinList, pinItem.optBoolean("can_add", false), pinItem.optInt("limit", 10))
                        , nearbyChatId);
            }
            return null;
    }
}
