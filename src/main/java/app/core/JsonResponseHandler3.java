/*
 * Turns one callback value into a UI update or a parsed result, choosing among 30 branches by
 * kind: 28 of them (1 to 9, 17 to 26 and 28) take a JSONObject response and branches 10 to 16 and
 * 27 take an already parsed value. The JSON branches mostly test a success or ok flag, build typed
 * objects from the arrays or objects in it, and pass either those objects or a null result with a
 * message to the callback held in target or payload. Branches 10 to 16 and 27 hand the value to an
 * activity, sheet or handler so the work runs on the main thread. Branch 24 forwards its result to
 * another JsonResponseHandler3, so handlers can be chained. Every branch returns
 * UnitValue.INSTANCE unless a cast, null check or call throws.
 */
package app.core;


import app.ui.FormatUtils;
import app.ui.FtUtils;
import app.ui.GroupLinkJoinResult;
import app.ui.PostEditResult;
import android.content.Context;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.ftui.FtuiStateHost;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

// Shared callback for many call sites; kind selects the branch, target and payload are its captured values.
public final class JsonResponseHandler3 implements ValueTransform {
    /**
     * Selects the branch in invoke; values from 0 to 28 each have their own case, and any other
     * value falls to the default string-comparison branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so the kind and the objects passed to the
     * constructor must match, or invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Second captured object, also cast per branch; branch 28 casts it to ContextNamePair, but
     * only when there is a comment to parse.
     */
    public final Object payload;

