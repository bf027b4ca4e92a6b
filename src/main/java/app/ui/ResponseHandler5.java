/*
 * Routes one callback value to one of many unrelated handlers, chosen by an integer tag fixed at
 * construction: network JSON replies, progress values, text changes, picked categories and similar
 * results. Each instance carries two context objects, payload and target, whose types depend on
 * the tag. invoke casts them and its argument to those types, so a tag must be paired with
 * matching objects, or the casts throw ClassCastException. Most branches either parse a JSON reply
 * into plain values and pass them to a callback, or post a runnable to a handler so the work
 * continues on that handler's thread. Tags without their own case, such as 9, 10 and 15, fall
 * through to the group-join branch at the end.
 */
package app.ui;
import app.core.FindFriendsFragment;
import app.core.SlideItem;
import app.core.SearchFragment;
import app.core.WelcomeSheet;
import app.core.HomeMenuAction;
import app.core.TaskRunnable13;
import app.core.CheckinScanAction;
import app.core.UiTask5;
import app.core.CommentsSheetFragment;
import app.core.UiDispatchTask2;
import app.core.ClipExporter;
import app.core.AppUtils6;
import app.core.ChatTypersRunnable;
import app.core.AppExecutors;

import app.core.GifPickerSheet;
import app.core.MomentsApi;
import app.core.BiCallback;
import app.core.TripleParamFunction;


import app.core.PendingTask;
import app.core.Comment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.compat.EvCompImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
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
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiStateHost;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.AuthResult;
import app.core.Category;
import app.core.ClickAction3;
import app.core.AccessibilityFeatures;
import app.core.ActivityTask;
import app.core.AdminClient;
import app.core.ApiClient5;
import app.core.CardCache;
import app.core.CardItem;
import app.core.CoinShopCallback;
import app.core.ErrorInfo2;
import app.core.ExecutorFactory;
import app.core.FormDefaults;
import app.core.FriendsAdapter2;
import app.core.PollApi;
import app.core.PremiumPlan;
import app.core.SynchronizedLazy;
import app.core.TripleCallback;
import app.core.UgifHelper;
import app.core.UserRulesFragment;
import app.core.DismissCallback;
import app.core.ErrorCallback;
import app.core.EventItem2;
import app.core.JsonCallback;
import app.core.ResultCallback;
import app.core.StringUtils;
import app.core.ValueTransform;
import app.core.SerializableInt;
import app.core.SessionManager;
import app.core.MainThread;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements ValueTransform so an instance can be passed wherever a one-argument callback is
 * expected. Its own fields are final, but the branches change the objects they point to.
 */
public final class ResponseHandler5 implements ValueTransform {
    /**
     * Selects the branch in invoke; every value without its own case reaches default.
     */
    public final int tag;
    /**
     * Context object whose type depends on tag; the constructors decide which argument ends up
     * here.
     */
    public final Object payload;
    /**
     * Second context object, again typed by tag; several branches pass it along to a runnable or a
     * callback unchanged.
     */
    public final Object target;

    /**
     * The first argument is stored in payload and the second in target, and each branch reads them
     * back from those fields under that placement.
     */
    public ResponseHandler5(Object target, Object payload, int tag) {
        this.tag = tag;
        this.payload = target;
        this.target = payload;
    }

    /**
     * Used for tag 17: it puts the activity in target and the JSON reply in payload, which is how
     * case 17 reads them.
     */
    public ResponseHandler5(EventCheckinActivity eventCheckinActivity, JSONObject jSONObject) {
        this.tag = 17;
        this.target = eventCheckinActivity;
        this.payload = jSONObject;
    }

