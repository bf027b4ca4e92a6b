/*
 * Routes the result of one asynchronous call to its consumer, picked by a fixed case number given
 * at construction. Each instance pairs that number with two captured objects, an owner and an
 * argument, whose types depend on the case; invoke casts them and the incoming value to match.
 * Some cases hand the value to a task posted on a handler or view. Others parse a JSON server
 * response into model objects and pass them to a callback, or pass null on failure. One fills a
 * shared reference and releases a latch, and a few delegate to app.core.ApiResultCallback.
 */
package app.ui;

import app.core.TeamApi;
import app.core.ViewBuilders;
import app.core.GeoPoint;
import app.core.ProductItem;
import app.core.ShopManageCallback;
import app.core.ShopApiClient;
import app.core.PlacedSticker;
import app.core.StoriesClient;
import app.core.StoriesViewerCallback;
import app.core.UiTaskRunnable2;
import app.core.StreamEndSheet;
import app.core.StreamStats;
import app.core.ListHandlerCallback;
import app.core.SupportApi;
import app.core.ActionCallback7;
import app.core.SupportTicket;
import app.core.SupportReply;
import app.core.SupportThread;
import app.core.DispatchLambda2;
import app.core.AttachmentResult;
import app.core.AttachmentSaved;
import app.core.Person3;
import app.core.InviteInfo;
import app.core.Invite;

import app.core.ApiResult2;

import app.core.WorkspaceCallback;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.camera.camera2.impl.State3AControl;
import androidx.camera.camera2.impl.UseCaseManager;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.internal.StreamSpecsCalculatorImpl;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.text.StringsKt;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.WorkspaceActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ApiClient3;
import app.core.AuditEntry;
import app.core.ChatMessage2;
import app.core.CommonHelpers;
import app.core.LazyValue;
import app.core.StoriesCallback;
import app.core.StoryViewHolder;
import app.core.StringUtils;
import app.core.Ticket;
import app.core.ApiResult;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import androidx.media3.exoplayer.offline.DownloadRequest;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance has one purpose: its caseIndex decides which branch of invoke runs on every call,
 * so one class stands in for many small callbacks.
 */
public final class CallbackRouter implements ValueTransform {
    /**
     * Selects the branch in invoke; any value not listed there falls to the default branch, which
     * parses workspace candidates.
     */
    public final int caseIndex;
    /**
     * First captured object; caseIndex fixes its concrete type, for example an activity, a
     * callback, a view or an AtomicReference.
     */
    public final Object owner;
    /**
     * Second captured object, read only by the branch for caseIndex, such as display text, a
     * priority, a list of pins, an API object or a latch.
     */
    public final Object argument;

