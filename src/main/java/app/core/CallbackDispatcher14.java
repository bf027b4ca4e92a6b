/*
 * Delivers single results from background work, such as toggles, server responses and loaded chat
 * data, back to the screen that asked for them. Each mode casts the captured first and second
 * values and the incoming argument to its own types. It then posts a task to the activity's
 * Handler, calls a further callback, or sends a request. Modes 0 to 28 each have a case, and any
 * other value reaches the default, which passes a JSON object to GameCardRenderer.sendAnswer.
 * invoke always returns UnitValue.INSTANCE, so results show up only through the posted tasks and
 * callbacks.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminLiveControlActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

// One-argument callback whose behaviour is selected by mode; first and second hold the captured values.
public final class CallbackDispatcher14 implements ValueTransform {
    /**
     * Must match what first and second hold. Each case casts them to fixed types, so a mismatch
     * throws ClassCastException inside invoke.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * Shortcut for mode 22: first is the callback that receives the loaded list, and second is the
     * chat activity.
     */
    public CallbackDispatcher14(ChatActivity activity, ValueTransform callback) {
        this.mode = 22;
        this.second = activity;
        this.first = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // Stays null, so mode 25 passes null to its callback when the response is missing or not
        // successful.
        ChatEvent chatEvent = null;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                ValueTransform function1 = (ValueTransform) first;
                Context context = (AccessibilitySettingsActivity) second;
                Boolean bool = (Boolean) obj;
                boolean booleanValue = bool.booleanValue();
                // The new vibration setting is handed to the callback first. The banner then
                // confirms it with the activity's on or off text.
                function1.invoke(bool);
                String str;
                if (booleanValue) {
                    str = context.getString(R.string.a11y_vibrate_on);
                } else {
                    str = context.getString(R.string.a11y_vibrate_off);
                }
                MessageBanner.showWithDefaults(context, str, null, 0L, 12);
                return unitValue;
            case 1:
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) first;
                ExtendedProfile extendedProfile = (ExtendedProfile) second;
                // No view work happens here. The boolean is posted to the activity's main handler,
                // and the ActivityTask uses it on that handler's thread.
                accountSettingsActivity.mainHandler.post(new ActivityTask(accountSettingsActivity, ((Boolean) obj).booleanValue(), extendedProfile, 2));
                return unitValue;
            case 2:
                AdManagerActivity adManagerActivity = (AdManagerActivity) first;
                ItemViewHolder30 itemViewHolder30 = (ItemViewHolder30) second;
                // Modes 1, 2, 13 and 16 unbox the incoming Boolean, so a null result throws
                // NullPointerException before anything is posted.
                adManagerActivity.getHandler().post(new ActivityTask(((Boolean) obj).booleanValue(), adManagerActivity, itemViewHolder30, 4));
                return unitValue;
            case 3:
                AdminAgeVerificationActivity adminAgeVerificationActivity = (AdminAgeVerificationActivity) first;
                String verificationId = (String) second;
                FeedBaseEntity ageResult = (FeedBaseEntity) obj;
                // Modes 3, 4, 6, 9, 10 and 12 share one pattern. The server result is posted
                // together with the captured key, indicator or action to the activity's handler,
                // so all handling runs on that handler's thread.
                adminAgeVerificationActivity.handler.post(new ActionTask5(ageResult, adminAgeVerificationActivity, verificationId, 6));
                return unitValue;
            case 4:
                AdminAnnouncementsActivity adminAnnouncementsActivity = (AdminAnnouncementsActivity) first;
                LoadingIndicator loadingIndicator = (LoadingIndicator) second;
                FeedBaseEntity announcementResult = (FeedBaseEntity) obj;
                adminAnnouncementsActivity.mainHandler.post(new ActionTask5(announcementResult, loadingIndicator, adminAnnouncementsActivity, 7));
                return unitValue;
            case 5:
                AdminLiveControlActivity adminLiveControlActivity = (AdminLiveControlActivity) first;
                Pair2[] pairs = new Pair2[2];
                LiveRow liveRow = (LiveRow) second;
                String warning = (String) obj;
                int liveNone = AdminLiveControlActivity.NONE;
                // The row id is sent as text, e.g. id 42 becomes stream_id "42". The incoming
                // warning text is sent as message.
                String streamId = String.valueOf(liveRow.id);
                pairs[0] = new Pair2("stream_id", streamId);
                pairs[1] = new Pair2("message", warning);
                // performAction receives the action name, a German confirmation text and the
                // parameter map built above.
                adminLiveControlActivity.performAction("warn_host", "Warnung gesendet", MapUtils.mapOf(pairs));
                return unitValue;
            case 6:
                AdminLiveControlActivity liveControlActivity = (AdminLiveControlActivity) first;
                String liveKey = (String) second;
                FeedBaseEntity liveResult = (FeedBaseEntity) obj;
                int liveControlNone = AdminLiveControlActivity.NONE;
                liveControlActivity.mainHandler.post(new ActionTask5(liveResult, liveControlActivity, liveKey, 12));
                return unitValue;
            case 7:
                AdminSchirmActivity adminSchirmActivity = (AdminSchirmActivity) first;
                LinkedHashMap<String, String> linkedHashMap = adminSchirmActivity.getFilters();
                String filterKey = (String) second;
                Set<String> values = (Set) obj;
                // Only the first entry of the selected set counts. An empty set yields null and
                // leaves the filters unchanged.
                String selected = (String) CollectionsKt.firstOrNull(values);
                // loadScreen(true) runs only when the choice differs from the stored value, so
                // choosing the current value again does nothing.
                if (selected != null && !Intrinsics.areEqual(linkedHashMap.get(filterKey), selected)) {
                    linkedHashMap.put(filterKey, selected);
                    adminSchirmActivity.loadScreen(true);
                }
                return unitValue;
            case 8:
                SettingItem settingItem = (SettingItem) first;
                AdminSettingsActivity adminSettingsActivity = (AdminSettingsActivity) second;
                // For example, a secret value beginning with four bullet characters is skipped. A
                // secret typed without them is saved, and so is any non-secret value.
                String settingValue = (String) obj;
                // A masked secret that was not edited is not saved again.
                if (!settingItem.isSecret() || !StringsKt.startsWith(settingValue, "\u2022\u2022\u2022\u2022", false)) {
                    adminSettingsActivity.saveSetting(settingItem.key, settingValue);
                }
                return unitValue;
            case 9:
                AdminStrikesActivity adminStrikesActivity = (AdminStrikesActivity) first;
                LoadingIndicator strikesIndicator = (LoadingIndicator) second;
                FeedBaseEntity strikesResult = (FeedBaseEntity) obj;
                int defaultMode = AdminStrikesActivity.DEFAULT_MODE;
                adminStrikesActivity.handler.post(new ActionTask5(strikesResult, strikesIndicator, adminStrikesActivity, 18));
                return unitValue;
            case 10:
                AdminSysCheckActivity adminSysCheckActivity = (AdminSysCheckActivity) first;
                Action function0 = (Action) second;
                FeedBaseEntity sysCheckResult = (FeedBaseEntity) obj;
                adminSysCheckActivity.mainHandler.post(new ActionTask5(adminSysCheckActivity, sysCheckResult, function0, 19));
                return unitValue;
            case 11:
                Handler handler = (Handler) first;
                AdminDashboardCallback refreshCallback = (AdminDashboardCallback) second;
                FeedBaseEntity checkResult = (FeedBaseEntity) obj;
                // Nothing is posted in three cases: the result is not a JsonOkResult, neither
                // success nor ok is true, or there is no summary object.
                if (checkResult instanceof JsonOkResult) {
                    JSONObject json = ((JsonOkResult) checkResult).json;
                    if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                        JSONObject optJSONObject = json.optJSONObject("summary");
                        if (optJSONObject != null) {
                            int badCount = optJSONObject.optInt("bad");
                            int warnCount = optJSONObject.optInt("warn");
                            // Errors take priority over warnings. bad 2 with warn 5 gives the
                            // error label built from 2; bad 0 with warn 3 gives the review label
                            // built from 3; both 0 give the plain tick label. Missing counts read
                            // as 0 through optInt.
                            String label = badCount > 0 ? AppHelpers5.buildString3(badCount, "\u26d4 ", " Fehler \u203a")
                                    : warnCount > 0 ? AppHelpers5.buildString3(warnCount, "\u26a0\ufe0f ", " pr\u00fcfen \u203a")
                                    : "\u2705 \u203a";
                            // The label reaches the refresh callback through the given handler,
                            // not directly on the current thread.
                            handler.post(new DispatchRunnable(refreshCallback, label, 27));
                        }
                    }
                }
                return unitValue;
            case 12:
                AdminTicketsActivity adminTicketsActivity = (AdminTicketsActivity) first;
                String ticketKey = (String) second;
                FeedBaseEntity ticketResult = (FeedBaseEntity) obj;
                int ticketsNone = AdminTicketsActivity.NONE;
                adminTicketsActivity.mainHandler.post(new ActionTask5(ticketResult, adminTicketsActivity, ticketKey, 20));
                return unitValue;
            case 13:
                AdsListActivity adsListActivity = (AdsListActivity) first;
                AdCampaignViewHolder adCampaignViewHolder = (AdCampaignViewHolder) second;
                adsListActivity.getMainHandler().post(new ActivityTask(((Boolean) obj).booleanValue(), adsListActivity, adCampaignViewHolder, 6));
                return unitValue;
            case 14:
                BlogDetailActivity blogDetailActivity = (BlogDetailActivity) first;
                ActionLambda4 actionLambda4 = (ActionLambda4) second;
                JSONObject jSONObject = (JSONObject) obj;
                int blogNone = BlogDetailActivity.NONE;
                // A finishing or destroyed activity gets no UI work, but the callback still
                // receives false.
                if (!blogDetailActivity.isFinishing() && !blogDetailActivity.isDestroyed()) {
                    boolean success = true;
                    // A null response counts as failure, the same as success false. On success the
                    // comments reload; on failure an error banner shows. In both cases the
                    // callback gets the same outcome.
                    if (jSONObject == null || !jSONObject.optBoolean("success")) {
                        success = false;
                    }
                    if (success) {
                        blogDetailActivity.loadComments();
                    } else {
                        String string = blogDetailActivity.getString(R.string.blog_error_send_comment);
                        MessageBanner.showError(blogDetailActivity, string);
                    }
                    actionLambda4.invoke(Boolean.valueOf(success));
                } else {
                    actionLambda4.invoke(Boolean.FALSE);
                }
                return unitValue;
            case 15:
                ClickHandler callbackDispatcher8 = (ClickHandler) first;
                BookmarkRequest bookmarkRepository = (BookmarkRequest) second;
                JSONObject bookmarkJson = (JSONObject) obj;
                // The click handler receives either a collection or an error text, never both. A
                // null response gives the generic error. On success it gets a new collection with
                // the returned id and name, and null, zero or empty remaining fields. In any other
                // case it gets the server's message, or the create-error text when none is sent.
                if (bookmarkJson == null) {
                    callbackDispatcher8.invoke((BookmarkCollection) null, bookmarkRepository.activity.getString(R.string.bookmarks_error_generic));
                } else if (bookmarkJson.optBoolean("success")) {
                    callbackDispatcher8.invoke(new BookmarkCollection(bookmarkJson.optInt("id"), Objects.requireNonNull(bookmarkJson.optString("name")), null, null, 0, ""), null);
                } else {
                    callbackDispatcher8.invoke((BookmarkCollection) null, bookmarkJson.optString("message", bookmarkRepository.activity.getString(R.string.bookmarks_error_create)));
                }
                return unitValue;
            case 16:
                BookmarksActivity bookmarksActivity = (BookmarksActivity) first;
                PostItem postItem = (PostItem) second;
                bookmarksActivity.handler.post(new ActivityTask(bookmarksActivity, ((Boolean) obj).booleanValue(), postItem, 7));
                return unitValue;
            case 17:
                ChatActivity chatActivity = (ChatActivity) first;
                SelectionState selectionState = (SelectionState) second;
                List<ChatMessage3> list = (List) obj;
                // Modes 17, 21 and 23 hand the incoming value and the captured state to a
                // ChatTypersRunnable on the chat's main handler. Views are not touched on the
                // calling thread.
                chatActivity.mainHandler.post(new ChatTypersRunnable(chatActivity, selectionState, list, 15));
                return unitValue;
            case 18:
                ChatActivity groupChatActivity = (ChatActivity) first;
                List groupList = (List) second;
                Map map = (Map) obj;
                // A null map posts nothing.
                if (map == null) {
                    int chatNone = ChatActivity.NONE;
                } else {
                    groupChatActivity.mainHandler.post(new ChatTypersRunnable(map, groupChatActivity, groupList, 12));
                }
                return unitValue;
            case 19:
                ChatActivity selectionChatActivity = (ChatActivity) first;
                OnBackPressedCallback backPressedCallback = (BackPressedHandler) second;
                boolean selecting = ((Boolean) obj).booleanValue();
                int selectionNone = ChatActivity.NONE;
                View findViewById = selectionChatActivity.findViewById(R.id.inputScrollView);
                if (findViewById != null) {
                    // 8 and 0 are View.GONE and View.VISIBLE: the input area is hidden while
                    // selecting and shown again afterwards.
                    findViewById.setVisibility(selecting ? 8 : 0);
                }
                // The back-press callback is enabled only during selection, so at other times Back
                // passes on to the next handler.
                backPressedCallback.setEnabled(selecting);
                if (selecting) {
                    ArrayList<ChatMessage3> arrayList = selectionChatActivity.messages;
                    // Messages that are encrypted, or whose cipherVersion is v2-pqxdh, are
                    // gathered first and decrypted in a second pass. This way decryptMessage runs
                    // while no iterator over messages is open.
                    ArrayList pending = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        ChatMessage3 chatMessage3 = (ChatMessage3) next;
                        if (chatMessage3.encrypted || Intrinsics.areEqual(chatMessage3.cipherVersion, "v2-pqxdh")) {
                            pending.add(next);
                        }
                    }
                    Iterator pendingIterator = pending.iterator();
                    while (pendingIterator.hasNext()) {
                        selectionChatActivity.decryptMessage((ChatMessage3) pendingIterator.next());
                    }
                }
                return unitValue;
            case 20:
                ChatActivity ttlChatActivity = (ChatActivity) first;
                View view = (View) second;
                int ttlSeconds = ((Integer) obj).intValue();
                // The chosen TTL in seconds is stored in attachmentId and shown on the send
                // button. null is passed when the view is not an ImageButton.
                ttlChatActivity.attachmentId = ttlSeconds;
                ttlChatActivity.updateSendButton(view instanceof ImageButton ? (ImageButton) view : null, ttlSeconds);
                ChatCallback chatCallback = new ChatCallback(ttlChatActivity, ttlSeconds, 2);
                SessionManager sessionManager = ttlChatActivity.session;
                // An uninitialised session throws here, before any request is built.
                if (sessionManager == null) {
                    Intrinsics.throwUninitialized("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without a token, the callback gets false at once and no request is sent. The
                // local TTL change made above stays in place.
                if (authToken == null) {
                    chatCallback.invoke(Boolean.FALSE);
                    return unitValue;
                }
                // The form body carries peer_id from userId and ttl_seconds with the chosen value,
                // e.g. 3600 for one hour.
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("peer_id", String.valueOf(ttlChatActivity.userId));
                FormBody body = DrawableFactory.addIntAndBuild(ttlSeconds, builder, "ttl_seconds");
                Request request = DrawableFactory.buildAuthorizedPost("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://chat.example/ajax/disappearing_messages.php?action=set"), "Authorization", body);
                Context applicationContext = ttlChatActivity.getApplicationContext();
                // The POST with its Bearer header runs asynchronously on OkHttp's dispatcher. Its
                // outcome reaches chatCallback through CallbackDispatcher13.
                HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext).newCall(request).enqueue(new CallbackDispatcher13(26, chatCallback));
                return unitValue;
            case 21:
                ChatActivity replyChatActivity = (ChatActivity) first;
                ActionCallback actionCallback = (ActionCallback) second;
                List<ChatMessage3> replyList = (List) obj;
                replyChatActivity.mainHandler.post(new ChatTypersRunnable(replyChatActivity, replyList, actionCallback, 19));
                return unitValue;
            case 22:
                ChatActivity loadChatActivity = (ChatActivity) second;
                ValueTransform resultCallback = (ValueTransform) first;
                List loadedList = (List) obj;
                // A null list posts nothing, but resultCallback is called with the list in both
                // cases, including null.
                if (loadedList != null) {
                    loadChatActivity.mainHandler.post(new ChatListTask(loadChatActivity, loadedList, 7));
                } else {
                    int loadNone = ChatActivity.NONE;
                }
                resultCallback.invoke(loadedList);
                return unitValue;
            case 23:
                ChatActivity threadChatActivity = (ChatActivity) first;
                ImageButton threadButton = (ImageButton) second;
                MessageThread thread = (MessageThread) obj;
                threadChatActivity.mainHandler.post(new ChatTypersRunnable(thread, threadChatActivity, threadButton, 13));
                return unitValue;
            case 24:
                ArrayList swipeMessages = (ArrayList) first;
                ChatAdapter chatAdapter = (ChatAdapter) second;
                // getOrNull returns null for an index outside the list, so such a swipe is ignored
                // instead of throwing.
                ChatMessage3 swipedMessage = (ChatMessage3) CollectionsKt.getOrNull(swipeMessages, (Integer) obj);
                if (swipedMessage != null) {
                    ChatActivityHandler onSwipeReply = chatAdapter.onSwipeReply;
                    // Nothing happens unless the adapter has an onSwipeReply handler set.
                    if (onSwipeReply != null) {
                        onSwipeReply.invoke(swipedMessage);
                    }
                }
                return unitValue;
            case 25:
                PlaybackCallbacks eventCallback = (PlaybackCallbacks) first;
                JSONObject eventJson = (JSONObject) obj;
                String title;
                // On success, a ChatEvent is built from the response, with status defaulting to
                // active. The title read inline here is also passed when reading note. In every
                // other case the callback receives null.
                eventCallback.invoke(eventJson != null && eventJson.optBoolean("success") ? new ChatEvent(eventJson.optInt("id"), eventJson.optInt("creator_id"), eventJson.optInt("recipient_id"), title = eventJson.optString("title"), DrawableFactory.checkedOptString(title, "note", eventJson), eventJson.optLong("event_at_ms"), Objects.requireNonNull(eventJson.optString("status", "active"))) : chatEvent);
                return unitValue;
            case 26:
                AdState adState = (AdState) first;
                GroupStateHost groupStateHost = (GroupStateHost) second;
                View v = (View) obj;
                int selectedIndex = adState.selectedChoice;
                // A negative selectedChoice means nothing is chosen, so no answer is sent.
                if (selectedIndex >= 0) {
                    Handler bridgeHandler = GameCardRenderer.mainHandler;
                    SelectionResetAction resetAction = new SelectionResetAction(adState, 0);
                    AdState hostState = groupStateHost.state;
                    // Only one request at a time; the view stays disabled while it runs.
                    if (!hostState.actionInProgress) {
                        // The flag, the counter and the disabled view dimmed to alpha 0.55 are all
                        // set before sending. AnswerCallback receives resetAction and the host
                        // state.
                        hostState.actionInProgress = true;
                        hostState.actionCount++;
                        v.setEnabled(false);
                        v.setAlpha(0.55f);
                        FrameLayout container = groupStateHost.layout;
                        Activity activity = groupStateHost.activity;
                        int stateId = hostState.peerId;
                        Context appContext = activity.getApplicationContext();
                        int myId = groupStateHost.myId;
                        AnswerCallback task = new AnswerCallback(appContext, myId, hostState, stateId, container, resetAction, activity);
                        Handler sendHandler = GameCardRenderer.mainHandler;
                        // The selected index is sent as text, e.g. choice 2 is sent as "2".
                        GameCardRenderer.sendAnswer(groupStateHost, String.valueOf(selectedIndex), task);
                    }
                }
                return unitValue;
            case 27:
                GroupStateHost arrayHost = (GroupStateHost) first;
                JSONArray jSONArray = (JSONArray) second;
                AnswerCallback arrayFunction = (AnswerCallback) obj;
                Handler arrayHandler = GameCardRenderer.mainHandler;
                // The whole JSON array is sent as its string form through the same sendAnswer path
                // as mode 26.
                String arrayPayload = jSONArray.toString();
                GameCardRenderer.sendAnswer(arrayHost, arrayPayload, arrayFunction);
                return unitValue;
            case 28:
                GroupStateHost sessionHost = (GroupStateHost) first;
                Activity sessionActivity = (Activity) second;
                String sessionId = (String) obj;
                Handler sessionHandler = GameCardRenderer.mainHandler;
                // disableAndInvoke gets the host, a null view argument, an ActionHandler2 for the
                // activity and a click function that carries the session id.
                GameCardRenderer.disableAndInvoke(sessionHost, null, new ActionHandler2(sessionActivity, 0), new ActionClickFunction(1, sessionHost, sessionId));
                return unitValue;
            default:
                GroupStateHost objectHost = (GroupStateHost) first;
                JSONObject payloadJson = (JSONObject) second;
                AnswerCallback objectFunction = (AnswerCallback) obj;
                Handler objectHandler = GameCardRenderer.mainHandler;
                // The default covers every mode above 28 and any negative one. It sends a JSON
                // object the same way mode 27 sends an array.
                String objectPayload = payloadJson.toString();
                GameCardRenderer.sendAnswer(objectHost, objectPayload, objectFunction);
                return unitValue;
        }
    }

    /**
     * General constructor. The caller must choose a mode whose case expects the runtime types of
     * first and second.
     */
    public CallbackDispatcher14(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
}
