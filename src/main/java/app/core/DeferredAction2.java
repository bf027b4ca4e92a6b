/*
 * Runs one of many small deferred callbacks, chosen by an integer kind, so a single Action type
 * can stand in for each of them. Each instance captures up to three objects and casts them to the
 * types its kind expects when invoke is called. Most kinds forward to an activity, a dialog helper
 * or an HTTP request and return UnitValue.INSTANCE. Kind 17 returns a ComposeRequest or null, and
 * kind 26 returns a Boolean. Kinds 18 and 19 store a loaded value on the coin shop and then invoke
 * another DeferredAction2 they were given, so instances can be chained.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminPdfActivity;
import me.velrator.friendstime.AdminRolesActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.UpdateLadeDienst;

import okhttp3.FormBody;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds its captured values in untyped fields, so a wrong object for a kind only fails with a
 * ClassCastException when invoke runs.
 */
public final class DeferredAction2 implements Action {
   /**
    * Selects the switch branch in invoke. Any value without its own case runs the default branch,
    * which expects an EditText, an FtMailActivity and a LinearLayout.
    */
   public final int kind;
   /**
    * What first, second and third hold depends on kind. In most branches first is the activity or
    * view the action works on.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Takes the captured values first and the kind last.
    */
   public DeferredAction2(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Takes the kind first and stores the arguments in a different order: context becomes first,
    * text becomes second and root becomes third. invoke reads them in that order.
    */
   public DeferredAction2(int kind, String text, Object context, Object root) {
      this.kind = kind;
      this.first = context;
      this.second = text;
      this.third = root;
   }

   /**
    * Copies the fields into locals and casts them per branch. The caller must pair each kind with
    * objects of the matching types.
    */
   @Override
   public final Object invoke() {
      int kind = this.kind;
      Object field = this.first;
      Object data = this.second;
      Object msg = this.third;
      switch (kind) {
         case 1:
            {
               AdminAusbauActivity activity = (AdminAusbauActivity) field;
               ExpansionItem item = (ExpansionItem) msg;
               String status = (String) data;
               // Status changes are ignored during a refresh and for any status outside
               // ValueFormatter2.STATUSES.
               if (!activity.refreshing && ValueFormatter2.STATUSES.contains(status)) {
                  String title = activity.getString(2131966600);
                  String message = activity.getString(2131966599, item.title, activity.statusLabel(item.status), activity.statusLabel(status));
                  String confirm = activity.getString(2131966606);
                  // The item's current note is offered in the input.
                  String placeholder = item.note;
                  String cancel = activity.getString(2131966608);
                  // The new status is passed on to ActionLambda4 kind 1, which runs when the input
                  // dialog is confirmed. Nothing changes until then.
                  FileTransferUtils.showInputDialog(activity, title, message, confirm, placeholder, cancel, null, null, false, true, true, 200, false, null, new ActionLambda4(activity, item, status, 1), 29120);
               }

               return UnitValue.INSTANCE;
            }

         case 2:
            {
               AdminBetriebActivity activity = (AdminBetriebActivity) field;
               String docId = (String) data;
               String docTitle = (String) msg;
               // Opens the PDF viewer for the chosen document, passing its id and title as extras.
               activity.startActivity(new Intent(
                       activity,
                       AdminPdfActivity.class
                  )
                  .putExtra("doc_id", docId)
                  .putExtra("doc_title", docTitle));
               return UnitValue.INSTANCE;
            }

         case 3:
            {
               AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) field;
               EntityRecord item = (EntityRecord) data;
               ApprovalAction action = (ApprovalAction) msg;
               // Actions that need no confirmation are applied at once with an empty note and no
               // extra callback. Only the confirming actions build the note input below.
               if (!action.needsConfirmation) {
                  activity.confirmDecision(item, action, "", null);
               } else {
                  EditText input = new EditText(activity);
                  TextViewCompat.setTextAppearance(input, 2132017819);
                  input.setHint(activity.getString(action == ApprovalAction.ABLEHNEN ? 2131966807 : 2131966811));
                  // ui is a lateinit property. Each access is checked first and throws
                  // UninitializedPropertyAccessException if the activity has not set it yet.
                  if (activity.ui == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ui");
                     throw null;
                  }

                  input.setTextColor(activity.ui.textColor());
                  if (activity.ui == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ui");
                     throw null;
                  }

                  input.setHintTextColor(activity.ui.hintColor());
                  input.setBackground(ContextCompat.getDrawable(activity, 2131231043));
                  if (activity.ui == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ui");
                     throw null;
                  }

                  // Padding is 14 dp horizontally and 12 dp vertically, converted to pixels
                  // through ui.dp.
                  int left = activity.ui.dp(14);
                  if (activity.ui == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ui");
                     throw null;
                  }

                  int top = activity.ui.dp(12);
                  if (activity.ui == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ui");
                     throw null;
                  }

                  int right = activity.ui.dp(14);
                  if (activity.ui == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ui");
                     throw null;
                  }

                  input.setPadding(left, top, right, activity.ui.dp(12));
                  input.setMinLines(3);
                  input.setGravity(8388659);
                  input.setSingleLine(false);
                  // Limits the note to 1000 characters. The input starts at three lines and can
                  // wrap onto more.
                  input.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(1000)});
                  // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height following the
                  // text.
                  input.setLayoutParams(
                     new LinearLayout.LayoutParams(
                        -1,
                        -2
                     )
                  );
                  String title = activity.getString(action == ApprovalAction.ABLEHNEN ? 2131966808 : 2131966812);
                  String message = activity.getString(2131966810);
                  String confirm = activity.getString(2131966839);
                  // The rejection action passes true for the flag after the null argument, and the
                  // other actions pass false. ActionLambda kind 4 reads the input and applies the
                  // decision on confirm.
                  DialogFactory.showViewDialog(
                     activity,
                     title,
                     input,
                     message,
                     confirm,
                     activity.getString(2131952033),
                     null,
                     action == ApprovalAction.ABLEHNEN,
                     null,
                     new ActionLambda(input, action, activity, item, 4),
                     832
                  );
               }

               return UnitValue.INSTANCE;
            }

