/*
 * Routes button clicks for many screens through one listener. The constructor takes a numeric id
 * and a target object, and onClick switches on that id, casts the target to the type that case
 * expects, and runs that screen's action. Many ids only finish an activity. Others save
 * preferences and sync a name style, dismiss a home card, send page or room creation forms to the
 * server, spin a roulette wheel, or check location permission before refreshing routes. A
 * mismatched id and target fail with a ClassCastException at click time, so whoever creates the
 * listener must pair them correctly.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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

import me.velrator.friendstime.MutedFriendsListActivity;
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
import app.ui.Session;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Any id without its own case falls into the default branch, so the target must then be a
     * RoutePlanner.
     */
    public final int clickId;
    /**
     * Its runtime type must match what the chosen case casts it to; nothing checks this until the
     * click happens.
     */
    public final Object target;
    public ActivityClickListener(int clickId, Object target) { this.clickId = clickId; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (clickId) {
            case 0: ViewEffects.pulse(v); ((MutedFriendsListActivity) target).finish(); break;
            case 1: ViewEffects.pulse(v); ((MutedListActivity) target).finish(); break;
            case 2: ((MyNotesActivity) target).finish(); break;
            case 3: {
                NameplateStudioActivity activity = (NameplateStudioActivity) target;
                String style = activity.styleName;
                int color1 = activity.primaryColor;
                int color2 = activity.secondaryColor;
                // The style name and both colors are saved under ft_nameplate first, and a failed
                // write is swallowed, so the gradient handling below runs regardless.
                try {
                    activity.getSharedPreferences("ft_nameplate", 0).edit().putString("style", style)
                            .putInt("c1", color1).putInt("c2", color2).apply();
                } catch (Throwable ignored) {}
                int[] colors = activity.gradientColors;
                // The button stays disabled until the callback runs. The callback is either handed
                // to syncNameStyle or, when the colors are rejected, invoked at once with false.
                v.setEnabled(false);
                // ResultHandler 26 re-enables the button and reports the outcome (as in the twin
                // app.ui.ClickDispatcher2 0).
                ResultHandler callback = new ResultHandler(activity, v, 26);
                // A null gradient means no custom style: the stored csv is emptied, the uid is
                // removed, and an empty style is synced.
                if (colors == null) {
                    try {
                        activity.getSharedPreferences("ft_name_style", 0).edit().putString("csv", "").remove("uid")
                                .apply();
                    } catch (Throwable ignored) {}
                    NameStyleStore.syncNameStyle(activity, "", callback);
                } else {
                    int userId = activity.userId;
                    // Only 2 to 8 colors with a positive user id are stored and synced. For
                    // example, a single color, nine colors, or a user id of 0 skips both and
                    // reports false.
                    if (colors.length >= 2 && colors.length <= 8 && userId > 0) {
                        // With the limit -1 nothing is truncated, so the "..." marker never
                        // appears. For example, {-65536, -16776961} gives the csv
                        // "-65536,-16776961".
                        String csv = ArraysKt.joinToString(colors, ",", "", "", -1, "...", null);
                        try {
                            activity.getSharedPreferences("ft_name_style", 0).edit().putString("csv", csv)
                                    .putInt("uid", userId).apply();
                        } catch (Throwable ignored) {}
                        NameStyleStore.syncNameStyle(activity, csv, callback);
                    } else {
                        callback.invoke(Boolean.FALSE);
                    }
                }
                break;
            }
            case 4: {
                // Today's date is stored under dismiss_nearby_today before the view is removed. If
                // that write throws, the error is swallowed and the card is still removed.
                NearbyCardController controller = (NearbyCardController) target;
                try {
                    // The controller's context (its stack field) holds the preferences that
                    // isDismissedToday reads.
                    ((Context) controller.stack).getSharedPreferences("ft_home_cards", 0).edit()
                            .putString("dismiss_nearby_today", NearbyCardController.todayDate()).apply();
                } catch (Throwable ignored) {}
                controller.removeCardView();
                break;
            }
            case 5: ((NotificationSettingsActivity) target).finish(); break;
            case 6: {
                // Haptic feedback and the banner action are wrapped separately, so a failing
                // vibration does not stop the action, and an exception from the action does not
                // leave the click handler.
                NetworkBanner banner = (NetworkBanner) target;
                try {
                    v.performHapticFeedback(6);
                } catch (Throwable ignored) {}
                try {
                    banner.onAction.invoke();
                } catch (Throwable ignored) {}
                break;
            }
            case 7: ((OrgActivity) target).finish(); break;
            case 8: {
                // The leaving flag is set before leaveMeeting runs, so it is already true while
                // the meeting is left and the activity finishes.
                OrgMeetingActivity activity = (OrgMeetingActivity) target;
                activity.leaving = true;
                activity.leaveMeeting();
                activity.finish();
                break;
            }
            case 9: ((ShowBannerAction) target).invoke(); break;
            case 10: {
                PageCreateActivity activity = (PageCreateActivity) target;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                ViewEffects.pulse(v);
                // The form goes further only when the submit button is enabled. The haptic
                // feedback and pulse above run either way.
                View submitBtn = activity.submitBtn;
                if (submitBtn == null) {
                    // A field that was never set throws UninitializedPropertyAccessException here;
                    // the throw null after it is never reached. The same pattern guards each field
                    // below.
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    throw null;
                }
                if (submitBtn.isEnabled()) {
                    AppCompatEditText nameInput = activity.nameInput;
                    if (nameInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                        throw null;
                    }
                    Editable nameText = nameInput.getText();
                    // Null text becomes an empty string, and surrounding whitespace is trimmed
                    // before the value is checked and sent.
                    String name = nameText != null ? StringsKt.trim(nameText.toString()).toString() : "";
                    AppCompatEditText descInput = activity.descInput;
                    if (descInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descInput");
                        throw null;
                    }
                    Editable descText = descInput.getText();
                    String description = descText != null ? StringsKt.trim(descText.toString()).toString() : "";
                    // A name that is empty or only whitespace stops the submit with a shake and a
                    // toast. The description may be empty.
                    if (StringsKt.isBlank(name)) {
                        View nameView = activity.nameInput;
                        if (nameView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                            throw null;
                        }
                        // Shake the empty name field unless motion is reduced
                        if (!ViewEffects.reduceMotion(activity)) {
                            nameView.animate().cancel();
                            ObjectAnimator.ofFloat(nameView, View.TRANSLATION_X,
                                    new float[]{0.0F, -10.0F, 9.0F, -6.0F, 4.0F, 0.0F}).setDuration(320L).start();
                        }
                        String message = activity.getString(2131956081);
                        Toasts.show(activity, message);
                    } else {
                        MaterialButtonToggleGroup optGroup = activity.optGroup;
                        if (optGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("optGroup");
                            throw null;
                        }
                        int checkedButtonId = optGroup.getCheckedButtonId();
                        // The checked toggle sets the category sent to the server. Any other id,
                        // including View.NO_ID when no button is checked, gives "Sonstiges".
                        String category = checkedButtonId == 2131362348 ? "Marke"
                                : checkedButtonId == 2131362349 ? "Kuenstler" : "Sonstiges";
                        Session session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        // Without a session token nothing is sent and the loading state is never
                        // turned on.
                        if (token != null) {
                            activity.setLoading(true);
                            // The OkHttpClient comes from a LazyValue built over an
                            // ExecutorFactory and is read only when the call is enqueued below.
                            ExecutorFactory factory = new ExecutorFactory(12);
                            LazyValue client = new LazyValue(factory);
                            ActivityCallback callback = new ActivityCallback(9, activity, false);
                            // The form carries page_name, description and category. If the builder
                            // returns null, an empty form is posted instead.
                            FormBody body = FormBodies.addAndBuild(
                                    FormBodies.newBuilder(null, 1, null, "page_name", name), "description",
                                    description, "category", category);
                            // The reply (object, error text) becomes (page id, error): a positive
                            // page_id opens the new page, anything else reports the error.
                            ResultCallback4 adapter = (json, error) -> callback.invoke(
                                    json != null && ((org.json.JSONObject) json).optInt("page_id") > 0
                                            ? Integer.valueOf(((org.json.JSONObject) json).optInt("page_id")) : null, error);
                            // The token is sent in a Bearer Authorization header on a POST to the
                            // create action. For example, a reply of {"page_id":42} reaches the
                            // callback as 42, while {"page_id":0} or a reply without the key gives
                            // null, because optInt returns 0 when the key is missing.
                            Request.Builder builder = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_pages.php?action=create")
                                    .header("Authorization", "Bearer ".concat(token));
                            builder.post(body == null ? FormBodies.empty(null, 1, null) : body);
                            ((OkHttpClient) client.getValue()).newCall(builder.build())
                                    .enqueue(new HttpCallback(10, adapter));
                        }
                    }
                }
                break;
            }
            case 11: ((PageMessageActivity) target).finish(); break;
            case 12: ((PageOwnerInboxActivity) target).finish(); break;
            case 13: {
                Action callback = (Action) target;
                // The haptic call is skipped when v is null, but pulse and the callback still run.
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                ViewEffects.pulse(v);
                callback.invoke();
                break;
            }
            case 14: ((PageReviewSubmitActivity) target).finish(); break;
            case 15: {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the button is tapped.
                Fragment fragment = (PagesFragment) target;
                fragment.startActivity(new Intent(fragment.requireContext(), PageCreateActivity.class));
                break;
            }
            case 16: ((PasskeyLoginActivity) target).finish(); break;
            // 17 was Material's PasswordToggleEndIconDelegate click (merged library code, left out;
            // the TextInputLayout password end icon of Material itself does this), as in the twin
            // app.ui.ClickDispatcher2.
            case 18: ((PayoutHistoryActivity) target).finish(); break;
            case 19: {
                // An overlay without a tap action makes the click do nothing.
                Action onTap = ((OverlayController) target).onTap;
                if (onTap != null) {
                    onTap.invoke();
                }
                break;
            }
            case 20: {
                ActionTask3 task = (ActionTask3) target;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                task.invoke();
                break;
            }
            case 21: {
                PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) target;
                RouteSummary detail = activity.detail;
                // Before the detail has loaded, the tap does nothing. The moment's record (route)
                // carries its id.
                if (detail != null) {
                    int id = detail.route.id;
                    activity.startActivity(new Intent(activity, PlaceMomentCreateActivity.class)
                            .putExtra("edit_id", id));
                }
                break;
            }
            // Unlike its neighbors, this id reloads content through loadContent instead of
            // finishing the activity.
            case 23: ((PresseActivity) target).loadContent(); break;
            case 24: ((QrScanActivity) target).finish(); break;
            // Only the dialog held by the loader is closed; the loader itself is left as it is.
            case 25: ((ReactorsLoader) target).dialog.dismiss(); break;
            case 26: ((ResetPasswordActivity) target).finish(); break;
            case 27: {
                RoomCreateActivity activity = (RoomCreateActivity) target;
                // While getSubmitting is true the tap is ignored. This flag is set below before
                // the request goes out, so a second tap during a request does nothing.
                if (!activity.getSubmitting()) {
                    AppCompatEditText nameInput = activity.nameInput;
                    if (nameInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                        throw null;
                    }
                    Editable nameText = nameInput.getText();
                    String name = nameText != null ? StringsKt.trim(nameText.toString()).toString() : "";
                    AppCompatEditText descInput = activity.descriptionInput;
                    if (descInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descriptionInput");
                        throw null;
                    }
                    Editable descText = descInput.getText();
                    String description = descText != null ? StringsKt.trim(descText.toString()).toString() : "";
                    // Names must be 1 to 80 characters after trimming. For example, an empty or
                    // 81-character name shows the error toast and sends nothing. The description
                    // has no length check here.
                    if (name.length() == 0 || name.length() > 80) {
                        String message = activity.getString(2131957024);
                        Toasts.show(activity, message);
                    } else {
                        View loader = activity.progressBar;
                        if (loader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                            throw null;
                        }
                        // The loader, the submitting flag and the button state all change before
                        // the request is sent, so the screen shows progress and the guard above is
                        // active from that point on.
                        loader.setVisibility(View.VISIBLE);
                        activity.setSubmitting(true);
                        activity.updateSubmitEnabled();
                        RoomApi client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        String category = activity.selectedCategory;
                        String iconEmoji = activity.selectedEmoji;
                        String colorHex = activity.selectedColor;
                        boolean isPublic = activity.isPublic;
                        // The answer's room_id (0 on failure) and error text go to UiDispatchTask 16
                        // on the screen's handler: it opens the new room or shows the error.
                        ResultCallback4 callback = (json, error) -> {
                            int roomId = json != null ? ((org.json.JSONObject) json).optInt("room_id") : 0;
                            activity.getUiHandler().post(new UiDispatchTask(activity, roomId, error, 16));
                            return UnitValue.INSTANCE;
                        };
                        // The form carries name, description, category, icon_emoji, color_hex and
                        // is_public as "1" or "0". The callback does not touch views; it posts the
                        // room id and error to the UI handler.
                        client.sendRequest("create",
                                FormBodies.newBuilder(null, 1, null, "name", name).add("description", description)
                                        .add("category", category).add("icon_emoji", iconEmoji)
                                        .add("color_hex", colorHex).add("is_public", isPublic ? "1" : "0").build(),
                                callback);
                    }
                }
                break;
            }
            case 28: {
                RouletteActivity activity = (RouletteActivity) target;
                // A tap after a result resets the wheel. Otherwise a spin needs at least two
                // friends and is refused while dismissed is already true, so spins cannot overlap.
                if (activity.resultShown) {
                    activity.reset();
                } else {
                    int size = activity.friends.size();
                    if (size >= 2 && !activity.dismissed) {
                        activity.dismissed = true;
                        View resultBar = activity.resultBar;
                        if (resultBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resultBar");
                            throw null;
                        }
                        resultBar.setVisibility(View.GONE);
                        // Each friend gets an equal slice, the winner is System.nanoTime modulo
                        // the count, and winnerCenter is the angle at the middle of that slice.
                        // For example, 4 friends give 90-degree slices, and winner 2 has its
                        // center at 45 + 180 = 225.
                        float slice = 360.0F / size;
                        int winner = (int) (Math.abs(System.nanoTime()) % size);
                        float winnerCenter = slice / 2.0F + winner * slice;
                        app.core.RouletteWheelView wheel = activity.wheelView;
                        if (wheel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wheel");
                            throw null;
                        }
                        // The nested modulo keeps each offset between 0 and 360 even when it is
                        // negative. For example, start 100 and winnerCenter 225 give (270 - 225 -
                        // 100) = -55, which becomes 305, so the target is 100 + 1800 + 305 = 2205.
                        // 2205 mod 360 is 45, and 45 + 225 lands the slice center at 270.
                        float start = wheel.rotation;
                        // Five full turns, then stop with the winning slice at 270 degrees
                        ValueAnimator animator = ValueAnimator.ofFloat(start,
                                ((270.0F - winnerCenter - (start % 360.0F + 360.0F) % 360.0F) % 360.0F + 360.0F) % 360.0F
                                        + 1800.0F + start);
                        // The spin lasts 3.2 seconds, and the decelerate factor of 1.8 makes it
                        // slow more sharply than the default toward the end.
                        animator.setDuration(3200L);
                        animator.setInterpolator(new DecelerateInterpolator(1.8F));
                        // Each frame turns the wheel to the animated angle and redraws it.
                        animator.addUpdateListener(update -> {
                            wheel.rotation = (Float) update.getAnimatedValue();
                            wheel.invalidate();
                        });
                        // The winner index goes to AnimationCallback. The started animator is
                        // stored on the activity through setAnimator.
                        animator.addListener(new app.core.AnimationCallback(activity, winner, 2));
                        animator.start();
                        activity.setAnimator(animator);
                    }
                }
                break;
            }
            default: {
                RoutePlanner planner = (RoutePlanner) target;
                // Does nothing while routes are loading or before any query has been entered.
                if (!planner.loading && planner.lastQuery.length() != 0) {
                    // Fine or coarse location is enough, as for the launcher's answer
                    // (CallbackDispatcher4 3, which then refreshes the routes).
                    boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(planner.activity, "android.permission.ACCESS_FINE_LOCATION") == 0
                            || androidx.core.content.ContextCompat.checkSelfPermission(planner.activity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
                    // Without either permission, the launcher asks for both and this tap does not
                    // call refreshRoutes.
                    if (!granted) {
                        planner.launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"});
                    } else {
                        planner.refreshRoutes();
                    }
                }
                break;
            }
        }
    }
}
