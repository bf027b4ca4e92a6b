/*
 * Adapts a two-argument callback into per-screen result handling. The constructor binds a target
 * activity, a payload and a type code, and invoke casts both bound values and both callback
 * arguments according to that code. Most branches do no UI work themselves but post an
 * ActionRunnable2 to the activity's handler. The profile-setup branch launches the crop screen or
 * shows a toast directly, and the vault branch stores bytes and then releases a waiting thread
 * through a CountDownLatch. Every branch returns VoidValue.INSTANCE.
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
import kotlin.text.StringsKt;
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

public final class ActionDispatcher2 implements BiCallback {

   public final int type;
   /**
    * Target and payload are cast to different classes depending on type, so if type does not match
    * the bound objects, invoke throws ClassCastException when it runs rather than at construction.
    */
   public final Object target;
   public final Object payload;

   public ActionDispatcher2(Object target, Object payload, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   /**
    * What the two arguments mean depends on type. For type 3, function2 is an int result code and
    * function1 a message string. For type 17 they are a byte array and a file name. The other
    * branches receive an ApiResult2 first.
    */
   @Override
   public final Object invoke(Object function2, Object function1) {
      // Values 3, 13, 17 and 23 pick a case. The other kinds up to 22 were written for other
      // versions of their screens and are moved out (8 to ActionDispatcher2Other, the rest to
      // ActionDispatcher2Kind<N>). Any other value falls through to the workspace-item branch.
      int kind = this.type;
      switch (kind) {
         case 3:
            ProfileSetupActivity setupActivity = (ProfileSetupActivity) this.target;
            File file = (File) this.payload;
            int resultCode = (int) function2;
            String modifiedAt = (String) function1;
            // A finishing or destroyed screen gets no UI work; the captured file is only deleted,
            // so a callback that arrives late leaves no file behind.
            if (!setupActivity.isFinishing() && !setupActivity.isDestroyed()) {
                if (resultCode == 0) {
                   // captureFile is recorded before the launch. If building or launching the
                   // intent throws, the catch undoes this by deleting the file and resetting
                   // captureFile to null, then puts the exception message, or an empty string when
                   // it is null, into the format resource shown as a toast.
                   try {
                          // On lance l'activité d'édition de couverture en mode avatar (carré)
                          setupActivity.captureFile = file;
                          Intent intent = new Intent(setupActivity, ProfileCoverCropActivity.class);
                          intent.putExtra("extra_input_path", file.getAbsolutePath());
                          // The output name is unique per call because it embeds the current time
                          // in milliseconds, giving a path such as the cache directory plus
                          // ft_su_crop_<millis>.jpg.
                          String outPath = new File(setupActivity.getCacheDir(), "ft_su_crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                          if (outPath != null && !StringsKt.isBlank(outPath)) {
                              intent.putExtra("extra_output_path", outPath);
                          }
                          // On force le mode Avatar (ratio 1:1)
                          intent.putExtra("extra_aspect", 1.0f);
                          intent.putExtra("extra_show_presets", false);

                          setupActivity.getActivityLauncher().launch(intent);
                   } catch (Exception e) {
                      file.delete();
                      setupActivity.captureFile = null;
                      String msg = e.getMessage();
                      String err = setupActivity.getString(2131956228, msg != null ? msg : "");
                      err.getClass();
                      ToastHelper.show(setupActivity, err);
                   }
                } else {
                   // Result code 1 formats its string with the fixed argument 40. Any other
                   // non-zero code uses the callback's message, or an empty string when that
                   // message is null.
                   if (resultCode == 1) {
                      String err2 = setupActivity.getString(2131965155, 40);
                      err2.getClass();
                      ToastHelper.show(setupActivity, err2);
                   } else {
                      String err3 = setupActivity.getString(2131956228, modifiedAt != null ? modifiedAt : "");
                      err3.getClass();
                      ToastHelper.show(setupActivity, err3);
                   }
                }
            } else {
                file.delete();
            }
            break;
         case 13:
            StoriesViewerActivity storiesViewerActivity3 = (StoriesViewerActivity) this.target;
            String str3 = (String) this.payload;
            Integer storyStatus = (Integer) function2;
            String storyMessage = (String) function1;
            // Status and message are not handled here. They are posted with ActionRunnable2 kind 3
            // to mainHandler, so the work runs on that handler's thread instead of the caller's.
            storiesViewerActivity3.mainHandler.post(new ActionRunnable2(storyStatus, storiesViewerActivity3, str3, storyMessage, 3));
            break;
         case 17:
            VaultActivity launcher5 = (VaultActivity) this.target;
            CountDownLatch importDispatcher2 = (CountDownLatch) this.payload;
            byte[] bArr = (byte[]) function2;
            String fileName = (String) function1;
            // The bytes are stored before countDown, so a thread blocked in await on this latch
            // sees fetchedBytes already set once it resumes.
            launcher5.fetchedBytes = bArr;
            importDispatcher2.countDown();
            break;
         case 23:
            WorkspaceActivity workspaceActivity = (WorkspaceActivity) this.target;
            LinearLayout linearLayout = (LinearLayout) this.payload;
            ApiResult2 supportCard = (ApiResult2) function2;
            org.json.JSONArray onCardPurchased = (org.json.JSONArray) function1;
            // getClass throws NullPointerException on a null result before anything is posted.
            supportCard.getClass();
            // The layout, the JSON array and the result go to an ActionRunnable2 that runs on the
            // activity's handler.
            workspaceActivity.handler.post(new ActionRunnable2(workspaceActivity, linearLayout, onCardPurchased, supportCard));
            break;
         // Covers every type other than 3, 13, 17 and 23, and posts the item, the result and the
         // workspace key as ActionRunnable2 kind 7.
         default:
            WorkspaceActivity workspaceActivity2 = (WorkspaceActivity) this.target;
            String workspaceKey = (String) this.payload;
            ApiResult2 workspaceState = (ApiResult2) function2;
            app.core.InviteInfo workspaceItem = (app.core.InviteInfo) function1;
            workspaceState.getClass();
            workspaceActivity2.handler.post(new ActionRunnable2(workspaceActivity2, workspaceItem, workspaceState, workspaceKey, 7));
            break;
      }

      return VoidValue.INSTANCE;
   }
}
