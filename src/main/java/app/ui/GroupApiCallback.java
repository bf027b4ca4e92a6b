/*
 * Adapts many asynchronous results into UI callbacks through one ValueTransform, whose int kind
 * picks a branch of invoke. Callers build it with a kind plus two objects, stored as context and
 * target, and pass it to an API or task. When the result arrives, invoke casts the result and both
 * fields to the types that branch expects, then returns VoidValue.INSTANCE. Most branches read a
 * JSONObject response; in most of them, a null response or a false "success" flag sends null data
 * plus a parsed error message to the callback, and otherwise they build model objects from the
 * JSON arrays. Other branches move results onto the main thread by posting task objects to an
 * activity or handler, and kinds 27 and 28 chain a reveal request to its reply handler.
 */
package app.ui;
import app.core.GroupExtrasCallback;
import app.core.GxWikiSaveResult;
import app.core.CommentResult;
import app.core.GroupCommentsSheet;
import app.core.ChatGroupDetail;
import app.core.TaskRunnable13;
import app.core.GroupReportsResult;
import app.core.ReportInfo;
import app.core.GroupLogEntry;
import app.core.UiActionHandler;
import app.core.ActivityAction6;
import app.core.GroupExtrasApi;
import app.core.AdminClient;

import app.core.GroupReadingApi;

import app.core.TeamReportItem;
import app.core.GroupCategory;

import app.core.Comment;
import app.core.WikiPage;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.CommentViewHolder;
import app.core.PostEditCallback;
import app.core.StringUtils;
import app.core.Task;
import kotlin.jvm.internal.Intrinsics;
import app.core.ValueTransform;
import kotlin.text.StringsKt;

/**
 * All three fields are final, so one instance keeps a single kind and pair of collaborators for
 * its whole life. The same invoke body is shared by every kind.
 */
public final class GroupApiCallback implements ValueTransform {
    /**
     * Selects the branch of invoke. Values 0 through 28 have their own cases; any other value runs
     * the default branch, which parses a list of reading circles.
     */
    public final int kind;
    /**
     * Passed to invoke as the second collaborator, and its expected type depends on kind. For
     * example, it is a callback in kinds 0 to 4 and a PageResponseParser in kinds 13 to 22.
     */
    public final Object target;
    /**
     * Passed to invoke as the first collaborator and cast per kind. In kinds 0 to 4 it is the
     * AdminClient, used only for its static parsing helpers; in kinds 13 to 22 it is the callback
     * that receives the parsed result.
     */
    public final Object context;

    /**
     * Fixes kind 4: `target` is the UiActionHandler and `context` the parser, which is exactly how
     * case 4 casts them back.
     */
    public GroupApiCallback(UiActionHandler target, GroupResponseParser context) {
        this.kind = 4;
        this.target = target;
        this.context = context;
    }

