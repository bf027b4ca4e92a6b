/*
 * Defines a two-argument callback interface with a one-argument default, plus a nested Dispatch
 * class that holds many unrelated one-value callbacks in one type. A Dispatch stores two captured
 * objects, target and receiver1, and a caseIndex fixed at construction. invoke() casts those
 * objects and the incoming value to whatever the chosen branch expects, then runs that branch. The
 * branches parse server JSON, update views, bridge coroutine completions to futures, start intents
 * or forward results to further callbacks. Any Throwable, checked or not, leaves invoke()
 * unchanged through rethrow.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.adapter.CoroutineAdaptersKt;
import androidx.camera.camera2.compat.EvCompImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.FamilyPauseActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.MainActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlin.jvm.internal.Intrinsics;

/** Sammel-Rückruf: {@code caseIndex} wählt, welcher Zweig für den übergebenen Wert ausgeführt wird. */
public interface ResultCallback4 {
    /** A callback of two values (the shape of Kotlin's Function2) that 99 callbacks implement. */
    Object invoke(Object p0, Object p1);

    /** The one-value form: the value, no second argument. */
    default Object invoke(Object value) {
        // The default supplies null as the second argument, so implementations must accept a null
        // p1.
        return invoke(value, null);
    }

/** A one-value callback whose caseIndex picks the branch. */
final class Dispatch implements ValueTransform {
    /**
     * Selects the branch in invoke(). Each index from 0 to 28 has its own case, and any other
     * value runs the two-factor default branch.
     */
    public final int caseIndex;
    /**
     * Its type depends on caseIndex; for example, it is a CloseFriendsActivity in case 4, while
     * case 9 expects a Deferred. A mismatch shows up as a ClassCastException when invoke() runs.
     */
    public final Object target;
    public final Object receiver1;

    /**
     * Fixes caseIndex at 17 and places the response in target and the activity in receiver1, which
     * is the layout case 17 casts back out.
     */
    public Dispatch(EventCheckinActivity activity, JSONObject response) {
        this.caseIndex = 17;
        this.receiver1 = activity;
        this.target = response;
    }

