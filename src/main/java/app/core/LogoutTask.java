/*
 * Runs one of two menu actions against a MenuFragment. Type 0 logs out: it ends server-side
 * activity with the current token, clears the local session, then wipes encryption, network, app
 * and web state before posting a final step 200 ms later. Any other type opens the feature hub.
 * Both branches finish by returning UnitValue.INSTANCE.
 */
package app.core;


import app.ui.Checks;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveLocationService;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutTask implements Action {
    public final int type;
    public final MenuFragment fragment;

    public LogoutTask(MenuFragment menuFragment, int i) {
        this.type = i;
        this.fragment = menuFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                MenuFragment menuFragment = this.fragment;
                SessionManager sessionManager = menuFragment.session;
                // session is a late-initialized property; reading it before it is set throws
                // UninitializedPropertyAccessException.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The token is read before clearSession runs below, so the logout calls get the
                // value held at the start.
                String authToken = sessionManager.getAuthToken();
                if (authToken != null && !StringsKt.isBlank(authToken)) {
                    Context contextRequireContext = null;
                    try {
                        // requireContext throws once the fragment is detached; that is caught, and
                        // the null context sends the logout through AuthApi instead of the
                        // live-location path.
                        contextRequireContext = menuFragment.requireContext().getApplicationContext();
                    } catch (Throwable unused) {
                    }
                    if (contextRequireContext != null) {
                        ConcurrentHashMap activeSessions = LiveLocationService.activeSessions;
                        // With a context, live-location sessions are stopped and the token is
                        // handed on in a BackgroundTask.
                        LiveLocationManager.stopAll(contextRequireContext, new BackgroundTask(authToken, 2));
                    } else {
                        new AuthApi().sendLogout(1, new Factory(5), authToken);
                    }
                }
                SessionManager sessionManager2 = menuFragment.session;
                if (sessionManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                sessionManager2.clearSession();
                // Each cleanup step sits in its own try, so a failure in one still lets the later
                // ones run.
                try {
                    E2EEManager.INSTANCE.reset();
                } catch (Throwable unused2) {
                }
                try {
                    OkHttpClient okHttpClient = AppNetwork.client;
                    Context context = menuFragment.getContext();
                    AppNetwork.reset(context != null ? context.getApplicationContext() : null);
                } catch (Throwable unused3) {
                }
                try {
                    Context context2 = menuFragment.getContext();
                    if (context2 != null) {
                        Context applicationContext = context2.getApplicationContext();
                        if (applicationContext != null) {
                            Checks.clearAppData(applicationContext);
                        }
                    }
                } catch (Throwable unused4) {
                }
                try {
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    WebStorage.getInstance().deleteAllData();
                } catch (Exception unused5) {
                }
                // Activity and application context are captured now, before the delay, so the
                // delayed step still has them if the fragment detaches within the 200 ms.
                FragmentActivity activity = menuFragment.getActivity();
                Context context3 = menuFragment.getContext();
                Context applicationContext2 = context3 != null ? context3.getApplicationContext() : null;
                new Handler(Looper.getMainLooper()).postDelayed(new PostLogoutRunnable(activity, applicationContext2, 0), 200L);
                break;
            default:
                // Any non-zero type opens the feature hub with false.
                MenuFragment menuFragment2 = this.fragment;
                menuFragment2.openFeatureHub(false);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
