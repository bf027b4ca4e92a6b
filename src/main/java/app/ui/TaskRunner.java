/*
 * Runs one of many small jobs, picked by the kind code, as a single Runnable that callers hand to
 * a thread, an executor, a Handler or runOnUiThread. Each branch casts target and payload to the
 * types that kind expects, so the creator must pair the kind with matching objects or the run
 * fails with a ClassCastException. Some branches do blocking work, such as a media download, an
 * app signature check, a wake-locked action or copying a picked file, and then post a follow-up
 * job to the main thread. Other branches update an activity, fragment or callback from data that
 * has already been loaded. Kinds without their own case, such as 12 and 18, reach the default
 * branch, which treats the payload as a picked story Uri.
 */
package app.ui;
import app.core.AppHelpers2;
import app.core.AppUtils4;
import app.core.MotionUtils;
import app.core.MultiTaskRunnable;
import app.core.ShowLoadErrorRunnable;
import app.core.StoriesFeedAction;
import app.core.StoryApi;
import app.core.StoryLinkSticker;
import app.core.StoryStickerAction;
import app.core.StoryTextSticker;
import app.core.StoryUserAdapter;
import app.core.StringHolder;
import app.core.SynchronizedLazy;
import app.core.ViewAnimationTask4;
import app.core.ViewEffects;
import app.ui.FtUtils;
import app.core.CollectionUtils;
import app.core.StatusPickerFragment;
import app.core.UserStatus;
import ft.PresetItem;
import app.core.AppUtils6;
import app.core.FailureResult;
import app.core.FeedBaseEntity;
import app.core.JsonFieldReader;
import app.core.JsonOkResult;
import app.core.MessageBanner;
import app.core.MultiTypeHandler;
import app.core.SeasonInfo;
import app.core.SeasonManager;
import app.core.ShopManageClickListener;
import app.core.ShopPrices;
import app.core.ShopProductAdapter;
import app.core.ShopStatus;
import app.core.SosEscalationAction;
import app.core.ValueProvider2;
import app.core.WalletSummary;
import app.ui.FriendItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import app.core.SettingsFragment;
import ft.FriendSettings;
import ft.LocationRunnable;
import app.core.LinkCallback;
import app.core.StatusMenuTask;
import app.core.UserInfo2;
import app.core.AppSignatures;
import app.core.Authenticity;
import app.core.MediaDescriptor;
import app.core.MediaStatus;
import app.core.MediaStatusEntry;
import app.core.SealedMedien;
import app.core.Action;
import app.core.ValueTransform;

import app.core.AuthResult;

import app.core.MotionPrefs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.ViewCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.session.SessionToken;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ApiClient3;
import ft.DialogHelper;
import app.core.LazyValue;
import app.core.ListUtils2;
import app.core.LoadState;
import app.core.ResultCallback;
import app.core.ShopClickListener;
import app.core.StringUtils;
import app.core.Severity;
import app.core.EmptyItems;
import app.core.Story;
import app.core.SearchFragment;
import app.core.SessionManager;
import android.view.Gravity;
import android.graphics.Typeface;

// Führt je nach kind eine von mehreren Hintergrund- oder UI-Aufgaben aus.
public final class TaskRunner implements Runnable {

    /**
     * Selects the branch in run(). It is fixed at construction, so one instance always repeats the
     * same job when it is run more than once.
     */
    public final int kind;

    /**
     * The first object the chosen branch casts. For most kinds it is the screen or context being
     * updated. For kinds 5, 7, 8, 14, 15, 20 and 22 it holds the completer, result, callback or
     * data instead, and the screen, if any, is in payload.
     */
    public final Object target;

    /**
     * The second object the chosen branch casts. Its type depends on kind in the same way as
     * target and is not checked until run() executes.
     */
    public final Object payload;

