/*
 * Each instance ties one callback to one screen, and the method the framework calls decides which
 * family of branches applies. Refresh gestures reload a list. Activity results drive recovery-kit
 * export, a language change check, a pending update install and the location-permission outcome.
 * The insets listener pads a view below the system bars. Both fields are set once in the
 * constructor and nothing else is stored.
 */
package app.core;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.SecurityTransparencyActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.WikiActivity;


/**
 * One class implements many callback interfaces, and kind picks the branch in the shared methods.
 * target's type must match the kind used, or the cast throws ClassCastException. (The merged
 * library lambdas of camera, media3, constraintlayout, okhttp and WorkManager that shared this
 * class are left to those libraries, and so is Material's start-icon tooltip refresh.)
 */
public final class CallbackDispatcher4 implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher4(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        windowInsetsCompat.getClass();
        // This branch ignores kind and always treats target as SecurityTransparencyActivity. Top
        // padding becomes the system-bar inset plus 12dp: at density 2.0 with a 48px inset that is
        // 48 + 24 = 72px. The other sides keep their current padding.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        insets.getClass();
        view.setPadding(view.getPaddingLeft(), insets.top + ((int) (12 * ((SecurityTransparencyActivity) this.target).getResources().getDisplayMetrics().density)), view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }

    @Override
    public final void onRefresh() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 2:
                ((RoomsFragment) obj).loadRooms();
                break;
            case 8:
                ((ServerZukaufActivity) obj).loadStatus();
                break;
            case 12:
                ((StoriesFeedActivity) obj).loadFeed();
                break;
            // Any kind other than 2, 8 or 12 refreshes a WikiActivity list.
            default:
                ((WikiActivity) obj).loadList();
                break;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        String str;
        String str2;
        int i = this.kind;
        Object obj2 = this.target;
        str = null;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                RegOhneMailActivity regOhneMailActivity = (RegOhneMailActivity) obj2;
                // A null Uri, as a cancelled document request delivers, or a missing recovery key
                // means nothing is written.
                if (uri != null && (str2 = regOhneMailActivity.recoveryKey) != null) {
                    String string = regOhneMailActivity.getString(R.string.text_recovery_kit, regOhneMailActivity.recoveryHint, str2);
                    string.getClass();
                    // The kit text is built on the calling thread from the hint and the key, then
                    // passed with the Uri to a new background thread.
                    new Thread(new TaskRunnable9(regOhneMailActivity, uri, string, 13)).start();
                    break;
                }
                break;
            case 1:
                RegisterActivity registerActivity = (RegisterActivity) obj2;
                obj.getClass();
                try {
                    str = LanguageManager.getCurrentLanguage(registerActivity).code;
                } catch (Throwable th) {
                    // without a readable language the activity is not restarted
                }
                // The activity is recreated only when the language code differs from
                // previousLanguage, so returning with the same language causes no restart.
                if (str != null && !str.equals(registerActivity.previousLanguage)) {
                    registerActivity.recreate();
                }
                break;
            case 2:
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                SplashActivity splashActivity = (SplashActivity) obj2;
                activityResult.getClass();
                ReadyUpdate roomState = splashActivity.pendingUpdate;
                // The pending update is cleared before it is used, so a second result cannot
                // install the same file twice. Below API 26 there is no per-app install permission
                // to check, so installation goes ahead directly. Otherwise a missing permission
                // leads to requesting it again.
                splashActivity.pendingUpdate = null;
                if (roomState != null && (Build.VERSION.SDK_INT < 26 || splashActivity.getPackageManager().canRequestPackageInstalls())) {
                    splashActivity.installUpdate(roomState.file);
                } else if (roomState != null) {
                    splashActivity.requestInstallPermission();
                }
                break;
            case 3:
                obj.getClass();
                RoutePlanner routePlanner = (RoutePlanner) obj2;
                Collection values = ((Map) obj).values();
                // The result maps each requested permission to whether it was granted. An empty
                // map falls through to the permission-needed message.
                if (values == null || !values.isEmpty()) {
                    // one granted permission is enough to refresh the routes
                    Iterator it = values.iterator();
                    while (it.hasNext()) {
                        if (((Boolean) it.next()).booleanValue()) {
                            routePlanner.refreshRoutes();
                            return;
                        }
                    }
                }
                String string2 = routePlanner.activity.getString(R.string.msg_location_permission_needed);
                string2.getClass();
                routePlanner.showStatus(string2, true);
                return;
        }
    }
}
