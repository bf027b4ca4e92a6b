/*
 * Implements one ValueTransform callback whose behaviour is chosen by an integer case index fixed
 * at construction. One class therefore serves many screens: account settings, admin tools, chat,
 * mail, blog comments, bookmarks, groups, imprint uploads and the home fragment. Each instance
 * holds three captured objects. invoke casts them, and its single argument, to the types its case
 * expects, then validates input, builds form requests, updates views or posts a runnable to a
 * Handler, a view or runOnUiThread. Case 4 creates a new instance with index 5 to receive the
 * reason chosen in a follow-up selection.
 */
package app.ui;

import app.core.ChatMessage3;
import app.core.UserInfo;
import app.core.TeamStanding;
import app.core.Fall;
import app.core.ReportAction;
import app.core.ChoiceEntry;
import app.core.PageScaffold;
import app.core.Analytics;
import app.core.ChatPoll;

import app.core.FallViewHolder;

import app.core.ChatAdapter;
import app.core.GroupBundle;
import app.core.CallbackDispatcher13;
import app.core.ChatGroupApi;
import app.core.ChatSettings;
import app.core.CallbackHandler2;
import app.core.ChannelCallback;
import app.core.PostRepository;
import app.core.MailSectionBuilder;
import app.core.MailActionLambda;
import app.core.MailResponse;
import app.core.TaskDispatcher2;
import app.core.MessagePage;
import app.core.ActionRunnable2;
import app.core.BookmarkCollection;
import app.core.FileTransferUtils;
import app.core.AdminAccess;
import app.core.ScreenEntry;
import app.core.Pair2;
import app.core.MapUtils;
import app.core.ApiRequests;
import app.core.SessionManager;
import app.core.JsonCallback;
import app.core.AccountSettingsCallback2;
import app.core.ApiClient6;

import app.core.ExpansionItem;

import app.core.LinkPreview;

import app.core.MessageApi;

import app.core.GroupCategory;
import app.core.AppHelpers2;
import app.core.ImprintResult;

import app.core.GroupData;


import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityCallback;
import app.core.ApiClient3;
import app.core.ApiResponse2;
import app.core.ChatMessage2;
import app.core.DeferredAction;
import ft.DialogHelper;
import app.core.GroupItem;
import app.core.GroupMember;
import app.core.GroupPost;
import app.core.JsonResponseCallback;
import app.core.E2eePrompts;
import app.core.ListUtils2;
import app.core.MessageCallback;
import app.core.SettingsCallback;
import app.core.StringUtils;
import app.core.TwoFactorSetup;
import app.core.TaggedHolder;
import app.core.Post;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ShareHelper;
import app.core.ValueTransform;
import app.core.SerializableInt;
import app.core.UserRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Shared callback; caseIndex selects which handler runs on the captured values.
public final class LambdaCallback implements ValueTransform {

    /**
     * The three captured slots have no fixed type. Each case casts them to its own types, so the
     * constructor arguments must match what the chosen caseIndex expects. A mismatch surfaces as a
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object capturedFirst;
    public final Object capturedSecond;
    public final Object capturedThird;
    public final int caseIndex;

    /**
     * The parameter order is third, first, second, unlike the field order. Callers must pass the
     * value that their case reads from capturedThird as the first argument.
     */
    public LambdaCallback(Object third, Object first, Object second, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedThird = third;
        this.capturedFirst = first;
        this.capturedSecond = second;
    }

    /**
     * Same as the general constructor, but the EditText goes last and is stored in capturedThird.
     * Cases 0 and 21 read an EditText from that slot.
     */
    public LambdaCallback(Object first, Object second, EditText editText, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedFirst = first;
        this.capturedSecond = second;
        this.capturedThird = editText;
    }

    /**
     * Always builds the mail-send callback, case 19. The activity goes to capturedFirst, the input
     * to capturedThird and the list container to capturedSecond.
     */
    public LambdaCallback(FtMailActivity ftMailActivity, EditText editText, LinearLayout linearLayout) {
        this.caseIndex = 19;
        this.capturedFirst = ftMailActivity;
        this.capturedThird = editText;
        this.capturedSecond = linearLayout;
    }