    /**
     * This constructor always uses kind 2, which stores the season and updates the season views.
     */
    public TaskRunner(SeasonInfo payload, Context target) {
        // The arguments arrive in the order payload, then context, which is the reverse of the
        // three-argument constructor. They are still stored so that case 2 finds the Context in
        // target and the SeasonInfo in payload.
        this.kind = 2;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Nothing is validated here. A wrong pairing of kind, target and payload only fails later,
     * inside run(), at the first cast of the chosen branch.
     */
    public TaskRunner(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Most branches end with break, and some return early after a guard. No case falls through
        // into the next one.
        switch (this.kind) {
            case 0: {
                // The background download of one sealed media item (SealedMedien.describeMedia).
                Context context = (Context) this.target;
                final MediaDescriptor item = (MediaDescriptor) this.payload;
                MediaStatus state;
                try {
                    // Any Throwable from the download is turned into FEHLER. The status map and
                    // the waiters below are therefore still updated when the download crashes,
                    // instead of leaving waiters hanging.
                    state = SealedMedien.INSTANCE.downloadMedia(context, item);
                } catch (Throwable throwable) {
                    app.core.ViewUtils.logError("laden: ", "SealedMedien", throwable);
                    state = MediaStatus.FEHLER;
                }
                // The label used for the debug message falls back to "ok" when the download
                // returns a null state.
                String stateName = "ok";
                if (state != null) {
                    String name = state.name();
                    if (name != null) {
                        stateName = name;
                    }
                }
                // With an item named clip.mp4 and state FEHLER, lastError becomes "Download
                // clip.mp4: FEHLER".
                app.core.AppHelpers3.lastError = app.core.AppHelpers2.concat4("Download ", item.name, ": ", stateName);
                // The item hash is the shared key of both SealedMedien.status and
                // SealedMedien.wart, so the status entry and the waiter list for the same item
                // stay linked.
                final String token = item.getHash();
                final ConcurrentHashMap cache = SealedMedien.status;
                // A null state clears the cached status, so a later lookup finds no entry for this
                // item. Any other state is stored together with the current time in milliseconds.
                if (state == null) {
                    cache.remove(token);
                } else {
                    long now = System.currentTimeMillis();
                    cache.put(token, new MediaStatusEntry(state, now));
                }
                // Only the null-state outcome trims the network cache. Errors from trimming are
                // swallowed so they cannot stop the waiters from being notified.
                if (state == null) {
                    try {
                        app.core.NetworkClient.trimCache(context);
                    } catch (Throwable ignored) {
                    }
                }
                // remove() takes the waiter list out of the map in one step, so each list is
                // dispatched at most once even if loads overlap. The list is then handed over to
                // the main thread.
                final List waiters = (List) SealedMedien.wart.remove(token);
                if (waiters != null) {
                    // The waiters run on the main thread because they may touch views. The
                    // download thread returns right after posting.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // The loop walks over a copy, so a waiter that changes the original list
                        // while running cannot cause a ConcurrentModificationException in this
                        // loop.
                        for (Object waiter : new ArrayList<Object>(waiters)) {
                            try {
                                ((kotlin.jvm.functions.Function0) waiter).invoke();
                            } catch (Throwable ignored) {
                                // a failing waiter must not stop the others
                            }
                        }
                    });
                }
                break;
            }
            case 1: {
                SearchFragment screen = (SearchFragment) this.target;
                final String query = (String) this.payload;
                SessionManager session = screen.session;
                // session is a late-initialised property. Running this kind before it is set
                // throws the Kotlin uninitialized-property exception instead of a plain
                // NullPointerException.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Without an auth token the search is dropped silently: neither the callback nor a
                // request is made, so the screen keeps its previous suggestions.
                if (token != null) {
                    // searchCounter is read before the request is sent and passed to the callback
                    // together with the query, so the callback sees the sequence value from the
                    // time of the request.
                    final int searchId = screen.searchCounter;
                    app.core.ServiceFactory2 moduleProvider = new app.core.ServiceFactory2(
                            21
                    );
                    final app.core.SynchronizedLazy client = new app.core.SynchronizedLazy(moduleProvider);
                    // SwitchCallback carries the screen, the captured sequence number and the
                    // query, so the reply can be matched to the request that produced it.
                    final SwitchCallback callback = new SwitchCallback(
                            screen,
                            searchId,
                            query,
                            26
                    );
                    // Queries of length 0 or 1 never reach the server. For "a",
                    // EmptyItems.instance goes straight to the callback, synchronously on the
                    // current thread.
                    if (query.length() < 2) {
                        callback.invoke(EmptyItems.instance);
                    } else {
                        String encoded;
                        try {
                            // Encoding keeps reserved characters out of the query string. For
                            // example "a b&c" becomes "a+b%26c", so the ampersand cannot start a
                            // new URL parameter.
                            encoded = URLEncoder.encode(
                                    query,
                                    "UTF-8"
                            );
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this path is
                            // not expected to run. sneakyThrow rethrows the checked exception
                            // without a throws clause on run().
                            throw sneakyThrow(e);
                        }
                        // The helper adds an Authorization header of the form "Bearer " followed
                        // by the token to the builder before the request is built.
                        Request req = app.core.ViewUtils.addAuthHeader(
                                "Bearer ",
                                token,
                                new Request.Builder().url("https://social.example/ajax/api_search.php?action=suggest&q=" + encoded),
                                "Authorization"
                        );
                        final OkHttpClient cl = (OkHttpClient) client.getValue();
                        // enqueue returns at once. OkHttp runs the call on its own thread and
                        // reports the reply through ApiResponseCallback, which passes it on to the
                        // SwitchCallback.
                        cl.newCall(req).enqueue(new ApiResponseCallback(
                                        17,
                                        callback
                                )
                        );
                    }
                }
                break;
            }
            case 2: {
                SeasonInfo seasonInfo = (SeasonInfo) this.payload;
                Context context3 = (Context) this.target;
                Handler handler = SeasonManager.mainHandler;
                // The season is stored and the loaded flag is set before updateViews, so the views
                // read the new season rather than the old one.
                SeasonManager.currentSeason = seasonInfo;
                SeasonManager.prefsLoaded = true;
                SeasonManager.updateViews(context3);
                return;
}
            case 3: {
                SendMoneyActivity sendMoneyActivity = (SendMoneyActivity) this.target;
                WalletSummary walletSummary = (WalletSummary) this.payload;
                int i7 = SendMoneyActivity.INITIAL_STATE;
                // A result that arrives after the activity started finishing or was destroyed is
                // dropped, so views that are being torn down are never touched.
                if (sendMoneyActivity.isFinishing() || sendMoneyActivity.isDestroyed()) {
                    return;
                }
                // A null summary means loading failed. The pending amount is reset to 0, the
                // balance text shows a dash and an error banner is shown.
                if (walletSummary == null) {
                    sendMoneyActivity.pendingAmount = 0.0d;
                    TextView textView2 = sendMoneyActivity.titleText;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                        throw null;
                    }
                    textView2.setText("—");
                    String string10 = sendMoneyActivity.getString(R.string.wallet_balance_load_failed);
                    // getClass() is used only as a null check: a null string would throw here
                    // instead of being passed on to the banner.
                    string10.getClass();
                    MessageBanner.showError(sendMoneyActivity, string10);
                    return;
                }
                double d = walletSummary.balance;
                sendMoneyActivity.pendingAmount = d;
                TextView textView3 = sendMoneyActivity.titleText;
                if (textView3 != null) {
                    // Locale.GERMAN uses a decimal comma, so a balance of 12.5 is shown as "12,50
                    // €" whatever the device language is.
                    textView3.setText(String.format(Locale.GERMAN, "%.2f €", Double.valueOf(d)));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                    throw null;
                }
}
            case 4: {
                SendMoneyActivity activity = (SendMoneyActivity) this.target;
                List contacts = (List) this.payload;
                final int stability = SendMoneyActivity.STABILITY;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The recipients list is shown with an empty string as the first argument,
                    // together with the loaded contacts.
                    activity.showRecipients(
                            "",
                            contacts
                    );
                }
                break;
            }
            case 5:
                // The supplier builds the token; the completer of the waiting future receives it.
                ((CallbackToFutureAdapter.Completer) this.target).set(((ValueProvider2) this.payload).get());
                return;
            case 6: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                String str13 = (String) this.payload;
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                // scrollToSection runs only while the fragment is attached. A detached fragment
                // has no views to scroll, so the request is dropped.
                if (settingsFragment.isAdded()) {
                    settingsFragment.scrollToSection(str13);
                    return;
                }
                return;
}
            case 7: {
                // In this kind target is the loaded product list and payload is the activity, the
                // reverse of most other branches.
                List list3 = (List) this.target;
                ShopManageActivity shopManageActivity2 = (ShopManageActivity) this.payload;
                // A null list means the product load failed. The list is hidden and an error state
                // is shown whose button calls loadProducts again. This path returns before the
                // adapter is touched, so the old items stay in it.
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
                // The header count picks the singular string for exactly one product. Any other
                // size, including 0, uses the plural string with the number filled in, for example
                // 3.
                textView8.setText(list3.size() == 1 ? shopManageActivity2.getString(R.string.shop_product_count_one) : shopManageActivity2.getString(R.string.shop_product_count_many, Integer.valueOf(list3.size())));
                // An empty but successful result shows the empty state. Its button opens the
                // product dialog with a null argument.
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
                    // 0 is View.VISIBLE. A hidden list is faded in. A list that is already visible
                    // only gets its alpha set to 1, so it ends fully opaque even if an earlier
                    // fade left it part way.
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
                // Both the empty and the non-empty result reach this point. The adapter list is
                // replaced in place rather than swapped for a new list.
                ShopProductAdapter shopProductAdapter = shopManageActivity2.listAdapter;
                shopProductAdapter.getClass();
                ArrayList arrayList = shopProductAdapter.items;
                arrayList.clear();
                arrayList.addAll(list3);
                // maxBoundPosition is reset to -1 before the full refresh, so the adapter restarts
                // from no recorded position.
                shopProductAdapter.maxBoundPosition = -1;
                shopProductAdapter.notifyDataSetChanged();
                return;
}
            case 8: {
                // Here target is the loaded ShopStatus, which may be null, and payload is the
                // activity.
                ShopStatus shopStatus = (ShopStatus) this.target;
                ShopManageActivity shopManageActivity = (ShopManageActivity) this.payload;
                // A null status has two meanings. If the activity has never held a status, the
                // first load failed and the setup container is faded in while the other panels are
                // hidden. If a status was already shown, the screen is kept and only an error
                // banner appears.
                if (shopStatus == null) {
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
                // A shop the user does not own shows a warning and closes the activity before any
                // view changes.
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
                // The status is stored before the view updates, so anything that reads shopStatus
                // later, such as the button listeners, sees this load.
                shopManageActivity.shopStatus = shopStatus;
                ((TextView) shopManageActivity.findViewById(R.id.headerTitle)).setText("\ud83d\uded2 ".concat(str14));
                boolean z6 = shopStatus.gateOpen;
                View view7 = shopManageActivity.gateView;
                // An open gate switches to the management view, hides the Stripe button once an
                // account is connected (8 is GONE, 0 is VISIBLE) and starts loading products. A
                // closed gate shows the activation panel below instead.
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
                View view14 = shopManageActivity.manageView;
                if (view14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("manageView");
                    throw null;
                }
                view14.setVisibility(View.GONE);
                ((TextView) shopManageActivity.findViewById(R.id.gateTitle)).setText(shopManageActivity.getString(z5 ? R.string.shop_gate_price_title : R.string.shop_gate_legal_title));
                ((MaterialButton) shopManageActivity.findViewById(R.id.btnActivate)).setOnClickListener(new ShopClickListener(shopManageActivity, shopStatus, 0));
                ShopPrices shopPrices = shopStatus.shopPrices;
                if (shopPrices != null) {
                    // Prices are always in euro but formatted with the device locale. For example
                    // 4.99 shows as "4,99 €" on a German device and "€4.99" on a US one.
                    NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault());
                    currencyInstance.setCurrency(Currency.getInstance("EUR"));
                    TextView textView5 = (TextView) shopManageActivity.findViewById(R.id.gatePrice);
                    // The price line is filled only when the view exists in the layout and the
                    // status carries prices. Otherwise its previous text stays.
                    if (textView5 != null) {
                        textView5.setText(shopManageActivity.getString(R.string.shop_gate_price, currencyInstance.format(shopPrices.monthly), currencyInstance.format(shopPrices.yearly), currencyInstance.format(shopPrices.lifetime)));
                    }
                }
                TextView textView6 = (TextView) shopManageActivity.findViewById(R.id.legalHint);
                MaterialButton textView7 = (MaterialButton) shopManageActivity.findViewById(R.id.btnCheckLegal);
                // With complete legal details the hint is hidden and the check button is fully
                // opaque, enabled and wired to ShopClickListener. Without them the hint shows and
                // the button is disabled at half alpha with a different listener.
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
}
            case 9: {
                // This default is kept when any step below throws, because the catch swallows the
                // error and the result is still delivered.
                Authenticity sigType = Authenticity.UNBEKANNT;
                Context secureContext = (Context) this.target;
                SicherheitsPruefungActivity secureActivity = (SicherheitsPruefungActivity) this.payload;
                final int initialStep = SicherheitsPruefungActivity.STATE_NONE;
                try {
                    Set officialSignatures = AppSignatures.expected;
                    Set installerPkgs;
                    try {
                        Context appContext = secureContext.getApplicationContext();
                        // The signatures are read through the application context. A failing
                        // lookup becomes an empty set, which the next step treats as an unknown
                        // signer.
                        installerPkgs = AppSignatures.getSignatures(appContext);
                    } catch (Throwable throwable) {
                        installerPkgs = java.util.Collections.emptySet();
                    }
                    Boolean official;
                    // An empty signature set means the signer is unknown, and so does the empty
                    // fallback used when the lookup throws. official then stays null and the type
                    // remains UNBEKANNT.
                    if (installerPkgs.isEmpty()) {
                        official = null;
                    } else {
                        official = false;
                        if (!installerPkgs.isEmpty()) {
                            // One match is enough. If any signing certificate of the install is an
                            // official one, the app counts as official.
                            for (Object pkg : installerPkgs) {
                                if (AppSignatures.expected.contains((String) pkg)) {
                                    official = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The three outcomes map as follows: true gives OFFIZIELL, false gives FREMD,
                    // and null leaves UNBEKANNT.
                    if (Intrinsics.areEqual(
                            official,
                            Boolean.TRUE
                    )) {
                        sigType = Authenticity.OFFIZIELL;
                    } else if (Intrinsics.areEqual(
                            official,
                            Boolean.FALSE
                    )) {
                        sigType = Authenticity.FREMD;
                    } else if (official != null) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } catch (Throwable ignored) {
                }
                // The check runs off the UI thread. Its result goes to the activity as a kind-10
                // runner on the UI thread, which holds the activity in target and the outcome in
                // payload.
                secureActivity.runOnUiThread(new TaskRunner(
                                secureActivity,
                                sigType,
                                10
                        )
                );
                break;
            }
            case 10: {
                SicherheitsPruefungActivity apply = (SicherheitsPruefungActivity) this.target;
                final Authenticity signature = (Authenticity) this.payload;
                final int initialStep = SicherheitsPruefungActivity.STATE_NONE;
                // The outcome is dropped for a finishing or destroyed activity. Otherwise it is
                // stored before renderSecurityList, so the list is drawn with the new signature
                // source.
                if (!apply.isFinishing() && !apply.isDestroyed()) {
                    apply.signatureSource = signature;
                    apply.renderSecurityList();
                }
                break;
            }
            case 11: {
                SicherheitsPruefungActivity applyDone = (SicherheitsPruefungActivity) this.target;
                final AuthResult result = (AuthResult) this.payload;
                final int initialStep = SicherheitsPruefungActivity.INITIAL_STEP;
                if (!applyDone.isFinishing() && !applyDone.isDestroyed()) {
                    // The result only chooses between a success toast and an error toast, each
                    // taken from a fixed string resource. Any detail inside the result is not
                    // shown.
                    if (result.success) {
                        String done = applyDone.getString(
                                2131963526
                        );
                        ToastHelper.showSuccess(
                                applyDone,
                                done
                        );
                    } else {
                        String err = applyDone.getString(
                                2131963523
                        );
                        ToastHelper.showError(
                                applyDone,
                                err
                        );
                    }
                }
                break;
            }
            case 13: {
                Context wakeContext = (SofortPushDienst) this.target;
                final Action action = (Action) this.payload;
                final int stability = SofortPushDienst.STABILITY;
                PowerManager.WakeLock wl = null;
                try {
                    // "power" is the name of the PowerManager system service.
                    Object powerService = wakeContext.getSystemService("power");
                    PowerManager pm = (PowerManager) powerService;
                    // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while
                    // the screen may stay off. The tag names the lock in system wake-lock
                    // diagnostics.
                    wl = pm.newWakeLock(
                            1,
                            "socialapp:sofortpush"
                    );
                    // Without reference counting, a single release frees the lock no matter how
                    // often it was acquired.
                    wl.setReferenceCounted(false);
                    // The 10 second timeout releases the lock by itself if the action hangs or the
                    // finally block never gets to release it.
                    wl.acquire(10000L);
                    // The action runs on the calling thread while the lock is held. An exception
                    // from it is only logged with its class name.
                    action.invoke();
                } catch (Throwable throwable) {
                    Log.w("SofortPush", "wake failed: ".concat(throwable.getClass().getSimpleName()));
                } finally {
                    // Der Wakelock wird in jedem Fall wieder freigegeben.
                    try {
                        if (wl != null && wl.isHeld()) {
                            wl.release();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            case 14: {
                // Here target is the server result and payload is the callback. The callback gets
                // either settings and a null error, or null settings and an error message.
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) this.target;
                SosEscalationAction sosEscalationAction = (SosEscalationAction) this.payload;
                String str6 = "Der Server hat die Aktion abgelehnt.";
                // A transport failure passes its message to the callback, with an empty string
                // when the message is null.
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
                    // A reply succeeds if either the "success" or the "ok" flag is true. Otherwise
                    // the message is taken from "message", then "error", then the fixed German
                    // text. For example {"ok":false,"error":"limit"} yields "limit".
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
                    JSONArray optJSONArray = jSONObject.optJSONArray("order");
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        for (int i15 = 0; i15 < length; i15++) {
                            // Only positive ids are kept from "order". For example [3, 0, -1, 7]
                            // becomes [3, 7], and entries that are not numbers read as 0 and are
                            // dropped.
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
                                if (optInt2 > 0) {
                                    // Friends without a positive id are skipped. The display name
                                    // falls back to "username" when "name" is blank.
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
                    // wait_min defaults to 5 and is clamped to 1..30. For example 45 becomes 30
                    // and 0 becomes 1.
                    sosEscalationAction.invoke(new FriendSettings(optBoolean, AppUtils6.coerceInt(jSONObject.optInt("wait_min", 5), 1, 30), arrayList2, arrayList3), null);
                    return;
                }
                // Any result type other than FailureResult or JsonOkResult ends in the
                // unsupported-operation helper instead of a callback call.
                MultiTypeHandler.throwUnsupportedOperation();
                return;
}
            case 15: {
                Admin result = (Admin) this.target;
                ResultCallback fragmentS = (ResultCallback) this.payload;
                // The callback gets Boolean.FALSE with the error text, which may be null, when the
                // request failed.
                if (result instanceof ApiErrorResult) {
                    String errorMsg = ((ApiErrorResult) result).message;
                    fragmentS.invoke(
                            Boolean.FALSE,
                            errorMsg
                    );
                } else if (result instanceof ApiJsonResult) {
                    JSONObject json = ((ApiJsonResult) result).json;
                    boolean success = json.optBoolean(
                            "success",
                            false
                    );
                    // The success rule and the message order are the same as in kind 14: "success"
                    // or "ok" passes, then "message", then "error", then the German default text.
                    if (!success && !json.optBoolean(
                            "ok",
                            false
                    )) {
                        String fallback = "Der Server hat die Aktion abgelehnt.";
                        String msg = json.optString(
                                "message",
                                ""
                        );
                        if (StringUtils.isBlank(msg)) {
                            msg = json.optString(
                                    "error",
                                    ""
                            );
                        }
                        String message = !StringUtils.isBlank(msg) ? msg : fallback;
                        fragmentS.invoke(
                                Boolean.FALSE,
                                message
                        );
                    } else {
                        // A successful reply passes TRUE and no message.
                        fragmentS.invoke(
                                Boolean.TRUE,
                                null
                        );
                    }
                } else {
                    ArgumentChecker.noWhenBranchMatched();
                }
                break;
            }
            case 16: {
                SoundLibraryActivity activity = (SoundLibraryActivity) this.target;
                final String body = (String) this.payload;
                final int stability = SoundLibraryActivity.STABILITY;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // A null body is parsed as "{}". Its "success" is then false, so the user
                        // sees the message fallback string instead of a crash.
                        String safeBody = body == null ? "{}" : body;
                        JSONObject obj = new JSONObject(safeBody);
                        // On success a toast is shown and loadPrefs reloads the data. Otherwise
                        // the server "message" is shown, or a generic resource string when it is
                        // missing.
                        if (obj.optBoolean("success")) {
                            String string = activity.getString(
                                    2131957076
                            );
                            ToastHelper.showSuccess(
                                    activity,
                                    string
                            );
                            activity.loadPrefs();
                        } else {
                            String msg = obj.optString(
                                    "message",
                                    activity.getString(2131962133)
                            );
                            ToastHelper.showError(
                                    activity,
                                    msg
                            );
                        }
                    } catch (Throwable throwable) {
                        ToastHelper.showError(
                                activity,
                                activity.getString(2131962133)
                        );
                    }
                }
                break;
            }
            case 17: {
                SoundLibraryActivity activity = (SoundLibraryActivity) this.target;
                final Throwable error = (Throwable) this.payload;
                final int stability = SoundLibraryActivity.STABILITY;
                // The error message is formatted into the string resource as is. A Throwable
                // without a message passes null to the format call.
                String msg = activity.getString(
                        2131957074,
                        error.getMessage()
                );
                ToastHelper.showError(
                        activity,
                        msg
                );
                break;
            }
            case 19: {
                SpontanActivity activity = (SpontanActivity) this.target;
                final Admin result = (Admin) this.payload;
                final int stability = SpontanActivity.STABILITY;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    AdminUiHelper ui = activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // The loading indicator is turned off before the result is checked, so it
                    // stops for the error paths as well as the success path.
                    ui.setLoading(false);
                    if (result instanceof ApiErrorResult) {
                        AdminUiHelper ui2 = activity.ui;
                        if (ui2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String msg = ((ApiErrorResult) result).message;
                        // The error view gets a StatusMenuTask as its retry action. A rejected
                        // reply uses a different task code from a transport failure.
                        ui2.showError(
                                msg,
                                new StatusMenuTask(
                                        activity,
                                        11
                                )
                        );
                    } else if (result instanceof ApiJsonResult) {
                        JSONObject json = ((ApiJsonResult) result).json;
                        boolean success = json.optBoolean(
                                "success",
                                false
                        );
                        if (!success && !json.optBoolean(
                                "ok",
                                false
                        )) {
                            AdminUiHelper ui2 = activity.ui;
                            if (ui2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            String fallback = "Der Server hat die Aktion abgelehnt.";
                            String msg = json.optString(
                                    "message",
                                    ""
                            );
                            if (StringUtils.isBlank(msg)) {
                                msg = json.optString(
                                        "error",
                                        ""
                                );
                            }
                            String message = !StringUtils.isBlank(msg) ? msg : fallback;
                            ui2.showError(
                                    message,
                                    new StatusMenuTask(
                                            activity,
                                            12
                                    )
                            );
                        } else {
                            // loadCount is incremented for each successful load. entries is
                            // cleared in place, so the adapter that holds this list sees the
                            // rebuilt rows when notified.
                            activity.loadCount++;
                            ArrayList items = activity.entries;
                            items.clear();
                            JSONArray friendsArr = json.optJSONArray("friends");
                            List friends = new ArrayList();
                            if (friendsArr != null) {
                                int length = friendsArr.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject friendObj = friendsArr.optJSONObject(i);
                                    if (friendObj != null) {
                                        friends.add(SpontanActivity.parseUser(friendObj));
                                    }
                                }
                            }
                            // friends is replaced before any row is built, because the choice
                            // between the two placeholder rows below reads
                            // activity.friends.isEmpty().
                            activity.friends = friends;
                            AdminUiHelper ui2 = activity.ui;
                            if (ui2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            // The rows are built in a fixed order: a header, incoming request
                            // cards, the own entry or a placeholder, two fixed rows, the own
                            // status card, then a friends-status header and its rows.
                            StatusMenuTask addHeaderItem = new StatusMenuTask(
                                    activity,
                                    13
                            );
                            items.add(addHeaderItem);
                            JSONArray incomingArr = json.optJSONArray("incoming");
                            if (incomingArr != null) {
                                int length = incomingArr.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject incomingObj = incomingArr.optJSONObject(i);
                                    if (incomingObj != null) {
                                        JSONObject fromObj = incomingObj.optJSONObject("from");
                                        // Incoming entries without a "from" object are skipped.
                                        // The "id" and "answer" fields default to 0 when they are
                                        // missing.
                                        if (fromObj != null) {
                                            UserInfo2 selectable = SpontanActivity.parseUser(fromObj);
                                            int idx = incomingObj.optInt("id");
                                            int answer = incomingObj.optInt("answer");
                                            Action item = LocationRunnable.incomingCard(activity, idx, selectable, answer);
                                            items.add(item);
                                        }
                                    }
                                }
                            }
                            JSONObject mineObj = json.optJSONObject("mine");
                            // When there is no own entry, the placeholder depends on the friend
                            // list: code 14 when it is empty, code 15 otherwise.
                            if (mineObj != null) {
                                LinkCallback addHeaderRow = new LinkCallback(activity, mineObj, 17);
                                items.add(addHeaderRow);
                            } else if (activity.friends.isEmpty()) {
                                StatusMenuTask addJoinItem = new StatusMenuTask(
                                        activity,
                                        14
                                );
                                items.add(addJoinItem);
                            } else {
                                StatusMenuTask addFooterSpace = new StatusMenuTask(
                                        activity,
                                        15
                                );
                                items.add(addFooterSpace);
                            }
                            StatusMenuTask showDebugDialog = new StatusMenuTask(
                                    activity,
                                    1
                            );
                            items.add(showDebugDialog);
                            StatusMenuTask addTimelineItem = new StatusMenuTask(
                                    activity,
                                    2
                            );
                            items.add(addTimelineItem);
                            JSONObject statusObj = json.optJSONObject("my_status");
                            Action applyWindowInsets = LocationRunnable.myStatusCard(activity, statusObj);
                            items.add(applyWindowInsets);
                            JSONArray friendsStatusArr = json.optJSONArray("friends_status");
                            // The friends-status header is added only when the array has at least
                            // one element. Elements without a "user" object are still skipped, so
                            // the header can appear with no rows under it.
                            if (friendsStatusArr != null && friendsStatusArr.length() > 0) {
                                StatusMenuTask addFriendsStatusHeader = new StatusMenuTask(
                                        activity,
                                        3
                                );
                                items.add(addFriendsStatusHeader);
                                int length = friendsStatusArr.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject fsObj = friendsStatusArr.optJSONObject(i);
                                    if (fsObj != null) {
                                        JSONObject uObj = fsObj.optJSONObject("user");
                                        if (uObj != null) {
                                            UserInfo2 selectable = SpontanActivity.parseUser(uObj);
                                            String kind = fsObj.optString("kind");
                                            String label = activity.kindLabel(kind);
                                            String untilAt = fsObj.optString("until_at");
                                            // Aus dem Zeitstempel nur "HH:mm" übernehmen.
                                            if (untilAt.length() >= 16) {
                                                untilAt = untilAt.substring(
                                                        11,
                                                        16
                                                );
                                            }
                                            String str = activity.getString(
                                                    2131964267,
                                                    label,
                                                    untilAt
                                            );
                                            Action item = LocationRunnable.friendStatusRow(activity, selectable, str);
                                            items.add(item);
                                        }
                                    }
                                }
                            }
                            // The adapter is notified only after all rows are added, and only then
                            // does the content replace the loading state.
                            activity.adapter.notifyDataSetChanged();
                            AdminUiHelper ui3 = activity.ui;
                            if (ui3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            ui3.showContent();
                        }
                    } else {
                        ArgumentChecker.noWhenBranchMatched();
                    }
                }
                break;
            }
            case 20:
                ((ValueTransform) this.target).invoke((JSONObject) this.payload);
                break;
            case 21: {
        StatusPickerFragment statusPickerFragment = (StatusPickerFragment) this.target;
        List currentPresets = (List) this.payload;
        // The row is rebuilt only while the fragment is attached and has a view. A result that
        // arrives later is dropped.
        if (statusPickerFragment.isAdded() && statusPickerFragment.getView() != null) {
            ViewGroup viewGroup = statusPickerFragment.container;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presetsRow");
                throw null;
            }
            // Old pills are removed first, so running this kind again replaces the row instead of
            // adding duplicate pills.
            viewGroup.removeAllViews();
            Context context = statusPickerFragment.requireContext();
            context.getClass();
            // Sizes below are given in dp and multiplied by this density. At density 2.0, 12 dp
            // becomes 24 px, 8 dp becomes 16 px, 6 dp becomes 12 px and 48 dp becomes 96 px.
            float f = statusPickerFragment.getResources().getDisplayMetrics().density;
            if (statusPickerFragment.initialStatus != null) {
                boolean alreadyListed = false;
                if (currentPresets == null || !currentPresets.isEmpty()) {
                    Iterator it = currentPresets.iterator();
                    while (it.hasNext()) {
                        String str = ((PresetItem) it.next()).emoji;
                        UserStatus userStatus = statusPickerFragment.initialStatus;
                        userStatus.getClass();
                        // Presets are matched to the current status by emoji only. A preset with
                        // the same emoji but different text counts as already listed.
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
                    // The current status is wrapped as a PresetItem with the value 240 and placed
                    // in front of the other presets.
                    currentPresets = CollectionUtils.prepend(CollectionsKt.listOf(new PresetItem(str2, userStatus3.text, 240)), currentPresets);
                }
            }
            for (final PresetItem presetItem : (List<PresetItem>) currentPresets) {
                TextView textView = new TextView(context);
                String str3 = presetItem.emoji;
                String str4 = presetItem.text;
                textView.setText(str3);
                textView.setTextSize(26.0f);
                textView.setGravity(Gravity.CENTER);
                int i2 = (int) (f * 12.0f);
                int i3 = (int) (f * 8.0f);
                textView.setPadding(i2, i3, i2, i3);
                textView.setClickable(true);
                textView.setFocusable(true);
                // -2 is LayoutParams.WRAP_CONTENT, so each pill takes the size of its emoji plus
                // padding, but never less than the 48 dp minimum set below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMarginEnd((int) (f * 6.0f));
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.bg_status_preset_pill);
                // The pill whose emoji equals the fragment's status emoji is fully opaque,
                // selected and gets a "selected" state description. The other pills are dimmed to
                // 0.55 alpha and have no state description.
                boolean areEqual = Intrinsics.areEqual(str3, statusPickerFragment.getStatusEmoji());
                textView.setAlpha(areEqual ? 1.0f : 0.55f);
                // The text is added to the accessibility description only when it is not blank.
                // Otherwise the pill keeps no content description.
                if (!StringUtils.isBlank(str4)) {
                    textView.setContentDescription(str3 + " " + str4);
                }
                int i4 = (int) (f * 48.0f);
                textView.setMinimumWidth(i4);
                textView.setMinimumHeight(i4);
                textView.setSelected(areEqual);
                ViewCompat.setStateDescription(textView, areEqual ? statusPickerFragment.getString(R.string.status_selected_preset) : null);
                // Each pill gets a click listener with the fragment, its own preset and code 8.
                textView.setOnClickListener(new app.core.ClickDispatcher2(statusPickerFragment, presetItem, 8));
                ViewGroup viewGroup2 = statusPickerFragment.container;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presetsRow");
                    throw null;
                }
                viewGroup2.addView(textView);
            }
        }
        break;
                    }
            case 22:
                showSaveResult();
                break;
            case 23: {
                StoragePoolActivity screenContext = (StoragePoolActivity) this.target;
                final Throwable errorException = (Throwable) this.payload;
                final int stability = StoragePoolActivity.STABILITY;
                // A null message is replaced by an empty string before it is formatted into the
                // error string.
                String errMsg = errorException.getMessage();
                if (errMsg == null) {
                    errMsg = "";
                }
                String errString = screenContext.getString(
                        2131961638,
                        errMsg
                );
                ToastHelper.showError(
                        screenContext,
                        errString
                );
                break;
            }
            case 24:
                handleJsonResponse();
                break;
            case 25:
                showIoError();
                break;
            case 26:
                applyStoriesList();
                break;
            case 27:
                drawStickers();
                break;
            case 28:
                // Kind 28 runs uploadStory, which sends the payload text as a mention search.
                uploadStory();
                break;
            default: {
                // This branch copies the file and reads a video frame before posting to
                // mainHandler, so it is expected to run off the UI thread.
                StoryCreateActivity pickActivity = (StoryCreateActivity) target;
                Handler handler = pickActivity.mainHandler;
                Uri uri = (Uri) this.payload;
                int pickCode = StoryCreateActivity.PICK_CODE;
                String extension = "webm";
                try {
                    String mimeType = pickActivity.getContentResolver().getType(uri);
                    // A missing MIME type counts as "image/jpeg", so content of unknown type goes
                    // through the image path.
                    if (mimeType == null) {
                        mimeType = "image/jpeg";
                    }
                    boolean isVideo = StringsKt.startsWith(mimeType, "video/", false);
                    File file;
                    if (isVideo) {
                        // The extension comes from the MIME suffix: mp4 stays mp4, webm keeps the
                        // default, quicktime becomes mov and any other video type becomes mp4. For
                        // example "video/quicktime" is saved as story_<millis>.mov.
                        if (StringsKt.endsWith(mimeType, "mp4", false)) {
                            extension = "mp4";
                        } else if (!StringsKt.endsWith(mimeType, "webm", false)) {
                            if (StringsKt.endsWith(mimeType, "quicktime", false)) {
                                extension = "mov";
                            } else {
                                extension = "mp4";
                            }
                        }
                        file = new File(pickActivity.getCacheDir(), "story_" + System.currentTimeMillis() + '.' + extension);
                        InputStream openInputStream = pickActivity.getContentResolver().openInputStream(uri);
                        if (openInputStream != null) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    // The copy uses an 8192-byte buffer. If it fails, closeFinally
                                    // closes the output while keeping the copy error as the one
                                    // that is thrown, and the outer catch does the same for the
                                    // input stream.
                                    AppUtils4.copyStream(openInputStream, fileOutputStream, 8192);
                                } catch (Throwable copyError) {
                                    AppUtils4.closeFinally(fileOutputStream, copyError);
                                    throw copyError;
                                }
                                fileOutputStream.close();
                            } catch (Throwable writeError) {
                                AppUtils4.closeFinally(openInputStream, writeError);
                                throw writeError;
                            }
                            openInputStream.close();
                        }
                    } else {
                        file = pickActivity.prepareImage(uri);
                    }
                    String name = file.getName();
                    long length = file.length();
                    StringHolder resultHolder2 = new StringHolder();
                    if (isVideo) {
                        // Grab the first frame as the video preview
                        try {
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            try {
                                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                                // The frame at time 0 becomes the preview. If reading it fails,
                                // the preview stays null and the picked video is still used.
                                resultHolder2.value = mediaMetadataRetriever.getFrameAtTime(0L);
                            } finally {
                                mediaMetadataRetriever.release();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // On success the file, the video flag and the preview are posted to the main
                    // thread together. Any Exception in the steps above posts the load-error
                    // runnable instead.
                    handler.post(new MultiTaskRunnable(pickActivity, file, isVideo, resultHolder2, 10));
                    return;
                } catch (Exception e) {
                    Log.e("StoryCreate", "Pick failed", e);
                    handler.post(new ShowLoadErrorRunnable(pickActivity, e, 0));
                    return;
                }
}
        }
    }

    /**
     * Runs the mention search for the payload text with the activity's auth token. Without a token
     * nothing is sent, and results go to StoryStickerAction with code 6.
     */
    private void uploadStory() {
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) target;
                String query = (String) this.payload;
                SessionManager session = storyCreateActivity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                if (authToken != null) {
                    new StoryApi(authToken).searchMentions(new StoryStickerAction(storyCreateActivity, 6), query);
                    return;
                }
                return;
}

    /**
     * Applies a loaded story list, where null means the load failed. The refresh spinner is
     * stopped first on every path except a finishing activity.
     */
    private void applyStoriesList() {
                StoriesFeedActivity storiesFeedActivity = (StoriesFeedActivity) target;
                List list = (List) this.payload;
                int feedDefaultValue = StoriesFeedActivity.DEFAULT_VALUE;
                if (storiesFeedActivity.isFinishing() || storiesFeedActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = storiesFeedActivity.swipe;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                ArrayList feedItems = storiesFeedActivity.items;
                // A failed load with no items shows a network error state with a retry action, but
                // only if the state host exists. When items are already shown they are kept and
                // only an error banner appears.
                if (list == null) {
                    if (feedItems.isEmpty()) {
                        if (storiesFeedActivity.stateHost != null) {
                            View skeletonBox = storiesFeedActivity.skeletonBox;
                            if (skeletonBox == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("skeletonBox");
                                throw null;
                            }
                            skeletonBox.setVisibility(View.GONE);
                            FtuiEmptyState errorState = storiesFeedActivity.emptyState;
                            if (errorState == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                                throw null;
                            }
                            FtUtils.bindNetworkErrorState(errorState, new StoriesFeedAction(storiesFeedActivity, 0), storiesFeedActivity.getString(2131956543), storiesFeedActivity.getString(2131957105));
                            View errorStateView = storiesFeedActivity.emptyState;
                            if (errorStateView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                                throw null;
                            }
                            errorStateView.setVisibility(View.VISIBLE);
                            FrameLayout errorHost = storiesFeedActivity.stateHost;
                            if (errorHost != null) {
                                storiesFeedActivity.fadeIn(errorHost);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("stateHost");
                                throw null;
                            }
                        }
                        return;
                    }
                    String string = storiesFeedActivity.getString(2131957108);
                    string.getClass();
                    MessageBanner.showError(storiesFeedActivity, string);
                    return;
                }
                // The list is replaced in place. lastAnimatedPosition is reset to -1 before the
                // full refresh, so the adapter starts over from no animated position.
                feedItems.clear();
                feedItems.addAll(list);
                StoryUserAdapter storyUserAdapter = storiesFeedActivity.adapter;
                if (storyUserAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                storyUserAdapter.lastAnimatedPosition = -1;
                storyUserAdapter.notifyDataSetChanged();
                FrameLayout feedStateHost = storiesFeedActivity.stateHost;
                // With items loaded, a visible state overlay is removed. Under reduced motion it
                // is hidden at once with its alpha reset to 1. Otherwise it fades out over 150 ms
                // and an end action runs afterwards.
                if (!feedItems.isEmpty()) {
                    if (feedStateHost == null || feedStateHost.getVisibility() != 0) {
                        return;
                    }
                    feedStateHost.animate().cancel();
                    SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                    if (MotionUtils.isReducedMotion(storiesFeedActivity)) {
                        feedStateHost.setVisibility(View.GONE);
                        feedStateHost.setAlpha(1);
                        return;
                    } else {
                        feedStateHost.animate().alpha(0).setDuration(150).withEndAction(new ViewAnimationTask4(feedStateHost, 13)).start();
                        return;
                    }
                }
                // An empty but successful list shows the empty state with its action, but only if
                // the state host exists.
                if (feedStateHost != null) {
                    View skeletonView = storiesFeedActivity.skeletonBox;
                    if (skeletonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skeletonBox");
                        throw null;
                    }
                    skeletonView.setVisibility(View.GONE);
                    FtuiEmptyState emptyStateView = storiesFeedActivity.emptyState;
                    if (emptyStateView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                        throw null;
                    }
                    String title = storiesFeedActivity.getString(2131957104);
                    String message = storiesFeedActivity.getString(2131957103);
                    String actionLabel = storiesFeedActivity.getString(2131957102);
                    StoriesFeedAction storiesFeedAction = new StoriesFeedAction(storiesFeedActivity, 1);
                    try {
                        // 1 is ACCESSIBILITY_LIVE_REGION_POLITE, so screen readers announce the
                        // empty state text when it changes. A failure to set it is ignored.
                        emptyStateView.setAccessibilityLiveRegion(1);
                    } catch (Throwable ignored) {
                    }
                    AppHelpers2.configureEmptyState(emptyStateView, Severity.NEUTRAL, emptyStateView, 2131231140, title);
                    emptyStateView.setText(message);
                    emptyStateView.setAction(actionLabel, storiesFeedAction);
                    View shownEmptyState = storiesFeedActivity.emptyState;
                    if (shownEmptyState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                        throw null;
                    }
                    shownEmptyState.setVisibility(View.VISIBLE);
                    FrameLayout host = storiesFeedActivity.stateHost;
                    if (host == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateHost");
                        throw null;
                    }
                    storiesFeedActivity.fadeIn(host);
                    return;
                }
                return;
}

    /**
     * Adds text and link sticker views for the given story to the viewer's overlay. They are
     * positioned vertically by each sticker's positionY as a fraction of the overlay height.
     */
    private void drawStickers() {
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) target;
                Story story = (Story) this.payload;
                View overlayView = storiesViewerActivity.stickerOverlay;
                if (overlayView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                    throw null;
                }
                int viewerHeight = overlayView.getHeight();
                // An overlay with zero height has not been laid out yet. Nothing is drawn, because
                // every margin below is derived from this height.
                if (viewerHeight <= 0) {
                    return;
                }
                Iterator textIterator = story.textStickers.iterator();
                while (textIterator.hasNext()) {
                    final StoryTextSticker storyTextSticker = (StoryTextSticker) textIterator.next();
                    TextView textView = new TextView(storiesViewerActivity);
                    textView.setText(storyTextSticker.content);
                    textView.setTextSize(20.0f);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER);
                    // The "black" style gets a filled pill background. Any other value is drawn as
                    // plain coloured text with a shadow. Padding and corner radii here are raw
                    // pixels, not scaled by density.
                    if (storyTextSticker.color.equals("black")) {
                        textView.setTextColor(AppUtils4.colorRes(2131099915));
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(AppUtils4.colorRes(2131099872));
                        gradientDrawable.setCornerRadius(22);
                        textView.setBackground(gradientDrawable);
                        textView.setPadding(24, 10, 24, 10);
                    } else {
                        textView.setTextColor(textView.getContext().getColor(2131100983));
                        textView.setShadowLayer(8.0f, 0.0f, 2.0f, AppUtils4.colorRes(2131099862));
                    }
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    // 49 is Gravity.TOP (48) combined with CENTER_HORIZONTAL (1), so the margin is
                    // measured from the top and the sticker is centred horizontally.
                    layoutParams.gravity = 49;
                    // positionY is clamped to 0.05..0.95 before scaling. With a height of 1600,
                    // 0.5 gives 800 px and 1.2 gives 1520 px, so a sticker never sits at the very
                    // edge.
                    layoutParams.topMargin = (int) (AppUtils6.coerceFloat(storyTextSticker.positionY, 0.05f, 0.95f) * viewerHeight);
                    ViewGroup viewGroup = storiesViewerActivity.stickerOverlay;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                        throw null;
                    }
                    viewGroup.addView(textView, layoutParams);
                }
                Iterator linkIterator = story.linkStickers.iterator();
                while (linkIterator.hasNext()) {
                    final StoryLinkSticker storyLinkSticker = (StoryLinkSticker) linkIterator.next();
                    final String url = storyLinkSticker.url;
                    String label = storyLinkSticker.label;
                    // Link stickers without a URL are skipped. A missing label falls back to a
                    // string resource, and clicks go through ClickDispatcher2 with code 11.
                    if (!StringUtils.isNullOrBlank(url)) {
                        TextView linkView = new TextView(storiesViewerActivity);
                        if (StringUtils.isNullOrBlank(label)) {
                            label = storiesViewerActivity.getString(2131961844);
                        }
                        linkView.setText("\ud83d\udd17 " + label);
                        linkView.setTextSize(15.0f);
                        linkView.setTypeface(linkView.getTypeface(), Typeface.BOLD);
                        linkView.setTextColor(AppUtils4.colorRes(2131099906));
                        linkView.setGravity(Gravity.CENTER);
                        GradientDrawable linkBackground = new GradientDrawable();
                        linkBackground.setColor(AppUtils4.colorRes(2131099884));
                        linkBackground.setCornerRadius(48);
                        linkView.setBackground(linkBackground);
                        linkView.setPadding(40, 20, 40, 20);
                        linkView.setClickable(true);
                        linkView.setOnClickListener(new app.core.ClickDispatcher2(storiesViewerActivity, storyLinkSticker, 11));
                        FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(-2, -2);
                        linkParams.gravity = 49;
                        linkParams.topMargin = (int) (AppUtils6.coerceFloat(storyLinkSticker.positionY, 0.05f, 0.95f) * viewerHeight);
                        ViewGroup linkGroup = storiesViewerActivity.stickerOverlay;
                        if (linkGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                            throw null;
                        }
                        linkGroup.addView(linkView, linkParams);
                    }
                }
                return;
}

    /**
     * Shows the exception message directly as the toast text, or an empty string when it is null,
     * without the formatted prefix that kind 23 uses.
     */
    private void showIoError() {
        final StoragePoolActivity activity = (StoragePoolActivity) target;
        IOException e = (IOException) payload;
        String event = e.getMessage();
        if (event == null) event = "";
        ToastHelper.showError(activity, event);
    }

    /**
     * Handles the reply text of a storage request. Success shows a toast and calls refresh(), a
     * rejection shows the server message, and a parse error shows the formatted error string.
     */
    private void handleJsonResponse() {
        StoragePoolActivity activity = (StoragePoolActivity) target;
        String response = (String) payload;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        try {
            String body = response;
            // A null reply is parsed as "{}". "success" is then false, so the user sees an error
            // toast with an empty message.
            if (body == null) body = "{}";
            JSONObject json = new JSONObject(body);
            boolean success = json.optBoolean("success");
            if (success) {
                String string2 = activity.getString(2131961615);
                ToastHelper.showSuccess(activity, string2);
                activity.refresh();
            } else {
                String msg = json.optString("message");
                ToastHelper.showError(activity, msg);
            }
        } catch (Throwable error) {
            String errMsg = error.getMessage();
            ToastHelper.showError(activity, activity.getString(2131961638, errMsg == null ? "" : errMsg));
        }
    }

    /**
     * Here target is the reply JSON and payload is the activity. On success the "dedupe" flag
     * chooses between two success strings before refresh() runs. A failure formats the server
     * message into the error string.
     */
    private void showSaveResult() {
        JSONObject json = (JSONObject) target;
        StoragePoolActivity activity = (StoragePoolActivity) payload;
        int stability = StoragePoolActivity.STABILITY;
        boolean success = json.optBoolean("success");
        if (success) {
            int res = json.optBoolean("dedupe") ? 2131961636 : 2131961639;
            String string = activity.getString(res);
            ToastHelper.showSuccess(activity, string);
            activity.refresh();
        } else {
            String string2 = activity.getString(2131961638, json.optString("message"));
            ToastHelper.showError(activity, string2);
        }
    }

    // Wirft eine geprüfte Ausnahme unverändert weiter, ohne sie zu deklarieren.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time and the original
        // checked exception propagates unchanged. The RuntimeException return type lets callers
        // write "throw sneakyThrow(e)", so the compiler knows that branch ends.
        throw (T) thrown;
    }
}
