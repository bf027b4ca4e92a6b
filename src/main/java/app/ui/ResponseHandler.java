/*
 * Turns the outcome of OkHttp calls into typed results for UI callbacks, and logs WebRTC
 * session-description errors. A handler is built with a numeric kind and a target object.
 * onFailure and onResponse both switch on that kind, cast the target, and in most branches read
 * and close the response body and parse it as JSON with org.json. The result is then either passed
 * straight to a callback or posted as a runnable to a Handler owned by the target. Two longer
 * parsing branches live in private helpers, and two small public methods act on an OrgActivity
 * target; the only state is the two final fields set at construction.
 */
package app.ui;
import app.core.StripeCoinResult;
import app.core.ScheduleDialogs;
import ft.SetUpdateTask;
import app.core.Memory;
import app.core.DensityConverterCallback;
import app.core.DensityConverter;
import app.core.RequestUtils;
import app.core.DialogFactory;
import app.core.TripleParamFunction;
import app.core.Action;
import app.core.BiCallback;
import app.core.ValueTransform;
import app.core.ProductDetail;
import android.util.Log;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PatchnotesActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import app.core.CoinPackage;
import ft.DialogHelper;
import app.core.KeyCallback;
import app.core.MutedUser;
import app.core.ProductCallback;
import app.core.ResponseCallback;
import app.core.WalletCallback;
import app.core.ValueMapper;
import kotlin.text.StringsKt;

/**
 * One handler type serves many requests. kind selects the branch, and target must be the exact
 * type that branch casts it to, or the callback throws ClassCastException. onFailure and
 * onResponse must handle the same kinds with the same callback shape. Kinds 0, 3, 24 and 25 of
 * another app version, which nothing creates, stand in ResponseHandlerOther (left out) and fall to
 * the default branch here.
 */
public final class ResponseHandler implements Callback, SdpObserver {
    /**
     * Selects which branch of onFailure and onResponse runs; a value with no case of its own
     * reaches the default branch of each switch.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and reports to: a callback interface, an activity, or a
     * loader carrying its own Handler. It is only read, never replaced, so one instance always
     * reports to the same place.
     */
    public final Object target;

