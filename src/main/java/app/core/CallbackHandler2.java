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

import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.ConstellationActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.Checks;
import app.ui.JsonFields;

/**
 * One class serves several roles selected by kind: HTTP callback, image decoder hooks, QR geometry
 * on a BitGrid, and protobuf field writer. target's runtime type must match both the kind and the
 * method called, or the casts throw ClassCastException.
 */
public final class CallbackHandler2 implements Callback, Decoder, QrReader {
    public final int kind;
    public final Object target;

    public CallbackHandler2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackHandler2(MarkerInterface3 markerInterface3, Object obj, int kind) {
        this.kind = kind;
        this.target = markerInterface3;
    }

    /**
     * Kind 4 is the WireFormatSizer form. The handler registers itself as the sizer's listener so
     * that nested legacy writes come back through this instance, and the null check runs before
     * the sizer is touched.
     */
    public CallbackHandler2(WireFormatSizer wireFormatSizer) {
        this.kind = 4;
        LiteChecks.requireNonNull(wireFormatSizer, "output");
        this.target = wireFormatSizer;
        wireFormatSizer.listener = this;
    }

    /**
     * Kind 3 is the CodedOutput form. It registers as the listener in the same way, so writeGroup
     * and writeMessage can recurse through it.
     */
    public CallbackHandler2(CodedOutput codedOutput) {
        this.kind = 3;
        Checks.requireNonNull(codedOutput, "output");
        this.target = codedOutput;
        codedOutput.listener = this;
    }

