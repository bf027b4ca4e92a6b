/*
 * Turns the outcome of an OkHttp request into a call on a kind-specific listener or activity. The
 * constructor fixes kind and target once. onFailure and onResponse then switch on kind and cast
 * target to the type that kind expects. For a response, most branches read the body as text, parse
 * it with org.json and map its fields into app model objects or plain values. When parsing fails,
 * most branches fall back to the same empty, null or FALSE result their onFailure case gives, so a
 * listener sees one shape whether the network or the payload failed. Kinds 22, 27 and the default
 * branch post to a Handler instead of calling the target directly.
 */
package app.ui;

import android.app.Activity;
import android.net.ConnectivityManager;

import java.io.IOException;

import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.ZeitkapselActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.core.ActivityRunnable;
import app.core.JsonCallback;
import app.core.StatusPreset;
import app.core.StoriesCallback;
import app.core.StringUtils;
import app.core.TrendingHashtag;
import app.core.EmptyItems;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** okhttp-Callback: gemeinsames onFailure plus kindabhängiges onResponse
 *  (JSON-Parsing, Main-Thread-Post). target je nach kind unterschiedlich. */
public final class ApiResponseCallback implements Callback, app.core.EmptyMarker2, javax.inject.Provider {
    /** Wählt den Zweig in onFailure/onResponse und damit den Typ von target. */
    public final int kind;
    /**
     * Receives the result. Its runtime type must match kind, because every branch casts it without
     * checking. A mismatched pair is not caught here; it fails with a ClassCastException only when
     * the request completes.
     */
    public final Object target;

/**
 * Nothing is validated here. Any kind without its own case, for example 19 or 26, goes to the
 * default branch in both callbacks and therefore needs a ZeitkapselActivity as target.
 */
public ApiResponseCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
}

/**
 * Each kind reports a network failure in the shape its onResponse uses when parsing fails. Kinds 3
 * and 17 get an empty list, kind 18 gets the default status presets, and the others get null or FALSE.
 * e.getMessage() can itself be null.
 */
@Override
public final void onFailure(Call call, IOException e) {
    // Apart from kinds 22, 27 and the default, the target is invoked directly on whatever thread
    // OkHttp uses to deliver the callback. Any UI work has to be moved to the main thread by the
    // listener itself.
    switch (kind) {
        case 0 -> ((app.core.ValueTransform) target).invoke(Boolean.FALSE);
        case 1 -> ((app.core.StoriesCallback) target).invoke(null);
        case 2 -> ((app.core.StoryMusicPickerCallback) target).invoke(null);
        case 3 -> ((SwitchCallback) target).invoke(EmptyItems.INSTANCE);
        case 4 -> ((app.core.MultiActionCallback2) target).invoke(Boolean.FALSE, e.getMessage());
        case 5 -> ((app.core.ChannelCallback) target).invoke(Boolean.FALSE, "Netzwerkfehler", Boolean.FALSE);
        case 6 -> ((app.core.StoryMusicPickerCallback) target).invoke(null);
        case 7 -> ((app.core.StoryHighlightResultListener) target).invoke(null);
        case 8 -> ((SwitchFunction2) target).invoke(null, e.getMessage());
        case 9 -> ((app.core.ParsedPayload) target).invoke(Boolean.FALSE, e.getMessage());
        case 10 -> ((app.core.MultiActionCallback2) target).invoke(null, e.getMessage());
        case 11 -> ((ActionDispatcher2) target).invoke(Boolean.FALSE, e.getMessage());
        case 12 -> ((DispatchCallback) target).invoke(null, e.getMessage());
        case 13 -> ((app.core.SwitchCheckedListener) target).invoke(null);
        case 14 -> ((app.core.PrivacyToggleListener) target).invoke(Boolean.FALSE);
        case 15 -> ((app.core.ComposeResultHandler) target).invoke(null);
        case 16 -> ((app.core.ListPostInvoker) target).invoke(null);
        case 17 -> ((SwitchCallback) target).invoke(EmptyItems.INSTANCE);
        case 18 -> ((JsonCallback) target).invoke(app.core.StatusApi.presets);
        case 20 -> ((JsonCallback) target).invoke(null);
        case 21 -> ((SwitchCallback) target).invoke(null);
        // Kind 22 never calls the target itself; it posts an ActivityRunnable for the activity to
        // the shared main handler, the same handler its onResponse branch posts to.
        case 22 -> app.core.MainHandlerHolder.MAIN_HANDLER.post(new ActivityRunnable((Activity) target, 2));
        case 23 -> ((app.core.ParsedPayload) target).invoke(null, e.getMessage());
        case 24 -> ((app.core.ValueTransform) target).invoke(null);
        case 25 -> ((app.core.PayoutRequestCallback) target).invoke(null);
        // Kind 27 posts to the activity's own mainHandler field, so that field must be set before
        // the request completes.
        case 27 -> { WiedersehenActivity a = (WiedersehenActivity) target; a.mainHandler.post(new ActivityActionRunnable(12, a)); }
        // Every kind not listed above lands here and treats target as a ZeitkapselActivity,
        // posting to its handler field.
        default -> { ZeitkapselActivity a = (ZeitkapselActivity) target; a.handler.post(new ActivityActionRunnable(13, a)); }
    }
}

