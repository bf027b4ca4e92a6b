/*
 * Turns the results of many unrelated asynchronous calls into screen updates or callback calls,
 * all through one ValueTransform whose branch is fixed when it is built. The constructor stores
 * two captured values and a case index, and each invoke(obj) switches on that index to read obj as
 * a JSON response, a String, a Bitmap, a Boolean or some other result. The JSON branches (0–4, 14,
 * 15, 18–20) turn server replies into value objects and pass a (result, error) pair or a single
 * value to a callback. The others set images, edit comments, accept consents, save profile notes
 * or post deferred UI work to a main-thread handler.
 */
package app.ui;
import app.core.ActionLambda6;
import app.core.DrawableFactory;
import app.core.GalleryItem;
import app.core.MapUtils;
import app.core.MessageBanner;
import app.core.NotesData;
import app.core.Pair2;
import app.core.ProfileCallback;
import app.core.ProfileLinkFactory;
import app.core.SessionStore;
import app.core.ShowResultRunnable;
import app.core.UserProfile;
import app.core.ClickActionHandler;
import app.core.CommentParser;
import app.core.CommentResult;
import app.core.ConsentStatusClient;
import app.core.KeyCallback;
import app.core.LanguageManager;
import app.core.NotificationSettingsAction;
import app.core.PageMerger;
import app.core.PayoutCallback;
import app.core.PersonRef;
import app.core.PostDetailUpdater;
import app.core.PrivacyDefaults;
import app.core.PrivacySettings;
import app.core.RouteSummary;
import app.core.UnitValue;
import ft.AlertDialogHelper;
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
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance carries one branch, chosen by caseIndex, with the two captured values in first and
 * second. Each branch casts first, second and the argument to its own types, so a mismatch fails
 * with a ClassCastException. Any index past 27 throws IllegalStateException (the update-prompt
 * cases of another app version stand in ResponseHandler2Update, left out). Every branch returns
 * VoidResult.INSTANCE.
 */
public final class ResponseHandler2  implements ValueTransform {
    /**
     * Fixed at construction and read only by invoke's switch, so one instance always runs the same
     * branch however often it is invoked.
     */
    public final int caseIndex;
    /**
     * Its expected type depends on caseIndex: the callback for the JSON branches, an ImageView in
     * case 6, an activity or fragment in most of the others.
     */
    public final Object first;
    /**
     * The second captured value, also typed by caseIndex: a PagesClient in cases 0–4, a Uri in
     * case 6, the captured visibility string in case 24.
     */
    public final Object second;