    @Override
    public final Object invoke(Object obj) {
        // A single try covers every branch, so failures such as the reflective lookup in case 15
        // reach rethrow and are not wrapped.
        try {
            switch (this.caseIndex) {

                case 0: {
                    JSONObject payload = (JSONObject) target;
                    MomentsApi uploader = (MomentsApi) receiver1;
                    JSONObject response = (JSONObject) obj;
                    // A null response or a missing "keys" array ends the branch silently, without
                    // calling anything.
                    if (response != null) {
                        JSONArray keys = response.optJSONArray("keys");
                        if (keys != null) {
                            // The key array is processed off the calling thread on the background
                            // executor, with ChatTypersRunnable in mode 28.
                            AppExecutors.background().execute(new ChatTypersRunnable(payload, keys, uploader, 28));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    TripleCallback cb = (TripleCallback) target;
                    MomentsApi uploader = (MomentsApi) receiver1;
                    JSONObject response = (JSONObject) obj;
                    // A null response is reported as the error "network", with no marker and no
                    // message.
                    if (response == null) {
                        cb.invoke(null, "network", null);
                        return UnitValue.INSTANCE;
                    }

                    boolean success = response.optBoolean("success", false);
                    if (success) {
                        int id = response.optInt("moment_id", 0);
                        // When the server sends no usable marker, one is built with
                        // AppHelpers5.buildString3 from a positive moment_id and the "[MOMENT:"
                        // and "]" pieces. An id of 0 or less leaves the marker null, which is
                        // reported as "bad_response".
                        String marker = MomentsApi.optNonBlank(response, "marker");
                        if (marker == null) {
                            if (id > 0) {
                                marker = AppHelpers5.buildString3(id, "[MOMENT:", "]");
                            } else {
                                marker = null;
                            }
                        }
                        if (marker != null) {
                            // The callback receives the arguments in the order marker, error code,
                            // message. On success only the first argument is set.
                            cb.invoke(marker, null, null);
                        } else {
                            cb.invoke(null, "bad_response", null);
                        }
                    } else {
                        // On failure the error code defaults to "error" when it is absent or
                        // blank, and the message may stay null.
                        String error = MomentsApi.optNonBlank(response, "error");
                        if (error == null) {
                            error = "error";
                        }
                        String message = MomentsApi.optNonBlank(response, "message");
                        cb.invoke(null, error, message);
                    }
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    PlaybackCallbacks callbacks = (PlaybackCallbacks) target;
                    JSONObject pollJson = (JSONObject) obj;
                    callbacks.invoke(PollApi.parsePoll(pollJson));
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    SerializableInt als = (SerializableInt) target;
                    ValueTransform valueTransform = (ValueTransform) receiver1;
                    // The incoming percentage is bounded to 0..100 before it is compared with the
                    // last value.
                    int percent = AppUtils6.coerceInt((Integer) obj, 0, 100);

                    // als holds the last value that was posted, so identical repeated progress
                    // updates do not post another UI task.
                    if (percent != als.value) {
                        als.value = percent;
                        ClipExporter.mainHandler.post(new UiDispatchTask2(valueTransform, percent, 7));
                    }
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    CloseFriendsActivity activity = (CloseFriendsActivity) target;
                    List friends = (List) receiver1;
                    List profiles = (List) obj;
                    activity.handler.post(new ChatTypersRunnable(activity, friends, profiles, 29));
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    CoinShopActivity activity = (CoinShopActivity) target;
                    PremiumPlan plan = (PremiumPlan) receiver1;
                    FormDefaults resp = (FormDefaults) obj;
                    resp.getClass();
                    // Ignores the request while a purchase is already running, so repeated taps do
                    // not open a second subscription session.
                    if (activity.purchaseInProgress) return UnitValue.INSTANCE;
                    SessionManager session = activity.session;
                    if (session == null) {
                        // A session that was never assigned throws here, as an uninitialized
                        // lateinit property would in Kotlin.
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.getAuthToken();
                    // Without an auth token the user sees an error message, and no request is
                    // built and the in-progress flag stays unset.
                    if (token == null) {
                        String msg = activity.getString(2131965374);
                        activity.showError(msg);
                        return UnitValue.INSTANCE;
                    }
                    // The flag is set before the network call so that the check above blocks
                    // re-entry until the reply is handled.
                    activity.setPurchaseInProgress(true);
                    String info = activity.getString(2131965368);
                    info.getClass();
                    MessageBanner.showWithDefaults(activity, info, null, 0L, 12);
                    ExecutorFactory switchReceiver = new ExecutorFactory(26);
                    SynchronizedLazy synchronizedLazy = new SynchronizedLazy(switchReceiver);
                    String pid = plan.id;
                    ClickHandler callback = new ClickHandler(9, activity);
                    // The form carries plan_id plus the common fields added by
                    // FormDefaults.addDefaults.
                    FormBody.Builder formBuilder = new FormBody.Builder().add("plan_id", pid);
                    FormDefaults.addDefaults(formBuilder);
                    FormBody form = formBuilder.build();
                    // Sends a POST with the header Authorization set to "Bearer " followed by the
                    // token. The reply is routed through ResponseCallback to ClickHandler mode 9
                    // on the activity.
                    Request request = CommonHelpers.authorizedPost("Bearer ", token,
                            AppHelpers5.newRequestBuilder("https://app.example/ajax/api_premium.php?action=stripe_subscribe_session"),
                            "Authorization", form);
                    Object client = synchronizedLazy.getValue();
                    OkHttpClient httpClient = (OkHttpClient) client;
                    httpClient.newCall(request).enqueue(new ResponseCallback(26, callback));
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    CoinShopActivity activity = (CoinShopActivity) target;
                    SerializableInt call = (SerializableInt) receiver1;
                    CardItem rate = (CardItem) obj;
                    UnitValue unit = UnitValue.INSTANCE;
                    // A rate that arrives after the activity has started finishing or has been
                    // destroyed is dropped without touching views.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return unit;
                    }
                    activity.exchangeRate = rate;
                    int value = call.value;
                    // Below 2, only the converted price is rebound. From 2 upward, the balance,
                    // plans and packages are also re-rendered, each only if its data has already
                    // loaded. Both paths end with the same price binding.
                    if (value < 2) {
                        Handler handler = CardCache.mainHandler;
                        TextView textView = activity.findViewById(2131362459);
                        CardCache.bindConvertedPrice(activity, textView, activity.exchangeRate, new CoinShopCallback(activity, 0));
                    } else {
                        if (activity.status != null) {
                            activity.renderBalance();
                        }
                        if (activity.packages != null) {
                            activity.renderPlans();
                            activity.renderPackages();
                        }
                        Handler handler = CardCache.mainHandler;
                        TextView textView = activity.findViewById(2131362459);
                        CardCache.bindConvertedPrice(activity, textView, activity.exchangeRate, new CoinShopCallback(activity, 0));
                    }
                    return unit;
                }
                case 7: {
                    CommentsSheetFragment sheet = (CommentsSheetFragment) target;
                    Comment parent = (Comment) receiver1;
                    CommentResult result = (CommentResult) obj;
                    // The comment result is handed to the sheet's handler together with the parent
                    // comment it belongs to.
                    sheet.handler.post(new UiTask5(sheet, result, parent, 10));
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    TextView counter = (TextView) target;
                    ComposerActivity composer = (ComposerActivity) receiver1;
                    String currentText = (String) obj;
                    currentText.getClass();
                    int length = currentText.length();
                    counter.setText(length + "/5000");
                    int limit = 5000;
                    int colorRes;
                    // With the 5000 limit, a length of 4900 or more uses the first colour and 4500
                    // to 4899 uses the second. Anything shorter, such as 10, uses the default
                    // colour, and the counter shows text like "4950/5000".
                    if (length >= limit - 100) {
                        colorRes = AppUtils4.colorRes(2131099993);
                        counter.setTextColor(colorRes);
                        return UnitValue.INSTANCE;
                    }
                    if (length >= limit - 500) {
                        colorRes = AppUtils4.colorRes(2131099992);
                        counter.setTextColor(colorRes);
                        return UnitValue.INSTANCE;
                    }
                    int color = ContextCompat.getColor(composer, 2131099698);
                    counter.setTextColor(color);
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    Deferred block = (Deferred) target;
                    CompletableDeferred completion = (CompletableDeferred) receiver1;
                    Throwable error = (Throwable) obj;
                    // Deferred.propagateTo: hands the finished value or failure on to completion.
                    CoroutineAdaptersKt.propagateCompletion(block, completion, error);
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
                    Deferred block = (Deferred) receiver1;
                    Throwable error = (Throwable) obj;
                    // Deferred.asListenableFuture: a cancellation cancels the future, another
                    // failure fails it, otherwise it gets the completed value.
                    if (error == null) {
                        completer.set(block.getCompleted());
                    } else if (error instanceof java.util.concurrent.CancellationException) {
                        completer.setCancelled();
                    } else {
                        completer.setException(error);
                    }
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    Context context = (Context) target;
                    PrivateKey privateKey = (PrivateKey) receiver1;
                    Boolean flag = (Boolean) obj;
                    // This branch returns E2EEManager's result rather than UnitValue, so callers
                    // of this case receive that value.
                    Object result = E2EEManager.onKeyCheckResult(context, privateKey, flag);
                    return result;
                }
                case 12: {
                    AtomicBoolean finished = (AtomicBoolean) target;
                    ValueTransform callback = (ValueTransform) receiver1;
                    BaseMessageState ctx = (BaseMessageState) obj;
                    ctx.getClass();
                    // Der Rückruf darf nur einmal ausgelöst werden.
                    if (finished.compareAndSet(false, true)) {
                        try {
                            callback.invoke(ctx);
                            return UnitValue.INSTANCE;
                        } catch (Throwable error) {
                            String tag = "E2EESend";
                            String message = "R\u00fcckruf: ";
                            LogHelper.logError(message, tag, error);
                            return UnitValue.INSTANCE;
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    AtomicInteger result = (AtomicInteger) target;
                    CountDownLatch latch = (CountDownLatch) receiver1;
                    Integer fd = (Integer) obj;
                    // The value is stored before the latch is released, so a thread that wakes
                    // from await() reads the new descriptor.
                    result.set(fd);
                    latch.countDown();
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    QuotaResultHandler quotaHandler = (QuotaResultHandler) target;
                    ValueTransform callback = (ValueTransform) receiver1;
                    Integer fd = (Integer) obj;
                    // A positive value is passed on to the quota handler with 1. Zero or a
                    // negative value reports an ErrorInfo2 to the callback instead.
                    if (fd.intValue() > 0) {
                        quotaHandler.invoke(fd, 1);
                        return UnitValue.INSTANCE;
                    }
                    callback.invoke(new ErrorInfo2(0, 0, 30, null, false));
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    EvCompImpl policy = (EvCompImpl) target;
                    androidx.camera.camera2.pipe.Request.Listener context = (androidx.camera.camera2.pipe.Request.Listener) receiver1;
                    // EvCompImpl.applyAsync: once the update signal completes, its listener is
                    // taken off the camera's combined request listener (a private field there).
                    java.lang.reflect.Field field = EvCompImpl.class.getDeclaredField("comboRequestListener");
                    field.setAccessible(true);
                    ((androidx.camera.camera2.impl.ComboRequestListener) field.get(policy)).removeListener(context);
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    EventCheckinActivity activity = (EventCheckinActivity) target;
                    FeedBaseEntity failure = (FeedBaseEntity) receiver1;
                    LinearLayout layout = (LinearLayout) obj;
                    int i = EventCheckinActivity.NO_EVENT;
                    layout.getClass();
                    // receiver1 is cast to FailureResult, and a null message falls back to a
                    // string resource.
                    String message = ((FailureResult) failure).message;
                    if (message == null) {
                        message = activity.getString(2131964525);
                        message.getClass();
                    }
                    View infoView = EventCheckinActivity.createInfoView(activity, message, 15.0F, ContextCompat.getColor(activity, 2131099697), 24);
                    layout.addView(infoView);
                    String retry = activity.getString(2131964533);
                    retry.getClass();
                    TextView button = activity.createButton(retry, new CheckinScanAction(activity, 1));
                    // -2 is WRAP_CONTENT for both width and height; the retry button sits 12 dp
                    // below the info view.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.topMargin = activity.dp(12);
                    layout.addView(button, params);
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    JSONObject response = (JSONObject) target;
                    EventCheckinActivity activity = (EventCheckinActivity) receiver1;
                    LinearLayout layout = (LinearLayout) obj;
                    int i = EventCheckinActivity.NO_EVENT;
                    layout.getClass();
                    String message = response.optString("message", "");
                    // The text falls back from "message" to "error" and then to a fixed sentence
                    // when both are blank or missing.
                    if (StringUtils.isBlank(message)) {
                        String error = response.optString("error", "");
                        message = error;
                    }
                    String text = message;
                    if (StringUtils.isBlank(message)) {
                        String fallback = "Der Server hat die Aktion abgelehnt.";
                        text = fallback;
                    }
                    View infoView = EventCheckinActivity.createInfoView(activity, text, 15.0F, ContextCompat.getColor(activity, 2131099697), 24);
                    layout.addView(infoView);
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    EventCreateActivity activity = (EventCreateActivity) target;
                    ChipGroup2 chipGroup = (ChipGroup2) receiver1;
                    List categories = (List) obj;
                    activity.mainHandler.post(new TaskRunnable13(activity, categories, chipGroup, 4));
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    SerializableInt selectedForGuests = (SerializableInt) target;
                    MaterialButton selectedForAccess = (MaterialButton) receiver1;
                    CategoryItem category = (CategoryItem) obj;
                    category.getClass();
                    // Stores the chosen category's id for later use and shows its name on the
                    // button.
                    selectedForGuests.value = category.id;
                    selectedForAccess.setText(category.name);
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    ValueTransform callback = (ValueTransform) target;
                    ValueTransform invitedCallback = (ValueTransform) receiver1;
                    JSONObject response = (JSONObject) obj;
                    // A null response or a false "success" calls callback with null and never
                    // calls invitedCallback.
                    if (response == null) {
                        callback.invoke(null);
                        return UnitValue.INSTANCE;
                    }
                    boolean success = response.optBoolean("success");
                    if (!success) {
                        callback.invoke(null);
                        return UnitValue.INSTANCE;
                    }
                    JSONArray events = response.optJSONArray("events");
                    ArrayList items = new ArrayList();
                    if (events != null) {
                        int len = events.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject ev = events.getJSONObject(i);
                            int id = ev.optInt("id");
                            String title = ev.optString("title");
                            String desc = CommonHelpers.nextOptString(title, "description", ev);
                            String image = ev.optString("image");
                            // A blank value or the literal text "null" is treated as absent, so
                            // the item receives null instead of an unusable URL.
                            String imageUrl = image != null && !StringsKt.isBlank(image) && !image.equals("null") ? image : null;
                            String location = ev.optString("location");
                            String start = CommonHelpers.nextOptString(location, "start_date", ev);
                            String creatorName = ev.optString("creator_name");
                            creatorName.getClass();
                            String creatorAvatar = ev.optString("creator_avatar");
                            String avatarUrl = creatorAvatar != null && !StringsKt.isBlank(creatorAvatar) && !creatorAvatar.equals("null") ? creatorAvatar : null;
                            int creatorId = ev.optInt("creator_id");
                            int attending = ev.optInt("attending_count");
                            int maybe = ev.optInt("maybe_count");
                            String myRsvp = ev.optString("my_rsvp");
                            String rsvp = myRsvp != null && !StringsKt.isBlank(myRsvp) && !myRsvp.equals("null") ? myRsvp : null;
                            boolean isCreator = ev.optBoolean("is_creator");
                            String privacy = ev.optString("privacy", "public");
                            String endDate = CommonHelpers.nextOptStringOrDefault(privacy, ev, "end_date", "");
                            Set features = AccessibilityFeatures.parseFeatures(ev.optJSONObject("accessibility"));
                            EventItem2 item = new EventItem2(id, title, desc, imageUrl, location, start, creatorName, avatarUrl, creatorId, attending, maybe, rsvp, isCreator, privacy, endDate, features);
                            items.add(item);
                        }
                    }
                    // -1 stands for an absent "invited_open" field, so callers can tell that case
                    // from an explicit count of 0.
                    int invitedOpen = -1;
                    if (response.has("invited_open")) {
                        invitedOpen = response.optInt("invited_open", -1);
                    }
                    // The invited count is delivered before the event list, always in this order.
                    invitedCallback.invoke(invitedOpen);
                    callback.invoke(items);
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    ValueTransform handler = (ValueTransform) target;
                    List members = (List) receiver1;
                    int index = (Integer) obj;
                    // The index comes from the incoming value, and an index outside the list
                    // throws and is rethrown.
                    Object member = members.get(index);
                    handler.invoke(member);
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    FamilyPauseActivity activity = (FamilyPauseActivity) target;
                    ArrayList profiles = (ArrayList) receiver1;
                    int index = (Integer) obj;
                    Object item = profiles.get(index);
                    item.getClass();
                    JSONObject profile = (JSONObject) item;
                    activity.openChat(profile);
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    FindFriendsFragment fragment = (FindFriendsFragment) target;
                    String query = (String) receiver1;
                    List results = (List) obj;
                    fragment.mainHandler.post(new TaskRunnable13(fragment, results, query, 8));
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    FriendsAdapter2 adapter = (FriendsAdapter2) target;
                    Context context = (Context) receiver1;
                    Boolean hasReq = (Boolean) obj;
                    adapter.handler.post(new ActivityTask(hasReq.booleanValue(), adapter, context, 15));
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    FriendsBotPanelActivity activity = (FriendsBotPanelActivity) target;
                    String message = (String) receiver1;
                    FeedBaseEntity result = (FeedBaseEntity) obj;
                    result.getClass();
                    activity.handler.post(new TaskRunnable13(activity, result, message, 10));
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    FtMailActivity activity = (FtMailActivity) target;
                    Uri fallbackUrl = (Uri) receiver1;
                    LoadingIndicator spinner = (LoadingIndicator) obj;
                    spinner.getClass();
                    // The spinner is dismissed before the browser is opened, and a failure to
                    // start any activity is ignored.
                    spinner.dismiss();
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", fallbackUrl);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        activity.startActivity(intent);
                        return UnitValue.INSTANCE;
                    } catch (Throwable ignored) {
                        return UnitValue.INSTANCE;
                    }
                }
                case 27: {
                    ArrayList links = (ArrayList) target;
                    FtMailActivity activity = (FtMailActivity) receiver1;
                    int index = (Integer) obj;
                    String url = ((JSONObject) links.get(index)).optString("url");
                    String kind = ((JSONObject) links.get(index)).optString("kind");
                    // Only "role" links whose URL starts with "/" are opened, prefixed with the
                    // site base. Every other link does nothing.
                    if (Intrinsics.areEqual(kind, "role") && StringsKt.startsWith(url, "/", false)) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://app.example" + url));
                            activity.startActivity(intent);
                            return UnitValue.INSTANCE;
                        } catch (Throwable ignored) {
                            return UnitValue.INSTANCE;
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 28: {
                    WelcomeSheet sheet = (WelcomeSheet) target;
                    View view = (View) receiver1;
                    SlideItem slide = (SlideItem) obj;
                    slide.getClass();
                    // Taps are ignored once the sheet is done or no longer attached.
                    if (!sheet.done && sheet.isAdded()) {
                        sheet.performHaptic(view);
                        HomeMenuAction action = slide.action;
                        FragmentActivity activity = sheet.getActivity();
                        if (activity != null) {
                            // Ordinal 0 opens SearchFragment, but only when the host is a
                            // MainActivity. Ordinal 1 opens the composer and ordinal 2 opens group
                            // creation. Any other ordinal goes to throwUnsupportedOperation and
                            // returns null without completing the welcome.
                            int k = action.ordinal();
                            if (k == 0) {
                                if (activity instanceof MainActivity) {
                                    ((MainActivity) activity).openFragment(new SearchFragment());
                                }
                            } else if (k == 1) {
                                try {
                                    Intent intent = new Intent(activity, ComposerActivity.class);
                                    sheet.startActivity(intent);
                                } catch (Throwable ignored) {
                                }
                            } else if (k == 2) {
                                try {
                                    Intent intent = new Intent(activity, GroupCreateActivity.class);
                                    sheet.startActivity(intent);
                                } catch (Throwable ignored) {
                                }
                            } else {
                                MultiTypeHandler.throwUnsupportedOperation();
                                return null;
                            }
                        }
                        // Runs even when no activity is attached, so the welcome still ends in
                        // that case.
                        sheet.completeWelcome();
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    ValueTransform callback = (ValueTransform) target;
                    FragmentActivity activity = (FragmentActivity) receiver1;
                    String input = (String) obj;
                    input.getClass();
                    // A code that normalizes is delivered as the single entry "twofa_code".
                    // Otherwise the two-factor dialog is shown again with the flag set to true,
                    // using the same callback.
                    String code = TwoFactorHelper.normalizeCode(input);
                    if (code != null) {
                        Map map = Collections.singletonMap("twofa_code", code);
                        map.getClass();
                        callback.invoke(map);
                    } else {
                        TwoFactorDialog.show(activity, callback, true);
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The thrown object is passed on as is, so callers can catch the original checked
            // exception type.
            throw rethrow(thrown);
        }
    }

    public Dispatch(Object target, Object receiver1, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.receiver1 = receiver1;
    }

    /** Wirft eine geprüfte Ausnahme unverändert, aber ungeprüft weiter. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails; the RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
}