    /**
     * Receives the async result as obj and returns VoidValue.INSTANCE from every branch that does
     * not throw. The objects supplied at construction must match the types the chosen kind casts
     * to, or the cast throws a ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object obj2 = this.target;
        Object obj3 = this.context;
        switch (i) {
            // Invite links. A non-null response with success true delivers the parsed links and a
            // null message. Anything else, including a null response, delivers null links plus
            // whatever parseMessage extracts from the response as it stands.
            case 0:
                AdminClient groupResponseParser = (AdminClient) obj3;
                ActivityAction6 inviteLinksCallback = (ActivityAction6) obj2;
                JSONObject jSONObject = (JSONObject) obj;
                if (jSONObject != null) {
                    // getClass() acts only as a null check on the parser: a null AdminClient
                    // throws a NullPointerException here, while the parsing calls that follow are
                    // static.
                    groupResponseParser.getClass();
                    if (jSONObject.optBoolean("success", false)) {
                        inviteLinksCallback.invoke(AdminClient.parseLinks(jSONObject), null);
                        return voidValue;
                    }
                }
                groupResponseParser.getClass();
                inviteLinksCallback.invoke(null, AdminClient.parseMessage(jSONObject));
                return voidValue;
            // Log entries. Each object in "entries" becomes a GroupLogEntry built from six string
            // fields, and non-object elements are skipped. A successful response without the array
            // still yields an empty list, not an error.
            case 1:
                AdminClient groupResponseParser2 = (AdminClient) obj3;
                CallbackDispatcher7 callbackDispatcher7 = (CallbackDispatcher7) obj2;
                JSONObject jSONObject2 = (JSONObject) obj;
                if (jSONObject2 != null) {
                    groupResponseParser2.getClass();
                    if (jSONObject2.optBoolean("success", false)) {
                        ArrayList arrayList = new ArrayList();
                        JSONArray jSONArrayOptJSONArray = jSONObject2.optJSONArray("entries");
                        if (jSONArrayOptJSONArray != null) {
                            int length = jSONArrayOptJSONArray.length();
                            for (int i2 = 0; i2 < length; i2++) {
                                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i2);
                                if (jSONObjectOptJSONObject != null) {
                                    arrayList.add(new GroupLogEntry(AdminClient.getStringOrEmpty(jSONObjectOptJSONObject, "source"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject, "action"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject, "actor_name"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject, "target_name"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject, "note"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject, "created_at")));
                                }
                            }
                        }
                        callbackDispatcher7.invoke(arrayList, null);
                        return voidValue;
                    }
                }
                groupResponseParser2.getClass();
                callbackDispatcher7.invoke(null, AdminClient.parseMessage(jSONObject2));
                return voidValue;
            // Reports. A successful response produces two lists: plain reports from "reports" and
            // grouped team reports from "team_reports". Either array may be absent, and its list
            // then stays empty.
            case 2:
                AdminClient groupResponseParser3 = (AdminClient) obj3;
                UiActionHandler reportsCallback = (UiActionHandler) obj2;
                JSONObject jSONObject3 = (JSONObject) obj;
                if (jSONObject3 != null) {
                    groupResponseParser3.getClass();
                    if (jSONObject3.optBoolean("success", false)) {
                        ArrayList arrayList2 = new ArrayList();
                        JSONArray jSONArrayOptJSONArray2 = jSONObject3.optJSONArray("reports");
                        if (jSONArrayOptJSONArray2 != null) {
                            int length2 = jSONArrayOptJSONArray2.length();
                            for (int i3 = 0; i3 < length2; i3++) {
                                JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray2.optJSONObject(i3);
                                if (jSONObjectOptJSONObject2 != null) {
                                    // optInt without a fallback turns a missing report_id or
                                    // post_id into 0, and has_media defaults to false.
                                    arrayList2.add(new ReportInfo(jSONObjectOptJSONObject2.optInt("report_id"), jSONObjectOptJSONObject2.optInt("post_id"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject2, "reason"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject2, "created_at"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject2, "excerpt"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject2, "author_name"), jSONObjectOptJSONObject2.optBoolean("has_media", false)));
                                }
                            }
                        }
                        ArrayList arrayList3 = new ArrayList();
                        JSONArray jSONArrayOptJSONArray3 = jSONObject3.optJSONArray("team_reports");
                        if (jSONArrayOptJSONArray3 != null) {
                            int length3 = jSONArrayOptJSONArray3.length();
                            for (int i4 = 0; i4 < length3; i4++) {
                                JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray3.optJSONObject(i4);
                                if (jSONObjectOptJSONObject3 != null) {
                                    ArrayList arrayList4 = new ArrayList();
                                    JSONArray jSONArrayOptJSONArray4 = jSONObjectOptJSONObject3.optJSONArray("reasons");
                                    if (jSONArrayOptJSONArray4 != null) {
                                        int length4 = jSONArrayOptJSONArray4.length();
                                        for (int i5 = 0; i5 < length4; i5++) {
                                            // Drops reasons that StringUtils.isBlank accepts or
                                            // that equal the text "null". For example, ["spam",
                                            // "null"] keeps only "spam", so a team report may end
                                            // up with an empty reason list.
                                            String strOptString = jSONArrayOptJSONArray4.optString(i5);
                                            if (StringUtils.isBlank(strOptString) || strOptString.equals("null")) {
                                                strOptString = null;
                                            }
                                            if (strOptString != null) {
                                                arrayList4.add(strOptString);
                                            }
                                        }
                                    }
                                    // A team report with no "count" gets 0, and a missing post_id
                                    // also falls back to 0.
                                    arrayList3.add(new TeamReportItem(jSONObjectOptJSONObject3.optInt("post_id"), jSONObjectOptJSONObject3.optInt("count", 0), arrayList4, AdminClient.getStringOrEmpty(jSONObjectOptJSONObject3, "excerpt"), jSONObjectOptJSONObject3.optBoolean("has_media", false), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject3, "author_name"), AdminClient.getStringOrEmpty(jSONObjectOptJSONObject3, "last_at")));
                                }
                            }
                        }
                        // Both lists go out together in one call with a null error, even when both
                        // are empty.
                        reportsCallback.invoke(new GroupReportsResult(arrayList2, arrayList3), null);
                        return voidValue;
                    }
                }
                groupResponseParser3.getClass();
                reportsCallback.invoke(null, AdminClient.parseMessage(jSONObject3));
                return voidValue;
            // Same shape as kind 0, except that a successful response also passes its parsed
            // message next to the links.
            case 3:
                AdminClient groupResponseParser4 = (AdminClient) obj3;
                ActivityAction6 inviteLinksCallback2 = (ActivityAction6) obj2;
                JSONObject jSONObject4 = (JSONObject) obj;
                if (jSONObject4 != null) {
                    groupResponseParser4.getClass();
                    if (jSONObject4.optBoolean("success", false)) {
                        inviteLinksCallback2.invoke(AdminClient.parseLinks(jSONObject4), AdminClient.parseMessage(jSONObject4));
                        return voidValue;
                    }
                }
                groupResponseParser4.getClass();
                inviteLinksCallback2.invoke(null, AdminClient.parseMessage(jSONObject4));
                return voidValue;
            // Plain success flag. The callback is invoked once, with false when the response is
            // null or lacks success true, and with the parsed message in every case.
            case 4:
                UiActionHandler reportsCallback2 = (UiActionHandler) obj2;
                AdminClient groupResponseParser5 = (AdminClient) obj3;
                JSONObject jSONObject5 = (JSONObject) obj;
                boolean success;
                if (jSONObject5 != null) {
                    groupResponseParser5.getClass();
                    success = jSONObject5.optBoolean("success", false);
                } else {
                    success = false;
                }
                groupResponseParser5.getClass();
                reportsCallback2.invoke(Boolean.valueOf(success), AdminClient.parseMessage(jSONObject5));
                return voidValue;
            // Chat creation. The result list and the string target go to a TaskRunnable13 of kind
            // 21, run via runOnUiThread, so the UI work happens on the main thread whatever thread
            // called invoke.
            case 5:
                Activity activity = (GroupChatCreateActivity) obj3;
                String str = (String) obj2;
                List list = (List) obj;
                int i6 = GroupChatCreateActivity.REQUEST_CODE;
                activity.runOnUiThread(new TaskRunnable13(activity, list, str, 21));
                return voidValue;
            // Member list for chat settings. It takes the same hop to the UI thread, this time
            // with the ChatGroupDetail target and task kind 23.
            case 6:
                Activity activity2 = (GroupChatSettingsActivity) obj3;
                ChatGroupDetail membersCallback = (ChatGroupDetail) obj2;
                List list2 = (List) obj;
                activity2.runOnUiThread(new TaskRunnable13(activity2, list2, membersCallback, 23));
                return voidValue;
            // Comment result for the comments sheet. It is posted to the sheet's mainHandler as a
            // TaskRunnable13 of kind 26, together with the Comment held as target.
            case 7:
                GroupCommentsSheet commentViewHolder = (GroupCommentsSheet) obj3;
                commentViewHolder.mainHandler.post(new TaskRunnable13(commentViewHolder, (CommentResult) obj, (Comment) obj2, 26));
                return voidValue;
            // Category picked. A null category passes 0 to setPendingRequest and shows the
            // brand_category string on the button. Otherwise the category's own id and name are
            // used: a category with id 5 named Sports passes 5 and shows Sports.
            case 8:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) obj3;
                TextView textView = (MaterialButton) obj2;
                GroupCategory categoryItem2 = (GroupCategory) obj;
                groupCreateActivity.setPendingRequest(categoryItem2 != null ? categoryItem2.id : 0);
                String label;
                if (categoryItem2 != null) {
                    label = categoryItem2.name;
                } else {
                    label = groupCreateActivity.getString(R.string.brand_category);
                }
                textView.setText(label);
                return voidValue;
            // Detail menu list. It is posted to the activity's mainHandler as a UiActionTask of
            // kind 0, with the MenuAnchor target.
            case 9:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) obj3;
                MenuAnchor menuAnchor = (MenuAnchor) obj2;
                List list3 = (List) obj;
                groupDetailActivity.mainHandler.post(new UiActionTask(groupDetailActivity, list3, menuAnchor, 0));
                return voidValue;
            // Dialog submit result. true dismisses the dialog and ignores any Throwable the
            // dismiss raises; false leaves the dialog open and re-enables the view passed as
            // target.
            case 10:
                Dialog dialog = (AlertDialog) obj3;
                View view = (View) obj2;
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                if (zBooleanValue) {
                    try {
                        dialog.dismiss();
                    } catch (Throwable unused) {
                    }
                } else {
                    view.setEnabled(true);
                }
                return voidValue;
            // Expense data. The Admin result and the string target are posted to the activity's
            // handler as a UiActionTask of kind 2.
            case 11:
                GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) obj3;
                String str2 = (String) obj2;
                Admin admin = (Admin) obj;
                int i10 = GroupExpensesActivity.REQUEST_CODE;
                groupExpensesActivity.handler.post(new UiActionTask(groupExpensesActivity, admin, str2, 2));
                return voidValue;
            // Wiki save result. It is handed to the activity's runOnMain as a ListUpdate of kind
            // 15, together with the save button.
            case 12:
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) obj3;
                MaterialButton materialButton = (MaterialButton) obj2;
                GxWikiSaveResult saveResult = (GxWikiSaveResult) obj;
                int i11 = GroupExtrasActivity.REQUEST_CODE;
                groupExtrasActivity.runOnMain(new ft.ListUpdate(groupExtrasActivity, materialButton, saveResult, 15));
                return voidValue;
            // Post edit. Success needs a non-null response with success true; it yields the
            // returned content, with changed defaulting to true and pending to false. Failure
            // yields an empty content string with both flags false, and the parsed error is passed
            // in both cases.
            case 13:
                PostEditCallback postEditCallback = (PostEditCallback) obj3;
                PageResponseParser pageResponseParser = (PageResponseParser) obj2;
                JSONObject jSONObject6 = (JSONObject) obj;
                if (jSONObject6 != null && jSONObject6.optBoolean("success")) {
                    pageResponseParser.getClass();
                    postEditCallback.invoke(new PostEditResult(true, GroupExtrasApi.optString(jSONObject6, "content"), jSONObject6.optBoolean("changed", true), jSONObject6.optBoolean("pending", false), GroupExtrasApi.parseError(jSONObject6)));
                } else {
                    pageResponseParser.getClass();
                    postEditCallback.invoke(new PostEditResult(false, "", false, false, GroupExtrasApi.parseError(jSONObject6)));
                }
                return voidValue;
            // Reactions for one item. Failure gives null with the parsed error; success gives the
            // output of PollClient.parseReactions and a null error.
            case 14:
                app.core.ReactionsCallback valueCallback = (app.core.ReactionsCallback) obj3;
                PageResponseParser pageResponseParser2 = (PageResponseParser) obj2;
                JSONObject jSONObject7 = (JSONObject) obj;
                if (jSONObject7 == null || !jSONObject7.optBoolean("success")) {
                    pageResponseParser2.getClass();
                    valueCallback.invoke(null, GroupExtrasApi.parseError(jSONObject7));
                } else {
                    pageResponseParser2.getClass();
                    valueCallback.invoke(app.core.PollClient.parseReactions(jSONObject7), null);
                }
                return voidValue;
            // Wiki page list. Every object in "pages" becomes a GxWikiItem whose version defaults
            // to 1. The second callback value is the can_edit permission, forced to false on
            // failure.
            case 15:
                GroupExtrasCallback listCallback = (GroupExtrasCallback) obj3;
                PageResponseParser pageResponseParser3 = (PageResponseParser) obj2;
                JSONObject jSONObject8 = (JSONObject) obj;
                if (jSONObject8 == null || !jSONObject8.optBoolean("success")) {
                    pageResponseParser3.getClass();
                    listCallback.invoke(null, Boolean.FALSE, GroupExtrasApi.parseError(jSONObject8));
                } else {
                    ArrayList arrayList5 = new ArrayList();
                    JSONArray jSONArrayOptJSONArray5 = jSONObject8.optJSONArray("pages");
                    if (jSONArrayOptJSONArray5 != null) {
                        int length5 = jSONArrayOptJSONArray5.length();
                        for (int i12 = 0; i12 < length5; i12++) {
                            JSONObject jSONObjectOptJSONObject4 = jSONArrayOptJSONArray5.optJSONObject(i12);
                            if (jSONObjectOptJSONObject4 != null) {
                                int pageId = jSONObjectOptJSONObject4.optInt("id");
                                pageResponseParser3.getClass();
                                arrayList5.add(new app.core.GxWikiItem(pageId, jSONObjectOptJSONObject4.optInt("version", 1), GroupExtrasApi.optString(jSONObjectOptJSONObject4, "title"), GroupExtrasApi.optString(jSONObjectOptJSONObject4, "updated_at")));
                            }
                        }
                    }
                    listCallback.invoke(arrayList5, Boolean.valueOf(jSONObject8.optBoolean("can_edit", false)), null);
                }
                return voidValue;
            // Polls list. It follows the wiki list pattern, with PollClient.parsePoll for each
            // element and can_create as the permission flag.
            case 16:
                GroupExtrasCallback listCallback2 = (GroupExtrasCallback) obj3;
                PageResponseParser pageResponseParser4 = (PageResponseParser) obj2;
                JSONObject jSONObject9 = (JSONObject) obj;
                if (jSONObject9 == null || !jSONObject9.optBoolean("success")) {
                    pageResponseParser4.getClass();
                    listCallback2.invoke(null, Boolean.FALSE, GroupExtrasApi.parseError(jSONObject9));
                } else {
                    ArrayList arrayList6 = new ArrayList();
                    JSONArray jSONArrayOptJSONArray6 = jSONObject9.optJSONArray("polls");
                    if (jSONArrayOptJSONArray6 != null) {
                        int length6 = jSONArrayOptJSONArray6.length();
                        for (int i13 = 0; i13 < length6; i13++) {
                            JSONObject jSONObjectOptJSONObject5 = jSONArrayOptJSONArray6.optJSONObject(i13);
                            if (jSONObjectOptJSONObject5 != null) {
                                pageResponseParser4.getClass();
                                arrayList6.add(app.core.PollClient.parsePoll(jSONObjectOptJSONObject5));
                            }
                        }
                    }
                    listCallback2.invoke(arrayList6, Boolean.valueOf(jSONObject9.optBoolean("can_create", false)), null);
                }
                return voidValue;
            // Files list. Each element goes through PollClient.parseAttachment, and can_upload is
            // the permission flag.
            case 17:
                GroupExtrasCallback listCallback3 = (GroupExtrasCallback) obj3;
                PageResponseParser pageResponseParser5 = (PageResponseParser) obj2;
                JSONObject jSONObject10 = (JSONObject) obj;
                if (jSONObject10 == null || !jSONObject10.optBoolean("success")) {
                    pageResponseParser5.getClass();
                    listCallback3.invoke(null, Boolean.FALSE, GroupExtrasApi.parseError(jSONObject10));
                } else {
                    ArrayList arrayList7 = new ArrayList();
                    JSONArray jSONArrayOptJSONArray7 = jSONObject10.optJSONArray("files");
                    if (jSONArrayOptJSONArray7 != null) {
                        int length7 = jSONArrayOptJSONArray7.length();
                        for (int i14 = 0; i14 < length7; i14++) {
                            JSONObject jSONObjectOptJSONObject6 = jSONArrayOptJSONArray7.optJSONObject(i14);
                            if (jSONObjectOptJSONObject6 != null) {
                                pageResponseParser5.getClass();
                                arrayList7.add(app.core.PollClient.parseAttachment(jSONObjectOptJSONObject6));
                            }
                        }
                    }
                    listCallback3.invoke(arrayList7, Boolean.valueOf(jSONObject10.optBoolean("can_upload", false)), null);
                }
                return voidValue;
            // Single wiki page. Besides success true, the response must contain a "page" object;
            // otherwise the callback gets null, false and the parsed error.
            case 18:
                app.core.PageDetailCallback2 pageCallback = (app.core.PageDetailCallback2) obj3;
                PageResponseParser pageResponseParser6 = (PageResponseParser) obj2;
                JSONObject jSONObject11 = (JSONObject) obj;
                JSONObject jSONObjectOptJSONObject7 = jSONObject11 != null ? jSONObject11.optJSONObject("page") : null;
                if (jSONObject11 == null || !jSONObject11.optBoolean("success") || jSONObjectOptJSONObject7 == null) {
                    pageResponseParser6.getClass();
                    pageCallback.invoke(null, Boolean.FALSE, GroupExtrasApi.parseError(jSONObject11));
                } else {
                    pageResponseParser6.getClass();
                    // Numeric page fields fall back to 0, except version, which falls back to 1.
                    // The can_edit flag is read from the top-level response, not from the page
                    // object.
                    pageCallback.invoke(new WikiPage(jSONObjectOptJSONObject7.optInt("id"), jSONObjectOptJSONObject7.optInt("group_id"), jSONObjectOptJSONObject7.optInt("version", 1), GroupExtrasApi.optString(jSONObjectOptJSONObject7, "title"), GroupExtrasApi.optString(jSONObjectOptJSONObject7, "content"), GroupExtrasApi.optString(jSONObjectOptJSONObject7, "author_name"), GroupExtrasApi.optString(jSONObjectOptJSONObject7, "last_editor_name"), GroupExtrasApi.optString(jSONObjectOptJSONObject7, "created_at"), GroupExtrasApi.optString(jSONObjectOptJSONObject7, "updated_at")), Boolean.valueOf(jSONObject11.optBoolean("can_edit", false)), null);
                }
                return voidValue;
            // Reactions keyed by item. This branch also requires "available" to be true. Unlike
            // kind 14, failure passes null and false with no error text.
            case 19:
                app.core.ReactionsCallback valueCallback2 = (app.core.ReactionsCallback) obj3;
                PageResponseParser pageResponseParser7 = (PageResponseParser) obj2;
                JSONObject jSONObject12 = (JSONObject) obj;
                if (jSONObject12 == null || !jSONObject12.optBoolean("success") || !jSONObject12.optBoolean("available", false)) {
                    valueCallback2.invoke(null, Boolean.FALSE);
                } else {
                    HashMap hashMap = new HashMap();
                    JSONObject jSONObjectOptJSONObject8 = jSONObject12.optJSONObject("reactions");
                    if (jSONObjectOptJSONObject8 != null) {
                        Iterator<String> itKeys = jSONObjectOptJSONObject8.keys();
                        while (itKeys.hasNext()) {
                            String next = itKeys.next();
                            // Only keys that StringsKt.toIntOrNull turns into a base-10 integer are kept; for
                            // example "7" maps to 7, and keys yielding null are skipped. The value
                            // may be null when a key does not map to an object.
                            Integer intOrNull = StringsKt.toIntOrNull(next, 10);
                            if (intOrNull != null) {
                                JSONObject reactionObject = jSONObjectOptJSONObject8.optJSONObject(next);
                                pageResponseParser7.getClass();
                                hashMap.put(intOrNull, app.core.PollClient.parseReactions(reactionObject));
                            }
                        }
                    }
                    // The map holds one entry per integer key. The second value says whether
                    // reacting is allowed and defaults to false.
                    valueCallback2.invoke(hashMap, Boolean.valueOf(jSONObject12.optBoolean("can_react", false)));
                }
                return voidValue;
            // Wiki save outcome, forwarded to another GroupApiCallback held as context. The
            // arguments are error, page id, version, success and conflict. A null response gives
            // null, 0, 0, false, false; a failed save keeps the reported version (default 0) and
            // the conflict flag; a success uses page_id (default 0), version (default 1), true and
            // false.
            case 20:
                GroupApiCallback groupApiCallback = (GroupApiCallback) obj3;
                PageResponseParser pageResponseParser8 = (PageResponseParser) obj2;
                JSONObject jSONObject13 = (JSONObject) obj;
                if (jSONObject13 == null) {
                    groupApiCallback.invoke(new app.core.GxWikiSaveResult(null, 0, 0, false, false));
                } else if (!jSONObject13.optBoolean("success")) {
                    int i15 = jSONObject13.optInt("version", 0);
                    pageResponseParser8.getClass();
                    groupApiCallback.invoke(new app.core.GxWikiSaveResult(GroupExtrasApi.parseError(jSONObject13), 0, i15, false, jSONObject13.optBoolean("conflict", false)));
                } else {
                    int i16 = jSONObject13.optInt("page_id", 0);
                    int i17 = jSONObject13.optInt("version", 1);
                    pageResponseParser8.getClass();
                    groupApiCallback.invoke(new app.core.GxWikiSaveResult(GroupExtrasApi.parseError(jSONObject13), i16, i17, true, false));
                }
                return voidValue;
            // Poll creation. On success, a poll_id above 0 is passed as an Integer, while 0, a
            // missing id or a negative id become null: poll_id 12 gives 12 and poll_id 0 gives
            // null. The parsed error goes along with both outcomes.
            case 21:
                DispatchCallback dispatchCallback = (DispatchCallback) obj3;
                PageResponseParser pageResponseParser9 = (PageResponseParser) obj2;
                JSONObject jSONObject14 = (JSONObject) obj;
                if (jSONObject14 == null || !jSONObject14.optBoolean("success")) {
                    pageResponseParser9.getClass();
                    dispatchCallback.invoke(null, GroupExtrasApi.parseError(jSONObject14));
                } else {
                    int iOptInt = jSONObject14.optInt("poll_id", 0);
                    Integer numValueOf = iOptInt > 0 ? Integer.valueOf(iOptInt) : null;
                    pageResponseParser9.getClass();
                    dispatchCallback.invoke(numValueOf, GroupExtrasApi.parseError(jSONObject14));
                }
                return voidValue;
            // Single poll. Only when success is true and a "poll" object exists is the poll parsed
            // and the error set to null.
            case 22:
                DispatchCallback dispatchCallback2 = (DispatchCallback) obj3;
                PageResponseParser pageResponseParser10 = (PageResponseParser) obj2;
                JSONObject jSONObject15 = (JSONObject) obj;
                JSONObject jSONObjectOptJSONObject9 = jSONObject15 != null ? jSONObject15.optJSONObject("poll") : null;
                if (jSONObject15 == null || !jSONObject15.optBoolean("success") || jSONObjectOptJSONObject9 == null) {
                    pageResponseParser10.getClass();
                    dispatchCallback2.invoke(null, GroupExtrasApi.parseError(jSONObject15));
                } else {
                    pageResponseParser10.getClass();
                    dispatchCallback2.invoke(app.core.PollClient.parsePoll(jSONObjectOptJSONObject9), null);
                }
                return voidValue;
            // Post composer. The create result and the ArrayList target are posted to the
            // activity's mainHandler as a UiTaskRunnable of kind 4.
            case 23:
                GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) obj3;
                ArrayList arrayList11 = (ArrayList) obj2;
                app.core.CreateResult composerState = (app.core.CreateResult) obj;
                groupPostComposerActivity.mainHandler.post(new app.core.UiTaskRunnable(groupPostComposerActivity, composerState, arrayList11, 4));
                return voidValue;
            // Comments list. Failure calls back with null, so null marks a failed request and an
            // empty list marks a successful response with no comments. Each comment object is
            // parsed using the context taken from the ContextNamePair target.
            case 24:
                app.core.ClickDispatcher3 commentsCallback = (app.core.ClickDispatcher3) obj3;
                app.core.ContextNamePair commentSource = (app.core.ContextNamePair) obj2;
                JSONObject jSONObject16 = (JSONObject) obj;
                if (jSONObject16 == null || !jSONObject16.optBoolean("success")) {
                    commentsCallback.invoke(null);
                } else {
                    JSONArray jSONArrayOptJSONArray8 = jSONObject16.optJSONArray("comments");
                    ArrayList arrayList8 = new ArrayList();
                    if (jSONArrayOptJSONArray8 != null) {
                        int length8 = jSONArrayOptJSONArray8.length();
                        for (int i19 = 0; i19 < length8; i19++) {
                            JSONObject jSONObjectOptJSONObject10 = jSONArrayOptJSONArray8.optJSONObject(i19);
                            if (jSONObjectOptJSONObject10 != null) {
                                arrayList8.add(ConfirmDialog.parseComment(4, commentSource.context, jSONObjectOptJSONObject10));
                            }
                        }
                    }
                    commentsCallback.invoke(arrayList8);
                }
                return voidValue;
            case 25:
                // The previous text sits in the final context field and is never replaced here, so
                // every call is compared with the same starting value, not with the last reported
                // text.
                String previousText = (String) obj3;
                app.core.GroupDetailCallback stringCallback = (app.core.GroupDetailCallback) obj2;
                String newText = (String) obj;
                // Only report text that differs from the previous value
                if (!Intrinsics.areEqual(previousText, newText)) {
                    stringCallback.invoke(newText);
                }
                return voidValue;
            // Reading-list action result. It goes through runOnUi as an ActionTask3 of kind 16,
            // which also receives the dialog and the activity.
            case 26:
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) obj3;
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) obj2;
                app.core.GrlResult actionResult2 = (app.core.GrlResult) obj;
                groupReadingActivity.runOnUi(new ActionTask3(actionResult2, alertDialog, groupReadingActivity, 16));
                return voidValue;
            // Reveal request. It reads the activity's client, builds one comment_id parameter from
            // the comment's id, and posts a "reveal" action whose reply goes to a new kind 28
            // callback. For example, comment id 42 sends comment_id with the value "42".
            case 27:
                GroupReadingActivity groupReadingActivity2 = (GroupReadingActivity) obj3;
                app.core.GrlComment revealTarget = (app.core.GrlComment) obj2;
                ValueTransform resultCallback2 = (ValueTransform) obj;
                GroupReadingApi apiClient4 = groupReadingActivity2.client;
                // client must be set before this runs. Otherwise Kotlin's Intrinsics throws an
                // UninitializedPropertyAccessException naming client, and the throw null after it
                // only ends the path for Java's flow rules.
                if (apiClient4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                app.core.Pair2[] params = new app.core.Pair2[1];
                int i22 = revealTarget.id;
                // The three-argument constructor stores resultCallback2 as context and the
                // activity as target, which matches the casts in kind 28.
                GroupApiCallback groupApiCallback2 = new GroupApiCallback(resultCallback2, groupReadingActivity2, 28);
                String strValueOf = String.valueOf(i22);
                params[0] = new app.core.Pair2("comment_id", strValueOf);
                apiClient4.postAction("reveal", params, groupApiCallback2);
                return voidValue;
            case 28:
                ValueTransform revealCallback = (ValueTransform) obj3;
                GroupReadingActivity groupReadingActivity3 = (GroupReadingActivity) obj2;
                app.core.GrlResult actionResult22 = (app.core.GrlResult) obj;
                // On success the revealed text is never null (missing becomes ""), so null tells the
                // caller the reveal failed. The fallback task is queued only after the caller has
                // been told.
                if (actionResult22.ok) {
                    String str4 = actionResult22.text;
                    if (str4 == null) {
                        str4 = "";
                    }
                    revealCallback.invoke(str4);
                } else {
                    revealCallback.invoke(null);
                    groupReadingActivity3.runOnUi(new app.core.GroupReadingErrorAction(groupReadingActivity3, actionResult22));
                }
                return voidValue;
            // Default branch for any kind outside 0 to 28. It parses reading circles, each with
            // its member list, and on failure forwards only a non-blank message.
            default:
                app.core.ClickHandler circlesCallback = (app.core.ClickHandler) obj3;
                GroupReadingApi apiClient42 = (GroupReadingApi) obj2;
                JSONObject jSONObject17 = (JSONObject) obj;
                if (jSONObject17 == null || !jSONObject17.optBoolean("success")) {
                    // A null response, or an empty or whitespace-only message, becomes null, so
                    // the callback sees either real text or null.
                    String strOptString2 = jSONObject17 != null ? jSONObject17.optString("message") : null;
                    circlesCallback.invoke(null, (strOptString2 == null || StringsKt.isBlank(strOptString2)) ? null : strOptString2);
                } else {
                    JSONArray jSONArrayOptJSONArray9 = jSONObject17.optJSONArray("circles");
                    ArrayList arrayList9 = new ArrayList();
                    if (jSONArrayOptJSONArray9 != null) {
                        int length9 = jSONArrayOptJSONArray9.length();
                        for (int i24 = 0; i24 < length9; i24++) {
                            JSONObject jSONObjectOptJSONObject11 = jSONArrayOptJSONArray9.optJSONObject(i24);
                            if (jSONObjectOptJSONObject11 != null) {
                                ArrayList arrayList10 = new ArrayList();
                                JSONArray jSONArrayOptJSONArray10 = jSONObjectOptJSONObject11.optJSONArray("members");
                                if (jSONArrayOptJSONArray10 != null) {
                                    int length10 = jSONArrayOptJSONArray10.length();
                                    for (int i25 = 0; i25 < length10; i25++) {
                                        JSONObject jSONObjectOptJSONObject12 = jSONArrayOptJSONArray10.optJSONObject(i25);
                                        if (jSONObjectOptJSONObject12 != null) {
                                            // A member missing these fields gets user_id and
                                            // position 0 and is_me false, from the optInt and
                                            // optBoolean defaults. The display name comes from
                                            // optNonNullString.
                                            int userId = jSONObjectOptJSONObject12.optInt("user_id");
                                            apiClient42.getClass();
                                            arrayList10.add(new app.core.GrlMember(GroupReadingApi.optNonNullString(jSONObjectOptJSONObject12, "display_name"), userId, jSONObjectOptJSONObject12.optInt("position"), jSONObjectOptJSONObject12.optBoolean("is_me")));
                                        }
                                    }
                                }
                                int circleId = jSONObjectOptJSONObject11.optInt("id");
                                apiClient42.getClass();
                                // total defaults to 1, while the other numbers, such as id,
                                // my_position and comment_count, default to 0.
                                arrayList9.add(new app.core.CircleSummary(circleId, GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "title"), GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "author"), GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "kind"), GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "unit"), jSONObjectOptJSONObject11.optInt("total", 1), GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "note"), GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "status"), GroupReadingApi.optNonNullString(jSONObjectOptJSONObject11, "creator_name"), jSONObjectOptJSONObject11.optInt("my_position"), arrayList10, jSONObjectOptJSONObject11.optInt("comment_count"), jSONObjectOptJSONObject11.optBoolean("can_manage")));
                            }
                        }
                    }
                    // The circles are wrapped in a GrlList with the can_create flag, and the error
                    // is null.
                    circlesCallback.invoke(new app.core.GrlList(arrayList9, jSONObject17.optBoolean("can_create")), null);
                }
                return voidValue;
        }
    }

    /**
     * General constructor. The first argument is stored as context and the second as target, the
     * reverse of the kind 4 constructor's parameter order; swapping them makes the casts in invoke
     * fail.
     */
    public GroupApiCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.context = obj;
        this.target = obj2;
    }
}