         case 4:
            {
               AdminModSchreibtischActivity activity = (AdminModSchreibtischActivity) field;
               Fall fall = (Fall) data;
               ReportAction reportAction = (ReportAction) msg;
               // Applies the report action directly with no note and no extra callbacks.
               activity.performAction(fall, reportAction, null, null, "");
               return UnitValue.INSTANCE;
            }

         case 5:
            {
               AdminPanelActivity activity = (AdminPanelActivity) field;
               // The unban request carries the user's numeric id as a string and the given reason.
               Tuple2[] params = new Tuple2[2];
               UserInfo user = (UserInfo) msg;
               String reason = (String) data;
               String userId = String.valueOf(user.id);
               params[0] = new Tuple2("user_id", userId);
               params[1] = new Tuple2("reason", reason);
               activity.postAdminAction("user_unban", MapUtils.mapOf(params));
               return UnitValue.INSTANCE;
            }

         case 6:
            {
               AdminPanelActivity activity = (AdminPanelActivity) field;
               Map fields = (Map) data;
               SettingSwitch sw = (SettingSwitch) msg;
               String key = sw.confirmExtra;
               Map params;
               // An empty field map becomes an immutable single-entry map. Otherwise the fields
               // are copied into a LinkedHashMap, so the caller's map is not changed and field
               // order is kept. An existing entry under the confirm key is overwritten with "1".
               if (fields.isEmpty()) {
                  params = Collections.singletonMap(key, "1");
               } else {
                  Map copy = new LinkedHashMap<>(fields);
                  copy.put(key, "1");
                  params = copy;
               }

               activity.postAdminAction("switch_set", params);
               return UnitValue.INSTANCE;
            }

         case 7:
            {
               AdminRolesActivity activity = (AdminRolesActivity) field;
               JSONObject user = (JSONObject) data;
               Role role = (Role) msg;
               activity.showRoleActions(user, role);
               return UnitValue.INSTANCE;
            }