    /**
     * The index is the last argument, not the first. Nothing is checked here, so a pair of values
     * that does not match the index only fails later, inside invoke.
     */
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
                // Stats are read only when the root exists, "success" is true and a "stats" object
                // is present. Otherwise errorMessage gets the root, which may be null here, and
                // the callback gets a null result.
                JSONObject stats = root != null && root.optBoolean("success") ? root.optJSONObject("stats") : null;
                if (stats == null) {
                    statsCallback.invoke(null, statsClient.errorMessage(root));
                    return VoidResult.INSTANCE;
                }
                ArrayList daily = new ArrayList();
                // Entries that are not JSON objects are skipped, and a day without "count" counts
                // as 0. A missing array leaves the daily list empty rather than null.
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
                            // org.json's optString gives the text "null" for a JSON null, so that
                            // text is turned back into null here and then into an empty excerpt.
                            // For example, {"excerpt": null} and a missing key both end as "".
                            if (Intrinsics.areEqual(excerpt, "null")) {
                                excerpt = null;
                            }
                            if (excerpt == null) {
                                excerpt = "";
                            }
                            top.add(new app.core.CategoryEntry(postId, excerpt, postItem.optInt("likes", 0), postItem.optInt("comments", 0)));
                        }
                    }
                }
                // Missing fields fall back to 30 for days, false for history_available and 0 for
                // every count. The error argument is null on this success path.
                statsCallback.invoke(new PageStats(stats.optInt("days", 30), stats.optInt("followers_total", 0), stats.optInt("followers_new", 0), daily, stats.optBoolean("history_available", false), stats.optInt("posts_total", 0), stats.optInt("posts_new", 0), stats.optInt("likes_total", 0), stats.optInt("likes_new", 0), stats.optInt("comments_total", 0), stats.optInt("comments_new", 0), top, stats.optInt("invites_sent", 0), stats.optInt("invites_following", 0)), null);
                return VoidResult.INSTANCE;
            case 1:
                BiCallback candidatesCallback = (BiCallback) this.first;
                PagesClient statsClient2 = (PagesClient) this.second;
                JSONObject root2 = (JSONObject) obj;
                if (root2 != null && root2.optBoolean("success")) {
                    // The candidate array may be missing, and parseUsers receives whatever
                    // optJSONArray returned. limit defaults to 50 and left to 0.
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
                    // Defaults when the keys are absent: max_admins 20, admin_count 0, available
                    // true.
                    teamCallback.invoke(new PageTeam(root3.optInt("admin_count", 0), root3.optInt("max_admins", 20), statsClient3.parseUsers(root3.optJSONArray("team")), root3.optBoolean("available", true)), null);
                    return VoidResult.INSTANCE;
                }
                teamCallback.invoke(null, statsClient3.errorMessage(root3));
                return VoidResult.INSTANCE;
            case 3:
                BiCallback inviteCodeCallback = (BiCallback) this.first;
                PagesClient statsClient4 = (PagesClient) this.second;
                JSONObject root4 = (JSONObject) obj;
                // Unlike the other PagesClient branches, a non-null reply always produces a
                // result, even when "success" is false. The flag goes inside PageInviteResult and
                // errorMessage is passed alongside it. Only a null reply gives (null, null).
                if (root4 != null) {
                    boolean success = root4.optBoolean("success");
                    String code = root4.optString("code");
                    // The same JSON-null text handling as the excerpt in case 0: a null or missing
                    // code reaches PageInviteResult as an empty string.
                    if (Intrinsics.areEqual(code, "null")) {
                        code = null;
                    }
                    inviteCodeCallback.invoke(new PageInviteResult(root4.optInt("sent", 0), root4.optInt("left", 0), root4.optInt("limit", 50), code != null ? code : "", success), statsClient4.errorMessage(root4));
                    return VoidResult.INSTANCE;
                }
                inviteCodeCallback.invoke(null, null);
                return VoidResult.INSTANCE;
            case 4:
                ChatUpdateAction chatUpdateAction = (ChatUpdateAction) this.first;
                PagesClient statsClient5 = (PagesClient) this.second;
                JSONObject root5 = (JSONObject) obj;
                // On success only the parsed user list is passed on. On failure the list is null
                // and the message comes from errorMessage.
                if (root5 != null && root5.optBoolean("success")) {
                    chatUpdateAction.invoke(statsClient5.parseUsers(root5.optJSONArray("candidates")), null);
                    return VoidResult.INSTANCE;
                }
                chatUpdateAction.invoke(null, statsClient5.errorMessage(root5));
                return VoidResult.INSTANCE;
            case 5: {
                    PayoutCallback success = (PayoutCallback) this.first;
                    PayoutRequestActivity activity = (PayoutRequestActivity) this.second;
                    // The reply text is run through parseSixDigitCode. A code found there goes
                    // straight to the success callback. When none is found, requestPayout is
                    // called again with true and the same callback.
                    String input = (String) obj;
                    String code;
                    try {
                        code = AlertDialogHelper.parseSixDigitCode(input);
                    } catch (java.io.IOException e) {
                        // The parse declares IOException; it is passed on unchecked.
                        throw new java.io.UncheckedIOException(e);
                    }
                    if (code != null) {
                        success.invoke(code);
                    } else {
                        activity.requestPayout(true, success);
                    }
                    return VoidResult.INSTANCE;
            }
            case 6:
                ImageView imageView = (ImageView) this.first;
                Uri uri = (Uri) this.second;
                Bitmap bitmap = (Bitmap) obj;
                // The bitmap is applied only if the view's tag still equals this Uri's string. A
                // view whose tag was changed to another image while the load ran keeps its current
                // picture, and a null bitmap is ignored.
                if (bitmap != null && Intrinsics.areEqual(imageView.getTag(), uri.toString())) {
                    imageView.setImageBitmap(bitmap);
                }
                return VoidResult.INSTANCE;
            case 7:
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) this.first;
                ImageView imageView2 = (ImageView) this.second;
                Bitmap bitmap2 = (Bitmap) obj;
                // The bitmap is set only while the activity reports isAlive, so a load that
                // finishes after the screen is gone leaves the view alone. A null bitmap is
                // ignored.
                if (bitmap2 != null && placeMomentDetailActivity.isAlive()) {
                    imageView2.setImageBitmap(bitmap2);
                }
                return VoidResult.INSTANCE;
            case 8: {
                    Activity activity = (Activity) this.first;
                    RouteSummary summary = (RouteSummary) this.second;
                    PersonRef person = (PersonRef) obj;
                    int placeId = summary.route.id;
                    // The place goes to the picked person's chat as an inline tag. For example, id
                    // 42 becomes "[PLACE:42]".
                    FriendsUi.openChat(activity, person, "[PLACE:" + placeId + "]");
                    return VoidResult.INSTANCE;
            }
            case 9:
                Handler handler2 = (Handler) this.first;
                Activity activity2 = (Activity) this.second;
                Admin msg = (Admin) obj;
                // The message object is not handled here. It is wrapped in UiCallbackRunnable
                // (kind 15) with the activity and posted, so the work runs on the handler's
                // thread.
                handler2.post(new UiCallbackRunnable(activity2, msg, 15));
                return VoidResult.INSTANCE;
            case 10: {
                    PostDetailActivity activity = (PostDetailActivity) this.first;
                    PageMerger merger = (PageMerger) this.second;
                    CommentResult result = (CommentResult) obj;
                    // A page of comments (group/page posts): the paging state goes to the merger,
                    // the comments are appended as the screen's own load does (PostDetailUpdater 0;
                    // a failed load, null, changes nothing).
                    activity.handler.post(() -> {
                        if (result != null) {
                            // hasMore is a boxed value: when the reply leaves it null, the merger
                            // keeps its earlier paging flag, but totalCount is always replaced by
                            // the reply's total.
                            if (result.hasMore != null) {
                                merger.hasMore = result.hasMore;
                            }
                            merger.totalCount = result.total;
                        }
                        new PostDetailUpdater(activity, result != null ? result.comments : null, 0).run();
                    });
                    return VoidResult.INSTANCE;
            }
            case 11: {
                    PostDetailActivity activity = (PostDetailActivity) this.first;
                    CommentsApi api = (CommentsApi) this.second;
                    CommentResult result = (CommentResult) obj;
                    // Comments newer than the ones shown (group/page posts): only those not yet in
                    // the list are added (PostDetailUpdater 1). A failed load (null) adds none.
                    if (result != null && result.comments != null) {
                        // The merge is posted to the activity's handler, so the list is changed on
                        // that handler's thread and not on the thread that delivered the result.
                        activity.handler.post(new PostDetailUpdater(activity, result.comments, 1));
                    }
                    return VoidResult.INSTANCE;
            }
            case 12: {
                    PostDetailActivity activity = (PostDetailActivity) this.first;
                    Comment comment = (Comment) this.second;
                    int commentId = comment.id;
                    String text = (String) obj;
                    CommentsApi api = activity.commentsApi;
                    // The group/page client is used only when it exists and canUseCommentsApi
                    // allows it. In every other case the edit goes through commentsClient.
                    if (api == null || !activity.canUseCommentsApi()) {
                        api = null;
                    }
                    // Both paths share one KeyCallback (kind 28) holding the comment and new text,
                    // so success and failure are handled the same whichever client does the edit.
                    KeyCallback callback = new KeyCallback(activity, comment, text, 28);
                    if (api != null) {
                        // The group/page comment client (CommentParser, made lazily by CommentsApi).
                        CommentParser service = (CommentParser) api.clientFactory.getValue();
                        if (service != null) {
                            service.onNamedAction(text, commentId, callback);
                        } else {
                            // When the lazy factory yields no service, the edit is reported as
                            // failed at once with FALSE and no message, without a network call.
                            callback.invoke(Boolean.FALSE, null);
                        }
                    } else {
                        CommentApi client = activity.commentsClient;
                        if (client == null) {
                            // commentsClient is a late-initialised property. Reaching this path
                            // before it is set throws the uninitialised-property exception naming
                            // it.
                            Intrinsics.throwUninitializedPropertyAccessException("commentsClient");
                            throw null;
                        }
                        client.editComment(text, commentId, callback);
                    }
                    return VoidResult.INSTANCE;
            }
            case 13: {
                    PrivacyConsentActivity activity = (PrivacyConsentActivity) this.first;
                    ArrayList consents = (ArrayList) this.second;
                    TextView button = (TextView) obj;
                    // Repeated taps are ignored while a run is in progress or when the list is
                    // empty. The accepting flag is set first, and the button is disabled and
                    // relabelled before any request starts.
                    if (!activity.getAccepting() && !consents.isEmpty()) {
                        activity.setAccepting(true);
                        button.setEnabled(false);
                        button.setText(activity.getString(2131963247));
                        // As AcceptDocsAction does: the documents are accepted one after the
                        // other from index 0, with the current language ("de" when unreadable).
                        String language = "de";
                        try {
                            language = LanguageManager.getCurrentLanguage(activity).code;
                        } catch (Throwable ignored) {
                        }
                        // A new ConsentStatusClient for the current user is built on each accepted
                        // tap. Index 0 starts the chain through the whole consents list.
                        PrivacyConsentActivity.acceptConsent(0, button, new ConsentStatusClient(activity.getUserId()), language,
                                consents, activity);
                    }
                    return VoidResult.INSTANCE;
            }
            case 14: {
                    ClickActionHandler callback = (ClickActionHandler) this.second;
                    Context context = (Context) this.first;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    JSONObject extra;
                    if (json != null) {
                        // Everything in this branch depends on the nested "privacy_extra" object.
                        // Without it, even a non-null reply ends in callback.invoke(null).
                        extra = json.optJSONObject("privacy_extra");
                    } else {
                        extra = null;
                    }
                    if (json != null && extra != null) {
                        // Each setting has three states: a missing key gives null, so
                        // PrivacySettings can tell "not sent" from false. For example,
                        // {"privacy_extra":{"allow_external_links_posts":false}} gives FALSE, null
                        // and null for the three values.
                        Boolean indexPublicPosts = extra.has("index_public_posts")
                                ? Boolean.valueOf(extra.optBoolean("index_public_posts", false)) : null;
                        if (indexPublicPosts != null) {
                            // Only a value the server actually sent is saved, into the private
                            // user preferences file under "google_index_public_posts". apply()
                            // writes it in the background.
                            context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                                    .putBoolean("google_index_public_posts", indexPublicPosts).apply();
                        }
                        Boolean allowExternalLinks = extra.has("allow_external_links_posts")
                                ? Boolean.valueOf(extra.optBoolean("allow_external_links_posts", true)) : null;
                        Boolean strangerRequests = extra.has("receive_contact_requests_from_strangers")
                                ? Boolean.valueOf(extra.optBoolean("receive_contact_requests_from_strangers", true))
                                : null;
                        // minor_locked is read from the top level of the reply, not from
                        // privacy_extra, and defaults to false.
                        boolean minorLocked = json.optBoolean("minor_locked", false);
                        callback.invoke(new PrivacySettings(allowExternalLinks, strangerRequests, indexPublicPosts,
                                minorLocked));
                    } else {
                        callback.invoke(null);
                    }
                    return unit;
            }
            case 15: {
                    NotificationSettingsAction callback = (NotificationSettingsAction) this.second;
                    Context context = (Context) this.first;
                    JSONObject json = (JSONObject) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    if (json == null) {
                        callback.invoke(null);
                    } else {
                        // supported defaults to true when absent. The local preference is written
                        // only when supported is true, but indexPublicPosts is passed on either
                        // way. For example, {"supported":false,"index_public_posts":true} stores
                        // nothing and yields PrivacyDefaults(0, false, true, false).
                        boolean supported = json.optBoolean("supported", true);
                        boolean indexPublicPosts = json.optBoolean("index_public_posts", false);
                        if (supported) {
                            context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                                    .putBoolean("google_index_public_posts", indexPublicPosts).apply();
                        }
                        int publicPosts = json.optInt("public_posts", 0);
                        boolean minorLocked = json.optBoolean("minor_locked", false);
                        callback.invoke(new PrivacyDefaults(publicPosts, supported, indexPublicPosts, minorLocked));
                    }
                    return unit;
            }
            case 16:
                ProfileActivity profileActivity = (ProfileActivity) this.first;
                // The Integer result and the captured TextView go to DeferredTask kind 4, posted
                // on the profile screen's handler so the view is touched on its thread.
                profileActivity.handler.post(new DeferredTask(profileActivity, (Integer) obj, (TextView) this.second, 4));
                return VoidResult.INSTANCE;
            case 17: {
                    final ProfileActivity activity = (ProfileActivity) this.first;
                    UserProfile profile = (UserProfile) this.second;
                    String note = (String) obj;
                    int flag = ProfileActivity.FLAG_NONE;
                    // The note is normalised before the length cap, so the 1000-code-point limit
                    // applies to the normalised text.
                    String normalized = DrawableFactory.normalizeText(note, note);
                    // notes are capped at 1000 code points
                    String trimmedNote = normalized.codePointCount(0, normalized.length()) > 1000 ? normalized.substring(0, normalized.offsetByCodePoints(0, 1000)) : normalized;
                    SessionStore session = activity.session;
                    // session is a late-initialised property. Using it before it is set throws,
                    // and the throw null after it is never reached.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = session.getAuthToken();
                    // Without an auth token nothing is sent: the note is only stored locally for
                    // this user, and a banner with a fixed string resource is shown.
                    if (authToken == null) {
                        ProfileLinkFactory.storeNote(activity, profile.userId, trimmedNote, profile.displayName);
                        String string = activity.getString(2131960960);
                        // getClass() on the resource string acts as a null check before it is
                        // shown.
                        string.getClass();
                        MessageBanner.show(activity, string);
                    } else {
                        NotesData notesData = new NotesData(authToken);
                        // A blank note clears the stored copy and sends an empty "set" at once. A
                        // non-blank note first fetches the existing one, and ActionLambda6 (kind 3)
                        // carries the trimmed text to finish the update.
                        if (StringUtils.isBlank(trimmedNote)) {
                            ProfileLinkFactory.storeNote(activity, profile.userId, "", profile.displayName);
                            int targetUserId = profile.userId;
                            ProfileCallback callback = new ProfileCallback(activity, 8);
                            notesData.send(MapUtils.mapOf(new Pair2[]{new Pair2("action", "set"), new Pair2("target_user_id", String.valueOf(targetUserId)), new Pair2("note", "")}), callback);
                        } else {
                            SessionStore session2 = activity.session;
                            if (session2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            // The signed-in user's id goes into ActionLambda6 together with the
                            // activity, profile, client and trimmed note, for use after the fetch
                            // returns.
                            final int userId = session2.getUserId();
                            notesData.fetch(profile.userId, new ActionLambda6(userId, 3, activity, profile, notesData, trimmedNote));
                        }
                    }
                    return VoidResult.INSTANCE;
            }
            case 18:
                BiCallback expertProfileCallback = (BiCallback) this.first;
                ApiClient7 expertClient = (ApiClient7) this.second;
                JSONObject root6 = (JSONObject) obj;
                // A null reply or a false "success" gives a null result and the message from
                // extractErrorMessage.
                if (root6 == null || !root6.optBoolean("success")) {
                    expertProfileCallback.invoke(null, ApiClient7.extractErrorMessage(root6));
                    return VoidResult.INSTANCE;
                }
                // profile may be absent even on success. Then every profile text below becomes ""
                // and verified_at becomes null.
                JSONObject profile = root6.optJSONObject("profile");
                ArrayList certificates = new ArrayList();
                JSONArray certificateArray = root6.optJSONArray("certificates");
                if (certificateArray != null) {
                    int length3 = certificateArray.length();
                    for (int i12 = 0; i12 < length3; i12++) {
                        JSONObject certificate = certificateArray.optJSONObject(i12);
                        if (certificate != null) {
                            // optStringOrEmpty fills each missing certificate field with "". A
                            // non-object entry in the array is skipped.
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
                        // Blank or missing field names are dropped. If none remain, the list falls
                        // back to LabelHelpers.studyFields, so the result never carries an empty
                        // field list.
                        if (field != null && (!StringUtils.isBlank(field))) {
                            fields.add(field);
                        }
                    }
                }
                if (fields.isEmpty()) {
                    fields.addAll(LabelHelpers.studyFields);
                }
                String status;
                // Status rules: no profile object gives "none", and a profile with a blank or
                // missing status gives "pending". For example, "profile": {} yields "pending".
                if (profile != null) {
                    status = ApiClient7.optStringOrEmpty(profile, "status");
                    if (StringUtils.isBlank(status)) {
                        status = "pending";
                    }
                } else {
                    status = "none";
                }
                expertProfileCallback.invoke(new ExpertMyStatus(status, profile != null ? ApiClient7.optStringOrEmpty(profile, "field") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "title") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "institution") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "bio") : "", profile != null ? ApiClient7.optStringOrEmpty(profile, "review_note") : "", profile != null ? ApiClient7.optNonBlankString(profile, "verified_at") : null, certificates, fields), null);
                return VoidResult.INSTANCE;
            case 19:
                app.core.ClickHandler statusCallback = (app.core.ClickHandler) this.first;
                ApiClient7 expertClient2 = (ApiClient7) this.second;
                JSONObject jsonResp = (JSONObject) obj;
                // The Boolean is true only for a reply with "success" true. The error message is
                // extracted only when that check fails, so a successful call passes null.
                Boolean succeeded = Boolean.valueOf(jsonResp != null && jsonResp.optBoolean("success"));
                statusCallback.invoke(succeeded, (jsonResp == null || !jsonResp.optBoolean("success")) ? ApiClient7.extractErrorMessage(jsonResp) : null);
                return VoidResult.INSTANCE;
            case 20:
                MultiCaseCallback multiCaseCallback = (MultiCaseCallback) this.first;
                ApiClient7 expertClient3 = (ApiClient7) this.second;
                JSONObject jsonResp2 = (JSONObject) obj;
                // The same success/error split as case 19, delivered to a MultiCaseCallback
                // instead of a ClickHandler.
                Boolean succeeded2 = Boolean.valueOf(jsonResp2 != null && jsonResp2.optBoolean("success"));
                multiCaseCallback.invoke(succeeded2, (jsonResp2 == null || !jsonResp2.optBoolean("success")) ? ApiClient7.extractErrorMessage(jsonResp2) : null);
                return VoidResult.INSTANCE;
            case 21: {
                    ProfileGalleryViewerActivity activity = (ProfileGalleryViewerActivity) this.first;
                    final GalleryItem item = (GalleryItem) this.second;
                    // obj must be a non-null Boolean, since it is unboxed directly.
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    List pendingItems = ProfileGalleryViewerActivity.pendingItems;
                    // The flag and gallery item go to ShowResultRunnable kind 20, run through
                    // runOnUiThread so the gallery screen is updated on its UI thread.
                    activity.runOnUiThread(new ShowResultRunnable(activity, booleanValue, item, 20));
                    return VoidResult.INSTANCE;
            }
            case 22:
                LinearLayout linearLayout = (LinearLayout) this.first;
                ProfileActivity profileActivity3 = (ProfileActivity) this.second;
                boolean z3 = ((Boolean) obj).booleanValue();
                // Only a true result posts UiTask with the layout and profile screen to the main
                // looper. False does nothing.
                if (z3) {
                    new Handler(Looper.getMainLooper()).post(new UiTask(linearLayout, profileActivity3));
                }
                return VoidResult.INSTANCE;
            case 23:
                ProfileMentionsActivity profileMentionsActivity = (ProfileMentionsActivity) this.first;
                ValueTransform singleArgCallback = (ValueTransform) this.second;
                Admin msg2 = (Admin) obj;
                // The message and the captured single-argument callback are bundled into
                // DeferredTask kind 5 and posted to the mentions screen's main handler.
                profileMentionsActivity.getMainHandler().post(new DeferredTask(profileMentionsActivity, msg2, singleArgCallback, 5));
                return VoidResult.INSTANCE;
            case 24:
                ProfileMentionsActivity profileMentionsActivity2 = (ProfileMentionsActivity) this.first;
                String visibility = (String) this.second;
                JSONObject jSONObject3 = (JSONObject) obj;
                // The server's "tab_visibility" wins, and the captured visibility is used when the
                // key is absent. The reply must be non-null here, because optString is called on
                // it directly.
                String tabVisibility = jSONObject3.optString("tab_visibility", visibility);
                profileMentionsActivity2.audience = tabVisibility;
                TextView l = profileMentionsActivity2.headerView;
                // The header line is refreshed only when the header view exists. The audience
                // field above is updated either way.
                if (l != null) {
                    l.setText(profileMentionsActivity2.getString(2131962823, profileMentionsActivity2.getAudienceLabel(tabVisibility)));
                }
                String savedText = profileMentionsActivity2.getString(2131962827);
                // The confirmation toast is shown whether or not the header could be refreshed.
                ToastHelper.show(profileMentionsActivity2, savedText);
                return VoidResult.INSTANCE;
            case 25:
                RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.first;
                app.core.LoadingIndicator progressIndicator = (app.core.LoadingIndicator) this.second;
                Admin msg3 = (Admin) obj;
                // The progress indicator and message go to DeferredTask kind 8 on the
                // recommendations screen's handler.
                recommendationsActivity.handler.post(new DeferredTask(recommendationsActivity, progressIndicator, msg3, 8));
                return VoidResult.INSTANCE;
            case 26: {
                    final ReelsFragment fragment = (ReelsFragment) this.first;
                    final app.core.Reel reel = (app.core.Reel) this.second;
                    final boolean booleanValue = ((Boolean) obj).booleanValue();
                    // obj is unboxed directly and must be non-null. The flag and reel reach the
                    // fragment through ShowResultRunnable kind 22 on the main looper.
                    new Handler(Looper.getMainLooper()).post(new ShowResultRunnable(fragment, booleanValue, reel, 22));
                    return VoidResult.INSTANCE;
            }
            case 27:
                ReelsFragment avatarFragment2 = (ReelsFragment) this.first;
                String str2 = (String) this.second;
                List list3 = (List) obj;
                // The list result and captured string are handed to the fragment as DeferredTask
                // kind 10 on the main looper, so the fragment works on them on the UI thread.
                new Handler(Looper.getMainLooper()).post(new DeferredTask(avatarFragment2, list3, str2, 10));
                return VoidResult.INSTANCE;
            default:
                // The message carries the unmatched index, for example "ResponseHandler2: unknown
                // case 28".
                throw new IllegalStateException("ResponseHandler2: unknown case " + this.caseIndex);
        }
    }
}
