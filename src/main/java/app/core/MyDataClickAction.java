/*
 * Dispatches the taps on the my-data screen by index. Each index either closes the screen, opens
 * another screen or dialog, or reloads the summary. Launches that start an activity or web page
 * share a 700 ms debounce through the activity's lastNavigationTime, and any throwable they raise
 * becomes a generic user message. Dialog actions chain: index 10 opens an options dialog whose
 * confirm action is index 4, and index 4 opens an input dialog whose confirm path holds index 5,
 * which reloads the summary.
 */
package app.core;


import app.ui.FtUtils;
import kotlin.Unit;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Map;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.MyDataActivity;

public final class MyDataClickAction implements Action {

    public final int index;
    public final MyDataActivity activity;

    public MyDataClickAction(MyDataActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every branch returns Unit.INSTANCE, so callers get no signal about whether navigation
        // happened.
        switch (this.index) {
            case 0: {
                Map categories = MyDataActivity.categoryEmojis;
                this.activity.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                Map categories = MyDataActivity.categoryEmojis;
                MyDataActivity activity = this.activity;
                activity.openScreen(AccountDataActivity.class);
                return Unit.INSTANCE;
            }
            case 2: {
                MyDataActivity activity = this.activity;
                Map categories = MyDataActivity.categoryEmojis;
                long now = SystemClock.elapsedRealtime();
                // ignore taps within 700 ms of the last navigation
                if (now - activity.lastNavigationTime < 700L) {
                    return Unit.INSTANCE;
                }

                // The timestamp is stored before the launch, so even a launch that throws still
                // blocks a second tap within the window.
                activity.lastNavigationTime = now;
                try {
                    activity.startActivity(new Intent(activity, DecisionsActivity.class));
                } catch (Throwable e) {
                    String message = activity.getString(2131953333);
                    UserMessages.show(activity, message);
                }

                return Unit.INSTANCE;
            }
            case 3: {
                Map categories = MyDataActivity.categoryEmojis;
                MyDataActivity activity = this.activity;
                activity.openScreen(HelpSupportActivity.class);
                return Unit.INSTANCE;
            }
            case 4: {
                Map categories = MyDataActivity.categoryEmojis;
                Handler mainHandler = MainThread.mainHandler;
                String title = this.activity.getString(2131965172);
                MyDataActivity activity = this.activity;
                // AuthHelper chooses the message and confirm label text from the given resource
                // strings, based on the activity.
                String message = AuthHelper.pickAltLabel(activity, activity.getString(2131965171));
                String confirmLabel = AuthHelper.pickLabel(activity, activity.getString(2131965200));
                String buttonLabel = activity.getString(2131964901);
                MyDataClickAction onConfirm = new MyDataClickAction(activity, 5);
                // Holds true when AuthHelper reports that code mode is not enabled for this
                // activity, and is passed to the dialog as a flag.
                boolean codeModeOff = !AuthHelper.isCodeModeEnabled(activity);
                // The dialog gets an ApiResultCallback wrapping an index-5 action, which is how
                // confirming this dialog leads to loadSummary.
                FileTransferUtils.showInputDialog(
                        activity, title, message, confirmLabel, null, buttonLabel, null, "🔐",
                        false, false, true, 0, codeModeOff, null, new ApiResultCallback(activity, onConfirm, 14), 27472
                );
                return Unit.INSTANCE;
            }
            // Indexes 5, 6 and 7 behave the same way: they only reload the summary.
            case 5: {
                Map categories = MyDataActivity.categoryEmojis;
                this.activity.loadSummary();
                return Unit.INSTANCE;
            }
            case 6: {
                Map categories = MyDataActivity.categoryEmojis;
                this.activity.loadSummary();
                return Unit.INSTANCE;
            }
            case 7: {
                Map categories = MyDataActivity.categoryEmojis;
                this.activity.loadSummary();
                return Unit.INSTANCE;
            }
            case 8: {
                MyDataActivity activity = this.activity;
                Map categories = MyDataActivity.categoryEmojis;
                long now = SystemClock.elapsedRealtime();
                if (now - activity.lastNavigationTime < 700L) {
                    return Unit.INSTANCE;
                }

                activity.lastNavigationTime = now;
                try {
                    Object webState = AppWebActivity.tabNamePattern;
                    String title = activity.getString(2131963099);
                    // Opens the site path "/meine_daten.php" in the in-app web page, titled with a
                    // resource string.
                    AppUtils3.openWebPage(activity, "/meine_daten.php", title);
                } catch (Throwable e) {
                    String message = activity.getString(2131953333);
                    UserMessages.show(activity, message);
                }

                return Unit.INSTANCE;
            }
            // Does the same as index 1 but reads the activity into a local variable first.
            case 9: {
                MyDataActivity activity = this.activity;
                Map categories = MyDataActivity.categoryEmojis;
                activity.openScreen(AccountDataActivity.class);
                return Unit.INSTANCE;
            }
            case 10: {
                MyDataActivity activity = this.activity;
                Map categories = MyDataActivity.categoryEmojis;
                long now = SystemClock.elapsedRealtime();
                if (now - activity.lastNavigationTime < 700L) {
                    return Unit.INSTANCE;
                }

                activity.lastNavigationTime = now;
                try {
                    Map emojiMap = MyDataActivity.categoryEmojis;
                    String title = activity.getString(2131960624);
                    String message = activity.getString(2131964899);
                    String buttonLabel = activity.getString(2131964901);
                    // The options dialog's confirm action is index 4, so confirming here opens the
                    // authentication input dialog.
                    MyDataClickAction onConfirm = new MyDataClickAction(activity, 4);
                    FtUtils.showOptionsDialog(activity, title, message, buttonLabel, null, "\ud83d\udddc\ufe0f", false,
                            false, null, onConfirm, 464);
                } catch (Throwable e) {
                    String errorMessage = activity.getString(2131953333);
                    UserMessages.show(activity, errorMessage);
                }

                return Unit.INSTANCE;
            }
            // Every index not matched above, including negative values and values past 10, opens
            // account settings.
            default: {
                MyDataActivity activity = this.activity;
                Map categories = MyDataActivity.categoryEmojis;
                long now = SystemClock.elapsedRealtime();
                if (now - activity.lastNavigationTime < 700L) {
                    return Unit.INSTANCE;
                }

                activity.lastNavigationTime = now;

                try {
                    // The "scroll_to" extra with the value "privacy" is passed to the settings
                    // screen with the intent.
                    activity.startActivity((new Intent(activity, AccountSettingsActivity.class))
                            .putExtra("scroll_to", "privacy"));
                } catch (Throwable e) {
                    String message = activity.getString(2131953333);
                    UserMessages.show(activity, message);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
