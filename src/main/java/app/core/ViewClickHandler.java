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
     * Fixed at construction. onClick casts target to the type its case expects, so a target of the
     * wrong type throws ClassCastException on the first click.
     */
    public final int caseId;
    public final Object target;

    /**
     * Many cases finish target as an activity, so the handler keeps that screen reachable for as
     * long as the listener lives.
     */
    public ViewClickHandler(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Every case returns right after its action. Any caseId outside 0 to 28 falls through to the
     * default branch.
     */
    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        // Only case 2 fills this in. It stays empty unless the item has detail text.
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
                try {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10008000),
                    // so login starts with no screens left under it. The finish below runs even if
                    // that launch throws.
                    intent.setFlags(268468224);
                    activity.startActivity(intent);
                } catch (Throwable ignored) {
                }
                activity.finish();
                return;
            }
            case 2: {
                ShareDetailPanel panel = (ShareDetailPanel) target;
                ShareItem item = panel.item;
                // elapsedRealtime is monotonic, so changing the wall clock cannot block or release
                // the next share.
                long now = SystemClock.elapsedRealtime();
                // Ignore repeated taps within one second
                if (now - panel.lastShareTime >= 1000L) {
                    // The time is stored before the share is built, so a share that fails still
                    // starts the one-second block.
                    panel.lastShareTime = now;
                    try {
                        View hapticView = panel.hapticView;
                        if (hapticView != null) {
                            hapticView.performHapticFeedback(3);
                        }
                        String detail = panel.detailText(item);
                        // The detail goes in parentheses only when it is non-empty. For example,
                        // "3 Fotos" becomes " (3 Fotos)". Otherwise the format string gets an
                        // empty suffix.
                        if (detail.length() > 0) {
                            suffix = " (" + detail + ")";
                        }
                        String title = item.title;
                        // A blank title falls back to a resource string, so the shared text never
                        // shows an empty name.
                        if (StringChecks.isBlank(title)) {
                            title = panel.getContext().getString(2131956438);
                        }
                        String text = panel.getContext().getString(2131962224, title, suffix);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", text);
                        intent.putExtra("android.intent.extra.SUBJECT", panel.getContext().getString(2131962223));
                        // Any exception while building or launching the chooser is swallowed.
                        panel.getContext()
                                .startActivity(Intent.createChooser(intent, panel.getContext().getString(2131956441)));
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 3: {
                Activity activity = (AchievementsActivity) target;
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
                context.startActivity(new Intent(context, AdminBetriebActivity.class));
                return;
            }
            case 7: {
                ImprintImageLoader loader = (ImprintImageLoader) target;
                Bitmap bitmap = loader.bitmap;
                // A released loader ignores taps. A live bitmap opens the zoom dialog. Without a
                // bitmap, only a failed load is retried.
                if (!loader.released) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        try {
                            // Any open zoom dialog is dismissed first, so at most one is tracked
                            // in zoomDialog.
                            Dialog zoomDialog = loader.zoomDialog;
                            if (zoomDialog != null) {
                                zoomDialog.dismiss();
                            }
                        } catch (Throwable ignored) {
                        }
                        Activity activity = loader.activity;
                        String title = loader.title;
                        Dialog dialog;
                        // The bitmap is checked again here next to the lifecycle checks, because
                        // showing a dialog on a finishing or destroyed activity fails.
                        if (!activity.isFinishing() && !activity.isDestroyed() && !bitmap.isRecycled()) {
                            float density = activity.getResources().getDisplayMetrics().density;
                            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                try {
                                    // FLAG_SECURE: keep the image out of screenshots
                                    window.setFlags(8192, 8192);
                                } catch (Throwable ignored) {
                                }
                            }
                            FrameLayout root = new FrameLayout(activity);
                            // Opaque black (0xFF000000) behind the zoomable image.
                            root.setBackgroundColor(-16777216);
                            ImprintZoomView zoomView = new ImprintZoomView(activity);
                            root.addView(zoomView, new FrameLayout.LayoutParams(-1, -1));
                            LinearLayout header = new LinearLayout(activity);
                            header.setOrientation(0);
                            header.setGravity(16);
                            // Sizes are dp times density, truncated. At density 2.0, 14 dp is 28
                            // px, 8 dp is 16 px and 6 dp is 12 px.
                            int paddingLarge = (int) (14.0F * density);
                            int paddingSmall = (int) (8.0F * density);
                            header.setPadding(paddingLarge, paddingSmall, (int) (6.0F * density), paddingSmall);
                            // 0xB3000000 is black at about 70% opacity, which keeps the title
                            // readable over the image.
                            header.setBackgroundColor(-1291845632);
                            TextView titleView = new TextView(activity);
                            TextViewCompat.setTextAppearance(titleView, 2132017819);
                            titleView.setText(title);
                            titleView.setTextColor(-1);
                            titleView.setMaxLines(1);
                            titleView.setEllipsize(TextUtils.TruncateAt.END);
                            header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
                            TextView closeButton = new TextView(activity);
                            TextViewCompat.setTextAppearance(closeButton, 2132017819);
                            closeButton.setText("Schlie\u00dfen");
                            closeButton.setTextColor(-1);
                            closeButton.setGravity(17);
                            // Minimum touch target of 48 dp, rounded by the +0.5. At density 2.0
                            // this is 96 px.
                            closeButton.setMinimumHeight((int) (activity.getResources().getDisplayMetrics().density * 48.0F
                                    + 0.5F));
                            closeButton.setMinimumWidth((int) (48.0F * activity.getResources().getDisplayMetrics().density
                                    + 0.5F));
                            closeButton.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
                            closeButton.setOnClickListener(new DialogClickListener(dialog, 0));
                            header.addView(closeButton);
                            // Gravity 48 pins the header to the top and 80 pins the hint to the
                            // bottom, both over the full-screen image.
                            root.addView(header, new FrameLayout.LayoutParams(-1, -2, 48));
                            TextView hint = new TextView(activity);
                            TextViewCompat.setTextAppearance(hint, 2132017820);
                            hint.setText("Zwei Finger: zoomen \u00b7 Doppeltipp: vergr\u00f6\u00dfern");
                            hint.setTextColor(-855638017);
                            hint.setGravity(17);
                            int hintPadding = (int) (12.0F * density);
                            hint.setPadding(hintPadding, paddingSmall, hintPadding, paddingLarge);
                            root.addView(hint, new FrameLayout.LayoutParams(-1, -2, 80));
                            dialog.setContentView(root);
                            dialog.setOnDismissListener(new DialogDismissListener(0, zoomView));
                            zoomView.setBitmap(bitmap);
                            // If show throws, the bitmap is detached from the view and zoomDialog
                            // ends up null, so the next tap builds a fresh dialog.
                            try {
                                dialog.show();
                            } catch (Throwable e) {
                                zoomView.setBitmap(null);
                                dialog = null;
                            }
                        } else {
                            dialog = null;
                        }
                        // Null whenever this tap left no dialog showing.
                        loader.zoomDialog = dialog;
                    } else if (loader.loadFailed) {
                        // Retry loading after a failed attempt
                        String imageUrl = loader.imageUrl;
                        if (imageUrl != null) {
                            loader.load(imageUrl);
                        }
                    }
                }
                return;
            }
            case 8: {
                Activity activity = (AdminUsersActivity) target;
                ViewFeedback.tap(view);
                activity.finish();
                return;
            }
            case 9: {
                ComponentActivity activity = (AdminWebViewActivity) target;
                // Goes through the back dispatcher, so registered back callbacks run before the
                // activity finishes.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 10: {
                Activity activity = (AnrufBereitschaftActivity) target;
                activity.finish();
                return;
            }
            case 11: {
                CallReadinessItem item = (CallReadinessItem) target;
                try {
                    // Exceptions from the item's callback are swallowed, so a failing tap cannot
                    // crash the screen.
                    item.onTap.invoke();
                } catch (Throwable ignored) {
                }
                return;
            }
            case 12: {
                AppRelockActivity activity = (AppRelockActivity) target;
                // leaving makes repeated taps harmless: logout, the login launch and finish run at
                // most once per activity instance.
                if (!activity.leaving) {
                    activity.leaving = true;
                    // Cleared first, so the app counts as locked even if logout throws.
                    AppLockState.unlocked = false;
                    try {
                        new SessionManager(activity).logout();
                    } catch (Throwable ignored) {
                    }
                    try {
                        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(268468224));
                    } catch (Throwable ignored) {
                    }
                    activity.finish();
                }
                return;
            }
            case 13: {
                AvatarFrameStudioActivity activity = (AvatarFrameStudioActivity) target;
                View saveButton = activity.saveButton;
                if (saveButton != null) {
                    // Disabled to block a second save while this one runs. Nothing in this case
                    // enables it again.
                    saveButton.setEnabled(false);
                }
                AvatarFrameSaveCallback callback = new AvatarFrameSaveCallback(activity, 1);
                // The default preset switches the frame off locally and saves an empty frame URL
                // instead of a frame.
                if (Intrinsics.areEqual(activity.selectedPresetId, "preset:default")) {
                    try {
                        activity.getSharedPreferences("ft_avatar_frame", 0).edit().putBoolean("on", false).apply();
                    } catch (Throwable ignored) {
                    }
                    AvatarFrames.saveFrameUrl(activity, "", callback);
                } else {
                    AvatarFrames.saveFrame(activity, activity.selectedFrame, callback);
                }
                return;
            }
            case 14: {
                BirthdayCards cards = (BirthdayCards) target;
                try {
                    // Stores the key from upcomingDismissKey. The card is hidden even if the write
                    // throws.
                    cards.context.getSharedPreferences("ft_home_cards", 0).edit()
                            .putString("dismiss_birthday_upcoming", BirthdayCards.upcomingDismissKey()).apply();
                } catch (Throwable ignored) {
                }
                cards.hideUpcoming();
                return;
            }
            case 15: {
                BirthdayCards cards = (BirthdayCards) target;
                try {
                    // Same as case 14 but for today's card, keyed by todayDismissKey.
                    cards.context.getSharedPreferences("ft_home_cards", 0).edit()
                            .putString("dismiss_birthday_today", BirthdayCards.todayDismissKey()).apply();
                } catch (Throwable ignored) {
                }
                cards.hideToday();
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
                // getText may return null, and then there is nothing to clear.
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
            case 22: {
                VoicePlayerController controller = (VoicePlayerController) target;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // Any speed other than 1.0 or 1.5, such as a stored 1.25, cycles back to 1.0.
                float speed = controller.getSpeed();
                // Cycle playback speed 1.0 -> 1.5 -> 2.0 -> 1.0
                controller.speed = speed != 1.0F ? speed == 1.5F ? 2.0F : 1.0F : 1.5F;
                ((SharedPreferences) controller.prefs.getValue()).edit().putFloat("voice_speed", controller.getSpeed()).apply();
                // Every speed label is redrawn, and a player that exists gets the new speed at
                // once.
                Iterable speedLabels = controller.speedLabels;
                for (TextView label : (Iterable<TextView>) speedLabels) {
                    controller.updateSpeedLabel(label);
                }
                MediaPlayer player = controller.player;
                if (player != null) {
                    controller.applySpeed(player);
                }
                // Skipped under reduced motion. Otherwise the button snaps to 82% scale and
                // springs back over 220 ms.
                if (!MotionPrefs.reduceMotion(controller.context)) {
                    view.setScaleX(0.82F);
                    view.setScaleY(0.82F);
                    view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(220L)
                            .setInterpolator(new OvershootInterpolator(2.2F)).start();
                }
                return;
            }
            case 23: {
                SearchBarController controller = (SearchBarController) target;
                EditText input = controller.input;
                if (input != null) {
                    Editable text = input.getText();
                    // Focus returns to the input only when the tapped view holds focus.
                    if (view.hasFocus()) {
                        controller.input.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // Called even when the text was already empty, so listeners always see the
                    // cleared query.
                    controller.onQueryChanged();
                }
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
                ((LinearLayout) banner.panel).setVisibility(8);
                return;
            }
            case 27: {
                ActionButtonState state = (ActionButtonState) target;
                // A disabled state ignores taps, and a null action is a no-op.
                if (!state.disabled) {
                    SimpleAction action = state.action;
                    if (action != null) {
                        action.invoke();
                    }
                }
                return;
            }
            case 28: {
                String url = (String) target;
                Context context = view.getContext();
                try {
                    // Opens the viewer on a one-image list at index 0. Launch failures are
                    // swallowed.
                    context.startActivity(new Intent(context, PhotoViewerActivity.class)
                            .putExtra("urls", new String[]{url}).putExtra("start_index", 0));
                } catch (Throwable ignored) {
                }
                return;
            }
            // Any caseId not listed needs a ClickAction target.
            default:
                ((ClickAction) target).perform();
                return;
        }
    }
}