    /**
     * Takes target and payload before kind, unlike the order the fields are declared in.
     */
    public JsonResponseHandler3(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p) {
        // Each case reads target, payload and p with its own casts, and does not fall through into
        // the next case.
        switch (kind) {
            case 0: {
                UserRulesFragment fragment = (UserRulesFragment) target;
                GifPickerSheet sheet = (GifPickerSheet) payload;
                String tag = (String) p;
                List list = GifPickerSheet.SUGGESTED_TAGS;
                // getClass() here throws NullPointerException on a null tag before any other work
                // is done.
                tag.getClass();
                // Any failure while dismissing the fragment is swallowed, so the sheet still goes
                // on to the reload below.
                try {
                    fragment.dismissAllowingStateLoss();
                } catch (Throwable unused) {
                }
                Context context = sheet.getContext();
                // If the sheet has no context, the fragment is still dismissed but no loading
                // state is shown and no request is sent.
                if (context != null) {
                    // Increments requestId and keeps the new value in i, which is captured with
                    // the tag in the CallbackTask that later handles the response.
                    int i = sheet.requestId + 1;
                    sheet.requestId = i;
                    FtuiStateHost stateHost = sheet.getState();
                    // An unset state host throws through Intrinsics before loading is shown or a
                    // request is sent.
                    if (stateHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("state");
                        throw null;
                    }
                    FtuiStateHost.showLoading$default(stateHost, 0, 2);
                    RegexPattern regexPattern = UgifHelper.ugifPattern;
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();
                    // Sends a GET request through UgifHelper.enqueueAuthorized using the
                    // application context, not the sheet's own context; the response reaches a
                    // JsonResponseCallback6 of kind 9 that wraps the CallbackTask.
                    UgifHelper.enqueueAuthorized(applicationContext, new Request.Builder().url("https://social-app.example/ajax/api_gif_user.php?action=mine").get(), new JsonResponseCallback6(9, new CallbackTask(sheet, i, tag, 15)));
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                GratitudeUiUpdater ui = (GratitudeUiUpdater) target;
                ApiClient5 apiClient5 = (ApiClient5) payload;
                JSONObject p2 = (JSONObject) p;
                // A null response and a response whose ok flag is false are handled the same way:
                // the updater receives null instead of a list.
                if (p2 == null || !p2.optBoolean("ok")) {
                    ui.invoke((Object) null);
                    return UnitValue.INSTANCE;
                }
                JSONArray jSONArray2 = p2.optJSONArray("entries");
                // A successful response with no entries array gives an empty list, not null, so
                // callers can tell "nothing there" from failure.
                if (jSONArray2 == null) {
                    jSONArray2 = new JSONArray();
                }
                ArrayList arrayList = new ArrayList(jSONArray2.length());
                int length = jSONArray2.length();
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array; for example, entries [{…}, 5, {…}] gives two parsed entries.
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jSONArray2.optJSONObject(i);
                    if (optJSONObject != null) {
                        apiClient5.getClass();
                        arrayList.add(ApiClient5.parseEntry(optJSONObject));
                    }
                }
                ui.invoke(arrayList);
                return UnitValue.INSTANCE;
            }
            case 2: {
                GratitudeUiUpdater ui2 = (GratitudeUiUpdater) target;
                ApiClient5 apiClient52 = (ApiClient5) payload;
                JSONObject p3 = (JSONObject) p;
                // Same ok check as the list branch; this branch reads a single entry instead of an
                // array.
                if (p3 == null || !p3.optBoolean("ok")) {
                    ui2.invoke((Object) null);
                    return UnitValue.INSTANCE;
                }
                JSONObject optJSONObject2 = p3.optJSONObject("entry");
                GratitudeEntry entry;
                // A successful response without an entry object also gives null, so the updater
                // cannot tell that case from a failure.
                if (optJSONObject2 != null) {
                    apiClient52.getClass();
                    entry = ApiClient5.parseEntry(optJSONObject2);
                } else {
                    entry = null;
                }
                ui2.invoke(entry);
                return UnitValue.INSTANCE;
            }
            case 3: {
                AdminClient groupApi3 = (AdminClient) target;
                ShowResultCallback callback = (ShowResultCallback) payload;
                JSONObject json = (JSONObject) p;
                // Unlike the branches above, the success flag here is "success" with a default of
                // false, so a missing flag counts as failure.
                if (json != null) {
                    groupApi3.getClass();
                    if (json.optBoolean("success", false)) {
                        JSONObject linkJson = json.optJSONObject("link");
                        // The single link may be null while the link list and message are still
                        // passed, because all three are read from the same response.
                        callback.invoke(linkJson != null ? AdminClient.parseLink(linkJson) : null, AdminClient.parseLinks(json), AdminClient.parseMessage(json));
                        return UnitValue.INSTANCE;
                    }
                }
                groupApi3.getClass();
                // Failure path for both a null response and success=false; parseMessage is given
                // the response as is, which may be null.
                callback.invoke(null, null, AdminClient.parseMessage(json));
                return UnitValue.INSTANCE;
            }
            case 4: {
                AdminClient groupApi32 = (AdminClient) target;
                GroupDetailDispatcher groupDetailDispatcher = (GroupDetailDispatcher) payload;
                JSONObject json2 = (JSONObject) p;
                // joined and pending both depend on success, so a failed response never reports
                // either one as true.
                boolean success = json2 != null && json2.optBoolean("success", false);
                boolean isJoined = success && json2 != null && json2.optBoolean("joined", false);
                // Pending is true if either the pending flag or the requested flag is set; for
                // example, {"success":true,"requested":true} gives success true, joined false,
                // pending true and group id 0.
                boolean isPending = success && ((json2 != null && json2.optBoolean("pending", false)) || (json2 != null && json2.optBoolean("requested", false)));
                // The group id defaults to 0, both when the key is missing and when the response
                // is null.
                int groupId = json2 != null ? json2.optInt("group_id", 0) : 0;
                groupApi32.getClass();
                groupDetailDispatcher.invoke(new GroupLinkJoinResult(groupId, AdminClient.parseMessage(json2), success, isJoined, isPending));
                return UnitValue.INSTANCE;
            }
            case 5: {
                AdminClient groupApi33 = (AdminClient) target;
                ActivityAction6 activityAction6 = (ActivityAction6) payload;
                JSONObject json3 = (JSONObject) p;
                if (json3 != null) {
                    groupApi33.getClass();
                    if (json3.optBoolean("success", false)) {
                        // On success the message slot is null; branch 8 passes a message in the
                        // same situation.
                        activityAction6.invoke(AdminClient.parseLinks(json3), null);
                        return UnitValue.INSTANCE;
                    }
                }
                groupApi33.getClass();
                activityAction6.invoke(null, AdminClient.parseMessage(json3));
                return UnitValue.INSTANCE;
            }
            case 6: {
                AdminClient groupApi34 = (AdminClient) target;
                DispatchCallback callback2 = (DispatchCallback) payload;
                JSONObject json4 = (JSONObject) p;
                if (json4 != null) {
                    groupApi34.getClass();
                    if (json4.optBoolean("success", false)) {
                        // Missing entries still gives an empty list, and non-object elements are
                        // skipped.
                        ArrayList arrayList2 = new ArrayList();
                        JSONArray jSONArray3 = json4.optJSONArray("entries");
                        if (jSONArray3 != null) {
                            int length2 = jSONArray3.length();
                            for (int i2 = 0; i2 < length2; i2++) {
                                JSONObject jSONObject = jSONArray3.optJSONObject(i2);
                                if (jSONObject != null) {
                                    // Each of the six text fields is read with getStringOrEmpty,
                                    // in the order the GroupLogEntry constructor takes them.
                                    arrayList2.add(new GroupLogEntry(AdminClient.getStringOrEmpty(jSONObject, "source"), AdminClient.getStringOrEmpty(jSONObject, "action"), AdminClient.getStringOrEmpty(jSONObject, "actor_name"), AdminClient.getStringOrEmpty(jSONObject, "target_name"), AdminClient.getStringOrEmpty(jSONObject, "note"), AdminClient.getStringOrEmpty(jSONObject, "created_at")));
                                }
                            }
                        }
                        callback2.invoke(arrayList2, null);
                        return UnitValue.INSTANCE;
                    }
                }
                groupApi34.getClass();
                callback2.invoke(null, AdminClient.parseMessage(json4));
                return UnitValue.INSTANCE;
            }
            case 7: {
                AdminClient groupApi35 = (AdminClient) target;
                UiActionHandler uiActionHandler = (UiActionHandler) payload;
                JSONObject json5 = (JSONObject) p;
                if (json5 != null) {
                    groupApi35.getClass();
                    if (json5.optBoolean("success", false)) {
                        ArrayList arrayList3 = new ArrayList();
                        JSONArray jSONArray4 = json5.optJSONArray("reports");
                        if (jSONArray4 != null) {
                            int length3 = jSONArray4.length();
                            for (int i3 = 0; i3 < length3; i3++) {
                                JSONObject jSONObject2 = jSONArray4.optJSONObject(i3);
                                if (jSONObject2 != null) {
                                    // The report id and post id come from optInt with no default
                                    // given, and has_media defaults to false.
                                    arrayList3.add(new ReportInfo(jSONObject2.optInt("report_id"), jSONObject2.optInt("post_id"), AdminClient.getStringOrEmpty(jSONObject2, "reason"), AdminClient.getStringOrEmpty(jSONObject2, "created_at"), AdminClient.getStringOrEmpty(jSONObject2, "excerpt"), AdminClient.getStringOrEmpty(jSONObject2, "author_name"), jSONObject2.optBoolean("has_media", false)));
                                }
                            }
                        }
                        ArrayList arrayList4 = new ArrayList();
                        JSONArray jSONArray5 = json5.optJSONArray("team_reports");
                        if (jSONArray5 != null) {
                            int length4 = jSONArray5.length();
                            for (int i4 = 0; i4 < length4; i4++) {
                                JSONObject jSONObject3 = jSONArray5.optJSONObject(i4);
                                if (jSONObject3 != null) {
                                    // Each team report gets its own reasons list, built fresh for
                                    // each element.
                                    ArrayList arrayList5 = new ArrayList();
                                    JSONArray jSONArray6 = jSONObject3.optJSONArray("reasons");
                                    if (jSONArray6 != null) {
                                        int length5 = jSONArray6.length();
                                        for (int i5 = 0; i5 < length5; i5++) {
                                            String optString = jSONArray6.optString(i5);
                                            optString.getClass();
                                            // JSON null elements come back from optString as the
                                            // text "null", so they are dropped together with blank
                                            // strings, leaving only real reasons.
                                            if (StringUtils.isBlank(optString) || optString.equals("null")) {
                                                optString = null;
                                            }
                                            if (optString != null) {
                                                arrayList5.add(optString);
                                            }
                                        }
                                    }
                                    // The count defaults to 0 when it is missing; for example, a
                                    // team report with reasons ["spam", "", null] ends up with
                                    // reasons ["spam"].
                                    arrayList4.add(new TeamReportItem(jSONObject3.optInt("post_id"), jSONObject3.optInt("count", 0), arrayList5, AdminClient.getStringOrEmpty(jSONObject3, "excerpt"), jSONObject3.optBoolean("has_media", false), AdminClient.getStringOrEmpty(jSONObject3, "author_name"), AdminClient.getStringOrEmpty(jSONObject3, "last_at")));
                                }
                            }
                        }
                        // Both lists go out together in one GroupReportsResult, and the error slot
                        // is null.
                        uiActionHandler.invoke(new GroupReportsResult(arrayList3, arrayList4), null);
                        return UnitValue.INSTANCE;
                    }
                }
                groupApi35.getClass();
                uiActionHandler.invoke(null, AdminClient.parseMessage(json5));
                return UnitValue.INSTANCE;
            }
            case 8: {
                AdminClient groupApi36 = (AdminClient) target;
                ActivityAction6 activityAction62 = (ActivityAction6) payload;
                JSONObject json6 = (JSONObject) p;
                if (json6 != null) {
                    groupApi36.getClass();
                    if (json6.optBoolean("success", false)) {
                        // Same shape as branch 5, except that a successful response also passes
                        // its message along with the links.
                        activityAction62.invoke(AdminClient.parseLinks(json6), AdminClient.parseMessage(json6));
                        return UnitValue.INSTANCE;
                    }
                }
                groupApi36.getClass();
                activityAction62.invoke(null, AdminClient.parseMessage(json6));
                return UnitValue.INSTANCE;
            }
            case 9: {
                UiActionHandler uiActionHandler2 = (UiActionHandler) target;
                AdminClient groupApi37 = (AdminClient) payload;
                JSONObject json7 = (JSONObject) p;
                // The result is only a flag plus a message, and both are passed on every path,
                // whether the response was null, a failure or a success.
                boolean success2 = json7 != null && json7.optBoolean("success", false);
                groupApi37.getClass();
                uiActionHandler2.invoke(Boolean.valueOf(success2), AdminClient.parseMessage(json7));
                return UnitValue.INSTANCE;
            }
            case 10: {
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) target;
                // The list is cast here but used only inside the runnable, which runs on the
                // activity's UI thread together with the String payload.
                groupChatCreateActivity.runOnUiThread(new TaskRunnable13(groupChatCreateActivity, (List) p, (String) payload, 21));
                return UnitValue.INSTANCE;
            }
            case 11: {
                GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) target;
                // Same hand-off as branch 10, but the list is paired with a ChatGroupDetail
                // payload.
                groupChatSettingsActivity.runOnUiThread(new TaskRunnable13(groupChatSettingsActivity, (List) p, (ChatGroupDetail) payload, 23));
                return UnitValue.INSTANCE;
            }
            case 12: {
                GroupCommentsSheet groupCommentsSheet = (GroupCommentsSheet) target;
                // Posts to the sheet's own main handler instead of calling runOnUiThread.
                groupCommentsSheet.mainHandler.post(new TaskRunnable13(groupCommentsSheet, (CommentResult) p, (Comment) payload, 26));
                return UnitValue.INSTANCE;
            }
            case 13: {
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) target;
                MaterialButton materialButton = (MaterialButton) payload;
                GroupCategory groupCategory = (GroupCategory) p;
                // A null category stores 0, so clearing the choice resets the pending value
                // instead of keeping the old id.
                groupCreateActivity.setPendingRequest(groupCategory != null ? groupCategory.id : 0);
                String label;
                if (groupCategory != null) {
                    label = groupCategory.name;
                } else {
                    // With no category, the button shows text read from a string resource;
                    // getClass() makes a null result throw before setText is called.
                    label = groupCreateActivity.getString(2131965627);
                    label.getClass();
                }
                materialButton.setText(label);
                return UnitValue.INSTANCE;
            }
            case 14: {
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) target;
                // Sends the list together with the StringHolder payload to the activity's main
                // handler.
                groupDetailActivity.mainHandler.post(new UiTaskRunnable(groupDetailActivity, (List) p, (StringHolder) payload, 0));
                return UnitValue.INSTANCE;
            }
            case 15: {
                GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) target;
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) p;
                String str = (String) payload;
                // The entity is null-checked on the calling thread, so a null throws here and not
                // inside the posted runnable.
                feedBaseEntity.getClass();
                groupExpensesActivity.handler.post(new UiTaskRunnable(groupExpensesActivity, feedBaseEntity, str, 2));
                return UnitValue.INSTANCE;
            }
            case 16: {
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) target;
                // The button from the payload and the save result go to the activity's runOnMain
                // wrapped in a ft.ListUpdate; branch 24 produces this same GxWikiSaveResult type.
                groupExtrasActivity.runOnMain(new ft.ListUpdate(groupExtrasActivity, (MaterialButton) payload, (GxWikiSaveResult) p, 15));
                return UnitValue.INSTANCE;
            }
            case 17: {
                PostEditCallback callback3 = (PostEditCallback) target;
                PollClient groupExtrasApi = (PollClient) payload;
                JSONObject json8 = (JSONObject) p;
                // The flag is read with optBoolean's own default of false, so a missing success
                // flag counts as failure.
                if (json8 == null || !json8.optBoolean("success")) {
                    groupExtrasApi.getClass();
                    // The failure result has empty content and false for success, changed and
                    // pending, with only the message filled in.
                    callback3.invoke(new PostEditResult(false, "", false, false, GroupExtrasApi.parseMessage(json8)));
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi.getClass();
                // changed defaults to true and pending to false when the keys are missing; content
                // defaults to an empty string.
                callback3.invoke(new PostEditResult(true, FormatUtils.optStringOrEmpty(json8, "content"), json8.optBoolean("changed", true), json8.optBoolean("pending", false), GroupExtrasApi.parseMessage(json8)));
                return UnitValue.INSTANCE;
            }
            case 18: {
                ReactionsCallback reactionsCallback = (ReactionsCallback) target;
                GroupExtrasApi groupExtrasApi2 = (GroupExtrasApi) payload;
                JSONObject json9 = (JSONObject) p;
                if (json9 == null || !json9.optBoolean("success")) {
                    groupExtrasApi2.getClass();
                    reactionsCallback.invoke(null, GroupExtrasApi.parseMessage(json9));
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi2.getClass();
                // Success passes the parsed reactions with no message; failure passes null
                // reactions with the message.
                reactionsCallback.invoke(PollClient.parseReactions(json9), null);
                return UnitValue.INSTANCE;
            }
            case 19: {
                GroupExtrasCallback groupExtrasCallback = (GroupExtrasCallback) target;
                GroupExtrasApi groupExtrasApi3 = (GroupExtrasApi) payload;
                JSONObject json10 = (JSONObject) p;
                // Success needs both a non-null response and a true success flag; anything else
                // falls through to the failure call below.
                if (json10 != null && json10.optBoolean("success")) {
                    ArrayList arrayList6 = new ArrayList();
                    JSONArray optJSONArray = json10.optJSONArray("pages");
                    if (optJSONArray != null) {
                        int length6 = optJSONArray.length();
                        for (int i6 = 0; i6 < length6; i6++) {
                            JSONObject jSONObject4 = optJSONArray.optJSONObject(i6);
                            if (jSONObject4 != null) {
                                // The page version defaults to 1 and the id to 0; the title and
                                // update time default to empty strings.
                                arrayList6.add(new GxWikiItem(jSONObject4.optInt("id"), jSONObject4.optInt("version", 1), FormatUtils.optStringOrEmpty(jSONObject4, "title"), FormatUtils.optStringOrEmpty(jSONObject4, "updated_at")));
                            }
                        }
                    }
                    // The Boolean carries can_edit, which defaults to false; on failure the same
                    // slot is always Boolean.FALSE.
                    groupExtrasCallback.invoke(arrayList6, Boolean.valueOf(json10.optBoolean("can_edit", false)), null);
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi3.getClass();
                groupExtrasCallback.invoke(null, Boolean.FALSE, GroupExtrasApi.parseMessage(json10));
                return UnitValue.INSTANCE;
            }
            case 20: {
                GroupExtrasCallback groupExtrasCallback2 = (GroupExtrasCallback) target;
                GroupExtrasApi groupExtrasApi4 = (GroupExtrasApi) payload;
                JSONObject json11 = (JSONObject) p;
                if (json11 != null && json11.optBoolean("success")) {
                    ArrayList arrayList7 = new ArrayList();
                    JSONArray optJSONArray2 = json11.optJSONArray("polls");
                    if (optJSONArray2 != null) {
                        int length7 = optJSONArray2.length();
                        for (int i7 = 0; i7 < length7; i7++) {
                            JSONObject jSONObject5 = optJSONArray2.optJSONObject(i7);
                            if (jSONObject5 != null) {
                                groupExtrasApi4.getClass();
                                arrayList7.add(PollClient.parsePoll(jSONObject5));
                            }
                        }
                    }
                    // Same pattern as the wiki list above, but over polls; the flag passed on is
                    // can_create.
                    groupExtrasCallback2.invoke(arrayList7, Boolean.valueOf(json11.optBoolean("can_create", false)), null);
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi4.getClass();
                groupExtrasCallback2.invoke(null, Boolean.FALSE, GroupExtrasApi.parseMessage(json11));
                return UnitValue.INSTANCE;
            }
            case 21: {
                GroupExtrasCallback groupExtrasCallback3 = (GroupExtrasCallback) target;
                GroupExtrasApi groupExtrasApi5 = (GroupExtrasApi) payload;
                JSONObject json12 = (JSONObject) p;
                if (json12 != null && json12.optBoolean("success")) {
                    ArrayList arrayList8 = new ArrayList();
                    JSONArray optJSONArray3 = json12.optJSONArray("files");
                    if (optJSONArray3 != null) {
                        int length8 = optJSONArray3.length();
                        for (int i8 = 0; i8 < length8; i8++) {
                            JSONObject jSONObject6 = optJSONArray3.optJSONObject(i8);
                            if (jSONObject6 != null) {
                                groupExtrasApi5.getClass();
                                arrayList8.add(PollClient.parseAttachment(jSONObject6));
                            }
                        }
                    }
                    // Same pattern again for files, with can_upload as the flag.
                    groupExtrasCallback3.invoke(arrayList8, Boolean.valueOf(json12.optBoolean("can_upload", false)), null);
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi5.getClass();
                groupExtrasCallback3.invoke(null, Boolean.FALSE, GroupExtrasApi.parseMessage(json12));
                return UnitValue.INSTANCE;
            }
            case 22: {
                PageDetailCallback2 pageDetailCallback2 = (PageDetailCallback2) target;
                GroupExtrasApi groupExtrasApi6 = (GroupExtrasApi) payload;
                JSONObject json13 = (JSONObject) p;
                // The page object is read first, so a success response without a page takes the
                // failure path below.
                JSONObject optJSONObject3 = json13 != null ? json13.optJSONObject("page") : null;
                if (json13 == null || !json13.optBoolean("success") || optJSONObject3 == null) {
                    groupExtrasApi6.getClass();
                    pageDetailCallback2.invoke(null, Boolean.FALSE, GroupExtrasApi.parseMessage(json13));
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi6.getClass();
                // The version defaults to 1, the ids to 0 and all text fields to empty strings;
                // can_edit defaults to false.
                pageDetailCallback2.invoke(new WikiPage(optJSONObject3.optInt("id"), optJSONObject3.optInt("group_id"), optJSONObject3.optInt("version", 1), FormatUtils.optStringOrEmpty(optJSONObject3, "title"), FormatUtils.optStringOrEmpty(optJSONObject3, "content"), FormatUtils.optStringOrEmpty(optJSONObject3, "author_name"), FormatUtils.optStringOrEmpty(optJSONObject3, "last_editor_name"), FormatUtils.optStringOrEmpty(optJSONObject3, "created_at"), FormatUtils.optStringOrEmpty(optJSONObject3, "updated_at")), Boolean.valueOf(json13.optBoolean("can_edit", false)), null);
                return UnitValue.INSTANCE;
            }
            case 23: {
                ReactionsCallback reactionsCallback2 = (ReactionsCallback) target;
                GroupExtrasApi groupExtrasApi7 = (GroupExtrasApi) payload;
                JSONObject json14 = (JSONObject) p;
                // Requires "available" to be true as well as success, so a successful response
                // where available is false still yields a null map and Boolean.FALSE.
                if (json14 != null && json14.optBoolean("success") && json14.optBoolean("available", false)) {
                    HashMap hashMap = new HashMap();
                    JSONObject optJSONObject4 = json14.optJSONObject("reactions");
                    if (optJSONObject4 != null) {
                        Iterator<String> keys = optJSONObject4.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            next.getClass();
                            // Keys are parsed in base 10, and keys that do not parse are skipped;
                            // for example, keys "12" and "abc" give a map with only the key 12.
                            Integer parseInt$default = NumberParser.parseIntRadix(10, next);
                            if (parseInt$default != null) {
                                // optJSONObject returns null when the value is not an object, and
                                // that null is passed to parseReactions unchanged.
                                JSONObject optJSONObject5 = optJSONObject4.optJSONObject(next);
                                groupExtrasApi7.getClass();
                                hashMap.put(parseInt$default, PollClient.parseReactions(optJSONObject5));
                            }
                        }
                    }
                    // The second argument here is can_react, not a message; this branch never
                    // passes an error text.
                    reactionsCallback2.invoke(hashMap, Boolean.valueOf(json14.optBoolean("can_react", false)));
                    return UnitValue.INSTANCE;
                }
                reactionsCallback2.invoke(null, Boolean.FALSE);
                return UnitValue.INSTANCE;
            }
            case 24: {
                JsonResponseHandler3 jsonResponseHandler3 = (JsonResponseHandler3) target;
                GroupExtrasApi groupExtrasApi8 = (GroupExtrasApi) payload;
                JSONObject json15 = (JSONObject) p;
                if (json15 == null) {
                    // A null response becomes a failed result with no message, page id 0 and
                    // version 0, so the next handler always gets a result object.
                    jsonResponseHandler3.invoke(new GxWikiSaveResult(null, 0, 0, false, false));
                    return UnitValue.INSTANCE;
                }
                if (!json15.optBoolean("success")) {
                    // On failure the version defaults to 0 and the conflict flag is passed on, so
                    // the next handler can tell a version conflict from other errors.
                    int version = json15.optInt("version", 0);
                    groupExtrasApi8.getClass();
                    jsonResponseHandler3.invoke(new GxWikiSaveResult(GroupExtrasApi.parseMessage(json15), 0, version, false, json15.optBoolean("conflict", false)));
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi8.getClass();
                // On success the page id defaults to 0 and the version to 1; the conflict flag is
                // always false.
                jsonResponseHandler3.invoke(new GxWikiSaveResult(GroupExtrasApi.parseMessage(json15), json15.optInt("page_id", 0), json15.optInt("version", 1), true, false));
                return UnitValue.INSTANCE;
            }
            case 25: {
                ActionCallback6 actionCallback6 = (ActionCallback6) target;
                GroupExtrasApi groupExtrasApi9 = (GroupExtrasApi) payload;
                JSONObject json16 = (JSONObject) p;
                if (json16 == null || !json16.optBoolean("success")) {
                    groupExtrasApi9.getClass();
                    actionCallback6.invoke(null, GroupExtrasApi.parseMessage(json16));
                    return UnitValue.INSTANCE;
                }
                int intValue = json16.optInt("poll_id", 0);
                Integer valueOf = Integer.valueOf(intValue);
                // A poll id of 0 or less becomes null; for example, {"success":true} with no
                // poll_id gives a null id along with the message.
                if (intValue <= 0) {
                    valueOf = null;
                }
                groupExtrasApi9.getClass();
                actionCallback6.invoke(valueOf, GroupExtrasApi.parseMessage(json16));
                return UnitValue.INSTANCE;
            }
            case 26: {
                ActionCallback6 actionCallback62 = (ActionCallback6) target;
                GroupExtrasApi groupExtrasApi10 = (GroupExtrasApi) payload;
                JSONObject json17 = (JSONObject) p;
                JSONObject optJSONObject6 = json17 != null ? json17.optJSONObject("poll") : null;
                // Needs both success and a poll object; if either is missing, the result is null
                // with the message.
                if (json17 == null || !json17.optBoolean("success") || optJSONObject6 == null) {
                    groupExtrasApi10.getClass();
                    actionCallback62.invoke(null, GroupExtrasApi.parseMessage(json17));
                    return UnitValue.INSTANCE;
                }
                groupExtrasApi10.getClass();
                actionCallback62.invoke(PollClient.parsePoll(optJSONObject6), null);
                return UnitValue.INSTANCE;
            }
            case 27: {
                GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) target;
                // Sends the create result and the ArrayList payload to the composer's main
                // handler.
                groupPostComposerActivity.mainHandler.post(new UiTaskRunnable(groupPostComposerActivity, (CreateResult) p, (ArrayList) payload, 4));
                return UnitValue.INSTANCE;
            }
            case 28: {
                ClickDispatcher3 clickDispatcher3 = (ClickDispatcher3) target;
                JSONObject json18 = (JSONObject) p;
                // A null response or a missing success flag gives null, while a success with no
                // comments array gives an empty list.
                if (json18 == null || !json18.optBoolean("success")) {
                    clickDispatcher3.invoke(null);
                    return UnitValue.INSTANCE;
                }
                JSONArray optJSONArray5 = json18.optJSONArray("comments");
                ArrayList arrayList9 = new ArrayList();
                if (optJSONArray5 != null) {
                    int length9 = optJSONArray5.length();
                    for (int i9 = 0; i9 < length9; i9++) {
                        JSONObject optJSONObject7 = optJSONArray5.optJSONObject(i9);
                        if (optJSONObject7 != null) {
                            // Each comment is parsed with the context from the ContextNamePair
                            // payload, which is cast again for every element.
                            arrayList9.add(FtUtils.parseCommentWithContext(4, ((ContextNamePair) payload).context, optJSONObject7));
                        }
                    }
                }
                clickDispatcher3.invoke(arrayList9);
                return UnitValue.INSTANCE;
            }
            default: {
                // Reached for any kind not listed above; target is the current string and p is the
                // new one.
                String str = (String) target;
                GroupDetailCallback groupDetailCallback = (GroupDetailCallback) payload;
                String str2 = (String) p;
                // getClass() throws on a null new value, while areEqual also accepts a null
                // target.
                str2.getClass();
                // The callback fires only when the value differs; for example, target "a" with p
                // "a" does nothing, and p "b" calls it with "b".
                if (!Intrinsics.areEqual(str, str2)) {
                    groupDetailCallback.invoke(str2);
                    return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
