/*
 * Forwards two integer results from a vault screen to a VaultCallback through the screen's main
 * handler. run takes the activity from the dispatcher's target and the callback from its payload,
 * unboxes both callback arguments, and posts a Pin task that holds all of them. The callback work
 * therefore runs when mainHandler processes the task, not on the caller's thread.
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
 * Case 16 of app.ui.ActionDispatcher2.invoke(), moved out unchanged (this. replaced by self.). It was
 * written for another version of its screen (VaultCallback, Pin exist nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionDispatcher2Kind16 {
    /**
     * Private, so no instances are made; only the static run method is used.
     */
    private ActionDispatcher2Kind16() {
    }

    static Object run(ActionDispatcher2 self, Object function2, Object function1) {
        int startIndex = 0;
        int fallbackStatus = 500;
            VaultActivity dialogManager = (VaultActivity) self.target;
            VaultCallback confirmCallback = (VaultCallback) self.payload;
            // Both arguments are unboxed here, so a null in either throws NullPointerException
            // before anything is posted.
            int firstValue = (int) function2;
            int secondValue = (int) function1;
            // Argument order matters: function2 is passed before function1, and swapping them
            // would silently change what Pin receives.
            dialogManager.mainHandler.post(new Pin(dialogManager, firstValue, secondValue, confirmCallback, 12));
            return null;
    }
}