         case 9:
            {
               AppealActivity activity = (AppealActivity) field;
               String reason = (String) data;
               String id = (String) msg;
               activity.showAppealDialog("report", reason, id);
               return UnitValue.INSTANCE;
            }

         case 10:
            {
               BookmarksActivity activity = (BookmarksActivity) field;
               BookmarkCollection col = (BookmarkCollection) data;
               Post post = (Post) msg;
               // collectionsClient is lateinit. Using it before the activity sets it throws.
               BookmarkRequest client = activity.collectionsClient;
               if (client == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("collectionsClient");
                  throw null;
               }

               int collectionId = col.id;
               int postId = post.postId;
               // ActionLambda4 kind 11 receives the result of the add request for this post and
               // collection.
               ActionLambda4 callback = new ActionLambda4(activity, post, col, 11);
               // Builds the form with collection_id first and then post_id, and sends it as a POST
               // through the client's activity and its text value.
               FormBody body = CommonHelpers.addIntField(
                  postId, new FormBody.Builder().add("collection_id", String.valueOf(collectionId)), "post_id"
               );
               HttpClient.send(
                  client.activity, "https://app.example/ajax/bookmark_collections.php?action=add_bookmark", client.text, "POST", body, new ApiResponseHandler(27, callback)
               );
               return UnitValue.INSTANCE;
            }

         case 11:
            {
               BookmarksActivity activity = (BookmarksActivity) field;
               // Here the collection arrives as a boxed Integer. It is unboxed below, so a null
               // value throws NullPointerException.
               Integer col = (Integer) data;
               Post post = (Post) msg;
               BookmarkRequest client = activity.collectionsClient;
               if (client == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("collectionsClient");
                  throw null;
               }

               int collectionId = col;
               int postId = post.postId;
               CallbackDispatcher14 callback = new CallbackDispatcher14(activity, post, 16);
               FormBody body = CommonHelpers.addIntField(
                  postId, new FormBody.Builder().add("collection_id", String.valueOf(collectionId)), "post_id"
               );
               // Same request shape as kind 10, but it targets the remove_bookmark action and
               // reports through CallbackDispatcher14 kind 16.
               HttpClient.send(
                  client.activity, "https://app.example/ajax/bookmark_collections.php?action=remove_bookmark", client.text, "POST", body, new ApiResponseHandler(26, callback)
               );
               return UnitValue.INSTANCE;
            }

         case 12:
            {
               ChatActivity activity = (ChatActivity) field;
               String reason = (String) data;
               String id = (String) msg;
               // Blocks the chat partner identified by activity.userId. The reason goes to the
               // UserBlocker, and the id goes to the completion callback.
               UserBlocker.blockUser(new UserBlocker(activity, reason), activity.userId, new CallbackDispatcher7(activity, id, 4));
               return UnitValue.INSTANCE;
            }

