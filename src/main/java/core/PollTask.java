/*
 * Holds up to five untyped values and an integer selector, and run() uses the selector to pick one
 * of many separate jobs. Most jobs are UI follow-ups that apply a server result to an activity,
 * fragment, adapter or dialog: vote feedback, page messages, bookmark removal, stats rendering,
 * admin idea updates, coupon lists, daily reward claims and resend cooldowns. Others do blocking
 * or file work and post their outcome through a Handler to another runnable: the voice-message
 * download, mail sending, the attachment upload, passkey sign-in and the legal document fetch.
 * Every case casts the fields back to the types it expects, so a caller must put the right objects
 * in the right slots for its taskType. Any throwable escaping a case is rethrown unchanged through
 * sneakyThrow.
 */
package core;
import app.core.Action;
import app.core.DailyCount;
import app.ui.ConfirmDialog;


import app.core.TileRequest;
import app.core.*;
import app.core.ExpansionItem;
import app.core.NoticeType;
import app.core.TripleCallback;
import app.core.MapTileCache;
import app.core.ActionClickListener4;
import app.core.ActionLambda5;
import app.core.ActionTask4;
import app.core.AdminCoupon;
import app.core.AppHelpers2;
import app.core.AppUtils4;
import app.core.AuthResult;
import app.core.BackgroundTask3;
import app.core.BitmapSaver;
import app.core.BookmarksAdapter;
import app.core.CountdownButtonTimer;
import app.core.DialogFactory;
import app.core.DispatchLambda2;
import app.core.DrawableFactory;
import app.core.ErrorReporter;
import app.core.FailureResult;
import app.core.FeedAdapter;
import app.core.FeedBaseEntity;
import app.core.FileDeleteOrPlayTask;
import app.core.Flag;
import app.core.FragmentRefreshTask;
import app.core.GfPoly;
import app.core.GroupExtrasAction;
import app.core.GroupExtrasApi;
import app.core.AttachmentCallback;
import app.core.HttpClientProvider2;
import app.core.ImprintAction2;
import app.core.JsonOkResult;
import app.core.LambdaDispatcher2;
import app.core.LegalLinkHandler;
import app.core.ListPostTask2;
import app.core.MediaSource2;
import app.core.MultiActionCallback;
import app.core.Outcome3;
import app.core.PageStats;
import app.core.Pair2;
import app.core.PasskeyLoginErrorTask;
import app.core.ListItemHolder3;
import app.core.ProgressRequestBody;
import app.core.ResultCallback2;
import app.core.ResultCallback5;
import app.core.ResultHandler;
import app.core.ScreenActionTask;
import app.core.ServiceFactory;
import app.core.SessionManager;
import app.core.SheetUtils;
import app.core.StoryShare;
import app.core.StringConcat;
import app.core.StringHolder;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.TaskRunnable4;
import app.ui.ToastHelper;
import app.core.UiTask4;
import app.ui.Unreachable;
import app.core.UserProfile;
import app.core.ValueFormatter2;
import app.core.ViewBuilders;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.ProfileSetupActivity;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.HomeFragment;
import app.core.MediaSaver;
import app.core.MailClient;
import app.core.MailResponse;
import app.core.UiUtils;
import app.core.TextCharsets;
import app.core.UrlValidator;
import app.core.PostItem;
import ft.UploadSource;
import app.core.UploadResult;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;

/**
 * The five Object fields mean something different in every case, and nothing checks that they
 * match the selector. A wrong pairing shows up only as a ClassCastException inside run(), which
 * sneakyThrow then rethrows as it is.
 */
public final class PollTask implements Runnable {
   /**
    * Picks the branch in run(). The values 5, 6, 8, 9, 14, 15 and 22, and any value above 28 or
    * below 0, have no case of their own and fall through to the default profile branch.
    */
   public final int taskType;
   public final Object contextValue;
   public final Object dataValue;
   public final Object extraValue;
   public final Object stringValue;
   public final Object auxValue;

   /**
    * Fixes the selector at 3, the voice-message fallback download. The adapter supplies the
    * ChatActivity, the file is the download target, and the handler and callback receive the
    * result.
    */
   public PollTask(String url, ChatAdapter adapter, File target, Handler handler, MultiActionCallback callback) {
      this.taskType = 3;
      this.stringValue = url;
      this.contextValue = adapter;
      this.dataValue = target;
      this.extraValue = handler;
      this.auxValue = callback;
   }

   /**
    * Shows a locally cached copy at once, then asks the server for a fresher one. A cache file
    * counts only if it parses as JSON, holds a "document" object and that document has non-blank
    * contentHtml. Any exception while reading or parsing it is treated as having no cache. The
    * network reply is handled by ResultHandler with code 4, which receives the cached pair,
    * context, slug, lang and callback; onResult is called here only for the cached copy.
    */
   private final void fetchLegalDocument() {
      Context context = (Context) this.contextValue;
      String slug = (String) this.stringValue;
      String lang = (String) this.auxValue;
      LegalLinkHandler onResult = (LegalLinkHandler) this.dataValue;
      ValueTransform callback = (ValueTransform) this.extraValue;
      Pair2 cached;
      try {
         File file = LegalDocumentCache.getCacheFile(context, slug, lang);
         if (file.isFile()) {
            JSONObject saved = new JSONObject(FilesKt.readText(file, TextCharsets.DEFAULT));
            JSONObject document = saved.optJSONObject("document");
            if (document != null) {
               LegalDocument parsed = LegalDocumentCache.parseDocument(document);
               String content = parsed.contentHtml;
               if (content != null && !StringsKt.isBlank(content)) {
                  // If the file has no "saved_at" value, the file's modification time is used as
                  // the saved time instead.
                  Long savedAt = saved.optLong("saved_at", file.lastModified());
                  cached = new Pair2(parsed, savedAt);
               } else {
                  cached = null;
               }
            } else {
               cached = null;
            }
         } else {
            cached = null;
         }
      } catch (Throwable error) {
         cached = null;
      }

      if (cached != null) {
         // The cached copy is delivered before the request is even built, so content appears right
         // away even if the network call later fails.
         onResult.invoke(new LegalDocResult((LegalDocument) cached.first, true, ((Number) cached.second).longValue(), false));
      }

      // FORCE_NETWORK skips OkHttp's own response cache, so the If-None-Match header below is the
      // only revalidation, based on the file cache.
      Request.Builder builder = new Request.Builder()
            .url("https://app.example/ajax/api_legal.php?action=show&fmt=2&slug=" + slug + "&lang=" + lang)
            .cacheControl(CacheControl.FORCE_NETWORK).get();
      String etag = null;
      if (cached != null) {
         LegalDocument document = (LegalDocument) cached.first;
         if (document != null) {
            etag = document.etag;
         }
      }

      // A null etag is turned into an empty string so the blank check below covers both cases: no
      // cached copy, and a cached copy without an etag.
      if (etag == null) {
         etag = "";
      }

      // Revalidate the cached copy instead of downloading it again
      if (!StringUtils.isBlank(etag)) {
         // The etag is sent wrapped in double quotes, the quoted form HTTP entity tags take.
         builder.header("If-None-Match", "\"" + etag + "\"");
      }

      // enqueue returns at once and runs the call on OkHttp's dispatcher. The reply is handled
      // entirely by ResultHandler, not by this method.
      HttpClientProvider2.instance.getDefaultClient(context).newCall(builder.build())
            .enqueue(new ResultHandler(cached, context, slug, lang, callback, 4));
   }

