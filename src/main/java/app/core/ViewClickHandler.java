/*
 * Runs one click action, chosen by caseId, on a target whose type depends on that case. Most cases
 * close an activity. Others open another screen, share an achievement, log out, dismiss a home
 * card, clear an input, toggle a pill, hide a panel, run a footer action or clear picked media.
 * Failures while starting activities, writing preferences, logging out or sharing are caught and
 * ignored, so they do not escape the click.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.widget.TextViewCompat;

import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.AnrufBereitschaftActivity;
import me.velrator.friendstime.AppRelockActivity;
import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ImprintZoomView;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.ftui.FtuiPill;

// Click listener shared by several screens; caseId selects the action to run on target.
public final class ViewClickHandler implements View.OnClickListener
{
    /**
     * Fixed at construction, so one listener instance always runs the same action.
     */
    public final int caseId;
    /**
     * Its runtime type must match the cast in the chosen case, or the click throws
     * ClassCastException.
     */
    public final Object target;

    public ViewClickHandler(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Every case returns right after its action. Any caseId outside 0 to 28 falls through to the
     * default branch. (Cases 7, 11, 13, 22 and 23, written for other versions, stand in
     * ViewClickHandlerOtherVersions, left out of the build.)
     */
    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        // Only case 2 uses suffix. It stays empty when the achievement has no count detail.
        String suffix = "";
        Object target = this.target;
        switch (caseId) {
            case 0: {
                Activity activity = (AccessibilitySettingsActivity) target;
                activity.finish();
                return;
            }
            case 1: {
                AccountBlockedActivity activity = (AccountBlockedActivity) target;
                // A failed launch is ignored and the activity still finishes, so this screen
                // closes either way.
                try {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(268468224);
                    activity.startActivity(intent);
                } catch (Throwable ignored) {
                }
                activity.finish();
                return;
            }
            case 2: {
                AchievementDialog panel = (AchievementDialog) target;
                AchievementData item = panel.achievement;
                // elapsedRealtime counts from boot and ignores wall-clock changes. For example, a
                // share at 5000 ms blocks further taps until 6000 ms.
                long now = SystemClock.elapsedRealtime();
                // Ignore repeated taps within one second
                if (now - panel.lastShareTime >= 1000L) {
                    // The time is recorded before the share is tried, so a share that throws still
                    // blocks taps for a second.
                    panel.lastShareTime = now;
                    try {
                        View hapticView = view;
                        if (hapticView != null) {
                            hapticView.performHapticFeedback(3);
                        }
                        String detail = panel.describeCounts(item);
                        // For example, a detail of "3/10" becomes the suffix " (3/10)". An empty
                        // detail leaves the suffix empty.
                        if (detail.length() > 0) {
                            suffix = " (" + detail + ")";
                        }
                        String title = item.title;
                        // A blank title is replaced by a string resource before the share text is
                        // formatted.
                        if (StringChecks.isBlank(title)) {
                            title = panel.getContext().getString(2131956438);
                        }
                        String text = panel.getContext().getString(2131962224, title, suffix);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", text);
                        intent.putExtra("android.intent.extra.SUBJECT", panel.getContext().getString(2131962223));
                        // The user picks the receiving app from a chooser, and any exception from
                        // the launch is ignored.
                        panel.getContext()
                                .startActivity(Intent.createChooser(intent, panel.getContext().getString(2131956441)));
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 3: {
                Activity activity = (AchievementsActivity) target;
                // view may be null here, so haptic feedback is skipped instead of dereferencing
                // it.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                activity.finish();
                return;
            }
            case 4: {
                Activity activity = (AdminExpertQueueActivity) target;
                activity.finish();
                return;
            }
            case 5: {
                Activity activity = (AdminModerationActivity) target;
                activity.finish();
                return;
            }
            case 6: {
                Context context = (AdminPanelActivity) target;
                ViewFeedback.tap(view);
                // The panel does not finish, so going back returns to it.
                context.startActivity(new Intent(context, AdminBetriebActivity.class));
                return;
            }
            case 8: {
                Activity activity = (AdminUsersActivity) target;
                // Cases 8, 16, 20 and 25 call ViewFeedback.tap before finishing, while the other
                // plain finish cases close without it.
                ViewFeedback.tap(view);
                activity.finish();
                return;
            }
            case 9: {
                ComponentActivity activity = (AdminWebViewActivity) target;
                // Going through the back dispatcher lets the activity's registered back callbacks
                // run, instead of finishing it directly.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 10: {
                Activity activity = (AnrufBereitschaftActivity) target;
                activity.finish();
                return;
            }
            case 12: {
                AppRelockActivity activity = (AppRelockActivity) target;
                // leaving makes the action run only once, so further taps while the screen closes
                // do nothing.
                if (!activity.leaving) {
                    activity.leaving = true;
                    // The lock flag is set before logout, so it is in place even if logout throws.
                    BiometricGate.locked = true;
                    try {
                        new SessionManager(activity).logout();
                    } catch (Throwable ignored) {
                    }
                    try {
                        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(268468224));
                    } catch (Throwable ignored) {
                    }
                    // finish runs whatever happened in the two try blocks above.
                    activity.finish();
                }
                return;
            }
            case 14: {
                BirthdayCardController cards = (BirthdayCardController) target;
                try {
                    // Stores today's date as the key. The card is hidden even if the write
                    // throws.
                    cards.context.getSharedPreferences("ft_home_cards", 0).edit()
                            .putString("dismiss_birthday_upcoming", BirthdayCardController.todayDate()).apply();
                } catch (Throwable ignored) {
                }
                cards.hideCard();
                return;
            }
            case 15: {
                BirthdayCardController cards = (BirthdayCardController) target;
                try {
                    // Same as case 14 but for today's card, keyed by todayDateKey.
                    cards.context.getSharedPreferences("ft_home_cards", 0).edit()
                            .putString("dismiss_birthday_today", BirthdayCardController.todayDateKey()).apply();
                } catch (Throwable ignored) {
                }
                cards.hideCard();
                return;
            }
            case 16: {
                Activity activity = (BlockedListActivity) target;
                ViewFeedback.tap(view);
                activity.finish();
                return;
            }
            case 17: {
                Activity activity = (BlogListActivity) target;
                activity.finish();
                return;
            }
            case 18: {
                EditText input = (EditText) target;
                Editable text = input.getText();
                // A null text is skipped, and otherwise its contents are cleared in place.
                if (text != null) {
                    text.clear();
                }
                return;
            }
            case 19: {
                FtuiPill pill = (FtuiPill) target;
                pill.toggle();
                return;
            }
            case 20: {
                Activity activity = (CallHistoryActivity) target;
                ViewFeedback.tap(view);
                activity.finish();
                return;
            }
            case 21: {
                Activity activity = (CallInviteActivity) target;
                activity.finish();
                return;
            }
            case 24: {
                Activity activity = (CloseFriendsActivity) target;
                activity.finish();
                return;
            }
            case 25: {
                Activity activity = (CoinShopActivity) target;
                ViewFeedback.tap(view);
                activity.finish();
                return;
            }
            case 26: {
                MentionPicker banner = (MentionPicker) target;
                // The count (the reply id) is reset before hiding. Visibility 8 is GONE, so the
                // header takes no space.
                banner.count = 0;
                ((LinearLayout) banner.panel).setVisibility(View.GONE);
                return;
            }
            case 27: {
                CommentsAdapter state = (CommentsAdapter) target;
                // A disabled footer ignores taps, and a null action is a no-op.
                if (!state.footerDisabled) {
                    Action action = state.onAction;
                    if (action != null) {
                        action.invoke();
                    }
                }
                return;
            }
            case 28: {
                String url = (String) target;
                // The context comes from the clicked view, so this case needs a non-null view,
                // unlike case 3, which checks for null.
                Context context = view.getContext();
                try {
                    // The viewer gets a one-element urls array and starts at index 0. A failed
                    // launch is ignored.
                    context.startActivity(new Intent(context, PhotoViewerActivity.class)
                            .putExtra("urls", new String[]{url}).putExtra("start_index", 0));
                } catch (Throwable ignored) {
                }
                return;
            }
            // Any caseId not listed needs a MediaPreviewCard target: its remove button clears
            // the picked media.
            default:
                ((MediaPreviewCard) target).clearMedia();
                return;
        }
    }
}