    /**
     * Every path returns VoidValue.INSTANCE. Case 26 returns it directly and all other cases break
     * out to the shared return. The meaning of obj depends on the case: a dialog, a typed string,
     * a selected index, a boolean result, a parsed response or a JSON object.
     */
    @Override
    public Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    // Case 0 handles the verification request dialog. obj is the dialog, and the
                    // name and note are read from the two captured inputs.
                    EditText nameInput = (EditText) this.capturedThird;
                    EditText noteInput = (EditText) this.capturedFirst;
                    AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) this.capturedSecond;
                    android.app.Dialog verificationDialog = (android.app.Dialog) obj;
                    // Each x.getClass() call in this method serves only as a null check. It throws
                    // NullPointerException when the value is null, before any later step runs.
                    verificationDialog.getClass();
                    String realName = nameInput.getText().toString();
                    String note = noteInput.getText().toString();
                    // The dialog is closed before the name is checked. A blank name still closes
                    // it and only shows a warning, so the user has to open the dialog again.
                    verificationDialog.dismiss();
                    if (StringUtils.isBlank(realName)) {
                        String nameMissing = accountSettingsActivity.getString(2131951891);
                        nameMissing.getClass();
                        ToastHelper.showWarning(accountSettingsActivity, nameMissing);
                        break;
                    } else {
                        ApiClient6 settingsClient = accountSettingsActivity.client;
                        // client is a lateinit property of the activity. If it was never assigned,
                        // this throws instead of sending. The throw null after it is never
                        // reached.
                        if (settingsClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        AccountSettingsCallback2 settingsCallback = new AccountSettingsCallback2(accountSettingsActivity, 1);
                        note.getClass();
                        // Posts the form with fields real_name and note to the settings endpoint's
                        // request_verification action. The reply goes through a JsonCallback
                        // wrapping AccountSettingsCallback2 with index 1, bound to the same
                        // activity.
                        settingsClient.send("https://social.example/ajax/api_settings.php?action=request_verification", "POST", ShapeFactory.formBuilder(null, 1, null, "real_name", realName).add("note", note).build(), new JsonCallback(10, settingsCallback));
                        break;
                    }
                case 1:
                    AdminAusbauActivity adminAusbauActivity = (AdminAusbauActivity) this.capturedThird;
                    ExpansionItem ausbauEntry = (ExpansionItem) this.capturedFirst;
                    String newStatus = (String) this.capturedSecond;
                    // Case 1 receives the typed note for an expansion-entry status change. The new
                    // status was captured when the callback was made.
                    String rawNote = (String) obj;
                    rawNote.getClass();
                    String trimmed = StringsKt.trim(rawNote).toString();
                    // The note is trimmed and then capped at 200 characters. For example, "
                    // delayed  " becomes "delayed", and a 250-character note keeps only its first
                    // 200 characters.
                    String shortNote = StringsKt.take(trimmed, 200);
                    SessionManager session = adminAusbauActivity.sessionStore;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionStore");
                        throw null;
                    }
                    // Without an auth token, nothing is sent and no message is shown. The status
                    // change is silently dropped.
                    String token = session.getAuthToken();
                    if (token != null) {
                        // refreshing blocks a second status change while one is in flight. It is
                        // set here and never cleared in this method.
                        if (!adminAusbauActivity.refreshing) {
                            adminAusbauActivity.refreshing = true;
                            String entryId = ausbauEntry.id;
                            // The form carries action=status, the entry id, the new status and the
                            // shortened note under the key notiz. The reply handler gets the same
                            // entry, status and note.
                            ApiRequests.postRequest(adminAusbauActivity, token, "/ajax/api_admin_ausbau.php", MapUtils.mapOf(new Pair2("action", "status"), new Pair2("id", entryId), new Pair2("status", newStatus), new Pair2("notiz", shortNote)), new DispatchingCallback(adminAusbauActivity, ausbauEntry, newStatus, shortNote, 1));
                        }
                    }
                    break;
                case 2:
                    Context betriebContext = (AdminBetriebActivity) this.capturedThird;
                    String currentValue = (String) this.capturedFirst;
                    String settingKey = (String) this.capturedSecond;
                    // Case 2 receives text typed for an operations setting change. settingKey and
                    // currentValue were captured earlier.
                    String enteredText = (String) obj;
                    enteredText.getClass();
                    // Input shorter than five characters is rejected with a toast and no dialog.
                    // For example, "abcd" stops here, while "abcde" goes on to the confirmation.
                    if (enteredText.length() < 5) {
                        String tooShort = betriebContext.getString(2131965037);
                        tooShort.getClass();
                        ToastHelper.show(betriebContext, tooShort);
                        break;
                    } else {
                        String title = betriebContext.getString(2131965090);
                        title.getClass();
                        String message = betriebContext.getString(2131965088);
                        message.getClass();
                        // The confirm label depends on the key and the current value. Keys
                        // starting with "rc_flag_" are compared with "1", and all other keys with
                        // "0". A match picks the first resource, anything else the second. For
                        // example, key "rc_flag_x" with value "1" gives the first label. Key
                        // "limit" with value "1" gives the second.
                        int confirmRes = currentValue.equals(StringsKt.startsWith(settingKey, "rc_flag_", false) ? "1" : "0") ? 2131965031 : 2131965030;
                        String confirmLabel = betriebContext.getString(confirmRes);
                        confirmLabel.getClass();
                        // Nothing is changed here. The DispatchingCallback with index 2 receives
                        // the key, the current value and the entered text, in that order, and runs
                        // only if the dialog is confirmed.
                        FileTransferUtils.showConfirmDialog(betriebContext, title, null, message, null, confirmLabel, null, "🔐", true, false, false, 0, true, null, new DispatchingCallback(betriebContext, settingKey, currentValue, enteredText, 2), 28240);
                        break;
                    }
                case 3:
                    AdminImageSafetyActivity adminImageSafetyActivity = (AdminImageSafetyActivity) this.capturedThird;
                    TaggedHolder dialogBuilder = (TaggedHolder) this.capturedFirst;
                    String imageKey = (String) this.capturedSecond;
                    // Case 3 takes a result for an image check and only forwards it. The work is
                    // posted to the activity's mainHandler together with the dialog holder and
                    // image key, using flag false.
                    Admin safetyResult = (Admin) obj;
                    safetyResult.getClass();
                    adminImageSafetyActivity.mainHandler.post(new DispatchRunnable(adminImageSafetyActivity, safetyResult, false, dialogBuilder, imageKey, 3));
                    break;
                case 4:
                    List actions = (List) this.capturedThird;
                    AdminModSchreibtischActivity modDeskActivity = (AdminModSchreibtischActivity) this.capturedFirst;
                    Fall adminTicket = (Fall) this.capturedSecond;
                    // obj is an index into the captured action list. An index outside the list
                    // makes get throw, and that exception leaves invoke unchanged through the
                    // outer catch.
                    int actionIndex = ((Integer) obj).intValue();
                    ReportAction modAction = (ReportAction) actions.get(actionIndex);
                    // NEHMEN and WIEDER_OEFFNEN always get a confirm dialog first. Other actions
                    // either ask for a reason or run at once (the twin app.core.ActionLambda4 4).
                    if (modAction != ReportAction.NEHMEN && modAction != ReportAction.WIEDER_OEFFNEN) {
                        if (modAction.needsReason) {
                            PageScaffold adminUiHelper = modDeskActivity.ui;
                            if (adminUiHelper == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            String pickReason = modDeskActivity.getString(2131966396);
                            pickReason.getClass();
                            Iterable reasons = modDeskActivity.getCategories();
                            // The labels are built in the order of the categories. Case 5 reads
                            // getCategories().get(index) directly, so the two lists must keep the
                            // same order.
                            ArrayList reasonLabels = new ArrayList(CollectionSizes.sizeOrDefault(reasons, 10));
                            for (ChoiceEntry reason : (Iterable<ChoiceEntry>) reasons) {
                                reasonLabels.add(reason.text);
                            }
                            Analytics.showSelection(modDeskActivity, adminUiHelper, pickReason, reasonLabels, new LambdaCallback(modDeskActivity, adminTicket, modAction, 5));
                        } else {
                            // Actions that need no reason skip the picker and go straight to
                            // chooseTemplate with a null reason.
                            modDeskActivity.chooseTemplate(adminTicket, modAction, null);
                        }
                    } else {
                        String actionLabel = modDeskActivity.actionLabel(modAction);
                        // The message is formatted from the action label, the ticket's formatted
                        // label, its source and its numeric source id, boxed as an Integer.
                        String confirmMessage = modDeskActivity.getString(2131966384, modDeskActivity.actionLabel(modAction), adminTicket.formatLabel(), adminTicket.source, Integer.valueOf(adminTicket.sourceId));
                        confirmMessage.getClass();
                        // Confirming the dialog runs DeferredAction2 with index 4 on the same
                        // activity, ticket and action.
                        ConfirmDialog.show(modDeskActivity, actionLabel, confirmMessage, modDeskActivity.actionLabel(modAction), null, null, false, false, null, new app.core.DeferredAction2(modDeskActivity, adminTicket, modAction, 4), 496);
                    }
                    break;
                case 5:
                    AdminModSchreibtischActivity deskActivity = (AdminModSchreibtischActivity) this.capturedThird;
                    Fall ticket = (Fall) this.capturedFirst;
                    ReportAction chosenAction = (ReportAction) this.capturedSecond;
                    // Case 5 is the second step created in case 4. obj is the position picked in
                    // the reason list.
                    int reasonIndex = ((Integer) obj).intValue();
                    // reasonIndex comes from the label list built in case 4. If the categories
                    // change between the two steps, the index can point at a different reason.
                    deskActivity.chooseTemplate(ticket, chosenAction, (ChoiceEntry) deskActivity.getCategories().get(reasonIndex));
                    break;
                case 6:
                    AdminPanelActivity adminPanelActivity = (AdminPanelActivity) this.capturedThird;
                    String panelAction = (String) this.capturedFirst;
                    Object[] formatArgs = new Object[2];
                    UserInfo userRef = (UserInfo) this.capturedSecond;
                    // Case 6 receives the reason typed for an admin action against a user. The
                    // action name itself is in capturedFirst.
                    String reasonText = (String) obj;
                    reasonText.getClass();
                    // The username is prefixed with "@", so "user" becomes "@user". It is the
                    // first format argument, and the reason is the second.
                    formatArgs[0] = "@".concat(userRef.username);
                    formatArgs[1] = reasonText;
                    String confirmText = adminPanelActivity.getString(2131952242, formatArgs);
                    confirmText.getClass();
                    String confirmButton = adminPanelActivity.getString(2131952241);
                    confirmButton.getClass();
                    // Nothing is performed here. The action runs only through the DeferredAction
                    // once the confirm dialog is accepted.
                    // The same confirmation as the twin app.core.ActionLambda4 6.
                    adminPanelActivity.showAlertDialog(panelAction, confirmText, confirmButton, false, new app.core.DeferredAction2(5, reasonText, adminPanelActivity, userRef));
                    break;
                case 7:
                    Handler handler = (Handler) this.capturedThird;
                    ValueTransform screensCallback = (ValueTransform) this.capturedFirst;
                    TeamStanding standInfo = (TeamStanding) this.capturedSecond;
                    Admin screensResult = (Admin) obj;
                    screensResult.getClass();
                    // Only an ApiJsonResult is parsed. Any other result skips parsing but still
                    // reaches the posted callback below.
                    ApiJsonResult jsonResult = screensResult instanceof ApiJsonResult ? (ApiJsonResult) screensResult : null;
                    if (jsonResult != null) {
                        JSONArray screensArray = jsonResult.json.optJSONArray("screens");
                        if (screensArray != null) {
                            ArrayList screens = new ArrayList(screensArray.length());
                            int screenCount = screensArray.length();
                            // Entries that are not JSON objects are skipped, so the list can hold
                            // fewer items than the array's length.
                            for (int index = 0; index < screenCount; index++) {
                                JSONObject screenJson = screensArray.optJSONObject(index);
                                if (screenJson != null) {
                                    String id = screenJson.optString("id");
                                    String screenTitle = ShapeFactory.checkedOptString(id, "title", screenJson);
                                    // A missing icon falls back to the clipboard emoji. A blank
                                    // web value, or the literal string "null", is stored as null
                                    // so the entry has no web target.
                                    String icon = screenJson.optString("icon", "📋");
                                    String web = ShapeFactory.checkedOptString(icon, "web", screenJson);
                                    if (StringUtils.isBlank(web) || web.equals("null")) {
                                        web = null;
                                    }
                                    String group = screenJson.optString("group");
                                    group.getClass();
                                    // allowed defaults to false when the field is absent, so
                                    // screens without it count as not allowed.
                                    boolean allowed = screenJson.optBoolean("allowed", false);
                                    screens.add(new ScreenEntry(id, screenTitle, icon, web, group, allowed));
                                }
                            }
                            // The shared adminItems list is replaced wholesale. When the response
                            // has no screens array, the previous list stays in place.
                            AdminAccess.adminItems = screens;
                        }
                    }
                    // The captured callback and standing info are always posted to the handler,
                    // whether or not parsing took place.
                    handler.post(new app.core.CallbackRunnable(screensCallback, standInfo, 1));
                    break;
                case 8:
                    Activity schirmActivity = (AdminSchirmActivity) this.capturedThird;
                    View targetView = (View) this.capturedFirst;
                    HashMap viewState = (HashMap) this.capturedSecond;
                    // Case 8 forwards the result, the target view and the view-state map to the
                    // activity's UI thread. It does no work of its own.
                    Admin schirmResult = (Admin) obj;
                    schirmResult.getClass();
                    schirmActivity.runOnUiThread(new DispatchRunnable(schirmActivity, targetView, schirmResult, viewState, 4));
                    break;
                case 9:
                    SerializableInt selection = (SerializableInt) this.capturedThird;
                    Activity selectionActivity = (Activity) this.capturedFirst;
                    ValueTransform selectionCallback = (ValueTransform) this.capturedSecond;
                    android.app.Dialog selectionDialog = (android.app.Dialog) obj;
                    selectionDialog.getClass();
                    // A negative selection value means nothing has been picked yet. The dialog
                    // stays open and a message is shown.
                    if (selection.value < 0) {
                        AppUtils2.showResourceMessage(selectionActivity, 2131966373, selectionActivity);
                        break;
                    } else {
                        selectionDialog.dismiss();
                        // Only a non-negative index reaches the callback, and always after the
                        // dialog is dismissed. For example, value 2 delivers Integer 2.
                        selectionCallback.invoke(Integer.valueOf(selection.value));
                        break;
                    }
                case 10:
                    View sendPill = (FtuiPill) this.capturedFirst;
                    BlogDetailActivity blogDetailActivity = (BlogDetailActivity) this.capturedSecond;
                    EditText commentInput = (EditText) this.capturedThird;
                    // Case 10 handles the result of sending a comment. The send pill is enabled
                    // again whatever the outcome.
                    boolean sent = ((Boolean) obj).booleanValue();
                    sendPill.setEnabled(true);
                    if (sent) {
                        app.core.MentionPicker tipController = blogDetailActivity.tipController;
                        // On success, the mention controller clears the input when it exists.
                        // Otherwise the text field is emptied directly. On failure the typed text
                        // stays.
                        if (tipController != null) {
                            tipController.clear();
                        } else {
                            commentInput.setText("");
                        }
                    }
                    break;
                case 11:
                    BookmarksActivity bookmarksActivity = (BookmarksActivity) this.capturedThird;
                    Post pageItem = (Post) this.capturedFirst;
                    BookmarkCollection bookmarkEntry = (BookmarkCollection) this.capturedSecond;
                    // Case 11 passes the bookmark result, the post and the collection to
                    // ActionRunnable2 with index 1 on the activity's handler.
                    boolean succeeded = ((Boolean) obj).booleanValue();
                    bookmarksActivity.handler.post(new ActionRunnable2(bookmarksActivity, succeeded, pageItem, bookmarkEntry, 1));
                    break;
                case 12:
                    ChatActivity chatActivity = (ChatActivity) this.capturedThird;
                    AtomicBoolean loadFlag = (AtomicBoolean) this.capturedFirst;
                    MessagePage historyCallback = (MessagePage) this.capturedSecond;
                    // Case 12 receives a loaded message page. The list is handed to
                    // TaskDispatcher2 with index 14 on the main handler, together with the load
                    // flag and the history callback.
                    List messages = (List) obj;
                    chatActivity.mainHandler.post(new TaskDispatcher2(chatActivity, loadFlag, messages, historyCallback, 14));
                    break;
                case 13:
                    ChatActivity editChatActivity = (ChatActivity) this.capturedThird;
                    String originalContent = (String) this.capturedFirst;
                    ChatMessage3 editableMessage = (ChatMessage3) this.capturedSecond;
                    // Case 13 handles an edited message. Empty text shows a message, and text
                    // equal to the original sends nothing at all.
                    String newContent = (String) obj;
                    newContent.getClass();
                    if (newContent.length() == 0) {
                        AppHelpers2.showMessage(editChatActivity, 2131952735, editChatActivity);
                        break;
                    } else if (!newContent.equals(originalContent)) {
                        MessageApi chatClient = editChatActivity.client;
                        if (chatClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        int messageId = editableMessage.id;
                        app.core.ChatMessageHandler editListener = new app.core.ChatMessageHandler(editChatActivity, newContent, editableMessage);
                        // A message id of zero or less never reaches the network. The listener is
                        // called at once with FALSE and an error text.
                        if (messageId <= 0) {
                            editListener.invoke(Boolean.FALSE, app.core.RequestUtils.getStringOr(2131964754, "ung\u00fcltige ID"));
                        } else {
                            // The form carries message_id and content. The reply goes to
                            // ResultHandler with index 21, which receives the listener and the new
                            // text.
                            FormBody editBody = AppHelpers2.buildFormBody(messageId, new FormBody.Builder(), "message_id", "content", newContent);
                            // The same edit request as the twin app.core.ActionLambda4 14.
                            app.core.RequestUtils.enqueueRequest(app.core.RequestUtils.buildRequest("https://social.example/ajax/api_messages.php?action=edit", chatClient.authToken, "POST", editBody), new app.core.ResultHandler(editListener, newContent, 21));
                        }
                    }
                    break;
                case 14:
                    ChatAdapter messageHolder = (ChatAdapter) this.capturedThird;
                    Integer previewKey = (Integer) this.capturedFirst;
                    FallViewHolder messageViewHolder = (FallViewHolder) this.capturedSecond;
                    // Case 14 receives a loaded poll for a chat row. A null poll is ignored and
                    // neither caches nor updates anything.
                    ChatPoll previewData = (ChatPoll) obj;
                    // The poll is cached even when the view is gone. It is only applied when
                    // the row's divider still exists.
                    if (previewData != null) {
                        messageHolder.pollStateCache.put(previewKey, previewData);
                        View previewView = messageViewHolder.detailDivider;
                        if (previewView != null) {
                            previewView.post(new DispatchRunnable(messageViewHolder, previewKey, messageHolder, previewData, 17));
                        }
                    }
                    break;
                case 15:
                    RecyclerView.ViewHolder viewHolder = (FallViewHolder) this.capturedThird;
                    ChatAdapter bindingHolder = (ChatAdapter) this.capturedFirst;
                    String bindingKey = (String) this.capturedSecond;
                    // Case 15 posts the link preview to the row's itemView with no null check. A
                    // null preview is passed on to DispatchRunnable with index 18 as-is.
                    LinkPreview chatMessage = (LinkPreview) obj;
                    viewHolder.itemView.post(new DispatchRunnable(bindingHolder, bindingKey, chatMessage, viewHolder, 18));
                    break;
                case 17:
                    String expectedPin = (String) this.capturedThird;
                    Activity pinActivity = (Activity) this.capturedFirst;
                    ValueTransform pinCallback = (ValueTransform) this.capturedSecond;
                    String enteredPin = (String) obj;
                    enteredPin.getClass();
                    // The PIN comparison is exact and case-sensitive. A mismatch shows a toast and
                    // finishes the prompt with false.
                    if (!enteredPin.equals(expectedPin)) {
                        String mismatch = pinActivity.getString(2131963264);
                        mismatch.getClass();
                        ToastHelper.show(pinActivity, mismatch);
                        E2eePrompts.finish(false, pinCallback);
                        break;
                    } else {
                        // A match unlocks using the expected PIN, passing true and the same
                        // callback.
                        E2eePrompts.unlockWithPassword(pinActivity, expectedPin, true, pinCallback);
                        break;
                    }
                case 18:
                    FtMailActivity ftMailActivity = (FtMailActivity) this.capturedThird;
                    String aliasName = (String) this.capturedFirst;
                    SerializableInt aliasSelection = (SerializableInt) this.capturedSecond;
                    MailResponse aliasResponse = (MailResponse) obj;
                    aliasResponse.getClass();
                    // Case 18 handles the alias save reply. On failure, only the error text is
                    // shown and no settings change.
                    if (!aliasResponse.success) {
                        ftMailActivity.showToastText(ftMailActivity.errorMessage(aliasResponse));
                        break;
                    } else {
                        // On success, the activity keeps the captured name in signature and the
                        // captured selection value in undoSeconds before confirming with a toast.
                        ftMailActivity.signature = aliasName;
                        ftMailActivity.undoSeconds = aliasSelection.value;
                        String savedMessage = ftMailActivity.getString(2131954231);
                        savedMessage.getClass();
                        ftMailActivity.showToastText(savedMessage);
                        break;
                    }
                case 19:
                    FtMailActivity mailActivity = (FtMailActivity) this.capturedFirst;
                    EditText mailInput = (EditText) this.capturedThird;
                    LinearLayout mailList = (LinearLayout) this.capturedSecond;
                    MailResponse mailResponse = (MailResponse) obj;
                    mailResponse.getClass();
                    // Case 19 handles the mail send reply. A failure leaves the input untouched so
                    // the text can be sent again.
                    if (!mailResponse.success) {
                        mailActivity.showToastText(mailActivity.errorMessage(mailResponse));
                        break;
                    } else {
                        mailInput.setText("");
                        String sentMessage = mailActivity.getString(2131954085);
                        sentMessage.getClass();
                        mailActivity.showToastText(sentMessage);
                        // After a successful send, the input is cleared and the list container is
                        // rebuilt under a progress indicator. MailActionLambda with index 10
                        // supplies the data and MailSectionBuilder with index 1 fills mailList.
                        mailActivity.runWithProgress(new MailActionLambda(mailActivity, 10), new MailSectionBuilder(mailList, mailActivity, 1));
                        break;
                    }
                case 20:
                    String bearerToken = (String) this.capturedThird;
                    Post repostItem = (Post) this.capturedFirst;
                    Activity repostActivity = (Activity) this.capturedSecond;
                    String repostComment = (String) obj;
                    repostComment.getClass();
                    // Case 20 reposts a post with the typed comment. A new PostRepository is built
                    // for each call from the captured bearer token.
                    PostRepository feedClient = new PostRepository(bearerToken);
                    int postId = repostItem.id;
                    ChannelCallback repostCallback = new ChannelCallback(8, repostActivity);
                    FormBody repostBody = AppHelpers2.buildFormBody(postId, new FormBody.Builder(), "post_id", "comment", repostComment);
                    // The request targets the feed's repost action. The "Bearer " prefix, the
                    // token and the Authorization header name are passed to authorizedPost. The
                    // reply goes to ChannelCallback with index 8 for the activity.
                    Request repostRequest = ShapeFactory.authorizedPost("Bearer ", bearerToken, HttpUrls.requestFor("https://social.example/ajax/api_feed.php?action=repost"), "Authorization", repostBody);
                    feedClient.getClient().newCall(repostRequest).enqueue(new CallbackHandler2(20, repostCallback));
                    break;
                case 21:
                    SerializableInt planSelection = (SerializableInt) this.capturedFirst;
                    List planTypes = (List) this.capturedSecond;
                    EditText amountInput = (EditText) this.capturedThird;
                    // obj is unboxed into the selection, so a null argument would throw here.
                    planSelection.value = (Integer) obj;
                    // The amount field is disabled and dimmed to half opacity only when the plan
                    // type at the chosen index equals "free". For example, types
                    // ["free","monthly"] with index 0 disable it, and index 1 enables it at full
                    // opacity.
                    boolean isFree = Intrinsics.areEqual(ListUtils2.getOrNull(planSelection.value, planTypes), "free");
                    amountInput.setEnabled(!isFree);
                    amountInput.setAlpha(isFree ? 0.5f : 1.0f);
                    break;
                case 22:
                    GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) this.capturedThird;
                    ChatSettings groupMember = (ChatSettings) this.capturedFirst;
                    AppCompatDialog roleDialog = (AlertDialogHost) this.capturedSecond;
                    // Case 22 applies a role picked for a group chat member. The form carries
                    // group_id first, then user_id and role.
                    String role = (String) obj;
                    role.getClass();
                    ChatGroupApi groupChatClient = groupChatSettingsActivity.client;
                    if (groupChatClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int chatGroupId = groupChatSettingsActivity.groupId;
                    int memberId = groupMember.id;
                    CallbackDispatcher7 roleCallback = new CallbackDispatcher7(groupChatSettingsActivity, role, 24);
                    FormBody roleBody = AppHelpers2.buildFormBody(memberId, new FormBody.Builder().add("group_id", String.valueOf(chatGroupId)), "user_id", "role", role);
                    Request.Builder roleRequestBuilder = HttpUrls.requestFor("https://social.example/ajax/api_chat_groups.php?action=set_role");
                    Request roleRequest = AppHelpers2.buildPostRequest("Bearer ", groupChatClient.token, roleRequestBuilder, "Authorization", roleBody);
                    // The reply is handled by CallbackDispatcher7 with index 24, wrapped in
                    // CallbackDispatcher13 with index 29.
                    groupChatClient.getClient().newCall(roleRequest).enqueue(new CallbackDispatcher13(29, roleCallback));
                    // The dialog closes right after the request is queued, without waiting for the
                    // reply.
                    roleDialog.dismiss();
                    break;
                case 23:
                    // The group load reply, as in the twin app.core.ActionLambda4 28.
                    app.core.GroupDetailDispatcher notFoundCallback = (app.core.GroupDetailDispatcher) this.capturedThird;
                    app.core.GroupDetailDispatcher groupStateCallback = (app.core.GroupDetailDispatcher) this.capturedFirst;
                    app.core.GroupApi groupApi = (app.core.GroupApi) this.capturedSecond;
                    JSONObject response = (JSONObject) obj;
                    // Only a non-null reply that is not successful and has _http equal to 404 goes
                    // to notFoundCallback. A missing _http reads as 0, so it never counts as 404.
                    // For example, success false with _http 404 reports not found. Success false
                    // with _http 500, or a null reply, gives groupStateCallback(null).
                    if (response == null || response.optBoolean("success") || response.optInt("_http", 0) != 404) {
                        if (response == null || !response.optBoolean("success")) {
                            groupStateCallback.invoke(null);
                            break;
                        } else {
                            JSONObject groupJson = response.optJSONObject("group");
                            // A successful reply without a group object is handled like a failure,
                            // with a null state.
                            if (groupJson == null) {
                                groupStateCallback.invoke(null);
                                break;
                            } else {
                                int groupId = groupJson.optInt("id");
                                String groupName = groupJson.optString("name");
                                String description = ShapeFactory.checkedOptString(groupName, "description", groupJson);
                                String image = groupJson.optString("image");
                                // Image, cover, role, profile pictures and video fields share one
                                // rule: absent, blank or the literal string "null" becomes null.
                                if (image == null || StringsKt.isBlank(image) || image.equals("null")) {
                                    image = null;
                                }
                                String coverRaw = groupJson.optString("cover");
                                String cover = (coverRaw == null || StringsKt.isBlank(coverRaw) || coverRaw.equals("null")) ? null : coverRaw;
                                String privacy = groupJson.optString("privacy");
                                privacy.getClass();
                                int creatorId = groupJson.optInt("creator_id");
                                String createdAt = groupJson.optString("created_at");
                                createdAt.getClass();
                                int membersCount = groupJson.optInt("members_count");
                                boolean imMember = groupJson.optBoolean("im_member");
                                String myRole = groupJson.optString("my_role");
                                if (myRole == null || StringsKt.isBlank(myRole) || myRole.equals("null")) {
                                    myRole = null;
                                }
                                String rules = groupJson.optString("rules", "");
                                rules.getClass();
                                boolean canSee = groupJson.optBoolean("can_see", true);
                                boolean invitePending = groupJson.optBoolean("invite_pending", false);
                                int inviteId = groupJson.optInt("invite_id", 0);
                                boolean joinApproval = groupJson.optBoolean("join_approval", false);
                                boolean postApproval = groupJson.optBoolean("post_approval", false);
                                boolean postApprovalReady = groupJson.optBoolean("post_approval_ready", false);
                                int slowModeSeconds = groupJson.optInt("slow_mode_seconds", 0);
                                boolean canModerate = groupJson.optBoolean("can_moderate", false);
                                int pendingPosts = groupJson.optInt("pending_posts", 0);
                                boolean canEdit = groupJson.optBoolean("can_edit", false);
                                boolean isAdmin = groupJson.optBoolean("is_admin", false);
                                int categoryId = groupJson.optInt("category_id", 0);
                                String categoryName = groupJson.optString("category_name", "");
                                // The category name and welcome message turn the literal "null"
                                // into an empty string rather than null. They default to an empty
                                // string when absent.
                                if (Intrinsics.areEqual(categoryName, "null")) {
                                    categoryName = "";
                                }
                                categoryName.getClass();
                                String welcomeMessage = groupJson.optString("welcome_message", "");
                                if (Intrinsics.areEqual(welcomeMessage, "null")) {
                                    welcomeMessage = "";
                                }
                                welcomeMessage.getClass();
                                JSONObject joinLink = groupJson.optJSONObject("join_link");
                                // join_link is read twice, once for valid and once for
                                // requires_approval. Both are false when the object is missing.
                                boolean joinLinkValid = joinLink != null ? joinLink.optBoolean("valid", false) : false;
                                JSONObject joinLinkAgain = groupJson.optJSONObject("join_link");
                                GroupData groupData = new GroupData(groupId, groupName, description, image, cover, privacy, creatorId, createdAt, membersCount, imMember, myRole, rules, canSee, invitePending, inviteId, joinApproval, postApproval, postApprovalReady, slowModeSeconds, canModerate, pendingPosts, canEdit, isAdmin, categoryId, categoryName, welcomeMessage, joinLinkValid, joinLinkAgain != null ? joinLinkAgain.optBoolean("requires_approval", false) : false);
                                JSONArray membersArray = response.optJSONArray("members");
                                ArrayList members = new ArrayList();
                                if (membersArray != null) {
                                    int memberCount = membersArray.length();
                                    for (int memberIndex = 0; memberIndex < memberCount; memberIndex++) {
                                        // Unlike the optJSONObject used for screens in case 7,
                                        // getJSONObject throws when an entry is not an object.
                                        // That exception leaves invoke through the outer catch and
                                        // no callback runs.
                                        JSONObject memberJson = membersArray.getJSONObject(memberIndex);
                                        int memberUserId = memberJson.optInt("user_id");
                                        String username = memberJson.optString("username");
                                        String displayName = ShapeFactory.checkedOptString(username, "display_name", memberJson);
                                        String profilePic = memberJson.optString("profile_pic");
                                        if (profilePic == null || StringsKt.isBlank(profilePic) || profilePic.equals("null")) {
                                            profilePic = null;
                                        }
                                        members.add(new UserRef(username, displayName, profilePic, memberUserId));
                                    }
                                }
                                JSONArray postsArray = response.optJSONArray("posts");
                                ArrayList posts = new ArrayList();
                                if (postsArray != null) {
                                    int postCount = postsArray.length();
                                    for (int postIndex = 0; postIndex < postCount; postIndex++) {
                                        JSONObject postJson = postsArray.getJSONObject(postIndex);
                                        int postItemId = postJson.optInt("id");
                                        int postUserId = postJson.optInt("user_id");
                                        String postUsername = postJson.optString("username");
                                        String postDisplayName = ShapeFactory.checkedOptString(postUsername, "display_name", postJson);
                                        String postPicRaw = postJson.optString("profile_pic");
                                        String postProfilePic = (postPicRaw == null || StringsKt.isBlank(postPicRaw) || postPicRaw.equals("null")) ? null : postPicRaw;
                                        String postTitle = postJson.optString("title");
                                        String postContent = ShapeFactory.checkedOptString(postTitle, "content", postJson);
                                        String imageUrl = postJson.optString("image_url");
                                        if (imageUrl == null || StringsKt.isBlank(imageUrl) || imageUrl.equals("null")) {
                                            imageUrl = null;
                                        }
                                        String postCreatedAt = postJson.optString("created_at");
                                        postCreatedAt.getClass();
                                        AppCompatActivity postActivity = groupApi.client;
                                        String createdAtRaw = postJson.optString("created_at");
                                        String timeAgo = postJson.optString("time_ago");
                                        timeAgo.getClass();
                                        // The relative time is formatted with the activity held by
                                        // groupApi, from the raw created_at and the server's
                                        // time_ago text.
                                        String formattedTime = app.core.DialogFactory.formatTimeAgo(postActivity, createdAtRaw, timeAgo);
                                        int likesCount = postJson.optInt("likes_count", 0);
                                        int commentsCount = postJson.optInt("comments_count", 0);
                                        boolean likedByMe = postJson.optBoolean("liked_by_me", false);
                                        boolean isOwn = postJson.optBoolean("is_own", false);
                                        boolean isPremium = postJson.optBoolean("is_premium", false);
                                        // Every post takes the group id parsed above, not a value
                                        // from the post's own JSON.
                                        int postGroupId = groupData.id;
                                        String videoUrlRaw = postJson.optString("video_url");
                                        String videoUrl = (videoUrlRaw == null || StringsKt.isBlank(videoUrlRaw) || videoUrlRaw.equals("null")) ? null : videoUrlRaw;
                                        String videoPosterRaw = postJson.optString("video_poster");
                                        String videoPoster = (videoPosterRaw == null || StringsKt.isBlank(videoPosterRaw) || videoPosterRaw.equals("null")) ? null : videoPosterRaw;
                                        String avatarFrame = Http.optNullableString(postJson, "avatar_frame");
                                        String nameStyle = Http.optNullableString(postJson, "name_style");
                                        boolean isPinned = postJson.optBoolean("is_pinned", false);
                                        // A missing or blank status becomes "approved".
                                        String postStatus = postJson.optString("status", "approved");
                                        if (StringUtils.isBlank(postStatus)) {
                                            postStatus = "approved";
                                        }
                                        String rawJson = postJson.toString();
                                        String kindType = Http.kindType(postJson);
                                        String kindInfo = Http.kindInfo(postJson);
                                        // kindDone can be true only when the post has a non-empty
                                        // kind type and kind_done is true.
                                        boolean kindDone = Http.kindType(postJson).length() > 0 && postJson.optBoolean("kind_done", false);
                                        posts.add(new GroupPost(postItemId, postUserId, postUsername, postDisplayName, postProfilePic, postTitle, postContent, imageUrl, postCreatedAt, formattedTime, likesCount, commentsCount, likedByMe, isOwn, isPremium, postGroupId, videoUrl, avatarFrame, nameStyle, isPinned, postStatus, videoPoster, rawJson, kindType, kindInfo, kindDone));
                                    }
                                }
                                // On success, the group, members and posts are delivered together
                                // in one bundle.
                                groupStateCallback.invoke(new GroupBundle(groupData, members, posts));
                                break;
                            }
                        }
                    } else {
                        notFoundCallback.invoke(app.core.ApiHelpers.optMessage(response));
                        break;
                    }
                case 24:
                    GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.capturedThird;
                    Object[] shareArgs = new Object[2];
                    String groupLink = (String) this.capturedFirst;
                    GroupBundle groupItem = (GroupBundle) this.capturedSecond;
                    android.app.Dialog shareDialog = (android.app.Dialog) obj;
                    shareDialog.getClass();
                    // Case 24 closes the share dialog before sharing. A failure does not reopen
                    // it.
                    shareDialog.dismiss();
                    try {
                        String sharedGroupName = groupItem.group.name;
                        shareArgs[0] = sharedGroupName;
                        shareArgs[1] = groupLink;
                        String shareText = groupDetailActivity.getString(2131954671, shareArgs);
                        shareText.getClass();
                        ShareHelper.shareGroup(groupDetailActivity, groupLink, sharedGroupName, shareText);
                        break;
                    } catch (Exception shareError) {
                        String failedMessage = groupDetailActivity.getString(2131954669);
                        failedMessage.getClass();
                        ToastHelper.show(groupDetailActivity, failedMessage);
                        break;
                    }
                case 25:
                    SerializableInt categorySelection = (SerializableInt) this.capturedThird;
                    MaterialButton categoryButton = (MaterialButton) this.capturedFirst;
                    GroupDetailActivity categoryActivity = (GroupDetailActivity) this.capturedSecond;
                    GroupCategory category = (GroupCategory) obj;
                    // A null category resets the selection to id 0. The button shows a fallback
                    // name, formatted with the same resource as a chosen name.
                    categorySelection.value = category != null ? category.id : 0;
                    categoryButton.setText(categoryActivity.getString(2131965525, category != null ? category.name : categoryActivity.getString(2131965515)));
                    break;
                case 26:
                    // The active-call lookup, as in the twin app.core.MultiLambda 1.
                    app.core.AuthClient callClient = (app.core.AuthClient) this.capturedThird;
                    HomeFragment homeFragment = (HomeFragment) this.capturedFirst;
                    Context fragmentContext = (Context) this.capturedSecond;
                    Set<Integer> groupIds = (Set) obj;
                    VoidValue unit = VoidValue.INSTANCE;
                    groupIds.getClass();
                    // An empty set sends nothing. Otherwise only the group id returned by
                    // ListUtils2.first is looked up, and the other ids are ignored.
                    if (!groupIds.isEmpty()) {
                        int firstGroupId = ((Number) ListUtils2.first(groupIds)).intValue();
                        app.core.MultiActionCallback2 activeCallsCallback = new app.core.MultiActionCallback2(homeFragment, fragmentContext, firstGroupId, 5);
                        Request.Builder activeCallsBuilder = AppHelpers2.buildUrl("https://social.example/ajax/api_call_group.php?action=active_for_group&group_id=", firstGroupId, new Request.Builder());
                        Request activeCallsRequest = app.core.ViewUtils.buildAuthRequest("Bearer ", callClient.token, activeCallsBuilder, "Authorization");
                        // The request sends the id as a query parameter to the active_for_group
                        // action. The reply goes to MultiActionCallback2 with index 5 for the
                        // fragment, context and that id.
                        callClient.client().newCall(activeCallsRequest).enqueue(new app.core.ResponseCallback2(activeCallsCallback, 13));
                    }
                    // This case returns directly instead of breaking. The value is the same one
                    // the shared return gives.
                    return unit;
                case 27:
                    File tempFile = (File) this.capturedThird;
                    ImprintServiceActivity imprintActivity = (ImprintServiceActivity) this.capturedFirst;
                    String imprintTarget = (String) this.capturedSecond;
                    ImprintResult uploadError = (ImprintResult) obj;
                    uploadError.getClass();
                    // The temporary upload file is deleted before the activity state is checked,
                    // so it is removed even when the screen has already closed.
                    if (!(tempFile == null)) {
                        tempFile.delete();
                    }
                    // The busy state and the result are applied only while the activity is neither
                    // finishing nor destroyed.
                    if (!imprintActivity.isFinishing() && !imprintActivity.isDestroyed()) {
                        imprintActivity.setBusy(2131955272, false);
                        imprintActivity.handleImprintResponse(uploadError, 2131955380, imprintTarget);
                    }
                    break;
                case 28:
                    EditText codeInput = (EditText) this.capturedThird;
                    // The e-mail change confirmation, as in the twin app.core.MultiLambda 5.
                    app.core.ResultHandler accountHost = (app.core.ResultHandler) this.capturedFirst;
                    AccountSettingsActivity settingsActivity = (AccountSettingsActivity) accountHost.target;
                    String setupExtra = (String) this.capturedSecond;
                    app.core.LoadingIndicator codeDialog = (app.core.LoadingIndicator) obj;
                    codeDialog.getClass();
                    String rawCode = codeInput.getText().toString();
                    StringBuilder digits = new StringBuilder();
                    int rawLength = rawCode.length();
                    for (int charIndex = 0; charIndex < rawLength; charIndex++) {
                        char character = rawCode.charAt(charIndex);
                        // The range '0' to just below ':' matches only the ASCII digits 0 to 9, so
                        // spaces and dashes are dropped. For example, "12 34-56" becomes "123456".
                        if (('0' <= character && character < ':') != false) {
                            digits.append(character);
                        }
                    }
                    String code = digits.toString();
                    // Exactly six digits are required. "12345" or "1234567" only show a warning.
                    if (code.length() != 6) {
                        String invalidCode = settingsActivity.getString(2131961173);
                        invalidCode.getClass();
                        ToastHelper.showWarning(settingsActivity, invalidCode);
                    } else {
                        app.core.SessionStore setupSession = (app.core.SessionStore) accountHost.context;
                        String sessionToken = setupSession.getAuthToken();
                        // Without a session token, nothing happens and no message is shown.
                        if (sessionToken != null) {
                            codeDialog.setBusy(false);
                            Context applicationContext = settingsActivity.getApplicationContext();
                            // The background thread receives the application context, the token,
                            // the cleaned code, the host, the dialog and the captured extra value,
                            // for TaskRunnable3 with index 7.
                            new Thread(new app.core.TaskRunnable3(applicationContext, sessionToken, code, accountHost, codeDialog, setupExtra, 7)).start();
                        }
                    }
                    break;
                default:
                    // Any caseIndex without its own label, including 16 and anything above 28,
                    // ends up here and is treated as the kudos result.
                    KudosActivity kudosActivity = (KudosActivity) this.capturedThird;
                    View anchorView = (View) this.capturedFirst;
                    AlertDialog kudosDialog = (AlertDialog) this.capturedSecond;
                    Admin kudosResult = (Admin) obj;
                    kudosResult.getClass();
                    // The result is posted to the activity's main handler with TileDecodeTask
                    // index 16, together with the anchor view and the dialog.
                    kudosActivity.mainHandler.post(new ft.TileDecodeTask(kudosActivity, anchorView, kudosResult, kudosDialog, 16));
                    break;
            }
            return VoidValue.INSTANCE;
        } catch (Throwable thrown) {
            // Anything thrown by a case, including ClassCastException from mismatched captures, is
            // rethrown unchanged rather than wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // as-is. The RuntimeException return type only lets the caller write throw, and the method
        // never returns.
        throw (T) thrown;
    }
}