    /**
     * Stores both values without checks; a kind that does not match its target only shows up
     * later, when a branch casts the target.
     */
    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Transport failures report the same failure shape that onResponse uses for a bad body, so
     * callers handle both through one path. Kinds not listed here fall to the ValueTransform
     * branch.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                {
                    ((ValueTransform) target).invoke(null);
                    return;
                }
            case 7:
                {
                    DensityConverter loader = (DensityConverter) target;
                    // Code 4 is used only for transport failure; onResponse posts 0 to 3 for its
                    // outcomes, so the loader's callback can tell every case apart.
                    loader.handler.post(new DensityConverterCallback(loader, 4));
                    return;
                }
            case 9:
                {
                    MomentsActivity activity = (MomentsActivity) target;
                    // The failure path posts a different task from the success path, which posts
                    // ActivityTask4 with the body text; both go through the activity's Handler, so
                    // the work runs on that Handler's thread instead of the OkHttp callback
                    // thread.
                    activity.handler.post(new BackgroundTask(11, activity));
                    return;
                }
            case 10:
                {
                    ((BiCallback) target).invoke(null, e.getMessage());
                    return;
                }
            case 11:
                {
                    ((ValueTransform) target).invoke(Boolean.FALSE);
                    return;
                }
            case 14:
                {
                    ((app.core.ResultCallback4) target).invoke(Boolean.FALSE, 0);
                    return;
                }
            case 15:
                {
                    ((BiCallback) target).invoke(Boolean.FALSE, e.getMessage());
                    return;
                }
            case 18:
                {
                    ((ValueTransform) target).invoke(null);
                    return;
                }
            case 19:
                {
                    PatchnotesActivity activity = (PatchnotesActivity) target;
                    // State 2 marks transport failure; onResponse uses 0 for an empty body and 1
                    // for text that is not JSON.
                    activity.handler.post(new app.core.PatchnotesStateRunnable(activity, 2));
                    return;
                }
            case 20:
                {
                    ((BiCallback) target).invoke(Boolean.FALSE, 0);
                    return;
                }
            case 21:
                {
                    ((ValueTransform) target).invoke(Boolean.FALSE);
                    return;
                }
            case 22:
                {
                    TripleParamFunction votesCallback = (TripleParamFunction) target;
                    Integer zero = 0;
                    String message = e.getMessage();
                    // A null exception message becomes the literal "fail", so the third argument
                    // is never null on this path, unlike kinds 10 and 15, which pass the message
                    // through as it is.
                    String msg = message == null ? "fail" : message;
                    votesCallback.invoke(zero, EmptyValueMap.INSTANCE, msg);
                    return;
                }
            case 26:
                {
                    ((ValueTransform) target).invoke(new StripeCoinResult(false, null, null, 0.0, 0, null, 0, true));
                    return;
                }
            case 27:
                {
                    ((BiCallback) target).invoke(null, null);
                    return;
                }
            case 28:
                {
                    ((TripleParamFunction) target).invoke(Boolean.FALSE, null, 0);
                    return;
                }
            default:
                {
                    ((ValueTransform) target).invoke(null);
                    return;
                }
        }
    }

    /**
     * Each branch reads the body once, closes the response and hands a parsed result to the
     * target. A JSON parse error, including the one org.json throws for the empty string used when
     * there is no body, lands in the branch's catch and produces its failure value. success and
     * text are shared defaults that several branches overwrite.
     */
    @Override
    public void onResponse(Call call, Response response) {
        int kind = this.kind;
        boolean success = true;
        String text = "";
        Object target = this.target;
        switch (kind) {
            case 1:
                {
                    ValueTransform callback = (ValueTransform) target;
                    try {
                        ResponseBody body = response.body();
                        String bodyText;
                        // body.string() consumes the stream, so the text is captured once and the
                        // response closed before parsing; a missing body becomes the empty string,
                        // which then fails to parse and reports null.
                        if (body == null || (bodyText = body.string()) == null) {
                            bodyText = "";
                        }
                        response.close();
                        JSONObject json = new JSONObject(bodyText);
                        // A missing success field counts as false, so any body without success
                        // true reports null.
                        if (!json.optBoolean("success")) {
                            callback.invoke(null);
                        } else {
                            JSONObject product = json.optJSONObject("product");
                            if (product == null) {
                                callback.invoke(null);
                            } else {
                                // Missing fields fall back to 0 and empty strings; description and
                                // category are trimmed of surrounding whitespace.
                                int id = product.optInt("id", 0);
                                String rawDescription = product.optString("description", "");
                                String description = StringsKt.trim(rawDescription).toString();
                                int stock = product.optInt("stock", 0);
                                String rawCategory = product.optString("category", "");
                                String category = StringsKt.trim(rawCategory).toString();
                                // The constructor takes id, stock, description, category, which is
                                // not the order the fields are read above.
                                callback.invoke(new ProductDetail(id, stock, description, category));
                            }
                        }
                    } catch (Exception e) {
                        callback.invoke(null);
                    }
                    return;
                }
            case 7:
                {
                    // Every outcome of this branch is posted to the loader's Handler, either as a
                    // status code or as a result task, and is never delivered on the callback
                    // thread directly.
                    DensityConverter loader = (DensityConverter) target;
                    Handler handler = loader.handler;
                    try {
                        ResponseBody body = response.body();
                        String bodyText;
                        if (body == null || (bodyText = body.string()) == null) {
                            bodyText = "";
                        }
                        response.close();
                        JSONObject json = new JSONObject(bodyText);
                        // Status 0: the server did not report success.
                        if (!json.optBoolean("success", false)) {
                            handler.post(new DensityConverterCallback(loader, 0));
                        } else {
                            JSONArray memories = json.optJSONArray("memories");
                            // Status 1 is posted when memories is missing or empty; status 2 below
                            // means the array had entries but none was an object holding a post
                            // object, so nothing was kept.
                            if (memories != null && memories.length() != 0) {
                                ArrayList list = new ArrayList<>();
                                int length = memories.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject memory = memories.optJSONObject(i);
                                    if (memory != null) {
                                        JSONObject post = memory.optJSONObject("post");
                                        if (post != null) {
                                            int postId = memory.optInt("post_id");
                                            // years_ago defaults to 1, while post_id and post_year
                                            // default to 0.
                                            int yearsAgo = memory.optInt("years_ago", 1);
                                            int postYear = memory.optInt("post_year");
                                            String preview = post.optString("content_preview", "");
                                            String rawImageUrl = post.optString("image_url", "");
                                            // Blank text and the text "null" both map to a real
                                            // null, so a Memory never carries either as its image
                                            // URL; location and feeling below follow the same
                                            // rule.
                                            String imageUrl = !StringsKt.isBlank(rawImageUrl) && !rawImageUrl.equals("null") ? rawImageUrl : null;
                                            String rawLocation = post.optString("location", "");
                                            String location = !StringsKt.isBlank(rawLocation) && !rawLocation.equals("null") ? rawLocation : null;
                                            String rawFeeling = post.optString("feeling", "");
                                            String feeling = !StringsKt.isBlank(rawFeeling) && !rawFeeling.equals("null") ? rawFeeling : null;
                                            list.add(new Memory(postId, yearsAgo, postYear, preview, imageUrl, location, feeling));
                                        }
                                    }
                                }
                                if (list.isEmpty()) {
                                    handler.post(new DensityConverterCallback(loader, 2));
                                } else {
                                    // A non-empty list goes to SetUpdateTask together with the
                                    // loader, instead of through a DensityConverterCallback
                                    // status.
                                    handler.post(new SetUpdateTask(loader, list, 25));
                                }
                            } else {
                                handler.post(new DensityConverterCallback(loader, 1));
                            }
                        }
                    } catch (Exception e) {
                        // Status 3: reading or parsing threw, and any entries collected so far are
                        // dropped.
                        handler.post(new DensityConverterCallback(loader, 3));
                    }
                    return;
                }
            case 9:
                {
                    String bodyText;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            bodyText = body.string();
                        } else {
                            bodyText = null;
                        }
                    } catch (Throwable e) {
                        // A read failure leaves bodyText null, and the null is passed on rather
                        // than turned into an empty string, so the activity task receives it as
                        // is.
                        bodyText = null;
                    }
                    // Closed outside the try so it runs whether or not reading succeeded.
                    response.close();
                    MomentsActivity activity = (MomentsActivity) target;
                    // Nothing is parsed here; the raw text goes to the activity's Handler and is
                    // interpreted there.
                    activity.handler.post(new app.core.ActivityTask4(activity, bodyText, 2));
                    return;
                }
            case 10:
                {
                    BiCallback callback = (BiCallback) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        // With no body, text is still the empty string and this constructor
                        // throws, which the catch reports as (null, message).
                        JSONObject json = new JSONObject(text);
                        response.close();
                        if (!json.optBoolean("success")) {
                            // A refusal passes on the server's message; optString gives an empty
                            // string when it is absent.
                            callback.invoke(null, json.optString("message"));
                        } else {
                            JSONArray users = json.optJSONArray("users");
                            // A successful response without a users array still yields an empty
                            // list rather than null, so a non-null list always means success.
                            ArrayList list = new ArrayList<>();
                            if (users != null) {
                                int length = users.length();
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws for an element that is not an object,
                                    // which fails the whole call instead of skipping that entry,
                                    // unlike kind 7, which skips such entries.
                                    JSONObject user = users.getJSONObject(i);
                                    int userId = user.optInt("user_id");
                                    String username = user.optString("username");
                                    String displayName = user.optString("display_name");
                                    String rawProfilePic = user.optString("profile_pic");
                                    // A profile_pic that is blank or the text "null" becomes null;
                                    // the other fields are kept as optString returns them, empty
                                    // when absent.
                                    String profilePic = rawProfilePic != null && !StringsKt.isBlank(rawProfilePic) && !rawProfilePic.equals("null") ? rawProfilePic : null;
                                    String mutedAt = user.optString("muted_at");
                                    list.add(new MutedUser(userId, username, displayName, profilePic, mutedAt));
                                }
                            }
                            callback.invoke(list, null);
                        }
                    } catch (Exception e) {
                        callback.invoke(null, e.getMessage());
                    }
                    return;
                }
            case 11:
                {
                    try {
                        // A non-2xx status reports false without reading the body; for a 2xx
                        // status the body must also carry success true.
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String bodyText = body.string();
                                if (bodyText != null) {
                                    text = bodyText;
                                }
                            }
                            if (!new JSONObject(text).optBoolean("success")) {
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                    } catch (Throwable e) {
                        // Throwable is caught, so even errors thrown while reading end as false.
                        success = false;
                    }
                    // Closing sits after the try so the non-2xx path, the exception path and the
                    // normal path all release the response.
                    response.close();
                    ((ValueTransform) target).invoke(success);
                    return;
                }
            case 14:
                {
                    app.core.ResultCallback4 callback = (app.core.ResultCallback4) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        JSONObject json = new JSONObject(text);
                        response.close();
                        // Reports the success flag and the affected count, which defaults to 0; a
                        // parsed body without success true still reaches the callback, with false.
                        callback.invoke(json.optBoolean("success"), json.optInt("affected", 0));
                    } catch (Exception e) {
                        callback.invoke(Boolean.FALSE, 0);
                    }
                    return;
                }
            case 15:
                {
                    BiCallback callback = (BiCallback) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        JSONObject json = new JSONObject(text);
                        response.close();
                        // The message is sent only when success is false, and is null otherwise.
                        // Example: {"success":false} gives (false, "") because optString returns
                        // an empty string for a missing key.
                        callback.invoke(json.optBoolean("success"),
                                !json.optBoolean("success") ? json.optString("message") : null);
                    } catch (Exception e) {
                        callback.invoke(Boolean.FALSE, e.getMessage());
                    }
                    return;
                }
            case 18:
                {
                    ValueTransform callback = (ValueTransform) target;
                    try {
                        ResponseBody body = response.body();
                        String bodyText;
                        if (body == null || (bodyText = body.string()) == null) {
                            bodyText = "";
                        }
                        response.close();
                        JSONObject json = new JSONObject(bodyText);
                        // A refused response, a missing patchnotes array and an empty one all
                        // report null, so the callback cannot tell them apart.
                        if (!json.optBoolean("success")) {
                            callback.invoke(null);
                        } else {
                            JSONArray notes = json.optJSONArray("patchnotes");
                            if (notes == null) {
                                callback.invoke(null);
                            } else if (notes.length() == 0) {
                                callback.invoke(null);
                            } else {
                                // The labels built below become keys, with each note's entries
                                // array as the value; two notes that produce the same label leave
                                // only the later one, because put replaces.
                                JSONObject changelog = new JSONObject();
                                int length = notes.length();
                                String maxVersionName = "";
                                int maxVersionCode = 0;
                                for (int i = 0; i < length; i++) {
                                    JSONObject note = notes.optJSONObject(i);
                                    // Notes that are not objects or have no entries array are
                                    // skipped entirely and do not count toward the highest version
                                    // either.
                                    if (note != null) {
                                        int wave = note.optInt("wave");
                                        String versionName = note.optString("version_name", "");
                                        String title = note.optString("title", "");
                                        String emoji = note.optString("emoji_summary", "");
                                        JSONArray entries = note.optJSONArray("entries");
                                        if (entries != null) {
                                            // Label layout: an optional version name, then "(Wave
                                            // n", an optional dash and title, ")" and an optional
                                            // emoji. Example: version_name "2.1", wave 3, title
                                            // "Fixes" and no emoji give "2.1 (Wave 3 — Fixes)";
                                            // with a blank version name the label starts at "(Wave
                                            // 3".
                                            StringBuilder builder = new StringBuilder();
                                            if (!StringsKt.isBlank(versionName)) {
                                                builder.append(versionName + " ");
                                            }
                                            builder.append("(Wave " + wave);
                                            if (!StringsKt.isBlank(title)) {
                                                builder.append(" \u2014 " + title);
                                            }
                                            builder.append(")");
                                            if (!StringsKt.isBlank(emoji)) {
                                                builder.append(" " + emoji);
                                            }
                                            changelog.put(builder.toString(), entries);
                                            int versionCode = note.optInt("version_code", 0);
                                            // Strict greater-than keeps the first note among equal
                                            // version codes, and a code of 0 or below never
                                            // updates, so maxVersionName stays empty when no note
                                            // has a positive code.
                                            if (versionCode > maxVersionCode) {
                                                maxVersionCode = versionCode;
                                                maxVersionName = versionName;
                                            }
                                        }
                                    }
                                }
                                JSONObject result = new JSONObject();
                                // Fixed fallbacks fill in when no note had a positive version code
                                // or when the winning note had a blank name; the two are checked
                                // separately, so a real code can be paired with the fallback name.
                                result.put("version_code", maxVersionCode <= 0 ? 1332 : maxVersionCode);
                                result.put("version_name", !StringsKt.isBlank(maxVersionName) ? maxVersionName : "5.57.825");
                                // The download URL is a constant and is not taken from the
                                // response.
                                result.put("download_url", "https://downloads.example/files/client.apk");
                                result.put("changelog", changelog);
                                callback.invoke(result);
                            }
                        }
                    } catch (Throwable e) {
                        // Throwable is caught, so any failure, including a JSON error from put, is
                        // logged under the activity's tag and reported as null.
                        Log.w("PatchnotesActivity", "api parse fail: " + e.getMessage());
                        callback.invoke(null);
                    }
                    return;
                }
            case 19:
                {
                    PatchnotesActivity activity = (PatchnotesActivity) target;
                    Handler handler = activity.handler;
                    String bodyText = null;
                    try {
                        ResponseBody body = response.body();
                        // A read error is ignored and leaves bodyText null, which then takes the
                        // empty-body path below.
                        bodyText = body != null ? body.string() : null;
                    } catch (Throwable e) {}
                    response.close();
                    // Null or blank bodies post state 0; only non-blank text is parsed.
                    if (bodyText != null && !StringsKt.isBlank(bodyText)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(bodyText);
                        } catch (Throwable e) {
                            Log.e("PatchnotesActivity", "JSON parse fail: " + e.getMessage());
                            json = null;
                        }
                        if (json == null) {
                            // State 1: non-blank text that is not a JSON object.
                            handler.post(new app.core.PatchnotesStateRunnable(activity, 1));
                        } else {
                            // The raw text, not the parsed object, is cached with the current time
                            // in private mode (0); apply writes asynchronously, so the post below
                            // does not wait for the disk write.
                            activity.getSharedPreferences("ft_patchnotes_v1", 0).edit()
                                    .putString("cached_changelog_json", bodyText)
                                    .putLong("cached_changelog_at_ms", System.currentTimeMillis()).apply();
                            // The parsed object goes to ChangelogUpdater through the activity's
                            // Handler.
                            handler.post(new app.core.ChangelogUpdater(activity, json, 1));
                        }
                    } else {
                        handler.post(new app.core.PatchnotesStateRunnable(activity, 0));
                    }
                    return;
                }
            case 20:
                {
                    // The status code is taken before the body is consumed and is passed along on
                    // every outcome of this branch.
                    int code = ShapeFactory.codeOf(call, response);
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                    } catch (Throwable e) {}
                    // Reading, closing and parsing each have their own catch, so a read error
                    // still closes the response and a close error still reaches the callback.
                    try {
                        response.close();
                    } catch (Throwable e) {}
                    JSONObject json;
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                        json = null;
                    }
                    ((BiCallback) target).invoke(json == null || !json.optBoolean("success", false) ? false : success, code);
                    return;
                }
            case 21:
                {
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                    } catch (Throwable e) {}
                    try {
                        response.close();
                    } catch (Throwable e) {}
                    JSONObject json;
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                        json = null;
                    }
                    ((ValueTransform) target).invoke(json == null || !json.optBoolean("success", false) ? false : success);
                    return;
                }
            case 22:
                {
                    // The failure paths share the empty map and a zero total, so callers see no
                    // votes rather than null.
                    EmptyValueMap emptyVotes = EmptyValueMap.INSTANCE;
                    Integer zero = 0;
                    TripleParamFunction callback = (TripleParamFunction) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        JSONObject json = new JSONObject(text);
                        response.close();
                        if (!json.optBoolean("success")) {
                            // A refusal passes on its message; a missing message becomes an empty
                            // string.
                            callback.invoke(zero, emptyVotes, json.optString("message"));
                        } else {
                            int totalVotes = json.optInt("total_votes");
                            JSONObject votesJson = json.optJSONObject("votes");
                            if (votesJson == null) {
                                // A missing votes object is treated as no votes rather than as an
                                // error.
                                votesJson = new JSONObject();
                            }
                            // LinkedHashMap keeps the keys in the order the JSON object yields
                            // them.
                            Map votes = new LinkedHashMap<>();
                            Iterator<String> keys = votesJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Keys must be decimal integers; a key such as "a" throws
                                // NumberFormatException, which the catch below turns into the
                                // failure triple. Example: {"1":4,"2":7} maps to {1=4, 2=7}.
                                votes.put(Integer.parseInt(key), votesJson.optInt(key));
                            }
                            // The message slot is null on success.
                            callback.invoke(totalVotes, votes, null);
                        }
                    } catch (Exception e) {
                        callback.invoke(zero, emptyVotes, e.getMessage());
                    }
                    return;
                }
            case 26:
                // The target must be a ValueTransform, which parseCheckout casts it to.
                parseCheckout(call, response);
                return;
            case 27:
                {
                    BiCallback callback = (BiCallback) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        JSONObject json = new JSONObject(text);
                        response.close();
                        // On success the URL is passed as optString returns it, so a missing
                        // checkout_url arrives as an empty string, not null.
                        if (json.optBoolean("success")) {
                            callback.invoke(json.optString("checkout_url"), null);
                        } else {
                            String message;
                            // A JSON null or blank message becomes null, so the caller gets either
                            // readable text or nothing.
                            if (json.isNull("message") || StringsKt.isBlank(message = json.optString("message"))) {
                                message = null;
                            }
                            callback.invoke(null, message);
                        }
                    } catch (Exception e) {
                        // Read and parse errors drop the exception message and report (null,
                        // null), the same as a transport failure.
                        callback.invoke(null, null);
                    }
                    return;
                }
            case 28:
                // parseCoinBalance casts the target to TripleParamFunction.
                parseCoinBalance(call, response);
                return;
            default:
                {
                    ValueTransform callback = (ValueTransform) target;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        JSONObject json = new JSONObject(text);
                        response.close();
                        if (json.optBoolean("success")) {
                            // Success reports the count field, 0 when absent; refusals and errors
                            // both report null, so a count of 0 and a failure differ only by null.
                            callback.invoke(json.optInt("count", 0));
                        } else {
                            callback.invoke(null);
                        }
                    } catch (Exception e) {
                        callback.invoke(null);
                    }
                    return;
                }
        }
    }

    /**
     * These SdpObserver methods cast the target to NativeCallActivity and use its tag for the log
     * entry, so a handler registered as an SDP observer needs that target.
     */
    @Override
    public void onCreateFailure(String error) {
        Log.e(((NativeCallActivity) target).tag, "create-fail: " + error);
    }

    /**
     * The created description is discarded here.
     */
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {}

    @Override
    public void onSetFailure(String error) {
        Log.e(((NativeCallActivity) target).tag, "set-fail: " + error);
    }

    @Override
    public void onSetSuccess() {}

    /**
     * Builds a checkout result from the body; ready is true only when success is true and
     * checkout_url is present and not blank. The code from ShapeFactory.codeOf is carried on both
     * the success and the error result, and the last flag is false on both, unlike the transport
     * failure in onFailure.
     */
    private final void parseCheckout(Call call, Response response) {
        ValueTransform callback = (ValueTransform) this.target;
        int code = ShapeFactory.codeOf(call, response);
        try {
            ResponseBody body = response.body();
            String text;
            // A missing body becomes the empty string, which fails to parse and takes the catch
            // path below.
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            response.close();
            JSONObject json = new JSONObject(text);
            boolean success = json.optBoolean("success");
            boolean urlMissing = json.isNull("checkout_url");
            String sessionId = null;
            String checkoutUrl;
            // A JSON null or blank URL becomes null. Example: {"success":true,"checkout_url":"  "}
            // gives a null checkoutUrl, so ready is false even though success was true.
            if (urlMissing || StringsKt.isBlank(checkoutUrl = json.optString("checkout_url"))) {
                checkoutUrl = null;
            }
            String message;
            if (json.isNull("message")) {
                message = null;
            } else {
                String rawMessage = json.optString("message");
                message = StringsKt.isBlank(rawMessage) ? null : rawMessage;
            }
            boolean ready = success && checkoutUrl != null;
            // session_id is kept only when present, not JSON null and not blank.
            if (!json.isNull("session_id")) {
                String rawSessionId = json.optString("session_id");
                if (!StringsKt.isBlank(rawSessionId)) {
                    sessionId = rawSessionId;
                }
            }
            // price_eur defaults to 0.0 and coins to 0 when absent.
            double priceEur = json.optDouble("price_eur", 0.0);
            int coins = json.optInt("coins");
            callback.invoke(new StripeCoinResult(ready, checkoutUrl, sessionId, priceEur, coins, message, code, false));
            return;
        } catch (Exception e) {
            // If the error came from reading, the response is still open, so it is closed here;
            // any error from this close is ignored.
            try {
                response.close();
            } catch (Exception closeError) {}
            // The failure result keeps the status code but carries no URL, session, price or
            // coins.
            callback.invoke(new StripeCoinResult(false, null, null, 0.0, 0, null, code, false));
            return;
        }
    }

    /**
     * Despite the name, the target here is a TripleParamFunction.
     */
    private final void parseCoinBalance(Call call, Response response) {
        // On a parsed body the message defaults to "OK" when success is true and otherwise to a
        // string from RequestUtils.getStringOr with a literal fallback; new_coin_balance defaults
        // to 0. A read or parse error reports (false, null, 0) instead.
        TripleParamFunction callback = (TripleParamFunction) this.target;
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            response.close();
            JSONObject json = new JSONObject(text);
            boolean success = json.optBoolean("success");
            callback.invoke(success, json.optString("message", success ? "OK" : app.core.RequestUtils.getStringOr(2131953296, "Fehler")),
                    json.optInt("new_coin_balance"));
            return;
        } catch (Exception e) {
            callback.invoke(Boolean.FALSE, null, 0);
            return;
        }
    }

    /**
     * Forwards the flag to the target, which must be an OrgActivity.
     */
    public void setVisible(boolean visible) {
        OrgActivity orgActivity = (OrgActivity) this.target;
        int state = OrgActivity.lastState;
        orgActivity.applyVisibility(visible);
    }

    public void refreshOrg() {
        OrgActivity orgActivity = (OrgActivity) this.target;
        // With an org open, that org is reloaded by currentOrgId; otherwise the list is reloaded.
        // The check reads currentOrg while the reload uses currentOrgId, so the two have to
        // describe the same org.
        if (orgActivity.currentOrg != null) {
            orgActivity.loadOrg(orgActivity.currentOrgId);
            return;
        }
        orgActivity.loadOrgList();
    }
}
