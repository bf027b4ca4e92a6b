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
 * Dispatches a result callback by `type`. `target` and `payload` are cast differently in each
 * case, so a `type` must come with the matching objects, or `invoke` throws `ClassCastException`.
 */
public final class ActionDispatcher2 implements BiCallback {

   public final int type;
   public final Object target;
   public final Object payload;

   public ActionDispatcher2(Object target, Object payload, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final Object invoke(Object function2, Object function1) {
      // Values 0 to 23 pick a case. Any other value falls through to the workspace-item branch.
      int kind = this.type;
      int startIndex = 0;
      // Cases 19 and 20 report this status when a failure arrives with status 200, so a failed
      // result is never passed on as 200. For example, success false with status 200 gives (null,
      // 500), while status 404 passes through unchanged.
      int fallbackStatus = 500;
      switch (kind) {
         case 0:
            PostDetailActivity postActivity = (PostDetailActivity) this.target;
            PostDetailCallback postCallback = (PostDetailCallback) this.payload;
            boolean postSuccess = (boolean) function2;
            String postMessage = (String) function1;
            int postCompanion = PostDetailActivity.COMPANION;
            // Results are always forwarded to the main thread, either through `runOnUiThread` or a
            // main-thread handler, because the posted tasks touch views.
            postActivity.runOnUiThread(new PostResultTask(postActivity, postSuccess, postCallback, postMessage, 27));
            break;
         case 1:
            ProfileActivity cardPurchaseDispatcher = (ProfileActivity) this.target;
            UserSummary pendingHistoryUserId = (UserSummary) this.payload;
            boolean activityRef = (boolean) function2;
            String activityRef2 = (String) function1;
            cardPurchaseDispatcher.handler.post(new ProfileResultTask(cardPurchaseDispatcher, activityRef2, pendingHistoryUserId));
            break;
         case 2:
            ActivityRef activityRef3 = (ActivityRef) this.target;
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.payload;
            boolean mainLooper = (boolean) function2;
            String s = (String) function1;
            new Handler(Looper.getMainLooper()).post(new ResultTask(activityRef3, mainLooper, viewHolder, s, 0));
            break;
         case 3:
            ProfileSetupActivity setupActivity = (ProfileSetupActivity) this.target;
            File file = (File) this.payload;
            int resultCode = (int) function2;
            String modifiedAt = (String) function1;
            // If the activity is finishing or destroyed, the picked file is deleted and no crop or
            // toast is started.
            if (!setupActivity.isFinishing() && !setupActivity.isDestroyed()) {
                if (resultCode == 0) {
                   try {
                          // On lance l'activité d'édition de couverture en mode avatar (carré)
                          setupActivity.pendingCropFile = file;
                          Intent intent = new Intent(setupActivity, ProfileCoverCropActivity.class);
                          intent.putExtra("extra_input_path", file.getAbsolutePath());
                          // The current time in milliseconds goes into the name, so each crop
                          // writes to a fresh cache file.
                          String outPath = new File(setupActivity.getCacheDir(), "ft_su_crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                          if (outPath != null && !StringUtils.isBlank(outPath)) {
                              intent.putExtra("extra_output_path", outPath);
                          }
                          // On force le mode Avatar (ratio 1:1)
                          intent.putExtra("extra_aspect", 1.0f);
                          intent.putExtra("extra_show_presets", false);

                          setupActivity.cropLauncher.launch(intent);
                   } catch (Exception e) {
                      file.delete();
                      setupActivity.pendingCropFile = null;
                      String msg = e.getMessage();
                      // A null exception message becomes an empty string, so the formatted text
                      // never reads "null".
                      String err = setupActivity.getString(2131956228, msg != null ? msg : "");
                      err.getClass();
                      ToastHelper.show(setupActivity, err);
                   }
                } else {
                   // Code 1 shows its own message formatted with 40. Any other nonzero code shows
                   // the generic error with `modifiedAt`, or an empty string when it is null.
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
                // The file is still removed when the screen is gone, so the cache does not keep
                // orphaned picks.
                file.delete();
            }
            break;
         case 4:
            FragmentResultHost resultHost = (FragmentResultHost) this.target;
            FragmentActivity fragmentActivity = (FragmentActivity) this.payload;
            boolean context = (boolean) function2;
            String message2 = (String) function1;
            new Handler(Looper.getMainLooper()).post(new ResultTask(resultHost, context, fragmentActivity, message2, 3));
            break;
         case 5:
            HandlerComponent cachedFiles = (FileCache) this.target;
            FileCacheListener cacheListener = (FileCacheListener) this.payload;
            boolean context2 = (boolean) function2;
            String file5 = (String) function1;
            cachedFiles.handler.post(new ResultTask(cachedFiles, context2, file5, cacheListener, 5));
            break;
         case 6:
            RoomDetailActivity roomDetailActivity = (RoomDetailActivity) this.target;
            RoomCallback roomCallback = (RoomCallback) this.payload;
            int roomStatus = (int) function2;
            String str = (String) function1;
            roomDetailActivity.uiHandler.post(new StatusTask(roomDetailActivity, roomStatus, str, roomCallback, 14));
            break;
         case 7:
            HandlerController handlerController = (HandlerController) this.target;
            ControllerItem controllerItem = (ControllerItem) this.payload;
            boolean succeeded = (boolean) function2;
            String str2 = (String) function1;
            handlerController.handler.post(new ResultTask(handlerController, controllerItem, succeeded, str2, 7));
            break;
         case 8:
            Activity activity = (Activity) this.target;
            MessageActionMenu messageActionMenu = (MessageActionMenu) this.payload;
            ChatMessage2 message = (ChatMessage2) function2;
            String chatMessageText = (String) function1;
            VoidValue unit = VoidValue.INSTANCE;
            // UI work is posted only for a non-null message whose `success` is true. Otherwise
            // nothing runs.
            if (message != null && message.success) {
                ChatAdapter.mainHandler.post(new UiTask(activity, messageActionMenu, 28));
            }
            break;
         case 9:
            ArrayList activities = (ArrayList) this.target;
            Context context9 = (Context) this.payload;
            byte[] file2 = (byte[]) function2;
            String url = (String) function1;
            // Null bytes skip all syncing. Each URL is synced on its own. A throw is logged and
            // the loop moves on to the next URL. `scaleFactor` counts only calls that returned
            // true.
            if (file2 != null) {
                for (Object imageRef : activities) {
                   String inputUrl = (String) imageRef;
                   try {
                      if (ApiClient.syncSealed(context9, file2, inputUrl)) MediaUtils.scaleFactor++;
                   } catch (Throwable e) {
                      AppUtils.logError("sync: ", "SealedClient", e);
                   }
                }
            }
            break;
         case 10:
            SecurityReportActivity activity2 = (SecurityReportActivity) this.target;
            BiCallback reportCallback = (BiCallback) this.payload;
            int status2 = (int) function2;
            JSONObject obj = (JSONObject) function1;
            activity2.runOnUiThread(new StatusTask(activity2, reportCallback, status2, obj, 18));
            break;
         case 11:
            SicherheitsPruefungActivity activity3 = (SicherheitsPruefungActivity) this.target;
            BiCallback checkCallback = (BiCallback) this.payload;
            int status = (int) function2;
            JSONObject checkResult = (JSONObject) function1;
            int checkCompanion = SicherheitsPruefungActivity.COMPANION;
            activity3.runOnUiThread(new StatusTask(activity3, checkCallback, status, checkResult, 21));
            break;
         case 12:
            StoriesViewerActivity storiesViewerActivity2 = (StoriesViewerActivity) this.target;
            EditText editText = (EditText) this.payload;
            int replyStatus = (int) function2;
            String message3 = (String) function1;
            storiesViewerActivity2.mainHandler.post(new ReplyRunnable(storiesViewerActivity2, replyStatus, editText, 19));
            break;
         case 13:
            StoriesViewerActivity storiesViewerActivity3 = (StoriesViewerActivity) this.target;
            String str3 = (String) this.payload;
            Integer storyStatus = (Integer) function2;
            String storyMessage = (String) function1;
            storiesViewerActivity3.mainHandler.post(new ActionRunnable2(storyStatus, storiesViewerActivity3, str3, storyMessage, 3));
            break;
         case 14:
            StoryHighlightDetailActivity highlightActivity = (StoryHighlightDetailActivity) this.target;
            String obtain = (String) this.payload;
            boolean highlightSuccess = (boolean) function2;
            String highlightMessage = (String) function1;
            highlightActivity.handler.post(new ResultTask((Object) highlightActivity, highlightSuccess, obtain, (Object) highlightMessage, 10));
            break;
         case 15:
            LongResultCallback listCallback = (LongResultCallback) this.target;
            String responseValue = (String) this.payload;
            boolean responseCode = (boolean) function2;
            long shortcut = (long) function1;
            // The value is forwarded only when the call succeeded and the number is at least
            // 1,000,000. For example, 999,999 gives (null, 0), and so does any failure.
            if (responseCode && shortcut >= 1000000) listCallback.invoke(responseValue, shortcut);
            else listCallback.invoke(null, 0L);
            break;
         case 16:
            VaultActivity dialogManager = (VaultActivity) this.target;
            VaultCallback confirmCallback = (VaultCallback) this.payload;
            int firstValue = (int) function2;
            int secondValue = (int) function1;
            dialogManager.mainHandler.post(new Pin(dialogManager, firstValue, secondValue, confirmCallback, 12));
            break;
         case 17:
            VaultActivity launcher5 = (VaultActivity) this.target;
            CountDownLatch importDispatcher2 = (CountDownLatch) this.payload;
            byte[] bArr = (byte[]) function2;
            String fileName = (String) function1;
            // This runs on the calling thread. The bytes are stored before `countDown`, so a
            // thread returning from `await` on this latch sees them.
            launcher5.fetchedBytes = bArr;
            importDispatcher2.countDown();
            break;
         case 18:
            ListPresenter fragment = (ListPresenter) this.target;
            ListListener launcher = (ListListener) this.payload;
            List list = (List) function2;
            int index2 = (int) function1;
            fragment.handler.post(new StatusTask(fragment, index2, list, launcher, 25));
            break;
         case 19:
            ResponseCallback pinsCallback = (ResponseCallback) this.target;
            ResponseParser shortcuts = (ResponseParser) this.payload;
            JSONObject pinItem = (JSONObject) function2;
            Integer nearbyChatId = (Integer) function1;
            int pinsStatus = nearbyChatId;
            ArrayList pinList = new ArrayList();
            // A null body or a false `success` flag counts as failure. The callback then gets null
            // with the status, or 500 if that status was 200.
            if (pinItem == null || !pinItem.optBoolean("success")) {
                pinsCallback.invoke(null, pinsStatus != 200 ? pinsStatus : fallbackStatus);
            } else {
                JSONArray pinsArray = pinItem.optJSONArray("pins");
                // A missing `pins` array yields an empty list, and null entries are skipped.
                // Defaults are available=false, can_add=false and limit=10.
                if (pinsArray != null) {
                    int length = pinsArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject pinJson = pinsArray.optJSONObject(i);
                        if (pinJson != null) {
                            // `getClass` throws `NullPointerException` if the parser is null, even
                            // though `parsePin` is static.
                            shortcuts.getClass();
                            pinList.add(ResponseParser.parsePin(pinJson));
                        }
                    }
                }
                pinsCallback.invoke(new PinsResult(pinItem.optBoolean("available", false), pinList, pinItem.optBoolean("can_add", false), pinItem.optInt("limit", 10))
                        , nearbyChatId);
            }
            break;
         case 20:
            ResponseCallback statsCallback = (ResponseCallback) this.target;
            ResponseParser statsParser = (ResponseParser) this.payload;
            JSONObject shortcutDao = (JSONObject) function2;
            Integer callbackCode = (Integer) function1;
            int httpStatus = callbackCode;
            JSONObject stats = shortcutDao != null ? shortcutDao.optJSONObject("stats") : null;
            // Success also requires a `stats` object. Counts missing from it read as 0 through
            // `optInt`.
            if (shortcutDao == null || !shortcutDao.optBoolean("success") || stats == null) {
                statsCallback.invoke(null, httpStatus != 200 ? httpStatus : fallbackStatus);
            } else {
                ArrayList memberList = new ArrayList();
                JSONArray topMembers = stats.optJSONArray("top_members");
                // Missing `top_members` gives an empty list, and null entries are skipped.
                if (topMembers != null) {
                    int length2 = topMembers.length();
                    for (int i2 = startIndex; i2 < length2; i2++) {
                        JSONObject memberJson = topMembers.optJSONObject(i2);
                        if (memberJson != null) {
                            int userId = memberJson.optInt("user_id");
                            statsParser.getClass();
                            memberList.add(new TopMember(userId, memberJson.optInt("posts"), ResponseParser.readString(memberJson, "username")));
                        }
                    }
                }
                statsCallback.invoke(new StatsResult(stats.optInt("members"), stats.optInt("posts_total")
                        , stats.optInt("posts_week"), stats.optInt("chat_messages")
                        , stats.optInt("files"), stats.optInt("events")
                        , stats.optInt("new_members_week"), memberList), callbackCode);
            }
            break;
         case 21:
            CardPanel cardPanel = (CardPanel) this.target;
            MaterialButton materialButton = (MaterialButton) this.payload;
            CardInfo cardCoverView = (CardInfo) function2;
            int cardPurchased = (int) function1;
            cardPanel.handler.post(new ActivityRunnable(cardPanel, new ButtonUpdateTask(cardPanel
                    , materialButton
                    , cardCoverView, cardPurchased, 1), 6));
            break;
         case 22:
            WebPagePanel webPagePanel = (WebPagePanel) this.target;
            MaterialButton materialButton2 = (MaterialButton) this.payload;
            JSONObject webPageCoverView = (JSONObject) function2;
            int cardPurchased2 = (int) function1;
            webPagePanel.handler.post(new ActivityRunnable(webPagePanel, new ButtonUpdateTask(webPagePanel,
                    materialButton2
                    , webPageCoverView, cardPurchased2, 0), 7));
            break;
         case 23:
            WorkspaceActivity workspaceActivity = (WorkspaceActivity) this.target;
            LinearLayout linearLayout = (LinearLayout) this.payload;
            ApiResult2 supportCard = (ApiResult2) function2;
            org.json.JSONArray onCardPurchased = (org.json.JSONArray) function1;
            // `getClass` throws here on a null state, on the calling thread rather than inside the
            // posted task.
            supportCard.getClass();
            workspaceActivity.handler.post(new ActionRunnable2(workspaceActivity, linearLayout, onCardPurchased, supportCard));
            break;
         default:
            WorkspaceActivity workspaceActivity2 = (WorkspaceActivity) this.target;
            String workspaceKey = (String) this.payload;
            ApiResult2 workspaceState = (ApiResult2) function2;
            app.core.InviteInfo workspaceItem = (app.core.InviteInfo) function1;
            // Same null check as case 23: a null state fails before anything is posted.
            workspaceState.getClass();
            workspaceActivity2.handler.post(new ActionRunnable2(workspaceActivity2, workspaceItem, workspaceState, workspaceKey, 7));
            break;
      }

      return VoidValue.INSTANCE;
   }
}
