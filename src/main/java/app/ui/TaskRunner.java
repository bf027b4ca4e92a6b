package app.ui;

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
import app.core.StringExtensions;
import app.core.EmptyItems;
import app.core.Story;
import app.core.SearchFragment;
import app.core.SessionManager;

// Führt je nach kind eine von mehreren Hintergrund- oder UI-Aufgaben aus.
public final class TaskRunner implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    /**
     * This constructor always uses kind 2, which publishes the request and starts the dispatcher.
     */
    public TaskRunner(PendingRequest payload, Context target) {
        this.kind = 2;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Each kind reads target and payload as different types, so a mismatched pair fails with a
     * ClassCastException only when run() executes. Any kind without its own case, including
     * negative values and values above 28, falls into the default branch, which treats the pair as
     * a StoryCreateActivity and a Uri. A new kind therefore needs its own case, or it will run the
     * story pick code.
     */
    public TaskRunner(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The background download of one sealed media item (SealedMedien.describeMedia).
                Context context = (Context) this.target;
                final MediaDescriptor item = (MediaDescriptor) this.payload;
                MediaStatus state;
                try {
                    state = SealedMedien.INSTANCE.downloadMedia(context, item);
                } catch (Throwable throwable) {
                    app.core.ViewUtils.logError("laden: ", "SealedMedien", throwable);
                    // A load that throws is still cached, as FEHLER. Only a load that returns null
                    // clears the cache entry and triggers the refresh below.
                    state = MediaStatus.FEHLER;
                }
                // With a null state the status text reads "ok", not an empty name.
                String stateName = "ok";
                if (state != null) {
                    String name = state.name();
                    if (name != null) {
                        stateName = name;
                    }
                }
                app.core.AppHelpers3.lastError = app.core.AppHelpers2.concat4("Download ", item.name, ": ", stateName);
                // A non-null state is cached with the current time. A null state removes the key
                // instead, so the next lookup does not find a stale entry.
                final String token = item.getHash();
                final ConcurrentHashMap cache = SealedMedien.status;
                if (state == null) {
                    cache.remove(token);
                } else {
                    long now = System.currentTimeMillis();
                    cache.put(token, new MediaStatusEntry(state, now));
                }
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
                    new Handler(Looper.getMainLooper()).post(() -> {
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
                if (session == null) {
                    // If throwUninitialized returns, throw null still raises a
                    // NullPointerException, so this branch never goes on to use the null field.
                    // The same pattern repeats for every view field below.
                    Checks.throwUninitialized("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Without a token the search is skipped, and the callback is never invoked.
                if (token != null) {
                    // searchCounter is read before the request is sent and passed to the callback
                    // together with the query, so the callback sees the sequence value from the
                    // time of the request.
                    final int searchId = screen.searchCounter;
                    app.core.ServiceFactory2 moduleProvider = new app.core.ServiceFactory2(
                            21
                    );
                    final app.core.SynchronizedLazy client = new app.core.SynchronizedLazy(moduleProvider);
                    final SwitchCallback callback = new SwitchCallback(
                            screen,
                            searchId,
                            query,
                            26
                    );
                    // Queries under two characters never reach the network. The callback gets the
                    // empty list right away, for example for "a" or "".
                    if (query.length() < 2) {
                        callback.invoke(EmptyItems.instance);
                    } else {
                        String encoded;
                        try {
                            encoded = URLEncoder.encode(
                                    query,
                                    "UTF-8"
                            );
                        } catch (UnsupportedEncodingException e) {
                            // The platform always supports UTF-8, so this path is not expected to
                            // run. If it does, the checked exception is rethrown unchecked.
                            throw sneakyThrow(e);
                        }
                        Request req = app.core.ViewUtils.addAuthHeader(
                                "Bearer ",
                                token,
                                new Request.Builder().url("https://social.example/ajax/api_search.php?action=suggest&q=" + encoded),
                                "Authorization"
                        );
                        final OkHttpClient cl = (OkHttpClient) client.getValue();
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
                final PendingRequest request = (PendingRequest) this.payload;
                Context requestContext = (Context) this.target;
                Handler dispatcherHandler = RequestDispatcher.handler;
                // pending and active must be set before start(), because start() runs with the
                // static state already in place.
                RequestDispatcher.pending = request;
                RequestDispatcher.active = true;
                RequestDispatcher.start(requestContext);
                break;
            }
            case 3: {
                SendMoneyActivity activity = (SendMoneyActivity) this.target;
                final WalletOverview overview = (WalletOverview) this.payload;
                final int stability = SendMoneyActivity.STABILITY;
                // Results for an activity that is finishing or destroyed are dropped, so no view
                // is touched after teardown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (overview == null) {
                        // A missing overview resets the balance to 0.0 and shows a dash plus an
                        // error toast, instead of keeping the old value.
                        activity.balance = 0.0;
                        TextView balance = activity.balanceText;
                        if (balance == null) {
                            Checks.throwUninitialized("balanceText");
                            throw null;
                        }
                        balance.setText("\u2014");
                        String err = activity.getString(
                                2131962133
                        );
                        ToastHelper.showError(
                                activity,
                                err
                        );
                    } else {
                        double ebene = overview.balance;
                        activity.balance = ebene;
                        TextView balance = activity.balanceText;
                        if (balance == null) {
                            Checks.throwUninitialized("balanceText");
                            throw null;
                        }
                        Object[] fmt = new Object[]{
                                Double.valueOf(ebene)
                        };
                        // %.2f with the German locale uses a decimal comma and no grouping. For
                        // example 1234.5 is shown as "1234,50 €".
                        balance.setText(String.format(
                                Locale.GERMAN,
                                "%.2f \u20ac",
                                Arrays.copyOf(
                                        fmt,
                                        1
                                )
                        ));
                    }
                }
                break;
            }
            case 4: {
                SendMoneyActivity activity = (SendMoneyActivity) this.target;
                List contacts = (List) this.payload;
                final int stability = SendMoneyActivity.STABILITY;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.showRecipients(
                            "",
                            contacts
                    );
                }
                break;
            }
            case 5:
                SessionToken.a(
                        (CallbackToFutureAdapter.Completer) this.target,
                        (TokenResult) this.payload
                );
                break;
            case 6: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                final String body = (String) this.payload;
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                boolean added = fragment.isAdded();
                // The result is applied only while the fragment is still added.
                if (added) {
                    fragment.applyResult(body);
                }
                break;
            }
            case 7: {
                List shops = (List) this.target;
                ShopManageActivity activity = (ShopManageActivity) this.payload;
                // A null list means the load failed, which shows the error empty state. An empty
                // list gets a different empty state below.
                if (shops == null) {
                    View recyclerView = activity.recycler;
                    if (recyclerView == null) {
                        Checks.throwUninitialized("recycler");
                        throw null;
                    }
                    recyclerView.setVisibility(8);
                    EmptyStateView emptyState = activity.emptyStateView;
                    if (emptyState != null) {
                        String string = activity.getString(
                                2131956306
                        );
                        String string2 = activity.getString(
                                2131956305
                        );
                        int icon = 2131231315;
                        String string3 = activity.getString(
                                2131955971
                        );
                        ShopsManagerAdapter1 shopsManagerAdapter1 = new ShopsManagerAdapter1(
                                activity,
                                1
                        );
                        emptyState.show(
                                icon,
                                string,
                                string2,
                                string3,
                                shopsManagerAdapter1
                        );
                        activity.fadeIn(emptyState);
                    }
                } else {
                    TextView count = activity.headerCount;
                    if (count == null) {
                        Checks.throwUninitialized("headerCount");
                        throw null;
                    }
                    // The count text is set even for an empty list. Exactly one shop uses the
                    // singular string, and every other count, 0 included, uses the plural string
                    // with the number.
                    String result = shops.size() == 1 ? activity.getString(
                            2131956304
                    ) : activity.getString(
                            2131956303,
                            Integer.valueOf(shops.size())
                    );
                    count.setText(result);
                    if (shops.isEmpty()) {
                        View recyclerView = activity.recycler;
                        if (recyclerView == null) {
                            Checks.throwUninitialized("recycler");
                            throw null;
                        }
                        recyclerView.setVisibility(8);
                        EmptyStateView emptyState = activity.emptyStateView;
                        if (emptyState != null) {
                            String string = activity.getString(
                                    2131956294
                            );
                            String string2 = activity.getString(
                                    2131956293
                            );
                            int drawable = 2131231236;
                            String string4 = activity.getString(
                                    2131956295
                            );
                            ShopsManagerAdapter1 shopsManagerAdapter2 = new ShopsManagerAdapter1(
                                    activity,
                                    2
                            );
                            emptyState.show(
                                    drawable,
                                    string,
                                    string2,
                                    string4,
                                    shopsManagerAdapter2
                            );
                            activity.fadeIn(emptyState);
                        }
                    } else {
                        EmptyStateView emptyState = activity.emptyStateView;
                        if (emptyState != null) {
                            emptyState.setVisibility(8);
                        }
                        View recyclerView = activity.recycler;
                        if (recyclerView == null) {
                            Checks.throwUninitialized("recycler");
                            throw null;
                        }
                        // A recycler that is already visible is not faded in again. Its alpha is
                        // only restored to 1.
                        boolean visible = recyclerView.getVisibility() == 0;
                        View recyclerView2 = activity.recycler;
                        if (!visible) {
                            if (recyclerView2 == null) {
                                Checks.throwUninitialized("recycler");
                                throw null;
                            }
                            activity.fadeIn(recyclerView2);
                        } else {
                            if (recyclerView2 == null) {
                                Checks.throwUninitialized("recycler");
                                throw null;
                            }
                            recyclerView2.setAlpha(1);
                        }
                    }
                    final ShopListAdapter adapter = activity.adapter;
                    // The adapter list is replaced in place and the selection is cleared before
                    // the full refresh.
                    adapter.items.clear();
                    adapter.items.addAll(shops);
                    adapter.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 8: {
                ShopState ui = (ShopState) this.target;
                ShopManageActivity ctx = (ShopManageActivity) this.payload;
                if (ui == null) {
                    // With no shop loaded yet, a failed load hides both the gate and the manage
                    // view and shows the status banner. Once a shop is shown, a failure only shows
                    // a toast and leaves the screen as it is.
                    if (ctx.shop == null) {
                        View shimmerOverlay = ctx.shimmerOverlay;
                        if (shimmerOverlay != null) {
                            shimmerOverlay.setVisibility(8);
                        }
                        View gateView = ctx.gateView;
                        if (gateView == null) {
                            Checks.throwUninitialized("gateView");
                            throw null;
                        }
                        gateView.setVisibility(8);
                        View manageView = ctx.manageView;
                        if (manageView == null) {
                            Checks.throwUninitialized("manageView");
                            throw null;
                        }
                        manageView.setVisibility(8);
                        LinearLayout statusBanner = ctx.statusBanner;
                        if (statusBanner != null) {
                            ctx.fadeIn(statusBanner);
                        }
                    } else {
                        String result = ctx.getString(
                                2131956311
                        );
                        ToastHelper.showError(
                                ctx,
                                result
                        );
                    }
                } else {
                    boolean nextPickupEnabled = ui.eligible;
                    String name = ui.name;
                    // A shop that does not exist ends the screen after an info toast.
                    if (!ui.exists) {
                        final int stability = ShopManageActivity.NO_REQUEST;
                        String string = ctx.getString(
                                2131961557
                        );
                        ToastHelper.showInfo(
                                ctx,
                                string
                        );
                        ctx.finish();
                    } else {
                        View shimmerOverlay = ctx.shimmerOverlay;
                        if (shimmerOverlay != null) {
                            shimmerOverlay.setVisibility(8);
                        }
                        View statusBanner = ctx.statusBanner;
                        if (statusBanner != null) {
                            statusBanner.setVisibility(8);
                        }
                        // ctx.shop is assigned before the views are built, so later failed loads
                        // take the toast-only path above.
                        ctx.shop = ui;
                        TextView toolbarTitle = (TextView) ctx.findViewById(
                                2131365321
                        );
                        toolbarTitle.setText("\ud83d\uded2 ".concat(name));
                        boolean thumbnail = ui.enabled;
                        View gateView = ctx.gateView;
                        if (thumbnail) {
                            if (gateView == null) {
                                Checks.throwUninitialized("gateView");
                                throw null;
                            }
                            gateView.setVisibility(8);
                            View manageView = ctx.manageView;
                            if (manageView == null) {
                                Checks.throwUninitialized("manageView");
                                throw null;
                            }
                            boolean visible = manageView.getVisibility() == 0;
                            View manageView2 = ctx.manageView;
                            if (!visible) {
                                if (manageView2 == null) {
                                    Checks.throwUninitialized("manageView");
                                    throw null;
                                }
                                ctx.fadeIn(manageView2);
                            } else {
                                if (manageView2 == null) {
                                    Checks.throwUninitialized("manageView");
                                    throw null;
                                }
                                manageView2.setAlpha(1);
                            }
                            TextView headerName = ctx.headerName;
                            if (headerName == null) {
                                Checks.throwUninitialized("headerName");
                                throw null;
                            }
                            headerName.setText(name);
                            View stripeRow = ctx.stripeBtn;
                            if (stripeRow == null) {
                                Checks.throwUninitialized("stripeBtn");
                                throw null;
                            }
                            // The Stripe row is visible only while the shop is not yet connected.
                            int stripeVisibility = ui.stripeConnected ? 8 : 0;
                            stripeRow.setVisibility(stripeVisibility);
                            ctx.loadProducts();
                        } else {
                            if (gateView == null) {
                                Checks.throwUninitialized("gateView");
                                throw null;
                            }
                            boolean visible = gateView.getVisibility() == 0;
                            View gateView2 = ctx.gateView;
                            if (!visible) {
                                if (gateView2 == null) {
                                    Checks.throwUninitialized("gateView");
                                    throw null;
                                }
                                ctx.fadeIn(gateView2);
                            } else {
                                if (gateView2 == null) {
                                    Checks.throwUninitialized("gateView");
                                    throw null;
                                }
                                gateView2.setAlpha(1);
                            }
                            View manageView = ctx.manageView;
                            if (manageView == null) {
                                Checks.throwUninitialized("manageView");
                                throw null;
                            }
                            manageView.setVisibility(8);
                            TextView homeSection = (TextView) ctx.findViewById(
                                    2131365309
                            );
                            int titleRes = nextPickupEnabled ? 2131956299 : 2131956298;
                            String result = ctx.getString(titleRes);
                            homeSection.setText(result);
                            MaterialButton retryBtn = (MaterialButton) ctx.findViewById(
                                    2131365308
                            );
                            retryBtn.setOnClickListener(new ShopClickListener(
                                            ctx,
                                            ui,
                                            0
                                    )
                            );
                            FeeSchedule nextPickup = ui.fees;
                            // Fees are shown only when present. They use the device locale with
                            // the currency forced to EUR.
                            if (nextPickup != null) {
                                NumberFormat formatter = NumberFormat.getCurrencyInstance(
                                        Locale.getDefault()
                                );
                                formatter.setCurrency(Currency.getInstance(
                                                "EUR"
                                        )
                                );
                                TextView chipRow = (TextView) ctx.findViewById(
                                        2131365297
                                );
                                // chipRow is looked up without the non-null cast guarantee used
                                // elsewhere, so its absence is tolerated.
                                if (chipRow != null) {
                                    String string = ctx.getString(
                                            2131963466,
                                            formatter.format(nextPickup.first),
                                            formatter.format(nextPickup.second),
                                            formatter.format(nextPickup.third)
                                    );
                                    chipRow.setText(string);
                                }
                            }
                            TextView emptyFeedback = (TextView) ctx.findViewById(
                                    2131365296
                            );
                            MaterialButton pickupBtn = (MaterialButton) ctx.findViewById(
                                    2131365295
                            );
                            // Without eligibility the pickup button stays clickable through a
                            // separate listener, but it is disabled and drawn at half alpha.
                            if (nextPickupEnabled) {
                                emptyFeedback.setVisibility(8);
                                pickupBtn.setEnabled(true);
                                pickupBtn.setAlpha(1);
                                pickupBtn.setOnClickListener(
                                        new ShopClickListener(
                                                ctx,
                                                ui,
                                                1
                                        ));
                            } else {
                                emptyFeedback.setVisibility(0);
                                pickupBtn.setEnabled(false);
                                pickupBtn.setAlpha(0.5F);
                                pickupBtn.setOnClickListener(new DialogItem3(
                                                ctx,
                                                1
                                        )
                                );
                            }
                        }
                    }
                }
                break;
            }
            case 9: {
                // sigType starts as UNBEKANNT, and the catch below swallows every failure, so the
                // UI always receives a signature type.
                Authenticity sigType = Authenticity.UNBEKANNT;
                Context secureContext = (Context) this.target;
                SicherheitsPruefungActivity secureActivity = (SicherheitsPruefungActivity) this.payload;
                final int initialStep = SicherheitsPruefungActivity.STATE_NONE;
                try {
                    Set officialSignatures = AppSignatures.expected;
                    Set installerPkgs;
                    try {
                        Context appContext = secureContext.getApplicationContext();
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
                    if (Checks.areEqual(
                            official,
                            Boolean.TRUE
                    )) {
                        sigType = Authenticity.OFFIZIELL;
                    } else if (Checks.areEqual(
                            official,
                            Boolean.FALSE
                    )) {
                        sigType = Authenticity.FREMD;
                    } else if (official != null) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } catch (Throwable ignored) {
                }
                // The result goes to kind 10 on the UI thread, which writes signatureType only
                // while the activity is still alive.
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
                // The signature type is stored and the list is redrawn only while the activity is
                // alive.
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
            case 12:
                SimpleBasePlayer.g0(
                        (SimpleBasePlayer) this.target,
                        (ViewResult) this.payload
                );
                break;
            case 13: {
                Context wakeContext = (SofortPushDienst) this.target;
                final Action action = (Action) this.payload;
                final int stability = SofortPushDienst.STABILITY;
                PowerManager.WakeLock wl = null;
                try {
                    Object powerService = wakeContext.getSystemService("power");
                    PowerManager pm = (PowerManager) powerService;
                    // Wake lock level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while
                    // the screen may stay off.
                    wl = pm.newWakeLock(
                            1,
                            "socialapp:sofortpush"
                    );
                    // With reference counting off, a single release() frees the lock however often
                    // it was acquired.
                    wl.setReferenceCounted(false);
                    // The 10000 ms timeout makes the system drop the lock after ten seconds, even
                    // if action.invoke() never returns.
                    wl.acquire(10000L);
                    action.invoke();
                } catch (Throwable throwable) {
                    // Only the exception class name is logged. The message and stack trace of a
                    // failing action are dropped, and the exception does not leave run().
                    Log.w("SofortPush", "wake failed: ".concat(throwable.getClass().getSimpleName()));
                } finally {
                    // Der Wakelock wird in jedem Fall wieder freigegeben.
                    try {
                        // The isHeld check skips release() once the timeout has already freed the
                        // lock. The surrounding catch keeps a failed release from replacing the
                        // original outcome.
                        if (wl != null && wl.isHeld()) {
                            wl.release();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            case 14: {
                Admin map = (Admin) this.target;
                ResultCallback cb = (ResultCallback) this.payload;
                if (map instanceof ApiErrorResult) {
                    String errorMsg = ((ApiErrorResult) map).message;
                    // A null error message becomes "", so the callback always gets a non-null
                    // message with null data.
                    cb.invoke(
                            null,
                            errorMsg != null ? errorMsg : ""
                    );
                } else if (map instanceof ApiJsonResult) {
                    JSONObject json = ((ApiJsonResult) map).json;
                    boolean success = json.optBoolean(
                            "success",
                            false
                    );
                    // A response counts as success when either "success" or "ok" is true. Both
                    // flags default to false when missing.
                    if (!success && !json.optBoolean(
                            "ok",
                            false
                    )) {
                        String fallback = "Der Server hat die Aktion abgelehnt.";
                        String msg = json.optString(
                                "message",
                                ""
                        );
                        // The error text is taken from "message" first, then from "error", and if
                        // both are blank the fixed German fallback is used.
                        if (StringUtils.isBlank(msg)) {
                            msg = json.optString(
                                    "error",
                                    ""
                            );
                        }
                        String message = !StringUtils.isBlank(msg) ? msg : fallback;
                        cb.invoke(
                                null,
                                message
                        );
                    } else {
                        List order = new ArrayList();
                        JSONArray orderArr = json.optJSONArray("order");
                        if (orderArr != null) {
                            int length = orderArr.length();
                            for (int i = 0; i < length; i++) {
                                // Order entries that are missing, not numeric or not positive read
                                // as 0 or below and are dropped. For example [3, 0, -1, 7] gives
                                // [3, 7].
                                int idx = orderArr.optInt(
                                        i,
                                        0
                                );
                                if (idx > 0) {
                                    order.add(Integer.valueOf(idx));
                                }
                            }
                        }
                        List friends = new ArrayList();
                        JSONArray friendsArr = json.optJSONArray("friends");
                        if (friendsArr != null) {
                            int length = friendsArr.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject friendObj = friendsArr.optJSONObject(i);
                                if (friendObj != null) {
                                    int idx = friendObj.optInt(
                                            "id",
                                            0
                                    );
                                    // Friends without a positive id are skipped. A blank name
                                    // falls back to "username".
                                    if (idx > 0) {
                                        String friendName = friendObj.optString("name");
                                        if (StringUtils.isBlank(friendName)) {
                                            friendName = friendObj.optString("username");
                                        }
                                        String path = ShapeFactory.readField(
                                                friendName,
                                                "pic",
                                                friendObj
                                        );
                                        ParticipantRef ref = new ParticipantRef(
                                                idx,
                                                friendName,
                                                path
                                        );
                                        friends.add(ref);
                                    }
                                }
                            }
                        }
                        boolean enabled = json.optBoolean(
                                "enabled",
                                false
                        );
                        List defaults = ContactDefaults.contacts;
                        // wait_min defaults to 5 and is clamped to the range 1 to 30. For example
                        // 0 becomes 1, 45 becomes 30 and 12 stays 12.
                        int waitMin = FtUtils.coerceInInt(
                                json.optInt(
                                        "wait_min",
                                        5
                                ),
                                1,
                                30
                        );
                        json.optInt(
                                "max_contacts",
                                10
                        );
                        json.optInt(
                                "min_wait",
                                1
                        );
                        json.optInt(
                                "max_wait",
                                30
                        );
                        FriendSettings data = new FriendSettings(
                                enabled,
                                waitMin,
                                order,
                                friends
                        );
                        // On success the callback gets settings and a null message. Every failure
                        // path passes null settings and a message.
                        cb.invoke(
                                data,
                                null
                        );
                    }
                } else {
                    // Any result that is neither an error nor a JSON result ends here.
                    ArgumentChecker.noWhenBranchMatched();
                }
                break;
            }
            case 15: {
                Admin result = (Admin) this.target;
                ResultCallback fragmentS = (ResultCallback) this.payload;
                if (result instanceof ApiErrorResult) {
                    String errorMsg = ((ApiErrorResult) result).message;
                    // Unlike kind 14, the error message is passed on without replacing null.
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
                        // Success reports TRUE with a null message. Every failure reports FALSE.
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
                        // A null body is treated as "{}", which counts as a failure. The error
                        // text then falls back to the string resource when "message" is missing.
                        String safeBody = body == null ? "{}" : body;
                        JSONObject obj = new JSONObject(safeBody);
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
                    }
                }
                break;
            }
            case 17: {
                SoundLibraryActivity activity = (SoundLibraryActivity) this.target;
                final Throwable error = (Throwable) this.payload;
                final int stability = SoundLibraryActivity.STABILITY;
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
                        Checks.throwUninitialized("ui");
                        throw null;
                    }
                    // The loading indicator is turned off before any branch, so it also clears on
                    // errors.
                    ui.setLoading(false);
                    if (result instanceof ApiErrorResult) {
                        AdminUiHelper ui2 = activity.ui;
                        if (ui2 == null) {
                            Checks.throwUninitialized("ui");
                            throw null;
                        }
                        String msg = ((ApiErrorResult) result).message;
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
                                Checks.throwUninitialized("ui");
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
                            // loadCount counts only successful loads. items is cleared and rebuilt
                            // in full, and the adapter is notified once at the end.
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
                            // friends must be assigned before the "mine" check below, because that
                            // check reads activity.friends.
                            activity.friends = friends;
                            AdminUiHelper ui2 = activity.ui;
                            if (ui2 == null) {
                                Checks.throwUninitialized("ui");
                                throw null;
                            }
                            StatusMenuTask addHeaderItem = new StatusMenuTask(
                                    activity,
                                    13
                            );
                            // Row order in items is fixed: first the leading row, then incoming
                            // requests, then one of the mine, join or footer rows, then three
                            // fixed rows, and last the friends status block.
                            items.add(addHeaderItem);
                            JSONArray incomingArr = json.optJSONArray("incoming");
                            if (incomingArr != null) {
                                int length = incomingArr.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject incomingObj = incomingArr.optJSONObject(i);
                                    if (incomingObj != null) {
                                        // Incoming entries without a "from" object are skipped.
                                        JSONObject fromObj = incomingObj.optJSONObject("from");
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
                            // The friends status header is added only when at least one status
                            // entry exists. Entries without a "user" object are skipped, but the
                            // header still stays.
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
                                                // Characters 11 to 15 are kept. For example
                                                // "2000-01-01 18:30:00" gives "18:30". Strings
                                                // shorter than 16 characters are shown unchanged.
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
                            activity.adapter.notifyDataSetChanged();
                            AdminUiHelper ui3 = activity.ui;
                            if (ui3 == null) {
                                Checks.throwUninitialized("ui");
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
                MusicPresetsFragment fragment = (MusicPresetsFragment) this.target;
                List list = (List) this.payload;
                // The row is rebuilt only while the fragment is attached and has a view. Otherwise
                // the list is dropped.
                if (fragment.isAdded() && fragment.getView() != null) {
                    ViewGroup presetsRow = fragment.presetsRow;
                    if (presetsRow == null) {
                        Checks.throwUninitialized("presetsRow");
                        throw null;
                    }
                    // The row is emptied first, so repeated calls do not add duplicate chips.
                    presetsRow.removeAllViews();
                    Context context = fragment.requireContext();
                    float density = fragment.getResources().getDisplayMetrics().density;
                    if (fragment.current != null) {
                        // Die aktuelle Auswahl vorne anfügen, falls sie nicht in der Liste steht.
                        boolean contains = false;
                        // On an empty list the scan is skipped and contains stays false, so the
                        // current preset is always prepended.
                        if (list == null || !list.isEmpty()) {
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                String slug = ((Preset) iterator.next()).slug;
                                String currentSlug = fragment.current.slug;
                                if (Checks.areEqual(
                                        slug,
                                        currentSlug
                                )) {
                                    contains = true;
                                    break;
                                }
                            }
                        }
                        if (!contains) {
                            String currentSlug = fragment.current.slug;
                            String currentLabel = fragment.current.label;
                            Preset currentPreset = new Preset(
                                    currentSlug,
                                    currentLabel,
                                    240
                            );
                            // The current preset goes in front of the server list, so it shows as
                            // the first chip.
                            list = ListUtils2.plus(
                                    Checks.listOf(currentPreset),
                                    list
                            );
                        }
                    }
                    for (Object entry : list) {
                        Preset preset = (Preset) entry;
                        String slug = preset.slug;
                        String label = preset.label;
                        TextView tv = new TextView(context);
                        tv.setText(slug);
                        tv.setTextSize(26.0F);
                        tv.setGravity(17);
                        // Sizes scale with density. At density 2.0 the padding is 24 by 16 px, the
                        // end margin is 12 px and the minimum size is 96 by 96 px.
                        int px12 = (int) (12.0F * density);
                        int px8 = (int) (8.0F * density);
                        tv.setPadding(
                                px12,
                                px8,
                                px12,
                                px8
                        );
                        tv.setClickable(true);
                        tv.setFocusable(true);
                        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                                -2,
                                -2
                        );
                        int margin = (int) (6.0F * density);
                        lp.setMarginEnd(margin);
                        tv.setLayoutParams(lp);
                        tv.setBackgroundResource(2131230869);
                        // Only the chip whose slug equals selectedSlug is fully opaque. All others
                        // are dimmed to 0.55.
                        tv.setAlpha(Checks.areEqual(
                                slug,
                                fragment.selectedSlug
                        ) ? 1.0F : 0.55F);
                        boolean isBlank = StringUtils.isBlank(label);
                        // With a blank label the content description is not set, and the chip's
                        // slug text stays as it is.
                        if (!isBlank) {
                            String desc = slug + " " + label;
                            tv.setContentDescription(desc);
                        }
                        int px48 = (int) (48.0F * density);
                        tv.setMinimumWidth(px48);
                        tv.setMinimumHeight(px48);
                        boolean selected = Checks.areEqual(
                                slug,
                                fragment.selectedSlug
                        );
                        tv.setSelected(selected);
                        // The selected state text is set only on the selected chip. Passing null
                        // clears it on the others.
                        ViewCompat.setStateDescription(
                                tv,
                                selected ? fragment.getString(2131965735) : null
                        );
                        ActionClickListener5 clickListener = new ActionClickListener5(
                                fragment,
                                preset,
                                6
                        );
                        tv.setOnClickListener(clickListener);
                        // presetsRow is read again on each pass and checked for null before the
                        // view is added.
                        ViewGroup presetsRow2 = fragment.presetsRow;
                        if (presetsRow2 == null) {
                            Checks.throwUninitialized("presetsRow");
                            throw null;
                        }
                        presetsRow2.addView(tv);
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
                String errMsg = errorException.getMessage();
                // A null exception message is replaced by "", so the format argument is never
                // null.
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
                uploadStory();
                break;
            // Every kind not matched above lands here. Both failures and results are posted
            // through sheet.handler. The handler is read before the try block, so the catch can
            // still use it to report an error.
            default: {
                StoryCreateActivity sheet = (StoryCreateActivity) this.target;
                Handler handler = sheet.mainHandler;
                final Uri uri = (Uri) this.payload;
                final int stability = StoryCreateActivity.STABILITY;
                try {
                    String mime = sheet.getContentResolver().getType(uri);
                    // getType returns null when the provider reports no type. The null case is
                    // then treated as a JPEG image and goes through copyImage, not the video copy.
                    if (mime == null) {
                        mime = "image/jpeg";
                    }
                    boolean video = StringExtensions.startsWith(
                            mime,
                            "video/",
                            false
                    );
                    File file;
                    if (!video) {
                        file = sheet.copyImage(uri);
                    } else {
                        String ext;
                        // The extension comes from the MIME type: "mp4" gives mp4, "webm" gives
                        // webm and "quicktime" gives mov. Any other video type also falls back to
                        // mp4. For example "video/quicktime" gives a file named story_<millis>.mov
                        // in the cache directory.
                        if (StringUtils.contains(
                                mime,
                                "mp4",
                                false
                        )) {
                            ext = "mp4";
                        } else if (StringUtils.contains(
                                mime,
                                "webm",
                                false
                        )) {
                            ext = "webm";
                        } else if (StringUtils.contains(
                                mime,
                                "quicktime",
                                false
                        )) {
                            ext = "mov";
                        } else {
                            ext = "mp4";
                        }
                        File cacheDir = sheet.getCacheDir();
                        // The millisecond timestamp keeps names apart between picks, but two picks
                        // in the same millisecond with the same extension would target the same
                        // file.
                        String fileName = "story_" + System.currentTimeMillis() + "." + ext;
                        file = new File(
                                cacheDir,
                                fileName
                        );
                        InputStream is = sheet.getContentResolver().openInputStream(uri);
                        // When the resolver returns no stream, nothing is written and the file is
                        // not created, yet the code still goes on to post it as the result.
                        if (is != null) {
                            // Try-with-resources closes both the input and the output stream, even
                            // when the copy throws. A copy failure reaches the outer catch and is
                            // posted as a pick error.
                            try (InputStream input = is;
                                 FileOutputStream output = new FileOutputStream(file)) {
                                ResourceUtils.copy(
                                        input,
                                        output,
                                        8192
                                );
                            }
                        }
                    }
                    file.getName();
                    file.length();
                    MenuAnchor frame = new MenuAnchor();
                    if (video) {
                        // A failed frame grab is ignored on purpose, so frame.value stays null and
                        // the video is still posted. Only the first frame at time 0 is taken.
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(file.getAbsolutePath());
                            frame.value = retriever.getFrameAtTime(0L);
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                    handler.post(new PickResultAction(sheet, file, video, frame, 9));
                } catch (Exception e) {
                    // Any failure in the resolver, the copy or copyImage is logged and handed to
                    // the UI as a PickErrorAction, never thrown out of run().
                    Log.e("StoryCreate", "Pick failed", e);
                    handler.post(new PickErrorAction(sheet, e, 0));
                }
                break;
            }
        }
    }

    private void uploadStory() {
        final StoryCreateActivity activity = (StoryCreateActivity) target;
        String title = (String) payload;
        SessionManager session = activity.session;
        if (session == null) {
            Checks.throwUninitialized("session");
            throw null;
        }
        String token = session.getAuthToken();
        // Without a token, nothing is submitted and no feedback is given.
        if (token == null) return;

        ApiClient3 client = new ApiClient3(token);
        client.submit(new MentionClickHandler(activity, 6), title);
    }

    private void applyStoriesList() {
        final StoriesFeedActivity activity = (StoriesFeedActivity) target;
        List data = (List) payload;
        int stability = StoriesFeedActivity.STABILITY;
        if (activity.isFinishing() || activity.isDestroyed()) return;

        SwipeRefreshLayout swipe = activity.swipe;
        if (swipe == null) {
            Checks.throwUninitialized("swipe");
            throw null;
        }
        // The refresh spinner stops on every result that reaches this point, whether it is data or
        // a failure.
        swipe.setRefreshing(false);

        if (data == null) {
            // When loading fails while stories are already listed, the old list stays and only a
            // toast appears.
            if (!activity.items.isEmpty()) {
                String msg = activity.getString(2131957083);
                ToastHelper.showError(activity, msg);
                return;
            }
            // The error state is shown only when the state host exists. Without it, a failed first
            // load leaves just the stopped refresh spinner.
            if (activity.stateHost != null) {
                if (activity.skeletonBox == null) {
                    Checks.throwUninitialized("skeletonBox");
                    throw null;
                }
                activity.skeletonBox.setVisibility(8);
                if (activity.emptyState == null) {
                    Checks.throwUninitialized("emptyState");
                    throw null;
                }
                FtuiEmptyState emptyState = activity.emptyState;
                StoriesAction retryClick = new StoriesAction(activity, 0);
                String title = activity.getString(2131956518);
                String event = activity.getString(2131957080);
                ConfirmDialog.showError(emptyState, retryClick, title, event);
                if (activity.emptyState == null) {
                    Checks.throwUninitialized("emptyState");
                    throw null;
                }
                activity.emptyState.setVisibility(0);
                FrameLayout errorContainer = activity.stateHost;
                if (errorContainer == null) {
                    Checks.throwUninitialized("stateHost");
                    throw null;
                }
                activity.fadeIn(errorContainer);
            }
            return;
        }

        activity.items.clear();
        activity.items.addAll(data);
        StoriesAdapter adapter = activity.adapter;
        if (adapter == null) {
            Checks.throwUninitialized("adapter");
            throw null;
        }
        // The selection is reset because the indices of the old list do not carry over to the new
        // one.
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();

        boolean empty = activity.items.isEmpty();
        if (empty) {
            FrameLayout targetContainer = activity.stateHost;
            // An empty list without a state host returns after the adapter update and shows no
            // empty state.
            if (targetContainer == null) return;

            if (activity.skeletonBox == null) {
                Checks.throwUninitialized("skeletonBox");
                throw null;
            }
            activity.skeletonBox.setVisibility(8);

            if (activity.emptyState == null) {
                Checks.throwUninitialized("emptyState");
                throw null;
            }
            FtuiEmptyState emptyView1 = activity.emptyState;
            String title = activity.getString(2131957079);
            String description = activity.getString(2131957078);
            String actionText = activity.getString(2131957077);
            StoriesAction actionListener = new StoriesAction(activity, 1);
            DialogHelper.applyEmptyState(
                    emptyView1,
                    Severity.NEUTRAL,
                    emptyView1,
                    2131231140,
                    title
            );
            emptyView1.setText(description);
            emptyView1.setAction(actionText, actionListener);

            if (activity.emptyState == null) {
                Checks.throwUninitialized("emptyState");
                throw null;
            }
            activity.emptyState.setVisibility(0);

            FrameLayout errorContainer1 = activity.stateHost;
            if (errorContainer1 == null) {
                Checks.throwUninitialized("stateHost");
                throw null;
            }
            activity.fadeIn(errorContainer1);
        } else {
            FrameLayout stateContainer = activity.stateHost;
            if (stateContainer != null && stateContainer.getVisibility() == 0) {
                // A running fade is canceled first, so two animations do not fight over alpha.
                stateContainer.animate().cancel();
                LazyValue settings = ClickFeedback.settings;
                // With reduced motion the host is hidden at once, and its alpha is reset to 1
                // after the canceled animation. Otherwise it fades out over 150 ms and is then
                // hidden.
                if (MotionPrefs.reduceMotion(activity)) {
                    stateContainer.setVisibility(8);
                    stateContainer.setAlpha(1);
                } else {
                    stateContainer.animate().alpha(0.0F).setDuration(150L).withEndAction(new HideViewAction(stateContainer, 15)).start();
                }
            }
        }
    }

    private void drawStickers() {
        final StoriesViewerActivity storyModel = (StoriesViewerActivity) target;
        Story storyItem = (Story) payload;
        ViewGroup overlayView = storyModel.stickerOverlay;
        if (overlayView == null) {
            Checks.throwUninitialized("stickerOverlay");
            throw null;
        }
        int overlayHeight = overlayView.getHeight();
        // Before layout the overlay height is 0, and no stickers are added then, so every margin
        // is taken from a measured height.
        if (overlayHeight > 0) {
            List textStickers = storyItem.textStickers;
            int index = 0;
            int count = textStickers.size();
            while (index < count) {
                final TextSticker textSticker = (TextSticker) textStickers.get(index);
                index++;
                TextView textView = new TextView(storyModel);
                textView.setText(textSticker.text);
                textView.setTextSize(20.0F);
                textView.setTypeface(textView.getTypeface(), 1);
                textView.setGravity(17);
                // Only the style "black" gets a filled rounded background. Every other style,
                // including unknown ones, gets plain text with a shadow.
                if (textSticker.style.equals("black")) {
                    textView.setTextColor(ResourceUtils.color(2131099914));
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(ResourceUtils.color(2131099871));
                    background.setCornerRadius(22.0F);
                    textView.setBackground(background);
                    textView.setPadding(24, 10, 24, 10);
                } else {
                    textView.setTextColor(textView.getContext().getColor(2131100982));
                    textView.setShadowLayer(8.0F, 0.0F, 2.0F, ResourceUtils.color(2131099861));
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                // Gravity 49 is TOP combined with CENTER_HORIZONTAL, so stickers sit centered and
                // are offset only by their top margin.
                params.gravity = 49;
                // The top margin is the clamped position times the overlay height. At height 1000,
                // position 0.02 gives 50 px, 0.5 gives 500 px and 1.2 gives 950 px.
                params.topMargin = (int) (FtUtils.coerceInFloat(textSticker.position, 0.05F, 0.95F) * ((float) overlayHeight));
                ViewGroup overlay = storyModel.stickerOverlay;
                if (overlay == null) {
                    Checks.throwUninitialized("stickerOverlay");
                    throw null;
                }
                overlay.addView(textView, params);
            }
            List linkStickers = storyItem.linkStickers;
            int index2 = 0;
            int count2 = linkStickers.size();
            while (index2 < count2) {
                final LinkSticker linkSticker = (LinkSticker) linkStickers.get(index2);
                index2++;
                String url = linkSticker.url;
                String label = linkSticker.label;
                // Link stickers with a blank URL are not shown. A blank label is replaced by a
                // default string.
                if (!StringUtils.isBlank(url)) {
                    TextView linkView = new TextView(storyModel);
                    if (StringUtils.isBlank(label)) {
                        label = storyModel.getString(2131961732);
                    }
                    linkView.setText("\uD83D\uDD17 " + label);
                    linkView.setTextSize(15.0F);
                    linkView.setTypeface(linkView.getTypeface(), 1);
                    linkView.setTextColor(ResourceUtils.color(2131099905));
                    linkView.setGravity(17);
                    GradientDrawable background2 = new GradientDrawable();
                    background2.setColor(ResourceUtils.color(2131099883));
                    background2.setCornerRadius(48.0F);
                    linkView.setBackground(background2);
                    linkView.setPadding(40, 20, 40, 20);
                    linkView.setClickable(true);
                    linkView.setOnClickListener(new ActionClickListener5(storyModel, linkSticker, 9));
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
                    params2.gravity = 49;
                    params2.topMargin = (int) (FtUtils.coerceInFloat(linkSticker.position, 0.05F, 0.95F) * ((float) overlayHeight));
                    ViewGroup overlay = storyModel.stickerOverlay;
                    if (overlay == null) {
                        Checks.throwUninitialized("stickerOverlay");
                        throw null;
                    }
                    overlay.addView(linkView, params2);
                }
            }
        }
    }

    private void showIoError() {
        final StoragePoolActivity activity = (StoragePoolActivity) target;
        IOException e = (IOException) payload;
        String event = e.getMessage();
        // A null exception message is shown as an empty error toast.
        if (event == null) event = "";
        ToastHelper.showError(activity, event);
    }

    private void handleJsonResponse() {
        StoragePoolActivity activity = (StoragePoolActivity) target;
        String response = (String) payload;
        // Responses that arrive after the activity finished or was destroyed are dropped.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        try {
            String body = response;
            // A null body parses as "{}". It then counts as a failure and shows an error with an
            // empty message.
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
        } catch (Throwable ignored2) {
        }
    }

    private void showSaveResult() {
        JSONObject json = (JSONObject) target;
        StoragePoolActivity activity = (StoragePoolActivity) payload;
        int stability = StoragePoolActivity.STABILITY;
        boolean success = json.optBoolean("success");
        if (success) {
            // A true "dedupe" flag picks a different success string. Both success paths reload the
            // list.
            int res = json.optBoolean("dedupe") ? 2131961636 : 2131961639;
            String string = activity.getString(res);
            ToastHelper.showSuccess(activity, string);
            activity.reload();
        } else {
            String string2 = activity.getString(2131961638, json.optString("message"));
            ToastHelper.showError(activity, string2);
        }
    }

    // Wirft eine geprüfte Ausnahme unverändert weiter, ohne sie zu deklarieren.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes this cast unchecked, so the original exception object is
        // thrown unchanged. Because the method also returns a RuntimeException, callers can write
        // "throw sneakyThrow(e)" and the compiler sees that the branch ends there.
        throw (T) thrown;
    }
}