    /**
     * Kind 16 shares SharedTarget.INSTANCE. Any other kind gets its own ConcurrentHashMap with
     * initial capacity 16.
     */
    public CallbackHandler2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = SharedTarget.INSTANCE;
                return;
            default:
                this.target = new ConcurrentHashMap(16);
                return;
        }
    }

    /**
     * decode always returns null, and trim and reset do nothing.
     */
    @Override
    public BitmapValue decode(ExtrasKey extrasKey) {
        return null;
    }

    /**
     * target must be an ImageCallback, and the bitmap's size from AppContextHolder.sizeOf is
     * passed along with it.
     */
    @Override
    public void decodeBitmap(ExtrasKey extrasKey, Bitmap bitmap, Map map) {
        ((ImageCallback) this.target).deliverBitmap(extrasKey, bitmap, map, AppContextHolder.sizeOf(bitmap));
    }

    @Override
    public void trim(int level) {
    }

    @Override
    public void reset() {
    }

    /**
     * Handles kind 24. Success is signalled by "ok" rather than "success". Any exception,
     * including a non-object element in "notes", delivers only the exception message and no
     * partial list.
     */
    private void handleNotesResponse(Call call, Response response) {
        CallbackDispatcher7 callbackDispatcher7 = (CallbackDispatcher7) this.target;
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject object = new JSONObject(text);
            response.close();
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
                    String encryptedNote = JsonFields.optStringOrNull(noteJson, "note_enc");
                    int targetUserId = noteJson.optInt("target_user_id");
                    String note = noteJson.optString("note");
                    String updatedAt = noteJson.optString("updated_at");
                    // Blank text and the literal text "null" both become null.
                    if (StringUtils.isBlank(updatedAt) || updatedAt.equals("null")) {
                        updatedAt = null;
                    }
                    String username = noteJson.optString("username");
                    String displayName = noteJson.optString("display_name");
                    String profilePic = noteJson.optString("profile_pic");
                    if (StringUtils.isBlank(profilePic) || profilePic.equals("null")) {
                        profilePic = null;
                    }
                    // A note counts as encrypted only when the flag is set and note_enc is
                    // present. A flag without ciphertext is treated as a plain note.
                    boolean encrypted = noteJson.optBoolean("encrypted") && encryptedNote != null;
                    list.add(new ServerNote(targetUserId, note, updatedAt, username, displayName, profilePic, encryptedNote, encrypted));
                }
            }
            JSONObject me = object.optJSONObject("me");
            // "me" is optional, and either key inside it may be null.
            callbackDispatcher7.invoke(list, me == null ? null : new MeKeys(JsonFields.optStringOrNull(me, "my_pub_hash"), JsonFields.optStringOrNull(me, "my_x25519_public_key")), null);
        } catch (Exception e) {
            callbackDispatcher7.invoke(null, null, e.getMessage());
        }
    }

    /**
     * Kinds listed here should match those in onResponse. Any other kind falls to the default,
     * where target must be a FragmentCallback.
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
            // Kinds 8 and 9 post to the activity's mainHandler because OkHttp delivers callbacks
            // on a background thread, while view updates belong on the main thread.
            case 8:
                ConnectionActivity connectionActivity = (ConnectionActivity) this.target;
                connectionActivity.getMainHandler().post(new ViewUpdateTask(27, connectionActivity));
                return;
            case 9:
                ConstellationActivity constellationActivity = (ConstellationActivity) this.target;
                constellationActivity.getMainHandler().post(new ViewUpdateTask(28, constellationActivity));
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
                // A null exception message becomes "fail", so the reason passed on is never null.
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
            // Status 0 tells the target that no HTTP status was received.
            case 25:
                ((DispatchCallback) this.target).invoke(0, null);
                return;
            case 28:
                ((FragmentResultAction) this.target).invoke(null, e.getMessage());
                return;
            default:
                ((FragmentCallback) this.target).invoke(null, e.getMessage());
                return;
        }
    }

    /**
     * Most kinds read the whole body, close the response and report to their target on success, on
     * a false flag and on any exception. text starts empty, so a missing body makes new
     * JSONObject("") throw and takes the failure path.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // listResult stays the shared empty list unless kind 9 replaces it. Kinds 9, 19 and the
        // default use it as their empty result.
        Object listResult = EmptyListHolder.INSTANCE;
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
                        response.close();
                        JSONObject object = new JSONObject(read);
                        if (!object.optBoolean("success")) {
                            lambdaDispatcher2.invoke(null);
                        } else {
                            // A successful reply without "close_friends" yields an empty list, not
                            // null; null means failure.
                            JSONArray friends = object.optJSONArray("close_friends");
                            if (friends == null) {
                                friends = new JSONArray();
                            }
                            IndexRange range = AppUtils6.until(0, friends.length());
                            ArrayList list = new ArrayList(CollectionUtils3.collectionSizeOrDefault(range, 10));
                            Iterator iterator = range.iterator();
                            while (((IntRangeIterator) iterator).hasRemaining) {
                                JSONObject friend = friends.getJSONObject(((IntIterator) iterator).nextInt());
                                int id = friend.optInt("id");
                                String username = friend.optString("username");
                                String firstname = friend.optString("firstname", "");
                                String lastname = friend.optString("lastname", "");
                                String profilePic = friend.optString("profile_pic");
                                // A profile_pic that is blank or the text "null" becomes null.
                                String picture = profilePic != null && !StringUtils.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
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
                                    // Keys are parsed as base-10 ints, and non-numeric keys and
                                    // keys ≤ 0 are dropped. Example: {"0":5,"3":2,"x":1} gives
                                    // {3=2}.
                                    Integer index = NumberParser.parseIntRadix(10, key);
                                    if (index != null && index.intValue() > 0) {
                                        hashMap.put(index, Integer.valueOf(counts.optInt(key, 0)));
                                    }
                                }
                            }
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
                            // is_best is true only when the field is exactly 1, and a missing
                            // field counts as 0. On failure, both flags are false.
                            callbackDispatcher7.invoke(Boolean.TRUE, Boolean.valueOf(object.optInt("is_best", 0) == 1), null);
                        } else {
                            Boolean no = Boolean.FALSE;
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
                    // Kind 8 passes the raw body text, or null if it is absent or unreadable, to
                    // the activity without parsing it. The response is closed in every case.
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
                    // Close errors are swallowed so that the update below is still posted.
                    try {
                        response.close();
                    } catch (Throwable e) {
                    }
                    int defaultValue = ConstellationActivity.DEFAULT_VALUE;
                    // An empty or unparseable body leaves listResult as the empty list, and the
                    // activity is updated either way.
                    if (bodyText != null && !StringUtils.isBlank(bodyText)) {
                        try {
                            JSONObject object = new JSONObject(bodyText);
                            // A reply without a "success" field is taken as successful.
                            if (object.optBoolean("success", true)) {
                                JSONArray friends = object.optJSONArray("friends");
                                if (friends != null) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    int capacity = friends.length();
                                    ArrayList stars = new ArrayList(capacity);
                                    int count = friends.length();
                                    for (int i = 0; i < count; i++) {
                                        JSONObject friend = friends.optJSONObject(i);
                                        if (friend != null) {
                                            int userId = friend.optInt("user_id");
                                            // Entries without a positive user_id are skipped.
                                            if (userId > 0) {
                                                String name = friend.optString("display_name", "");
                                                // A blank display_name falls back to username, and a
                                                // missing username falls back to "?".
                                                if (StringUtils.isBlank(name)) {
                                                    name = friend.optString("username", "?");
                                                }
                                                boolean online = friend.optBoolean("is_online", false);
                                                String lastActive = friend.optString("last_active", "");
                                                boolean blank = StringUtils.isBlank(lastActive);
                                                // days since last activity, 30 when unknown
                                                float days = 30.0f;
                                                // Blank, "null", unparseable and non-positive
                                                // timestamps keep the 30-day default.
                                                if (!blank && !lastActive.equals("null")) {
                                                    long time;
                                                    try {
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
                                                        // Timestamps in the future count as 0 days.
                                                        if (elapsed < 0L) {
                                                            elapsed = 0L;
                                                        }
                                                        // 8.64E7 is the number of milliseconds per day, so
                                                        // 36 hours elapsed gives 1.5 days.
                                                        days = elapsed / 8.64E7f;
                                                    }
                                                }
                                                // stable angle derived from the user id
                                                double angle = 6.283185307179586d * (Math.abs(73856093 * userId
                                                        ^ 19349663 * userId + 83492791) % 100000 / 100000.0d);
                                                // The angle above depends only on userId. Because ^
                                                // binds looser than +, it groups as (73856093*id) ^
                                                // (19349663*id + 83492791); int products wrap on
                                                // overflow, and the remainder mod 100000 becomes a
                                                // fraction of a full turn. age maps 0 to 90 days
                                                // onto 0 to 1.
                                                float age = AppUtils6.coerceFloat(days / 90.0f, 0.0f, 1.0f);
                                                // Distance grows linearly from 0.14 at 0 days to
                                                // 0.96 at 90 days or more, so the 0.97 cap is never
                                                // reached. Example: 45 days gives age 0.5 and
                                                // distance 0.55, and the 30-day default gives about
                                                // 0.41.
                                                float distance = AppUtils6.coerceFloat(0.82f * age + 0.14f, 0.14f, 0.97f);
                                                // Online users are fully opaque. Others fade as 1 -
                                                // 0.72*age with a floor of 0.28, giving 0.64 at 45
                                                // days and 0.28 from 90 days on.
                                                float alpha = online ? 1.0f : AppUtils6.coerceFloat(1.0f - age * 0.72f, 0.28f, 1.0f);
                                                stars.add(new ConstellationStar(userId, name, angle, distance, alpha, online, days));
                                            }
                                        }
                                    }
                                    if (stars.size() > 1) {
                                        ListSorter.sortWith(new SortComparator(14), stars);
                                    }
                                    listResult = stars;
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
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
                        // A blank message becomes null, so the target can tell an absent message
                        // from a real one.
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
                            // On success, the post is passed on as JSON text in the third
                            // argument. On failure, the error message goes in the second argument.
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
                        if (object.optBoolean("success") && postJson != null) {
                            Post post;
                            // Decryption is tried on a one-item list. If it throws for any reason,
                            // the post is parsed again and delivered without decryption, so the
                            // request still succeeds.
                            try {
                                SecureRandom random = PostE2EE.secureRandom;
                                post = (Post) CollectionUtils.singleItem(PostE2EE.decryptPosts(ListUtils.listOfOne(PostRepository.parsePost(postJson))));
                            } catch (Throwable e) {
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
                                        displayName = reactorJson.optString("username");
                                    }
                                    String profilePic = reactorJson.optString("profile_pic");
                                    String picture = profilePic != null && !StringUtils.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                                    boolean verified = reactorJson.optBoolean("is_verified");
                                    boolean premium = reactorJson.optBoolean("is_premium");
                                    List shared = PostRepository.sharedList;
                                    // Reactions go through the same normalizeKey as the count keys
                                    // below, so a reactor's reaction matches its count entry.
                                    String reaction = AppContextHolder.normalizeKey(reactorJson.optString("reaction"));
                                    list.add(new Reactor(userId, username, displayName, picture, verified, premium, reaction));
                                }
                            }
                            JSONObject counts = object.optJSONObject("counts");
                            if (counts == null) {
                                counts = new JSONObject();
                            }
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            Iterator<String> keys = counts.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                List shared = PostRepository.sharedList;
                                // Raw keys that normalize to the same key have their counts added,
                                // keeping the position of the first one. Example: two raw keys
                                // with counts 2 and 3 that normalize alike give one entry of 5.
                                String normalized = AppContextHolder.normalizeKey(key);
                                Integer existing = (Integer) linkedHashMap.get(AppContextHolder.normalizeKey(key));
                                linkedHashMap.put(normalized, (existing != null ? existing.intValue() : 0) + counts.optInt(key));
                            }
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
                            callbackDispatcher8.invoke(null, object.optString("message"));
                        } else {
                            JSONArray suggestions = object.optJSONArray("suggestions");
                            ArrayList list = new ArrayList();
                            if (suggestions != null) {
                                int length = suggestions.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject suggestion = suggestions.getJSONObject(i);
                                    int userId = suggestion.optInt("user_id");
                                    String username = suggestion.optString("username");
                                    String displayName = suggestion.optString("display_name");
                                    String profilePic = suggestion.optString("profile_pic");
                                    String picture = profilePic != null && !StringUtils.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                                    int mutualCount = suggestion.optInt("mutual_count");
                                    String reason = suggestion.optString("reason");
                                    list.add(new FriendSuggestion(userId, mutualCount, username, displayName, picture, reason));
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
                        // The inner catch closes the response with the failure attached and
                        // rethrows. The outer catch turns that failure, or one in the later close,
                        // into false.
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
                            CloseableUtils.closeFinally(response, e);
                            throw e;
                        }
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
                    // The status code is read before the body is consumed. Body and close errors
                    // are ignored, and object is null when the body is not a JSON object, so the
                    // target always receives the status.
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
                        response.close();
                        JSONObject object = new JSONObject(text);
                        if (!object.optBoolean("success")) {
                            fragmentResultAction.invoke(null, object.optString("message"));
                        } else {
                            fragmentResultAction.invoke(Integer.valueOf(object.optInt("coins")), null);
                        }
                    } catch (Exception e) {
                        // Errors here are prefixed with "Parse: ", while onFailure passes the bare
                        // message.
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
                            // A successful reply without "gifts" yields the shared empty list, not
                            // null.
                            if (gifts == null) {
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
                                    // animation_type defaults to "float" when it is absent.
                                    String animationType = gift.optString("animation_type", "float");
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

    /**
     * Estimates module size from two finder pattern centres. Each one-way run spans 7 modules of
     * the 1:1:3:1:1 finder pattern, so both directions together span 14.
     */
    public float calculateModuleSize(ColorStop sh, ColorStop sh2) {
        int fromX = (int) sh.x;
        int fromY = (int) sh.y;
        int toX = (int) sh2.x;
        int toY = (int) sh2.y;
        float calculateModuleSizeOneWay = calculateModuleSizeOneWay(fromX, fromY, toX, toY);
        float calculateModuleSizeOneWay2 = calculateModuleSizeOneWay((int) sh2.x, toY, (int) sh.x, fromY);
        // If one direction found no run, the other is used alone. If both are NaN, the result is
        // NaN.
        if (Float.isNaN(calculateModuleSizeOneWay)) {
            return calculateModuleSizeOneWay2 / 7.0f;
        }
        if (Float.isNaN(calculateModuleSizeOneWay2)) {
            return calculateModuleSizeOneWay / 7.0f;
        }
        // Example: runs of 70 and 72 pixels give 142 / 14 ≈ 10.14 pixels per module.
        return (calculateModuleSizeOneWay + calculateModuleSizeOneWay2) / 14.0f;
    }

    /**
     * Searches ±allowanceFactor·moduleSize pixels around the estimate, clamped to the grid; target
     * must be a BitGrid. For moduleSize 4, allowanceFactor 4 and an estimate of (100, 100) in a
     * large grid, this gives allowance 16, left 84 and searchWidth 32. Regions narrower or shorter
     * than 3 modules throw.
     */
    public AlignmentMark findAlignment(float moduleSize, float allowanceFactor, int estimatedX, int estimatedY) throws PreallocatedException {
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, estimatedX - allowance);
        BitGrid grid = (BitGrid) this.target;
        int searchWidth = Math.min(grid.width - 1, estimatedX + allowance) - left;
        float minimum = moduleSize * 3.0f;
        if (searchWidth < minimum) {
            throw PreallocatedException.getInstance();
        }
        int top = Math.max(0, estimatedY - allowance);
        int searchHeight = Math.min(grid.height - 1, estimatedY + allowance) - top;
        if (searchHeight < minimum) {
            throw PreallocatedException.getInstance();
        }
        FinderPatternDetector finderPatternDetector = new FinderPatternDetector(grid, left, top, searchWidth, searchHeight, moduleSize);
        int startX = finderPatternDetector.originX;
        int maxX = finderPatternDetector.searchWidth + startX;
        int height = finderPatternDetector.searchHeight;
        // Rows are visited from the middle outwards. Steps 0, 1, 2, 3 and 4 give offsets 0, -1,
        // +1, -2 and +2.
        int middleY = (height / 2) + finderPatternDetector.originY;
        int[] stateCount = new int[3];
        for (int step = 0; step < height; step++) {
            // rows are scanned alternately below and above the middle
            int y = ((step & 1) == 0 ? (step + 1) / 2 : -((step + 1) / 2)) + middleY;
            // Index 1 counts set pixels, while indexes 0 and 2 count the unset runs on either side
            // of it. All three restart for each row.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int x = startX;
            // Unset pixels at the left edge are skipped because that run may continue outside the
            // region, so its length cannot be measured.
            while (x < maxX && !grid.get(x, y)) {
                x++;
            }
            int state = 0;
            while (x < maxX) {
                if (grid.get(x, y)) {
                    if (state == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (state == 2) {
                        // A set pixel in state 2 ends an unset-set-unset sequence, which is tested
                        // before it is discarded.
                        if (finderPatternDetector.matchesModuleSize(stateCount)) {
                            AlignmentMark candidate = finderPatternDetector.handlePossibleCenter(y, x, stateCount);
                            if (candidate != null) {
                                return candidate;
                            }
                        }
                        // If the sequence was rejected, the trailing unset run becomes the leading
                        // one and this pixel starts a new middle run, so overlapping patterns are
                        // not missed.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        state = 1;
                    } else {
                        state++;
                        stateCount[state] = stateCount[state] + 1;
                    }
                } else {
                    if (state == 1) {
                        state++;
                    }
                    stateCount[state] = stateCount[state] + 1;
                }
                x++;
            }
            // A sequence still open at the right edge of the region is checked once more, with
            // maxX as its end.
            if (finderPatternDetector.matchesModuleSize(stateCount)) {
                AlignmentMark candidate = finderPatternDetector.handlePossibleCenter(y, maxX, stateCount);
                if (candidate != null) {
                    return candidate;
                }
            }
        }
        // When no centre was confirmed, the first candidate recorded in possibleCenters is
        // returned before giving up.
        ArrayList possibleCenters = finderPatternDetector.possibleCenters;
        if (!possibleCenters.isEmpty()) {
            return (AlignmentMark) possibleCenters.get(0);
        }
        throw PreallocatedException.getInstance();
    }

    // Walks the line with Bresenham's algorithm and measures the black-white-black run along it.
    public float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // When the line is steeper than 45 degrees, x and y are swapped so the loop always steps
        // one pixel along the longer axis. realX and realY swap them back for each lookup.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startX;
        int startY;
        int endX;
        int endY;
        if (steep) {
            startX = fromY;
            startY = fromX;
            endX = toY;
            endY = toX;
        } else {
            startX = fromX;
            startY = fromY;
            endX = toX;
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - startY);
        // The Bresenham error term starts at -dx/2 so y steps near the halfway point. For dx=10
        // and dy=4 the error goes -5, -1, 3, so y first advances after the second pixel.
        int error = -dx / 2;
        int yStep = -1;
        int xStep;
        if (startX < endX) {
            xStep = 1;
        } else {
            xStep = -1;
        }
        if (startY < endY) {
            yStep = 1;
        }
        // xLimit is one past endX so that the end pixel itself is examined.
        int xLimit = endX + xStep;
        int y = startY;
        int state = 0;
        for (int x = startX; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // State 0 waits for an unset pixel, state 1 for a set pixel and state 2 for an unset
            // one again. A pixel whose get() equals expectBlack moves to the next state, so
            // measuring starts inside a set run.
            boolean expectBlack = state == 1;
            if (expectBlack == ((BitGrid) this.target).get(realX, realY)) {
                // The first unset pixel after the second set run ends the measurement. The
                // distance is taken in the possibly swapped coordinates, which gives the same
                // value because distance does not depend on which axis is which.
                if (state == 2) {
                    return AppUtils6.distanceInt(x, y, startX, startY);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                if (y == endY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // Reaching the end point while still in the second set run counts that run as ending at
        // the end point.
        if (state == 2) {
            return AppUtils6.distanceInt(xLimit, endY, startX, startY);
        }
        // NaN means no set-unset-set run was found, and callers test for it with Float.isNaN.
        return Float.NaN;
    }

    /**
     * Measures from (fromX, fromY) towards (toX, toY), then the same distance in the opposite
     * direction, clamping the mirrored end point into the grid. Both runs include the start pixel,
     * hence the subtraction of 1.
     */
    public float calculateModuleSizeOneWay(int fromX, int fromY, int toX, int toY) {
        BitGrid grid = (BitGrid) this.target;
        float sizeOfBlackWhiteBlackRun = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // The target is mirrored about fromX. With fromX=10 and toX=50 this gives -30, which is
        // clamped to 0 with scale 10/40 = 0.25. That scale also shortens the y offset so the
        // clamped point stays on the same line.
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scale;
        if (otherToX < 0) {
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = grid.width;
            if (otherToX >= width) {
                scale = (float) (width - 1 - fromX) / (otherToX - fromX);
                otherToX = width - 1;
            } else {
                scale = 1.0f;
            }
        }
        float startY = fromY;
        // Continuing the example, fromY=20, toY=60 and scale 0.25 give projectedY = 20 - 40*0.25 =
        // 10.
        int projectedY = (int) (startY - (toY - fromY) * scale);
        float scaleY;
        // If the projected y still leaves the grid, scaleY shortens the x offset in turn. otherToY
        // stays 0 when projectedY is negative.
        if (projectedY < 0) {
            scaleY = startY / (fromY - projectedY);
        } else {
            int height = grid.height;
            if (projectedY >= height) {
                scaleY = (float) (height - 1 - fromY) / (projectedY - fromY);
                otherToY = height - 1;
            } else {
                otherToY = projectedY;
                scaleY = 1.0f;
            }
        }
        return sizeOfBlackWhiteBlackRun(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + sizeOfBlackWhiteBlackRun - 1.0f;
    }

    /**
     * Writes a length-delimited field (wire type 2): the tag, the byte count as a varint, then the
     * bytes. byteString2 must be an ArrayByteString or the cast throws ClassCastException.
     */
    public void writeBytes(int i, ByteString2 byteString2) {
        WireFormatSizer wireFormatSizer = (WireFormatSizer) this.target;
        wireFormatSizer.writeTag(i, 2);
        wireFormatSizer.writeVarint(byteString2.size());
        ArrayByteString arrayByteString = (ArrayByteString) byteString2;
        wireFormatSizer.writeRawBytes(arrayByteString.bytes, arrayByteString.offset(), arrayByteString.size());
    }

    /**
     * Group encoding: a start-group tag (wire type 3) and an end-group tag (wire type 4) with the
     * same field number enclose the nested fields, and no length is written.
     */
    public void writeGroup(int i, Object obj, WriteSchema writeSchema) throws StreamWriteException {
        CodedOutput codedOutput = (CodedOutput) this.target;
        MessageDefaults messageDefaults = (MessageDefaults) obj;
        codedOutput.writeTag(i, 3);
        // Nested fields are written through codedOutput.listener, which is this handler when it
        // was built with the CodedOutput constructor.
        writeSchema.writeTo(messageDefaults, codedOutput.listener);
        codedOutput.writeTag(i, 4);
    }

    public void writeGroupLegacy(int i, Object obj, PageBridge pageBridge) {
        WireFormatSizer wireFormatSizer = (WireFormatSizer) this.target;
        LiteMessage liteMessage = (LiteMessage) obj;
        wireFormatSizer.writeTag(i, 3);
        pageBridge.writeTo(liteMessage, wireFormatSizer.listener);
        wireFormatSizer.writeTag(i, 4);
    }

    /**
     * The varint length comes from computeSize before writeTo runs, so the two must agree byte for
     * byte or the fields that follow are misread.
     */
    public void writeMessage(int i, Object obj, WriteSchema writeSchema) throws StreamWriteException {
        CodedOutput codedOutput = (CodedOutput) this.target;
        MessageDefaults messageDefaults = (MessageDefaults) obj;
        codedOutput.writeTag(i, 2);
        codedOutput.writeVarint(messageDefaults.computeSize(writeSchema));
        writeSchema.writeTo(messageDefaults, codedOutput.listener);
    }

    /**
     * Same layout as writeMessage, using the legacy sizer and PageBridge; computeSize must match
     * what writeTo emits.
     */
    public void writeMessageLegacy(int i, Object obj, PageBridge pageBridge) {
        WireFormatSizer wireFormatSizer = (WireFormatSizer) this.target;
        LiteMessage liteMessage = (LiteMessage) obj;
        wireFormatSizer.writeTag(i, 2);
        wireFormatSizer.writeVarint(liteMessage.computeSize(pageBridge));
        pageBridge.writeTo(liteMessage, wireFormatSizer.listener);
    }
}
