/*
 * Routes a view click to one of many screen or controller actions, picking the branch from the
 * clickType number fixed at construction and casting the stored target to match. Most branches
 * close an activity or run a callback. Others read form inputs, check them, and start a network
 * request whose reply goes to a nested callback object. Form branches read lateinit-style fields
 * and throw UninitializedPropertyAccessException if a click arrives before the screen has set
 * them. Room creation and the roulette spin each set a flag before starting work, and they return
 * early while that flag is set.
 */
package app.ui;

import app.core.ReactorsLoader;
import app.core.ResultHandler;
import app.core.NameStyleStore;
import app.core.ActionTask3;
import app.core.Action;
import app.core.OverlayController;
import app.core.PagesFragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerControlView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PageReviewSubmitActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.PayoutHistoryActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.QrScanActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RouletteActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.ActionCallback;
import app.core.CallbackAdapter;
import app.core.DeferredAction;
import app.core.LazyInitializer;
import app.core.LazyValue;
import app.core.PendingAction;
import app.core.StringHelpers;
import app.core.RequestBuilders;
import app.core.FormBodies;
import app.core.HttpCallback;
import org.json.JSONObject;
import app.core.ResultCallback4;
import app.core.LocationPermissions;
import app.core.RoomApi;
import app.core.RoutePlanner;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One click listener shared by many screens; clickType picks the branch, and target must be of the
 * type that branch casts to, or the click throws ClassCastException. Any clickType without its own
 * case treats target as an Action (run with no argument).
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it never changes after construction.
     */
    public final int clickType;
    /**
     * Held by a strong reference, so the screen or controller stays reachable as long as the view
     * keeps this listener.
     */
    public final Object target;

    public ClickDispatcher2(int n, Object object) {
        this.clickType = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are copied into locals; n is later reused as a scratch int in cases 20 and
        // 9, after the switch has already chosen its branch.
        int n = this.clickType;
        Object object = this.target;
        switch (n) {
            default: {
                ((Action) object).invoke();
                break;
            }
            case 28: {
                RoutePlanner permissionRequester = (RoutePlanner) object;
                // A route search in progress or an empty last query makes the click do nothing.
                if (permissionRequester.loading) break;
                if (permissionRequester.lastQuery.length() == 0) break;
                // Without location permission, fine and coarse location are both requested through
                // the activity's launcher, and routes are not refreshed on this click.
                if (!LocationPermissions.hasLocationPermission(permissionRequester.activity)) {
                    permissionRequester.launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    break;
                }
                permissionRequester.refreshRoutes();
                break;
            }
            case 27: {
                final RouletteActivity rouletteActivity = (RouletteActivity) object;
                // A tap after a result is shown resets the wheel instead of spinning.
                if (rouletteActivity.resultShown) {
                    rouletteActivity.reset();
                    break;
                }
                int size = rouletteActivity.friends.size();
                // A spin needs at least two friends; dismissed is set before the animation starts,
                // so taps during the spin return here.
                if (size < 2 || rouletteActivity.dismissed) break;
                rouletteActivity.dismissed = true;
                View resultBar = rouletteActivity.resultBar;
                // An unset lateinit field makes Intrinsics throw
                // UninitializedPropertyAccessException; the throw null after it is never reached.
                if (resultBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultBar");
                    throw null;
                }
                resultBar.setVisibility(View.GONE);
                // Each friend owns an equal slice; with 4 friends slices are 90 degrees, and
                // winner 1 has its centre at 45 + 90 = 135.
                float sliceAngle = 360.0f / size;
                // The winning index comes from the nanosecond clock modulo the friend count.
                int winner = (int) (Math.abs(System.nanoTime()) % size);
                float winnerAngle = sliceAngle / 2.0f + winner * sliceAngle;
                app.core.RouletteWheelView wheel = rouletteActivity.wheelView;
                if (wheel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wheel");
                    throw null;
                }
                // Java's % keeps the dividend's sign, so each (x % 360 + 360) % 360 folds into
                // 0..360 and the end angle mod 360 is (270 - winnerAngle) folded, whatever the
                // start. Example: start 100, winnerAngle 135 gives 35, end 35 + 1800 + 100 = 1935,
                // and 1935 mod 360 = 135.
                float angle = wheel.rotation;
                // turn five extra rounds and stop with the chosen slice at the top
                ValueAnimator animator = ValueAnimator.ofFloat(angle,
                        ((270.0f - winnerAngle - (angle % 360.0f + 360.0f) % 360.0f) % 360.0f + 360.0f) % 360.0f
                        + 1800.0f + angle);
                // The spin lasts 3.2 s, and a decelerate factor of 1.8 makes it slow down strongly
                // toward the stop.
                animator.setDuration(3200L);
                animator.setInterpolator(new DecelerateInterpolator(1.8f));
                // Each frame turns the wheel to the animated angle and redraws it.
                animator.addUpdateListener(update -> {
                    wheel.rotation = (Float) update.getAnimatedValue();
                    wheel.invalidate();
                });
                // AnimationCallback gets the activity and the same winner index the end angle was
                // computed from.
                animator.addListener(new app.core.AnimationCallback(rouletteActivity, winner, 2));
                animator.start();
                rouletteActivity.setAnimator(animator);
                break;
            }
            case 26: {
                RoomCreateActivity roomCreateActivity = (RoomCreateActivity) object;
                // Ignored while a previous create request is still pending.
                if (roomCreateActivity.getSubmitting()) break;
                AppCompatEditText nameInput = roomCreateActivity.nameInput;
                if (nameInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                    throw null;
                }
                Editable nameText = nameInput.getText();
                String nameRaw;
                String name;
                // Both inputs are trimmed; a null Editable ends up as an empty string.
                if (nameText != null && (nameRaw = nameText.toString()) != null) {
                    name = StringsKt.trim(nameRaw).toString();
                } else {
                    name = null;
                }
                if (name == null) {
                    name = "";
                }
                AppCompatEditText descInput = roomCreateActivity.descriptionInput;
                if (descInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descInput");
                    throw null;
                }
                Editable descText = descInput.getText();
                String descRaw;
                String trimmedDesc;
                if (descText != null && (descRaw = descText.toString()) != null) {
                    trimmedDesc = StringsKt.trim(descRaw).toString();
                } else {
                    trimmedDesc = null;
                }
                String description = "";
                if (trimmedDesc != null) {
                    description = trimmedDesc;
                }
                // The name must be 1 to 80 characters after trimming; for example, three spaces
                // trim to an empty name, so only the toast shows and no request is sent. The
                // description has no length check.
                if (name.length() == 0 || name.length() > 80) {
                    String message = roomCreateActivity.getString(2131956999);
                    ToastHelper.show(roomCreateActivity, message);
                    break;
                }
                View loader = roomCreateActivity.progressBar;
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                // Progress, the submitting flag and the submit button state are set before the
                // request, so a second tap stops at the submitting check above.
                loader.setVisibility(View.VISIBLE);
                roomCreateActivity.setSubmitting(true);
                roomCreateActivity.updateSubmitEnabled();
                RoomApi client = roomCreateActivity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                String category = roomCreateActivity.selectedCategory;
                String iconEmoji = roomCreateActivity.selectedEmoji;
                String colorHex = roomCreateActivity.selectedColor;
                boolean isPublic = roomCreateActivity.isPublic;
                // Reply handling is nested: a kind 28 dispatcher is passed as the request callback
                // and wraps this kind 24 dispatcher bound to the activity.
                CallbackDispatcher2 onCreated = new CallbackDispatcher2(24, roomCreateActivity);
                // is_public is sent as "1" or "0"; category, emoji and colour are sent as
                // currently selected.
                client.sendRequest("create",
                        FormBodies.newBuilder(null, 1, null, "name", name).add("description", description).add("category", category)
                        .add("icon_emoji", iconEmoji).add("color_hex", colorHex).add("is_public", isPublic ? "1" : "0").build(),
                        new CallbackDispatcher2(28, onCreated));
                break;
            }
            // Cases 25, 23, 17, 15, 13, 11, 10, 6, 4 and 1 only finish the target activity,
            // closing that screen.
            case 25: {
                ((ResetPasswordActivity) object).finish();
                break;
            }
            case 24: {
                ((ReactorsLoader) object).dialog.dismiss();
                break;
            }
            case 23: {
                ((QrScanActivity) object).finish();
                break;
            }
            case 22: {
                // The retry of the press page (as PresseClickAction 1): loads the content again.
                ((PresseActivity) object).loadContent();
                break;
            }
            case 20: {
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) object;
                app.core.RouteSummary moment = placeMomentDetailActivity.detail;
                // Before the detail has loaded, the click does nothing; otherwise the create
                // screen opens with the moment's route id as edit_id.
                if (moment == null) break;
                n = moment.route.id;
                placeMomentDetailActivity.startActivity(new Intent(placeMomentDetailActivity, PlaceMomentCreateActivity.class).putExtra("edit_id", n));
                break;
            }
            case 19: {
                ActionTask3 hapticAction = (ActionTask3) object;
                // Haptic feedback (constant 3) plays only when a view is given; the action runs
                // either way.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                hapticAction.invoke();
                break;
            }
            case 18: {
                Action action = ((OverlayController) object).onTap;
                // A null onTap makes the tap a no-op.
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            }
            case 17: {
                ((PayoutHistoryActivity) object).finish();
                break;
            }
            // 16 was Material's PasswordToggleEndIconDelegate click (merged library code; the
            // TextInputLayout password end icon of Material itself does this).
            case 15: {
                ((PasskeyLoginActivity) object).finish();
                break;
            }
            case 14: {
                Fragment fragment = (PagesFragment) object;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                fragment.startActivity(new Intent(fragment.requireContext(), PageCreateActivity.class));
                break;
            }
            case 13: {
                ((PageReviewSubmitActivity) object).finish();
                break;
            }
            case 12: {
                // Like case 19 plus the press animation, with the callback run last.
                Action simpleCallback = (Action) object;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ViewAnimator.pressFeedback(view);
                simpleCallback.invoke();
                break;
            }
            case 11: {
                ((PageOwnerInboxActivity) object).finish();
                break;
            }
            case 10: {
                ((PageMessageActivity) object).finish();
                break;
            }
            case 9: {
                final PageCreateActivity pageCreateActivity = (PageCreateActivity) object;
                // Haptic and press feedback play before any check, so a tap on a disabled button
                // still gives feedback.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ViewAnimator.pressFeedback(view);
                View submitBtn = pageCreateActivity.submitBtn;
                if (submitBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    throw null;
                }
                // A disabled submit button ends the click here; in this branch that is the only
                // check against a repeat submit.
                if (!submitBtn.isEnabled()) break;
                AppCompatEditText nameInput = pageCreateActivity.nameInput;
                if (nameInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                    throw null;
                }
                Editable nameText = nameInput.getText();
                String nameRaw;
                String name;
                // The trimmed name, or "" when the field has no text.
                if (nameText == null || (nameRaw = nameText.toString()) == null || (name = StringsKt.trim(nameRaw).toString()) == null) {
                    name = "";
                }
                AppCompatEditText descInput = pageCreateActivity.descInput;
                if (descInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descInput");
                    throw null;
                }
                Editable descText = descInput.getText();
                String description = "";
                if (descText != null) {
                    String descRaw = descText.toString();
                    if (descRaw != null) {
                        String trimmedDesc = StringsKt.trim(descRaw).toString();
                        if (trimmedDesc != null) {
                            description = trimmedDesc;
                        }
                    }
                }
                // A blank name shakes the field by -10, 9, -6 and 4 px over 320 ms unless reduced
                // motion is on, then shows a toast; cancel() first stops any running view
                // animation on it.
                if (StringHelpers.isBlank(name)) {
                    View nameField = pageCreateActivity.nameInput;
                    if (nameField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                        throw null;
                    }
                    if (!ViewAnimator.isReducedMotion(pageCreateActivity)) {
                        nameField.animate().cancel();
                        ObjectAnimator.ofFloat(nameField, View.TRANSLATION_X, new float[]{0.0f, -10.0f, 9.0f, -6.0f, 4.0f, 0.0f}).setDuration(320L).start();
                    }
                    String message = pageCreateActivity.getString(2131956056);
                    ToastHelper.show(pageCreateActivity, message);
                    break;
                }
                MaterialButtonToggleGroup optGroup = pageCreateActivity.optGroup;
                if (optGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("optGroup");
                    throw null;
                }
                // Two specific button ids map to their categories; no checked button (-1) or any
                // other id gives "Sonstiges".
                n = optGroup.getCheckedButtonId();
                String category = n == 2131362348 ? "Marke" : n == 2131362349 ? "Kuenstler" : "Sonstiges";
                Session session = pageCreateActivity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                // Without a session token the click ends before setLoading, so no loading state
                // appears and nothing is sent.
                if (token == null) break;
                pageCreateActivity.setLoading(true);
                // A new lazy holder is created on every click; its getValue supplies the client,
                // cast to OkHttpClient.
                LazyValue lazyClient = new app.core.SynchronizedLazy(LazyInitializer.EIGHTH);
                // The kind 7 dispatcher bound to the activity receives the page id (or null) and
                // the error text.
                CallbackDispatcher2 onCreated = new CallbackDispatcher2(7, pageCreateActivity);
                FormBody body = FormBodies.addAndBuild(FormBodies.newBuilder(null, 1, null, "page_name", name), "description", description,
                        "category", category);
                // The reply (object, error text) becomes (page id, error): a positive page_id
                // opens the new page, anything else reports the error.
                ResultCallback4 callbackAdapter = (json, error) -> onCreated.invoke(
                        json != null && ((JSONObject) json).optInt("page_id") > 0 ? Integer.valueOf(((JSONObject) json).optInt("page_id")) : null, error);
                // The token goes in a Bearer Authorization header, and the form posts page_name,
                // description and category.
                Request.Builder builder = RequestBuilders.forUrl("https://app.example/ajax/api_pages.php?action=create")
                        .header("Authorization", "Bearer ".concat(token));
                // A null body falls back to an empty form body, so post always gets one.
                builder.post(body == null ? FormBodies.emptyBody(null, 1, null) : body);
                ((OkHttpClient) lazyClient.getValue()).newCall(builder.build()).enqueue(new HttpCallback(10, callbackAdapter));
                break;
            }
            case 8: {
                ((Action) object).invoke();
                break;
            }
            case 7: {
                OrgMeetingActivity orgMeetingActivity = (OrgMeetingActivity) object;
                // leavingMeeting is already true while leaveMeeting and finish run.
                orgMeetingActivity.leavingMeeting = true;
                orgMeetingActivity.leaveMeeting();
                orgMeetingActivity.finish();
                break;
            }
            case 6: {
                ((OrgActivity) object).finish();
                break;
            }
            case 5: {
                AnimatedView animatedView = (AnimatedView) object;
                // Each step has its own catch-all: a failing haptic call (constant 6) does not
                // stop the action, and any Throwable from the action is swallowed.
                try {
                    view.performHapticFeedback(6);
                }
                catch (Throwable ignored) {}
                try {
                    animatedView.action.invoke();
                }
                catch (Throwable ignored) {}
                break;
            }
            case 4: {
                ((NotificationSettingsActivity) object).finish();
                break;
            }
            case 3: {
                app.core.NearbyCardController homeCardsController = (app.core.NearbyCardController) object;
                try {
                    // Storing today's key hides the nearby card until the key changes; the refresh
                    // runs even if the write fails (a card dismissed today is removed there).
                    ((android.content.Context) homeCardsController.stack).getSharedPreferences("ft_home_cards", 0).edit().putString("dismiss_nearby_today", app.core.NearbyCardController.todayDate()).apply();
                }
                catch (Throwable ignored) {}
                homeCardsController.loadNearbyCards();
                break;
            }
            case 2: {
                NameplateStudioActivity nameplateStudioActivity = (NameplateStudioActivity) object;
                String style = nameplateStudioActivity.styleName;
                int color1 = nameplateStudioActivity.primaryColor;
                int color2 = nameplateStudioActivity.secondaryColor;
                // The style and both colours are saved locally first; a failed write is ignored
                // and does not stop the sync below.
                try {
                    nameplateStudioActivity.getSharedPreferences("ft_nameplate", 0).edit().putString("style", style).putInt("c1", color1).putInt("c2", color2).apply();
                }
                catch (Throwable ignored) {}
                int[] nameColors = nameplateStudioActivity.gradientColors;
                view.setEnabled(false);
                // The answer closes the screen or re-enables the button (ResultHandler kind 26, as in
                // NameplateStudioActivity.saveNameplate).
                ResultHandler onSaved = new ResultHandler(nameplateStudioActivity, view, 26);
                // With no gradient chosen, the stored csv is emptied, uid is removed, and an empty
                // string is synced.
                if (nameColors == null) {
                    try {
                        nameplateStudioActivity.getSharedPreferences("ft_name_style", 0).edit().putString("csv", "").remove("uid").apply();
                    }
                    catch (Throwable ignored) {}
                    NameStyleStore.syncNameStyle(nameplateStudioActivity, "", onSaved);
                    break;
                }
                int userId = nameplateStudioActivity.userId;
                // A gradient is synced only with 2 to 8 colours and a positive user id; for
                // example, 3 colours with userId 0 skip to onSaved(false).
                if (nameColors.length >= 2 && nameColors.length <= 8 && userId > 0) {
                    // Colours are joined as signed ints with commas and no limit (-1); for
                    // example, {-1, -16777216} gives "-1,-16777216".
                    String csv = ArraysKt.joinToString(nameColors, ",", "", "", -1, "...", null);
                    try {
                        nameplateStudioActivity.getSharedPreferences("ft_name_style", 0).edit().putString("csv", csv).putInt("uid", userId).apply();
                    }
                    catch (Throwable ignored) {}
                    NameStyleStore.syncNameStyle(nameplateStudioActivity, csv, onSaved);
                    break;
                }
                // A bad colour count or user id stores no name style, and onSaved gets false.
                onSaved.invoke(Boolean.FALSE);
                break;
            }
            case 1: {
                ((MyNotesActivity) object).finish();
                break;
            }
            case 0: {
                Activity activity = (MutedListActivity) object;
                // The press animation starts before the screen closes.
                ViewAnimator.pressFeedback(view);
                activity.finish();
                break;
            }
        }
    }
}
