/*
 * Carries one deferred step as a target, a payload and an integer kind, and run switches on the
 * kind, casts both objects to the types that branch expects and applies the payload to the target.
 * Most branches take a finished load or server reply and update an activity or fragment: routes
 * for a location, a wallet balance, the shop gate and product list, SOS settings, the
 * SpontanActivity feed, and upload and storage results. Others keep state or do background work:
 * media download status and its waiters, a signature check that posts kind 14 back through
 * runOnUiThread, and an action held under a wake lock. The static helpers build the card factories
 * that kind 23 puts into the feed.
 */
package ft;

import app.core.*;
import app.core.UserInfo2;
import app.core.WalletSummary;
import kotlin.collections.SetsKt;
import app.core.Action;
import app.ui.ActionDispatcher3;
import app.core.ActionRunnable4;
import app.core.ActivityActionFunction;
import app.core.ApiResponseHandler3;
import app.core.AppHelpers2;
import app.core.AppHelpers3;
import app.core.AppUtils6;
import app.core.AuthResult;
import app.core.Authenticity;
import app.core.CallbackTask;
import app.core.ChatActions;
import app.core.ChatEventHandler;
import app.core.ClickDispatcher2;
import app.core.ClickDispatcher8;
import app.core.AppSignatures;
import app.core.CollectionUtils;
import kotlin.NoWhenBranchMatchedException;
import app.core.RoutePlanner;
import app.core.TypedPair;
import app.core.UnitValue;
import app.core.ValueTransform;
import app.core.FailureResult;
import app.core.FeedBaseEntity;
import app.ui.FriendItem;
import app.core.JsonCallback;
import app.core.JsonOkResult;
import app.core.LinkCallback;
import app.core.ListUtils2;
import app.core.MessageBanner;
import app.core.MultiTypeHandler;
import app.core.PageScaffold;
import app.core.SeasonInfo;
import app.core.SeasonManager;
import app.core.ServiceFactory2;
import app.core.SessionManager;
import app.core.ShopClickListener;
import app.core.ShopManageClickListener;
import app.core.ShopPrices;
import app.core.ShopProductAdapter;
import app.core.ShopStatus;
import app.core.SosEscalationAction;
import app.core.StatusMenuTask;
import app.core.StringUtils;
import app.core.SynchronizedLazy;
import app.core.TimedValue;
import app.core.UserStatus;
import app.core.ViewUtils;
import app.ui.*;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.view.Gravity;
import java.util.HashMap;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.session.SessionToken;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.StoragePoolActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.MediaDescriptor;
import app.core.SealedMedien;
import app.core.MediaStatus;
import app.core.MediaStatusEntry;
import app.core.SettingsFragment;
import app.core.StatusPickerFragment;
import app.core.JsonFieldReader;
import app.core.ValueProvider2;
import app.core.NetworkClient;
import app.core.SearchFragment;

/**
 * Runs one of several deferred UI or background actions, selected by {@code kind}.
 */
public final class LocationRunnable implements Runnable {
    /**
     * Chooses the branch of run and never changes. Each value from 0 to 28 except 16 and 22 has
     * its own case; any other value, those two included, reaches the default branch, which expects
     * a StoragePoolActivity and an IOException.
     */
    public final int kind;
    /**
     * The object the branch acts on, usually an activity, fragment or context; its real type is
     * fixed by kind, and a mismatch fails with ClassCastException at the cast in run.
     */
    public final Object target;
    /**
     * The data handed to the target. Kinds 0, 6, 20 and 28 accept null here and treat it as a
     * failed load; kinds 11 and 12 carry their possibly null result in target instead.
     */
    public final Object payload;

