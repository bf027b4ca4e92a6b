/*
 * Five tap actions, each a static method that casts the opaque target to the one type it expects
 * and works on that object's fields; a target of another type throws ClassCastException at the
 * cast. The imprint zoom opens a full-screen dialog over the loaded bitmap, or retries a failed
 * load. The readiness item runs its tap callback. The frame save disables the save button and
 * stores either an empty frame URL or the selected frame. The voice speed steps to the next rate,
 * stores it and applies it, and the search clear empties the input. The methods share no state
 * with each other.
 */
package app.core;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.ImprintZoomView;

/**
 * Cases 7, 11, 13, 22 and 23 of ViewClickHandler.onClick(), moved out unchanged (target and the
 * tapped view passed in, one static method a case). They were written for other versions of the
 * imprint image zoom (ImprintImageLoader), the call-readiness list (CallReadinessItem), the
 * avatar-frame studio (AvatarFrameStudioActivity.saveButton/selectedPresetId/selectedFrame,
 * AvatarFrameSaveCallback, AvatarFrames), the voice player (VoicePlayerController; the ChatAdapter
 * of the tree applies the stored voice speed itself) and a search bar (SearchBarController), which
 * exist nowhere; nothing in the tree creates those kinds. Left out of the build.
 */
final class ViewClickHandlerOtherVersions {
    /**
     * Only static helpers, so instances are never created.
     */
    private ViewClickHandlerOtherVersions() {
    }

