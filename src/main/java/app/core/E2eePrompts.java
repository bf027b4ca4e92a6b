/*
 * Drives the dialogs and the background unlock for E2EEManager from an Activity. tryAutoUnlock
 * starts a worker thread when keys are not ready and the status is 2 or 3. showSetupPrompt and
 * showPasswordPrompt build dialogs whose listener objects take over from there. unlockWithPassword
 * shows a banner and hands the entered text to E2EEManager.initMitPasswort. Two static volatile
 * flags are shared by all callers: busy blocks a second auto-unlock until finish clears it, and
 * pending, once set here, makes later attempts need force.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.text.StringsKt;
import me.velrator.friendstime.E2EEManager;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class E2eePrompts {
    public static volatile boolean busy;
    public static volatile boolean pending;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * busy is cleared before the callback runs, so an exception from the callback, which is
     * dropped, cannot leave it set.
     */
    public static void finish(boolean success, ValueTransform callback) {
        busy = false;
        try {
            callback.invoke(Boolean.valueOf(success));
        } catch (Throwable ignored) {
        }
    }

    public static boolean isActive(Activity activity) {
        // Both checks are needed because an activity can be finishing without being destroyed yet.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean tryAutoUnlock(Activity activity, final ValueTransform callback, boolean force) {
        activity.getClass();
        // Nothing starts while the activity is going away, when E2EEManager is already ready, or
        // while another unlock is running.
        if (!isActive(activity) || E2EEManager.INSTANCE.isReady() || busy) return false;
        String token = new SessionStore(activity).getAuthToken();
        // An auto-unlock needs a non-blank auth token from SessionStore.
        if (token == null || StringsKt.isBlank(token)) return false;
        int status = E2EEManager.INSTANCE.getEntsperrStatus();
        // Only statuses 2 and 3 qualify. Any other value returns false without touching the flags.
        if (status != 2 && status != 3) return false;
        boolean skip = pending;
        // Without force, any earlier attempt that set pending stops this one.
        if (!force && skip) return false;
        pending = true;
        busy = true;
        Context ctx = activity.getApplicationContext();
        // Both flags are set before the thread starts, and the worker gets both the application
        // context and the activity. A true result means only that the work began.
        new Thread(new UiTask5(ctx, activity, callback)).start();
        return true;
    }

    public static void showSetupPrompt(final Activity activity, final ValueTransform callback) {
        // An activity that is going away reports false at once through finish, instead of showing
        // a dialog.
        if (!isActive(activity)) {
            finish(false, callback);
            return;
        }
        String title = activity.getString(2131963378);
        title.getClass();
        String message = activity.getString(2131963390);
        String positive = activity.getString(2131963384);
        // The two listener objects, ReportOptionAction mode 2 and E2eeDialogCallback mode 1, both
        // receive the same callback, and the dialog decides when each one runs.
        FileTransferUtils.showInputDialog(
                activity,
                title,
                message,
                positive,
                null,
                AppHelpers2.getStringOrDefault(2131963375, activity, positive),
                activity.getString(2131963386),
                "🔐",
                true,
                false,
                false,
                0,
                true,
                new ReportOptionAction(2, callback),
                new E2eeDialogCallback(1, activity, callback),
                11792
        );
    }

    public static void showPasswordPrompt(final Activity activity, final ValueTransform callback, boolean verify) {
        if (!isActive(activity)) {
            finish(false, callback);
            return;
        }
        int status = E2EEManager.INSTANCE.getEntsperrStatus();
        // Only status 3 selects the blocked wording.
        boolean blocked = status == 3;
        boolean command;
        try {
            SessionStore s = new SessionStore(activity);
            // command is true when no email is stored or the "pw_ist_code" preference is set. Any
            // failure reading the store makes it false.
            command = StringUtils.isBlank(s.getEmail()) || s.prefs.getBoolean("pw_ist_code", false);
        } catch (Throwable ignored) {
            command = false;
        }

        // When blocked, without command and not verifying, an options dialog is shown instead of
        // the input dialog, and the method returns.
        if (blocked && !command && !verify) {
            if (!isActive(activity)) {
                finish(false, callback);
                return;
            }
            String text = activity.getString(2131963387);
            String storedReason;
            try {
                storedReason = activity.getApplicationContext().getSharedPreferences("ft_e2ee_hinweis", 0).getString("passwort_geaendert_grund", null);
            } catch (Throwable ignored) {
                storedReason = null;
            }
            // The second paragraph depends on "passwort_geaendert_grund" in "ft_e2ee_hinweis".
            // Exactly "reset" picks one string; any other value picks the other, including null or
            // a store that could not be read.
            int resId = Intrinsics.areEqual(storedReason, "reset") ? 2131963389 : 2131963390;

            String body = HashUtils.concat(text, "\n\n", activity.getString(resId));
            String title = activity.getString(2131963392);
            String dismiss = AppHelpers2.getStringOrDefault(2131963378, activity, title);
            String set = activity.getString(2131963385);
            FtUtils.showOptionsDialog(
                    activity,
                    title,
                    body,
                    dismiss,
                    set,
                    "🔐",
                    false,
                    false,
                    new E2eeNoticeCallback(0, activity, callback),
                    new E2eeNoticeCallback(1, activity, callback),
                    192
            );
            return;
        }

        String detail;
        // The input dialog's text and button check command first and blocked second, so command
        // wins even when blocked is true.
        if (command) {
            detail = activity.getString(2131961306);
        } else if (blocked) {
            String text = activity.getString(2131963387);
            String storedReason;
            try {
                storedReason = activity.getApplicationContext().getSharedPreferences("ft_e2ee_hinweis", 0).getString("passwort_geaendert_grund", null);
            } catch (Throwable ignored) {
                storedReason = null;
            }
            int resId = Intrinsics.areEqual(storedReason, "reset") ? 2131963389 : 2131963390;
            detail = HashUtils.concat(text, "\n\n", activity.getString(resId));
        } else {
            detail = activity.getString(2131963388);
        }
        String title = AppHelpers2.getStringOrDefault(2131963392, activity, detail);
        String positive = activity.getString(command ? 2131961254 : (blocked ? 2131963385 : 2131963384));
        String dismiss = AppHelpers2.getStringOrDefault(2131963382, activity, positive);
        FileTransferUtils.showInputDialog(
                activity,
                title,
                detail,
                positive,
                null,
                dismiss,
                activity.getString(2131963386),
                "🔐",
                false,
                false,
                false,
                0,
                !command,
                new ReportOptionAction(1, callback),
                new E2eeDialogCallback(0, activity, callback),
                12048
        );
    }

    public static void unlockWithPassword(Activity activity, String encoded, boolean show, final ValueTransform callback) {
        // The banner appears only while the activity is alive, but the unlock goes ahead either
        // way.
        if (isActive(activity)) {
            String unlocking = activity.getString(2131963381);
            unlocking.getClass();
            MessageBanner.showWithDefaults(activity, unlocking, null, 0L, 12);
        }
        Context ctx = activity.getApplicationContext();
        // AuthHelper may reformat the entered text before it reaches E2EEManager, while
        // KeyCallback still receives the original encoded value.
        String text = AuthHelper.formatCodeIfEnabled(ctx, encoded);
        ctx.getClass();
        E2EEManager.INSTANCE.initMitPasswort(ctx, text, show, new KeyCallback(activity, callback, encoded, 4));
    }
}
