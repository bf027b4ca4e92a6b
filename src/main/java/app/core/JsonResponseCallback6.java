/*
 * Turns the results of network and other asynchronous calls into typed values for one downstream
 * ValueTransform, with the conversion picked by the kind given at construction. As an OkHttp
 * callback it first reduces the response to a JSONObject or null and then calls invoke, so the
 * JSON kinds always start from parsed JSON or null. JSON kinds build lists of MessageThread,
 * AppNotification or UserGif, a PageReviewsBundle, or a success flag; the other kinds pass a value
 * through or post it to a handler. Kind 9 also updates the shared UgifHelper.activeUrls set, and
 * any exception raised while converting leaves invoke unchecked.
 */
package app.core;

import ft.MainThreadRunnable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupE2EE;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonResponseCallback6 implements ValueTransform, okhttp3.Callback {
    /**
     * Selects the branch of invoke; every value above 13 takes the default branch.
     */
    public final int kind;

    public JsonResponseCallback6(int kind, ValueTransform callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Receives the converted value; only kind 1 checks it for null before use.
     */
    public final ValueTransform callback;

    // As an OkHttp callback: a failed call or an unsuccessful or unparsable response is null.
    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        invoke(null);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        JSONObject json = null;
        // try-with-resources closes the response, and with it the body, on every path before
        // invoke runs.
        try (okhttp3.Response r = response) {
            // The body is read into one string and parsed whole; an empty or non-JSON body throws
            // and so leaves json null.
            if (r.isSuccessful() && r.body() != null) json = new JSONObject(r.body().string());
        } catch (Throwable ignored) {
        }
        invoke(json);
    }

    @Override
    public Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    JSONObject jSONObject = (JSONObject) obj;
                    // A null input or a missing threads array hands the callback null, not an
                    // empty list.
                    JSONArray optJSONArray = jSONObject != null ? jSONObject.optJSONArray("threads") : null;
                    Object obj2;
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        ArrayList arrayList2 = new ArrayList(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                            int userId = jSONObject2.optInt("user_id");
                            String username = jSONObject2.optString("username");
                            String display_name = JsonHelpers.optString(username, "display_name", jSONObject2);
                            String pic = jSONObject2.optString("profile_pic");
                            // optString yields the text "null" for a JSON null, so that text,
                            // blank values and a missing key all end up as a null picture.
                            if (pic == null || StringsKt.isBlank(pic) || pic.equals("null")) {
                                pic = null;
                            }
                            // is_verified arrives as a number; any positive value counts as
                            // verified.
                            boolean z6 = jSONObject2.optInt("is_verified") > 0;
                            boolean optBoolean = jSONObject2.optBoolean("is_online");
                            String last_message = jSONObject2.optString("last_message");
                            String string = JsonHelpers.optString(last_message, "last_at_relative", jSONObject2);
                            boolean optBoolean2 = jSONObject2.optBoolean("last_from_me");
                            int optInt = jSONObject2.optInt("unread_count");
                            long sentTimeMillis = RequestUtils.parseBerlinTime(jSONObject2.optString("last_at"));
                            int optInt2 = jSONObject2.optInt("last_id", 0);
                            arrayList2.add(new MessageThread(userId, username, display_name, pic, z6, optBoolean, last_message, string, optBoolean2, optInt, 0, 0, sentTimeMillis, optInt2, 3072));
                        }
                        obj2 = arrayList2;
                    } else {
                        obj2 = null;
                    }
                    this.callback.invoke(obj2);
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    boolean booleanValue = (Boolean) obj;
                    ValueTransform cb = this.callback;
                    if (cb != null) {
                        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(cb, booleanValue, 1));
                    }
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    GroupE2EE.Zustand zustand2 = (GroupE2EE.Zustand) obj;
                    this.callback.invoke(zustand2);
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    JSONObject jSONObject3 = (JSONObject) obj;
                    // As in kind 0, a null input or a missing notifications array hands the
                    // callback null.
                    JSONArray optJSONArray2 = jSONObject3 != null ? jSONObject3.optJSONArray("notifications") : null;
                    Object obj2;
                    if (optJSONArray2 != null) {
                        int length = optJSONArray2.length();
                        ArrayList arrayList3 = new ArrayList(length);
                        for (int i6 = 0; i6 < length; i6++) {
                            JSONObject jSONObject4 = optJSONArray2.getJSONObject(i6);
                            int optInt3 = jSONObject4.optInt("id");
                            String type = jSONObject4.optString("type");
                            String message = JsonHelpers.optString(type, "message", jSONObject4);
                            String link_url = jSONObject4.optString("link_url");
                            if (link_url == null || StringsKt.isBlank(link_url) || link_url.equals("null")) {
                                link_url = null;
                            }
                            // The fallback "System" applies when the key is absent.
                            String from_display_name = jSONObject4.optString("from_display_name", "System");
                            String from_profile_pic = jSONObject4.optString("from_profile_pic");
                            if (from_profile_pic == null || StringsKt.isBlank(from_profile_pic) || from_profile_pic.equals("null")) {
                                from_profile_pic = null;
                            }
                            boolean optBoolean3 = jSONObject4.optBoolean("is_read");
                            String time_ago = jSONObject4.optString("time_ago");
                            String icon = JsonHelpers.optStringOr(time_ago, jSONObject4, "icon", "\ud83d\udd14");
                            String created_at = jSONObject4.optString("created_at");
                            if (created_at == null || StringsKt.isBlank(created_at) || created_at.equals("null")) {
                                created_at = null;
                            }
                            // Optional ids of 0 or below, including missing keys that optInt reads
                            // as 0, become null, so the model can tell an absent reference from a
                            // real id.
                            int optInt4 = jSONObject4.optInt("reference_id", 0);
                            Integer valueOf = optInt4 > 0 ? Integer.valueOf(optInt4) : null;
                            String preview_image = jSONObject4.optString("preview_image");
                            if (preview_image == null || StringsKt.isBlank(preview_image) || preview_image.equals("null")) {
                                preview_image = null;
                            }
                            int optInt5 = jSONObject4.optInt("from_user_id", 0);
                            Integer valueOf2 = optInt5 > 0 ? Integer.valueOf(optInt5) : null;
                            int optInt6 = jSONObject4.optInt("group_id", 0);
                            Integer valueOf3 = optInt6 > 0 ? Integer.valueOf(optInt6) : null;
                            int optInt7 = jSONObject4.optInt("page_id", 0);
                            Integer valueOf4 = optInt7 > 0 ? Integer.valueOf(optInt7) : null;
                            int optInt8 = jSONObject4.optInt("comment_id", 0);
                            arrayList3.add(new AppNotification(optInt3, type, message, link_url, from_display_name, from_profile_pic, optBoolean3, time_ago, icon, created_at, valueOf, preview_image, valueOf2, valueOf3, valueOf4, optInt8 > 0 ? Integer.valueOf(optInt8) : null));
                        }
                        obj2 = arrayList3;
                    } else {
                        obj2 = null;
                    }
                    this.callback.invoke(obj2);
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    JSONObject jSONObject = (JSONObject) obj;
                    // A null response, or a missing or false success flag, reports false; kinds 5
                    // and 7 behave the same.
                    this.callback.invoke(jSONObject != null && jSONObject.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    JSONObject jSONObject = (JSONObject) obj;
                    this.callback.invoke(jSONObject != null && jSONObject.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    JSONObject jSONObject5 = (JSONObject) obj;
                    // Any response without success true reports null; a successful one always
                    // yields a bundle, with an empty review list when reviews is missing.
                    if (jSONObject5 != null && jSONObject5.optBoolean("success")) {
                        JSONArray optJSONArray3 = jSONObject5.optJSONArray("reviews");
                        ArrayList arrayList4 = new ArrayList();
                        if (optJSONArray3 != null) {
                            int length = optJSONArray3.length();
                            for (int i7 = 0; i7 < length; i7++) {
                                JSONObject jSONObject6 = optJSONArray3.getJSONObject(i7);
                                int id = jSONObject6.optInt("id");
                                int userId = jSONObject6.optInt("user_id");
                                String username2 = jSONObject6.optString("username");
                                String profile_pic = jSONObject6.optString("profile_pic");
                                if (profile_pic == null || StringsKt.isBlank(profile_pic) || profile_pic.equals("null")) {
                                    profile_pic = null;
                                }
                                int optInt9 = jSONObject6.optInt("rating");
                                String string2 = jSONObject6.optString("review_text");
                                boolean z7 = jSONObject6.optBoolean("is_recommended");
                                String string3 = jSONObject6.optString("created_at");
                                boolean isOwn = jSONObject6.optBoolean("is_own");
                                arrayList4.add(new PageReview(id, userId, username2, profile_pic, optInt9, string2, z7, string3, isOwn));
                            }
                        }
                        // my_review is parsed like a list entry but always marked as the user's
                        // own, with any is_own field ignored.
                        JSONObject jSONObject7 = jSONObject5.optJSONObject("my_review");
                        PageReview myReview;
                        if (jSONObject7 != null) {
                            int id = jSONObject7.optInt("id");
                            int userId = jSONObject7.optInt("user_id");
                            String username3 = jSONObject7.optString("username");
                            String profile_pic2 = jSONObject7.optString("profile_pic");
                            if (profile_pic2 == null || StringsKt.isBlank(profile_pic2) || profile_pic2.equals("null")) {
                                profile_pic2 = null;
                            }
                            int optInt10 = jSONObject7.optInt("rating");
                            String string4 = jSONObject7.optString("review_text");
                            boolean z8 = jSONObject7.optBoolean("is_recommended");
                            String string5 = jSONObject7.optString("created_at");
                            myReview = new PageReview(id, userId, username3, profile_pic2, optInt10, string4, z8, string5, true);
                        } else {
                            myReview = null;
                        }
                        // avg_rating defaults to 0.0 when absent; count and recommend_rate default
                        // to 0 through optInt.
                        double optDouble = jSONObject5.optDouble("avg_rating", 0.0d);
                        int optInt11 = jSONObject5.optInt("count");
                        int optInt12 = jSONObject5.optInt("recommend_rate");
                        this.callback.invoke(new PageReviewsBundle(arrayList4, optDouble, optInt11, optInt12, myReview));
                    } else {
                        this.callback.invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    JSONObject jSONObject8 = (JSONObject) obj;
                    this.callback.invoke(jSONObject8 != null && jSONObject8.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    String str2 = (String) obj;
                    // Strings that StringUtils.isBlank rejects are dropped without calling the
                    // callback at all, so this kind may never call back.
                    if (!StringUtils.isBlank(str2)) {
                        this.callback.invoke(str2);
                    }
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    JSONObject jSONObject9 = (JSONObject) obj;
                    Object result;
                    if (jSONObject9 != null && jSONObject9.optBoolean("success")) {
                        JSONArray results = jSONObject9.optJSONArray("results");
                        // A successful response without "results" gives the empty list, whereas a
                        // failed request gives null.
                        if (results == null) {
                            result = EmptyList.INSTANCE;
                        } else {
                            ArrayList gifs = new ArrayList();
                            int length = results.length();
                            for (int i = 0; i < length; i++) {
                                // Entries that are not objects are skipped, and an entry is kept
                                // only when its gif URL matches UgifHelper.ugifPattern.
                                JSONObject item = results.optJSONObject(i);
                                if (item != null) {
                                    String gif = item.optString("gif");
                                    RegexPattern urlPattern = UgifHelper.ugifPattern;
                                    if (urlPattern.matches(gif)) {
                                        String id = item.optString("id");
                                        String title = JsonHelpers.optString(id, "title", item);
                                        String webp = item.optString("webp");
                                        if (!urlPattern.matches(webp)) {
                                            webp = null;
                                        }
                                        // Falls back to the GIF URL when no usable WebP URL is given.
                                        String preview = webp == null ? gif : webp;
                                        int width = item.optInt("w");
                                        int height = item.optInt("h");
                                        // A missing age_rating defaults to 18, which keeps the
                                        // entry out of the approved set below because only age
                                        // rating 0 qualifies.
                                        int ageRating = item.optInt("age_rating", 18);
                                        String visibility = item.optString("visibility");
                                        String status = JsonHelpers.optString(visibility, "status", item);
                                        gifs.add(new UserGif(width, height, ageRating, id, title, gif, preview, visibility, status));
                                        // Reads back the entry just added; the approval check
                                        // below uses its stored gifUrl, ageRating and status.
                                        UserGif added = (UserGif) CollectionsKt.last(gifs);
                                        String gifUrl = added.gifUrl;
                                        // Example: ageRating 0 with status "approved" adds the URL
                                        // to the shared activeUrls set, while ageRating 0 with
                                        // status "pending", or ageRating 18, removes it. A later
                                        // response can therefore withdraw an approval granted by
                                        // an earlier one.
                                        boolean approved = added.ageRating == 0 && added.status.equals("approved");
                                        ConcurrentHashMap.KeySetView approvedUrls = UgifHelper.activeUrls;
                                        if (approved) {
                                            approvedUrls.add(gifUrl);
                                        } else {
                                            approvedUrls.remove(gifUrl);
                                        }
                                    }
                                }
                            }
                            result = gifs;
                        }
                    } else {
                        result = null;
                    }
                    this.callback.invoke(result);
                    return UnitValue.INSTANCE;
                }
                case 10:
                    this.callback.invoke((GroupE2EE.Zustand) obj);
                    return UnitValue.INSTANCE;
                case 11:
                    this.callback.invoke((ApiResult) obj);
                    return UnitValue.INSTANCE;
                case 12: {
                    // The state value is handed on as it came (no caller builds this kind yet).
                    ValueTransform valueTransform2 = this.callback;
                    valueTransform2.invoke(obj);
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    // Only a JsonOkResult carries JSON; any other entity, or null, passes a null
                    // JSONObject on.
                    FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
                    JsonOkResult jsonOkResult = feedBaseEntity instanceof JsonOkResult ? (JsonOkResult) feedBaseEntity : null;
                    JSONObject jSONObject10 = jsonOkResult != null ? jsonOkResult.json : null;
                    // The callback and JSON go to a ResponseTask posted on PoliceReportHelper's
                    // handler; the default branch does the same on ZukaufHelper's handler with
                    // task kind 7.
                    PoliceReportHelper.mainHandler.post(new ResponseTask(this.callback, jSONObject10, 6));
                    return UnitValue.INSTANCE;
                }
                default: {
                    FeedBaseEntity feedBaseEntity2 = (FeedBaseEntity) obj;
                    JsonOkResult jsonOkResult2 = feedBaseEntity2 instanceof JsonOkResult ? (JsonOkResult) feedBaseEntity2 : null;
                    JSONObject jSONObject11 = jsonOkResult2 != null ? jsonOkResult2.json : null;
                    ZukaufHelper.mainHandler.post(new ResponseTask(this.callback, jSONObject11, 7));
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable e) {
            // rethrow always throws; writing throw here lets the method end without a return
            // value.
            throw rethrow(e);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception, checked or not, is thrown
        // unchanged.
        throw (T) thrown;
    }
}