@Override
public final void onResponse(Call call, Response response) {
    // Most branches follow the same steps: take the body, read it fully with string(), which
    // OkHttp allows only once per body, treat a missing body as "", parse a JSONObject and close
    // the response. An empty string is not valid JSON, so a missing body ends in the catch block
    // and the branch's fallback value. optBoolean("success") is false when the key is absent, so a
    // reply without that key counts as a failure.
    switch (kind) {
        case 0 -> {
            app.core.ValueTransform cb = (app.core.ValueTransform) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                // Only the success flag is read; any other content of the reply is ignored. A
                // reply like {"success":true} gives true; {} gives false.
                boolean ok = new org.json.JSONObject(raw).optBoolean("success");
                response.close();
                cb.invoke(ok);
            } catch (Exception e) {
                cb.invoke(Boolean.FALSE);
            }
        }
        case 1 -> {
            app.core.StoriesCallback cb = (app.core.StoriesCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                // A false success flag yields null, while success without a stickers array yields
                // an empty list. Callers can therefore tell a failed request from a request that
                // returned nothing.
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("stickers");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<app.core.StorySticker> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            // getJSONObject throws for an entry that is not an object. That aborts
                            // the whole list, and the catch block reports null instead of a
                            // partial list.
                            org.json.JSONObject s = arr.getJSONObject(i);
                            // Android's org.json optString returns the text "null" for a JSON
                            // null. The check below therefore turns null, blank or "null" into a
                            // real null: {"my_response":null} gives null, while "yes" stays "yes".
                            String myResponse = s.optString("my_response");
                            // Missing positions default to 50.0 on each axis, rotation to 0, scale
                            // to 1.0 and response_count to 0. The doubles are narrowed to float
                            // for the model.
                            out.add(new app.core.StorySticker(
                                s.optInt("id"),
                                s.optString("sticker_type"),
                                s.optString("payload_json"),
                                (float) s.optDouble("position_x", 50.0),
                                (float) s.optDouble("position_y", 50.0),
                                s.optInt("rotation_deg", 0),
                                (float) s.optDouble("scale", 1.0),
                                s.optInt("response_count", 0),
                                (myResponse != null && !StringsKt.isBlank(myResponse) && !myResponse.equals("null")) ? myResponse : null
                            ));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 2 -> {
            app.core.StoryMusicPickerCallback cb = (app.core.StoryMusicPickerCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("tracks");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<app.core.MusicTrack> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            org.json.JSONObject t = arr.getJSONObject(i);
                            // Missing numbers become 0 and missing strings "". cover_url gets the
                            // same blank-or-"null" check as my_response above, so an unusable
                            // cover becomes null.
                            out.add(new app.core.MusicTrack(
                                t.optInt("id"),
                                t.optInt("duration_sec"),
                                t.optString("title"),
                                t.optString("artist"),
                                t.optString("audio_url"),
                                (t.optString("cover_url") != null && !StringUtils.isBlank(t.optString("cover_url")) && !t.optString("cover_url").equals("null")) ? t.optString("cover_url") : null,
                                t.optString("category")
                            ));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 3 -> {
            SwitchCallback cb = (SwitchCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                // For kind 3 every failure, including a false success flag and a parse error,
                // yields the empty list. The caller cannot distinguish a failure from "no
                // responses".
                if (!root.optBoolean("success")) { cb.invoke(EmptyItems.INSTANCE); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("responses");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<String> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            org.json.JSONObject j = arr.getJSONObject(i);
                            String user = j.optString("display_name");
                            // display_name is preferred; a blank one falls back to username.
                            if (StringUtils.isBlank(user)) user = j.optString("username");
                            String text = j.optString("text");
                            // Entries with blank text are dropped entirely rather than shown with
                            // only a name.
                            if (text == null || StringsKt.isBlank(text)) continue;
                            // Example: display_name "", username "u1", text "hi" gives "u1: hi".
                            // If both names are blank, the entry is just "hi".
                            if (user != null && !StringsKt.isBlank(user)) text = user + ": " + text;
                            out.add(text);
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(EmptyItems.INSTANCE);
            }
        }
        case 4 -> {
            app.core.MultiActionCallback2 cb = (app.core.MultiActionCallback2) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                Boolean ok = root.optBoolean("success");
                String msg = root.optString("message");
                // A blank message is passed as null, so the listener can choose its own wording. A
                // parse error reports FALSE with the exception text.
                cb.invoke(ok, StringUtils.isBlank(msg) ? null : msg);
            } catch (Exception e) {
                cb.invoke(Boolean.FALSE, e.getMessage());
            }
        }
        case 5 -> {
            app.core.ChannelCallback cb = (app.core.ChannelCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                boolean ok = root.optBoolean("success");
                // The fallback is used only when message is absent; a present but empty message is
                // passed through as "". Which Ids.getString lookup serves as fallback depends on
                // the success flag.
                String msg = root.optString("message", ok ? Ids.getString(2131964763, "Geteilt!") : Ids.getString(2131953296, "Fehler"));
                // is_reel defaults to false when missing. A parse failure reports false for both
                // flags.
                boolean isReel = root.optBoolean("is_reel");
                cb.invoke(ok, msg, isReel);
            } catch (Exception e) {
                cb.invoke(Boolean.FALSE, Ids.getString(2131953296, "Fehler"), Boolean.FALSE);
            }
        }
        case 6 -> {
            app.core.StoryMusicPickerCallback cb = (app.core.StoryMusicPickerCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("files");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<app.core.MusicTrack> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            org.json.JSONObject f = arr.getJSONObject(i);
                            String mime = f.optString("mime");
                            // Only audio entries are kept: a mime that starts with "audio/" in any
                            // letter case, or category "sound". "AUDIO/mpeg" passes, and
                            // "image/png" with category "sound" also passes. "image/png" with any
                            // other category is skipped.
                            if (!StringsKt.startsWith(mime, "audio/", true) && !Intrinsics.areEqual(f.optString("category"), "sound")) continue;
                            String name = f.optString("original_name");
                            if (StringUtils.isBlank(name)) name = "Sound";
                            // Uploads carry no duration or cover, so 0 and null are filled in,
                            // with a fixed artist label and category "upload". A blank
                            // original_name becomes "Sound".
                            out.add(new app.core.MusicTrack(f.optInt("id"), 0, name, "Eigener Upload", f.optString("public_url"), null, "upload"));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 7 -> {
            app.core.StoryHighlightResultListener cb = (app.core.StoryHighlightResultListener) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                // From this kind on, the response is closed right after the body text is read and
                // before parsing. A parse error therefore does not leave the response open.
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("stories");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<app.core.Story2> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            org.json.JSONObject o = arr.getJSONObject(i);
                            String mu = o.optString("media_url");
                            // media_url gets the blank-or-"null" check, so an unusable URL reaches
                            // the model as null.
                            if (mu == null || StringsKt.isBlank(mu) || mu.equals("null")) mu = null;
                            // media_type falls back to type and then to "image". caption defaults
                            // to "", created_at comes through as "" when missing, and the last
                            // flag is always false here.
                            out.add(new app.core.Story2(
                                o.optInt("id"),
                                mu,
                                o.optString("media_type", o.optString("type", "image")),
                                o.optString("caption", ""),
                                o.optString("created_at"),
                                false));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 8 -> {
            SwitchFunction2 cb = (SwitchFunction2) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                // Success passes highlight_id with a null message. optInt gives 0 if the id is
                // missing.
                if (root.optBoolean("success")) cb.invoke(root.optInt("highlight_id"), null);
                else {
                    String msg = root.optString("message");
                    // A blank or absent server message is replaced by the Ids.getString lookup, so
                    // a failure always carries some text.
                    cb.invoke(null, StringUtils.isBlank(msg) ? Ids.getString(2131964751, "Fehler beim Erstellen") : msg);
                }
            } catch (Exception e) {
                cb.invoke(null, e.getMessage());
            }
        }
        case 9 -> {
            app.core.ParsedPayload cb = (app.core.ParsedPayload) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                Boolean ok = root.optBoolean("success");
                String msg = root.optString("message");
                // Same shape as kind 4: the success flag plus the message, or null when the
                // message is blank.
                cb.invoke(ok, StringUtils.isBlank(msg) ? null : msg);
            } catch (Exception e) {
                cb.invoke(Boolean.FALSE, e.getMessage());
            }
        }
        case 10 -> {
            app.core.MultiActionCallback2 cb = (app.core.MultiActionCallback2) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                // On failure the message falls back to a lookup when blank. On success a missing
                // highlights array still yields an empty list, never null, so null always means
                // failure for this kind.
                if (!root.optBoolean("success")) {
                    String msg = root.optString("message");
                    cb.invoke(null, StringUtils.isBlank(msg) ? Ids.getString(2131964752, "Fehler beim Laden") : msg);
                } else {
                    org.json.JSONArray arr = root.optJSONArray("highlights");
                    java.util.List<app.core.StoryHighlight2> out = new java.util.ArrayList<>();
                    if (arr != null) {
                        int n = arr.length();
                        for (int i = 0; i < n; i++) {
                            org.json.JSONObject o = arr.getJSONObject(i);
                            int hid = o.optInt("id");
                            int hUserId = o.optInt("user_id");
                            String title = o.optString("title");
                            String cover = o.optString("cover_image_url");
                            // cover_image_url is preferred. If it is unusable, cover_url is tried
                            // with the same check, and if both are unusable the cover is null.
                            if (cover == null || StringsKt.isBlank(cover) || cover.equals("null")) cover = null;
                            if (cover == null) {
                                cover = o.optString("cover_url");
                                if (cover == null || StringsKt.isBlank(cover) || cover.equals("null")) cover = null;
                            }
                            // sort_order is used if present, then position, then 0.
                            int position = o.optInt("sort_order", o.optInt("position", 0));
                            // is_public kommt entweder als Boolean oder als Zahl (1 = öffentlich)
                            Object publicFlag = o.opt("is_public");
                            // Examples: true gives true, false gives false, 1 or "1" gives true,
                            // and 0 or 2 gives false. A missing key falls to optInt's default 1
                            // and counts as public.
                            boolean isPublic = publicFlag instanceof Boolean ? (Boolean) publicFlag : o.optInt("is_public", 1) == 1;
                            // items_count is preferred over item_count; if both are missing the
                            // count is 0.
                            int itemCount = o.optInt("items_count", o.optInt("item_count", 0));
                            out.add(new app.core.StoryHighlight2(hid, hUserId, position, itemCount, title, cover, isPublic));
                        }
                    }
                    cb.invoke(out, null);
                }
            } catch (Exception e) {
                cb.invoke(null, e.getMessage());
            }
        }
        case 11 -> {
            ActionDispatcher2 cb = (ActionDispatcher2) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                Boolean ok = root.optBoolean("success");
                String msg = root.optString("message");
                // Same shape as kinds 4 and 9, delivered to an ActionDispatcher2.
                cb.invoke(ok, StringUtils.isBlank(msg) ? null : msg);
            } catch (Exception e) {
                cb.invoke(Boolean.FALSE, e.getMessage());
            }
        }
        case 12 -> {
            DispatchCallback cb = (DispatchCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                // On failure the generic error lookup is used only when message is missing. On
                // success, missing streak values become 1 and was_reset becomes false.
                if (!root.optBoolean("success")) cb.invoke(null, root.optString("message", Ids.getString(2131953296, "Fehler")));
                else cb.invoke(new StreakInfo(
                    root.optInt("current_streak", 1),
                    root.optInt("longest_streak", 1),
                    root.optBoolean("was_reset", false)), null);
            } catch (Exception e) {
                cb.invoke(null, e.getMessage());
            }
        }
        case 13 -> {
            // hidden stays null unless success is true and the key exists, which lets the listener
            // separate "unknown" from false. Any positive number counts as hidden: 2 gives true, 0
            // gives false. Errors of any kind are swallowed, and the listener is still called.
            Boolean hidden = null;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject obj = new org.json.JSONObject(raw);
                if (obj.optBoolean("success") && obj.has("hidden")) hidden = obj.optInt("hidden", 0) > 0;
            } catch (Throwable ignore) {}
            ((app.core.SwitchCheckedListener) target).invoke(hidden);
        }
        case 14 -> {
            // Only the HTTP status decides, true for codes 200 to 299. The body is never read.
            boolean success = response.isSuccessful();
            response.close();
            ((app.core.PrivacyToggleListener) target).invoke(success);
        }
        case 15 -> {
            app.core.ComposeResultHandler cb = (app.core.ComposeResultHandler) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("hashtags");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<TrendingHashtag> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            // tag and tag_name are taken as sent, without the trimming that kind
                            // 16 applies. Counts default to 0.
                            org.json.JSONObject o = arr.getJSONObject(i);
                            out.add(new TrendingHashtag(
                                o.optInt("id"),
                                o.optInt("usage_count"),
                                o.optString("tag"),
                                o.optString("tag_name")
                            ));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 16 -> {
            app.core.ListPostInvoker cb = (app.core.ListPostInvoker) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("trending");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<app.core.TrendingTag> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            // optJSONObject returns null for an entry that is not an object, so
                            // such entries are skipped instead of aborting the whole list.
                            org.json.JSONObject o = arr.optJSONObject(i);
                            if (o == null) continue;
                            String rawTag = o.optString("tag");
                            // Example: " ##berlin " trims to "##berlin", and trimStart removes
                            // every leading '#', giving "berlin". An all-space tag is skipped, but
                            // a tag of just "#" survives with an empty display.
                            String clean = StringsKt.trim(rawTag).toString();
                            if (clean.length() == 0) continue;
                            String display = StringsKt.trimStart(clean, '#');
                            // tag_name defaults to the cleaned display text when missing, and also
                            // when it is present but blank.
                            String tagName = o.optString("tag_name", display);
                            if (StringUtils.isBlank(tagName)) tagName = display;
                            // uses_7d and growth_pct default to 0.
                            out.add(new app.core.TrendingTag(o.optInt("uses_7d", 0), o.optInt("growth_pct", 0), display, tagName));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 17 -> {
            SwitchCallback cb = (SwitchCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                // Like kind 3, every failure yields the empty list rather than null.
                if (!root.optBoolean("success")) { cb.invoke(EmptyItems.INSTANCE); }
                else {
                    java.util.List<app.core.Suggestion> out = new java.util.ArrayList<>();
                    org.json.JSONArray arr = root.optJSONArray("suggestions");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            org.json.JSONObject o = arr.optJSONObject(i);
                            if (o == null) continue;
                            String type = o.optString("type");
                            // A missing id becomes 0; type, label, sublabel and href come through
                            // as "" when absent.
                            int sid = o.optInt("id", 0);
                            String label = o.optString("label");
                            String sub = o.optString("sublabel");
                            String avatar = o.optString("avatar");
                            // avatar gets the blank-or-"null" check, so a missing picture is null.
                            if (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) avatar = null;
                            // verified defaults to false when missing.
                            boolean verified = o.optBoolean("verified", false);
                            String href = o.optString("href");
                            out.add(new app.core.Suggestion(sid, type, label, sub, avatar, href, verified));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(EmptyItems.INSTANCE);
            }
        }
        case 18 -> {
            JsonCallback cb = (JsonCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                // For kind 18 every failure path, including a missing success key or a parse
                // error, yields the default presets from StatusApi.
                if (!root.optBoolean("success")) { cb.invoke(app.core.StatusApi.presets); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("presets");
                    if (arr == null) arr = new org.json.JSONArray();
                    int pn = arr.length();
                    // A missing or empty presets array yields the default presets rather than an
                    // empty list, so callers always have presets to show.
                    if (pn == 0) { cb.invoke(app.core.StatusApi.presets); }
                    else {
                        java.util.List<StatusPreset> out = new java.util.ArrayList<>();
                        for (int i = 0; i < pn; i++) {
                            org.json.JSONObject o = arr.getJSONObject(i);
                            // Per preset, a missing emoji becomes the speech-bubble emoji, missing
                            // text becomes "" and a missing duration becomes 240 minutes. A
                            // non-object entry aborts the list, and the defaults are used instead.
                            out.add(new StatusPreset(o.optString("emoji", "💬"), o.optString("text", ""), o.optInt("duration_min", 240)));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(app.core.StatusApi.presets);
            }
        }
        case 20 -> {
            JsonCallback cb = (JsonCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                // The whole parsed object goes to the callback with no check of success. An empty
                // or malformed body gives null.
                cb.invoke(new org.json.JSONObject(raw));
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 21 -> {
            SwitchCallback cb = (SwitchCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                // Same as kind 20, but delivered to a SwitchCallback.
                cb.invoke(new org.json.JSONObject(raw));
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 22 -> {
            org.json.JSONObject obj = null;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                // obj stays null when reading or parsing fails. The response is still closed, and
                // the task is still posted with the null value.
                obj = new org.json.JSONObject(raw);
            } catch (Throwable ignore) {}
            response.close();
            // The parsed object, possibly null, is handed to a TaskRunnable2 for the activity on
            // the shared main handler.
            app.core.MainHandlerHolder.MAIN_HANDLER.post(new app.core.TaskRunnable2((Activity) target, obj, 14));
        }
        case 23 -> {
            app.core.ParsedPayload cb = (app.core.ParsedPayload) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                // Success passes checkout_url with a null message. Otherwise message is passed,
                // which is "" rather than null when absent.
                if (root.optBoolean("success")) cb.invoke(root.optString("checkout_url"), null);
                else cb.invoke(null, root.optString("message"));
            } catch (Exception e) {
                cb.invoke(null, e.getMessage());
            }
        }
        case 24 -> {
            app.core.ValueTransform cb = (app.core.ValueTransform) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                response.close();
                org.json.JSONObject root = new org.json.JSONObject(raw);
                if (!root.optBoolean("success")) { cb.invoke(null); }
                else {
                    org.json.JSONArray arr = root.optJSONArray("buckets");
                    if (arr == null) { cb.invoke(EmptyItems.INSTANCE); }
                    else {
                        java.util.List<app.core.DailyAmount> out = new java.util.ArrayList<>();
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            org.json.JSONObject b = arr.optJSONObject(i);
                            // Entries that are not objects are skipped. A missing amount becomes
                            // 0.0, and a missing day becomes "".
                            if (b != null) out.add(new app.core.DailyAmount(b.optString("day"), b.optDouble("amount", 0.0)));
                        }
                        cb.invoke(out);
                    }
                }
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 25 -> {
            app.core.PayoutRequestCallback cb = (app.core.PayoutRequestCallback) target;
            try {
                ResponseBody rb = response.body();
                String raw = rb != null ? rb.string() : "";
                if (raw == null) raw = "";
                org.json.JSONObject root = new org.json.JSONObject(raw);
                response.close();
                // Missing min_convert_coins and min_payout_eur default to 1000 and 50.0. A missing
                // coins_balance gives 0, and the two plain optDouble reads give NaN when their key
                // is missing.
                if (!root.optBoolean("success")) cb.invoke(null);
                else cb.invoke(new app.core.WalletBalance(
                    root.optInt("coins_balance"),
                    root.optDouble("eur_value"),
                    root.optDouble("rate_per_coin"),
                    root.optInt("min_convert_coins", 1000),
                    root.optDouble("min_payout_eur", 50.0)));
            } catch (Exception e) {
                cb.invoke(null);
            }
        }
        case 27 -> {
            String body = null;
            // Unlike the JSON branches, a missing body gives null here, and any read error is
            // swallowed, so the activity still receives a post.
            try { ResponseBody rb = response.body(); body = rb != null ? rb.string() : null; } catch (Throwable ignore) {}
            // Closing after the read releases the response even when reading threw.
            response.close();
            WiedersehenActivity a = (WiedersehenActivity) target;
            // The body text is passed unparsed; interpreting it is left to the posted task.
            a.mainHandler.post(new app.core.TaskRunnable2(a, body, 23));
        }
        default -> {
            String body = null;
            // Same handling as kind 27, but the result goes to the ZeitkapselActivity's handler
            // field.
            try { ResponseBody rb = response.body(); body = rb != null ? rb.string() : null; } catch (Throwable ignore) {}
            response.close();
            ZeitkapselActivity a = (ZeitkapselActivity) target;
            a.handler.post(new app.core.TaskRunnable2(a, body, 29));
        }
    }
}

    /**
     * This method only works when target is a MessageSource whose get() returns a
     * ConnectivityManager. Any other target throws a ClassCastException here.
     */
    @Override public Object get() {
        ConnectivityManager cm = (ConnectivityManager) ((app.core.MessageSource) target).get();
        // Each call builds a new ResponseCallback around the manager; nothing is cached between
        // calls.
        return new app.core.ResponseCallback(12, cm);
    }
}
