/*
 * Routes OkHttp responses and failures for many different endpoints through one callback object.
 * The constructor fixes an integer kind and a target, and onResponse and onFailure switch on kind
 * to choose both the cast applied to target and how the body is handled. Most kinds read the whole
 * body as a string, parse it as a JSON object, and turn a "success" flag plus arrays into model
 * objects. They hand the result, or a fallback (null, an empty list or built-in presets), to
 * target's invoke. Activity-bound kinds post a runnable to a main-thread Handler instead, and kind
 * and target must agree or the cast throws ClassCastException inside the callback.
 */
package app.core;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.ZeitkapselActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared OkHttp callback: {@code kind} selects which request the response belongs to,
 * {@code target} is the listener or activity that receives the parsed result.
 */
public final class ApiResponseHandler3 implements Callback, EmptyMarker2, javax.inject.Provider {
    /**
     * Selects the branch in both onResponse and onFailure, so the same value decides the success
     * and the failure path of one request; any value without its own case lands in the
     * ZeitkapselActivity default branch.
     */
    public final int kind;
    /**
     * Receiver of the result; its runtime type is dictated by kind (for example JsonCallback for
     * 16, ParsedPayload for 7 and 21, an Activity for 20) and it is cast anew in each callback
     * rather than checked at construction.
     */
    public final Object target;

