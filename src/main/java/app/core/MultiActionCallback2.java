/*
 * Routes a two-argument result callback to one of sixteen branches chosen by kind, which is fixed
 * at construction. owner, arg and payload are untyped slots whose meaning depends on kind. Each
 * branch casts them and both call arguments to its own types, so pairing a kind with the wrong
 * objects fails with a ClassCastException inside invoke. Branches 0, 1, 5, 6, 8, 11, 13, 14 and
 * the default only hand the result to the main thread; the rest act on it first. Every branch
 * returns UnitValue.INSTANCE except branch 3, which returns Boolean.TRUE.
 */
package app.core;


import app.ui.HomeFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AnrufRueckrufActivity;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MessagesFragment;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionCallback2 implements ResultCallback4 {

    /**
     * The first constructor always sets this to 3; the other two take it from the caller.
     */
    public final int kind;
    public final Object owner;
    public final int arg;
    public final Object payload;

    /**
     * Builds the legal-document callback: slug goes into payload, the title string resource id
     * into arg, and icon into owner. These are exactly the slots branch 3 reads back.
     */
    public MultiActionCallback2(String slug, int titleRes, String icon) {
        this.kind = 3;
        this.payload = slug;
        this.arg = titleRes;
        this.owner = icon;
    }

    public MultiActionCallback2(Object owner, Object payload, int arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Same fields as the constructor above, with arg and payload in swapped parameter positions.
     */
    public MultiActionCallback2(Object owner, int arg, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                AnrufRueckrufActivity activity = (AnrufRueckrufActivity) this.owner;
                int i = this.arg;
                String myDeviceId = (String) this.payload;
                CallInitResult result = (CallInitResult) p0;
                String str = (String) p1;
                // The call-init result and message go to the UI thread together with arg and the
                // device id.
                activity.runOnUiThread(new ActionTask10(result, activity, str, i, myDeviceId, 1));
                return UnitValue.INSTANCE;
            }


            case 1: {
                BioLinksEditActivity activity = (BioLinksEditActivity) this.owner;
                int i = this.arg;
                BioLink linkId = (BioLink) this.payload;
                boolean z = ((Boolean) p0).booleanValue();
                String str = (String) p1;
                // The result is posted through the activity's own handler rather than
                // runOnUiThread.
                activity.handler.post(new UiTask3(activity, z, i, linkId, str, 0));
                return UnitValue.INSTANCE;
            }


            case 2: {
                QuotaResultHandler quotaResultHandler = (QuotaResultHandler) this.owner;
                int i = this.arg;
                MultiActionCallback multiActionCallback = (MultiActionCallback) this.payload;
                Integer integer = (Integer) p0;
                int intValue = integer;
                String str = (String) p1;
                // A positive count goes to the quota handler together with arg. Zero or negative
                // passes only the message on. For example, 3 reaches quotaResultHandler, while 0
                // reaches multiActionCallback.
                if (intValue > 0) {
                    quotaResultHandler.invoke(integer, i);
                } else {
                    multiActionCallback.invoke(str);
                }
                return UnitValue.INSTANCE;

            }


            case 3: {
                String slug = (String) this.payload;
                int i = this.arg;
                String icon = (String) this.owner;
                Activity receiver = (Activity) p0;
                SessionManager session = (SessionManager) p1;

                // The title is resolved from the resource id through the receiving Activity at
                // launch time. The web URL is formed by placing slug into a fixed address.
                receiver.startActivity(
                        new Intent(receiver, LegalDocActivity.class)
                                .putExtra("slug", slug)
                                .putExtra("title", receiver.getString(i))
                                .putExtra("icon", icon)
                                .putExtra("web_url", "https://docs.example/legal/" + slug + ".php")
                );
                // This is the only branch whose return value is a Boolean rather than UnitValue.
                return Boolean.TRUE;
            }

            case 4: {
                GiftPickerSheet sheet = (GiftPickerSheet) this.owner;
                Gift gift = (Gift) this.payload;
                int i = this.arg;
                Integer code = (Integer) p0;
                String str = (String) p1;
                // The sending flag is cleared on the calling thread before anything else. The
                // sheet therefore unlocks even when its view is gone and the result is never
                // posted.
                sheet.sending = false;
                View view = sheet.getView();
                if (view != null) view.post(new ActionTask10(sheet, str, code, gift, i, 8));
                return UnitValue.INSTANCE;
            }


            case 5: {
                HomeFragment fragment = (HomeFragment) this.owner;
                Context ctx = (Context) this.payload;
                int i = this.arg;
                CallInfo callInfo = (CallInfo) p0;
                String str = (String) p1;
                // A new Handler on the main Looper is created for each call, so this branch needs
                // no handler from the fragment.
                new Handler(Looper.getMainLooper()).post(new UiTaskRunner(fragment, callInfo, ctx, i, 26));
                return UnitValue.INSTANCE;

            }


            case 6: {
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                ChatMessage chatMessage = (ChatMessage) this.payload;
                int i = this.arg;
                boolean z = ((Boolean) p0).booleanValue();
                String str = (String) p1;
                activity.mainHandler.post(new UiTask3(i, chatMessage, str, activity, z));
                return UnitValue.INSTANCE;
            }


            case 7: {
                ValueTransform cb = (ValueTransform) this.owner;
                int i = this.arg;
                Context context = (Context) this.payload;
                JSONObject jSONObject = (JSONObject) p1;
                // A null response, or one whose success is not true, reports null to cb and parses
                // nothing.
                if (jSONObject == null || !jSONObject.optBoolean("success")) {
                    cb.invoke(null);
                } else {
                    // e2ee counts only the integer 1. fix defaults to false when has_fix is
                    // absent.
                    boolean e2ee = jSONObject.optInt("e2ee", 0) == 1;
                    boolean fix = jSONObject.optBoolean("has_fix", false);
                    // The owner name is read only with a fix and a non-null field. It is trimmed
                    // and then cut to 80 characters; otherwise it is empty.
                    String trim = (fix && !jSONObject.isNull("owner_name"))
                            ? StringsKt.take(StringsKt.trim(jSONObject.optString("owner_name")).toString(), 80) : "";

                    String optString = (fix && !jSONObject.isNull("owner_avatar")
                            ? StringsKt.trim(jSONObject.optString("owner_avatar")).toString()
                            : "");
                    optString = (optString.startsWith("https://") && optString.length() <= 500) ? optString : "";
                    // Position data is only exposed for unencrypted fixes.
                    boolean z11 = fix && !e2ee;

                    // The id falls back to arg when the field is absent.
                    int optInt = jSONObject.optInt("id", i);
                    boolean optBoolean = jSONObject.optBoolean("is_sender", false);
                    boolean optBoolean2 = jSONObject.optBoolean("active", false);
                    // Without position data, lat, lng and accuracy stay 0. Accuracy otherwise
                    // passes through coerceInt with bounds 0 to 65535.
                    double optDouble = z11 ? jSONObject.optDouble("lat", 0.0) : 0.0;
                    double optDouble2 = z11 ? jSONObject.optDouble("lng", 0.0) : 0.0;
                    int coerceInt = z11 ? AppUtils6.coerceInt(jSONObject.optInt("accuracy_m", 0), 0, 65535) : 0;
                    long optLong = jSONObject.optLong("updated_ts", 0L);
                    long optLong2 = jSONObject.optLong("expires_ts", 0L);
                    long optLong3 = jSONObject.optLong("server_ts", 0L);
                    // Local receipt time from the monotonic clock, kept beside the server
                    // timestamps.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    String asString = "";
                    String str2 = z11 ? jSONObject.optString("mode") : "";
                    // mode survives only when ActivityTracker.KNOWN_ACTIVITIES contains it;
                    // anything else ends up as the empty string.
                    if (!ActivityTracker.KNOWN_ACTIVITIES.contains(str2)) {
                        str2 = null;
                    }
                    String str3 = str2 == null ? asString : str2;
                    // Speed, heading and battery become -1 when position data is hidden or the
                    // field is JSON null. Otherwise they pass through coerceInt with lower bound
                    // -1 and upper bounds 2000, 359 and 100.
                    int coerceInt2 = (!z11 || jSONObject.isNull("speed_kmh")) ? -1 : AppUtils6.coerceInt(jSONObject.optInt("speed_kmh", -1), -1, 2000);
                    int coerceInt3 = (!z11 || jSONObject.isNull("heading")) ? -1 : AppUtils6.coerceInt(jSONObject.optInt("heading", -1), -1, 359);
                    String uuidStrOrNull = jSONObject.optString("uuid", asString);
                    // uuid is kept only when LivePositionCodec.isValidId accepts it; otherwise it
                    // is empty.
                    if (!LivePositionCodec.isValidId(uuidStrOrNull)) {
                        uuidStrOrNull = null;
                    }
                    String str4 = uuidStrOrNull == null ? asString : uuidStrOrNull;
                    long optLong4 = jSONObject.optLong("seq", 0L);
                    int optInt2 = jSONObject.optInt("sender_id", 0);
                    boolean optBoolean3 = jSONObject.optInt("paused", 0) == 1;
                    boolean optBoolean4 = jSONObject.optBoolean("watching", false);
                    long optLong5 = jSONObject.optLong("updated_ms", 0L);
                    long optLong6 = jSONObject.optLong("server_ms", 0L);
                    // coarse needs both position data and the integer 1.
                    boolean z14 = z11 && jSONObject.optInt("coarse", 0) == 1;
                    int coerceInt4 = (!z11 || jSONObject.isNull("bat")) ? -1 : AppUtils6.coerceInt(jSONObject.optInt("bat", -1), -1, 100);

                    boolean optInt3 = jSONObject.optInt("sos", 0) == 1;
                    boolean optInt4 = jSONObject.optInt("sos_test", 0) == 1;
                    String optString2 = jSONObject.optString("end_reason", asString);
                    // end_reason is cut to 16 characters.
                    String asString2 = StringsKt.take(optString2, 16);
                    String optString3 = jSONObject.optString("wake_state", asString);
                    // wake_state keeps only the exact value "waking", and delay_hint below keeps
                    // only saver, setup or still. Any other value becomes empty.
                    if (!Intrinsics.areEqual(optString3, "waking")) {
                        optString3 = null;
                    }
                    String asString3 = optString3 == null ? asString : optString3;
                    String optString4 = jSONObject.optString("delay_hint", asString);
                    if (!ArraysKt.asList(new String[]{"saver", "setup", "still"}).contains(optString4)) {
                        optString4 = null;
                    }
                    String str5 = optString4 == null ? asString : optString4;
                    // sender_age_s defaults to -1 when absent.
                    long optLong7 = jSONObject.optLong("sender_age_s", -1L);
                    // The parsed fields are passed in positional order. The slots not read from
                    // the response get fixed values: empty strings, NaN coordinates, -1, false and
                    // an empty list.
                    LocationState locationState = new LocationState(optInt, optBoolean, optBoolean2, fix, optDouble, optDouble2, coerceInt, optLong, optLong2, optLong3, elapsedRealtime, trim, optString, str3, coerceInt2, coerceInt3, e2ee, asString, str4, optLong4, optInt2, optBoolean3, optBoolean4, optLong5, optLong6, z14, coerceInt4, 0L, asString, Double.NaN, Double.NaN, -1L, false, optInt3, optInt4, asString2, EmptyList.INSTANCE, -1L, -1L, asString3, str5, optLong7);
                    // Only an encrypted fix needs key handling. Every other successful response
                    // goes to cb as parsed, on the calling thread.
                    if (e2ee && fix) {
                        // The raw uuid is read again here, not str4. It is checked with isValidId
                        // before any key lookup.
                        String optString5 = jSONObject.optString("uuid", asString);
                        JSONObject optJSONObject = jSONObject.optJSONObject("my_wrap");
                        String optString6 = jSONObject.optString("wrap_state", asString);
                        Context applicationContext = context.getApplicationContext();
                        // The session store is created on first use and cached in
                        // LiveLocationApi.sessionStore for later calls.
                        SessionStore sessionManager = LiveLocationApi.sessionStore;
                        if (sessionManager == null) {
                            sessionManager = new SessionManager(Objects.requireNonNull(applicationContext.getApplicationContext()));
                            LiveLocationApi.sessionStore = sessionManager;
                        }
                        int i2 = 0;
                        // If getUserId throws, the user id stays 0. Without a cached key, that
                        // leads to the missing branch below.
                        try {
                            i2 = sessionManager.getUserId();
                        } catch (Throwable unused2) {
                        }
                        byte[] bArrCachedKey = LivePositionCodec.isValidId(optString5) ? LivePositionCodec.cachedKey(optString5) : null;
                        // Checks run in order. A cached key for a valid uuid is used first.
                        // Without one, a valid uuid, a my_wrap object and a positive user id are
                        // all required. A stale wrap_state is then reported before any key is
                        // fetched.
                        if (bArrCachedKey != null) {
                            LiveLocationApi api = LiveLocationApi.INSTANCE;
                            cb.invoke(api.applySyncResponse(locationState, jSONObject, optString5, bArrCachedKey, i2));
                        } else if (!LivePositionCodec.isValidId(optString5) || optJSONObject == null || i2 <= 0) {
                            // cb receives a copy marked "stale" when wrap_state says so, and
                            // "missing" otherwise.
                            cb.invoke(LocationState.copy$default(locationState, false, 0.0, 0.0, 0, null, 0, 0,
                                    !Intrinsics.areEqual(optString6, "stale") ? "missing" : "stale",
                                    false, 0, 0L, null, 0.0, 0.0, 0L, false, false, null, 0L, 0L, -131081, 1023));
                        } else if (Intrinsics.areEqual(optString6, "stale")) {
                            cb.invoke(LocationState.copy$default(locationState, false, 0.0, 0.0, 0, null, 0, 0, "stale", false, 0, 0L, null, 0.0, 0.0, 0L, false, false, null, 0L, 0L, -131081, 1023));
                        } else {
                            // The private key is fetched asynchronously. ResultCallback8 carries
                            // the parsed state, uuid, wrap, user id, response and cb to finish the
                            // work later.
                            E2EEManager.INSTANCE.kemPrivateKey(applicationContext, new ResultCallback8(
                                    locationState, optString5, optJSONObject, i2, jSONObject, cb, 1));
                        }
                    } else {
                        cb.invoke(locationState);
                    }
                }
                return UnitValue.INSTANCE;
            }


            case 8: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.owner;
                String streamLocalId = (String) this.payload;
                int i = this.arg;
                boolean z = ((Boolean) p0).booleanValue();
                String str = (String) p1;
                // The UI task receives the stream id, message, success flag and arg.
                activity.runOnUiThread(new UiTask3(activity, streamLocalId, str, z, i));
                return UnitValue.INSTANCE;
            }


            case 9: {
                MessagesFragment fragment = (MessagesFragment) this.owner;
                Context ctx = (Context) this.payload;
                int i = this.arg;
                String str2 = (String) p0;
                String str = (String) p1;
                // The in-flight counter drops before the result is checked, so blank or null
                // decryptions decrement it too.
                fragment.decryptInFlight.decrementAndGet();
                // A null or blank result leaves the cache untouched and posts no refresh.
                if (str2 != null && !StringsKt.isBlank(str2)) {
                    String msgPrev;
                    try {
                        // If building the preview throws, the raw decrypted text is used instead.
                        msgPrev = AppUtils6.messagePreview(ctx, str2);
                    } catch (Throwable unused) {
                        msgPrev = str2;
                    }
                    ConcurrentHashMap<Integer, String> concurrentHashMap = fragment.decryptedCache;
                    Integer numValueOf = i;
                    // Newlines become spaces, and the text is cut to 80 characters and cached
                    // under arg. A refresh is then posted to the fragment's handler.
                    msgPrev = msgPrev.replace('\n', ' ');

                    concurrentHashMap.put(numValueOf, StringsKt.take(msgPrev, 80));
                    fragment.handler.post(new FragmentActionRunnable(fragment, 4));
                }
                return UnitValue.INSTANCE;

            }


            case 10: {
                ValueTransform callback = (ValueTransform) this.owner;
                JSONObject json = (JSONObject) this.payload;
                int i = this.arg;
                byte[] bArr = (byte[]) p0;
                String result = (String) p1;

                // A null key array records the fallback time in MomentE2EE.lastFallbackMillis. The
                // work still runs on MomentE2EE's executor with the null array.
                if (bArr == null) MomentE2EE.lastFallbackMillis = SystemClock.elapsedRealtime();
                MomentE2EE.executor().execute(new ProjectionTask(callback, json, i, bArr));
                return UnitValue.INSTANCE;
            }


            case 11: {
                NativeCallActivity activity = (NativeCallActivity) this.owner;
                String m = (String) this.payload;
                int i = this.arg;
                boolean z = ((Boolean) p0).booleanValue();
                String t = (String) p1;
                activity.handler.post(new UiTask3(activity, z, m, t, i));
                return UnitValue.INSTANCE;
            }


            case 12: {
                PushNotifier notifier = (PushNotifier) this.owner;
                int i = this.arg;
                E2EEPushHandler handler = (E2EEPushHandler) this.payload;
                String decrypted = (String) p0;
                String message = (String) p1;

                // Null, empty or whitespace-only text counts as having no plaintext.
                String plain = decrypted != null ? StringsKt.trim(decrypted).toString() : null;
                if (plain == null || plain.length() == 0) {
                    // Without plaintext, only a warning with arg and the message is logged and no
                    // notification is shown here. The latch is still counted down so its waiter is
                    // released.
                    Log.w(notifier.logTag, TextConcat.join(i, "E2EE-Push ", ": kein Klartext (", message == null ? "leer" : message, ") \u2014 neutrale Meldung bleibt stehen"));
                    handler.decryptLatch.countDown();
                } else {
                    // plainText is stored before showNotification is called. The finally block
                    // counts the latch down even if that call throws, so each path counts down
                    // exactly once.
                    handler.plainText = plain;
                    try {
                        handler.showNotification(true);
                    } finally {
                        handler.decryptLatch.countDown();
                    }
                }
                return UnitValue.INSTANCE;
            }

            case 13: {
                StoriesFeedActivity activity = (StoriesFeedActivity) this.owner;
                String requestId = (String) this.payload;
                int i = this.arg;
                List stories = (List) p0;
                String message = (String) p1;
                // The stories, message, request id and arg all go to the UI task together.
                activity.handler.post(new ActionTask10(activity, stories, message, requestId, i, 24));
                return UnitValue.INSTANCE;
            }


            case 14: {
                StoryCreateActivity activity = (StoryCreateActivity) this.owner;
                StoryApi api = (StoryApi) this.payload;
                int i = this.arg;
                boolean z = ((Boolean) p0).booleanValue();
                String message = (String) p1;
                // The success flag, message, StoryApi and arg are posted to the activity's main
                // handler.
                activity.mainHandler.post(new StoryMusicTask(z, activity, message, api, i));
                return UnitValue.INSTANCE;
            }


            default: {
                StoryHighlightDetailActivity activity = (StoryHighlightDetailActivity) this.owner;
                String requestId = (String) this.payload;
                int i = this.arg;
                HighlightDetail hi = (HighlightDetail) p0;
                String msg = (String) p1;
                // The highlight detail, message, request id and arg are posted to the activity's
                // handler.
                activity.handler.post(new ActionTask10(activity, hi, msg, requestId, i, 25));
                return UnitValue.INSTANCE;
            }
        }
    }
}