    /**
     * The argument order is target, payload, kind, so kind comes last even though it is the first
     * field declared.
     */
    public LocationRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Refills the status picker's presets row with one pill per preset from payload, for kind 25.
     * Nothing happens once the fragment is detached or has no view, because the pills need its
     * context, resources and container. Each call removes all earlier pills first, so calling it
     * again replaces the row instead of appending a second copy.
     */
    private final void rebuildPresets() {
        StatusPickerFragment statusPickerFragment = (StatusPickerFragment) this.target;
        List currentPresets = (List) this.payload;
        if (statusPickerFragment.isAdded() && statusPickerFragment.getView() != null) {
            ViewGroup viewGroup = statusPickerFragment.container;
            // A null container means the row was never bound; the Kotlin-style check throws
            // UninitializedPropertyAccessException naming presetsRow instead of failing later with
            // a NullPointerException.
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presetsRow");
                throw null;
            }
            viewGroup.removeAllViews();
            Context context = statusPickerFragment.requireContext();
            context.getClass();
            // Pixel sizes below are dp values times this density, truncated by the int cast; at
            // density 2.75, 12dp gives 33px and 6dp gives 16px.
            float f = statusPickerFragment.getResources().getDisplayMetrics().density;
            if (statusPickerFragment.initialStatus != null) {
                boolean alreadyListed = false;
                if (currentPresets == null || !currentPresets.isEmpty()) {
                    // The current status counts as listed when any preset has the same emoji; the
                    // text is not compared, and the search stops at the first match.
                    Iterator it = currentPresets.iterator();
                    while (it.hasNext()) {
                        String str = ((PresetItem) it.next()).emoji;
                        UserStatus userStatus = statusPickerFragment.initialStatus;
                        userStatus.getClass();
                        if (Intrinsics.areEqual(str, userStatus.emoji)) {
                            alreadyListed = true;
                            break;
                        }
                    }
                }
                // The current status is shown first when it is not one of the presets
                if (!alreadyListed) {
                    UserStatus userStatus2 = statusPickerFragment.initialStatus;
                    userStatus2.getClass();
                    String str2 = userStatus2.emoji;
                    UserStatus userStatus3 = statusPickerFragment.initialStatus;
                    userStatus3.getClass();
                    // The prepended item carries the initial status's emoji and text, so its pill
                    // looks like any other preset.
                    currentPresets = CollectionUtils.prepend(CollectionsKt.listOf(new PresetItem(str2, userStatus3.text, 240)), currentPresets);
                }
            }
            // Pills are added in list order, so a prepended current status comes first in the row.
            for (final PresetItem presetItem : (List<PresetItem>) currentPresets) {
                TextView textView = new TextView(context);
                String str3 = presetItem.emoji;
                String str4 = presetItem.text;
                textView.setText(str3);
                textView.setTextSize(26.0f);
                textView.setGravity(Gravity.CENTER);
                // Horizontal padding is 12dp and vertical padding 8dp, e.g. 36px and 24px at
                // density 3.0.
                int i2 = (int) (f * 12.0f);
                int i3 = (int) (f * 8.0f);
                textView.setPadding(i2, i3, i2, i3);
                textView.setClickable(true);
                textView.setFocusable(true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMarginEnd((int) (f * 6.0f));
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.bg_status_preset_pill);
                // Selection follows the fragment's current emoji from getStatusEmoji, not
                // initialStatus, so the highlighted pill can differ from the prepended one. The
                // selected pill is fully opaque and the others are drawn at 0.55.
                boolean areEqual = Intrinsics.areEqual(str3, statusPickerFragment.getStatusEmoji());
                textView.setAlpha(areEqual ? 1.0f : 0.55f);
                // A content description is set only when the preset has non-blank text, as the
                // emoji, a space and the text; a preset without text gets none.
                if (!StringUtils.isBlank(str4)) {
                    textView.setContentDescription(str3 + " " + str4);
                }
                // A 48dp minimum in both directions keeps each pill at least that large as a touch
                // target, 96px by 96px at density 2.0.
                int i4 = (int) (f * 48.0f);
                textView.setMinimumWidth(i4);
                textView.setMinimumHeight(i4);
                textView.setSelected(areEqual);
                // Only the selected pill gets a state description for accessibility services;
                // passing null clears it on the others.
                ViewCompat.setStateDescription(textView, areEqual ? statusPickerFragment.getString(R.string.status_selected_preset) : null);
                textView.setOnClickListener(new ClickDispatcher2(statusPickerFragment, presetItem, 8));
                // The container is read from the fragment again for each pill and checked the same
                // way before the pill is added.
                ViewGroup viewGroup2 = statusPickerFragment.container;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presetsRow");
                    throw null;
                }
                viewGroup2.addView(textView);
            }
        }
    }

    /**
     * Dispatches on kind. Each branch casts target and payload to its own types, does its step and
     * returns, so no case falls through to the next. Several branches return first when their
     * activity is finishing or destroyed, so results that arrive after the screen is gone are
     * dropped.
     */
    @Override
    public final void run() {
        String str2;
        String str4;
        Object obj;
        // Shared fallbacks: "ok" names the status when a download yields none, the empty string
        // stands in for a missing message, "{}" for a null response body, and the German sentence
        // for a server rejection without its own message. z4 starts true as the result of the
        // signature search in kind 13.
        String string5 = "ok";
        String string6 = "";
        String string7 = "{}";
        String str6 = "Der Server hat die Aktion abgelehnt.";
        boolean z4 = true;
        switch (this.kind) {
            // Kind 0: a location lookup has finished for the route planner, with null as payload
            // when there is no location.
            case 0:
                RoutePlanner locationHelper = (RoutePlanner) this.target;
                Location location = (Location) this.payload;
                Activity activity = locationHelper.activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Without a location the step ends here: loading is cleared, the button is enabled
                // again if it is bound, and the GPS message is shown with the flag set to true.
                if (location == null) {
                    locationHelper.loading = false;
                    View view = locationHelper.button;
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    String string8 = activity.getString(R.string.loc_gps_missing);
                    string8.getClass();
                    locationHelper.showStatus(string8, true);
                    return;
                }
                // Latitude and longitude are rounded to four decimal places before they are
                // stored, e.g. 52.520008 times 10000 is 525200.08, which rounds to 525200 and
                // gives 52.52.
                locationHelper.listeners = Math.round(location.getLatitude() * 10000.0d) / 10000.0d;
                locationHelper.receivers = Math.round(location.getLongitude() * 10000.0d) / 10000.0d;
                // Earlier sensors are cleared and the checking status shown before the new routes
                // are requested; loading is already reset here, not in the callback.
                locationHelper.sensors.clear();
                String string9 = activity.getString(R.string.loc_status_checking);
                string9.getClass();
                locationHelper.showStatus(string9, false);
                locationHelper.loading = false;
                // Only the first entry of trainCodeMap58 is sent; an empty collection makes first
                // throw NoSuchElementException, and no routes are requested.
                String str7 = (String) CollectionsKt.first(locationHelper.trainCodeMap58);
                // The first routes show as buttons; a result without a page shows its error.
                ValueTransform event$EventListener2 = routeResult -> {
                    TypedPair typedPair = (TypedPair) routeResult;
                    if (typedPair.member == null) {
                        locationHelper.showStatus(locationHelper.errorMessage(typedPair.roleName), true);
                    } else {
                        locationHelper.showRoutes(typedPair.member);
                    }
                    return UnitValue.INSTANCE;
                };
                // loadRoutes gets the callback and the code; the callback returns
                // UnitValue.INSTANCE as its empty result.
                locationHelper.loadRoutes(event$EventListener2, str7);
                return;
            // Kind 1: adds a safety-number warning banner to the layout that holds the chat
            // message list of the activity in target.
            case 1:
                Activity activity2 = (Activity) this.target;
                ChatActions chatActions = (ChatActions) this.payload;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                try {
                    View findViewById = activity2.findViewById(R.id.msgList);
                    if (findViewById != null) {
                        ViewParent parent = findViewById.getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        // The tag makes the step repeatable: when a view tagged ft_sn_warn already
                        // exists in the parent, nothing is added, so posting this kind again never
                        // stacks banners. A missing message list or a parent that is not a
                        // ViewGroup also ends the step without a banner.
                        if (viewGroup != null && viewGroup.findViewWithTag("ft_sn_warn") == null) {
                            float f = activity2.getResources().getDisplayMetrics().density;
                            TextView textView = new TextView(activity2);
                            textView.setTag("ft_sn_warn");
                            textView.setText(activity2.getString(R.string.chat_safety_number_warning));
                            TextViewCompat.setTextAppearance(textView, 2132017823);
                            textView.setTextColor(ContextCompat.getColor(activity2, R.color.ft_text_inverse));
                            textView.setBackgroundColor(ContextCompat.getColor(activity2, R.color.ft_brand_primary));
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            int i2 = (int) (f * 16.0f);
                            int i3 = (int) (f * 10.0f);
                            textView.setPadding(i2, i3, i2, i3);
                            // Taps on the banner go to ClickDispatcher8 with code 0 and the
                            // ChatActions from payload.
                            textView.setOnClickListener(new ClickDispatcher8(0, chatActions));
                            // The banner is appended after the parent's existing children, full
                            // width and as tall as its text, with LinearLayout parameters.
                            viewGroup.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.w("SafetyNumberUi", "Banner: ".concat(e.getClass().getSimpleName()));
                    return;
                }
            // Kind 2: calls the handler with 0 when there are unread items, asking for access
            // first when that is needed.
            case 2:
                Context context = (Context) this.target;
                ChatEventHandler chatEventHandler = (ChatEventHandler) this.payload;
                try {
                    context.getClass();
                    // No unread items means nothing to do: zero or a negative count returns
                    // without calling the handler.
                    int unreadCount = AppNetwork.unreadCount(context);
                    if (unreadCount <= 0) {
                        return;
                    }
                    // The handler is called at once when online or when sync is off; only offline
                    // with sync on does requestAccess come first, and its callback ignores the
                    // count it receives and also calls the handler with 0.
                    if (AppNetwork.isOnline() || !AppNetwork.isSyncEnabled()) {
                        chatEventHandler.invoke(0);
                        return;
                    } else {
                        AppNetwork.requestAccess(context, count -> chatEventHandler.invoke(0));
                        return;
                    }
                } catch (Throwable th) {
                    // Any Throwable here, including one thrown by the handler, is dropped without
                    // logging.
                    return;
                }
            // Kind 3: downloads one media item, records the outcome under its hash and wakes
            // everything waiting for that hash.
            case 3:
                Context context2 = (Context) this.target;
                MediaDescriptor mediaDescriptor = (MediaDescriptor) this.payload;
                MediaStatus mediaState = null;
                try {
                    // A download that throws is logged and recorded as MediaStatus.FEHLER, so only
                    // a null result from downloadMedia leaves the status empty.
                    mediaState = SealedMedien.INSTANCE.downloadMedia(context2, mediaDescriptor);
                } catch (Throwable th2) {
                    ViewUtils.logError("laden: ", "SealedMedien", th2);
                    mediaState = MediaStatus.FEHLER;
                }
                String str9 = mediaDescriptor.name;
                if (mediaState != null && (str2 = mediaState.name()) != null) {
                    string5 = str2;
                }
                // lastError is built by AppHelpers2.concat4 from "Download ", the media name, ": "
                // and the status name, which is "ok" when there is no status.
                AppHelpers3.lastError = AppHelpers2.concat4("Download ", str9, ": ", string5);
                String str10 = mediaDescriptor.getHash();
                ConcurrentHashMap concurrentHashMap = SealedMedien.status;
                // A null status removes the hash from SealedMedien.status; any other status is
                // stored together with the current time in milliseconds.
                if (mediaState == null) {
                    concurrentHashMap.remove(str10);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    concurrentHashMap.put(str10, new MediaStatusEntry(mediaState, currentTimeMillis));
                }
                // Only a null status trims the network cache; errors from trimming are ignored, so
                // the waiters are still notified.
                if (mediaState == null) {
                    try {
                        NetworkClient.trimCache(context2);
                    } catch (Throwable th3) {
                    }
                }
                // The waiting list is taken out of SealedMedien.wart by the same call that reads
                // it, so these waiters run once for this download; with no list nobody is waiting
                // and the step ends.
                final List list = (List) SealedMedien.wart.remove(str10);
                if (list != null) {
                    // Waiters run on the main thread from a copy of the list, each cast to a
                    // Kotlin Function0.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        for (Object waiter : new ArrayList<Object>(list)) {
                            try {
                                ((kotlin.jvm.functions.Function0) waiter).invoke();
                            } catch (Throwable ignored) {
                                // a failing waiter must not stop the others
                            }
                        }
                    });
                    return;
                }
                return;
            case 4:
                // Kind 4: fetches search suggestions for the query in payload.
                SearchFragment searchFragment = (SearchFragment) this.target;
                String str11 = (String) this.payload;
                SessionManager sessionManager = searchFragment.session;
                // The session must be bound; without an auth token no request is sent and the
                // callback is not called.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                if (authToken != null) {
                    // The value of searchCounter at this moment goes into the callback together
                    // with the query.
                    int i6 = searchFragment.searchCounter;
                    // The request carries the token as a Bearer Authorization header and is
                    // enqueued, so this step returns at once and OkHttp hands the reply to
                    // ApiResponseHandler3 on one of its worker threads.
                    ServiceFactory2 serviceFactory2 = new ServiceFactory2(21);
                    SynchronizedLazy synchronizedLazy = new SynchronizedLazy(serviceFactory2);
                    CallbackTask callbackTask = new CallbackTask(searchFragment, i6, str11, 29);
                    // Queries shorter than two characters get an empty list at once and no
                    // request: "a" yields nothing, "ab" is sent.
                    if (str11.length() < 2) {
                        callbackTask.invoke(CollectionsKt.emptyList());
                        return;
                    } else {
                        String encodedQuery;
                        try {
                            // Form encoding turns spaces into plus signs, e.g. "red car" becomes
                            // "red+car". UTF-8 is a charset every Java platform must support, so
                            // the catch only satisfies the checked exception.
                            encodedQuery = URLEncoder.encode(str11, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw rethrowUnchecked(e);
                        }
                        ((OkHttpClient) synchronizedLazy.getValue()).newCall(ViewUtils.addAuthHeader("Bearer ", authToken, new Request.Builder().url("https://socialapp.example/ajax/api_search.php?action=suggest&q=" + encodedQuery), "Authorization")).enqueue(new ApiResponseHandler3(15, callbackTask));
                        return;
                    }
                }
                return;
            case 5:
                SeasonInfo seasonInfo = (SeasonInfo) this.target;
                Context context3 = (Context) this.payload;
                Handler handler = SeasonManager.mainHandler;
                // Kind 5: both statics are set before updateViews runs, so that call already sees
                // this season and prefsLoaded as true.
                SeasonManager.currentSeason = seasonInfo;
                SeasonManager.prefsLoaded = true;
                SeasonManager.updateViews(context3);
                return;
            case 6:
                SendMoneyActivity sendMoneyActivity = (SendMoneyActivity) this.target;
                WalletSummary walletSummary = (WalletSummary) this.payload;
                int i7 = SendMoneyActivity.INITIAL_STATE;
                if (sendMoneyActivity.isFinishing() || sendMoneyActivity.isDestroyed()) {
                    return;
                }
                // Kind 6: a null wallet summary means the balance could not be loaded:
                // pendingAmount goes back to 0, the balance shows a dash and an error banner
                // appears.
                if (walletSummary == null) {
                    sendMoneyActivity.pendingAmount = 0.0d;
                    TextView textView2 = sendMoneyActivity.titleText;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                        throw null;
                    }
                    textView2.setText("—");
                    String string10 = sendMoneyActivity.getString(R.string.wallet_balance_load_failed);
                    string10.getClass();
                    MessageBanner.showError(sendMoneyActivity, string10);
                    return;
                }
                // The balance is kept in pendingAmount and shown with two decimals in German
                // format, e.g. 1234.5 becomes "1234,50 €", since the pattern has no grouping flag.
                double d = walletSummary.balance;
                sendMoneyActivity.pendingAmount = d;
                TextView textView3 = sendMoneyActivity.titleText;
                if (textView3 != null) {
                    textView3.setText(String.format(Locale.GERMAN, "%.2f €", Double.valueOf(d)));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                    throw null;
                }
            case 7:
                SendMoneyActivity sendMoneyActivity2 = (SendMoneyActivity) this.target;
                List list2 = (List) this.payload;
                int i8 = SendMoneyActivity.INITIAL_STATE;
                // Kind 7: shows the search results with the empty string as first argument, unless
                // the activity is already finishing or destroyed.
                if (sendMoneyActivity2.isFinishing() || sendMoneyActivity2.isDestroyed()) {
                    return;
                }
                sendMoneyActivity2.showSearchResults(string6, list2);
                return;
            case 8:
                SendMoneyActivity sendMoneyActivity3 = (SendMoneyActivity) this.target;
                String str12 = (String) this.payload;
                int i9 = SendMoneyActivity.INITIAL_STATE;
                // Kind 8: starts a friend search for the query; unlike kind 7, there is no
                // lifecycle check.
                sendMoneyActivity3.searchFriends(str12);
                return;
            // Kind 9: get runs on the thread that runs this step, and if it throws, the exception
            // leaves run and the completer is never set.
            case 9:
                // The supplier builds the token; the completer of the waiting future receives it.
                ((CallbackToFutureAdapter.Completer) this.target).set(((ValueProvider2) this.payload).get());
                return;
            case 10:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                String str13 = (String) this.payload;
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                // Kind 10: scrolls the settings to the section named in payload, but only while
                // the fragment is still added.
                if (settingsFragment.isAdded()) {
                    settingsFragment.scrollToSection(str13);
                    return;
                }
                return;
            case 11:
                // Kind 11: applies a shop status to the management screen; target is null when
                // loading gave no status.
                ShopStatus shopStatus = (ShopStatus) this.target;
                ShopManageActivity shopManageActivity = (ShopManageActivity) this.payload;
                if (shopStatus == null) {
                    // A null status with none stored yet hides the skeleton, gate and manage views
                    // and fades in the setup container. With a status already stored, the screen
                    // is left as it is and only an error banner appears.
                    if (shopManageActivity.shopStatus == null) {
                        View view2 = shopManageActivity.skeletonContainer;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                        View view3 = shopManageActivity.gateView;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("gateView");
                            throw null;
                        }
                        view3.setVisibility(View.GONE);
                        View view4 = shopManageActivity.manageView;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("manageView");
                            throw null;
                        }
                        view4.setVisibility(View.GONE);
                        LinearLayout linearLayout = shopManageActivity.setupContainer;
                        if (linearLayout != null) {
                            shopManageActivity.fadeIn(linearLayout);
                            return;
                        }
                        return;
                    }
                    String string11 = shopManageActivity.getString(R.string.shop_load_error);
                    string11.getClass();
                    MessageBanner.showError(shopManageActivity, string11);
                    return;
                }
                boolean z5 = shopStatus.legalComplete;
                String str14 = shopStatus.pageName;
                // A status for someone who is not the owner closes the screen after a warning,
                // before any view or the stored status changes.
                if (!shopStatus.isOwner) {
                    int i10 = ShopManageActivity.NO_REQUEST;
                    String string12 = shopManageActivity.getString(R.string.shop_access_denied);
                    string12.getClass();
                    MessageBanner.showWarning(shopManageActivity, string12);
                    shopManageActivity.finish();
                    return;
                }
                View view5 = shopManageActivity.skeletonContainer;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                }
                View view6 = shopManageActivity.setupContainer;
                if (view6 != null) {
                    view6.setVisibility(View.GONE);
                }
                // The status is stored only after the ownership check; a later null result then
                // shows the error banner instead of the setup view.
                shopManageActivity.shopStatus = shopStatus;
                ((TextView) shopManageActivity.findViewById(R.id.headerTitle)).setText("\ud83d\uded2 ".concat(str14));
                boolean z6 = shopStatus.gateOpen;
                View view7 = shopManageActivity.gateView;
                // An open gate shows the manage view with the page name, sets the stripe button
                // and loads the products; a closed gate shows the gate instead.
                if (z6) {
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gateView");
                        throw null;
                    }
                    view7.setVisibility(View.GONE);
                    View view8 = shopManageActivity.manageView;
                    if (view8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("manageView");
                        throw null;
                    }
                    // Visibility 0 is VISIBLE: a hidden manage view fades in, while one already
                    // showing is only set fully opaque, so repeated updates do not replay the
                    // fade. The gate view below follows the same rule.
                    if (view8.getVisibility() != 0) {
                        View view9 = shopManageActivity.manageView;
                        if (view9 != null) {
                            shopManageActivity.fadeIn(view9);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("manageView");
                            throw null;
                        }
                    } else {
                        View view10 = shopManageActivity.manageView;
                        if (view10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("manageView");
                            throw null;
                        }
                        view10.setAlpha(1.0f);
                    }
                    TextView textView4 = shopManageActivity.statusView;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("headerName");
                        throw null;
                    }
                    textView4.setText(str14);
                    View view11 = shopManageActivity.stripeBtn;
                    if (view11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stripeBtn");
                        throw null;
                    }
                    // 8 is GONE and 0 is VISIBLE: the button is shown only while stripeConnected
                    // is false.
                    view11.setVisibility(shopStatus.stripeConnected ? 8 : 0);
                    shopManageActivity.loadProducts();
                    return;
                }
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gateView");
                    throw null;
                }
                if (view7.getVisibility() != 0) {
                    View view12 = shopManageActivity.gateView;
                    if (view12 != null) {
                        shopManageActivity.fadeIn(view12);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gateView");
                        throw null;
                    }
                } else {
                    View view13 = shopManageActivity.gateView;
                    if (view13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gateView");
                        throw null;
                    }
                    view13.setAlpha(1.0f);
                }
                // With the gate closed the manage view is hidden, the gate title depends on
                // legalComplete, and the activate button gets a listener for this status.
                View view14 = shopManageActivity.manageView;
                if (view14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("manageView");
                    throw null;
                }
                view14.setVisibility(View.GONE);
                ((TextView) shopManageActivity.findViewById(R.id.gateTitle)).setText(shopManageActivity.getString(z5 ? R.string.shop_gate_price_title : R.string.shop_gate_legal_title));
                ((MaterialButton) shopManageActivity.findViewById(R.id.btnActivate)).setOnClickListener(new ShopClickListener(shopManageActivity, shopStatus, 0));
                // Prices appear only when the status has them, formatted as euros in the device's
                // locale, e.g. 4.99 shows as "4,99 €" under a German locale and "€4.99" under US
                // English.
                ShopPrices shopPrices = shopStatus.shopPrices;
                if (shopPrices != null) {
                    NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault());
                    currencyInstance.setCurrency(Currency.getInstance("EUR"));
                    TextView textView5 = (TextView) shopManageActivity.findViewById(R.id.gatePrice);
                    if (textView5 != null) {
                        textView5.setText(shopManageActivity.getString(R.string.shop_gate_price, currencyInstance.format(shopPrices.monthly), currencyInstance.format(shopPrices.yearly), currencyInstance.format(shopPrices.lifetime)));
                    }
                }
                TextView textView6 = (TextView) shopManageActivity.findViewById(R.id.legalHint);
                MaterialButton textView7 = (MaterialButton) shopManageActivity.findViewById(R.id.btnCheckLegal);
                // With legal data complete the hint is hidden and the check button is active with
                // a listener for this status; otherwise the hint shows and the button is disabled
                // and dimmed to half opacity.
                if (z5) {
                    textView6.setVisibility(View.GONE);
                    textView7.setEnabled(true);
                    textView7.setAlpha(1.0f);
                    textView7.setOnClickListener(new ShopClickListener(shopManageActivity, shopStatus, 1));
                    return;
                }
                textView6.setVisibility(View.VISIBLE);
                textView7.setEnabled(false);
                textView7.setAlpha(0.5f);
                textView7.setOnClickListener(new ShopManageClickListener(shopManageActivity, 1));
                return;
            case 12:
                List list3 = (List) this.target;
                ShopManageActivity shopManageActivity2 = (ShopManageActivity) this.payload;
                // Kind 12: a null product list means loading failed: the list is hidden and the
                // empty-state view, if bound, shows an error whose button calls loadProducts
                // again.
                if (list3 == null) {
                    View view15 = shopManageActivity2.recycler;
                    if (view15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    view15.setVisibility(View.GONE);
                    EmptyStateView emptyStateView = shopManageActivity2.emptyStateView;
                    if (emptyStateView != null) {
                        String string13 = shopManageActivity2.getString(R.string.shop_products_error_title);
                        string13.getClass();
                        String string14 = shopManageActivity2.getString(R.string.shop_products_error_subtitle);
                        string14.getClass();
                        String string15 = shopManageActivity2.getString(R.string.common_retry);
                        Runnable retryAction = shopManageActivity2::loadProducts;
                        emptyStateView.showState(R.drawable.ic_error, string13, string14, string15, retryAction);
                        shopManageActivity2.fadeIn(emptyStateView);
                        return;
                    }
                    return;
                }
                TextView textView8 = shopManageActivity2.hintView;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                    throw null;
                }
                // The header uses the singular string for exactly one product and the plural one
                // with the number otherwise, so 0 and 5 both take the plural form.
                textView8.setText(list3.size() == 1 ? shopManageActivity2.getString(R.string.shop_product_count_one) : shopManageActivity2.getString(R.string.shop_product_count_many, Integer.valueOf(list3.size())));
                // An empty list shows the empty state whose button opens the product dialog with
                // null; unlike the null case it does not return, so the adapter below is still
                // cleared.
                if (list3.isEmpty()) {
                    View view16 = shopManageActivity2.recycler;
                    if (view16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    view16.setVisibility(View.GONE);
                    EmptyStateView emptyStateView2 = shopManageActivity2.emptyStateView;
                    if (emptyStateView2 != null) {
                        String string16 = shopManageActivity2.getString(R.string.shop_products_empty_title);
                        string16.getClass();
                        String string17 = shopManageActivity2.getString(R.string.shop_products_empty_subtitle);
                        string17.getClass();
                        String string18 = shopManageActivity2.getString(R.string.shop_products_empty_cta);
                        Runnable createAction = () -> shopManageActivity2.showProductDialog(null);
                        emptyStateView2.showState(R.drawable.ic_empty_products, string16, string17, string18, createAction);
                        shopManageActivity2.fadeIn(emptyStateView2);
                    }
                } else {
                    EmptyStateView emptyStateView3 = shopManageActivity2.emptyStateView;
                    if (emptyStateView3 != null) {
                        emptyStateView3.setVisibility(View.GONE);
                    }
                    View view17 = shopManageActivity2.recycler;
                    if (view17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    if (view17.getVisibility() != 0) {
                        View view18 = shopManageActivity2.recycler;
                        if (view18 != null) {
                            shopManageActivity2.fadeIn(view18);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                    } else {
                        View view19 = shopManageActivity2.recycler;
                        if (view19 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        view19.setAlpha(1.0f);
                    }
                }
                ShopProductAdapter shopProductAdapter = shopManageActivity2.listAdapter;
                shopProductAdapter.getClass();
                // The adapter's items are replaced in place and maxBoundPosition is reset to -1
                // before notifyDataSetChanged redraws the list.
                ArrayList arrayList = shopProductAdapter.items;
                arrayList.clear();
                arrayList.addAll(list3);
                shopProductAdapter.maxBoundPosition = -1;
                shopProductAdapter.notifyDataSetChanged();
                return;
            case 13:
                // Kind 13: checks the installed app signatures and hands the result to kind 14 on
                // the UI thread; it starts as UNBEKANNT, which stays when reading fails or no
                // signature is found.
                Authenticity authenticity = Authenticity.UNBEKANNT;
                Context context4 = (Context) this.target;
                SicherheitsPruefungActivity sicherheitsPruefungActivity = (SicherheitsPruefungActivity) this.payload;
                int i11 = SicherheitsPruefungActivity.STATE_NONE;
                try {
                    Set set2 = AppSignatures.expected;
                    context4.getClass();
                    Set emptySet;
                    try {
                        Context applicationContext = context4.getApplicationContext();
                        applicationContext.getClass();
                        emptySet = AppSignatures.getSignatures(applicationContext);
                    } catch (Throwable th4) {
                        emptySet = SetsKt.emptySet();
                    }
                    // An empty set gives obj null and so UNBEKANNT. E.g. signatures {A, B} with B
                    // expected break the loop with z4 still true, giving OFFIZIELL; {C} runs out
                    // with z4 false, giving FREMD.
                    if (emptySet.isEmpty()) {
                        obj = null;
                    } else {
                        // Official when any installed signature is a known official one
                        if (!emptySet.isEmpty()) {
                            Iterator it2 = emptySet.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    if (AppSignatures.expected.contains((String) it2.next())) {
                                        break;
                                    }
                                } else {
                                    z4 = false;
                                    break;
                                }
                            }
                        }
                        obj = Boolean.valueOf(z4);
                    }
                    if (Intrinsics.areEqual(obj, Boolean.TRUE)) {
                        authenticity = Authenticity.OFFIZIELL;
                    } else {
                        if (Intrinsics.areEqual(obj, Boolean.FALSE)) {
                            authenticity = Authenticity.FREMD;
                        } else if (obj != null) {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                } catch (Throwable th5) {
                }
                // The result always goes to the activity through kind 14, even after a failure,
                // since the catch above lets the step continue here.
                sicherheitsPruefungActivity.runOnUiThread(new LocationRunnable(sicherheitsPruefungActivity, authenticity, 14));
                return;
            case 14:
                SicherheitsPruefungActivity sicherheitsPruefungActivity2 = (SicherheitsPruefungActivity) this.target;
                Authenticity authenticity2 = (Authenticity) this.payload;
                int i12 = SicherheitsPruefungActivity.STATE_NONE;
                if (sicherheitsPruefungActivity2.isFinishing() || sicherheitsPruefungActivity2.isDestroyed()) {
                    return;
                }
                // Kind 14 stores the signature result and redraws the security list; a finishing
                // or destroyed activity ignores it.
                sicherheitsPruefungActivity2.signatureSource = authenticity2;
                sicherheitsPruefungActivity2.renderSecurityList();
                return;
            case 15:
                SicherheitsPruefungActivity sicherheitsPruefungActivity3 = (SicherheitsPruefungActivity) this.target;
                AuthResult authResult = (AuthResult) this.payload;
                int i13 = SicherheitsPruefungActivity.STATE_NONE;
                if (sicherheitsPruefungActivity3.isFinishing() || sicherheitsPruefungActivity3.isDestroyed()) {
                    return;
                }
                // Kind 15: a success or error banner for the migration result, skipped once the
                // activity is finishing or destroyed.
                if (authResult.success) {
                    String string19 = sicherheitsPruefungActivity3.getString(R.string.sicherheit_tgc_migration_done);
                    string19.getClass();
                    MessageBanner.showSuccess(sicherheitsPruefungActivity3, string19);
                    return;
                } else {
                    String string20 = sicherheitsPruefungActivity3.getString(R.string.sicherheit_tgc_migration_failed);
                    string20.getClass();
                    MessageBanner.showError(sicherheitsPruefungActivity3, string20);
                    return;
                }
            case 17:
                Context context5 = (SofortPushDienst) this.target;
                Action action = (Action) this.payload;
                int i14 = SofortPushDienst.ZERO;
                PowerManager.WakeLock wakeLock = null;
                try {
                    // Kind 17: runs the action from payload while holding a wake lock from the
                    // service in target.
                    Object systemService = context5.getSystemService("power");
                    systemService.getClass();
                    PowerManager.WakeLock newLock = ((PowerManager) systemService).newWakeLock(1, "socialapp:sofortpush");
                    // The lock is not reference-counted, so one release frees it, and acquire's
                    // 10-second timeout lets it lapse on its own if the action runs longer.
                    newLock.setReferenceCounted(false);
                    newLock.acquire(10000L);
                    // Only a lock that was acquired is released below
                    wakeLock = newLock;
                    action.invoke();
                } catch (Throwable th7) {
                    // A failure getting the lock or inside the action is logged by class name only
                    // and does not reach the caller; when getting the lock fails, the action does
                    // not run.
                    Log.w("SofortPush", "wake failed: ".concat(th7.getClass().getSimpleName()));
                } finally {
                    try {
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    } catch (Throwable th6) {
                    }
                }
                return;
            case 18:
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) this.target;
                // Kind 18: turns a reply into SOS escalation settings. The action gets settings
                // and null on success, or null and a non-null message on failure.
                SosEscalationAction sosEscalationAction = (SosEscalationAction) this.payload;
                if (feedBaseEntity instanceof FailureResult) {
                    String str15 = ((FailureResult) feedBaseEntity).message;
                    if (str15 == null) {
                        str15 = "";
                    }
                    sosEscalationAction.invoke(null, str15);
                    return;
                }
                if (feedBaseEntity instanceof JsonOkResult) {
                    JSONObject jSONObject = ((JsonOkResult) feedBaseEntity).json;
                    // A reply counts as success when either success or ok is true; otherwise the
                    // text comes from message, then error, then the German fallback.
                    if (!jSONObject.optBoolean("success", false) && !jSONObject.optBoolean("ok", false)) {
                        String optString = jSONObject.optString("message", "");
                        if (StringUtils.isBlank(optString)) {
                            optString = jSONObject.optString("error", "");
                        }
                        if (!StringUtils.isBlank(optString)) {
                            str6 = optString;
                        }
                        sosEscalationAction.invoke(null, str6);
                        return;
                    }
                    ArrayList arrayList2 = new ArrayList();
                    // order keeps only positive integers in reply order; zero, negative and
                    // non-numeric entries become 0 through optInt and are dropped, so [3, 0, "x",
                    // 7] gives [3, 7].
                    JSONArray optJSONArray = jSONObject.optJSONArray("order");
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        for (int i15 = 0; i15 < length; i15++) {
                            int optInt = optJSONArray.optInt(i15, 0);
                            if (optInt > 0) {
                                arrayList2.add(Integer.valueOf(optInt));
                            }
                        }
                    }
                    ArrayList arrayList3 = new ArrayList();
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("friends");
                    if (optJSONArray2 != null) {
                        int length2 = optJSONArray2.length();
                        for (int i16 = 0; i16 < length2; i16++) {
                            JSONObject optJSONObject = optJSONArray2.optJSONObject(i16);
                            if (optJSONObject != null) {
                                int optInt2 = optJSONObject.optInt("id", 0);
                                // Friends need a positive id; the name falls back to username when
                                // blank, and the picture comes from JsonFieldReader.readField with
                                // the chosen name and the pic key.
                                if (optInt2 > 0) {
                                    String optString2 = optJSONObject.optString("name");
                                    if (StringUtils.isBlank(optString2)) {
                                        optString2 = optJSONObject.optString("username");
                                    }
                                    arrayList3.add(new FriendItem(optInt2, optString2, JsonFieldReader.readField(optString2, "pic", optJSONObject)));
                                }
                            }
                        }
                    }
                    boolean optBoolean = jSONObject.optBoolean("enabled", false);
                    List list4 = ListUtils2.durations;
                    jSONObject.optInt("max_contacts", 10);
                    jSONObject.optInt("min_wait", 1);
                    jSONObject.optInt("max_wait", 30);
                    // enabled defaults to false, and wait_min defaults to 5 and goes through
                    // AppUtils6.coerceInt with 1 and 30.
                    sosEscalationAction.invoke(new FriendSettings(optBoolean, AppUtils6.coerceInt(jSONObject.optInt("wait_min", 5), 1, 30), arrayList2, arrayList3), null);
                    return;
                }
                // A reply that is neither a failure nor a JSON result goes to
                // MultiTypeHandler.throwUnsupportedOperation.
                MultiTypeHandler.throwUnsupportedOperation();
                return;
            case 19:
                FeedBaseEntity feedBaseEntity2 = (FeedBaseEntity) this.target;
                // Kind 19: reports whether saving worked. Unlike kind 18, a FailureResult's
                // message is passed on as it is, possibly null.
                SosEscalationAction sosEscalationAction2 = (SosEscalationAction) this.payload;
                if (feedBaseEntity2 instanceof FailureResult) {
                    sosEscalationAction2.invoke(Boolean.FALSE, ((FailureResult) feedBaseEntity2).message);
                    return;
                }
                if (!(feedBaseEntity2 instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                JSONObject jSONObject2 = ((JsonOkResult) feedBaseEntity2).json;
                // Success or ok gives TRUE with no message; otherwise FALSE with message, error or
                // the fallback, in that order.
                if (jSONObject2.optBoolean("success", false) || jSONObject2.optBoolean("ok", false)) {
                    sosEscalationAction2.invoke(Boolean.TRUE, null);
                    return;
                }
                String optString3 = jSONObject2.optString("message", "");
                if (StringUtils.isBlank(optString3)) {
                    optString3 = jSONObject2.optString("error", "");
                }
                if (!StringUtils.isBlank(optString3)) {
                    str6 = optString3;
                }
                sosEscalationAction2.invoke(Boolean.FALSE, str6);
                return;
            case 20:
                SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) this.target;
                String str16 = (String) this.payload;
                int i17 = SoundLibraryActivity.DEFAULT_MODE;
                if (soundLibraryActivity.isFinishing() || soundLibraryActivity.isDestroyed()) {
                    return;
                }
                try {
                    if (str16 != null) {
                        // A null response is parsed as "{}", so it takes the error path with the
                        // fallback text. Invalid JSON shows the fallback text too.
                        string7 = str16;
                    }
                    JSONObject jSONObject3 = new JSONObject(string7);
                    // A reply with success true shows the done banner and reloads the preferences;
                    // otherwise the reply's message, or the failure text with an empty argument,
                    // is shown.
                    if (jSONObject3.optBoolean("success")) {
                        String string21 = soundLibraryActivity.getString(R.string.sey_sound_upload_done);
                        string21.getClass();
                        MessageBanner.showSuccess(soundLibraryActivity, string21);
                        soundLibraryActivity.loadPrefs();
                        return;
                    }
                    String string22 = jSONObject3.optString("message", soundLibraryActivity.getString(R.string.sey_sound_upload_failed, ""));
                    string22.getClass();
                    MessageBanner.showError(soundLibraryActivity, string22);
                    return;
                } catch (Throwable th8) {
                    MessageBanner.showError(soundLibraryActivity, soundLibraryActivity.getString(R.string.sey_sound_upload_failed, ""));
                    return;
                }
            case 21:
                SoundLibraryActivity soundLibraryActivity2 = (SoundLibraryActivity) this.target;
                int i18 = SoundLibraryActivity.DEFAULT_MODE;
                // Kind 21: the upload threw, and its message is put into the failure text.
                String string23 = soundLibraryActivity2.getString(R.string.sey_sound_upload_failed, ((Throwable) this.payload).getMessage());
                string23.getClass();
                MessageBanner.showError(soundLibraryActivity2, string23);
                return;
            case 23:
                SpontanActivity spontanActivity = (SpontanActivity) this.target;
                FeedBaseEntity feedBaseEntity3 = (FeedBaseEntity) this.payload;
                // Kind 23: applies the loaded SpontanActivity feed, first stopping the refresh
                // indicator whatever the result.
                int i19 = SpontanActivity.DEFAULT_STATE;
                if (spontanActivity.isFinishing() || spontanActivity.isDestroyed()) {
                    return;
                }
                PageScaffold pageScaffold = spontanActivity.ui;
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                pageScaffold.setRefreshing(false);
                // A failed load shows its message with StatusMenuTask 11 as the retry action.
                if (feedBaseEntity3 instanceof FailureResult) {
                    PageScaffold pageScaffold2 = spontanActivity.ui;
                    if (pageScaffold2 != null) {
                        pageScaffold2.showError(((FailureResult) feedBaseEntity3).message, new StatusMenuTask(spontanActivity, 11));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                }
                if (!(feedBaseEntity3 instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                JSONObject jSONObject4 = ((JsonOkResult) feedBaseEntity3).json;
                if (jSONObject4.optBoolean("success", false) || jSONObject4.optBoolean("ok", false)) {
                    // On success loadCount goes up and entries is rebuilt from scratch in a fixed
                    // order: item 13, a card per incoming invitation, one card for mine
                    // (LinkCallback 17 when present, else item 14 without friends or 15 with
                    // friends), items 1 and 2, the own status card, then item 3 and a row per
                    // friend status when there are any. The entries are factories, not views.
                    spontanActivity.loadCount++;
                    ArrayList arrayList4 = spontanActivity.entries;
                    arrayList4.clear();
                    JSONArray optJSONArray3 = jSONObject4.optJSONArray("friends");
                    ArrayList arrayList5 = new ArrayList();
                    if (optJSONArray3 != null) {
                        int length3 = optJSONArray3.length();
                        for (int i20 = 0; i20 < length3; i20++) {
                            JSONObject optJSONObject2 = optJSONArray3.optJSONObject(i20);
                            if (optJSONObject2 != null) {
                                arrayList5.add(SpontanActivity.parseFriend(optJSONObject2));
                            }
                        }
                    }
                    // friends is replaced before the mine card is chosen, since that choice reads
                    // friends.isEmpty().
                    spontanActivity.friends = arrayList5;
                    PageScaffold pageScaffold3 = spontanActivity.ui;
                    if (pageScaffold3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    arrayList4.add(new StatusMenuTask(spontanActivity, 13));
                    JSONArray optJSONArray4 = jSONObject4.optJSONArray("incoming");
                    if (optJSONArray4 != null) {
                        int length4 = optJSONArray4.length();
                        for (int i21 = 0; i21 < length4; i21++) {
                            JSONObject optJSONObject3 = optJSONArray4.optJSONObject(i21);
                            if (optJSONObject3 != null) {
                                // Invitations without a from object are skipped; id and answer
                                // default to 0, which incomingCard treats as open.
                                JSONObject optJSONObject4 = optJSONObject3.optJSONObject("from");
                                if (optJSONObject4 != null) {
                                    UserInfo2 parseFriend = SpontanActivity.parseFriend(optJSONObject4);
                                    int optInt3 = optJSONObject3.optInt("id");
                                    int optInt4 = optJSONObject3.optInt("answer");
                                    arrayList4.add(incomingCard(spontanActivity, optInt3, parseFriend, optInt4));
                                }
                            }
                        }
                    }
                    JSONObject optJSONObject5 = jSONObject4.optJSONObject("mine");
                    if (optJSONObject5 != null) {
                        arrayList4.add(new LinkCallback(spontanActivity, optJSONObject5, 17));
                    } else if (spontanActivity.friends.isEmpty()) {
                        arrayList4.add(new StatusMenuTask(spontanActivity, 14));
                    } else {
                        arrayList4.add(new StatusMenuTask(spontanActivity, 15));
                    }
                    arrayList4.add(new StatusMenuTask(spontanActivity, 1));
                    arrayList4.add(new StatusMenuTask(spontanActivity, 2));
                    JSONObject optJSONObject6 = jSONObject4.optJSONObject("my_status");
                    arrayList4.add(myStatusCard(spontanActivity, optJSONObject6));
                    JSONArray optJSONArray5 = jSONObject4.optJSONArray("friends_status");
                    if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                        StatusMenuTask statusMenuTask = new StatusMenuTask(spontanActivity, 3);
                        arrayList4.add(statusMenuTask);
                        int length5 = optJSONArray5.length();
                        for (int i22 = 0; i22 < length5; i22++) {
                            JSONObject optJSONObject7 = optJSONArray5.optJSONObject(i22);
                            if (optJSONObject7 != null) {
                                JSONObject optJSONObject8 = optJSONObject7.optJSONObject("user");
                                if (optJSONObject8 != null) {
                                    UserInfo2 parseFriend2 = SpontanActivity.parseFriend(optJSONObject8);
                                    // Each status row shows the label for its kind and the cut
                                    // time in the spontan_status_until string; entries without a
                                    // user object are skipped.
                                    String optString4 = optJSONObject7.optString("kind");
                                    optString4.getClass();
                                    String kindLabel = spontanActivity.kindLabel(optString4);
                                    String optString5 = optJSONObject7.optString("until_at");
                                    optString5.getClass();
                                    // Keeps only the HH:mm part of the timestamp
                                    String substring = optString5.length() >= 16 ? optString5.substring(11, 16) : optString5;
                                    String string4 = spontanActivity.getString(R.string.spontan_status_until, kindLabel, substring);
                                    string4.getClass();
                                    arrayList4.add(friendStatusRow(spontanActivity, parseFriend2, string4));
                                }
                            }
                        }
                    }
                    // notifyDataSetChanged runs only after the whole list is rebuilt, then
                    // showList is called.
                    spontanActivity.adapter.notifyDataSetChanged();
                    PageScaffold pageScaffold4 = spontanActivity.ui;
                    if (pageScaffold4 != null) {
                        pageScaffold4.showList();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                }
                PageScaffold pageScaffold5 = spontanActivity.ui;
                if (pageScaffold5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // A reply without success or ok shows message, then error, then the fallback, with
                // item 12 as retry.
                String optString6 = jSONObject4.optString("message", "");
                if (StringUtils.isBlank(optString6)) {
                    optString6 = jSONObject4.optString("error", "");
                }
                if (!StringUtils.isBlank(optString6)) {
                    str6 = optString6;
                }
                pageScaffold5.showError(str6, new StatusMenuTask(spontanActivity, 12));
                return;
            // Kind 24: passes the JSON payload straight to the callback in target.
            case 24:
                ((JsonCallback) this.target).invoke((JSONObject) this.payload);
                return;
            case 25:
                rebuildPresets();
                return;
            case 26:
                JSONObject jSONObject5 = (JSONObject) this.target;
                StoragePoolActivity storagePoolActivity = (StoragePoolActivity) this.payload;
                int i23 = StoragePoolActivity.ZERO_INT;
                // Kind 26: dedupe picks the already-stored message over the done message, and both
                // refresh the pool; a failure shows the server message, or an empty one, inside
                // the failure text.
                if (jSONObject5.optBoolean("success")) {
                    if (jSONObject5.optBoolean("dedupe")) {
                        str4 = storagePoolActivity.getString(R.string.storage_pool_files_already);
                    } else {
                        str4 = storagePoolActivity.getString(R.string.storage_pool_post_link_done);
                    }
                    str4.getClass();
                    MessageBanner.showSuccess(storagePoolActivity, str4);
                    storagePoolActivity.refresh();
                    return;
                }
                String string24 = storagePoolActivity.getString(R.string.storage_pool_post_link_failed, jSONObject5.optString("message"));
                string24.getClass();
                MessageBanner.showError(storagePoolActivity, string24);
                return;
            case 27:
                Context context6 = (StoragePoolActivity) this.target;
                Throwable th9 = (Throwable) this.payload;
                int i24 = StoragePoolActivity.ZERO_INT;
                // Kind 27: the request threw; its message, or the empty string when it has none,
                // fills the failure text.
                String message2 = th9.getMessage();
                if (message2 != null) {
                    string6 = message2;
                }
                String string25 = context6.getString(R.string.storage_pool_post_link_failed, string6);
                string25.getClass();
                MessageBanner.showError(context6, string25);
                return;
            case 28:
                StoragePoolActivity storagePoolActivity2 = (StoragePoolActivity) this.target;
                String str17 = (String) this.payload;
                if (storagePoolActivity2.isFinishing() || storagePoolActivity2.isDestroyed()) {
                    return;
                }
                try {
                    if (str17 != null) {
                        // A null response is parsed as "{}", which has no "success" flag and shows
                        // an empty error message. Invalid JSON shows its parse error.
                        string7 = str17;
                    }
                    JSONObject jSONObject6 = new JSONObject(string7);
                    // Success shows save_ok and refreshes; any other reply shows its message field
                    // as is, which is empty when the field is missing.
                    if (jSONObject6.optBoolean("success")) {
                        String string26 = storagePoolActivity2.getString(R.string.storage_pool_save_ok);
                        string26.getClass();
                        MessageBanner.showSuccess(storagePoolActivity2, string26);
                        storagePoolActivity2.refresh();
                    } else {
                        String optString7 = jSONObject6.optString("message");
                        optString7.getClass();
                        MessageBanner.showError(storagePoolActivity2, optString7);
                    }
                    return;
                } catch (Throwable th10) {
                    // A parse or display failure shows the exception's message, or nothing when it
                    // has none.
                    MessageBanner.showError(storagePoolActivity2, th10.getMessage() == null ? "" : th10.getMessage());
                    return;
                }
            default:
                // Any other kind: shows the message of the IOException in payload, or the empty
                // string.
                StoragePoolActivity storagePoolActivity3 = (StoragePoolActivity) this.target;
                String message3 = ((IOException) this.payload).getMessage();
                if (message3 != null) {
                    string6 = message3;
                }
                MessageBanner.showError(storagePoolActivity3, string6);
                return;
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // checked exception passes the compiler and is thrown unchanged; the RuntimeException
        // return type lets callers write throw before the call.
        throw (T) thrown;
    }
    /**
     * Card of an invitation from a friend: who asks, the answer so far (1 and 2 each have their
     * text, anything else is open) and, while open, buttons that send the answer.
     */
    public static Action incomingCard(SpontanActivity activity, int inviteId, UserInfo2 from, int answer) {
        // The card is built each time the returned action runs and reads activity.ui at that
        // moment, so ui must be bound by then; each run gives a new LinearLayout.
        return () -> {
            PageScaffold ui = activity.ui;
            LinearLayout card = ui.createCard();
            card.addView(activity.createRow(15.0f, ui.textColor(), activity.getString(R.string.spontan_invited_you, from.userName), true));
            card.addView(activity.createRow(14.0f, ui.hintColor(), activity.getString(answer != 1 ? answer != 2 ? 2131964346 : 2131964345 : 2131964347), false));
            // Yes sends answer 1 and no sends answer 2, the same values that leave the next build
            // of this card without buttons.
            if (answer != 1 && answer != 2) {
                card.addView(ui.createButton(activity.getString(R.string.spontan_answer_yes), true, () -> sendAnswer(activity, inviteId, 1)));
                card.addView(ui.createButton(activity.getString(R.string.spontan_answer_no), false, () -> sendAnswer(activity, inviteId, 2)));
            }
            return card;
        };
    }

    /**
     * Sends both values as strings, e.g. invite 42 answered yes gives id "42" and answer "1", with
     * the spontan_answer_sent string; returns UnitValue.INSTANCE as the button's empty result.
     */
    private static Object sendAnswer(SpontanActivity activity, int inviteId, int answer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(inviteId));
        params.put("answer", String.valueOf(answer));
        activity.sendAction("answer", activity.getString(R.string.spontan_answer_sent), params);
        return UnitValue.INSTANCE;
    }

    /**
     * Card of the own status: the current one ("kind" until "until_at", as HH:mm) with a clear
     * button, or, without one, the kind and duration pickers and the set button.
     */
    public static Action myStatusCard(SpontanActivity activity, JSONObject status) {
        return () -> {
            PageScaffold ui = activity.ui;
            LinearLayout card = ui.createCard();
            card.addView(activity.createRow(15.0f, ui.textColor(), activity.getString(R.string.spontan_my_status_title), true));
            if (status != null) {
                String until = status.optString("until_at");
                // until_at is cut to characters 11 through 15 when it has at least 16, which for a
                // "yyyy-MM-dd HH:mm:ss" value is the HH:mm part; a shorter value, even an empty
                // one, is shown whole.
                String time = until.length() >= 16 ? until.substring(11, 16) : until;
                card.addView(activity.createRow(14.0f, ui.hintColor(), activity.getString(R.string.spontan_status_until, activity.kindLabel(status.optString("kind")), time), false));
                // Each button is bound to a StatusMenuTask with its own code: 9 for the clear
                // button, and 6, 7 and 8 for the kind, hours and set buttons below.
                card.addView(ui.createButton(activity.getString(R.string.spontan_clear_status), false, new StatusMenuTask(activity, 9)));
            } else {
                card.addView(activity.createRow(14.0f, ui.hintColor(), activity.getString(R.string.spontan_no_status), false));
                card.addView(ui.createButton(activity.getString(R.string.spontan_pick_kind), false, new StatusMenuTask(activity, 6)));
                card.addView(ui.createButton(activity.getString(R.string.spontan_pick_hours), false, new StatusMenuTask(activity, 7)));
                card.addView(ui.createButton(activity.getString(R.string.spontan_set_status), true, new StatusMenuTask(activity, 8)));
            }
            return card;
        };
    }

    /** One friend's status: avatar, name and "kind until time". */
    public static Action friendStatusRow(SpontanActivity activity, UserInfo2 friend, String text) {
        // Builds a horizontal row with the avatar loaded from picUrl and a text column for name
        // and status; padding goes through ui.dp.
        return () -> {
            PageScaffold ui = activity.ui;
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(ui.dp(16), ui.dp(8), ui.dp(16), ui.dp(8));
            row.addView(activity.loadAvatar(friend.picUrl));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(ui.dp(10), 0, 0, 0);
            texts.addView(activity.createRow(15.0f, ui.textColor(), friend.userName, true));
            texts.addView(activity.createRow(14.0f, ui.hintColor(), text, false));
            // Zero width with weight 1 lets the text column take all the width left after the
            // avatar.
            row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0f));
            return row;
        };
    }
}