    /** Case 7. */
    static void runImprintZoom(Object target, View view) {
                ImprintImageLoader loader = (ImprintImageLoader) target;
                Bitmap bitmap = loader.bitmap;
                // A released loader ignores the tap entirely.
                if (!loader.released) {
                    // A usable bitmap opens the zoom; without one, the only other path is the
                    // retry below, taken when the last load failed.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        try {
                            Dialog zoomDialog = loader.zoomDialog;
                            if (zoomDialog != null) {
                                // Any earlier zoom dialog is closed first, so repeated taps keep
                                // at most one open; a failing dismiss is swallowed.
                                zoomDialog.dismiss();
                            }
                        } catch (Throwable ignored) {
                        }
                        Activity activity = loader.activity;
                        String title = loader.title;
                        Dialog dialog;
                        // If the activity is finishing or gone, or the bitmap was recycled
                        // meanwhile, no dialog is built and null is stored on the loader.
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
                            root.setBackgroundColor(-16777216);
                            ImprintZoomView zoomView = new ImprintZoomView(activity);
                            root.addView(zoomView, new FrameLayout.LayoutParams(-1, -1));
                            LinearLayout header = new LinearLayout(activity);
                            header.setOrientation(0);
                            header.setGravity(16);
                            // Padding scales with density, truncated to whole pixels: at density
                            // 2.0 this gives 28 px and 16 px, and the right edge gets 12 px.
                            int paddingLarge = (int) (14.0F * density);
                            int paddingSmall = (int) (8.0F * density);
                            header.setPadding(paddingLarge, paddingSmall, (int) (6.0F * density), paddingSmall);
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
                            // Adding 0.5 before the int cast rounds to nearest: at density 1.33,
                            // 48 dp is 63.84, plus 0.5 gives 64.34, so 64 px rather than the
                            // truncated 63.
                            closeButton.setMinimumHeight((int) (activity.getResources().getDisplayMetrics().density * 48.0F
                                    + 0.5F));
                            closeButton.setMinimumWidth((int) (48.0F * activity.getResources().getDisplayMetrics().density
                                    + 0.5F));
                            closeButton.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
                            closeButton.setOnClickListener(new DialogClickListener(dialog, 0));
                            header.addView(closeButton);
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
                            // The bitmap is handed over before show(); if show() throws, the
                            // reference is cleared again and null is stored, so the loader never
                            // keeps a dialog that failed to appear.
                            zoomView.setBitmap(bitmap);
                            try {
                                dialog.show();
                            } catch (Throwable e) {
                                zoomView.setBitmap(null);
                                dialog = null;
                            }
                        } else {
                            dialog = null;
                        }
                        // The stored dialog is the one the next tap dismisses above.
                        loader.zoomDialog = dialog;
                    } else if (loader.loadFailed) {
                        // Retry loading after a failed attempt
                        String imageUrl = loader.imageUrl;
                        // A retry needs the remembered URL; without one the tap does nothing.
                        if (imageUrl != null) {
                            loader.load(imageUrl);
                        }
                    }
                }
                return;
    }

    /** Case 11. */
    static void runReadinessItem(Object target, View view) {
                CallReadinessItem item = (CallReadinessItem) target;
                try {
                    // Whatever the callback throws is swallowed, so a failing item cannot break
                    // the click handling.
                    item.onTap.invoke();
                } catch (Throwable ignored) {
                }
                return;
    }

    /** Case 13. */
    static void runAvatarFrameSave(Object target, View view) {
                AvatarFrameStudioActivity activity = (AvatarFrameStudioActivity) target;
                // The button is disabled before the save starts, blocking repeated taps; nothing
                // in this method enables it again.
                View saveButton = activity.saveButton;
                if (saveButton != null) {
                    saveButton.setEnabled(false);
                }
                AvatarFrameSaveCallback callback = new AvatarFrameSaveCallback(activity, 1);
                // areEqual compares null-safely, so a null preset id takes the else branch and
                // saves the selected frame.
                if (Intrinsics.areEqual(activity.selectedPresetId, "preset:default")) {
                    try {
                        // The default preset switches the stored frame flag off and then saves an
                        // empty URL; if the preference write fails, the save still goes ahead.
                        activity.getSharedPreferences("ft_avatar_frame", 0).edit().putBoolean("on", false).apply();
                    } catch (Throwable ignored) {
                    }
                    AvatarFrames.saveFrameUrl(activity, "", callback);
                } else {
                    AvatarFrames.saveFrame(activity, activity.selectedFrame, callback);
                }
                return;
    }

    /** Case 22. */
    static void runVoiceSpeed(Object target, View view) {
                VoicePlayerController controller = (VoicePlayerController) target;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // The rate cycles 1.0 to 1.5 to 2.0 and back to 1.0; any other stored value, such
                // as 1.25, drops to 1.0.
                float speed = controller.getSpeed();
                // Cycle playback speed 1.0 -> 1.5 -> 2.0 -> 1.0
                controller.speed = speed != 1.0F ? speed == 1.5F ? 2.0F : 1.0F : 1.5F;
                ((SharedPreferences) controller.prefs.getValue()).edit().putFloat("voice_speed", controller.getSpeed()).apply();
                // Labels are refreshed after the new speed is stored, so each one shows the
                // current rate.
                Iterable speedLabels = controller.speedLabels;
                for (TextView label : (Iterable<TextView>) speedLabels) {
                    controller.updateSpeedLabel(label);
                }
                // The rate reaches the player only when one exists.
                MediaPlayer player = controller.player;
                if (player != null) {
                    controller.applySpeed(player);
                }
                // Unless reduced motion is set, the button shrinks to 82 % and overshoots back to
                // full size over 220 ms.
                if (!MotionPrefs.reduceMotion(controller.context)) {
                    view.setScaleX(0.82F);
                    view.setScaleY(0.82F);
                    view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(220L)
                            .setInterpolator(new OvershootInterpolator(2.2F)).start();
                }
                return;
    }

    /** Case 23. */
    static void runSearchClear(Object target, View view) {
                SearchBarController controller = (SearchBarController) target;
                EditText input = controller.input;
                if (input != null) {
                    Editable text = input.getText();
                    // When the tapped view holds focus, focus moves to the input so typing can
                    // continue there.
                    if (view.hasFocus()) {
                        controller.input.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // The listener is told about the change whenever the input exists, even if its
                    // text was null and nothing was cleared.
                    controller.onQueryChanged();
                }
                return;
    }
}