    /**
     * Stores both values as given with no validation, so a wrong pairing only fails later, when a
     * response or failure arrives.
     */
    public ApiResponseHandler3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16. Any path that does not yield at least one preset (success false, a missing or empty
     * presets array, an unparsable body, or any exception) hands back the shared StatusApi.presets
     * list, so the listener never receives null. Each element becomes a StatusPreset, with a
     * default emoji, empty text and 240 minutes when those keys are absent; for example
     * {"text":"Busy"} yields a preset with text Busy lasting 240 minutes.
     */
    private void handleStatusPresets(Call call, Response response) {
        JsonCallback callback = (JsonCallback) this.target;
        // These dereferences sit outside the try, so a null argument throws NullPointerException
        // before any listener is called.
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            // Reads the entire body into memory; a missing body becomes the empty string, which
            // JSONObject rejects, sending control to the catch fallback.
            String s = (body != null ? body.string() : null);
            String data = s != null ? s : "";
            // Closed right after reading and before parsing, so the response is released even when
            // the JSON turns out to be malformed.
            response.close();
            JSONObject obj = new JSONObject(data);
            if (!obj.optBoolean("success")) {
                callback.invoke(StatusApi.presets);
                return;
            }

            JSONArray pArr = obj.optJSONArray("presets");
            if (pArr == null) {
                pArr = new JSONArray();
            }
            if (pArr.length() == 0) {
                callback.invoke(StatusApi.presets);
                return;
            }

            ArrayList presets = new ArrayList();
            int pCount = pArr.length();
            for (int k = 0; k < pCount; k++) {
                // getJSONObject throws if an element is not an object, which abandons the whole
                // list and falls back to the presets rather than skipping the entry.
                JSONObject pv = pArr.getJSONObject(k);
                presets.add(new StatusPreset(Objects.requireNonNull(pv.optString("emoji", "\uD83D\uDCAC")), Objects.requireNonNull(pv.optString("text", "")), pv.optInt("duration_min", 240)));
            }
            callback.invoke(presets);
        } catch (Exception e) {
            callback.invoke(StatusApi.presets);
        }
    }

    /**
     * Kind 20. Read and parse errors are swallowed and turn into a null object, and close runs
     * after the try so the response is released on every path. Nothing is handed to a listener
     * here; TaskRunnable2 with code 14 carries the activity and the parsed object, or null, to the
     * main thread.
     */
    private void handleDeepLinkPage(Call call, Response response) {
        call.getClass();
        response.getClass();
        JSONObject obj;
        try {
            ResponseBody body = response.body();
            String s = (body != null ? body.string() : null);
            obj = new JSONObject(s != null ? s : "");
        } catch (Throwable e) {
            obj = null;
        }
        response.close();
        // Posting through the shared main Handler moves the work in the runnable off the thread
        // that delivered the OkHttp callback.
        Handler mainHandler = MainHandlerHolder.MAIN_HANDLER;
        Activity activity = (Activity) this.target;
        mainHandler.post(new TaskRunnable2(activity, obj, 14));
    }

    /**
     * Kind 21. Reports through a two-argument callback where one side is meaningful: the
     * checkout_url with a null error on success, or null with the server message otherwise. A
     * missing message gives the empty string rather than null, and a parse failure passes the
     * exception's message, which can itself be null.
     */
    private void handleCheckoutUrl(Call call, Response response) {
        ParsedPayload callback = (ParsedPayload) this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String s = (body != null ? body.string() : null);
            String data = s != null ? s : "";
            JSONObject obj = new JSONObject(data);
            response.close();
            if (obj.optBoolean("success")) {
                callback.invoke(obj.optString("checkout_url"), null);
                return;
            }
            callback.invoke(null, obj.optString("message"));
        } catch (Exception e) {
            callback.invoke(null, e.getMessage());
        }
    }

    /**
     * Kind 22. Gives the listener three distinct outcomes: null for failure or a parse error, the
     * shared EmptyItemList when the buckets key is absent, and an ArrayList of DailyAmount,
     * possibly empty, otherwise. Elements that are not JSON objects are skipped via optJSONObject
     * instead of failing the list; a missing amount becomes 0.0 and a missing day the empty
     * string. For example [{"day":"mon","amount":3.5}, 7] produces one bucket.
     */
    private void handleBuckets(Call call, Response response) {
        ValueTransform callback = (ValueTransform) this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String s = (body != null ? body.string() : null);
            String data = s != null ? s : "";
            response.close();
            JSONObject obj = new JSONObject(data);
            if (!obj.optBoolean("success")) {
                callback.invoke(null);
                return;
            }

            JSONArray arr = obj.optJSONArray("buckets");
            if (arr == null) {
                callback.invoke(EmptyItemList.INSTANCE);
                return;
            }

            ArrayList buckets = new ArrayList();
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject bObj = arr.optJSONObject(i);
                if (bObj != null) {
                    buckets.add(new DailyAmount(Objects.requireNonNull(bObj.optString("day")), bObj.optDouble("amount", 0.0)));
                }
            }
            callback.invoke(buckets);
        } catch (Exception e) {
            callback.invoke(null);
        }
    }

    /**
     * Kind 23. Builds a single WalletBalance, or passes null on failure. coins_balance defaults to
     * 0, while eur_value and rate_per_coin become NaN when absent, since optDouble without a
     * default returns NaN; the minimums fall back to 1000 coins and 50.0. So
     * {"success":true,"coins_balance":1200} gives 1200 coins, two NaN values, 1000 and 50.0.
     */
    private void handleWalletBalance(Call call, Response response) {
        PayoutRequestCallback callback = (PayoutRequestCallback) this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String s = (body != null ? body.string() : null);
            String data = s != null ? s : "";
            JSONObject obj = new JSONObject(data);
            response.close();
            if (!obj.optBoolean("success")) {
                callback.invoke(null);
                return;
            }

            int coinsBalance = obj.optInt("coins_balance");
            double eurValue = obj.optDouble("eur_value");
            double ratePerCoin = obj.optDouble("rate_per_coin");
            int minConvertCoins = obj.optInt("min_convert_coins", 1000);
            double minPayoutEur = obj.optDouble("min_payout_eur", 50.0);
            callback.invoke(new WalletBalance(coinsBalance, eurValue, ratePerCoin, minConvertCoins, minPayoutEur));
        } catch (Exception e) {
            callback.invoke(null);
        }
    }

    /**
     * Kind 25. Hands the raw body text, or null if the body is absent or unreadable, to
     * TaskRunnable2 with code 23 without parsing any JSON. Unlike handleDeepLinkPage it posts
     * through the activity's own mainHandler field rather than the shared MainHandlerHolder.
     */
    private void handleShareResult(Call call, Response response) {
        call.getClass();
        response.getClass();
        String data = null;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                data = body.string();
            }
        } catch (Throwable e) {}
        response.close();
        WiedersehenActivity activity = (WiedersehenActivity) this.target;
        activity.mainHandler.post(new TaskRunnable2(activity, data, 23));
    }

    /**
     * Provider entry point (javax.inject.Provider), unrelated to kind. target must be a MessageSource whose get()
     * returns a ConnectivityManager, or the casts throw.
     */
    @Override
    public Object get() {
        // Returns a new ResponseCallback on every call, built from 12 and the manager obtained
        // from the source; nothing is cached between calls.
        MessageSource factory = ((MessageSource) this.target);
        ConnectivityManager connectivityManager = (ConnectivityManager) factory.get();
        return new ResponseCallback(12, connectivityManager);
    }

    /**
     * Maps a transport failure, where no HTTP response exists, to the same fallback shape
     * onResponse uses for that kind, so listeners keep one contract. Single results get null; list
     * kinds 1 and 15 get fallbackPosts; kinds 2, 7 and 9 get false plus the exception message; 6,
     * 8, 10 and 21 get null plus the message; 12 gets false; 16 gets the built-in presets. Kinds
     * 20, 25 and the default post a runnable instead of invoking.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        int kind = this.kind;
        Object callback = this.target;
        EmptyItemList fallbackPosts = EmptyItemList.INSTANCE;
        Call call2 = call;
        IOException e2 = e;
        // Null checks on the arguments; they throw NullPointerException before any listener is
        // called.
        call2.getClass();
        e2.getClass();

        switch (kind) {
            case 0: ((StoryMusicPickerCallback) callback).invoke((Object) null); break;
            case 1: ((CallbackAction) callback).invoke(fallbackPosts); break;
            case 2: ((MultiActionCallback2) callback).invoke(false, e2.getMessage()); break;
            // This branch passes fixed text, while onResponse for kind 3 looks its messages up
            // through RequestUtils.
            case 3: ChannelCallback cb = (ChannelCallback) callback; Boolean f = false; cb.invoke(f, "Netzwerkfehler", f); break;
            case 4: ((StoryMusicPickerCallback) callback).invoke((Object) null); break;
            case 5: ((StoryHighlightResultListener) callback).invoke((Object) null); break;
            case 6: ((ScreenCallback) callback).invoke((Object) null, e2.getMessage()); break;
            case 7: ((ParsedPayload) callback).invoke(false, e2.getMessage()); break;
            case 8: ((MultiActionCallback2) callback).invoke((Object) null, e2.getMessage()); break;
            case 9: ((KeyCallback) callback).invoke(false, e2.getMessage()); break;
            case 10: ((ResultCallback4) callback).invoke((Object) null, e2.getMessage()); break;
            case 11: ((SwitchCheckedListener) callback).invoke((Object) null); break;
            case 12: ((PrivacyToggleListener) callback).invoke(false); break;
            case 13: ((ComposeResultHandler) callback).invoke((Object) null); break;
            case 14: ((ListPostInvoker) callback).invoke((Object) null); break;
            case 15: ((CallbackTask) callback).invoke(fallbackPosts); break;
            case 16: ((JsonCallback) callback).invoke(StatusApi.presets); break;
            case 18: ((ResponseHandler3) callback).invoke((Object) null); break;
            case 19: ((CallbackAction) callback).invoke((Object) null); break;
            // Posts ActivityRunnable with code 2, not the TaskRunnable2 that handleDeepLinkPage
            // uses for a received response.
            case 20: { Handler mainHandler = MainHandlerHolder.MAIN_HANDLER; Activity activity = (Activity) callback; mainHandler.post(new ActivityRunnable(activity, 2)); break; }
            case 21: ((ParsedPayload) callback).invoke((Object) null, e2.getMessage()); break;
            case 22: ((ValueTransform) callback).invoke((Object) null); break;
            case 23: ((PayoutRequestCallback) callback).invoke((Object) null); break;
            case 25: WiedersehenActivity activity = (WiedersehenActivity) callback; activity.mainHandler.post(new SwitchRunnable(16, activity)); break;
            // Any kind not listed above, such as 17, 24 or anything above 25, must target a
            // ZeitkapselActivity; its own handler receives SwitchRunnable with code 17.
            default: ZeitkapselActivity activity2 = (ZeitkapselActivity) callback; activity2.handler.post(new SwitchRunnable(17, activity2)); break;
        }
    }

    /**
     * Each inline case follows one pattern: null-check the arguments, read the body into a string
     * with empty as the default, parse, close, then map the success flag and data onto target.
     * Every branch catches its own exceptions and still invokes the listener with a fallback, so
     * once the arguments are non-null and the cast holds, each response leads to one listener call
     * or one posted runnable.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        Object callback = this.target;
        EmptyItemList fallbackPosts = EmptyItemList.INSTANCE;
        Call call2 = call;
        Response response2 = response;
        // Default body text when there is no body; an empty string makes new JSONObject throw, so
        // a body-less response ends in each case's catch fallback.
        String str = "";
        switch (kind) {
            case 0:
                call2.getClass();
                response2.getClass();
                StoryMusicPickerCallback cb = (StoryMusicPickerCallback) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    JSONObject obj = new JSONObject(data);
                    response2.close();

                    // A false or missing success flag yields null, while success without a tracks
                    // array yields the shared empty list, so the listener can tell an error from
                    // an empty result.
                    if (!obj.optBoolean("success")) {
                        cb.invoke(null);
                        return;
                    }

                    JSONArray arr = obj.optJSONArray("tracks");
                    if (arr == null) {
                        cb.invoke(fallbackPosts);
                        return;
                    }

                    ArrayList list = new ArrayList();
                    int len = arr.length();
                    for (int j = 0; j < len; j++) {
                        // getJSONObject throws on an element that is not an object, turning the
                        // whole result into null through the catch.
                        JSONObject item = arr.getJSONObject(j);
                        int id = item.optInt("id");
                        String title = item.optString("title");
                        // Non-null checks on optString results; missing keys come back as the
                        // empty string, so they pass.
                        title.getClass();
                        String artist = item.optString("artist");
                        artist.getClass();
                        int duration = item.optInt("duration_sec");
                        String audio = item.optString("audio_url");
                        audio.getClass();
                        String cover = item.optString("cover_url");
                        // A JSON null comes back from optString as the text null, so it is
                        // filtered along with blank values; "cover_url":null therefore gives a
                        // null coverUrl instead of the string null.
                        String coverUrl = (cover == null || StringsKt.isBlank(cover) || cover.equals("null")) ? null : cover;
                        String category = item.optString("category");
                        category.getClass();
                        list.add(new MusicTrack(id, duration, title, artist, audio, coverUrl, category));
                    }
                    cb.invoke(list);
                } catch (Exception e) {
                    cb.invoke(null);
                }
                break;

            case 1:
                call2.getClass();
                response2.getClass();
                CallbackAction cb2 = (CallbackAction) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    JSONObject obj = new JSONObject(data);
                    response2.close();

                    // Kind 1 never reports null: failure, a missing array and exceptions all give
                    // fallbackPosts, so the listener always receives a list.
                    if (!obj.optBoolean("success")) {
                        cb2.invoke(fallbackPosts);
                        return;
                    }

                    JSONArray arr = obj.optJSONArray("responses");
                    if (arr == null) {
                        cb2.invoke(fallbackPosts);
                        return;
                    }

                    ArrayList list2 = new ArrayList();
                    int length = arr.length();
                    for (int k = 0; k < length; k++) {
                        JSONObject item = arr.getJSONObject(k);
                        // Prefers display_name and falls back to username when it is blank.
                        String name = item.optString("display_name");
                        if (StringUtils.isBlank(name)) {
                            name = item.optString("username");
                        }
                        String t = item.optString("text");
                        t.getClass();
                        // Entries with blank text are dropped; otherwise the name is prefixed when
                        // present, so {"username":"ana","text":"hi"} becomes "ana: hi" and an
                        // entry with no name stays "hi".
                        if (!StringUtils.isBlank(t)) {
                            name.getClass();
                            if (!StringUtils.isBlank(name)) {
                                t = name + ": " + t;
                            }
                            list2.add(t);
                        }
                    }
                    cb2.invoke(list2);
                } catch (Exception e) {
                    cb2.invoke(fallbackPosts);
                }
                break;

            case 2:
                call2.getClass();
                response2.getClass();
                MultiActionCallback2 cb3 = (MultiActionCallback2) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    JSONObject obj = new JSONObject(data);
                    response2.close();

                    // The HTTP status is not consulted; only the success flag counts, and a
                    // missing flag counts as false.
                    Boolean success = obj.optBoolean("success");
                    String msg = obj.optString("message");

                    // Blank messages become null, so the listener receives either real text or
                    // null.
                    Object resultMsg = StringUtils.isBlank(msg) ? null : msg;
                    cb3.invoke(success, resultMsg);
                } catch (Exception e) {
                    cb3.invoke(false, e.getMessage());
                }
                break;

            case 3:
                call2.getClass();
                response2.getClass();
                ChannelCallback cb4 = (ChannelCallback) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    JSONObject obj = new JSONObject(data);
                    response2.close();

                    boolean isSuccess = obj.optBoolean("success");
                    // The default message depends on the outcome and comes from RequestUtils with
                    // a built-in fallback; an explicit server message wins, and is_reel defaults
                    // to false.
                    String defaultMsg = isSuccess ? RequestUtils.getString(2131964875, "Geteilt!") : RequestUtils.getString(2131953296, "Fehler");
                    String msg2 = obj.optString("message", defaultMsg);
                    boolean isReel = obj.optBoolean("is_reel");

                    msg2.getClass();
                    cb4.invoke(isSuccess, msg2, isReel);
                } catch (Exception e) {
                    Boolean f = false;
                    // A parse error reports failure with the generic error text and a false reel
                    // flag.
                    cb4.invoke(f, RequestUtils.getString(2131953296, "Fehler"), f);
                }
                break;

            case 4:
                call2.getClass();
                response2.getClass();
                StoryMusicPickerCallback cb5 = (StoryMusicPickerCallback) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    JSONObject obj = new JSONObject(data);
                    response2.close();

                    if (!obj.optBoolean("success")) {
                        cb5.invoke(null);
                        return;
                    }

                    // Same listener type as kind 0, but the list is built from a files array
                    // rather than tracks.
                    JSONArray arr = obj.optJSONArray("files");
                    if (arr == null) {
                        cb5.invoke(fallbackPosts);
                        return;
                    }

                    ArrayList tracks = new ArrayList();
                    int count = arr.length();
                    for (int p = 0; p < count; p++) {
                        JSONObject f2 = arr.getJSONObject(p);
                        String mime = f2.optString("mime");
                        mime.getClass();
                        // Keeps a file whose mime starts with audio/ in any letter case, or whose
                        // category is exactly sound; mime AUDIO/MPEG passes, and so does any file
                        // with category sound whatever its mime.
                        if (StringsKt.startsWith(mime, "audio/", true) || Intrinsics.areEqual(f2.optString("category"), "sound")) {
                            int tid = f2.optInt("id");
                            String originalName = f2.optString("original_name");
                            // Blank names become Sound; every kept file gets duration 0, a fixed
                            // artist label, no cover and category upload.
                            if (StringUtils.isBlank(originalName)) originalName = "Sound";

                            String publicUrl = f2.optString("public_url");
                            publicUrl.getClass();
                            tracks.add(new MusicTrack(tid, 0, originalName, "Eigener Upload", publicUrl, null, "upload"));
                        }
                    }
                    cb5.invoke(tracks);
                } catch (Exception e3) {
                    cb5.invoke(null);
                }
                break;

            case 5:
                call2.getClass();
                response2.getClass();
                StoryHighlightResultListener cb6 = (StoryHighlightResultListener) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    if (!obj.optBoolean("success")) {
                        cb6.invoke(null);
                        return;
                    }

                    JSONArray arr = obj.optJSONArray("stories");
                    if (arr == null) {
                        cb6.invoke(fallbackPosts);
                        return;
                    }

                    ArrayList stories = new ArrayList();
                    int len2 = arr.length();
                    for (int x = 0; x < len2; x++) {
                        JSONObject item = arr.getJSONObject(x);
                        int id = item.optInt("id");
                        String mediaUrl = item.optString("media_url");
                        // Same null-text filter as cover_url above, so a story without usable
                        // media keeps a null URL.
                        if (mediaUrl == null || StringsKt.isBlank(mediaUrl) || mediaUrl.equals("null")) mediaUrl = null;

                        // Falls back from media_type to type and then to image, so
                        // {"type":"video"} yields video and an item with neither key yields image.
                        String mediaType = item.optString("media_type", item.optString("type", "image"));
                        mediaType.getClass();
                        String caption = item.optString("caption", "");
                        caption.getClass();
                        String createdAt = item.optString("created_at");
                        createdAt.getClass();
                        stories.add(new Story2(id, mediaUrl, mediaType, caption, createdAt, false));
                    }
                    cb6.invoke(stories);
                } catch (Exception e5) {
                    cb6.invoke(null);
                }
                break;

            case 6:
                call2.getClass();
                response2.getClass();
                ScreenCallback cb7 = (ScreenCallback) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    // On success the new highlight_id is passed with a null error (0 if the key is
                    // absent); otherwise the server message, or a RequestUtils default when blank,
                    // is passed with a null id.
                    if (obj.optBoolean("success")) {
                        cb7.invoke(obj.optInt("highlight_id"), null);
                        return;
                    }

                    String errMsg = obj.optString("message");
                    Object finalMsg = StringUtils.isBlank(errMsg) ? RequestUtils.getString(2131964863, "Fehler beim Erstellen") : errMsg;
                    cb7.invoke(null, finalMsg);
                } catch (Exception e) {
                    cb7.invoke(null, e.getMessage());
                }
                break;

            case 7:
                call2.getClass();
                response2.getClass();
                ParsedPayload cb8 = (ParsedPayload) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    Boolean success = obj.optBoolean("success");
                    String msg = obj.optString("message");

                    Object resultMsg = StringUtils.isBlank(msg) ? null : msg;
                    cb8.invoke(success, resultMsg);
                } catch (Exception e) {
                    cb8.invoke(false, e.getMessage());
                }
                break;

            case 8:
                call2.getClass();
                response2.getClass();
                MultiActionCallback2 cb9 = (MultiActionCallback2) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    // Failure carries the server message or a default load error; success without
                    // a highlights array still delivers an empty list rather than null.
                    if (!obj.optBoolean("success")) {
                        String errMsg = obj.optString("message");
                        Object errObj = StringUtils.isBlank(errMsg) ? RequestUtils.getString(2131964864, "Fehler beim Laden") : errMsg;
                        cb9.invoke(null, errObj);
                        return;
                    }

                    JSONArray arr = obj.optJSONArray("highlights");
                    ArrayList highlights = new ArrayList();
                    if (arr != null) {
                        int len = arr.length();
                        for (int h = 0; h < len; h++) {
                            JSONObject hItem = arr.getJSONObject(h);
                            int hid = hItem.optInt("id");
                            int uid = hItem.optInt("user_id");
                            String st = hItem.optString("title");
                            st.getClass();
                            String cover = hItem.optString("cover_image_url");
                            if (cover == null || StringsKt.isBlank(cover) || cover.equals("null")) cover = null;

                            // cover_image_url is preferred and cover_url is the fallback; both
                            // pass the blank and null-text filter, so a highlight can end up with
                            // no cover.
                            String finalCover = cover;
                            if (finalCover == null) {
                                finalCover = hItem.optString("cover_url");
                                if (finalCover == null || StringsKt.isBlank(finalCover) || finalCover.equals("null")) finalCover = null;
                            }

                            // Nested defaults: sort_order, else position, else 0; items_count and
                            // item_count below follow the same pattern.
                            int order = hItem.optInt("sort_order", hItem.optInt("position", 0));
                            // "is_public" may arrive as a number (1/0) or as a boolean
                            Object isPublic = hItem.opt("is_public");
                            // A missing key gives null from opt, drops to optInt with default 1
                            // and so counts as public; a numeric 0 gives false, while true or 1
                            // gives true.
                            boolean showOnProfile = isPublic instanceof Boolean ? (Boolean) isPublic
                                    : hItem.optInt("is_public", 1) == 1;

                            int itemCount = hItem.optInt("items_count", hItem.optInt("item_count", 0));
                            highlights.add(new StoryHighlight2(hid, uid, order, itemCount, st, finalCover, showOnProfile));
                        }
                    }
                    cb9.invoke(highlights, null);
                } catch (Exception e) {
                    cb9.invoke(null, e.getMessage());
                }
                break;

            case 9:
                call2.getClass();
                response2.getClass();
                KeyCallback cb10 = (KeyCallback) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    Boolean success = obj.optBoolean("success");
                    String msg = obj.optString("message");

                    Object resultMsg = StringUtils.isBlank(msg) ? null : msg;
                    cb10.invoke(success, resultMsg);
                } catch (Exception e) {
                    cb10.invoke(false, e.getMessage());
                }
                break;

            case 10:
                call2.getClass();
                response2.getClass();
                ResultCallback4 cb11 = (ResultCallback4) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    // Streak counts default to 1 and was_reset to false when omitted; failure
                    // passes the server message or a RequestUtils default.
                    if (obj.optBoolean("success")) {
                        cb11.invoke(new StreakResult(obj.optInt("current_streak", 1), obj.optInt("longest_streak", 1), obj.optBoolean("was_reset", false)), null);
                    } else {
                        cb11.invoke(null, obj.optString("message", RequestUtils.getString(2131953296, "Fehler")));
                    }
                } catch (Exception e) {
                    cb11.invoke(null, e.getMessage());
                }
                break;

            case 11:
                call2.getClass();
                response2.getClass();
                // Three-way result: true or false only when success is set and hidden is present,
                // null otherwise, including after any read or parse error.
                Boolean value = null;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    if (obj.optBoolean("success") && obj.has("hidden")) {
                        // Any positive number counts as hidden, so hidden 2 gives true and 0 gives
                        // false.
                        value = obj.optInt("hidden", 0) > 0;
                    }
                } catch (Throwable ignore) {}
                ((SwitchCheckedListener) callback).invoke(value);
                break;

            case 12:
                call2.getClass();
                response2.getClass();
                // Decided from the HTTP status alone (codes 200 to 299); the body is never read,
                // and close releases it.
                boolean isOk = response2.isSuccessful();
                response2.close();
                ((PrivacyToggleListener) callback).invoke(isOk);
                break;

            case 13:
                call2.getClass();
                response2.getClass();
                ComposeResultHandler cb12 = (ComposeResultHandler) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    if (!obj.optBoolean("success")) {
                        cb12.invoke(null);
                        return;
                    }

                    // Accepts either a trending or a hashtags array; only when both are absent
                    // does the listener get the empty list.
                    JSONArray arr = obj.optJSONArray("trending");
                    if (arr == null) {
                        arr = obj.optJSONArray("hashtags");
                        if (arr == null) {
                            cb12.invoke(fallbackPosts);
                            return;
                        }
                    }

                    ArrayList tags = new ArrayList();
                    int tagCount = arr.length();
                    for (int i = 0; i < tagCount; i++) {
                        JSONObject tObj = arr.getJSONObject(i);
                        int id = tObj.optInt("id");
                        String tag = tObj.optString("tag");
                        tag.getClass();
                        String tName = tObj.optString("tag_name");
                        tName.getClass();
                        // Uses uses_7d whenever the key exists, even with value 0, and usage_count
                        // otherwise.
                        int uses = tObj.has("uses_7d") ? tObj.optInt("uses_7d") : tObj.optInt("usage_count");
                        tags.add(new TrendingHashtag(id, uses, tag, tName));
                    }
                    cb12.invoke(tags);
                } catch (Exception e) {
                    cb12.invoke(null);
                }
                break;

            case 14:
                call2.getClass();
                response2.getClass();
                ListPostInvoker cb13 = (ListPostInvoker) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    if (!obj.optBoolean("success")) {
                        cb13.invoke(null);
                        return;
                    }

                    JSONArray arr = obj.optJSONArray("trending");
                    if (arr == null) {
                        cb13.invoke(fallbackPosts);
                        return;
                    }

                    ArrayList list = new ArrayList();
                    int len = arr.length();
                    for (int i = 0; i < len; i++) {
                        // Non-object entries are skipped here, whereas kind 13 aborts the whole
                        // list on them.
                        JSONObject tObj = arr.optJSONObject(i);
                        if (tObj == null) continue;

                        String tRaw = tObj.optString("tag");
                        tRaw.getClass();
                        // Normalises tags: " #art " trims to "#art" and then loses every leading
                        // hash, so "##art" also gives "art"; only tags empty after whitespace
                        // trimming are skipped.
                        String cleanTag = StringsKt.trim(tRaw).toString();
                        if (cleanTag.length() == 0) continue;

                        String nTag = StringsKt.trimStart(cleanTag, '#');
                        // tag_name defaults to the normalised tag when missing, and a blank value
                        // is replaced by it as well.
                        String displayName = tObj.optString("tag_name", nTag);
                        if (StringUtils.isBlank(displayName)) displayName = nTag;

                        displayName.getClass();
                        // Missing usage or growth counts become 0.
                        int usage = tObj.optInt("uses_7d", 0);
                        int growth = tObj.optInt("growth_pct", 0);
                        list.add(new TrendingTag(usage, growth, nTag, displayName));
                    }
                    cb13.invoke(list);
                } catch (Exception e) {
                    cb13.invoke(null);
                }
                break;

            case 15:
                call2.getClass();
                response2.getClass();
                CallbackTask cb14 = (CallbackTask) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    JSONObject obj = new JSONObject(data);

                    // Like kind 1, every failure mode yields fallbackPosts, never null.
                    if (!obj.optBoolean("success")) {
                        cb14.invoke(fallbackPosts);
                        return;
                    }

                    JSONArray arr = obj.optJSONArray("suggestions");
                    if (arr == null) {
                        cb14.invoke(fallbackPosts);
                        return;
                    }

                    ArrayList suggestions = new ArrayList();
                    int count = arr.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject rObj = arr.optJSONObject(i);
                        // Non-object entries are skipped; a missing id becomes 0.
                        if (rObj == null) continue;

                        String type = rObj.optString("type");
                        type.getClass();
                        int id = rObj.optInt("id", 0);
                        String label = rObj.optString("label");
                        label.getClass();
                        String sublabel = rObj.optString("sublabel");
                        sublabel.getClass();

                        String avatar = rObj.optString("avatar");
                        // A missing, blank or JSON-null avatar becomes null through the same text
                        // filter used for covers.
                        String fAvatar = (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) ? null : avatar;

                        boolean verified = rObj.optBoolean("verified", false);
                        String href = rObj.optString("href");
                        href.getClass();

                        suggestions.add(new Suggestion(id, type, label, sublabel, fAvatar, href, verified));
                    }
                    cb14.invoke(suggestions);
                } catch (Exception e) {
                    cb14.invoke(fallbackPosts);
                }
                break;

            case 16:
                // The helper repeats the argument checks and reads the body itself.
                this.handleStatusPresets(call, response);
                break;

            case 18:
                call2.getClass();
                response2.getClass();
                ResponseHandler3 responseHandler = (ResponseHandler3) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    // Hands over the whole parsed object without checking success; any read or
                    // parse error gives null, which the listener must handle. Kind 19 below works
                    // the same way.
                    responseHandler.invoke(new JSONObject(data));
                } catch (Exception e4) {
                    responseHandler.invoke(null);
                }
                break;

            case 19:
                call2.getClass();
                response2.getClass();
                CallbackAction actionCallback = (CallbackAction) callback;
                try {
                    ResponseBody body = response2.body();
                    String s = (body != null ? body.string() : null);
                    String data = s != null ? s : str;
                    response2.close();
                    actionCallback.invoke(new JSONObject(data));
                } catch (Exception e6) {
                    actionCallback.invoke(null);
                }
                break;

            case 20:
                this.handleDeepLinkPage(call, response);
                break;
            case 21:
                this.handleCheckoutUrl(call, response);
                break;
            case 22:
                this.handleBuckets(call, response);
                break;
            case 23:
                this.handleWalletBalance(call, response);
                break;
            case 25:
                this.handleShareResult(call, response);
                break;

            // Any kind without its own case ends here and must target a ZeitkapselActivity; like
            // kind 25 it passes the unparsed body text, or null, posted through the activity's
            // handler with code 29, and close runs after the try on every path.
            default:
                call2.getClass();
                response2.getClass();
                String postData;
                try {
                    ResponseBody body = response2.body();
                    if (body != null) {
                        postData = body.string();
                    } else {
                        postData = null;
                    }
                } catch (Throwable e7) {
                    postData = null;
                }
                response2.close();

                ZeitkapselActivity zActivity = (ZeitkapselActivity) callback;
                zActivity.handler.post(new TaskRunnable2(zActivity, postData, 29));
                break;
        }
    }
}