    /**
     * Nothing is checked here: a wrong pairing of owner, argument and caseIndex shows up only
     * later in invoke, as a ClassCastException.
     */
    public CallbackRouter(Object owner, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object value) {
        // The single try around the whole switch lets any failure, including a JSONException from
        // getJSONObject, leave through rethrow with its original type.
        try {
            int index = this.caseIndex;
            // Every case returns from inside the switch, so no branch falls through into the next.
            switch (index) {
                case 0:
                    SendMoneyActivity activity = (SendMoneyActivity) this.owner;
                    String sendText = (String) this.argument;
                    List details = (List) value;
                    // The send step does not run inline: the details list and the text are
                    // captured in a task queued on the activity's handler.
                    activity.handler.post(new DeferredTask(activity, details, sendText, 17));
                    return VoidValue.INSTANCE;
                case 1:
                    ShopManageCallback shopCallback = (ShopManageCallback) this.owner;
                    ShopApiClient authenticatedApi = (ShopApiClient) this.argument;
                    JSONObject shopResponse = (JSONObject) value;
                    // A null response or success false gives callback(null), which is distinct
                    // from a successful empty list; a missing items array also gives an empty
                    // list.
                    if (shopResponse != null && shopResponse.optBoolean("success")) {
                        JSONArray itemsArray = shopResponse.optJSONArray("items");
                        ArrayList shopItems = new ArrayList();
                        if (itemsArray != null) {
                            int length = itemsArray.length();
                            // getJSONObject throws when an element is not an object, so one bad
                            // entry stops the whole parse instead of being skipped.
                            for (int i = 0; i < length; i++) {
                                JSONObject itemJson = itemsArray.getJSONObject(i);
                                int itemId = itemJson.optInt("id");
                                String itemName = itemJson.optString("name");
                                String itemDescription = ShapeFactory.checkAndOptString(itemName, "description", itemJson);
                                double itemPrice = itemJson.optDouble("price");
                                String priceFormatted = itemJson.optString("price_formatted");
                                String imageUrl = itemJson.optString("image");
                                int itemStock = itemJson.optInt("stock");
                                String itemCategory = itemJson.optString("category");
                                // The image URL is normalized: null, blank, or the literal text
                                // null all become a null URL, so "" and "  " both end up null
                                // while a real path is kept as is.
                                shopItems.add(new ProductItem(itemId, itemName, itemDescription, itemPrice, priceFormatted, (imageUrl == null || StringsKt.isBlank(imageUrl) || imageUrl.equals("null")) ? null : imageUrl, itemStock, itemCategory, ShapeFactory.checkAndOptString(itemCategory, "status", itemJson), itemJson.optInt("order_count"), itemJson.optString("created_at")));
                            }
                        }
                        // Items keep the order of the server array.
                        shopCallback.invoke(shopItems);
                    } else {
                        shopCallback.invoke(null);
                    }
                    return VoidValue.INSTANCE;
                case 2:
                    SpontanActivity activity2 = (SpontanActivity) this.owner;
                    String spontanText = (String) this.argument;
                    Admin admin = (Admin) value;
                    int spontanStable = SpontanActivity.stable;
                    // As in case 0, the value and text go to a task queued on this activity's
                    // handler rather than being handled on the delivering thread.
                    activity2.handler.post(new DeferredTask(activity2, admin, spontanText, 27));
                    return VoidValue.INSTANCE;
                case 4:
                    StoriesViewerActivity activity3 = (StoriesViewerActivity) this.owner;
                    PlacedSticker storyInfo = (PlacedSticker) this.argument;
                    String message = (String) value;
                    int storiesStable = StoriesViewerActivity.stable;
                    // A blank reply counts as no reply: playback resumes and nothing is sent.
                    if (StringUtils.isBlank(message)) {
                        activity3.resumeStory();
                    } else {
                        StoriesClient storiesClient = activity3.client;
                        // The client must be set before any sticker reply; if it is not, the
                        // uninitialized-property exception is raised and then passed on by the
                        // outer catch.
                        if (storiesClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        // The reply is addressed by the placed sticker's server id, and its
                        // outcome comes back through StoriesViewerCallback.
                        storiesClient.respondToSticker(message, storyInfo.serverId, new StoriesViewerCallback(activity3, 2));
                    }
                    return VoidValue.INSTANCE;
                case 5:
                    StoriesViewerActivity activity4 = (StoriesViewerActivity) this.owner;
                    String storiesText = (String) this.argument;
                    List list = (List) value;
                    // The list is processed by a task on the activity's main handler, not on the
                    // thread that delivered it.
                    activity4.mainHandler.post(new UiTaskRunnable2(list, activity4, storiesText, 2));
                    return VoidValue.INSTANCE;
                case 6:
                    View storyView = (View) this.owner;
                    StreamEndSheet viewHolder = (StreamEndSheet) this.argument;
                    StreamStats previousStreamSummary = (StreamStats) value;
                    // View.post queues the task on the view's UI thread, so the end sheet and the
                    // received stream stats are handled there.
                    storyView.post(new UiTaskRunnable2(viewHolder, previousStreamSummary, storyView, 8));
                    return VoidValue.INSTANCE;
                case 8:
                    ListHandlerCallback listCallback = (ListHandlerCallback) this.owner;
                    SupportApi ticketsApi = (SupportApi) this.argument;
                    JSONObject ticketsResponse = (JSONObject) value;
                    // Same contract as the shop list: null on failure, and an empty list when the
                    // tickets array is absent.
                    if (ticketsResponse != null && ticketsResponse.optBoolean("success")) {
                        JSONArray ticketsArray = ticketsResponse.optJSONArray("tickets");
                        ArrayList ticketList = new ArrayList();
                        if (ticketsArray != null) {
                            int ticketCount = ticketsArray.length();
                            for (int i = 0; i < ticketCount; i++) {
                                JSONObject ticketJson = ticketsArray.getJSONObject(i);
                                // Each entry is parsed by SupportApi.parseTicket; a non-object
                                // entry makes getJSONObject throw and aborts the list.
                                ticketList.add(SupportApi.parseTicket(ticketJson));
                            }
                        }
                        listCallback.invoke(ticketList);
                    } else {
                        listCallback.invoke(null);
                    }
                    return VoidValue.INSTANCE;
                case 9:
                    ActionCallback7 detailCallback = (ActionCallback7) this.owner;
                    SupportApi ticketsApi2 = (SupportApi) this.argument;
                    JSONObject detailResponse = (JSONObject) value;
                    if (detailResponse != null && detailResponse.optBoolean("success")) {
                        JSONObject ticketJson2 = detailResponse.optJSONObject("ticket");
                        // success alone is not enough: without a ticket object the callback also
                        // gets null.
                        if (ticketJson2 == null) {
                            detailCallback.invoke(null);
                        } else {
                            SupportTicket ticket = SupportApi.parseTicket(ticketJson2);
                            JSONArray repliesArray = detailResponse.optJSONArray("replies");
                            ArrayList replyList = new ArrayList();
                            if (repliesArray != null) {
                                int replyCount = repliesArray.length();
                                for (int i = 0; i < replyCount; i++) {
                                    JSONObject replyJson = repliesArray.getJSONObject(i);
                                    int replyId = replyJson.optInt("id");
                                    int authorId = replyJson.optInt("author_id");
                                    String authorName = replyJson.optString("author_name");
                                    boolean isAdmin = replyJson.optBoolean("is_admin");
                                    boolean isMine = replyJson.optBoolean("is_mine");
                                    String replyMessage = replyJson.optString("message");
                                    String attachmentUrl = ShapeFactory.checkAndOptStringOr(replyMessage, replyJson, "attachment_url", "");
                                    String replyCreatedAt = replyJson.optString("created_at");
                                    String timeAgo = ShapeFactory.checkAndOptString(replyCreatedAt, "time_ago", replyJson);
                                    // attachment_kind falls back to the empty string when the key
                                    // is missing.
                                    replyList.add(new SupportReply(replyId, authorId, authorName, replyMessage, attachmentUrl, replyCreatedAt, timeAgo, replyJson.optString("attachment_kind", ""), isAdmin, isMine));
                                }
                            }
                            // Replies keep server order; a missing replies array gives a thread
                            // with no replies.
                            detailCallback.invoke(new SupportThread(ticket, replyList));
                        }
                    } else {
                        detailCallback.invoke(null);
                    }
                    return VoidValue.INSTANCE;
                case 10:
                    QrRotateCallback qrRotateCallback = (QrRotateCallback) this.owner;
                    // Must not be null, because priority.hashCode() below would throw a
                    // NullPointerException that the outer catch rethrows.
                    String priority = (String) this.argument;
                    JSONObject createResponse = (JSONObject) value;
                    // On success the callback gets the new ticket id, an SLA hour count and a null
                    // message.
                    if (createResponse != null && createResponse.optBoolean("success")) {
                        Integer createdTicketId = Integer.valueOf(createResponse.optInt("ticket_id"));
                        // Default SLA hours for the ticket priority
                        int priorityHours;
                        // The switch compares hash codes first and then equals, so only the exact
                        // lowercase words urgent, high and low match; any other text, including
                        // one whose hash collides, gets 24.
                        switch (priority.hashCode()) {
                            case -836906175:
                                if (priority.equals("urgent")) {
                                    priorityHours = 1;
                                    break;
                                }
                                priorityHours = 24;
                                break;
                            case 107348:
                                if (priority.equals("low")) {
                                    priorityHours = 72;
                                    break;
                                }
                                priorityHours = 24;
                                break;
                            case 3202466:
                                if (priority.equals("high")) {
                                    priorityHours = 4;
                                    break;
                                }
                                priorityHours = 24;
                                break;
                            default:
                                priorityHours = 24;
                                break;
                        }
                        // The server's sla_hours wins when present; the table only supplies the
                        // default. Example: priority high with no sla_hours in the response gives
                        // 4, while sla_hours 8 in the response gives 8 for any priority.
                        qrRotateCallback.invoke(createdTicketId, Integer.valueOf(createResponse.optInt("sla_hours", priorityHours)), null);
                    } else {
                        // Failure passes a null id, 0 hours and the server message, or a null
                        // message when there was no response at all.
                        qrRotateCallback.invoke(null, 0, createResponse != null ? createResponse.optString("message") : null);
                    }
                    return VoidValue.INSTANCE;
                case 11:
                    DispatchLambda2 submitResultCallback = (DispatchLambda2) this.owner;
                    String submitPriority = (String) this.argument;
                    AttachmentResult result = (AttachmentResult) value;
                    // Each value derived below checks the body for null on its own, so a missing
                    // body never throws.
                    boolean success = result.success;
                    JSONObject resultBody = result.body;
                    int ticketIdValue;
                    // The ticket id stays null unless the call succeeded, a body exists and
                    // ticket_id is positive; a missing key reads as 0 and so also gives null.
                    Integer submittedTicketId = (!success || resultBody == null || (ticketIdValue = resultBody.optInt("ticket_id")) <= 0) ? null : Integer.valueOf(ticketIdValue);
                    // sla_hours from the body wins; AppUtils.priorityRank of the priority is the
                    // fallback, both when the key is missing and when there is no body.
                    int slaHours = resultBody != null ? resultBody.optInt("sla_hours", AppUtils.priorityRank(submitPriority)) : AppUtils.priorityRank(submitPriority);
                    // Tri-state: true or false when the body has attachment_saved, null when it
                    // does not, so an absent key and false stay distinct.
                    Boolean attachmentSaved = (resultBody != null && resultBody.has("attachment_saved")) ? Boolean.valueOf(resultBody.optBoolean("attachment_saved")) : null;
                    // The raw result is passed along too, so the callback can still read its
                    // success flag and body directly.
                    submitResultCallback.invoke(new AttachmentSaved(success, submittedTicketId, slaHours, attachmentSaved, result));
                    return VoidValue.INSTANCE;
                case 12:
                    TourActivity activity5 = (TourActivity) this.owner;
                    List pins = (List) this.argument;
                    Location loc = (Location) value;
                    // Nothing happens once the activity is no longer active, so a late location
                    // fix does not touch its state.
                    if (activity5.isActive()) {
                        if (loc == null) {
                            // Without a location, planning stops, the status holds an error text,
                            // and the item list is rebuilt to show it.
                            String noLocationText = activity5.getString(2131964587);
                            activity5.planning = false;
                            activity5.statusText = noLocationText;
                            activity5.statusError = true;
                            activity5.rebuildItems();
                        } else {
                            String yourLocationText = activity5.getString(2131964573);
                            double latitude = loc.getLatitude();
                            double longitude = loc.getLongitude();
                            GeoPoint origin = new GeoPoint(latitude, longitude, yourLocationText);
                            // The user's position is both the origin and the first resolved point
                            // of the stop chain (TourActivity.resolveStops from stop 0).
                            ArrayList points = new ArrayList();
                            points.add(origin);
                            TourActivity.resolveStops(activity5, pins, points, origin, 0);
                        }
                    }
                    return VoidValue.INSTANCE;
                case 16:
                    // Same job as app.core.ApiResultCallback kind 0 (the live-caption start check (LiveCaptionManager, on-device result)); that copy handles it.
                    return new app.core.ApiResultCallback(this.owner, this.argument, 0).invoke(value);
                case 18:
                    // Same job as app.core.ApiResultCallback kind 2 (the voice-mesh peer list); that copy handles it.
                    return new app.core.ApiResultCallback(this.owner, this.argument, 2).invoke(value);
                case 19:
                    // Same job as app.core.ApiResultCallback kind 3 (the timesheet end-date pick); that copy handles it.
                    return new app.core.ApiResultCallback(this.owner, this.argument, 3).invoke(value);
                case 20:
                    View attachmentView = (View) this.owner;
                    String apiBase = (String) this.argument;
                    ChatMessage2 reply = (ChatMessage2) value;
                    // The reply and the API base are handed to a task queued on the view's UI
                    // thread.
                    attachmentView.post(new DispatchTask2(attachmentView, reply, apiBase));
                    return VoidValue.INSTANCE;
                case 21:
                    AtomicReference result2 = (AtomicReference) this.owner;
                    CountDownLatch done = (CountDownLatch) this.argument;
                    // The value is stored before countDown, so a thread waiting on the latch finds
                    // it set once await returns; a later call on a spent latch only overwrites the
                    // value.
                    result2.set(value);
                    done.countDown();
                    return VoidValue.INSTANCE;
                case 22:
                    FragmentActivity activity6 = (FragmentActivity) this.owner;
                    String adminText = (String) this.argument;
                    Admin finalAdmin = (Admin) value;
                    // Uses the shared ViewBuilders handler rather than one owned by the activity.
                    ViewBuilders.mainHandler.post(new DispatchTask2(activity6, finalAdmin, adminText, 23));
                    return VoidValue.INSTANCE;
                case 23:
                    // Same job as app.core.ApiResultCallback kind 7 (the wallet top-up amount); that copy handles it.
                    return new app.core.ApiResultCallback(this.owner, this.argument, 7).invoke(value);
                case 24:
                    WorkspaceActivity activity7 = (WorkspaceActivity) this.owner;
                    String workspaceText = (String) this.argument;
                    ApiResult2 state = (ApiResult2) value;
                    // The workspace result and text are processed in a task on the activity's
                    // handler.
                    activity7.handler.post(new DispatchTask2(activity7, state, workspaceText, 27));
                    return VoidValue.INSTANCE;
                case 25:
                    // The owner is a WorkspaceActivity, used here only as a Context for string
                    // lookups and the dialog.
                    Context context3 = (WorkspaceActivity) this.owner;
                    Person3 other = (Person3) this.argument;
                    String selectedRole = (String) value;
                    String dialogTitle = context3.getString(2131964647, other.getDisplayNameOrUsername());
                    String dialogMessage = context3.getString(2131964648);
                    String avatarUrl = other.profilePic;
                    String confirmText = context3.getString(2131964707);
                    // The selected role is captured with the context and the person in the
                    // ActionLambda passed as the dialog's action; the remaining flags and numbers
                    // are fixed arguments.
                    DialogBuilder2.showInputDialog(context3, dialogTitle, null, dialogMessage, avatarUrl, confirmText, context3.getString(2131964646), null, false, false, true, 60, false, null, new ActionLambda(context3, other, selectedRole, 5), 29572);
                    return VoidValue.INSTANCE;
                case 26:
                    ActionDispatcher2 done2 = (ActionDispatcher2) this.owner;
                    TeamApi workspaceApi = (TeamApi) this.argument;
                    ApiResult2 state2 = (ApiResult2) value;
                    JSONObject stateData = state2.json;
                    JSONObject invite = stateData != null ? stateData.optJSONObject("invite") : null;
                    // A failed call and a response without an invite object both give a null
                    // InviteInfo; the ApiResult2 is passed in every branch so the caller can
                    // inspect a failure.
                    if (!state2.ok || invite == null) {
                        done2.invoke(state2, null);
                    } else {
                        int inviteId = invite.optInt("invite_id");
                        int pageId = invite.optInt("page_id");
                        String pageName = invite.optString("page_name");
                        String inviteRole = ShapeFactory.checkAndOptString(pageName, "role", invite);
                        String roleLabel = invite.optString("role_label");
                        JSONObject inviter = invite.optJSONObject("inviter");
                        Person3 inviterMember = TeamApi.parseUser(inviter);
                        // When the inviter cannot be parsed, the inviter name becomes the empty
                        // string rather than null.
                        done2.invoke(state2, new InviteInfo(inviteId, pageId, pageName, inviteRole, roleLabel, inviterMember != null ? inviterMember.getDisplayNameOrUsername() : ""));
                    }
                    return VoidValue.INSTANCE;
                case 27:
                    WorkspaceCallback done3 = (WorkspaceCallback) this.owner;
                    TeamApi workspaceApi2 = (TeamApi) this.argument;
                    ApiResult2 state3 = (ApiResult2) value;
                    JSONObject auditData = state3.json;
                    // Failure or a missing JSON body gives a null list; ok with no audit array
                    // gives an empty one.
                    if (!state3.ok || auditData == null) {
                        done3.invoke(state3, null);
                    } else {
                        JSONArray auditArray = auditData.optJSONArray("audit");
                        ArrayList auditList = new ArrayList();
                        if (auditArray != null) {
                            int auditCount = auditArray.length();
                            for (int i = 0; i < auditCount; i++) {
                                JSONObject auditJson = auditArray.optJSONObject(i);
                                // Unlike the shop and ticket lists, entries that are not objects
                                // are skipped here through optJSONObject instead of aborting the
                                // parse.
                                if (auditJson != null) {
                                    JSONObject meta = auditJson.optJSONObject("meta");
                                    // The role comes from meta.new_role, falling back to meta.role
                                    // when that is blank; with no meta at all it ends as the empty
                                    // string. Example: meta with new_role "" and role "editor"
                                    // gives editor.
                                    String auditRole = meta != null ? meta.optString("new_role") : null;
                                    if (auditRole == null) {
                                        auditRole = "";
                                    }
                                    if (StringUtils.isBlank(auditRole)) {
                                        auditRole = meta != null ? meta.optString("role") : null;
                                        if (auditRole == null) {
                                            auditRole = "";
                                        }
                                    }
                                    String role = auditRole;
                                    String label = auditJson.optString("label");
                                    JSONObject actor = auditJson.optJSONObject("actor");
                                    Person3 actorMember = TeamApi.parseUser(actor);
                                    String actorName = actorMember != null ? actorMember.getDisplayNameOrUsername() : "";
                                    // Actor and target are reduced to display names, each empty
                                    // when parseUser returns null.
                                    Person3 targetMember = TeamApi.parseUser(auditJson.optJSONObject("target"));
                                    String targetName = targetMember != null ? targetMember.getDisplayNameOrUsername() : "";
                                    String auditCreatedAt = auditJson.optString("created_at");
                                    auditList.add(new AuditEntry(label, actorName, targetName, role, auditCreatedAt));
                                }
                            }
                        }
                        done3.invoke(state3, auditList);
                    }
                    return VoidValue.INSTANCE;
                case 28:
                    ActionDispatcher2 done4 = (ActionDispatcher2) this.owner;
                    TeamApi workspaceApi3 = (TeamApi) this.argument;
                    ApiResult2 state4 = (ApiResult2) value;
                    JSONObject invitesData = state4.json;
                    // Same shape as the audit branch: a null list on failure, an empty list when
                    // the invites array is absent.
                    if (!state4.ok || invitesData == null) {
                        done4.invoke(state4, null);
                    } else {
                        JSONArray invitesArray = invitesData.optJSONArray("invites");
                        ArrayList inviteList = new ArrayList();
                        if (invitesArray != null) {
                            int inviteCount = invitesArray.length();
                            for (int i = 0; i < inviteCount; i++) {
                                JSONObject inviteJson = invitesArray.optJSONObject(i);
                                // Entries that are not objects are skipped.
                                if (inviteJson != null) {
                                    JSONObject invitee = inviteJson.optJSONObject("invitee");
                                    Person3 inviteeMember = TeamApi.parseUser(invitee);
                                    String inviteeName = inviteeMember != null ? inviteeMember.getDisplayNameOrUsername() : "";
                                    int entryInviteId = inviteJson.optInt("invite_id");
                                    String entryRole = inviteJson.optString("role");
                                    String entryRoleLabel = ShapeFactory.checkAndOptString(entryRole, "role_label", inviteJson);
                                    String entryKind = inviteJson.optString("kind");
                                    String expiresAt = ShapeFactory.checkAndOptString(entryKind, "expires_at", inviteJson);
                                    inviteList.add(new Invite(entryInviteId, entryRole, entryRoleLabel, entryKind, inviteeName, expiresAt));
                                }
                            }
                        }
                        done4.invoke(state4, inviteList);
                    }
                    return VoidValue.INSTANCE;
                default:
                    // Reached for the candidate list and also for any caseIndex not listed above,
                    // including numbers between the listed ones such as 3 or 7.
                    WorkspaceCallback done5 = (WorkspaceCallback) this.owner;
                    TeamApi workspaceApi4 = (TeamApi) this.argument;
                    ApiResult2 state5 = (ApiResult2) value;
                    JSONObject candidatesData = state5.json;
                    if (!state5.ok || candidatesData == null) {
                        done5.invoke(state5, null);
                    } else {
                        JSONArray candidatesArray = candidatesData.optJSONArray("candidates");
                        ArrayList candidateList = new ArrayList();
                        if (candidatesArray != null) {
                            int candidateCount = candidatesArray.length();
                            for (int i = 0; i < candidateCount; i++) {
                                JSONObject candidateJson = candidatesArray.optJSONObject(i);
                                Person3 candidate = TeamApi.parseUser(candidateJson);
                                // Entries for which parseUser returns null are left out, so the
                                // list can be shorter than the array.
                                if (candidate != null) {
                                    candidateList.add(candidate);
                                }
                            }
                        }
                        done5.invoke(state5, candidateList);
                    }
                    return VoidValue.INSTANCE;
            }
        } catch (Throwable th) {
            // The original throwable is thrown as is, not wrapped, so callers see the same type
            // and stack trace.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so no ClassCastException occurs for
        // any throwable; the RuntimeException return type lets a caller write throw rethrow(th) as
        // a statement that ends the method.
        throw (T) thrown;
    }
}
