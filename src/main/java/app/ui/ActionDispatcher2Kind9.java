/*
 * For each entry of the dispatcher's target list, sends the byte array from function2 with that
 * entry and the payload context to ApiClient.syncSealed. Each true reply adds one to
 * MediaUtils.scaleFactor, and any throwable is logged so the loop goes on with the next entry. A
 * null byte array skips the loop entirely, and the method returns null in every case.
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
 * Case 9 of app.ui.ActionDispatcher2.invoke(), moved out unchanged (this. replaced by self.). It was
 * written for another version of its screen (syncSealed, scaleFactor, logError exist nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionDispatcher2Kind9 {
    /**
     * Static holder only; the private constructor prevents instances.
     */
    private ActionDispatcher2Kind9() {
    }

    static Object run(ActionDispatcher2 self, Object function2, Object function1) {
        int startIndex = 0;
        int fallbackStatus = 500;
            // The list is raw, so its elements reach the loop as Object and are cast one by one.
            ArrayList activities = (ArrayList) self.target;
            Context context9 = (Context) self.payload;
            byte[] file2 = (byte[]) function2;
            String url = (String) function1;
            // With no bytes there is nothing to send, so no entry is visited and the counter stays
            // as it was.
            if (file2 != null) {
                for (Object imageRef : activities) {
                   // This cast sits outside the try, so an entry that is not a String throws out
                   // of run and the later entries are never sent.
                   String inputUrl = (String) imageRef;
                   try {
                      // The counter grows by one per entry whose call returned true; an entry that
                      // fails or returns false leaves it unchanged.
                      if (ApiClient.syncSealed(context9, file2, inputUrl)) MediaUtils.scaleFactor++;
                   } catch (Throwable e) {
                      AppUtils.logError("sync: ", "SealedClient", e);
                   }
                }
            }
            return null;
    }
}
