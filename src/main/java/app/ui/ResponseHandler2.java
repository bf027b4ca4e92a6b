package app.ui;
import app.core.CommentApi;
import app.core.DailyCount;
import app.core.CommentsApi;
import app.core.InviteCandidates;

import app.core.ReelsFragment;

import app.core.FriendsUi;
import app.core.ExpertMyStatus;
import app.core.LabelHelpers;
import app.core.ExpertCertificate2;
import app.core.ApiClient7;
import app.core.PageInviteResult;
import app.core.PolicyStatus;
import app.core.PageTeam;
import app.core.PageStats;
import app.core.PagesClient;
import app.core.ValueTransform;
import app.core.BiCallback;



import app.core.UpdateEvent;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.RecommendationsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityCallback;
import app.core.Comment;
import app.core.CommentsSection;
import app.core.KeyValuePair;
import app.core.StringUtils;
import app.core.TextHelper;

/**
 * Each instance carries one branch, chosen by caseIndex, with the two captured values in first and
 * second. Each branch casts first, second and the argument to its own types, so a mismatch fails
 * with a ClassCastException. Any index past 28 runs the last branch. Every branch returns
 * VoidResult.INSTANCE.
 */
public final class ResponseHandler2  implements SingleArgCallback {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ResponseHandler2(Object first, Object second, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MultiCaseCallback statsCallback = (MultiCaseCallback) this.first;
                PagesClient statsClient = (PagesClient) this.second;
                JSONObject root = (JSONObject) obj;
                // The stats object is null when the root is null, when success is false or
                // missing, or when "stats" is absent. All three take the error path.
                JSONObject stats = root != null && root.optBoolean("success") ? root.optJSONObject("stats") : null;
                if (stats == null) {
                    statsCallback.invoke(null, statsClient.errorMessage(root));
                    return VoidResult.INSTANCE;
                }
                ArrayList daily = new ArrayList();
                JSONArray dailyArray = stats.optJSONArray("followers_daily");
                if (dailyArray != null) {
                    int length = dailyArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject dayItem = dailyArray.optJSONObject(i);
                        if (dayItem != null) {
                            String date = dayItem.optString("date");
                            daily.add(new DailyCount(date, dayItem.optInt("count", 0)));
                        }
                    }
                }
                ArrayList top = new ArrayList();
                JSONArray topArray = stats.optJSONArray("top_posts");
                if (topArray != null) {
                    int length2 = topArray.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        JSONObject postItem = topArray.optJSONObject(i2);
                        if (postItem != null) {
                            int postId = postItem.optInt("post_id");
                            String excerpt = postItem.optString("excerpt");
                            // optString turns a JSON null into the text "null", so that text is
                            // mapped to an empty excerpt. A real excerpt whose text is exactly
                            // "null" becomes empty too.
                            if (Checks.areEqual(excerpt, "null")) {
                                excerpt = null;
                            }
                            if (excerpt == null) {
                                excerpt = "";
                            }
                            top.add(new app.core.CategoryEntry(postId, excerpt, postItem.optInt("likes", 0), postItem.optInt("comments", 0)));
                        }
                    }
                }
                // Missing fields fall back to 30 days and zero counts. history_available defaults
                // to false.
                statsCallback.invoke(new PageStats(stats.optInt("days", 30), stats.optInt("followers_total", 0), stats.optInt("followers_new", 0), daily, stats.optBoolean("history_available", false), stats.optInt("posts_total", 0), stats.optInt("posts_new", 0), stats.optInt("likes_total", 0), stats.optInt("likes_new", 0), stats.optInt("comments_total", 0), stats.optInt("comments_new", 0), top, stats.optInt("invites_sent", 0), stats.optInt("invites_following", 0)), null);
                return VoidResult.INSTANCE;
            case 1:
                BiCallback candidatesCallback = (BiCallback) this.first;
                PagesClient statsClient2 = (PagesClient) this.second;
                JSONObject root2 = (JSONObject) obj;
                if (root2 != null && root2.optBoolean("success")) {
                    // Missing limit and left default to 50 and 0.
                    candidatesCallback.invoke(new InviteCandidates(PagesClient.parseUsers(root2.optJSONArray("candidates")), root2.optInt("limit", 50), root2.optInt("left", 0)), null);
                    return VoidResult.INSTANCE;
                }
                candidatesCallback.invoke(null, statsClient2.errorMessage(root2));
                return VoidResult.INSTANCE;
            case 2:
                BiCallback teamCallback = (BiCallback) this.first;
                PagesClient statsClient3 = (PagesClient) this.second;
                JSONObject root3 = (JSONObject) obj;
                if (root3 != null && root3.optBoolean("success")) {
                    // Missing fields default to max 20 admins and available = true.
                    teamCallback.invoke(new PageTeam(root3.optInt("admin_count", 0), root3.optInt("max_admins", 20), statsClient3.parseUsers(root3.optJSONArray("team")), root3.optBoolean("available", true)), null);
                    return VoidResult.INSTANCE;
                }
                teamCallback.invoke(null, statsClient3.errorMessage(root3));
                return VoidResult.INSTANCE;
            case 3:
                BiCallback inviteCodeCallback = (BiCallback) this.first;
                PagesClient statsClient4 = (PagesClient) this.second;
                JSONObject root4 = (JSONObject) obj;
                if (root4 != null) {
                    boolean success = root4.optBoolean("success");
                    String code = root4.optString("code");
                    if (Checks.areEqual(code, "null")) {
                        code = null;
                    }
                    // The info is built whenever a root exists, even when success is false, and
                    // the error message is passed alongside it. The caller gets counts and a code
                    // together with any error. Only a null root gives two nulls.
                    inviteCodeCallback.invoke(new PageInviteResult(root4.optInt("sent", 0), root4.optInt("left", 0), root4.optInt("limit", 50), code != null ? code : "", success), statsClient4.errorMessage(root4));
                    return VoidResult.INSTANCE;
                }
                inviteCodeCallback.invoke(null, null);
                return VoidResult.INSTANCE;
            case 4:
                ChatUpdateAction chatUpdateAction = (ChatUpdateAction) this.first;
                PagesClient statsClient5 = (PagesClient) this.second;
                JSONObject root5 = (JSONObject) obj;
                if (root5 != null && root5.optBoolean("success")) {
                    chatUpdateAction.invoke(statsClient5.parseUsers(root5.optJSONArray("candidates")), null);
                    return VoidResult.INSTANCE;
                }
                chatUpdateAction.invoke(null, statsClient5.errorMessage(root5));
                return VoidResult.INSTANCE;
            case 5:
                CodeEntryCallback codeEntryCallback = (CodeEntryCallback) this.first;
                PayoutRequestActivity payoutRequestActivity = (PayoutRequestActivity) this.second;
                String input = (String) obj;
                StringBuilder sb = new StringBuilder();
                for (int i4 = 0; i4 < input.length(); i4++) {
                    char ch = input.charAt(i4);
                    // The comparison ch < ':' stops just past '9', so only ASCII digits 0 to 9 are
                    // kept and other Unicode digits are dropped.
                    if ('0' <= ch && ch < ':') {
                        sb.append(ch);
                    }
                }
                String digits = sb.toString();
                // Accept exactly six digits, optionally separated by spaces or dashes
                if (digits.length() == 6) {
                    // Second pass over the raw input: any character other than a digit, space or
                    // dash rejects the code. For example "123-456" and "12 34 56" give "123456",
                    // but "12a3456" is rejected even though it holds six digits.
                    int i5 = 0;
                    while (true) {
                        if (i5 >= input.length()) {
                            break;
                        }
                        char ch2 = input.charAt(i5);
                        if (!('0' <= ch2 && ch2 < ':') && ch2 != ' ' && ch2 != '-') {
                            digits = null;
                            break;
                        }
                        i5++;
                    }
                } else {
                    digits = null;
                }
                if (digits != null) {
                    codeEntryCallback.invoke(digits);
                } else {
                    // An empty or rejected entry asks for the code again, reusing the same
                    // callback, so the flow continues until a valid code arrives.
                    payoutRequestActivity.promptForCode(true, codeEntryCallback);
                }
                return VoidResult.INSTANCE;
            case 6:
                ImageView imageView = (ImageView) this.first;
                Uri uri = (Uri) this.second;
                Bitmap bitmap = (Bitmap) obj;
                // The bitmap is applied only while the view's tag still equals this URI. If the
                // view was rebound to another image during the load, the late result is dropped.
                if (bitmap != null && Checks.areEqual(imageView.getTag(), uri.toString())) {
                    imageView.setImageBitmap(bitmap);
                }
                return VoidResult.INSTANCE;
            case 7:
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) this.first;
                ImageView imageView2 = (ImageView) this.second;
                Bitmap bitmap2 = (Bitmap) obj;
                // The bitmap is skipped once the activity is no longer alive.
                if (bitmap2 != null && placeMomentDetailActivity.isAlive()) {
                    imageView2.setImageBitmap(bitmap2);
                }
                return VoidResult.INSTANCE;
            case 8:
                Activity activity = (Activity) this.first;
                MomentsPayload momentsPayload = (MomentsPayload) this.second;
                MomentItem item = (MomentItem) obj;
                int id = momentsPayload.place.id;
                // The tag embeds the place id. For example, id 42 gives "[PLACE:42]".
                FriendsUi.openChat(activity, item, "[PLACE:" + id + "]");
                return VoidResult.INSTANCE;
            case 9:
                Handler handler2 = (Handler) this.first;
                Activity activity2 = (Activity) this.second;
                Admin msg = (Admin) obj;
                // The work is posted to the given handler rather than run in the calling thread.
                handler2.post(new UiCallbackRunnable(activity2, msg, 15));
                return VoidResult.INSTANCE;
            case 10:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.first;
                CommentsSection commentSection = (CommentsSection) this.second;
                CommentPage commentPage = (CommentPage) obj;
                // The update is posted through the activity's handler.
                postDetailActivity.handler.post(new DeferredTask(commentSection, postDetailActivity, commentPage, 0));
                return VoidResult.INSTANCE;
            case 11:
                PostDetailActivity postDetailActivity2 = (PostDetailActivity) this.first;
                CommentsController commentsController = (CommentsController) this.second;
                CommentPage commentPage2 = (CommentPage) obj;
                // When the page is null, null items are handed on, along with the null page.
                postDetailActivity2.handler.post(new TaskRunnable(postDetailActivity2, commentPage2 != null ? commentPage2.items : null, commentsController, commentPage2, 18));
                return VoidResult.INSTANCE;
            case 12:
                PostDetailActivity postDetailActivity3 = (PostDetailActivity) this.first;
                Comment comment = (Comment) this.second;
                int commentNumber = comment.id;
                String commentId = (String) obj;
                CommentsApi activeController = postDetailActivity3.commentsApi;
                // The live controller is used only while the activity is alive. Otherwise the send
                // falls back to commentsClient, which must already be set or this throws.
                if (activeController == null || !postDetailActivity3.isAlive()) {
                    activeController = null;
                }
                MultiCaseCallback resultCallback = new MultiCaseCallback(postDetailActivity3, comment, commentId, 27);
                if (activeController != null) {
                    CommentsService commentsService = (CommentsService) activeController.service.getValue();
                    if (commentsService != null) {
                        commentsService.send(commentId, commentNumber, resultCallback);
                    } else {
                        // With no service the callback is still answered with FALSE, so the caller
                        // always gets a result.
                        resultCallback.invoke(Boolean.FALSE, null);
                    }
                } else {
                    CommentApi commentsClient = postDetailActivity3.commentsClient;
                    if (commentsClient == null) {
                        Checks.throwUninitialized("commentsClient");
                        throw null;
                    }
                    commentsClient.editComment(commentId, commentNumber, resultCallback);
                }
                return VoidResult.INSTANCE;
            case 13:
                PrivacyConsentActivity privacyConsentActivity = (PrivacyConsentActivity) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                TextView textView = (TextView) obj;
                // The submitting flag blocks a second submit while one is in flight, and an empty
                // selection does nothing. The button is disabled before sending.
                if (!privacyConsentActivity.getAccepting() && !arrayList.isEmpty()) {
                    privacyConsentActivity.setAccepting(true);
                    textView.setEnabled(false);
                    textView.setText(privacyConsentActivity.getString(2131963135));
                    String str = privacyConsentActivity.getUserId();
                    ConsentRequest consentRequest = new ConsentRequest(str);
                    PolicyStatus policyStatus = privacyConsentActivity.consentData;
                    // With no policy status loaded, the version is sent as "".
                    PrivacyConsentActivity.submitConsents(0, textView, consentRequest, policyStatus != null ? policyStatus.getVersion() : "", arrayList, privacyConsentActivity);
                }
                return VoidResult.INSTANCE;
            case 14:
                ValueTransform privacyExtraCallback = (ValueTransform) this.first;
                Context context = (Context) this.second;
                JSONObject jSONObject = (JSONObject) obj;
                JSONObject privacyExtra = jSONObject != null ? jSONObject.optJSONObject("privacy_extra") : null;
                // A missing root or missing privacy_extra object gives a null result rather than
                // defaults.
                if (jSONObject == null || privacyExtra == null) {
                    privacyExtraCallback.invoke(null);
                    return VoidResult.INSTANCE;
                }
                // has() separates an absent key, which stays null and leaves local state alone,
                // from a present one. The optBoolean default applies only when the key exists but
                // is not a boolean.
                Boolean indexPublicPosts = privacyExtra.has("index_public_posts") ? Boolean.valueOf(privacyExtra.optBoolean("index_public_posts", false)) : null;
                if (indexPublicPosts != null) {
                    boolean indexValue = indexPublicPosts.booleanValue();
                    // Only the indexing flag is persisted locally, in the same pref key that the
                    // indexing-status branch writes.
                    context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("google_index_public_posts", indexValue).apply();
                }
                Boolean allowExternalLinks = privacyExtra.has("allow_external_links_posts") ? Boolean.valueOf(privacyExtra.optBoolean("allow_external_links_posts", true)) : null;
                Boolean receiveFromStrangers = privacyExtra.has("receive_contact_requests_from_strangers") ? Boolean.valueOf(privacyExtra.optBoolean("receive_contact_requests_from_strangers", true)) : null;
                privacyExtraCallback.invoke(new PrivacyExtra(allowExternalLinks, receiveFromStrangers, indexPublicPosts, jSONObject.optBoolean("minor_locked", false)));
                return VoidResult.INSTANCE;
            case 15:
                ValueTransform indexingCallback = (ValueTransform) this.first;
                Context context2 = (Context) this.second;
                JSONObject jSONObject2 = (JSONObject) obj;
                if (jSONObject2 == null) {
                    indexingCallback.invoke(null);
                    return VoidResult.INSTANCE;
                }
                boolean supported = jSONObject2.optBoolean("supported", true);
                boolean indexPosts = jSONObject2.optBoolean("index_public_posts", false);
                // The pref is written only when the server reports indexing as supported. A
                // missing "supported" counts as true.
                if (supported) {
                    context2.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("google_index_public_posts", indexPosts).apply();
                }
                indexingCallback.invoke(new IndexingStatus(jSONObject2.optInt("public_posts", 0), supported, indexPosts, jSONObject2.optBoolean("minor_locked", false)));
                return VoidResult.INSTANCE;
            case 16:
                ProfileActivity profileActivity = (ProfileActivity) this.first;
                // The count is applied to the label via the activity's handler.
                profileActivity.handler.post(new DeferredTask(profileActivity, (Integer) obj, (TextView) this.second, 4));
                return VoidResult.INSTANCE;
            case 17:
                ProfileActivity profileActivity2 = (ProfileActivity) this.first;
                UserSummary userSummary = (UserSummary) this.second;
                String input2 = (String) obj;
                String note = TextHelper.normalize(input2, input2);
                // Notes are capped at 1000 code points
                if (note.codePointCount(0, note.length()) > 1000) {
                    // The cut is made by code points, not chars, so a surrogate pair is never
                    // split. For example, 1001 emoji of two chars each are cut to 2000 chars,
                    // which is 1000 code points.
                    note = note.substring(0, note.offsetByCodePoints(0, 1000));
                }
                Session userSession = profileActivity2.session;
                if (userSession == null) {
                    Checks.throwUninitialized("session");
                    throw null;
                }
                String token = userSession.getToken();
                // With no token the note is only cached locally and a toast is shown. Nothing is
                // sent.
                if (token == null) {
                    NoteCache.put(profileActivity2, userSummary.id, note, userSummary.name);
                    String savedMessage = profileActivity2.getString(2131960848);
                    ToastHelper.show(profileActivity2, savedMessage);
                } else {
                    NotesClient notesClient = new NotesClient(token);
                    // A blank note clears the entry: the cache is set to "" and a "set" action
                    // with an empty note is posted. A non-blank note first fetches the existing
                    // one, and the follow-up is handled by the CaseCallback.
                    if (StringUtils.isBlank(note)) {
                        NoteCache.put(profileActivity2, userSummary.id, "", userSummary.name);
                        notesClient.post(ArrayUtils2.mapOf(new KeyValuePair("action", "set"), new KeyValuePair("target_user_id", String.valueOf(userSummary.id)), new KeyValuePair("note", "")), new ActivityCallback(profileActivity2, 8));
                    } else {
                        Session userSession2 = profileActivity2.session;
                        if (userSession2 == null) {
                            Checks.throwUninitialized("session");
                            throw null;
                        }
                        notesClient.fetch(userSummary.id, new CaseCallback(userSession2.getUserId(), 3, profileActivity2, userSummary, notesClient, note));
                    }
                }
                return VoidResult.INSTANCE;
            case 18:
                BiCallback expertProfileCallback = (BiCallback) this.first;
                ApiClient7 expertClient = (ApiClient7) this.second;
                JSONObject root6 = (JSONObject) obj;
                if (root6 == null || !root6.optBoolean("success")) {
                    expertProfileCallback.invoke(null, ApiClient7.extractErrorMessage(root6));
                    return VoidResult.INSTANCE;
                }
                JSONObject profile = root6.optJSONObject("profile");
                ArrayList certificates = new ArrayList();
                JSONArray certificateArray = root6.optJSONArray("certificates");
                if (certificateArray != null) {
                    int length3 = certificateArray.length();
                    for (int i12 = 0; i12 < length3; i12++) {
                        JSONObject certificate = certificateArray.optJSONObject(i12);
                        // Entries that are not objects are skipped, not reported.
                        if (certificate != null) {
                            certificates.add(new ExpertCertificate2(certificate.optInt("id"), ApiClient7.optStringOrEmpty(certificate, "original_name"), ApiClient7.optStringOrEmpty(certificate, "doc_type"), ApiClient7.optStringOrEmpty(certificate, "issuer"), ApiClient7.optStringOrEmpty(certificate, "status"), ApiClient7.optStringOrEmpty(certificate, "review_note"), ApiClient7.optStringOrEmpty(certificate, "uploaded_at")));
                        }
                    }
                }
                ArrayList fields = new ArrayList();
                JSONArray fieldArray = root6.optJSONArray("fields");
                if (fieldArray != null) {
                    int length4 = fieldArray.length();
                    for (int i13 = 0; i13 < length4; i13++) {
                        String field = fieldArray.optString(i13);
                        // Blank field names are dropped. If none remain, the default field list is
                        // used so the list is never empty.
                        if (field != null && (!StringUtils.isBlank(field))) {
                            fields.add(field);
                        }
                    }
                }
                if (fields.isEmpty()) {
                    fields.addAll(LabelHelpers.studyFields);
                }
                String status;
                // With no profile object the status is "none". With a profile but a blank status
                // it is "pending".
                if (profile != null) {
                    status = ApiClient7.optStringOrEmpty(profile, "status");
                    if (StringUtils.isBlank(status)) {
                        status = "pending";
                    }
                } else {
                    status = "none";
                }
                // Text fields become "" when there is no profile. verified_at stays nullable.
                expertProfileCallback.invoke(new ExpertMyStatus(status, profile != null ? ApiClient7.optStringOrEmpty(profile, "field") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "title") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "institution") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "bio") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "review_note") : "", profile != null ? ApiClient7.optNonBlankString(profile, "verified_at") : null, certificates, fields), null);
                return VoidResult.INSTANCE;
            case 19:
                app.core.ClickHandler statusCallback = (app.core.ClickHandler) this.first;
                ApiClient7 expertClient2 = (ApiClient7) this.second;
                JSONObject jsonResp = (JSONObject) obj;
                // Success is true only for a non-null root with success set. An error message is
                // produced only on failure.
                Boolean succeeded = Boolean.valueOf(jsonResp != null && jsonResp.optBoolean("success"));
                statusCallback.invoke(succeeded, (jsonResp == null || !jsonResp.optBoolean("success")) ? ApiClient7.extractErrorMessage(jsonResp) : null);
                return VoidResult.INSTANCE;
            case 20:
                MultiCaseCallback multiCaseCallback = (MultiCaseCallback) this.first;
                ApiClient7 expertClient3 = (ApiClient7) this.second;
                JSONObject jsonResp2 = (JSONObject) obj;
                // Same rule as the previous branch: the error message is present only when success
                // is not true.
                Boolean succeeded2 = Boolean.valueOf(jsonResp2 != null && jsonResp2.optBoolean("success"));
                multiCaseCallback.invoke(succeeded2, (jsonResp2 == null || !jsonResp2.optBoolean("success")) ? ApiClient7.extractErrorMessage(jsonResp2) : null);
                return VoidResult.INSTANCE;
            case 21:
                ProfileGalleryViewerActivity profileGalleryViewerActivity = (ProfileGalleryViewerActivity) this.first;
                GalleryCallback galleryCallback = (GalleryCallback) this.second;
                boolean z2 = ((Boolean) obj).booleanValue();
                // The flag is handed to the UI thread together with the gallery callback.
                profileGalleryViewerActivity.runOnUiThread(new FlagRunnable(profileGalleryViewerActivity, z2, galleryCallback, 20));
                return VoidResult.INSTANCE;
            case 22:
                LinearLayout linearLayout = (LinearLayout) this.first;
                ProfileActivity profileActivity3 = (ProfileActivity) this.second;
                boolean z3 = ((Boolean) obj).booleanValue();
                // Only a true result triggers the UI task. A false result is ignored.
                if (z3) {
                    new Handler(Looper.getMainLooper()).post(new UiTask(linearLayout, profileActivity3));
                }
                return VoidResult.INSTANCE;
            case 23:
                ProfileMentionsActivity profileMentionsActivity = (ProfileMentionsActivity) this.first;
                SingleArgCallback singleArgCallback = (SingleArgCallback) this.second;
                Admin msg2 = (Admin) obj;
                // The update is posted through the activity's handler with the given callback.
                profileMentionsActivity.getMainHandler().post(new DeferredTask(profileMentionsActivity, msg2, singleArgCallback, 5));
                return VoidResult.INSTANCE;
            case 24:
                ProfileMentionsActivity profileMentionsActivity2 = (ProfileMentionsActivity) this.first;
                String visibility = (String) this.second;
                JSONObject jSONObject3 = (JSONObject) obj;
                // When the response has no tab_visibility, the value held before the request is
                // kept.
                String tabVisibility = jSONObject3.optString("tab_visibility", visibility);
                profileMentionsActivity2.audience = tabVisibility;
                TextView l = profileMentionsActivity2.headerView;
                if (l != null) {
                    l.setText(profileMentionsActivity2.getString(2131962823, profileMentionsActivity2.getAudienceLabel(tabVisibility)));
                }
                String savedText = profileMentionsActivity2.getString(2131962827);
                ToastHelper.show(profileMentionsActivity2, savedText);
                return VoidResult.INSTANCE;
            case 25:
                RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.first;
                ProgressIndicator progressIndicator = (ProgressIndicator) this.second;
                Admin msg3 = (Admin) obj;
                // The update is posted through the activity's handler.
                recommendationsActivity.handler.post(new DeferredTask(recommendationsActivity, progressIndicator, msg3, 8));
                return VoidResult.INSTANCE;
            case 26:
                ReelsFragment avatarFragment = (ReelsFragment) this.first;
                Reel reel = (Reel) this.second;
                // The flag is posted to the main looper with the reel.
                new Handler(Looper.getMainLooper()).post(new FlagRunnable(avatarFragment, ((Boolean) obj).booleanValue(), reel, 22));
                return VoidResult.INSTANCE;
            case 27:
                ReelsFragment avatarFragment2 = (ReelsFragment) this.first;
                String str2 = (String) this.second;
                List list3 = (List) obj;
                // The list is posted to the main looper with its key.
                new Handler(Looper.getMainLooper()).post(new DeferredTask(avatarFragment2, list3, str2, 10));
                return VoidResult.INSTANCE;
            case 28:
                UpdatePrompt updatePrompt = (UpdatePrompt) this.first;
                String str3 = (String) this.second;
                UpdateEvent te = (UpdateEvent) obj;
                UpdateDetail updateDetail = te.detail;
                // A missing detail shows the event's error. A present one is cached under the key
                // before it is shown and rendered.
                if (updateDetail == null) {
                    updatePrompt.showError(updatePrompt.errorText(te.error), true);
                } else {
                    List list4 = updateDetail.items;
                    updatePrompt.cache.put(str3, list4);
                    updatePrompt.show(updateDetail);
                    updatePrompt.render(str3, list4);
                }
                return VoidResult.INSTANCE;
            default:
                UpdatePrompt updatePrompt2 = (UpdatePrompt) this.first;
                SingleArgCallback singleArgCallback2 = (SingleArgCallback) this.second;
                UpdateEvent te2 = (UpdateEvent) obj;
                // The loading state and the button are reset even if the activity is finishing, so
                // they never stay stuck. The callback runs only while the activity is neither
                // finishing nor destroyed.
                updatePrompt2.loading = false;
                Activity activity3 = updatePrompt2.activity;
                View view = updatePrompt2.actionButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                    singleArgCallback2.invoke(te2);
                }
                return VoidResult.INSTANCE;
        }
    }
}
