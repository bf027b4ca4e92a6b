/*
 * Handles an AuthResult from a session check in one of two modes, chosen by the orientation field:
 * 0 for the first check and any other value for the follow-up. A banned account runs BanNoticeTask
 * in both modes. In mode 0, an invalid session sets the static SessionState.isSyncing flag and
 * schedules a second check, but only if the flag was clear and url is not blank. The follow-up
 * clears the flag on a ban or a valid session and otherwise posts TaskRunnable9. While the flag
 * stays set, later mode-0 results schedule nothing.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BlockedAccountCallback implements ValueTransform {
    /**
     * Despite its name, this value only selects the mode.
     */
    public final int orientation;
    public final Context context;
    /**
     * Also passed as the token to the follow-up checkSession. A blank value means no follow-up is
     * scheduled.
     */
    public final String url;

    public BlockedAccountCallback(Context context, String url, int orientation) {
        this.orientation = orientation;
        this.context = context;
        this.url = url;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.orientation) {
            case 0: {
                Context context = this.context;
                String url = this.url;
                AuthResult authResult = (AuthResult) obj;
                if (authResult.isBanned()) {
                    new BanNoticeTask(context, authResult.code, authResult.ban).run();
                } else {
                    if (UiUtils.isSessionInvalid(authResult.httpCode, authResult.code, authResult.success, authResult.isNetworkError, authResult.raw != null)) {
                        if (!SessionState.isSyncing && !StringUtils.isBlank(url)) {
                            // The flag is set before scheduling, so a later mode-0 result cannot
                            // queue a second follow-up.
                            SessionState.isSyncing = true;
                            Context applicationContext = context.getApplicationContext();
                            // The follow-up starts 4 s later on the main thread, with only the
                            // application context: the session is checked once more with the same
                            // token (url holds it), and the second answer goes to orientation 1.
                            final String token = url;
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> new AuthApi().checkSession(new BlockedAccountCallback(applicationContext, token, 1), token),
                                    4000L);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Context context = this.context;
                String url = this.url;
                AuthResult authResult = (AuthResult) obj;
                if (authResult.isBanned()) {
                    // Clearing the flag before the ban notice lets a later mode-0 result schedule
                    // a new check.
                    SessionState.isSyncing = false;
                    new BanNoticeTask(context, authResult.code, authResult.ban).run();
                } else {
                    if (UiUtils.isSessionInvalid(authResult.httpCode, authResult.code, authResult.success, authResult.isNetworkError, authResult.raw != null)) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The session is still invalid after the retry, so isSyncing stays set and
                        // TaskRunnable9 runs on the main thread with this handler and mode 21.
                        handler.post(new TaskRunnable9(context, url, handler, 21));
                    } else {
                        // A valid session on the retry ends the sync.
                        SessionState.isSyncing = false;
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
