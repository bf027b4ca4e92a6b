/*
 * Turns the outcome of an OkHttp request into a call on one of many app callbacks, chosen by the
 * integer kind given with the target object. onFailure and onResponse switch on the same kind
 * values, so each kind must pair with a target of the one callback type that both paths cast it
 * to. Any kind without its own case falls into the default branch, which treats the target as a
 * FragmentCallback. On a response, most branches read the body as a string, parse it as a
 * JSONObject, close the response and pass parsed model objects or an error message to the target.
 * Kinds 8 and 9 instead post the result to an activity's main handler, and kind 24 delegates to
 * handleNotesResponse. Each branch catches its own parse failures and reports them through the
 * same callback, so exceptions do not leave onResponse.
 */
package app.core;
import app.ui.SwitchCallback;

import kotlin.collections.IntIterator;

import android.graphics.Bitmap;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.ConstellationActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.JsonFields;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

/**
 * An OkHttp callback whose kind selects the target. target's runtime type must match the kind, or
 * the casts throw ClassCastException. (The merged coil memory-cache hooks, ZXing alignment-pattern
 * geometry and protobuf-lite field writers that shared this class are left to those libraries.)
 */
public final class CallbackHandler2 implements Callback {
    /**
     * Picks the switch branch in both onFailure and onResponse and never changes after
     * construction.
     */
    public final int kind;
    /**
     * Cast to the type that kind requires only when a result arrives, so a mismatched pairing
     * shows up as a ClassCastException on the OkHttp callback thread, not in the constructor.
     */
    public final Object target;

    public CallbackHandler2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Uses markerInterface3 as the target with the given kind, so that marker object must also be
     * the callback type the kind expects.
     */
    public CallbackHandler2(MarkerInterface3 markerInterface3, Object obj, int kind) {
        this.kind = kind;
        this.target = markerInterface3;
    }

    /**
     * Handles kind 24. On success it reports the parsed notes list and the caller's key info with
     * a null error; when "ok" is not true, or parsing throws, it reports null, null and a message.
     */
    private void handleNotesResponse(Call call, Response response) {
        CallbackDispatcher7 callbackDispatcher7 = (CallbackDispatcher7) this.target;
        try {
            ResponseBody body = response.body();
            String text;
            // A missing body or null string becomes "", which makes the JSONObject constructor
            // throw, so an empty reply is reported through the catch with the exception's message.
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject object = new JSONObject(text);
            response.close();
            // This endpoint signals success with "ok" rather than the "success" key read by the
            // other branches; a missing key counts as failure and passes the server's "error"
            // text.
            if (!object.optBoolean("ok")) {
                callbackDispatcher7.invoke(null, null, object.optString("error"));
                return;
            }
            JSONArray notes = object.optJSONArray("notes");
            ArrayList list = new ArrayList();
            if (notes != null) {
                int length = notes.length();
                for (int i = 0; i < length; i++) {
                    JSONObject noteJson = notes.getJSONObject(i);
                    // Stays null when note_enc is absent, which later forces the encrypted flag to
                    // false.
                    String encryptedNote = JsonFields.optStringOrNull(noteJson, "note_enc");
                    int targetUserId = noteJson.optInt("target_user_id");
                    String note = noteJson.optString("note");
                    String updatedAt = noteJson.optString("updated_at");
                    // Both a blank value and the literal text "null" (what optString gives for a
                    // JSON null) become a real null, so callers only need a null check.
                    if (StringUtils.isBlank(updatedAt) || updatedAt.equals("null")) {
                        updatedAt = null;
                    }
                    String username = noteJson.optString("username");
                    String displayName = noteJson.optString("display_name");
                    String profilePic = noteJson.optString("profile_pic");
                    if (StringUtils.isBlank(profilePic) || profilePic.equals("null")) {
                        profilePic = null;
                    }
                    // A note counts as encrypted only when the server flags it and also sends
                    // note_enc; for example, encrypted true with no note_enc gives false.
                    boolean encrypted = noteJson.optBoolean("encrypted") && encryptedNote != null;
                    list.add(new ServerNote(targetUserId, note, updatedAt, username, displayName, profilePic, encryptedNote, encrypted));
                }
            }
            // Without a "me" object the second argument is null, not a MeKeys holding two nulls.
            JSONObject me = object.optJSONObject("me");
            callbackDispatcher7.invoke(list, me == null ? null : new MeKeys(JsonFields.optStringOrNull(me, "my_pub_hash"), JsonFields.optStringOrNull(me, "my_x25519_public_key")), null);
        } catch (Exception e) {
            // Also catches getJSONObject failing on a non-object array entry, so one bad entry
            // fails the whole notes list.
            callbackDispatcher7.invoke(null, null, e.getMessage());
        }
    }

