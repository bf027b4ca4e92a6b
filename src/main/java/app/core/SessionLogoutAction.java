/*
 * Action whose step code picks one of three settings-screen jobs; every branch returns Unit. Step
 * 0 logs the user out. It first stops live location or sends a logout request when a token exists.
 * It then clears the stored session, resets E2EE state, reinitializes networking, wipes the chat
 * cache and WebView cookies and storage, and posts a follow-up to the main thread 200 ms later.
 * Step 1 opens the cancellation screen, and any other step clears and unfocuses the search view.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveLocationService;

import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SessionLogoutAction implements Action {
    public final int step;
    public final SettingsFragment owner;

    public SessionLogoutAction(SettingsFragment owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int step = this.step;
        Unit unit = Unit.INSTANCE;

        SettingsFragment owner = this.owner;
        switch (step) {
            case 0: {
                SessionStore session = owner.session;
                // An unset session throws here, before any cleanup runs.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // With no token there is nothing to revoke, so the remote steps are skipped, but
                // the local wipe below still happens.
                if (token != null && !StringsKt.isBlank(token)) {
                    Context appContext = null;
                    try {
                        appContext = owner.requireContext().getApplicationContext();
                    } catch (Throwable e) {
                    }
                    // With a context, the token goes to LiveLocationManager.stopAll inside a
                    // BackgroundTask. Without one, the logout request is sent directly through
                    // AuthApi.
                    if (appContext != null) {
                        ConcurrentHashMap activeRequests = LiveLocationService.activeRequests;
                        LiveLocationManager.stopAll(appContext, new BackgroundTask(token, 5));
                    } else {
                        new AuthApi().sendLogout(1, new DispatchingMapper(13)::invoke, token);
                    }
                }

                SessionStore session2 = owner.session;
                if (session2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The session is cleared only after the token has been read, since the calls above
                // need it.
                session2.clearSession();

                // Each cleanup step sits in its own try block, so one failing step does not stop
                // the steps after it.
                try {
                    E2EEManager.INSTANCE.reset();
                } catch (Throwable e) {
                }

                try {
                    OkHttpClient client = AppNetwork.client;
                    Context ctx = owner.getContext();
                    // When the fragment has no context, null is passed to AppNetwork.init.
                    AppNetwork.init(ctx != null ? ctx.getApplicationContext() : null);
                } catch (Throwable e) {
                }

                try {
                    Context ctx = owner.getContext();
                    Context ctx2 = ctx != null ? ctx.getApplicationContext() : null;
                    if (ctx2 != null) {
                        ChatCache.wipeAll(ctx2);
                    }
                } catch (Throwable e) {
                }

                try {
                    // CookieManager and WebStorage are process-wide, so this clears data for every
                    // WebView in the app.
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    WebStorage.getInstance().deleteAllData();
                } catch (Exception ignored) {
                }

                FragmentActivity activity = owner.getActivity();
                Context ctx3 = owner.getContext();
                Context appCtx = ctx3 != null ? ctx3.getApplicationContext() : null;
                // The main-looper handler runs PostLogoutRunnable after the wipes, independent of
                // the fragment's lifecycle. The activity and context captured here may be null.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new PostLogoutRunnable(activity, appCtx, 1), 200L);
                return unit;
            }
            case 1: {
                Set topLevelScreens = SettingsFragment.TOP_LEVEL_SCREENS;
                owner.openCancellation();
                return unit;
            }
            default: {
                SearchView searchView = owner.searchView;
                // searchView may be null, so each call checks it again before using it.
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                SearchView searchView2 = owner.searchView;
                if (searchView2 != null) {
                    searchView2.clearFocus();
                }
                return unit;
            }
        }
    }
}
