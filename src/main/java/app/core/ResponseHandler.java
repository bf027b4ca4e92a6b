/*
 * Adapts a single-argument callback to many different results. The type chosen at construction
 * picks a case, which casts the captured owner and target objects and the incoming value to the
 * types that case expects; a mismatch fails with ClassCastException at the first cast. Most cases
 * either parse a JSON response into model objects and hand them to a callback held in owner, or
 * post a runnable carrying the value to a main-thread Handler, the activity's UI thread or a View.
 * A few act on activity state at once, such as note saving, SOS slot lists and story stickers. Any
 * throwable, checked or not, leaves invoke unchanged through sneakyThrow.
 */
package app.core;

import ft.ShowRouteMessage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.SosEscalationActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.StoriesViewerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseHandler implements ValueTransform {
    /**
     * Fixed per instance. Cases exist for 0 to 17, 19 to 21 and 23 to 26, and any other value
     * returns without acting.
     */
    public final int type;
    /**
     * What target and owner hold depends on type. For type 6, target is the LinearLayout and owner
     * is the ProfileActivity; for type 2, owner is the result callback and target is the
     * ApiClient7.
     */
    public final Object target;
    public final Object owner;

    /**
     * Fixes type 6, with the layout stored as target and the activity as owner.
     */
    public ResponseHandler(LinearLayout layout, ProfileActivity activity) {
        this.type = 6;
        this.target = layout;
        this.owner = activity;
    }

    /**
     * Takes owner before target, the reverse of the LinearLayout constructor's order; swapping
     * them makes the case's casts fail with ClassCastException.
     */
    public ResponseHandler(Object owner, Object target, int type) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Every case returns UnitValue.INSTANCE.
        try {
            UnitValue unitValue = UnitValue.INSTANCE;
            final Object owner = this.owner;
            final Object target = this.target;
            switch (this.type) {
                case 0: {
                    ProfileActivity activity = (ProfileActivity) owner;
                    final TextView textView = (TextView) target;
                    final Integer n = (Integer) value;
                    // handler.getClass() rejects a null mainHandler before anything is posted; the
                    // count and the TextView then go to TaskRunnable9 kind 7 on the main thread.
                    Handler handler = activity.mainHandler;
                    handler.getClass();
                    handler.post(new TaskRunnable9(activity, n, textView, 7));
                    return unitValue;
                }
                case 1: {
                    final ProfileActivity activity = (ProfileActivity) owner;
                    UserProfile profile = (UserProfile) target;
                    String note = (String) value;
                    int flag = ProfileActivity.FLAG_NONE;
                    String normalized = DrawableFactory.normalizeText(note, note);
                    // notes are capped at 1000 code points
                    String trimmedNote = normalized.codePointCount(0, normalized.length()) > 1000 ? normalized.substring(0, normalized.offsetByCodePoints(0, 1000)) : normalized;
                    SessionStore session = activity.session;
                    // A missing session throws UninitializedPropertyAccessException naming
                    // "session" before anything is stored or sent.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = session.getAuthToken();
                    // Without an auth token the note is only stored through storeNote and a banner
                    // is shown; no request is made.
                    if (authToken == null) {
                        ProfileLinkFactory.storeNote(activity, profile.userId, trimmedNote, profile.displayName);
                        String string = activity.getString(2131960960);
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
                            // The target user id goes out as a decimal string and the note as an
                            // empty string, and ProfileCallback kind 8 receives the reply.
                            notesData.send(MapUtils.mapOf(new Pair2[]{new Pair2("action", "set"), new Pair2("target_user_id", String.valueOf(targetUserId)), new Pair2("note", "")}), callback);
                        } else {
                            SessionStore session2 = activity.session;
                            if (session2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            // The signed-in user's id from the session travels into the fetch
                            // callback with the activity, the profile, the notes client and the
                            // trimmed text.
                            final int userId = session2.getUserId();
                            notesData.fetch(profile.userId, new ActionLambda6(userId, 3, activity, profile, notesData, trimmedNote));
                        }
                    }
                    return unitValue;
                }
                case 2: {
                    DispatchLambda5 callback = (DispatchLambda5) owner;
                    final ApiClient7 apiClient = (ApiClient7) target;
                    JSONObject response = (JSONObject) value;
                    // A null response is treated as a failure: the callback gets a null status and
                    // the text from extractErrorMessage.
                    if (response == null || !response.optBoolean("success")) {
                        apiClient.getClass();
                        callback.invoke(null, ApiClient7.extractErrorMessage(response));
                    } else {
                        JSONObject profile = response.optJSONObject("profile");
                        final ArrayList certificates = new ArrayList();
                        JSONArray certificateArray = response.optJSONArray("certificates");
                        if (certificateArray != null) {
                            int length = certificateArray.length();
                            for (int index = 0; index < length; index++) {
                                // optJSONObject returns null for entries that are not objects, so
                                // those are skipped rather than failing the whole parse.
                                JSONObject certificate = certificateArray.optJSONObject(index);
                                if (certificate != null) {
                                    final int id = certificate.optInt("id");
                                    apiClient.getClass();
                                    String originalName = ApiClient7.optStringOrEmpty(certificate, "original_name");
                                    String docType = ApiClient7.optStringOrEmpty(certificate, "doc_type");
                                    String issuer = ApiClient7.optStringOrEmpty(certificate, "issuer");
                                    String certificateStatus = ApiClient7.optStringOrEmpty(certificate, "status");
                                    String certificateNote = ApiClient7.optStringOrEmpty(certificate, "review_note");
                                    String uploadedAt = ApiClient7.optStringOrEmpty(certificate, "uploaded_at");
                                    // Each certificate's id comes from optInt, which gives 0 when
                                    // the key is missing; its text fields come from
                                    // optStringOrEmpty.
                                    certificates.add(new ExpertCertificate2(id, originalName, docType, issuer, certificateStatus, certificateNote, uploadedAt));
                                }
                            }
                        }
                        ArrayList fields = new ArrayList();
                        JSONArray fieldArray = response.optJSONArray("fields");
                        if (fieldArray != null) {
                            int length = fieldArray.length();
                            for (int index = 0; index < length; index++) {
                                String fieldName = fieldArray.optString(index);
                                if (fieldName != null) {
                                    // Blank field names are dropped. If none remain, the list
                                    // falls back to LabelHelpers.studyFields, so it stays empty
                                    // only if studyFields itself is empty.
                                    if (StringUtils.isBlank(fieldName)) {
                                        fieldName = null;
                                    }
                                    if (fieldName != null) {
                                        fields.add(fieldName);
                                    }
                                }
                            }
                        }
                        if (fields.isEmpty()) {
                            fields.addAll(LabelHelpers.studyFields);
                        }
                        // Status separates three cases: no profile object gives "none", a profile
                        // whose status reads blank gives "pending", and otherwise the server's
                        // value is kept.
                        String status = "none";
                        if (profile != null) {
                            apiClient.getClass();
                            status = ApiClient7.optStringOrEmpty(profile, "status");
                            if (StringUtils.isBlank(status)) {
                                status = "pending";
                            }
                        }
                        // Without a profile, the text fields stay empty strings and verifiedAt
                        // stays null; with one, verifiedAt comes from optNonBlankString rather
                        // than optStringOrEmpty.
                        String reviewNote = "";
                        String field = "";
                        if (profile != null) {
                            apiClient.getClass();
                            field = ApiClient7.optStringOrEmpty(profile, "field");
                        }
                        String title = "";
                        if (profile != null) {
                            apiClient.getClass();
                            title = ApiClient7.optStringOrEmpty(profile, "title");
                        }
                        String institution = "";
                        if (profile != null) {
                            apiClient.getClass();
                            institution = ApiClient7.optStringOrEmpty(profile, "institution");
                        }
                        String bio = "";
                        if (profile != null) {
                            apiClient.getClass();
                            bio = ApiClient7.optStringOrEmpty(profile, "bio");
                        }
                        if (profile != null) {
                            apiClient.getClass();
                            reviewNote = ApiClient7.optStringOrEmpty(profile, "review_note");
                        }
                        String verifiedAt = null;
                        if (profile != null) {
                            apiClient.getClass();
                            verifiedAt = ApiClient7.optNonBlankString(profile, "verified_at");
                        }
                        ExpertMyStatus myStatus = new ExpertMyStatus(status, field, title, institution, bio, reviewNote, verifiedAt, certificates, fields);
                        // Success passes the parsed status with a null error, the mirror of the
                        // failure call above.
                        callback.invoke(myStatus, null);
                    }
                    return unitValue;
                }
                case 3: {
                    ClickHandler callback = (ClickHandler) owner;
                    final ApiClient7 apiClient = (ApiClient7) target;
                    JSONObject json = (JSONObject) value;
                    // Cases 3 and 4 share this logic with different callback types. Success is
                    // true only for a non-null response whose success flag is true, and the error
                    // is filled only otherwise; for example, a null response gives (false,
                    // extractErrorMessage(null)).
                    boolean success = json != null && json.optBoolean("success");
                    Boolean successValue = Boolean.valueOf(success);
                    Object error = null;
                    if (json == null || !json.optBoolean("success")) {
                        apiClient.getClass();
                        error = ApiClient7.extractErrorMessage(json);
                    }
                    callback.invoke(successValue, error);
                    return unitValue;
                }
                case 4: {
                    KeyCallback callback = (KeyCallback) owner;
                    final ApiClient7 apiClient = (ApiClient7) target;
                    JSONObject json = (JSONObject) value;
                    boolean success = json != null && json.optBoolean("success");
                    Boolean successValue = Boolean.valueOf(success);
                    Object error = null;
                    if (json == null || !json.optBoolean("success")) {
                        apiClient.getClass();
                        error = ApiClient7.extractErrorMessage(json);
                    }
                    callback.invoke(successValue, error);
                    return unitValue;
                }
                case 5: {
                    ProfileGalleryViewerActivity activity = (ProfileGalleryViewerActivity) owner;
                    final GalleryItem item = (GalleryItem) target;
                    // Unboxing throws NullPointerException for a null value. runOnUiThread runs
                    // the result at once when already on the UI thread, or posts it otherwise.
                    boolean booleanValue = ((Boolean) value).booleanValue();
                    List pendingItems = ProfileGalleryViewerActivity.pendingItems;
                    activity.runOnUiThread(new ShowResultRunnable(activity, booleanValue, item, 20));
                    return unitValue;
                }
                case 6: {
                    final LinearLayout linearLayout = (LinearLayout) target;
                    final ProfileActivity profileActivity = (ProfileActivity) owner;
                    // A false value does nothing; true posts ShowRouteMessage with the layout and
                    // the activity to a Handler on the main looper.
                    if (((Boolean) value).booleanValue()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new ShowRouteMessage(linearLayout, profileActivity));
                    }
                    return unitValue;
                }
                case 7: {
                    final ProfileMentionsActivity activity = (ProfileMentionsActivity) owner;
                    final ValueTransform callback = (ValueTransform) target;
                    final FeedBaseEntity entity = (FeedBaseEntity) value;
                    // Rejects a null entity before posting, then sends the entity and the captured
                    // callback to TaskRunnable9 kind 8 on the activity's main handler.
                    entity.getClass();
                    Handler handler = activity.getMainHandler();
                    handler.getClass();
                    handler.post(new TaskRunnable9(activity, entity, callback, 8));
                    return unitValue;
                }
                case 8: {
                    final ProfileMentionsActivity activity = (ProfileMentionsActivity) owner;
                    final String audienceDefault = (String) target;
                    final JSONObject json = (JSONObject) value;
                    json.getClass();
                    // When tab_visibility is absent, the audience passed as target is kept;
                    // json.getClass() fails fast on a null response.
                    String audience = json.optString("tab_visibility", audienceDefault);
                    audience.getClass();
                    activity.audience = audience;
                    // Views are changed here without posting, so this case has to run on the main
                    // thread. The header is refreshed only when headerView exists, but the banner
                    // always shows.
                    TextView headerView = activity.headerView;
                    if (headerView != null) {
                        String header = activity.getString(2131962935, activity.getAudienceLabel(audience));
                        header.getClass();
                        headerView.setText(header);
                    }
                    String message = activity.getString(2131962939);
                    message.getClass();
                    MessageBanner.show(activity, message);
                    return unitValue;
                }
                case 9: {
                    final ReelsFragment fragment = (ReelsFragment) owner;
                    final Reel reel = (Reel) target;
                    final boolean booleanValue = ((Boolean) value).booleanValue();
                    // The unboxed flag and the reel go to ShowResultRunnable kind 22 on a fresh
                    // main-looper Handler.
                    new Handler(Looper.getMainLooper()).post(new ShowResultRunnable(fragment, booleanValue, reel, 22));
                    return unitValue;
                }
                case 10: {
                    ReelsFragment fragment = (ReelsFragment) owner;
                    final String comment = (String) target;
                    final List items = (List) value;
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posts the loaded items and the comment string to TaskRunnable9 kind 12 on
                    // the main thread.
                    handler.post(new TaskRunnable9(fragment, items, comment, 12));
                    return unitValue;
                }
                case 11: {
                    RoutePlanner planner = (RoutePlanner) owner;
                    final String query = (String) target;
                    final TypedPair result = (TypedPair) value;
                    result.getClass();
                    final PagedQuery page = result.member;
                    // A null member means the lookup failed, so the status line shows the error
                    // text built from roleName, passing true as the second flag.
                    if (page == null) {
                        planner.showStatus(planner.errorMessage(result.roleName), true);
                    } else {
                        final List tags = page.tags;
                        // Stores the tags under the query, then shows the routes and opens the
                        // details dialog with the same tags.
                        planner.sensors.put(query, tags);
                        planner.showRoutes(page);
                        planner.showDetailsDialog(query, tags);
                    }
                    return unitValue;
                }
                case 12: {
                    RoutePlanner planner = (RoutePlanner) owner;
                    ValueTransform callback = (ValueTransform) target;
                    TypedPair result = (TypedPair) value;
                    result.getClass();
                    // Loading is cleared and the button re-enabled before the lifecycle check, so
                    // the planner accepts new requests even when this result is dropped.
                    planner.loading = false;
                    Activity activity = planner.activity;
                    View button = planner.button;
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    // The result is forwarded only while the activity is neither finishing nor
                    // destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback.invoke(result);
                    }
                    return unitValue;
                }
                case 13: {
                    SendMoneyActivity activity = (SendMoneyActivity) owner;
                    final String query = (String) target;
                    final List items = (List) value;
                    Handler handler = activity.mainHandler;
                    handler.getClass();
                    // Follows the same pattern as case 10, but uses the activity's own
                    // mainHandler, which must not be null.
                    handler.post(new TaskRunnable9(activity, items, query, 19));
                    return unitValue;
                }
                case 14: {
                    ShopManageCallback callback = (ShopManageCallback) owner;
                    final ShopApiClient shopApiClient = (ShopApiClient) target;
                    JSONObject response = (JSONObject) value;
                    if (response != null && response.optBoolean("success")) {
                        JSONArray itemArray = response.optJSONArray("items");
                        ArrayList products = new ArrayList();
                        if (itemArray != null) {
                            int length = itemArray.length();
                            for (int index = 0; index < length; index++) {
                                // Unlike optJSONObject in case 2, getJSONObject throws
                                // JSONException on a non-object entry. sneakyThrow lets that
                                // escape invoke, so one bad item aborts the whole list and the
                                // callback is not called.
                                JSONObject item = itemArray.getJSONObject(index);
                                // Missing numeric fields become 0 from optInt, or NaN from
                                // optDouble, rather than failing.
                                int id = item.optInt("id");
                                String name = item.optString("name");
                                String description = DrawableFactory.optStringAfter(name, "description", item);
                                double price = item.optDouble("price");
                                String priceFormatted = item.optString("price_formatted");
                                priceFormatted.getClass();
                                shopApiClient.getClass();
                                String image = item.optString("image");
                                // A missing, blank or literal "null" image string becomes null.
                                if (image == null || StringsKt.isBlank(image) || image.equals("null")) {
                                    image = null;
                                }
                                int stock = item.optInt("stock");
                                String category = item.optString("category");
                                String status = DrawableFactory.optStringAfter(category, "status", item);
                                int orderCount = item.optInt("order_count");
                                String createdAt = item.optString("created_at");
                                createdAt.getClass();
                                products.add(new ProductItem(id, name, description, price, priceFormatted, image, stock, category, status, orderCount, createdAt));
                            }
                        }
                        // A successful response without an items array yields an empty list, while
                        // a failed or null response yields null.
                        callback.invoke(products);
                    } else {
                        callback.invoke(null);
                    }
                    return unitValue;
                }
                case 15: {
                    SosEscalationActivity activity = (SosEscalationActivity) owner;
                    List slotValues = (List) target;
                    int index = ((Integer) value).intValue();
                    int mode = SosEscalationActivity.DEFAULT_MODE;
                    // The chosen index is looked up in the captured option list; an index outside
                    // it throws IndexOutOfBoundsException before slotCount changes.
                    activity.slotCount = ((Number) slotValues.get(index)).intValue();
                    activity.rebuildItems();
                    return unitValue;
                }
                case 16: {
                    SosEscalationActivity activity = (SosEscalationActivity) owner;
                    ArrayList slotItems = (ArrayList) target;
                    int index = ((Integer) value).intValue();
                    int mode = SosEscalationActivity.DEFAULT_MODE;
                    List durations = ListUtils2.durations;
                    List currentSlots = activity.slots;
                    int slot = ((Integer) slotItems.get(index)).intValue();
                    currentSlots.getClass();
                    // add the slot once, up to 10 slots
                    if (slot > 0 && !currentSlots.contains(Integer.valueOf(slot)) && currentSlots.size() < 10) {
                        // CollectionsKt.plus returns a new list and leaves the old one unchanged.
                        // Example: slots [5, 10] plus 15 gives [5, 10, 15], while choosing 10
                        // again or 0 keeps [5, 10].
                        currentSlots = CollectionsKt.plus(currentSlots, Integer.valueOf(slot));
                    }
                    activity.slots = currentSlots;
                    // The items are rebuilt even when nothing was added.
                    activity.rebuildItems();
                    return unitValue;
                }
                case 17: {
                    SpontanActivity activity = (SpontanActivity) owner;
                    final String boundary = (String) target;
                    final FeedBaseEntity entity = (FeedBaseEntity) value;
                    int mode = SpontanActivity.NONE;
                    entity.getClass();
                    Handler handler = activity.mainHandler;
                    handler.getClass();
                    // After the null check on the entity, it is posted with the boundary string to
                    // TaskRunnable9 kind 29 on the main handler.
                    handler.post(new TaskRunnable9(activity, entity, boundary, 29));
                    return unitValue;
                }
                case 19: {
                    StoriesViewerActivity activity = (StoriesViewerActivity) owner;
                    final PlacedSticker sticker = (PlacedSticker) target;
                    String action = (String) value;
                    int mode = StoriesViewerActivity.NONE;
                    action.getClass();
                    // An empty or whitespace-only action resumes the story without a request.
                    // Otherwise the action and the sticker's serverId are sent, and an unset
                    // client throws UninitializedPropertyAccessException.
                    if (StringUtils.isBlank(action)) {
                        activity.resumeStory();
                    } else {
                        StoriesClient storiesClient = activity.client;
                        if (storiesClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        storiesClient.respondToSticker(action, sticker.serverId, new StoriesViewerCallback(activity, 2));
                    }
                    return unitValue;
                }
                case 20: {
                    StoriesViewerActivity activity = (StoriesViewerActivity) owner;
                    final String userId = (String) target;
                    final List allStories = (List) value;
                    Handler handler = activity.mainHandler;
                    handler.getClass();
                    // Posts the full story list, the activity and the user id to UiTaskRunnable2
                    // kind 2.
                    handler.post(new UiTaskRunnable2(allStories, activity, userId, 2));
                    return unitValue;
                }
                case 21: {
                    View view = (View) owner;
                    StreamEndSheet sheet = (StreamEndSheet) target;
                    StreamStats stats = (StreamStats) value;
                    // View.post runs the update on the UI thread that owns the view.
                    view.post(new UiTaskRunnable2(sheet, stats, view, 8));
                    return unitValue;
                }
                case 23: {
                    ListHandlerCallback callback = (ListHandlerCallback) owner;
                    final SupportApi supportApi = (SupportApi) target;
                    JSONObject response = (JSONObject) value;
                    if (response != null && response.optBoolean("success")) {
                        JSONArray ticketArray = response.optJSONArray("tickets");
                        ArrayList tickets = new ArrayList();
                        if (ticketArray != null) {
                            int length = ticketArray.length();
                            for (int index = 0; index < length; index++) {
                                // As in case 14, a non-object entry throws JSONException and
                                // aborts the list; otherwise each entry is parsed by parseTicket
                                // in array order.
                                JSONObject ticket = ticketArray.getJSONObject(index);
                                ticket.getClass();
                                supportApi.getClass();
                                tickets.add(SupportApi.parseTicket(ticket));
                            }
                        }
                        callback.invoke(tickets);
                    } else {
                        callback.invoke(null);
                    }
                    return unitValue;
                }
                case 24: {
                    ActionCallback7 callback = (ActionCallback7) owner;
                    final SupportApi supportApi = (SupportApi) target;
                    JSONObject response = (JSONObject) value;
                    if (response != null && response.optBoolean("success")) {
                        JSONObject ticketJson = response.optJSONObject("ticket");
                        // A successful response without a ticket object also yields null, so the
                        // callback cannot tell it apart from a failure.
                        if (ticketJson == null) {
                            callback.invoke(null);
                        } else {
                            supportApi.getClass();
                            SupportTicket ticket = SupportApi.parseTicket(ticketJson);
                            JSONArray replyArray = response.optJSONArray("replies");
                            ArrayList replies = new ArrayList();
                            if (replyArray != null) {
                                int length = replyArray.length();
                                // Replies keep the server's array order, and a non-object entry
                                // throws as in case 14.
                                for (int index = 0; index < length; index++) {
                                    JSONObject reply = replyArray.getJSONObject(index);
                                    int id = reply.optInt("id");
                                    int authorId = reply.optInt("author_id");
                                    String authorName = reply.optString("author_name");
                                    authorName.getClass();
                                    // Both flags default to false when absent.
                                    boolean isAdmin = reply.optBoolean("is_admin");
                                    boolean isMine = reply.optBoolean("is_mine");
                                    String message = reply.optString("message");
                                    String attachmentUrl = DrawableFactory.optStringWithDefault(message, reply, "attachment_url", "");
                                    String createdAt = reply.optString("created_at");
                                    String timeAgo = DrawableFactory.optStringAfter(createdAt, "time_ago", reply);
                                    String attachmentKind = reply.optString("attachment_kind", "");
                                    attachmentKind.getClass();
                                    replies.add(new SupportReply(id, authorId, authorName, message, attachmentUrl, createdAt, timeAgo, attachmentKind, isAdmin, isMine));
                                }
                            }
                            callback.invoke(new SupportThread(ticket, replies));
                        }
                    } else {
                        callback.invoke(null);
                    }
                    return unitValue;
                }
                case 25: {
                    TripleCallback callback = (TripleCallback) owner;
                    String priority = (String) target;
                    JSONObject response = (JSONObject) value;
                    if (response == null || !response.optBoolean("success")) {
                        // On failure the message is the response's message field, or null when
                        // there was no response, and the ticket id passed is 0.
                        String message = null;
                        if (response != null) {
                            message = response.optString("message");
                        }
                        callback.invoke(null, 0, message);
                    } else {
                        int ticketId = response.optInt("ticket_id");
                        priority.getClass();
                        // default SLA hours per priority
                        int defaultSla;
                        // The hash narrows the candidate and equals confirms it: "urgent" gives 1,
                        // "high" 4, "low" 72, and any other string 24. These defaults apply only
                        // when sla_hours is missing; for example, "low" without sla_hours reports
                        // 72, and ticket_id falls back to 0.
                        int hashCode = priority.hashCode();
                        if (hashCode != -836906175) {
                            if (hashCode != 107348) {
                                if (hashCode != 3202466 || !priority.equals("high")) {
                                    defaultSla = 24;
                                } else {
                                    defaultSla = 4;
                                }
                            } else if (priority.equals("low")) {
                                defaultSla = 72;
                            } else {
                                defaultSla = 24;
                            }
                        } else if (priority.equals("urgent")) {
                            defaultSla = 1;
                        } else {
                            defaultSla = 24;
                        }
                        callback.invoke(Integer.valueOf(ticketId), Integer.valueOf(response.optInt("sla_hours", defaultSla)), null);
                    }
                    return unitValue;
                }
                case 26: {
                    DispatchLambda2 callback = (DispatchLambda2) owner;
                    final String priority = (String) target;
                    AttachmentResult attachmentResult = (AttachmentResult) value;
                    attachmentResult.getClass();
                    final JSONObject json = attachmentResult.response;
                    boolean success = attachmentResult.success;
                    Integer ticketId;
                    // ticketId stays null on failure, when there is no response, or when ticket_id
                    // is 0 or negative. For example, ticket_id 57 gives 57 and a missing key gives
                    // null.
                    if (success && json != null) {
                        int id = json.optInt("ticket_id");
                        ticketId = id > 0 ? Integer.valueOf(id) : null;
                    } else {
                        ticketId = null;
                    }
                    // The SLA default comes from UiUtils.slaHoursFor and is replaced by the
                    // response's sla_hours when that key holds a number.
                    int slaHours = UiUtils.slaHoursFor(priority);
                    if (json != null) {
                        slaHours = json.optInt("sla_hours", slaHours);
                    }
                    // Has three states: null when there is no response or no attachment_saved key,
                    // otherwise that key's boolean.
                    Boolean attachmentSaved = json != null && json.has("attachment_saved") ? Boolean.valueOf(json.optBoolean("attachment_saved")) : null;
                    // The original AttachmentResult is passed on alongside the derived fields.
                    callback.invoke(new AttachmentSaved(success, ticketId, slaHours, attachmentSaved, attachmentResult));
                    return unitValue;
                }
                default:
                    // Kinds 18, 22 and 27 and up were merged CameraX / lifecycle lambdas; the
                    // libraries run those themselves.
                    return unitValue;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that the catch
            // block ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original throwable is thrown as it is.
        throw (T) thrown;
    }
}