    /**
     * Reports a transport failure in the same shape each kind's onResponse branch uses for errors:
     * false flags, null results, zero counts, and either the exception message or
     * AppUtils5.getFailMessage().
     */
    @Override
    public void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 0:
                ((SwitchCallback) this.target).invoke(Boolean.FALSE);
                return;
            case 2:
                ((LambdaDispatcher2) this.target).invoke(null);
                return;
            case 6:
                ((ApiResponseHandler2) this.target).invoke(null, Boolean.FALSE);
                return;
            case 7:
                CallbackDispatcher7 callbackDispatcher7 = (CallbackDispatcher7) this.target;
                Boolean no = Boolean.FALSE;
                callbackDispatcher7.invoke(no, no, AppUtils5.getFailMessage());
                return;
            case 8:
                // Activity work is posted to the activity's main handler as a DeferredTask4 with
                // tag 27, so it runs through that handler instead of on the OkHttp callback
                // thread.
                ConnectionActivity connectionActivity = (ConnectionActivity) this.target;
                connectionActivity.getMainHandler().post(new DeferredTask4(27, connectionActivity));
                return;
            case 9:
                // Same pattern as kind 8, with tag 28 for the constellation screen.
                ConstellationActivity constellationActivity = (ConstellationActivity) this.target;
                constellationActivity.getMainHandler().post(new DeferredTask4(28, constellationActivity));
                return;
            case 10:
                ((KeyCallback) this.target).invoke(Boolean.FALSE, e.getMessage());
                return;
            case 11:
                ((PostDetailCallback) this.target).invoke(Boolean.FALSE, e.getMessage());
                return;
            case 17:
                ((CallbackDispatcher7) this.target).invoke(Boolean.FALSE, AppUtils5.getFailMessage(), null);
                return;
            case 18:
                ((DispatchLambda5) this.target).invoke(null, AppUtils5.getFailMessage());
                return;
            case 19:
                CallbackAdapter2 callbackAdapter2 = (CallbackAdapter2) this.target;
                Integer zero = 0;
                String message = e.getMessage();
                // e.getMessage() can be null; here "fail" is used instead, so kind 19's callback
                // gets a non-null reason along with the empty list, empty map and zero total.
                String reason = message == null ? "fail" : message;
                callbackAdapter2.invoke(EmptyListHolder.INSTANCE, EmptyMapHolder.INSTANCE, zero, reason);
                return;
            case 20:
                ((ChannelCallback) this.target).invoke(Boolean.FALSE, 0, AppUtils5.getFailMessage());
                return;
            case 22:
                ((ClickHandler) this.target).invoke(null, e.getMessage());
                return;
            case 23:
                ((DispatchLambda7) this.target).invoke(Boolean.FALSE);
                return;
            case 24:
                ((CallbackDispatcher7) this.target).invoke(null, null, e.getMessage());
                return;
            case 25:
                ((DispatchCallback) this.target).invoke(0, null);
                return;
            case 28:
                ((FragmentResultAction) this.target).invoke(null, e.getMessage());
                return;
            // Every kind without a case, including unused numbers, lands here, so its target must
            // be a FragmentCallback.
            default:
                ((FragmentCallback) this.target).invoke(null, e.getMessage());
                return;
        }
    }

    /**
     * Handles any completed response whatever its HTTP status: no branch calls response.code(), so
     * an error reply is judged only by its JSON body, and kind 25 gets its status through
     * JsonFieldReader.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Shared default for list results: the empty-list singleton. Kind 9 replaces it with
        // parsed stars, and kinds 19 and the default branch pass it unchanged on some paths.
        Object listResult = EmptyListHolder.INSTANCE;
        // Starts empty, so a missing body makes the JSONObject constructor throw and takes the
        // branch's catch path; in kind 25 the same failure just leaves the object null.
        String text = "";
        switch (this.kind) {
            case 0:
                {
                    SwitchCallback switchCallback = (SwitchCallback) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        // Only a true "success" gives true; a missing key gives false.
                        switchCallback.invoke(Boolean.valueOf(object.optBoolean("success")));
                    } catch (Exception e) {
                        switchCallback.invoke(Boolean.FALSE);
                    }
                    return;
                }
            case 2:
                {
                    LambdaDispatcher2 lambdaDispatcher2 = (LambdaDispatcher2) this.target;
                    try {
                        ResponseBody body = response.body();
                        String read;
                        if (body == null || (read = body.string()) == null) {
                            read = "";
                        }
                        // Closing before parsing releases the response even if the JSON turns out
                        // to be malformed.
                        response.close();
                        JSONObject object = new JSONObject(read);
                        if (!object.optBoolean("success")) {
                            lambdaDispatcher2.invoke(null);
                        } else {
                            JSONArray friends = object.optJSONArray("close_friends");
                            if (friends == null) {
                                friends = new JSONArray();
                            }
                            // Builds the index range from 0 up to but not including the array
                            // length; the list is presized from it through
                            // collectionSizeOrDefault.
                            IndexRange range = AppUtils6.until(0, friends.length());
                            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator iterator = range.iterator();
                            // Reads the iterator's hasRemaining field directly instead of calling
                            // hasNext(), which relies on the range's iterator being an
                            // IntRangeIterator.
                            while (((IntRangeIterator) iterator).hasRemaining) {
                                JSONObject friend = friends.getJSONObject(((IntIterator) iterator).nextInt());
                                int id = friend.optInt("id");
                                String username = friend.optString("username");
                                // First and last names default to "" when absent, while username
                                // and profile_pic use optString's own default.
                                String firstname = friend.optString("firstname", "");
                                String lastname = friend.optString("lastname", "");
                                String profilePic = friend.optString("profile_pic");
                                // A blank, missing or literal "null" picture becomes null.
                                String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                                list.add(new FriendEntry(id, username, firstname, lastname, picture));
                            }
                            lambdaDispatcher2.invoke(list);
                        }
                    } catch (Exception e) {
                        lambdaDispatcher2.invoke(null);
                    }
                    return;
                }
            case 6:
                {
                    ApiResponseHandler2 apiResponseHandler2 = (ApiResponseHandler2) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        response.close();
                        JSONObject object = new JSONObject(text);
                        if (!object.optBoolean("success")) {
                            apiResponseHandler2.invoke(null, Boolean.FALSE);
                        } else {
                            HashMap hashMap = new HashMap();
                            JSONObject counts = object.optJSONObject("counts");
                            if (counts != null) {
                                Iterator<String> keys = counts.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // Keys are parsed as base-10 integers; keys that give null, or
                                    // an index of 0 or below, are dropped. For example,
                                    // {"3":5,"0":2} yields {3=5}.
                                    Integer index = NumberParser.parseIntRadix(10, key);
                                    if (index != null && index.intValue() > 0) {
                                        hashMap.put(index, Integer.valueOf(counts.optInt(key, 0)));
                                    }
                                }
                            }
                            // per_image defaults to false when absent, and a success without
                            // "counts" still reports an empty map.
                            apiResponseHandler2.invoke(hashMap, Boolean.valueOf(object.optBoolean("per_image", false)));
                        }
                    } catch (Exception e) {
                        apiResponseHandler2.invoke(null, Boolean.FALSE);
                    }
                    return;
                }
            case 7:
                {
                    CallbackDispatcher7 callbackDispatcher7 = (CallbackDispatcher7) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        if (object.optBoolean("success")) {
                            // is_best is read as an int and only 1 counts as best; 2 or a missing
                            // key give false.
                            callbackDispatcher7.invoke(Boolean.TRUE, Boolean.valueOf(object.optInt("is_best", 0) == 1), null);
                        } else {
                            Boolean no = Boolean.FALSE;
                            // On failure the error text is taken from the response JSON through
                            // AppUtils5.getErrorMessage, and both flags are false.
                            callbackDispatcher7.invoke(no, no, AppUtils5.getErrorMessage(object));
                        }
                    } catch (Exception e) {
                        Boolean no = Boolean.FALSE;
                        callbackDispatcher7.invoke(no, no, AppUtils5.getFailMessage());
                    }
                    return;
                }
            case 8:
                {
                    // Kind 8 does no parsing here. Any failure reading the body yields null, and
                    // the activity receives the raw text.
                    String bodyText;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            bodyText = body.string();
                        } else {
                            bodyText = null;
                        }
                    } catch (Throwable e) {
                        bodyText = null;
                    }
                    response.close();
                    ConnectionActivity connectionActivity = (ConnectionActivity) this.target;
                    // UiActionRunnable with tag 9 carries the possibly null body text to the
                    // activity through its main handler.
                    connectionActivity.getMainHandler().post(new UiActionRunnable(connectionActivity, bodyText, 9));
                    return;
                }
            case 9:
                {
                    ConstellationActivity constellationActivity = (ConstellationActivity) this.target;
                    String bodyText;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            bodyText = body.string();
                        } else {
                            bodyText = null;
                        }
                    } catch (Throwable e) {
                        bodyText = null;
                    }
                    // Close errors are swallowed so the star list is still posted.
                    try {
                        response.close();
                    } catch (Throwable e) {
                    }
                    int defaultValue = ConstellationActivity.DEFAULT_VALUE;
                    // A null or blank body skips parsing and posts the empty list.
                    if (bodyText != null && !StringsKt.isBlank(bodyText)) {
                        try {
                            JSONObject object = new JSONObject(bodyText);
                            // Unlike the other branches, a missing success key counts as success
                            // here; only an explicit false leaves the result as the empty list.
                            if (object.optBoolean("success", true)) {
                                JSONArray friends = object.optJSONArray("friends");
                                if (friends != null) {
                                    // A single timestamp is taken for the whole list, so every
                                    // friend's inactivity is measured from the same instant.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    int capacity = friends.length();
                                    ArrayList stars = new ArrayList(capacity);
                                    int count = friends.length();
                                    for (int i = 0; i < count; i++) {
                                        JSONObject friend = friends.optJSONObject(i);
                                        if (friend != null) {
                                            int userId = friend.optInt("user_id");
                                            // Entries without a positive user_id are skipped; the
                                            // id also seeds the star's angle.
                                            if (userId > 0) {
                                                String name = friend.optString("display_name", "");
                                                if (StringUtils.isBlank(name)) {
                                                    // A blank display name falls back to the username,
                                                    // and to "?" when username is also missing.
                                                    name = friend.optString("username", "?");
                                                }
                                                boolean online = friend.optBoolean("is_online", false);
                                                String lastActive = friend.optString("last_active", "");
                                                boolean blank = StringUtils.isBlank(lastActive);
                                                // days since last activity, 30 when unknown
                                                float days = 30.0f;
                                                if (!blank && !lastActive.equals("null")) {
                                                    long time;
                                                    try {
                                                        // Parsed with the activity's date format; a parse
                                                        // error, a null date or a non-positive time leaves
                                                        // days at 30.
                                                        Date date = constellationActivity.getDateFormat().parse(lastActive);
                                                        if (date != null) {
                                                            time = date.getTime();
                                                        } else {
                                                            time = 0L;
                                                        }
                                                    } catch (Throwable e) {
                                                        time = 0L;
                                                    }
                                                    if (time > 0L) {
                                                        long elapsed = currentTimeMillis - time;
                                                        // A last_active time in the future clamps to zero
                                                        // days instead of going negative.
                                                        if (elapsed < 0L) {
                                                            elapsed = 0L;
                                                        }
                                                        // 8.64E7 is the number of milliseconds in a day, so
                                                        // 36 hours elapsed gives 1.5 days.
                                                        days = elapsed / 8.64E7f;
                                                    }
                                                }
                                                // stable angle derived from the user id
                                                double angle = 6.283185307179586d * (Math.abs(73856093 * userId
                                                        ^ 19349663 * userId + 83492791) % 100000 / 100000.0d);
                                                // The angle above uses wrapping int arithmetic, with
                                                // + binding tighter than ^, and the remainder over
                                                // 100000 becomes a fraction of 2π, so the same id
                                                // always lands at the same angle. Here age maps days
                                                // onto 0..1 over 90 days: 45 days gives 0.5, and 180
                                                // days clamps to 1.
                                                float age = AppUtils6.coerceFloat(days / 90.0f, 0.0f, 1.0f);
                                                // Friends who have been inactive longer sit farther
                                                // out. For example, 45 days gives 0.82 × 0.5 + 0.14
                                                // = 0.55, and the value stays between 0.14 at age 0
                                                // and 0.96 at age 1.
                                                float distance = AppUtils6.coerceFloat(0.82f * age + 0.14f, 0.14f, 0.97f);
                                                // Online friends are fully opaque; others fade with
                                                // age. For example, 45 days gives 1 − 0.5 × 0.72 =
                                                // 0.64, and the lowest value is 0.28.
                                                float alpha = online ? 1.0f : AppUtils6.coerceFloat(1.0f - age * 0.72f, 0.28f, 1.0f);
                                                stars.add(new ConstellationStar(userId, name, angle, distance, alpha, online, days));
                                            }
                                        }
                                    }
                                    // Sorting is skipped for zero or one star; the order comes
                                    // from SortComparator with tag 14.
                                    if (stars.size() > 1) {
                                        CollectionsKt.sortWith(stars, new SortComparator(14));
                                    }
                                    // Set only when the friends array exists, so a missing array,
                                    // or success false, still posts the empty list.
                                    listResult = stars;
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                    // Posts with tag 11 on the main handler in every outcome, including JSON
                    // errors, which are swallowed above.
                    constellationActivity.getMainHandler().post(new UiActionRunnable(constellationActivity, listResult, 11));
                    return;
                }
            case 10:
                {
                    KeyCallback keyCallback = (KeyCallback) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        Boolean success = Boolean.valueOf(object.optBoolean("success"));
                        String message = object.optString("message");
                        // A blank or missing message becomes null, so the callback can tell "no
                        // message" apart from real text.
                        keyCallback.invoke(success, StringUtils.isBlank(message) ? null : message);
                    } catch (Exception e) {
                        keyCallback.invoke(Boolean.FALSE, e.getMessage());
                    }
                    return;
                }
            case 11:
                {
                    PostDetailCallback postDetailCallback = (PostDetailCallback) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        Boolean success = Boolean.valueOf(object.optBoolean("success"));
                        String message = object.optString("message");
                        // Same success and message shape as kind 10, delivered to a
                        // PostDetailCallback.
                        postDetailCallback.invoke(success, StringUtils.isBlank(message) ? null : message);
                    } catch (Exception e) {
                        postDetailCallback.invoke(Boolean.FALSE, e.getMessage());
                    }
                    return;
                }
            case 17:
                {
                    CallbackDispatcher7 callbackDispatcher7 = (CallbackDispatcher7) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        if (object.optBoolean("success")) {
                            Boolean yes = Boolean.TRUE;
                            JSONObject post = object.optJSONObject("post");
                            // On success the post goes in the third slot as JSON text, with the
                            // second slot null; on failure the error message takes the second slot
                            // and the third is null.
                            callbackDispatcher7.invoke(yes, null, post != null ? post.toString() : null);
                        } else {
                            callbackDispatcher7.invoke(Boolean.FALSE, AppUtils5.getErrorMessage(object), null);
                        }
                    } catch (Exception e) {
                        callbackDispatcher7.invoke(Boolean.FALSE, AppUtils5.getFailMessage(), null);
                    }
                    return;
                }
            case 18:
                {
                    DispatchLambda5 dispatchLambda5 = (DispatchLambda5) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        JSONObject postJson = object.optJSONObject("post");
                        // A success reply without a post object is handled like a failure and
                        // reports the server's error message.
                        if (object.optBoolean("success") && postJson != null) {
                            Post post;
                            try {
                                // Tries to decrypt the single parsed post. If decryption fails, or
                                // single() does not find exactly one element, the undecrypted
                                // parse is delivered instead.
                                post = (Post) CollectionsKt.single(SecureRandomHolder.decryptPosts(CollectionsKt.listOf(PostRepository.parsePost(postJson))));
                            } catch (Throwable e) {
                                // If parsePost itself throws here, the outer catch reports the
                                // generic fail message.
                                post = PostRepository.parsePost(postJson);
                            }
                            dispatchLambda5.invoke(post, null);
                        } else {
                            dispatchLambda5.invoke(null, AppUtils5.getErrorMessage(object));
                        }
                    } catch (Exception e) {
                        dispatchLambda5.invoke(null, AppUtils5.getFailMessage());
                    }
                    return;
                }
            case 19:
                {
                    Object emptyMap = EmptyMapHolder.INSTANCE;
                    CallbackAdapter2 callbackAdapter2 = (CallbackAdapter2) this.target;
                    Integer zero = 0;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        if (!object.optBoolean("success")) {
                            // Failure replies send the empty list and empty map singletons, a zero
                            // total and the server's error.
                            callbackAdapter2.invoke(listResult, emptyMap, zero, AppUtils5.getErrorMessage(object));
                        } else {
                            JSONArray reactors = object.optJSONArray("reactors");
                            if (reactors == null) {
                                reactors = new JSONArray();
                            }
                            int capacity = reactors.length();
                            ArrayList list = new ArrayList(capacity);
                            int count = reactors.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject reactorJson = reactors.optJSONObject(i);
                                if (reactorJson != null) {
                                    int userId = reactorJson.optInt("user_id");
                                    String username = reactorJson.optString("username");
                                    String displayName = reactorJson.optString("display_name");
                                    if (StringUtils.isBlank(displayName)) {
                                        // A blank display name falls back to the username.
                                        displayName = reactorJson.optString("username");
                                    }
                                    String profilePic = reactorJson.optString("profile_pic");
                                    String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                                    boolean verified = reactorJson.optBoolean("is_verified");
                                    boolean premium = reactorJson.optBoolean("is_premium");
                                    // Reactions go through the same normalizeEmoji as the count keys
                                    // below, so a reactor's reaction matches its count entry.
                                    String reaction = ReactionUtils.normalizeEmoji(reactorJson.optString("reaction"));
                                    list.add(new Reactor(userId, username, displayName, picture, verified, premium, reaction));
                                }
                            }
                            JSONObject counts = object.optJSONObject("counts");
                            if (counts == null) {
                                counts = new JSONObject();
                            }
                            // LinkedHashMap keeps the server's key order for the counts.
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            Iterator<String> keys = counts.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String normalized = ReactionUtils.normalizeEmoji(key);
                                // Keys that normalize to the same emoji are merged by summing; for
                                // example, two variants with counts 2 and 3 become one entry of 5.
                                Integer existing = (Integer) linkedHashMap.get(ReactionUtils.normalizeEmoji(key));
                                linkedHashMap.put(normalized, (existing != null ? existing.intValue() : 0) + counts.optInt(key));
                            }
                            // total is read from the server rather than summed from counts, and is
                            // 0 when absent.
                            callbackAdapter2.invoke(list, linkedHashMap, Integer.valueOf(object.optInt("total")), null);
                        }
                    } catch (Exception e) {
                        callbackAdapter2.invoke(listResult, emptyMap, zero, e.getMessage());
                    }
                    return;
                }
            case 20:
                {
                    Integer zero = 0;
                    ChannelCallback channelCallback = (ChannelCallback) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        if (object.optBoolean("success")) {
                            // Success carries the new post_id (0 when absent); failures always
                            // send zero.
                            channelCallback.invoke(Boolean.TRUE, Integer.valueOf(object.optInt("post_id")), null);
                        } else {
                            channelCallback.invoke(Boolean.FALSE, zero, AppUtils5.getErrorMessage(object));
                        }
                    } catch (Exception e) {
                        channelCallback.invoke(Boolean.FALSE, zero, AppUtils5.getFailMessage());
                    }
                    return;
                }
            case 22:
                {
                    ClickHandler callbackDispatcher8 = (ClickHandler) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        JSONObject object = new JSONObject(text);
                        response.close();
                        if (!object.optBoolean("success")) {
                            // Failure passes the server's "message" field directly, not
                            // AppUtils5.getErrorMessage, so it is "" when the key is missing.
                            callbackDispatcher8.invoke(null, object.optString("message"));
                        } else {
                            JSONArray suggestions = object.optJSONArray("suggestions");
                            ArrayList list = new ArrayList();
                            if (suggestions != null) {
                                int length = suggestions.length();
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws on a non-object entry, which fails the
                                    // whole list with that exception's message.
                                    JSONObject suggestion = suggestions.getJSONObject(i);
                                    int userId = suggestion.optInt("user_id");
                                    String username = suggestion.optString("username");
                                    String displayName = suggestion.optString("display_name");
                                    String profilePic = suggestion.optString("profile_pic");
                                    String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                                    int mutualCount = suggestion.optInt("mutual_count");
                                    String reason = suggestion.optString("reason");
                                    // The SuggestedUser constructor takes userId and mutualCount
                                    // before the strings.
                                    list.add(new SuggestedUser(userId, mutualCount, username, displayName, picture, reason));
                                }
                            }
                            callbackDispatcher8.invoke(list, null);
                        }
                    } catch (Exception e) {
                        callbackDispatcher8.invoke(null, e.getMessage());
                    }
                    return;
                }
            case 23:
                {
                    boolean success;
                    try {
                        try {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String read = body.string();
                                if (read != null) {
                                    text = read;
                                }
                            }
                            success = new JSONObject(text).optBoolean("success");
                        } catch (Throwable e) {
                            // closeFinally closes the response while keeping e as the primary
                            // exception, then e is rethrown so the outer catch turns any failure
                            // into false.
                            CloseableKt.closeFinally(response, e);
                            throw e;
                        }
                        // Reached only when parsing succeeded, so the response is closed exactly
                        // once on either path.
                        response.close();
                    } catch (Throwable e) {
                        success = false;
                    }
                    ((DispatchLambda7) this.target).invoke(Boolean.valueOf(success));
                    return;
                }
            case 24:
                handleNotesResponse(call, response);
                return;
            case 25:
                {
                    // Kind 25 reports this status together with the parsed body, or a null object
                    // when the body is empty or not JSON; errors while reading or closing are
                    // ignored.
                    int statusCode = JsonFieldReader.readStatusCode(call, response);
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        response.close();
                    } catch (Throwable e) {
                    }
                    DispatchCallback dispatchCallback = (DispatchCallback) this.target;
                    Integer status = statusCode;
                    JSONObject object = null;
                    try {
                        // Empty or malformed text throws here, leaving the object null instead of
                        // failing the callback.
                        object = new JSONObject(text);
                    } catch (Exception e) {
                    }
                    dispatchCallback.invoke(status, object);
                    return;
                }
            case 28:
                {
                    FragmentResultAction fragmentResultAction = (FragmentResultAction) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        // Closed before parsing, so the response is released even when the JSON is
                        // malformed.
                        response.close();
                        JSONObject object = new JSONObject(text);
                        if (!object.optBoolean("success")) {
                            fragmentResultAction.invoke(null, object.optString("message"));
                        } else {
                            // coins defaults to 0 when absent.
                            fragmentResultAction.invoke(Integer.valueOf(object.optInt("coins")), null);
                        }
                    } catch (Exception e) {
                        // Errors are prefixed with "Parse: "; a null exception message shows as
                        // "Parse: null".
                        fragmentResultAction.invoke(null, "Parse: " + e.getMessage());
                    }
                    return;
                }
            default:
                {
                    FragmentCallback fragmentCallback = (FragmentCallback) this.target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String read = body.string();
                            if (read != null) {
                                text = read;
                            }
                        }
                        response.close();
                        JSONObject object = new JSONObject(text);
                        if (!object.optBoolean("success")) {
                            fragmentCallback.invoke(null, object.optString("message"));
                        } else {
                            JSONArray gifts = object.optJSONArray("gifts");
                            if (gifts == null) {
                                // A success without a gifts array yields the shared empty list,
                                // not null.
                                fragmentCallback.invoke(listResult, null);
                            } else {
                                ArrayList list = new ArrayList();
                                int length = gifts.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject gift = gifts.getJSONObject(i);
                                    int id = gift.optInt("id");
                                    String code = gift.optString("code");
                                    String name = gift.optString("name");
                                    String emoji = gift.optString("emoji");
                                    int costCoins = gift.optInt("cost_coins");
                                    // animation_type defaults to "float" when absent.
                                    String animationType = gift.optString("animation_type", "float");
                                    // The Gift constructor takes id and costCoins before the
                                    // strings.
                                    list.add(new Gift(id, costCoins, code, name, emoji, animationType));
                                }
                                fragmentCallback.invoke(list, null);
                            }
                        }
                    } catch (Exception e) {
                        fragmentCallback.invoke(null, "Parse: " + e.getMessage());
                    }
                    return;
                }
        }
    }
}