         case 13:
            {
               SheetDialog sheet = (SheetDialog) field;
               String text = (String) data;
               ChatActivity activity = (ChatActivity) msg;
               // The sheet that started this action is closed before any of the checks below, so
               // it is gone whichever branch runs.
               sheet.dismiss();
               // The AI feature counts as enabled when the preference was never written. When it
               // is off, only a warning banner is shown for 4500 ms.
               if (!activity.getApplicationContext()
                  .getSharedPreferences("friendstime_ai_prefs", 0)
                  .getBoolean("ai_enabled", true)) {
                  MessageBanner.showInternal(activity, activity.getString(2131965506), NoticeType.WARN, 4500L);
               } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                  String prepared = TextHelper.sanitizeMessage(activity, text);
                  // A null result from sanitizeMessage means the text cannot be translated. The
                  // user gets a message and no panel opens.
                  if (prepared == null) {
                     AppHelpers2.showLongChatMessage(activity, 2131959972, activity);
                  } else {
                     String target = TextHelper.getAppLanguage(activity);
                     TranslationPanel panel = new TranslationPanel(activity, prepared, target);
                     TaggedHolder holder = panel.dialog;
                     SheetDialog panelSheet = (SheetDialog) holder.second;

                     try {
                        // Carry the chat window's FLAG_SECURE over to the sheet
                        if ((activity.getWindow().getAttributes().flags & 0x2000) != 0) {
                           Window window = panelSheet.getWindow();
                           if (window != null) {
                              window.setFlags(8192, 8192);
                           }
                        }
                     } catch (Throwable ignored) {
                     }

                     panelSheet.setOnDismissListener(new DismissAction(6, panel));
                     panelSheet.setOnShowListener(new BottomSheetShowListener(panelSheet, 2));
                     // Caps the scroll area at 72 percent of the screen height. For example, 2000
                     // px gives (int)(2000 * 0.72) = 1440 px.
                     int maxPx = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.72F);
                     FixedHeightScrollView scroll = new FixedHeightScrollView(activity, maxPx);
                     scroll.setFillViewport(false);
                     scroll.setNestedScrollingEnabled(true);
                     // Mode 1 is OVER_SCROLL_IF_CONTENT_SCROLLS, so the overscroll effect only
                     // appears when the panel content is taller than the cap.
                     scroll.setOverScrollMode(1);
                     scroll.addView(panel.container, new FrameLayout.LayoutParams(-1, -2));
                     holder.addWithMargins(scroll, 0, 0);
                     boolean introSeen = false;

                     // A failure while reading preferences leaves introSeen false, so the intro is
                     // shown rather than skipped.
                     try {
                        introSeen = activity.getApplicationContext().getSharedPreferences("mt_prefs", 0).getBoolean("intro_v1", false);
                     } catch (Throwable ignored) {
                     }

                     // When the intro has been seen, the panel opens and translation starts at
                     // once. Otherwise an intro with enable and not-now buttons replaces the
                     // content, and TranslationAction kinds 2 and 3 decide what happens next.
                     if (introSeen) {
                        panel.showPanel();
                        panel.translate();
                     } else {
                        LinearLayout col = new LinearLayout(activity);
                        // Orientation 1 is vertical, so title, message and buttons stack top to
                        // bottom.
                        col.setOrientation(1);
                        String introTitle = activity.getString(2131959981);
                        TextView titleView = panel.createTextView(introTitle, 2132017825, -1639425, true);
                        titleView.setPadding(panel.dp(4), 0, panel.dp(4), panel.dp(8));
                        col.addView(titleView);
                        String introMessage = activity.getString(2131959978);
                        TextView messageView = panel.createTextView(introMessage, 2132017819, -7620924, false);
                        messageView.setPadding(panel.dp(14), panel.dp(12), panel.dp(14), panel.dp(12));
                        float density = messageView.getResources().getDisplayMetrics().density;
                        GradientDrawable background = new GradientDrawable();
                        // The corner radius is 14 dp converted with the screen density.
                        background.setCornerRadius(14.0F * density);
                        background.setColor(438490094);
                        // The stroke is at least 1 px. At density 0.75, (int)0.75 is 0, so
                        // Math.max raises it to 1.
                        background.setStroke(Math.max(1, (int) density), 857920494);
                        messageView.setBackground(background);
                        col.addView(messageView, TranslationPanel.layoutParams(panel, 0, 3));
                        String enableLabel = activity.getString(2131959980);
                        col.addView(panel.createActionButton(enableLabel, Integer.valueOf(2131231209), true, new TranslationAction(panel, 2)),
                           TranslationPanel.layoutParams(panel, 14, 2));
                        String notNowLabel = activity.getString(2131959979);
                        col.addView(panel.createActionButton(notNowLabel, null, false, new TranslationAction(panel, 3)),
                           TranslationPanel.layoutParams(panel, 8, 2));
                        panel.showContent(col);
                     }

                     // The sheet is shown after its content is fully built on both the intro and
                     // the direct path.
                     holder.show();
                  }
               }

               return UnitValue.INSTANCE;
            }

         case 14:
            {
               StatsOverlay overlay = (StatsOverlay) field;
               ChatPinInfo pin = (ChatPinInfo) data;
               ChatActivity activity = (ChatActivity) msg;
               int targetId = pin.messageId;
               // Linear search for the pinned message's position. The loop counts until the ids
               // match, and index becomes -1 if none do.
               int index = 0;
               Iterator iterator = overlay.items.iterator();

               while (true) {
                  if (!iterator.hasNext()) {
                     index = -1;
                     break;
                  }

                  if (((ChatPinInfo) iterator.next()).messageId == targetId) {
                     break;
                  }

                  index++;
               }

               // The overlay is rebound only when the pin was found and differs from the one
               // shown, which avoids a redundant rebind. The jump below always happens.
               if (index >= 0 && index != overlay.index) {
                  overlay.index = index;
                  overlay.bindCurrent(overlay.visible);
               }

               ChatActivity.jumpToMessage(activity, targetId);
               return UnitValue.INSTANCE;
            }

         case 15:
            {
               ChatActivity activity = (ChatActivity) field;
               ChatMessage3 message = (ChatMessage3) msg;
               String reason = (String) data;
               // client is lateinit and throws if the activity has not set it yet.
               MessageApi client = activity.client;
               if (client == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("client");
                  throw null;
               }

               int messageId = message.id;
               ChatActivityCallback callback = new ChatActivityCallback(activity, 6);
               // A message id of 0 or below sends no request. The callback gets false and a
               // fallback error text straight away.
               if (messageId <= 0) {
                  callback.invoke(Boolean.FALSE, RequestUtils.getStringOr(2131964866, "ung\u00fcltige ID"));
               } else {
                  // Builds the report form as target_type=message, target_id and reason, then
                  // posts it with the client's auth token.
                  FormBody.Builder builder = ViewUtils.addIntAndString(
                     messageId, CommonHelpers.newFormBuilder(null, 1, null, "target_type", "message"), "target_id", "reason", reason
                  );
                  app.ui.Ids.enqueue(
                     RequestUtils.buildRequest("https://app.example/ajax/api_reports.php?action=create", client.authToken, "POST", builder.build()),
                     new ResponseHandler4(6, callback)
                  );
               }

               return UnitValue.INSTANCE;
            }

         case 16:
            {
               ChatActivity activity = (ChatActivity) field;
               MessageThread thread = (MessageThread) msg;
               String text = (String) data;
               int groupId = thread.groupId;
               String name = thread.displayName;
               // Picks the display name. Groups fall back from displayName to a default string.
               // Direct chats fall back from displayName to username and then to a default string.
               if (groupId > 0) {
                  if (StringUtils.isBlank(name)) {
                     name = activity.getString(2131952764);
                  }
               } else if (StringUtils.isBlank(name)) {
                  name = thread.username;
                  if (StringUtils.isBlank(name)) {
                     name = activity.getString(2131952763);
                  }
               }

               // One client id is created per send and passed to both the group and the direct
               // path.
               String clientId = RequestUtils.newClientId();
               DispatchCallback callback = new DispatchCallback(activity, name, 5);
               if (groupId > 0) {
                  Context appContext = activity.getApplicationContext();
                  int threadGroupId = thread.groupId;
                  // Group sends run on a new plain Thread. The lambda forwards the result code and
                  // error to the DispatchCallback.
                  new Thread(new TaskRunnable12(appContext, activity, threadGroupId, text, clientId, (code, error) -> {
                     callback.invoke(code, error);
                     return kotlin.Unit.INSTANCE;
                  })).start();
               } else {
                  int userId = thread.userId;
                  // A direct chat with no valid user id fails right away with code 0 and an error
                  // message, and nothing is sent.
                  if (userId <= 0) {
                     callback.invoke(0, activity.getString(2131952786));
                  } else {
                     ReplyOptions options = new ReplyOptions(clientId, 0, 0, 0, 23);
                     MessageApi client = activity.client;
                     if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                     }

                     // ActionContinuation kind 0 gets the callback, name, user, text and options,
                     // so it has everything it needs after the background send.
                     PqSendHelper.sendInBackground(activity, client, userId, text, options, null,
                        new ActionContinuation(callback, activity, name, userId, text, options, 0));
                  }
               }

               return UnitValue.INSTANCE;
            }

         case 17:
            {
               EditText nccBody = (EditText) field;
               ElapsedTime nccMinutes = (ElapsedTime) data;
               Activity nccHost = (Activity) msg;
               Editable editable = nccBody.getText();
               String raw;
               String body;
               // A null Editable, or a null string from it, gives a null body, which is then
               // replaced by the empty string.
               if (editable != null && (raw = editable.toString()) != null) {
                  body = StringsKt.trim(raw).toString();
               } else {
                  body = null;
               }

               if (body == null) {
                  body = "";
               }

               // Seconds left until the scheduled time. For example, a target of now plus 3600 s
               // gives 3600, which is below the 3720 s (62 minute) minimum and is rejected. A
               // target in the past gives a negative value and is rejected as well.
               // The shared long holder carries the scheduled time in epoch seconds here.
               long remaining = nccMinutes.millis - System.currentTimeMillis() / 1000L;
               int messageRes;
               // An empty body shows one toast and a scheduled time that is too close shows
               // another. Both paths return null instead of a request.
               if (body.length() == 0) {
                  messageRes = 2131959735;
               } else {
                  if (remaining >= 3720L) {
                     // On success the request is returned rather than sent. It carries the trimmed
                     // body and the scheduled time, and the other fields are null.
                     return new ComposeRequest(body, null, nccMinutes.millis, null, null);
                  }

                  messageRes = 2131959715;
               }

               ViewUtils.showToast(nccHost, messageRes, nccHost);
               return null;
            }

         case 18:
            {
               CoinShopActivity csa2 = (CoinShopActivity) field;
               WalletInfo csst = (WalletInfo) data;
               DeferredAction2 csaf = (DeferredAction2) msg;
               // Stores the wallet status and then runs the chained action, which in the coin shop
               // flow can be a kind 21 counter.
               csa2.status = csst;
               csaf.invoke();
               return UnitValue.INSTANCE;
            }

         case 19:
            {
               CoinShopActivity csa = (CoinShopActivity) field;
               PackagesData cspk = (PackagesData) data;
               DeferredAction2 csck = (DeferredAction2) msg;
               // Stores the package data and then runs the chained action, in the same way as kind
               // 18.
               csa.packages = cspk;
               csck.invoke();
               return UnitValue.INSTANCE;
            }

         case 20:
            {
               CoinShopActivity activity = (CoinShopActivity) field;
               String url = (String) data;
               String errorMessage = (String) msg;
               // The purchase flag is cleared before either outcome, so the shop is unlocked
               // whether a URL opens or an error shows.
               activity.setPurchaseInProgress(false);
               // A null or blank URL counts as failure and shows the given error message instead.
               if (url != null && !StringsKt.isBlank(url)) {
                  activity.openUrl(url);
               } else {
                  activity.showError(errorMessage);
               }

               return UnitValue.INSTANCE;
            }

         case 21:
            {
               SerializableInt pending = (SerializableInt) field;
               CoinShopActivity activity = (CoinShopActivity) data;
               Action onAllDone = (Action) msg;
               // Each call raises the shared counter. Rendering and polling happen once it reaches
               // 2: with two loads calling once each, the first call makes 1 and does nothing, and
               // the second makes 2 and renders. A third call would render again because the test
               // is >= 2.
               if (++pending.value >= 2) {
                  activity.renderBalance();
                  activity.renderPlans();
                  activity.renderPackages();
                  activity.pollCoinUpdate();
                  // onAllDone may be null, in which case only the rendering and polling run.
                  if (onAllDone != null) {
                     onAllDone.invoke();
                  }
               }

               return UnitValue.INSTANCE;
            }

         case 22:
            {
               ReactionPopup popup = (ReactionPopup) field;
               Activity activity = (Activity) data;
               Comment comment = (Comment) msg;
               // The window's decor view anchors the popup, so it does not depend on the view that
               // was tapped.
               View decorView = activity.getWindow().getDecorView();
               popup.showReactionPopup(decorView, comment, true);
               return UnitValue.INSTANCE;
            }

         case 23:
            {
               ComposerActivity activity = (ComposerActivity) field;
               String content = (String) data;
               String subject = (String) msg;
               // The form is reset before the draft loads, so fields the draft does not set do not
               // keep old values.
               activity.resetForm();
               activity.loadDraft(content, subject);
               return UnitValue.INSTANCE;
            }

         case 25:
            {
               FriendsAdapter2 adapter = (FriendsAdapter2) field;
               FriendItem item = (FriendItem) data;
               Context context = (Context) msg;
               FriendsApiClient client = adapter.client;
               int friendId = item.id;
               ResultHandler2 callback = new ResultHandler2(adapter, context, 24);
               // Posts only friend_id with the adapter client's token. ResultHandler2 kind 24
               // handles the result together with the context.
               FormBody body = CommonHelpers.addIntField(friendId, new FormBody.Builder(), "friend_id");
               RequestUtils.enqueueRequest(
                  RequestUtils.buildRequest("https://app.example/ajax/api_friends.php?action=remove", client.token, "POST", body),
                  new ApiResponseParser(10, callback)
               );
               return UnitValue.INSTANCE;
            }

         case 26:
            {
               AtomicBoolean md = (AtomicBoolean) field;
               Handler ha = (Handler) data;
               TaskRunnable3 r = (TaskRunnable3) msg;
               boolean removed = false;
               // compareAndSet lets only the first call flip the flag and remove the pending
               // runnable. That call returns true, and every later call returns false without
               // touching the handler.
               if (md.compareAndSet(false, true)) {
                  ha.removeCallbacks(r);
                  removed = true;
               }

               return removed;
            }

         case 27:
            {
               FtMailActivity activity = (FtMailActivity) field;
               SerializableInt selection = (SerializableInt) data;
               ResultHolder2 holder = (ResultHolder2) msg;
               // Offers the counts 0, 5, 10 and 20.
               List choices = CollectionsKt.listOf(new Integer[]{0, 5, 10, 20});
               String title = activity.getString(2131954281);
               // Labels are built in the same order as choices, so a position picked in the dialog
               // maps to the same index in choices. The capacity is the list size, 4.
               ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choices, 10));
               Iterator iterator = choices.iterator();

               while (iterator.hasNext()) {
                  labels.add(FtMailActivity.formatSelectedCount(activity, ((Number) iterator.next()).intValue()));
               }

               activity.showChoiceDialog(title, labels, new ActionLambda(selection, choices, holder, activity));
               return UnitValue.INSTANCE;
            }

         case 28:
            {
               EditText descInput = (EditText) field;
               FtMailActivity activity = (FtMailActivity) data;
               SerializableInt descCounter = (SerializableInt) msg;
               // Cuts the description to at most 1000 characters before it is sent.
               String description = StringsKt.take(descInput.getText().toString(), 1000);
               // The ListUpdate task runs under a progress indicator. ActionLambda4 kind 22 then
               // gets the same description and counter.
               activity.runWithProgress(new ft.ListUpdate(activity, description, descCounter, 1), new ActionLambda4(activity, description, descCounter, 22));
               return UnitValue.INSTANCE;
            }

         default:
            {
               EditText input = (EditText) field;
               FtMailActivity activity = (FtMailActivity) data;
               LinearLayout container = (LinearLayout) msg;
               String value = CommonHelpers.textOf(input);
               // Empty input sends nothing and only moves focus back to the field. Otherwise
               // MailActionTask kind 2 runs under progress, and the follow-up gets the input and
               // container.
               if (value.length() == 0) {
                  input.requestFocus();
               } else {
                  activity.runWithProgress(
                     new MailActionTask(activity, value, 2),
                     new ActionLambda4(activity, input, container)
                  );
               }

               return UnitValue.INSTANCE;
            }
      }
   }
}