    /**
     * Casts payload, target and obj to the types the tag expects. A mismatched type, or a null obj
     * where getClass is called, throws from here instead of returning.
     */
    @Override // app.ui.ResultCallback2
    public final Object invoke(Object obj) {
        // Stays null unless case 27 finds an entry; case 28 also passes it as the missing link.
        Object result = null;
        // Loop index used only by the event parsing in case 20.
        int i = 0;
        // Shared return value for nearly every branch; only case 11 and one path of case 24 return
        // something else.
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.tag) {
            case 0:
                JSONObject jSONObject = (JSONObject) this.payload;
                MomentsApi responseParser2 = (MomentsApi) this.target;
                JSONObject jSONObject2 = (JSONObject) obj;
                // Only a non-null reply that holds a keys array does anything. That work then runs
                // on the background executor rather than the calling thread, with the captured
                // JSON, the array and the API.
                if (jSONObject2 != null) {
                    JSONArray optJSONArray = jSONObject2.optJSONArray("keys");
                    if (optJSONArray != null) {
                        AppExecutors.background().execute(new ChatTypersRunnable(jSONObject, optJSONArray, responseParser2, 28));
                    }
                }
                return voidValue;
            case 1:
                TripleCallback errorCallback = (TripleCallback) this.payload;
                MomentsApi responseParser22 = (MomentsApi) this.target;
                JSONObject jSONObject3 = (JSONObject) obj;
                // A null reply means no response arrived. The callback takes (marker, error code,
                // message), and here it gets only the code network.
                if (jSONObject3 == null) {
                    errorCallback.invoke(null, "network", null);
                } else {
                    boolean optBoolean = jSONObject3.optBoolean("success", false);
                    String str2 = "bad_response";
                    if (optBoolean) {
                        int optInt = jSONObject3.optInt("moment_id", 0);
                        responseParser22.getClass();
                        // The marker comes from a non-blank marker field. Failing that, a positive
                        // moment_id such as 15 is passed to HttpUrls.surround with the pieces
                        // [MOMENT: and ]. With neither, a successful reply still ends in
                        // bad_response.
                        String marker = MomentsApi.optNonBlank(jSONObject3, "marker");
                        if (marker == null) {
                            if (optInt > 0) {
                                marker = HttpUrls.surround(optInt, "[MOMENT:", "]");
                            } else {
                                marker = null;
                            }
                        }
                        if (marker == null) {
                            errorCallback.invoke(null, str2, null);
                        } else {
                            errorCallback.invoke(marker, null, null);
                        }
                    } else {
                        responseParser22.getClass();
                        // Failures pass the error field, or the word error when that field is
                        // blank or missing, along with any non-blank message.
                        String error = MomentsApi.optNonBlank(jSONObject3, "error");
                        if (error == null) {
                            error = "error";
                        }
                        errorCallback.invoke(null, error, MomentsApi.optNonBlank(jSONObject3, "message"));
                    }
                }
                return voidValue;
            case 2:
                ResultCallback resultCallback = (ResultCallback) this.payload;
                PollApi chatSearchRequest = (PollApi) this.target;
                chatSearchRequest.getClass();
                try {
                    resultCallback.invoke(PollApi.parsePoll((JSONObject) obj));
                } catch (JSONException e) {
                    // A malformed poll is rethrown unchecked, as the parse did before.
                    throw sneakyThrow(e);
                }
                return voidValue;
            case 3:
                SerializableInt chatState = (SerializableInt) this.payload;
                ValueTransform resultCallback2 = (ValueTransform) this.target;
                // The value coerceInt returns for bounds 0 and 100 is posted to the main handler
                // only when it differs from the one stored in the shared state. For example, the
                // inputs 40, 40, 41 post twice.
                int progress = AppUtils6.coerceInt((Integer) obj, 0, 100);
                if (progress != chatState.value) {
                    chatState.value = progress;
                    ClipExporter.mainHandler.post(new UiDispatchTask2(resultCallback2, progress, 7));
                }
                return voidValue;
            case 4:
                CloseFriendsActivity closeFriendsActivity = (CloseFriendsActivity) this.payload;
                List list = (List) this.target;
                List list2 = (List) obj;
                // The list result and the list from target go to the activity's handler, so the
                // runnable applies them there, not this call.
                closeFriendsActivity.handler.post(new ChatTypersRunnable(closeFriendsActivity, list, list2, 29));
                return voidValue;
            case 5:
                CoinShopActivity coinShopActivity = (CoinShopActivity) this.payload;
                PremiumPlan planItem = (PremiumPlan) this.target;
                ((FormDefaults) obj).getClass();
                // Taps while a purchase is in progress are ignored. setPurchaseInProgress(true)
                // runs before the request is sent, so a second tap during the call also stops
                // here.
                if (!coinShopActivity.purchaseInProgress) {
                    SessionManager session = coinShopActivity.session;
                    if (session == null) {
                        // A session that was never assigned throws
                        // UninitializedPropertyAccessException rather than continuing.
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.getAuthToken();
                    if (token == null) {
                        // Without a token the user sees the login-required message, and no request
                        // is made.
                        coinShopActivity.showError(coinShopActivity.getString(R.string.premium_login_required));
                    } else {
                        coinShopActivity.setPurchaseInProgress(true);
                        String string = coinShopActivity.getString(R.string.premium_opening_checkout);
                        ToastHelper.show(coinShopActivity, string, null, 0L, 12);
                        // The lazy holder is created anew for each purchase, so its client is built
                        // on the first getValue.
                        SynchronizedLazy client = new SynchronizedLazy(new ExecutorFactory(26));
                        String str3 = planItem.id;
                        app.core.ClickHandler callback = new app.core.ClickHandler(9, coinShopActivity);
                        // The POST body carries plan_id plus whatever FormDefaults.addDefaults
                        // adds. The request is then authorized with a Bearer token in the
                        // Authorization header.
                        FormBody.Builder add = new FormBody.Builder().add("plan_id", str3);
                        FormDefaults.addDefaults(add);
                        FormBody build = add.build();
                        Request request = ShapeFactory.authorizedRequest("Bearer ", token,
                                HttpUrls.toUrl("https://app.example/ajax/api_premium.php?action=stripe_subscribe_session"),
                                "Authorization", build);
                        ((OkHttpClient) client.getValue()).newCall(request).enqueue(new app.core.ResponseCallback(26, callback));
                    }
                }
                return voidValue;
            case 6:
                CoinShopActivity coinShopActivity2 = (CoinShopActivity) this.payload;
                SerializableInt chatState2 = (SerializableInt) this.target;
                CardItem preview2 = (CardItem) obj;
                // A rate that arrives after the activity started finishing or was destroyed is
                // dropped, so no view of a closing screen is touched.
                if (!coinShopActivity2.isFinishing() && !coinShopActivity2.isDestroyed()) {
                    coinShopActivity2.exchangeRate = preview2;
                    // Once the state reaches 2, balance and packages that have already loaded are
                    // rendered again so they pick up the new rate. The converted price is bound in
                    // both branches.
                    if (chatState2.value >= 2) {
                        // Each part is redrawn only if its data has already loaded: status for the
                        // balance, and packages for both plans and packages.
                        if (coinShopActivity2.status != null) {
                            coinShopActivity2.renderBalance();
                        }
                        if (coinShopActivity2.packages != null) {
                            coinShopActivity2.renderPlans();
                            coinShopActivity2.renderPackages();
                        }
                        CardCache.bindConvertedPrice(coinShopActivity2, (TextView) coinShopActivity2.findViewById(R.id.coin_preview_text), coinShopActivity2.exchangeRate, new CoinShopCallback(coinShopActivity2, 0));
                    } else {
                        CardCache.bindConvertedPrice(coinShopActivity2, (TextView) coinShopActivity2.findViewById(R.id.coin_preview_text), coinShopActivity2.exchangeRate, new CoinShopCallback(coinShopActivity2, 0));
                    }
                }
                return voidValue;
            case 7:
                CommentsSheetFragment postRunner = (CommentsSheetFragment) this.payload;
                // The reply and the Comment from target are handed to the fragment's handler,
                // where the runnable does the work.
                postRunner.handler.post(new UiTask5(postRunner, obj, (Comment) this.target, 10));
                return voidValue;
            case 8:
                TextView textView = (TextView) this.payload;
                ComposerActivity composerActivity = (ComposerActivity) this.target;
                String str4 = (String) obj;
                str4.getClass();
                int length = str4.length();
                // Shows the count against the 5000 limit. For example, 4600 gives 4600/5000 in the
                // warning color. 4900 and above use the error color, and anything below 4500 uses
                // the tertiary text color.
                textView.setText(length + "/5000");
                if (length >= 4900) {
                    textView.setTextColor(ResourceUtils.color(R.color.error));
                } else if (length >= 4500) {
                    textView.setTextColor(ResourceUtils.color(R.color.warning));
                } else {
                    textView.setTextColor(ContextCompat.getColor(composerActivity, R.color.text_tertiary));
                }
                return voidValue;
            case 11:
                // Here the return value is whatever handleKeyResult produces, not the shared void
                // value.
                return E2EEManager.handleKeyResult((Context) this.payload, (PrivateKey) this.target, (Boolean) obj);
            case 12:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                ValueTransform resultCallback22 = (ValueTransform) this.target;
                AuthResult authResult = (AuthResult) obj;
                authResult.getClass();
                // compareAndSet lets only the first result through among all callers sharing this
                // AtomicBoolean. The callback therefore runs at most once, even when several
                // results arrive from different threads.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        resultCallback22.invoke(authResult);
                    } catch (Throwable th) {
                        // An exception thrown by the callback is logged and swallowed, so it never
                        // reaches the code that delivered the result.
                        AppUtils2.logWarning("R\u00fcckruf: ", "E2EESend", th);
                    }
                }
                return voidValue;
            // The number is set before countDown, so a thread returning from await on the latch
            // reads the delivered value.
            case 13:
                ((AtomicInteger) this.payload).set(((Integer) obj).intValue());
                ((CountDownLatch) this.target).countDown();
                return voidValue;
            case 14:
                BiCallback intCallback = (BiCallback) this.payload;
                ResponseHandler5 responseHandler5 = (ResponseHandler5) this.target;
                Integer num = (Integer) obj;
                // A positive count goes to intCallback with 1 as the second argument. Zero or a
                // negative count becomes an ErrorInfo2, which is passed to the handler held in
                // target.
                if (num.intValue() > 0) {
                    intCallback.invoke(num, 1);
                } else {
                    responseHandler5.invoke(new ErrorInfo2(0, 0, 30, null, false));
                }
                return voidValue;
            case 16:
                EventCheckinActivity eventCheckinActivity = (EventCheckinActivity) this.payload;
                Admin admin = (Admin) this.target;
                ViewGroup viewGroup = (LinearLayout) obj;
                viewGroup.getClass();
                // The error text comes from the Admin value viewed as ApiErrorResult, with the
                // stock check-in error string when that text is null.
                String str5 = ((ApiErrorResult) admin).message;
                if (str5 == null) {
                    str5 = eventCheckinActivity.getString(R.string.event_checkin_error);
                }
                // The message label is added first, then the retry button wired to
                // CheckinScanAction.
                TextView label = EventCheckinActivity.createLabel(eventCheckinActivity, str5, 15.0f, ContextCompat.getColor(eventCheckinActivity, R.color.text_secondary), 24);
                viewGroup.addView(label);
                String string2 = eventCheckinActivity.getString(R.string.event_checkin_retry);
                TextView retryButton = eventCheckinActivity.createButton(string2, new CheckinScanAction(eventCheckinActivity, 1));
                // -2 is WRAP_CONTENT for both width and height, and the button sits 12 dp below
                // the label.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = eventCheckinActivity.dp(12);
                viewGroup.addView(retryButton, layoutParams);
                return voidValue;
            case 17:
                EventCheckinActivity eventCheckinActivity2 = (EventCheckinActivity) this.target;
                JSONObject jSONObject4 = (JSONObject) this.payload;
                ViewGroup viewGroup2 = (LinearLayout) obj;
                viewGroup2.getClass();
                // The text falls back from message to error, and then to a fixed sentence,
                // whenever the current candidate is blank.
                String optString = jSONObject4.optString("message", "");
                if (StringUtils.isBlank(optString)) {
                    optString = jSONObject4.optString("error", "");
                }
                if (StringUtils.isBlank(optString)) {
                    optString = "Der Server hat die Aktion abgelehnt.";
                }
                viewGroup2.addView(EventCheckinActivity.createLabel(eventCheckinActivity2, optString, 15.0f, ContextCompat.getColor(eventCheckinActivity2, R.color.text_secondary), 24));
                return voidValue;
            case 18:
                EventCreateActivity eventCreateActivity = (EventCreateActivity) this.payload;
                // The list and the target object are posted to the activity's main handler, and
                // nothing is applied on the calling thread.
                eventCreateActivity.mainHandler.post(new TaskRunnable13(eventCreateActivity, (List) obj, this.target, 4));
                return voidValue;
            case 19:
                SerializableInt chatState3 = (SerializableInt) this.payload;
                TextView textView2 = (MaterialButton) this.target;
                app.core.CategoryItem category = (app.core.CategoryItem) obj;
                category.getClass();
                // The category id is stored in the shared state and its name is shown on the
                // button, so both stay in step.
                chatState3.value = category.id;
                textView2.setText(category.name);
                return voidValue;
            case 20:
                SwitchCallback switchCallback = (SwitchCallback) this.payload;
                ValueTransform countCallback = (ValueTransform) this.target;
                JSONObject jSONObject5 = (JSONObject) obj;
                // A missing reply and a reply with success false both deliver null instead of a
                // list, and the invited count is not reported in either case.
                if (jSONObject5 == null) {
                    switchCallback.invoke(null);
                } else if (!jSONObject5.optBoolean("success")) {
                    switchCallback.invoke(null);
                } else {
                    JSONArray optJSONArray2 = jSONObject5.optJSONArray("events");
                    ArrayList arrayList = new ArrayList();
                    if (optJSONArray2 != null) {
                        int length2 = optJSONArray2.length();
                        while (i < length2) {
                            JSONObject jSONObject6;
                            try {
                                // getJSONObject throws when an element is not an object, and that
                                // exception leaves invoke unchecked, so a single bad element ends
                                // the whole parse.
                                jSONObject6 = optJSONArray2.getJSONObject(i);
                            } catch (JSONException e) {
                                throw sneakyThrow(e);
                            }
                            int optInt2 = jSONObject6.optInt("id");
                            String optString2 = jSONObject6.optString("title");
                            String description = ShapeFactory.checkedOptString(optString2, "description", jSONObject6);
                            String optString3 = jSONObject6.optString("image");
                            // For image, creator_avatar and my_rsvp, blank text or the literal
                            // text null becomes a real null.
                            if (optString3 == null || StringsKt.isBlank(optString3) || optString3.equals("null")) {
                                optString3 = null;
                            }
                            String optString4 = jSONObject6.optString("location");
                            String startDate = ShapeFactory.checkedOptString(optString4, "start_date", jSONObject6);
                            String optString5 = jSONObject6.optString("creator_name");
                            optString5.getClass();
                            String optString6 = jSONObject6.optString("creator_avatar");
                            if (optString6 == null || StringsKt.isBlank(optString6) || optString6.equals("null")) {
                                optString6 = null;
                            }
                            int optInt3 = jSONObject6.optInt("creator_id");
                            int optInt4 = jSONObject6.optInt("attending_count");
                            int optInt5 = jSONObject6.optInt("maybe_count");
                            String optString7 = jSONObject6.optString("my_rsvp");
                            if (optString7 == null || StringsKt.isBlank(optString7) || optString7.equals("null")) {
                                optString7 = null;
                            }
                            boolean optBoolean2 = jSONObject6.optBoolean("is_creator");
                            // privacy defaults to public when absent, and end_date is read with an
                            // empty default through checkedOptStringOr.
                            String privacy = jSONObject6.optString("privacy", "public");
                            String endDate = ShapeFactory.checkedOptStringOr(privacy, jSONObject6, "end_date", "");
                            JSONObject optJSONObject = jSONObject6.optJSONObject("accessibility");
                            String str6 = optString6;
                            // Each event object becomes one EventItem2, with its accessibility
                            // features parsed from the optional accessibility object.
                            arrayList.add(new EventItem2(optInt2, optString2, description, optString3, optString4, startDate, optString5, str6, optInt3, optInt4, optInt5, optString7, optBoolean2, privacy, endDate, AccessibilityFeatures.parseFeatures(optJSONObject)));
                            i++;
                        }
                        JSONObject jSONObject7 = jSONObject5;
                        // The invited count goes out before the list, as -1 when invited_open is
                        // absent. The branch below does the same with an empty list when events is
                        // missing.
                        countCallback.invoke(jSONObject7.has("invited_open") ? jSONObject7.optInt("invited_open", -1) : -1);
                        switchCallback.invoke(arrayList);
                        return voidValue;
                    }
                    countCallback.invoke(jSONObject5.has("invited_open") ? jSONObject5.optInt("invited_open", -1) : -1);
                    switchCallback.invoke(arrayList);
                }
                return voidValue;
            case 21:
                FindFriendsFragment groupHolder = (FindFriendsFragment) this.payload;
                // The result list and the search text from target are posted to the fragment's
                // main handler.
                groupHolder.mainHandler.post(new TaskRunnable13(groupHolder, (List) obj, (String) this.target, 8));
                return voidValue;
            case 22:
                FriendsAdapter2 contextHolder = (FriendsAdapter2) this.payload;
                // The boolean result and the context from target are posted to the adapter's
                // handler.
                contextHolder.handler.post(new ActivityTask(((Boolean) obj).booleanValue(), contextHolder, (Context) this.target, 15));
                return voidValue;
            case 23:
                FriendsBotPanelActivity friendsBotPanelActivity = (FriendsBotPanelActivity) this.payload;
                String str7 = (String) this.target;
                Admin admin3 = (Admin) obj;
                admin3.getClass();
                // The Admin result is null-checked, then posted to the activity's handler together
                // with the string from target.
                friendsBotPanelActivity.handler.post(new TaskRunnable13(friendsBotPanelActivity, admin3, str7, 10));
                return voidValue;
            case 24:
                WelcomeSheet fragmentHolder = (WelcomeSheet) this.payload;
                View view = (View) this.target;
                SlideItem actionResult = (SlideItem) obj;
                actionResult.getClass();
                // The pick is acted on only while the sheet is not done and still added; otherwise
                // it is ignored.
                if (!fragmentHolder.done && fragmentHolder.isAdded()) {
                    fragmentHolder.performHaptic(view);
                    HomeMenuAction actionType = actionResult.action;
                    FragmentActivity activity = fragmentHolder.getActivity();
                    if (activity != null) {
                        // Ordinal 0 (invite friends) opens the search, but only when hosted by MainActivity.
                        // Ordinal 1 opens the composer and 2 opens group creation. Any other value
                        // returns before close.
                        int ordinal = actionType.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    ArgumentChecker.noBranchMatched();
                                    return null;
                                } else {
                                    // Start failures are swallowed, both here and for the
                                    // composer, so the flow still reaches completeWelcome.
                                    try {
                                        fragmentHolder.startActivity(new Intent(activity, GroupCreateActivity.class));
                                    } catch (Throwable th2) {
                                    }
                                }
                            } else {
                                try {
                                    fragmentHolder.startActivity(new Intent(activity, ComposerActivity.class));
                                } catch (Throwable th3) {
                                }
                            }
                        } else {
                            MainActivity mainActivity = null;
                            if (activity instanceof MainActivity) {
                                mainActivity = (MainActivity) activity;
                            }
                            if (mainActivity != null) {
                                mainActivity.navigateTo(new SearchFragment());
                            }
                        }
                    }
                    // This runs after the chosen action, and also when getActivity returned null,
                    // in which case the sheet completes without navigating.
                    fragmentHolder.completeWelcome();
                }
                return voidValue;
            case 25:
                UserRulesFragment dialogFragmentHolder = (UserRulesFragment) this.payload;
                GifPickerSheet ftuiDialogHolder = (GifPickerSheet) this.target;
                String str8 = (String) obj;
                str8.getClass();
                try {
                    // A failure dismissing the rules dialog is ignored, so the GIF request below
                    // still goes out.
                    dialogFragmentHolder.dismissAllowingStateLoss();
                } catch (Throwable th4) {
                }
                Context context = ftuiDialogHolder.getContext();
                // Without a context nothing is requested, and requestId is left unchanged.
                if (context != null) {
                    // Each call bumps requestId and hands the new value to the callback
                    // together with the string.
                    int i7 = ftuiDialogHolder.requestId + 1;
                    ftuiDialogHolder.requestId = i7;
                    FtuiStateHost ftuiStateHost = ftuiDialogHolder.state;
                    if (ftuiStateHost != null) {
                        // The state host is switched before the request goes out. The GET for the
                        // user's own GIF list is sent through UgifHelper.enqueueAuthorized, and
                        // its JSON reaches the SwitchCallback through JsonCallback.
                        FtuiStateHost.showState(ftuiStateHost, 0, 2);
                        Context applicationContext = context.getApplicationContext();
                        applicationContext.getClass();
                        SwitchCallback switchCallback2 = new SwitchCallback(ftuiDialogHolder, i7, str8, 13);
                        UgifHelper.enqueueAuthorized(applicationContext, new Request.Builder().url("https://app.example/ajax/api_gif_user.php?action=mine").get(), new JsonCallback(9, switchCallback2));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("state");
                        throw null;
                    }
                }
                return voidValue;
            case 26:
                ValueTransform listCallback2 = (ValueTransform) this.payload;
                ApiClient5 entryParser = (ApiClient5) this.target;
                JSONObject jSONObject8 = (JSONObject) obj;
                // A missing entries array becomes an empty list, and non-object elements are
                // skipped, so [obj, 5, obj] yields two entries. A reply without ok true delivers
                // null.
                if (jSONObject8 != null && jSONObject8.optBoolean("ok")) {
                    JSONArray optJSONArray3 = jSONObject8.optJSONArray("entries");
                    if (optJSONArray3 == null) {
                        optJSONArray3 = new JSONArray();
                    }
                    ArrayList arrayList3 = new ArrayList(optJSONArray3.length());
                    int length3 = optJSONArray3.length();
                    for (int i8 = 0; i8 < length3; i8++) {
                        JSONObject optJSONObject2 = optJSONArray3.optJSONObject(i8);
                        if (optJSONObject2 != null) {
                            entryParser.getClass();
                            arrayList3.add(ApiClient5.parseEntry(optJSONObject2));
                        }
                    }
                    listCallback2.invoke(arrayList3);
                } else {
                    listCallback2.invoke(null);
                }
                return voidValue;
            case 27:
                ValueTransform listCallback22 = (ValueTransform) this.payload;
                ApiClient5 entryParser2 = (ApiClient5) this.target;
                JSONObject jSONObject9 = (JSONObject) obj;
                if (jSONObject9 != null && jSONObject9.optBoolean("ok")) {
                    // An ok reply without an entry object still calls the callback, passing the
                    // null held in result.
                    JSONObject optJSONObject3 = jSONObject9.optJSONObject("entry");
                    if (optJSONObject3 != null) {
                        entryParser2.getClass();
                        result = ApiClient5.parseEntry(optJSONObject3);
                    }
                    listCallback22.invoke(result);
                } else {
                    listCallback22.invoke(null);
                }
                return voidValue;
            case 28:
                AdminClient groupResponseParser = (AdminClient) this.payload;
                TripleParamFunction groupCallback2 = (TripleParamFunction) this.target;
                JSONObject jSONObject10 = (JSONObject) obj;
                if (jSONObject10 != null) {
                    groupResponseParser.getClass();
                    // On success the callback gets the parsed link or null, the link list, and the
                    // message. Any other reply, including null, gives null, null and the message
                    // parsed from that same reply.
                    if (jSONObject10.optBoolean("success", false)) {
                        JSONObject optJSONObject4 = jSONObject10.optJSONObject("link");
                        groupCallback2.invoke(optJSONObject4 != null ? AdminClient.parseLink(optJSONObject4) : result, AdminClient.parseLinks(jSONObject10), AdminClient.parseMessage(jSONObject10));
                        return voidValue;
                    }
                }
                groupResponseParser.getClass();
                groupCallback2.invoke(null, null, AdminClient.parseMessage(jSONObject10));
                return voidValue;
            // Reached by every tag without its own case; it reports the outcome of a group join.
            default:
                GroupResponseParser groupResponseParser2 = (GroupResponseParser) this.payload;
                ValueTransform groupStateCallback = (ValueTransform) this.target;
                JSONObject jSONObject11 = (JSONObject) obj;
                // joined and pending count only when success is true, and pending is set by either
                // the pending or the requested flag. For example, success true, requested true and
                // group_id 7 give group 7, joined false, pending true.
                boolean z2 = (jSONObject11 == null || !jSONObject11.optBoolean("success", false)) ? false : true;
                boolean z3 = z2 && jSONObject11 != null && jSONObject11.optBoolean("joined", false);
                boolean z4 = z2 && ((jSONObject11 != null && jSONObject11.optBoolean("pending", false)) || (jSONObject11 != null && jSONObject11.optBoolean("requested", false)));
                // group_id falls back to 0 for a null reply or a missing field, and errorText
                // receives the reply even when it is null.
                int optInt6 = jSONObject11 != null ? jSONObject11.optInt("group_id", 0) : 0;
                groupResponseParser2.getClass();
                groupStateCallback.invoke(new GroupLinkJoinResult(optInt6, GroupResponseParser.errorText(jSONObject11), z2, z3, z4));
                return voidValue;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable passes through. The RuntimeException return
        // type only lets callers write throw sneakyThrow(e), which the compiler treats as ending
        // the path.
        throw (T) thrown;
    }
}