   /**
    * Clears sheetShowing before the lifecycle check, so another sheet can open later even if this
    * activity is already gone. On success it shows a toast with the given message and runs
    * onSuccess. On failure, errorText turns outcome.errorCode into the text for the error toast.
    */
   private final void handleResult() {
      Activity activity = (Activity) this.contextValue;
      Outcome3 outcome = (Outcome3) this.dataValue;
      String message = (String) this.stringValue;
      Action onSuccess = (Action) this.extraValue;
      ResultCallback2 errorText = (ResultCallback2) this.auxValue;
      SheetUtils.sheetShowing = false;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         if (outcome.ok) {
            ToastHelper.showSuccess(activity, message);
            onSuccess.invoke();
            return;
         }

         ToastHelper.showError(activity, (CharSequence) errorText.invoke(outcome.errorCode));
      }
   }

   /**
    * The three holders are filled before this runnable is posted. Their values reach the callback
    * only while the camera activity is still alive; otherwise they are dropped.
    */
   private final void deliverLiveCameraResult() {
      Activity activity = (LiveCameraActivity) this.contextValue;
      TripleCallback callback = (TripleCallback) this.dataValue;
      Flag flag = (Flag) this.extraValue;
      StringHolder first = (StringHolder) this.stringValue;
      StringHolder second = (StringHolder) this.auxValue;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         callback.invoke(flag.value, first.value, second.value);
      }
   }

   /**
    * Resets voting first, so the vote control can be used again on every path. A failure's status
    * string selects which message to show. Whenever the server returned an updated poll, it is
    * applied afterwards, whether the vote succeeded or not.
    */
   private final void handleVoteResult() {
      LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.contextValue;
      Flag success = (Flag) this.dataValue;
      StringHolder status = (StringHolder) this.extraValue;
      StringHolder message = (StringHolder) this.stringValue;
      StringHolder poll = (StringHolder) this.auxValue;
      activity.voting = false;
      if (success.value) {
         ft.ImageLoader.vibrateNotify(activity.getWindow().getDecorView());
         String text = activity.getString(2131958536);
         ToastHelper.showSuccess(activity, text);
      } else {
         // When success is false, status.value must be non-null, because a switch on a null String
         // throws NullPointerException. Unknown status strings go to the default branch.
         switch ((String) status.value) {
            case "banned": {
               String text = activity.getString(2131958506);
               ToastHelper.showWarning(activity, text);
               break;
            }
            case "closed": {
               String text = activity.getString(2131958509);
               ToastHelper.show(activity, text, null, 0L, 12);
               break;
            }
            case "already_voted": {
               String text = activity.getString(2131958505);
               ToastHelper.showWarning(activity, text);
               break;
            }
            case "unavailable": {
               String text = activity.getString(2131958535);
               ToastHelper.show(activity, text, null, 0L, 12);
               break;
            }
            default: {
               // The server's own message is preferred; the fixed fallback string is used only
               // when it is null.
               String text = (String) message.value;
               if (text == null) {
                  text = activity.getString(2131958537);
               }

               ToastHelper.showError(activity, text);
               break;
            }
         }
      }

      Object updatedPoll = poll.value;
      if (updatedPoll != null) {
         // The selected option is cleared before applyPoll, so the rebuilt poll shows no leftover
         // choice from this vote.
         activity.selectedOption = "";
         activity.applyPoll((JSONObject) updatedPoll);
      }
   }

   /**
    * Runs only while the settings activity is alive and a state object was delivered. applyPrefs
    * fills the switch rows from the state using the flag holder and the two maps.
    */
   private final void applyNotificationSettings() {
      NotificationSettingsActivity activity = (NotificationSettingsActivity) this.contextValue;
      SvsState result = (SvsState) this.dataValue;
      BooleanHolder flag = (BooleanHolder) this.extraValue;
      HashMap first = (HashMap) this.stringValue;
      HashMap second = (HashMap) this.auxValue;
      if (!activity.isFinishing() && !activity.isDestroyed() && result != null) {
         // The server's area state goes into the switch rows (a failed load posts no state).
         NotificationSettingsActivity.Companion.applyPrefs(flag, first, second, result);
      }
   }

   /**
    * The button is re-enabled and its label restored on every path where the activity is alive. A
    * non-blank link closes the sheet and opens the link only after LinkHelper's confirmation step.
    * Otherwise the server error, or a fallback string, is shown.
    */
   private final void handlePageButtonResult() {
      PageDetailActivity activity = (PageDetailActivity) this.contextValue;
      MaterialButton button = (MaterialButton) this.dataValue;
      String link = (String) this.stringValue;
      AppCompatDialog dialog = (SheetDialog) this.extraValue;
      String error = (String) this.auxValue;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         button.setEnabled(true);
         button.setText(activity.getString(2131959404));
         if (link != null && !StringsKt.isBlank(link)) {
            dialog.dismiss();
            LinkHelper.confirmOpenLink(activity, link, null, new ScreenActionTask(activity, link, 10));
            return;
         }

         if (error == null) {
            error = activity.getString(2131959405);
         }

         ToastHelper.showError(activity, error);
      }
   }

   /**
    * A non-null messageId means the submission was accepted. The input is then cleared and
    * loadFirstPage reloads the list so the new entry appears. A null messageId leads to an error
    * toast.
    */
   private final void handleSubmitResult() {
      PageDetailActivity activity = (PageDetailActivity) this.contextValue;
      View button = (MaterialButton) this.dataValue;
      Integer messageId = (Integer) this.extraValue;
      TextView input = (TextInputEditText) this.auxValue;
      String error = (String) this.stringValue;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         button.setEnabled(true);
         if (messageId != null) {
            input.setText("");
            String text = activity.getString(2131959410);
            ToastHelper.showSuccess(activity, text);
            activity.loadFirstPage();
            return;
         }

         if (error == null) {
            error = activity.getString(2131962245);
         }

         ToastHelper.showError(activity, error);
      }
   }

   /**
    * Builds the stats sheet: a summary line, a 2x2 grid of metric cards, an optional daily bar
    * chart with date labels, a top-posts list and an optional invites line. It draws only while
    * the activity is alive and the sheet in dialogHolder.first is still showing. A null stats
    * object shows only the error text.
    */
   private final void renderStatsView() {
      Activity activity = (Activity) this.contextValue;
      TaggedHolder dialogHolder = (TaggedHolder) this.dataValue;
      ViewGroup container = (LinearLayout) this.extraValue;
      PageStats stats = (PageStats) this.auxValue;
      String error = (String) this.stringValue;
      if (ViewBuilders.isActivityAlive(activity) && ((SheetDialog) dialogHolder.first).isShowing()) {
         // Existing children are removed first, so calling this again replaces the content instead
         // of appending to it.
         container.removeAllViews();
         if (stats == null) {
            if (error == null) {
               error = activity.getString(2131965742);
            }

            container.addView(ViewBuilders.createPaddedText(activity, error));
            return;
         }

         // followersNew feeds both the follower card and the chart's accessibility description.
         int firstPrevious = stats.followersNew;
         int days = stats.days;
         ArrayList entries = stats.topPosts;
         ArrayList dailyCounts = stats.followersDaily;
         String summary = activity.getString(2131965760, days);
         container.addView(ViewBuilders.createPaddedText(activity, summary));
         LinearLayout firstCard = ViewBuilders.createStatCard(stats.followersTotal, firstPrevious, days, activity,
               activity.getString(2131965752));
         LinearLayout secondCard = ViewBuilders.createStatCard(stats.postsTotal, stats.postsNew, days, activity,
               activity.getString(2131965759));
         LinearLayout thirdCard = ViewBuilders.createStatCard(stats.likesTotal, stats.likesNew, days, activity,
               activity.getString(2131965756));
         LinearLayout fourthCard = ViewBuilders.createStatCard(stats.commentsTotal, stats.commentsNew, days, activity,
               activity.getString(2131965751));
         // The card order fixes the grid: index = row * 2 + column. Row 0 holds followers and
         // posts, row 1 holds likes and comments; for example row 1, column 0 gives index 2, the
         // likes card.
         List cards = ArraysKt.toList(new View[]{firstCard, secondCard, thirdCard, fourthCard});
         // Lay out the four metric cards as a 2x2 grid
         for (int row = 0; row < 2; row++) {
            ViewGroup rowView = app.core.ViewUtils.createLayout(0, activity);
            for (int column = 0; column < 2; column++) {
               // Width 0 with weight 1 splits each row evenly between its two cards. Only the
               // first column gets an end margin, which makes the gap between them.
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
               if (column == 0) {
                  params.setMarginEnd(ViewBuilders.dp(8, activity));
               }

               rowView.addView((View) cards.get(row * 2 + column), params);
            }

            container.addView(rowView, ViewBuilders.createRowParams(activity));
         }

         // The chart appears only when the server marks history as available and the daily list is
         // non-empty.
         if (stats.historyAvailable && !dailyCounts.isEmpty()) {
            container.addView(ViewBuilders.createSectionLabel(activity, activity.getString(2131965753)));
            container.addView(ViewBuilders.createPaddedText(activity, activity.getString(2131965754)));
            Iterator iterator = dailyCounts.iterator();
            // This branch cannot be reached, because the list was checked as non-empty just above.
            // It belongs to the search for the highest count.
            if (!iterator.hasNext()) {
               CollectionErrors.emptyCollection();
               return;
            }

            int highest = ((DailyCount) iterator.next()).count;
            while (iterator.hasNext()) {
               int count = ((DailyCount) iterator.next()).count;
               if (highest < count) {
                  highest = count;
               }
            }

            // Raising the maximum to at least 1 keeps the bar division from dividing by zero when
            // every day has a count of 0.
            int maximum = Math.max(1, highest);
            int chartHeight = ViewBuilders.dp(100, activity);
            LinearLayout chart = new LinearLayout(activity);
            chart.setOrientation(LinearLayout.HORIZONTAL);
            chart.setGravity(Gravity.BOTTOM);
            // The chart container carries a single description built from the day count and new
            // followers. The bars are hidden from accessibility below, so the chart is announced
            // once as a whole.
            chart.setContentDescription(activity.getString(2131965750, Integer.valueOf(days), Integer.valueOf(firstPrevious)));
            chart.setImportantForAccessibility(1);
            int size = dailyCounts.size();
            int index = 0;
            while (index < size) {
               Object entry = dailyCounts.get(index);
               index++;
               int count = ((DailyCount) entry).count;
               // Bars scale with the highest day; empty days get a thin placeholder bar
               int barHeight = count > 0 ? Math.max(ViewBuilders.dp(4, activity), chartHeight * count / maximum) : ViewBuilders.dp(2, activity);
               View bar = new View(activity);
               GradientDrawable drawable = new GradientDrawable();
               drawable.setCornerRadius(ViewBuilders.dp(2, activity));
               // Days with a count and days without one get different fill colours, so empty days
               // read as placeholders.
               drawable.setColor(count > 0 ? -14494738 : 857920494);
               bar.setBackground(drawable);
               bar.setImportantForAccessibility(2);
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, barHeight, 1.0F);
               params.setMarginEnd(ViewBuilders.dp(2, activity));
               chart.addView(bar, params);
            }

            container.addView(chart, new LinearLayout.LayoutParams(-1, chartHeight));
            LinearLayout axis = new LinearLayout(activity);
            axis.setOrientation(LinearLayout.HORIZONTAL);
            axis.setPadding(0, ViewBuilders.dp(4, activity), 0, ViewBuilders.dp(6, activity));
            // The first label assumes the date's characters 0 to 9 read year-month-day. It takes
            // the day digits (8 to 10) and month digits (5 to 7) and joins them as "DD.MM.".
            // Strings shorter than 10 characters are shown unchanged.
            String firstDate = ((DailyCount) CollectionsKt.first(dailyCounts)).date;
            axis.addView(app.core.ViewUtils.createText(activity,
                  firstDate.length() >= 10 ? StringConcat.concat(firstDate.substring(8, 10), ".", firstDate.substring(5, 7), ".") : firstDate,
                  2132017820, -7620924), new LinearLayout.LayoutParams(0, -2, 1.0F));
            // The axis has only two labels, the first day's date on the left and a fixed string on
            // the right, with no labels for the days in between.
            TextView endLabel = new TextView(activity);
            endLabel.setText(activity.getString(2131965762));
            TextViewCompat.setTextAppearance(endLabel, 2132017820);
            endLabel.setTextColor(-7620924);
            axis.addView(endLabel);
            container.addView(axis);
         }

         String entriesTitle = activity.getString(2131965763, Integer.valueOf(days));
         container.addView(ViewBuilders.createSectionLabel(activity, entriesTitle));
         // Each TopPost is copied into a CategoryEntry, with the excerpt as title and likes and
         // comments as the two counts. A blank excerpt gets a fallback title. Tapping a row runs
         // ScreenActionTask code 11 with that entry.
         if (entries.isEmpty()) {
            container.addView(ViewBuilders.createPaddedText(activity, activity.getString(2131965765)));
         } else {
            int size = entries.size();
            int index = 0;
            while (index < size) {
               Object item = entries.get(index);
               index++;
               TopPost post = (TopPost) item;
               CategoryEntry entry = new CategoryEntry(post.postId, post.excerpt, post.likes, post.comments);
               String title = entry.title;
               if (StringUtils.isBlank(title)) {
                  title = activity.getString(2131965758);
               }

               container.addView(ViewBuilders.createActionRow(activity, title,
                     activity.getString(2131965764, Integer.valueOf(entry.firstCount), Integer.valueOf(entry.secondCount)),
                     new ScreenActionTask(entry, activity, 11)), ViewBuilders.createRowParams(activity));
            }
         }

         // The invites line appears only when at least one invite was sent. It shows both the sent
         // count and invitesFollowing.
         int extraCount = stats.invitesSent;
         if (extraCount > 0) {
            String text = activity.getString(2131965755, Integer.valueOf(extraCount), Integer.valueOf(stats.invitesFollowing));
            container.addView(ViewBuilders.createPaddedText(activity, text));
         }
      }
   }

   /**
    * A non-null messageId means the message was sent; the screen then shows a toast and closes
    * itself. Otherwise the button gets its original label back and an error is shown.
    */
   private final void handlePageMessageResult() {
      PageMessageActivity activity = (PageMessageActivity) this.contextValue;
      Button button = (Button) this.dataValue;
      CharSequence label = (CharSequence) this.extraValue;
      Integer messageId = (Integer) this.auxValue;
      String error = (String) this.stringValue;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         button.setEnabled(true);
         button.setText(label);
         if (messageId != null) {
            String text = activity.getString(2131956960);
            ToastHelper.showSuccess(activity, text);
            activity.finish();
            return;
         }

         if (error != null) {
            // Blank text and the literal text "null" both count as no message, so neither is shown
            // to the user; the generic fallback string is used instead.
            if (StringUtils.isBlank(error) || error.equals("null")) {
               error = null;
            }

            if (error == null) {
               error = activity.getString(2131962245);
            }
         } else {
            error = activity.getString(2131962245);
         }

         ToastHelper.showError(activity, error);
      }
   }

   /**
    * Makes a blocking network call with execute(), so it must not run on the main thread; every
    * outcome is posted to the activity's mainHandler. It picks the first credential id that has a
    * private key stored in the encrypted "passkey_keys" preferences. It signs the challenge with
    * that key, sends challenge, credential id and signature as a form, and passes the raw response
    * text, possibly null, to BackgroundTask3 code 8. If no id has a stored key, PasskeyPendingTask
    * runs. Any throwable from the key store, the crypto or the network goes to
    * PasskeyLoginErrorTask.
    */
   private final void signInWithPasskey() {
      PasskeyLoginActivity activity = (PasskeyLoginActivity) this.contextValue;
      Handler handler = activity.mainHandler;
      ArrayList credentialIds = (ArrayList) this.dataValue;
      String challenge = (String) this.stringValue;
      MaterialButton button = (MaterialButton) this.extraValue;
      TextView statusView = (TextView) this.auxValue;

      try {
         // The master key and encrypted preferences are opened on each sign-in attempt; setup
         // failures land in the catch block below.
         MasterKey masterKey = new MasterKey.Builder(activity).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
         SharedPreferences preferences = EncryptedSharedPreferences.create(activity, "passkey_keys", masterKey,
               EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
               EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
         Iterator iterator = credentialIds.iterator();

         // Find the first credential that has a private key stored on this device
         String credentialId;
         String encodedKey;
         // The loop ends in one of two ways: with the first id whose "priv_" entry exists, or with
         // both variables null once the list runs out. An empty id list therefore goes straight to
         // the pending path.
         do {
            if (!iterator.hasNext()) {
               credentialId = null;
               encodedKey = null;
               break;
            }

            credentialId = (String) iterator.next();
            encodedKey = preferences.getString("priv_" + credentialId, null);
         } while (encodedKey == null);

         if (credentialId != null && encodedKey != null) {
            // Flag 2 is Base64.NO_WRAP, so the stored key and the outgoing signature contain no
            // line breaks.
            byte[] keyBytes = Base64.decode(encodedKey, 2);
            PrivateKey privateKey = KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Signature signer = Signature.getInstance("Ed25519");
            signer.initSign(privateKey);
            // The signature covers the challenge encoded with TextCharsets.DEFAULT, so the server
            // must check it against the same bytes it issued.
            byte[] challengeBytes = challenge.getBytes(TextCharsets.DEFAULT);
            signer.update(challengeBytes);
            String signature = Base64.encodeToString(signer.sign(), 2);
            FormBody body = new FormBody.Builder().add("challenge", challenge).add("credential_id", credentialId)
                  .add("signature", signature).build();
            Request request = new Request.Builder().url("https://app.example/ajax/api_passkey.php?action=auth_finish").post(body).build();
            Response response = HttpClientProvider2.INSTANCE.client(activity).newCall(request).execute();
            ResponseBody responseBody = response.body();
            String responseText = null;
            if (responseBody != null) {
               responseText = responseBody.string();
            }

            // The body has been read fully into responseText by this point, so the response is
            // closed before the result is posted.
            response.close();
            handler.post(new BackgroundTask3(responseText, activity, button, statusView, 8));
            return;
         }

         handler.post(new PasskeyPendingTask(button, activity, statusView, 0));
      } catch (Throwable error) {
         handler.post(new PasskeyLoginErrorTask(button, activity, statusView, error, 0));
      }
   }

   /**
    * Runs on the UI side once an AI summary request returns. The holder's timestampText view
    * serves as the action button and its locationText view shows the summary. On success with
    * non-blank text, the summary is stored in both the map and the key set under
    * FeedAdapter.aiKey(item), presumably so a rebound row can show it again. Every other outcome
    * resets the button label and shows the server message or a fallback.
    */
   private final void showUpdateResult() {
      ListItemHolder3 holder = (ListItemHolder3) this.contextValue;
      JSONObject response = (JSONObject) this.dataValue;
      String text = (String) this.stringValue;
      FeedAdapter adapter = (FeedAdapter) this.extraValue;
      Context context = adapter.context;
      PostItem item = (PostItem) this.auxValue;
      TextView actionButton = holder.timestampText;
      TextView resultView = holder.locationText;
      actionButton.setEnabled(true);
      // A success response with blank text is handled the same way as a failure.
      if (response.optBoolean("success")) {
         if (!StringUtils.isBlank(text)) {
            adapter.aiSummaries.put(FeedAdapter.aiKey(item), text);
            adapter.aiKeys.add(FeedAdapter.aiKey(item));
            resultView.setText(text);
            resultView.setVisibility(View.VISIBLE);
            actionButton.setText(context.getString(2131956147));
            return;
         }
      }

      actionButton.setText(context.getString(2131956099));
      String message = response.optString("message", context.getString(2131962245));
      ToastHelper.showError(context, message);
   }

   @Override
   public final void run() {
      // run() cannot declare checked exceptions, so every case runs inside one try. sneakyThrow
      // rethrows whatever escapes without wrapping it.
      try {
         switch (this.taskType) {
            // Applies the server's reply to an admin status change for an expansion idea. A
            // FailureResult shows an error toast. A JSON reply with neither "success" nor "ok"
            // shows the server's "message" or "error" field, or fixed text if both are blank. An
            // accepted reply replaces the matching item and rebuilds the list.
            case 0: {
               AdminAusbauActivity activity = (AdminAusbauActivity) this.contextValue;
               FeedBaseEntity result = (FeedBaseEntity) this.dataValue;
               ExpansionItem original = (ExpansionItem) this.extraValue;
               String status = (String) this.stringValue;
               String note = (String) this.auxValue;
               // refreshing is cleared before the lifecycle check, so it is reset even when the activity
               // is gone.
               activity.refreshing = false;
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  if (result instanceof FailureResult) {
                     String message = ((FailureResult) result).message;
                     String text = activity.getString(2131966605, message != null ? message : "");
                     ToastHelper.showError(activity, text);
                  } else if (result instanceof JsonOkResult) {
                     JSONObject json = ((JsonOkResult) result).json;
                     if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                        String message = json.optString("message", "");
                        if (StringUtils.isBlank(message)) {
                           message = json.optString("error", "");
                        }

                        String text = activity.getString(2131966605,
                              StringUtils.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                        ToastHelper.showError(activity, text);
                     } else {
                        ExpansionItem updated = null;
                        JSONObject idea = json.optJSONObject("idee");
                        if (idea != null) {
                           // The single returned object is wrapped as {"ideen":[idea]} so the
                           // existing list parser can be reused. firstOrNull gives null when
                           // parsing yields nothing.
                           updated = (ExpansionItem) CollectionsKt.firstOrNull(ValueFormatter2.parseIdeas(new JSONObject()
                                 .put("ideen", new JSONArray().put(idea))));
                        }

                        Iterable<ExpansionItem> ideas = activity.items;
                        // Without a returned item, apply the new status and note locally
                        if (updated == null) {
                           // The local copy keeps every field of the original except status and
                           // note. updatedAt is copied from the original, so it does not reflect
                           // this change.
                           updated = new ExpansionItem(original.number, original.id, original.title, original.description,
                                 original.category, original.createdAt, status, note, original.updatedAt);
                        }

                        // Builds a new list in which an item with the same id, compared
                        // null-safely, is replaced by the updated one. Order is kept. If no id
                        // matches, the new list equals the old one.
                        ArrayList<ExpansionItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ideas, 10));
                        for (ExpansionItem item : ideas) {
                           if (Intrinsics.areEqual(item.id, updated.id)) {
                              item = updated;
                           }

                           list.add(item);
                        }

                        activity.items = list;
                        String text = activity.getString(2131966609);
                        // The success toast is shown before rebuildList redraws the screen from
                        // the new items.
                        ToastHelper.show(activity, text, NoticeType.SUCCESS, 0L, 8);
                        activity.rebuildList();
                     }
                  } else {
                     Unreachable.fail();
                  }
               }
               return;
            }
            // Shows the admin dashboard's redeemable coupons. A null list means loading failed.
            // Only coupons flagged redeemable are listed, one per line, and tapping the list hands
            // those coupons and the code input to ActionClickListener4 code 2.
            case 1: {
               List coupons = (List) this.contextValue;
               TextView headerView = (TextView) this.dataValue;
               TextView listView = (TextView) this.extraValue;
               AdminDashboardActivity activity = (AdminDashboardActivity) this.stringValue;
               EditText codeInput = (EditText) this.auxValue;
               if (coupons == null) {
                  headerView.setText("Liste konnte nicht geladen werden");
               } else {
                  ArrayList<AdminCoupon> redeemable = new ArrayList<>();
                  for (Object item : coupons) {
                     if (((AdminCoupon) item).redeemable) {
                        redeemable.add((AdminCoupon) item);
                     }
                  }

                  if (redeemable.isEmpty()) {
                     headerView.setText("Gerade gibt es keinen einlösbaren Gutschein");
                     listView.setText("Sobald ein Code aktiv ist, erscheint er hier.");
                  } else {
                     headerView.setText(redeemable.size() + " verfügbare Codes — zum Übernehmen antippen");
                     StringBuilder builder = new StringBuilder();
                     for (AdminCoupon coupon : redeemable) {
                        int maxUses = coupon.usageLimit;
                        String validUntil = coupon.expiresAt;
                        // A limit of zero means unlimited uses
                        String limit = maxUses == 0 ? "∞" : String.valueOf(maxUses);
                        // For example, a coupon used 3 times with a usage limit of 0 shows
                        // "(3/∞)". When an expiry is present, it is added after a comma before the
                        // closing parenthesis.
                        builder.append(StringConcat.builder("• ", coupon.code, "  ", coupon.formatValue(), "  (")
                              .append(coupon.usedCount).append("/").append(limit).toString());
                        if (validUntil != null && !StringsKt.isBlank(validUntil)) {
                           builder.append(", bis ".concat(validUntil));
                        }

                        builder.append(")\n");
                     }

                     // The trim removes the newline after the last entry.
                     listView.setText(StringsKt.trim(builder.toString()).toString());
                     listView.setOnClickListener(new ActionClickListener4(activity, redeemable, codeInput, 2));
                  }
               }
               return;
            }
            // Handles the reply to a bookmark toggle. The post's id leaves the pending set in
            // every case where the activity is alive. Boolean.FALSE means the post is no longer
            // saved, so it is removed from all three collections. Any other value, including null,
            // re-enables the button and shows an error toast.
            case 2: {
               BookmarksActivity activity = (BookmarksActivity) this.contextValue;
               app.core.Post post = (app.core.Post) this.dataValue;
               Boolean stillSaved = (Boolean) this.extraValue;
               RecyclerView.Adapter adapter = (BookmarksAdapter) this.stringValue;
               View button = (View) this.auxValue;
               ArrayList items = activity.items;
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  Set pendingIds = activity.pendingIds;
                  int id = post.id;
                  // id is autoboxed to Integer, so Set.remove takes out the id itself, not an
                  // element at that index.
                  pendingIds.remove(id);
                  if (Intrinsics.areEqual(stillSaved, Boolean.FALSE)) {
                     int position = 0;
                     int index = 0;
                     while (true) {
                        // A linear search by id. position stays -1 if the post is no longer in
                        // items, and in that case nothing changes and no message is shown.
                        if (index >= items.size()) {
                           position = -1;
                           break;
                        }

                        Object item = items.get(index);
                        index++;
                        if (((app.core.Post) item).id == id) {
                           break;
                        }

                        position++;
                     }

                     if (position >= 0) {
                        items.remove(position);
                        LambdaDispatcher2 samePost = new LambdaDispatcher2(0, post);
                        // allItems is filtered through the LambdaDispatcher2 predicate built from
                        // the same post, so both the shown list and the full list lose it.
                        activity.allItems.removeIf(entry -> Boolean.TRUE.equals(samePost.invoke(entry)));
                        activity.savedIds.remove(Integer.valueOf(id));
                        adapter.notifyItemRemoved(position);
                        // When the last item is gone, the empty state is shown and the method
                        // returns. Otherwise the empty view is faded out. An uninitialised empty
                        // view throws, like a Kotlin lateinit property access would.
                        if (items.isEmpty()) {
                           activity.showEmptyState();
                           return;
                        }

                        LinearLayout empty = activity.empty;
                        if (empty == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("empty");
                           throw null;
                        }

                        activity.fadeOut(empty);
                     }
                     return;
                  }

                  button.setEnabled(true);
                  String text = activity.getString(2131952512);
                  ToastHelper.showError(activity, text);
               }
               return;
            }
            // Downloads a voice message to target when the normal path is unavailable. Each
            // outcome is posted to callback through handler as TaskRunnable4 code 20. result.value
            // is the target File on success and stays null otherwise.
            case 3: {
               String url = (String) this.stringValue;
               ChatActivity activity = ((ChatAdapter) this.contextValue).activity;
               File target = (File) this.dataValue;
               Handler handler = (Handler) this.extraValue;
               MultiActionCallback callback = (MultiActionCallback) this.auxValue;
               StringHolder result = new StringHolder();
               try {
                  Uri uri = Uri.parse(url);
                  String fileParam = uri.getQueryParameter("f");
                  if (fileParam != null) {
                     // Only the "f" parameter is kept. For example, "…?f=a.ogg&x=1" becomes
                     // "…?f=a.ogg". A url without "f" is used unchanged.
                     url = uri.buildUpon().clearQuery().appendQueryParameter("f", fileParam).build().toString();
                  }

                  String token = null;
                  try {
                     // A failing token lookup is ignored, and the request then goes out without an
                     // Authorization header.
                     token = new SessionManager(activity).getAuthToken();
                  } catch (Throwable ignored) {
                  }

                  Request.Builder builder = new Request.Builder().url(url).get();
                  // The session token is only sent to trusted hosts
                  if (token != null && !StringsKt.isBlank(token) && UrlValidator.isTrusted(url)) {
                     builder.header("Authorization", "Bearer ".concat(token));
                  }

                  try (Response response = HttpClientProvider2.INSTANCE.client(activity).newCall(builder.build()).execute()) {
                     ResponseBody body = response.body();
                     // Responses announcing more than 30 MB are not downloaded
                     if (response.isSuccessful() && body != null && body.contentLength() <= 31457280L) {
                        File parentFile = target.getParentFile();
                        if (parentFile != null) {
                           parentFile.mkdirs();
                        }

                        // Data is written to a ".tmp" sibling and renamed only once complete, so
                        // target never holds a partial file. An empty download or a failed rename
                        // deletes the temp file and leaves result unset.
                        File tempFile = new File(target.getParentFile(), target.getName() + ".tmp");
                        try (InputStream input = body.byteStream();
                             FileOutputStream output = new FileOutputStream(tempFile)) {
                           AppUtils4.copy(input, output);
                        }

                        if (tempFile.length() > 0L && tempFile.renameTo(target)) {
                           result.value = target;
                        } else {
                           tempFile.delete();
                        }
                     }
                  }

                  // The cache directory is trimmed after every request that did not throw,
                  // successful or not. An exception skips the trim and is only reported.
                  ChatAdapter.trimCacheDir(target.getParentFile());
               } catch (Throwable error) {
                  try {
                     ErrorReporter.report("ChatActivity.voice", error,
                           "Sprachnachricht: Rückfall-Download fehlgeschlagen", "warning", null);
                  } catch (Throwable ignored) {
                  }
               }

               // The callback is posted on every path, including failures, so the caller must
               // treat a null value as a failed download.
               handler.post(new TaskRunnable4(callback, result, 20));
               return;
            }
            // Finishes a media save. It shows a toast for Gallery or Downloads, opens a share
            // chooser for Shared, and shows a message when sharing is impossible. It then deletes
            // temporary files: the original if it differs from file, and file either at once or
            // after a delay.
            case 4: {
               Activity activity = (Activity) this.contextValue;
               MediaSource2 source = (MediaSource2) this.dataValue;
               File file = (File) this.extraValue;
               String mimeType = (String) this.stringValue;
               File original = (File) this.auxValue;
               // downloading is cleared before the lifecycle check, so it resets even if the activity
               // has gone.
               MediaSaver.INSTANCE.setDownloading(false);
               boolean alive = !activity.isFinishing() && !activity.isDestroyed();
               if (alive) {
                  if (source == MediaSource2.Gallery) {
                     AppHelpers2.showToast(activity, 2131962911, activity);
                  } else if (source == MediaSource2.Downloads) {
                     AppHelpers2.showToast(activity, 2131962910, activity);
                  } else {
                     boolean shared = false;
                     if (source == MediaSource2.Shared && file != null) {
                        try {
                           // The authority must match the FileProvider declared as the package
                           // name plus ".fileprovider". getUriForFile throws for files outside the
                           // configured paths; that is caught and falls back to the message below.
                           Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                           Intent intent = new Intent("android.intent.action.SEND");
                           intent.setType(MediaSaver.INSTANCE.guessMimeType(file.getName(), mimeType));
                           intent.putExtra("android.intent.extra.STREAM", uri);
                           // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                           // receiving app read the content uri.
                           intent.addFlags(1);
                           String text = activity.getString(2131962909);
                           ToastHelper.show(activity, text, null, 0L, 12);
                           activity.startActivity(Intent.createChooser(intent, activity.getString(2131962905)));
                           shared = true;
                        } catch (Throwable ignored) {
                        }
                     }

                     if (!shared) {
                        AppHelpers2.showMessage(activity, 2131962907, activity);
                     }
                  }
               }

               try {
                  // The original is deleted only when it is a different file from the one handed
                  // out, so the shared or saved copy is kept.
                  if (original != null && !original.equals(file)) {
                     original.delete();
                  }
               } catch (Throwable ignored) {
               }

               if (file != null) {
                  // A shared file must outlive the chooser, so it is removed after ten minutes
                  if (source == MediaSource2.Shared && alive) {
                     new Handler(Looper.getMainLooper()).postDelayed(new FileDeleteOrPlayTask(file), 600000L);
                  } else {
                     try {
                        file.delete();
                     } catch (Throwable ignored) {
                     }
                  }
               }
               return;
            }
            // Sends the mail form with its attachments through MailClient. Any throwable is turned
            // into a failure MailResponse built here. Either way, the response is posted to
            // callback through handler as UiTask4 code 20.
            case 7: {
               Context context = (Context) this.contextValue;
               HashMap fields = (HashMap) this.dataValue;
               ArrayList attachments = (ArrayList) this.extraValue;
               Handler handler = (Handler) this.stringValue;
               ActionLambda5 callback = (ActionLambda5) this.auxValue;
               MailResponse result;
               try {
                  result = MailClient.postMultipart(context, "send", fields, java.util.Collections.emptyMap(), attachments);
               } catch (Throwable error) {
                  result = new MailResponse(false, 0, null, true);
               }

               handler.post(new UiTask4(callback, result, 20));
               return;
            }
            // A non-null member list is stored in the cache holder for later filtering, and
            // callback gets it filtered by the current query. A null list leaves the old cache in
            // place and passes null to callback. Nothing runs once the activity is finishing or
            // destroyed.
            case 10: {
               Activity activity = (GroupDetailActivity) this.contextValue;
               List members = (List) this.dataValue;
               StringHolder cache = (StringHolder) this.extraValue;
               ListPostTask2 callback = (ListPostTask2) this.auxValue;
               String query = (String) this.stringValue;
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  if (members != null) {
                     cache.value = members;
                  }

                  callback.invoke(members != null ? GroupDetailActivity.filterMembers(query, members) : null);
               }
               return;
            }
            // Decides whether to show a one-time group notice, and only after a reply with
            // "success". A "final" reply only stores the preference flag. Otherwise the notice is
            // shown when "show" is true and the normalised message is non-empty.
            case 11: {
               GroupDetailActivity activity = (GroupDetailActivity) this.contextValue;
               JSONObject response = (JSONObject) this.dataValue;
               SharedPreferences preferences = (SharedPreferences) this.extraValue;
               String preferenceKey = (String) this.stringValue;
               String subtitle = (String) this.auxValue;
               if (!activity.isFinishing() && !activity.isDestroyed() && response != null && response.optBoolean("success", false)) {
                  if (response.optBoolean("final", false)) {
                     preferences.edit().putBoolean(preferenceKey, true).apply();
                  } else {
                     String message = "";
                     // A JSON null "message" is treated as empty, so the text "null" is never
                     // shown.
                     if (!response.isNull("message")) {
                        message = response.optString("message", "");
                     }

                     String text = DrawableFactory.normalize(message, message);
                     if (response.optBoolean("show", false) && text.length() != 0) {
                        // The flag is stored before the dialog is built, so the notice is not
                        // offered again even if building or showing the dialog fails.
                        preferences.edit().putBoolean(preferenceKey, true).apply();
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                           TextView view = new TextView(activity);
                           view.setText(text);
                           TextViewCompat.setTextAppearance(view, 2132017819);
                           view.setTextColor(-1639425);
                           view.setTextIsSelectable(true);
                           // The text gets 4 dp padding on the left, top and right and 8 dp at the
                           // bottom, above the dialog's button.
                           int left = ConfirmDialog.dp(4, view.getContext());
                           int top = ConfirmDialog.dp(4, view.getContext());
                           int right = ConfirmDialog.dp(4, view.getContext());
                           view.setPadding(left, top, right, ConfirmDialog.dp(8, view.getContext()));
                           String title = activity.getString(2131966093);
                           String dialogSubtitle = null;
                           // A blank subtitle is passed as null, so the dialog is created without
                           // one.
                           if (!StringUtils.isBlank(subtitle)) {
                              dialogSubtitle = subtitle;
                           }

                           TaggedHolder dialog = DialogFactory.create(activity, title, dialogSubtitle, true);
                           TaggedHolder.addView(dialog, view, 0, 0, 6);
                           String buttonText = activity.getString(2131966092);
                           TaggedHolder.addButton(dialog, 2131231257, buttonText, false, null, null, new ServiceFactory(27), 28);
                           dialog.show();
                        }
                     }
                  }
               }
               return;
            }
            // Copies the picked content uri into a local file, checks its size, and uploads it as
            // multipart to the group's "file_upload" endpoint. A failed or empty copy deletes the
            // file and runs GroupExtrasAction code 1. A file over the size limit is deleted and
            // runs code 2. Failures while building the request call completion with two nulls. A
            // successful enqueue passes the reply through GfPoly code 12 to completion.
            case 12: {
               GroupExtrasActivity activity = (GroupExtrasActivity) this.contextValue;
               Uri source = (Uri) this.dataValue;
               File file = (File) this.extraValue;
               StringHolder fileName = (StringHolder) this.auxValue;
               String mimeType = (String) this.stringValue;
               boolean copied;
               try {
                  InputStream input = activity.getContentResolver().openInputStream(source);
                  Long copiedBytes;
                  // openInputStream may return null for a uri. That counts as a failed copy, the
                  // same as a thrown exception.
                  if (input == null) {
                     copiedBytes = null;
                  } else {
                     try (InputStream stream = input; FileOutputStream output = new FileOutputStream(file)) {
                        copiedBytes = AppUtils4.copyTo(stream, output, 8192);
                     }
                  }

                  copied = copiedBytes != null;
               } catch (Throwable error) {
                  copied = false;
               }

               long length;
               if (copied) {
                  length = file.length();
               } else {
                  length = 0L;
               }

               if (copied && length > 0L) {
                  // Uploads are limited to 20 MB
                  if (length > 20971520L) {
                     try {
                        file.delete();
                     } catch (Throwable ignored) {
                     }

                     activity.runTask(new GroupExtrasAction(activity, 2));
                  } else {
                     GroupExtrasApi api = activity.client;
                     if (api == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                     }

                     int groupId = activity.groupId;
                     String name = (String) fileName.value;
                     AttachmentCallback completion = new AttachmentCallback(file, activity, 0);
                     MediaType.Companion companion = MediaType.Companion;
                     MediaType type = companion.parse(mimeType);
                     // MediaType.parse returns null for a malformed type, and the upload then
                     // falls back to application/octet-stream.
                     MediaType contentType = type == null ? companion.parse("application/octet-stream") : type;
                     MultipartBody body;
                     try {
                        body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                              .addFormDataPart("group_id", String.valueOf(groupId))
                              .addFormDataPart("file", name, RequestBody.Companion.create(file, contentType))
                              .build();
                     } catch (Exception error) {
                        completion.invoke(null, null);
                        return;
                     }

                     Request request;
                     try {
                        Request.Builder builder = new Request.Builder();
                        Pair2[] params = new Pair2[1];
                        params[0] = new Pair2("group_id", String.valueOf(groupId));
                        // group_id is sent twice, as a query parameter built by api.buildUrl and
                        // as a form field in the body.
                        request = builder.url(api.buildUrl("file_upload", params))
                              .header("Authorization", "Bearer ".concat(api.authToken)).post(body).build();
                     } catch (Exception error) {
                        completion.invoke(null, null);
                        return;
                     }

                     HttpClientProvider2.uploadClient(api.appContext).newCall(request).enqueue(new GfPoly(completion, api, 12));
                  }
               } else {
                  try {
                     file.delete();
                  } catch (Throwable ignored) {
                  }

                  activity.runTask(new GroupExtrasAction(activity, 1));
               }
               return;
            }
            // Handles the daily reward claim reply. pendingRefresh is cleared before the isAdded
            // check, so it resets even for a detached fragment. A new reward shows a toast, pops
            // the icon, shows the streak on the button and schedules FragmentRefreshTask after
            // 1100 ms. An already-claimed or zero reward shows a toast and fades out the card. A
            // non-success reply re-enables the button and shows the server message. Unparsable
            // text only re-enables the button.
            case 13: {
               HomeFragment fragment = (HomeFragment) this.contextValue;
               String responseText = (String) this.stringValue;
               Button button = (Button) this.dataValue;
               View card = (View) this.extraValue;
               ImageView rewardIcon = (ImageView) this.auxValue;
               fragment.pendingRefresh = false;
               if (fragment.isAdded()) {
                  JSONObject response;
                  try {
                     response = new JSONObject(responseText);
                     if (response.optBoolean("success")) {
                        boolean alreadyClaimed = response.optBoolean("already_claimed", false);
                        int streak = response.optInt("streak", 0);
                        int reward = response.optInt("reward", 0);
                        // A success reply with "already_claimed" true, or with a reward of 0 or
                        // less, counts as nothing new to grant.
                        if (!alreadyClaimed && reward > 0) {
                           try {
                              ft.ImageLoader.vibrateNotify(button);
                           } catch (Throwable ignored) {
                           }

                           // Failures while vibrating or showing a toast are swallowed, so the
                           // icon, button and card updates still run.
                           try {
                              Context context = fragment.getContext();
                              String text = fragment.getString(2131954792, Integer.valueOf(reward), Integer.valueOf(streak));
                              ToastHelper.showSuccess(context, text);
                           } catch (Throwable ignored) {
                           }

                           fragment.popIcon(rewardIcon);
                           button.setText(fragment.getString(2131954788, Integer.valueOf(streak)));
                           card.postDelayed(new FragmentRefreshTask(fragment, card, 3), 1100L);
                           return;
                        }

                        try {
                           Context context = fragment.getContext();
                           String text = fragment.getString(2131954786);
                           ToastHelper.show(context, text, null, 0L, 12);
                        } catch (Throwable ignored) {
                        }

                        fragment.fadeOutCard(card);
                        return;
                     }

                     button.setEnabled(true);
                     button.setText(fragment.getString(2131954787));
                  } catch (Exception error) {
                     button.setEnabled(true);
                     button.setText(fragment.getString(2131954787));
                     return;
                  }

                  try {
                     Context context = fragment.getContext();
                     String message = response.optString("message", fragment.getString(2131962245));
                     ToastHelper.show(context, message, null, 0L, 12);
                  } catch (Throwable ignored) {
                  }
               }
               return;
            }
            // Shows the result of a resend request in statusView and may lock the button for a
            // cooldown. An "already_verified" reply sets handler.callback to TRUE and refreshes
            // its label. The cooldown then runs as a CountdownButtonTimer that counts down from
            // label over retryAfter seconds.
            case 16: {
               ResultHandler handler = (ResultHandler) this.contextValue;
               TextView button = (TextView) this.dataValue;
               TextView statusView = (TextView) this.extraValue;
               AuthResult result = (AuthResult) this.auxValue;
               String label = (String) this.stringValue;
               if (handler.isActivityAlive()) {
                  button.setEnabled(true);
                  button.setAlpha(1.0F);
                  String status = UiUtils.buildStatusText((AccountSettingsActivity) handler.target, result);
                  JSONObject data = result.raw;
                  statusView.setText(status);
                  statusView.setVisibility(View.VISIBLE);
                  if (data != null && data.optBoolean("already_verified", false)) {
                     handler.callback = Boolean.TRUE;
                     handler.refreshLabel();
                  }

                  // Seconds until the button may be used again, capped at one day
                  int retryAfter;
                  // A positive "retry_after" wins and is capped at 86400 seconds; for example,
                  // 90000 becomes 86400 and the timer gets 86,400,000 ms. A zero or negative value
                  // falls through to the next check.
                  if (data != null && !data.optBoolean("already_verified", false)) {
                     retryAfter = data.optInt("retry_after", 0);
                     if (retryAfter > 0) {
                        if (retryAfter > 86400) {
                           retryAfter = 86400;
                        }
                     } else if (data.optBoolean("throttled", false) || result.success && data.optBoolean("sent", false)) {
                        retryAfter = 300;
                     } else {
                        retryAfter = 0;
                     }
                  } else {
                     retryAfter = 0;
                  }

                  // With no cooldown, the button stays enabled at full opacity, as set above.
                  if (retryAfter > 0) {
                     Context context = button.getContext();
                     button.setEnabled(false);
                     button.setAlpha(0.6F);
                     new CountdownButtonTimer(button, context, label, retryAfter * 1000L).start();
                  }
               }
               return;
            }
            case 17:
               this.fetchLegalDocument();
               return;
            case 18:
               this.handleResult();
               return;
            case 19:
               this.deliverLiveCameraResult();
               return;
            case 20:
               this.handleVoteResult();
               return;
            case 21:
               this.applyNotificationSettings();
               return;
            case 23:
               this.handlePageButtonResult();
               return;
            case 24:
               this.handleSubmitResult();
               return;
            case 25:
               this.renderStatsView();
               return;
            case 26:
               this.handlePageMessageResult();
               return;
            case 27:
               this.signInWithPasskey();
               return;
            case 28:
               this.showUpdateResult();
               return;
            // The selector for every value without a case. A loaded profile is stored as
            // pendingUpload and passed to onLoaded. A null profile sets the loading holder to
            // FALSE and runs onMissing.
            default: {
               UserProfile profile = (UserProfile) this.contextValue;
               ProfileSetupActivity activity = (ProfileSetupActivity) this.dataValue;
               DispatchLambda2 onLoaded = (DispatchLambda2) this.extraValue;
               StringHolder loading = (StringHolder) this.stringValue;
               ActionTask4 onMissing = (ActionTask4) this.auxValue;
               if (profile != null) {
                  activity.pendingUpload = profile;
                  onLoaded.invoke(profile);
               } else {
                  loading.value = Boolean.FALSE;
                  onMissing.invoke();
               }
               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The constructors differ only in parameter order, so each caller's argument list, with a
    * String in a given position, picks exactly one overload. Each one stores values by field name,
    * so a case reads the field, not the argument position.
    */
   public PollTask(Object contextValue, Object dataValue, Object extraValue, Object auxValue, String stringValue, int taskType) {
      this.taskType = taskType;
      this.contextValue = contextValue;
      this.dataValue = dataValue;
      this.extraValue = extraValue;
      this.auxValue = auxValue;
      this.stringValue = stringValue;
   }

   public PollTask(Object contextValue, Object dataValue, String stringValue, Object extraValue, Object auxValue, int taskType) {
      this.taskType = taskType;
      this.contextValue = contextValue;
      this.dataValue = dataValue;
      this.stringValue = stringValue;
      this.extraValue = extraValue;
      this.auxValue = auxValue;
   }

   public PollTask(Object contextValue, String stringValue, Object dataValue, Object extraValue, Object auxValue, int taskType) {
      this.taskType = taskType;
      this.contextValue = contextValue;
      this.stringValue = stringValue;
      this.dataValue = dataValue;
      this.extraValue = extraValue;
      this.auxValue = auxValue;
   }

   /**
    * Used when both stringValue and auxValue are Strings, as in the legal document fetch, which
    * reads slug from stringValue and lang from auxValue.
    */
   public PollTask(Object contextValue, String stringValue, String auxValue, Object dataValue, Object extraValue, int taskType) {
      this.taskType = taskType;
      this.contextValue = contextValue;
      this.stringValue = stringValue;
      this.auxValue = auxValue;
      this.dataValue = dataValue;
      this.extraValue = extraValue;
   }

   /**
    * Takes stringValue as a plain Object. Some cases keep non-String values there, such as the
    * dashboard activity in case 1, the Handler in case 7 and the StringHolder in the default case.
    */
   public PollTask(Object contextValue, Object dataValue, Object extraValue, Object stringValue, Object auxValue, int taskType) {
      this.taskType = taskType;
      this.contextValue = contextValue;
      this.dataValue = dataValue;
      this.extraValue = extraValue;
      this.stringValue = stringValue;
      this.auxValue = auxValue;
   }

   // Rethrows any throwable, checked or not, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so no check happens and a checked exception passes
      // through undeclared. The method never returns normally; the RuntimeException return type
      // only lets callers write it after throw.
      throw (T) thrown;
   }
}
