/*
 * Turns asynchronous results into callback calls and screen updates through one dispatcher: each
 * ApiState pairs an integer kind with a target object, and invoke switches on kind to cast both
 * the target and the incoming value to the types that branch expects. Many branches take a
 * JSONObject server response, check its success flag, read fields with optX defaults and hand
 * plain values, maps or built records to the target, using null to report failure. Other branches
 * rebuild views on an activity (clip player, diagnostics report, question list) or post work to a
 * main-thread handler. The only instance state is the two final fields, though some branches write
 * static fields of other classes, such as the schedule server clock offset. A caller must pair
 * each kind with a target and a value of the matching types, because a mismatch only appears as a
 * ClassCastException when invoke runs.
 */
package ft;
import app.core.ItemConditionList;

import app.core.ResultHandler;
import app.core.*;
import app.core.ActionCallback6;
import app.core.ActionHandler;
import app.core.ApiResponse;
import app.core.AuthResult;
import app.core.CallbackTask;
import app.core.ChatActionHandler;
import app.core.ClipActionHandler;
import app.core.CommonUtils;
import app.core.DispatchTask7;
import app.core.DrawableFactory;
import app.core.ErrorResult;
import app.core.FlowLayout2;
import app.core.FriendsApi2;
import app.core.FullProfile;
import app.core.HashUtils;
import app.core.HeaderBar;
import app.core.LiveClipActions;
import app.core.LiveClipApi;
import app.core.LiveClipInfo;
import app.core.LiveClipPlayerListener;
import app.core.LiveDiagAction;
import app.core.LiveStreamInfo;
import app.core.MarketplaceBundle;
import app.core.MarketplaceCallback;
import app.core.MarketplaceContactHandler;
import app.core.MarketplaceRelated;
import app.core.MarketplaceSeller;
import app.core.MessageBanner;
import app.core.MultiLambda;
import app.core.MultiTypeHandler;
import app.core.OkClipResult;
import app.core.ProfileFormBuilder;
import app.core.ReactionCount;
import app.core.RegexGroups;
import app.core.RelationshipCallback;
import app.core.Severity;
import app.core.StreamsOk;
import app.core.StringUtils;
import app.core.UnitValue;
import app.core.ValueTransform;
import app.core.VideoFrameHolder;
import app.core.VideoFrameRelay;
import app.core.WebSecurity;
import kotlin.Pair;
import app.ui.*;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LinktreeImprintActivity;
import me.velrator.friendstime.LinktreeStatsActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveDiagActivity;
import me.velrator.friendstime.LiveLocationDiagActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiStateHost;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.VideoFrame;
import app.core.BrowseFragment;
import app.core.ClickDispatcher;
import app.core.MenuFragment;
import app.core.ScheduleDialogs;
import android.view.Gravity;
import kotlin.collections.ArraysKt;

/**
 * Both interfaces funnel into the single-argument invoke, so one object can be registered either
 * as a transform or as a result callback and behaves the same way. Instances hold no mutable state
 * of their own, so the same object can receive several results; each result is handled
 * independently.
 */
public final class ApiState implements ValueTransform, ResultCallback {
    /**
     * Selects the switch branch in invoke and never changes after construction. Kinds 1 to 14 and
     * 16 to 28 have their own branches; 0, 15 and any other value fall to the default branch,
     * which treats the target as a ReactionsCallback.
     */
    public final int kind;
    /**
     * Whatever the chosen branch casts it to: a callback interface, an activity, a fragment, a
     * relay or a form builder. Its real type must match kind, since nothing checks this before
     * invoke casts it.
     */
    public final Object target;

    /**
     * Stores the pair without any checks; a target of the wrong type for i is only detected later
     * by the cast inside invoke.
     */
    public ApiState(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Builds the kind-3 handler, whose branch parses a stream or replay list from the response and
     * hands it to the given ActionHandler.
     */
    public ApiState(ActionHandler actionHandler, FriendsApi2 friendsApi2) {
        this.kind = 3;
        this.target = actionHandler;
    }

    /**
     * Kind 19. Passes the response's "status" string only when the response exists and its success
     * flag is true; a null response or success false passes null. With success true but no
     * "status" field, optString yields an empty string rather than null, so the callback receives
     * "".
     */
    private final Object handleStatusResponse(Object o) {
        MarketplaceCallback callback = (MarketplaceCallback) this.target;
        JSONObject json = (JSONObject) o;
        if (json != null && json.optBoolean("success")) {
            callback.invoke(json.optString("status"));
        } else {
            callback.invoke(null);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 20. The success flag and the recipient id are read independently: a response such as
     * {"success":false,"recipient_id":7} yields (false, 7), a null response yields (false, 0), and
     * a missing id yields 0 through optInt's default.
     */
    private final Object handleRecipientResponse(Object o) {
        ActionCallback6 callback = (ActionCallback6) this.target;
        JSONObject json = (JSONObject) o;
        boolean success = json != null && json.optBoolean("success");
        callback.invoke(success, json != null ? json.optInt("recipient_id") : 0);
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 21. The message is forwarded whatever the success flag says, so a failed response can
     * carry its error text; a null response gives (false, null), while a missing "message" field
     * gives an empty string.
     */
    private final Object handleMessageResponse(Object o) {
        ActionCallback6 callback = (ActionCallback6) this.target;
        JSONObject json = (JSONObject) o;
        callback.invoke(json != null && json.optBoolean("success"), json != null ? json.optString("message") : null);
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 22. Purchasable is true only when three things hold at once: success is true, an "item"
     * object is present and that object's "purchasable" flag is true. For example {"success":true}
     * alone yields false, as does a null response.
     */
    private final Object handlePurchasableResponse(Object o) {
        MarketplaceCallback callback = (MarketplaceCallback) this.target;
        JSONObject json = (JSONObject) o;
        boolean purchasable = false;
        if (json != null && json.optBoolean("success")) {
            JSONObject item = json.optJSONObject("item");
            purchasable = item != null && item.optBoolean("purchasable");
        }
        callback.invoke(purchasable);
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 23. Reduces the response to one boolean; a null response or a missing success field
     * both give false.
     */
    private final Object handleSuccessResponse(Object o) {
        MarketplaceCallback callback = (MarketplaceCallback) this.target;
        JSONObject json = (JSONObject) o;
        callback.invoke(json != null && json.optBoolean("success"));
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 24. Rebuilds the question section held by the builder's container from a response. On
     * success the container is emptied and refilled with a heading, then either an ask form or a
     * closed note, then one block per question or an empty-state label. On a null or unsuccessful
     * response the container is only hidden, so its previous children stay attached but invisible.
     */
    private final Object renderQuestions(Object o) {
        ProfileFormBuilder builder = (ProfileFormBuilder) this.target;
        LinearLayout container = builder.container;
        JSONObject json = (JSONObject) o;
        if (json != null && json.optBoolean("success")) {
            // Clearing first lets the same container be rebuilt for every new response without
            // stacking old question blocks under new ones.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(ProfileFormBuilder.createLabel$default(builder, builder.getText(2131959954), 16.0F, 24));
            // can_ask is checked before closed, so when both flags are true only the ask form
            // appears; when neither is true nothing sits between the heading and the questions.
            if (json.optBoolean("can_ask")) {
                container.addView(ProfileFormBuilder.createLabel$default(builder, builder.getText(2131959947), 13.0F, 20));
                EditText questionInput = builder.createEditText(builder.getText(2131959950));
                container.addView(questionInput);
                String askLabel = builder.getText(2131959953);
                // The new EditText is handed to the button's ResultHandler, tying that handler to
                // this exact field; every rebuild creates a fresh field and a fresh handler.
                container.addView(builder.createButton(new ResultHandler(questionInput, builder, 17), askLabel));
            } else if (json.optBoolean("closed")) {
                container.addView(ProfileFormBuilder.createLabel$default(builder, builder.getText(2131959936), 13.0F, 20));
            }
            JSONArray questions = json.optJSONArray("questions");
            // A missing "questions" array and an empty one are handled alike: both show the
            // empty-state label with 8dp top padding instead of any question blocks.
            if (questions != null && questions.length() != 0) {
                int length = questions.length();
                for (int i = 0; i < length; i++) {
                    JSONObject question = questions.optJSONObject(i);
                    // Elements that are not JSON objects come back from optJSONObject as null and
                    // are skipped without a placeholder.
                    if (question != null) {
                        // The id is read as an int and turned into text, so a missing id becomes
                        // "0"; that text is what the answer button and every action link receive
                        // to identify the question.
                        String id = String.valueOf(question.optInt("id"));
                        String status = question.optString("status");
                        Activity activity = builder.activity;
                        LinearLayout item = new LinearLayout(activity);
                        // Orientation 1 is vertical; the layout params of -1 and -2 are
                        // match-parent width and wrap-content height, with a 12dp gap above each
                        // question block.
                        item.setOrientation(1);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
                        itemParams.topMargin = builder.dp(12);
                        item.setLayoutParams(itemParams);
                        String header = question.optString("asker_name");
                        // The header starts as the asker name and gains at most one status suffix,
                        // because status cannot equal both "open" and "hidden". The separator is
                        // inserted only when the header already has text: an empty asker name with
                        // status "open" gives just the open label, while a name "abc" with status
                        // "hidden" gives "abc", the separator, then the hidden label.
                        boolean isOpen = Intrinsics.areEqual(status, "open");
                        String answer = "";
                        if (isOpen) {
                            // getClass() is used only as a null check here and in later branches;
                            // it throws NullPointerException if the value is null and otherwise
                            // has no effect.
                            header.getClass();
                            header = (header.length() == 0 ? "" : header.concat(" \u00b7 ")).concat(builder.getText(2131959948));
                        }
                        if (Intrinsics.areEqual(status, "hidden")) {
                            header.getClass();
                            header = (header.length() == 0 ? "" : header.concat(" \u00b7 ")).concat(builder.getText(2131959945));
                        }
                        header.getClass();
                        // The header label is skipped entirely when there is no asker name and the
                        // status is neither open nor hidden, so no blank line is drawn.
                        if (header.length() > 0) {
                            item.addView(ProfileFormBuilder.createLabel$default(builder, header, 12.0F, 20));
                        }
                        String questionText = question.optString("question");
                        questionText.getClass();
                        item.addView(ProfileFormBuilder.createLabel$default(builder, questionText, 14.0F, 12));
                        // The note for the user's own question appears only while the question is
                        // still open and the response marks it "mine".
                        if (Intrinsics.areEqual(status, "open") && question.optBoolean("mine")) {
                            item.addView(ProfileFormBuilder.createLabel$default(builder, builder.getText(2131959949), 12.0F, 20));
                        }
                        // isNull is true for both a missing field and a JSON null, so in either
                        // case answer stays empty and no answer box is drawn; checking first keeps
                        // a JSON null from being read through optString, which on Android turns it
                        // into the text "null".
                        if (!question.isNull("answer")) {
                            answer = question.optString("answer");
                        }
                        answer.getClass();
                        if (answer.length() > 0) {
                            // The answer box is a vertical layout with a 6dp top margin, padding
                            // of 12dp horizontally and 8dp vertically, and a rounded background;
                            // it holds a small caption label followed by the answer text.
                            LinearLayout answerBox = HttpUrls.linearLayout(1, activity);
                            LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(-1, -2);
                            answerParams.topMargin = builder.dp(6);
                            answerBox.setLayoutParams(answerParams);
                            GradientDrawable background = DrawableFactory.paddedBackground(answerBox, builder.dp(12), builder.dp(8), builder.dp(12), builder.dp(8));
                            background.setCornerRadius(builder.dp(10));
                            background.setColor(ContextCompat.getColor(activity, 2131099714));
                            answerBox.setBackground(background);
                            answerBox.addView(ProfileFormBuilder.createLabel$default(builder, builder.getText(2131959933), 12.0F, 16));
                            answerBox.addView(ProfileFormBuilder.createLabel$default(builder, answer, 14.0F, 12));
                            item.addView(answerBox);
                        }
                        // The answer form is only offered when the response grants can_answer; its
                        // MultiLambda receives the input, the builder and this question's id, so
                        // each form submits for its own question.
                        if (question.optBoolean("can_answer")) {
                            EditText answerInput = builder.createEditText(builder.getText(2131959934));
                            item.addView(answerInput);
                            String answerLabel = builder.getText(2131959935);
                            item.addView(builder.createButton(new MultiLambda(answerInput, builder, id, 21), answerLabel));
                        }
                        // Action links sit in one horizontal row (orientation 0). Each link gets a
                        // QuestionAction with the question id and a distinct number: 0 when the
                        // question is currently hidden, 1 for the hide link otherwise, 2 for
                        // delete and 3 for report.
                        ViewGroup actions = HttpUrls.linearLayout(0, activity);
                        if (question.optBoolean("can_hide")) {
                            if (Intrinsics.areEqual(status, "hidden")) {
                                String label = builder.getText(2131959955);
                                actions.addView(builder.createActionLink(new QuestionAction(builder, id, 0), label));
                            } else {
                                String label = builder.getText(2131959946);
                                actions.addView(builder.createActionLink(new QuestionAction(builder, id, 1), label));
                            }
                        }
                        if (question.optBoolean("can_delete")) {
                            String label = builder.getText(2131959938);
                            actions.addView(builder.createActionLink(new QuestionAction(builder, id, 2), label));
                        }
                        if (question.optBoolean("can_report")) {
                            String label = builder.getText(2131959951);
                            actions.addView(builder.createActionLink(new QuestionAction(builder, id, 3), label));
                        }
                        // The row is attached only if at least one permission flag added a link,
                        // so questions without actions have no empty row.
                        if (actions.getChildCount() > 0) {
                            item.addView(actions);
                        }
                        container.addView(item);
                    }
                }
            } else {
                TextView emptyView = ProfileFormBuilder.createLabel$default(builder, builder.getText(2131959939), 13.0F, 20);
                emptyView.setPadding(0, builder.dp(8), 0, 0);
                container.addView(emptyView);
            }
        } else {
            // Hiding rather than clearing means a later successful response will still call
            // removeAllViews before showing anything.
            container.setVisibility(View.GONE);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * As a ResultCallback (AuthRequests) the first value is the result; the second is not used by
     * any kind.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Delegating keeps both call shapes on the same switch and the same exception handling.
        return invoke(p1);
    }

    /**
     * Main dispatcher. Each branch casts target and p1 for its kind, does its work and returns
     * UnitValue.INSTANCE; the exceptions are kind 25, which returns the value produced by the
     * target's group call, and the clip branch, which returns null after throwUnsupportedOperation
     * for an unknown result type.
     */
    @Override
    public final Object invoke(Object p1) {
        // The try covers every branch, so any throwable, including a JSONException from
        // getJSONObject in the list parsers, reaches the catch below and is rethrown as is rather
        // than wrapped.
        try {
            // Kind 15 has no case label, so it lands in the default branch together with 0 and any
            // value outside 1 to 28.
            switch (this.kind) {
                case 1: {
                    // Kind 1. The profile is shown through runOnUiThread, which runs the task at
                    // once when already on the UI thread and otherwise posts it, so this branch
                    // can be invoked from any thread.
                    final LinktreeImprintActivity imprintActivity = (LinktreeImprintActivity) this.target;
                    final FullProfile profile = (FullProfile) p1;
                    int defaultValue = LinktreeImprintActivity.DEFAULT_VALUE;
                    imprintActivity.runOnUiThread(new DispatchTask7(imprintActivity, profile, 4));
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    final LinktreeStatsActivity statsActivity = (LinktreeStatsActivity) this.target;
                    // Kind 2. p1 is an index into DAY_OPTIONS; getOrNull returns null for an index
                    // out of range, which falls back to 14 days. Stats reload only when the
                    // resolved day count differs from the current selection: choosing index 99
                    // while 14 days are already selected does nothing.
                    Integer selected = (Integer) CollectionsKt.getOrNull(LinktreeStatsActivity.DAY_OPTIONS, (Integer) p1);
                    int days = 14;
                    if (selected != null) {
                        days = selected;
                    }
                    if (days != statsActivity.selectedDays) {
                        statsActivity.selectedDays = days;
                        statsActivity.loadStats();
                    }
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    final ActionHandler callback = (ActionHandler) this.target;
                    JSONObject response = (JSONObject) p1;
                    // Kind 3. A null response is passed on as null, which lets the callback tell a
                    // failed request apart from a successful one with no streams, which yields an
                    // empty list.
                    if (response == null) {
                        callback.invoke(null);
                    } else {
                        // Lookup order is "vods", then "replays", then "streams"; the first key
                        // that holds an array wins even if it is empty, so
                        // {"vods":[],"streams":[...]} produces an empty list.
                        JSONArray vodsArray = response.optJSONArray("vods");
                        if (vodsArray == null) {
                            vodsArray = response.optJSONArray("replays");
                            if (vodsArray == null) {
                                vodsArray = response.optJSONArray("streams");
                            }
                        }
                        List vodList = new ArrayList();
                        if (vodsArray != null) {
                            int length = vodsArray.length();
                            for (int i3 = 0; i3 < length; i3++) {
                                // getJSONObject throws for a non-object element, which aborts the
                                // whole parse; the exception is rethrown and the callback is not
                                // called for that response.
                                JSONObject jsonObject = vodsArray.getJSONObject(i3);
                                int id = jsonObject.optInt("id");
                                int userId = jsonObject.optInt("user_id");
                                String title = jsonObject.optString("title");

                                String description = DrawableFactory.checkedOptString(title, "description", jsonObject);
                                String thumbnail = jsonObject.optString("thumbnail");

                                // A blank thumbnail or the literal text "null" is stored as null,
                                // so consumers only see a real URL or nothing.
                                String thumbnailUrl = (thumbnail == null || StringsKt.isBlank(thumbnail) || thumbnail.equals("null")) ? null : thumbnail;
                                String category = jsonObject.optString("category");
                                category.getClass();

                                // "view_count" wins when present; "viewer_count" serves as its
                                // default, and with neither field the count is 0. For example
                                // {"viewer_count":5} gives 5.
                                int viewCount = jsonObject.optInt("view_count", jsonObject.optInt("viewer_count"));
                                boolean isMature = jsonObject.optBoolean("is_mature");
                                String streamer = jsonObject.optString("streamer_name");
                                String streamerUsername = DrawableFactory.checkedOptString(streamer, "streamer_username", jsonObject);
                                String avatar = jsonObject.optString("streamer_avatar");

                                String avatarUrl = (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) ? null : avatar;
                                boolean verified = jsonObject.optBoolean("streamer_verified");
                                // Visibility is chosen in priority order: "team" when
                                // vom_team_verborgen is true, else "trash" when im_papierkorb is
                                // true, else "private" when wirksame_sichtbarkeit equals
                                // "private", and null otherwise. For example a value of "public"
                                // with both flags absent gives null.
                                String visibility = "team";
                                if (!jsonObject.has("vom_team_verborgen") || !jsonObject.optBoolean("vom_team_verborgen", false)) {
                                    if (jsonObject.has("im_papierkorb") && jsonObject.optBoolean("im_papierkorb", false)) {
                                        visibility = "trash";
                                    } else {
                                        visibility = jsonObject.optString("wirksame_sichtbarkeit", "");
                                        visibility = (Intrinsics.areEqual(visibility, "private") ? "private" : null);
                                    }
                                }
                                // The eighth constructor argument is false for every entry built
                                // by this parser.
                                vodList.add(new LiveStreamInfo(
                                    id, userId, title, description, thumbnailUrl, category, viewCount,
                                    false, isMature, streamer, streamerUsername, avatarUrl, verified, visibility));
                            }
                        }
                        // When no array was found the callback still receives the empty list, not
                        // null.
                        callback.invoke(vodList);
                    }

                    return UnitValue.INSTANCE;
                }
                case 4: {
                    final LiveClipActivity clipActivity = (LiveClipActivity) this.target;
                    final ClipResult clipResult = (ClipResult) p1;
                    int defaultValue = LiveClipActivity.DEFAULT_VALUE;
                    clipResult.getClass();
                    // Kind 4. Results that arrive after the activity stops being active are
                    // dropped without touching any view.
                    if (clipActivity.isActive()) {
                        // Four result types are handled: a loaded clip builds the whole page and
                        // may start playback, a pending or empty result shows an empty state, a
                        // failed result shows an error with a retry action, and any other type
                        // ends in throwUnsupportedOperation.
                        if (clipResult instanceof OkClipResult) {
                            final LiveClipInfo clip = ((OkClipResult) clipResult).clip;
                            clipActivity.currentClip = clip;
                            // A successful load resets retryCount to 0, so earlier failures no
                            // longer count against later attempts.
                            clipActivity.retryCount = 0;
                            String title = clip.title;
                            final List segments = clip.segments;
                            final String status = clip.status;
                            final int clipId = clip.clipId;
                            final String fileUrl = clip.fileUrl;
                            // A blank clip title is replaced by a fallback string before it is
                            // shown in the header.
                            if (StringUtils.isBlank(title)) {
                                title = clipActivity.getString(2131958330);
                                title.getClass();
                            }
                            HeaderBar headerBarVar = clipActivity.topBar;
                            // topBar, themedContext and stateHost are late-initialised fields;
                            // reading one before the activity has created it throws
                            // UninitializedPropertyAccessException with the property name, so this
                            // branch needs the activity's views to be set up first.
                            if (headerBarVar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            headerBarVar.setTitle(title);
                            HeaderBar headerBarVar2 = clipActivity.topBar;
                            if (headerBarVar2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            final int seconds = clip.seconds;
                            // A subtitle is shown only for a positive duration; zero or a negative
                            // value clears it by passing null.
                            headerBarVar2.setSubtitle(seconds > 0 ? clipActivity.getString(2131958319, Integer.valueOf(seconds)) : null);
                            HeaderBar headerBarVar3 = clipActivity.topBar;
                            if (headerBarVar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            String shareLabel = clipActivity.getString(2131958320);
                            // The header action in slot 1 and the first pill in the row below
                            // share the same label but use different LiveClipActions numbers, 3
                            // and 4.
                            headerBarVar3.setAction(1, 2131231130, new LiveClipActions(clipActivity, 3), shareLabel);
                            Context context = clipActivity.themedContext;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            LinearLayout linearLayout = new LinearLayout(context);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.setPadding(0, 0, 0, clipActivity.dpToPx(24));
                            DisplayMetrics displayMetrics = clipActivity.getResources().getDisplayMetrics();
                            // Height is the smaller of 62% of the screen height and width
                            // multiplied by 16 then divided by 9, raised to at least dpToPx(200).
                            // On a 1080 by 2400 screen this gives min(1488, 1920) = 1488px; in
                            // landscape at 2400 by 1080 it gives min(669, 4266) = 669px.
                            int playerHeight = Math.min((int) (displayMetrics.heightPixels * 0.62F),
                                    displayMetrics.widthPixels * 16 / 9);
                            int minHeight = clipActivity.dpToPx(200);
                            if (playerHeight < minHeight) {
                                playerHeight = minHeight;
                            }
                            Context themedContextVar = clipActivity.themedContext;
                            if (themedContextVar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            FrameLayout frameLayout = new FrameLayout(themedContextVar);
                            frameLayout.setBackgroundColor(-16777216);
                            // The player frame gets the computed fixed height at full width; the
                            // progress bar, the status box and later the PlayerView are all
                            // stacked inside this frame.
                            linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, playerHeight));
                            Context themedContextVar2 = clipActivity.themedContext;
                            if (themedContextVar2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            ProgressBar progressBar = new ProgressBar(themedContextVar2);
                            progressBar.setIndeterminate(true);
                            // The progress bar starts hidden and is only made visible once a
                            // player is actually being created.
                            progressBar.setVisibility(View.GONE);
                            // The indicator is 40dp square; gravity 17 centres it in the frame.
                            frameLayout.addView(progressBar, new FrameLayout.LayoutParams(clipActivity.dpToPx(40), clipActivity.dpToPx(40), 17));
                            Context themedContextVar3 = clipActivity.themedContext;
                            if (themedContextVar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            TextView textView = new TextView(themedContextVar3);
                            TextViewCompat.setTextAppearance(textView, 2132017827);
                            Context themedContextVar4 = clipActivity.themedContext;
                            if (themedContextVar4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            textView.setTextColor(ContextCompat.getColor(themedContextVar4, 2131100058));
                            textView.setGravity(Gravity.CENTER);
                            // A polite accessibility live region makes screen readers announce
                            // changes to the status text without the user moving focus to it.
                            ViewCompat.setAccessibilityLiveRegion(textView, 1);
                            Object checkedStateSet = FtuiPill.CHECKED_STATE_SET;
                            Context themedContextVar5 = clipActivity.themedContext;
                            if (themedContextVar5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            FtuiPill pill = new FtuiPill(themedContextVar5);
                            pill.setPillStyle(2);
                            pill.setIconRes(2131231126);
                            pill.setText(clipActivity.getString(2131966305));
                            // The action pill sits below the status text inside the status box and
                            // only becomes visible with that box.
                            pill.setOnClickListener(new ClickDispatcher(16, clipActivity));
                            Context themedContextVar6 = clipActivity.themedContext;
                            if (themedContextVar6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            LinearLayout statusBox = new LinearLayout(themedContextVar6);
                            statusBox.setOrientation(LinearLayout.VERTICAL);
                            statusBox.setGravity(Gravity.CENTER_HORIZONTAL);
                            statusBox.setPadding(clipActivity.dpToPx(24), clipActivity.dpToPx(16), clipActivity.dpToPx(24), clipActivity.dpToPx(16));
                            // The status box starts hidden; padding is 24dp horizontally and 16dp
                            // vertically, and the pill below the text gets a 12dp top margin.
                            statusBox.setVisibility(View.GONE);
                            statusBox.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                            LinearLayout.LayoutParams layoutParamsVar2 = new LinearLayout.LayoutParams(-2, -2);
                            layoutParamsVar2.topMargin = clipActivity.dpToPx(12);
                            statusBox.addView(pill, layoutParamsVar2);
                            frameLayout.addView(statusBox, new FrameLayout.LayoutParams(-1, -2, 17));
                            // These fields are how later steps reach the views: the playback step
                            // below reads playerHolder, statusBox and progressBar back from the
                            // activity rather than from these locals.
                            clipActivity.playerHolder = frameLayout;
                            clipActivity.progressBar = progressBar;
                            clipActivity.statusBox = statusBox;
                            clipActivity.statusText = textView;
                            clipActivity.actionPill = pill;
                            List metaParts = new ArrayList();
                            int segmentCount = clip.segmentCount;
                            // The segment count is shown only when there is no single file URL and
                            // segments exist; views are shown only when positive. With 3 segments,
                            // no file URL and 0 views the line holds one part, and with neither
                            // part the line is not added at all.
                            if (segmentCount > 0 && fileUrl == null) {
                                metaParts.add(clipActivity.getString(2131966289, Integer.valueOf(segmentCount)));
                            }
                            int views = clip.views;
                            if (views > 0) {
                                metaParts.add(clipActivity.getString(2131966290, Integer.valueOf(views)));
                            }
                            if (!metaParts.isEmpty()) {
                                Context themedContextVar7 = clipActivity.themedContext;
                                if (themedContextVar7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dark");
                                    throw null;
                                }
                                TextView textView3 = new TextView(themedContextVar7);
                                TextViewCompat.setTextAppearance(textView3, 2132017828);
                                Context themedContextVar8 = clipActivity.themedContext;
                                if (themedContextVar8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dark");
                                    throw null;
                                }
                                textView3.setTextColor(ContextCompat.getColor(themedContextVar8, 2131100070));
                                // joinToString is called with the separator, no prefix or postfix
                                // and a limit of -1, so every part is included and the truncation
                                // text never appears.
                                textView3.setText(CollectionsKt.joinToString(metaParts, " \u00b7 ", "", "", -1, "...", null));
                                textView3.setPadding(clipActivity.dpToPx(16), clipActivity.dpToPx(12), clipActivity.dpToPx(16), 0);
                                linearLayout.addView(textView3);
                            }
                            Context themedContextVar9 = clipActivity.themedContext;
                            if (themedContextVar9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            FlowLayout2 flowLayout = new FlowLayout2(themedContextVar9);
                            flowLayout.setPadding(clipActivity.dpToPx(16), clipActivity.dpToPx(12), clipActivity.dpToPx(16), 0);
                            String shareLabel2 = clipActivity.getString(2131958320);
                            shareLabel2.getClass();
                            flowLayout.addView(clipActivity.createPill(2131231130, 0, new LiveClipActions(clipActivity, 4), shareLabel2));
                            // The stream pill needs a positive clip id, since its handler works on
                            // the clip.
                            if (clipId > 0) {
                                String streamLabel = clipActivity.getString(2131966309);
                                streamLabel.getClass();
                                flowLayout.addView(clipActivity.createPill(2131231106, 2, new ClipActionHandler(clipActivity, clip, 0), streamLabel));
                            }
                            int userId2 = clip.userId;
                            // The delete pill is offered only to the clip's owner; requiring
                            // userId2 > 0 keeps two unset ids of 0 from counting as a match.
                            if (userId2 > 0 && userId2 == clipActivity.userId) {
                                String deleteLabel = clipActivity.getString(2131966277);
                                deleteLabel.getClass();
                                FtuiPill createdPill = clipActivity.createPill(2131231144, 1, new ClipActionHandler(clipActivity, clip, 1), deleteLabel);
                                Context themedContextVar10 = clipActivity.themedContext;
                                if (themedContextVar10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dark");
                                    throw null;
                                }
                                createdPill.setAccentColor(ContextCompat.getColor(themedContextVar10, 2131100052));
                                createdPill.setContentDescription(clipActivity.getString(2131966278));
                                flowLayout.addView(createdPill);
                            }
                            linearLayout.addView(flowLayout, new LinearLayout.LayoutParams(-1, -2));

                            // The switch row is added hidden and only for clips with a positive
                            // id; the capability request receives the row through its
                            // ResultHandler, and the change listener is attached right after the
                            // request is started.
                            if (clipId > 0) {
                                Context themedContextVar11 = clipActivity.themedContext;
                                if (themedContextVar11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dark");
                                    throw null;
                                }
                                FtuiSwitchRow switchRow = new FtuiSwitchRow(themedContextVar11);
                                switchRow.setTitle(clipActivity.getString(2131966303));
                                switchRow.setSubtitle(clipActivity.getString(2131966302));
                                switchRow.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParamsVar3 = new LinearLayout.LayoutParams(-1, -2);
                                layoutParamsVar3.topMargin = clipActivity.dpToPx(16);
                                linearLayout.addView(switchRow, layoutParamsVar3);
                                Handler apiHandler = LiveClipApi.mainHandler;
                                String token = clipActivity.token;
                                LiveClipApi.fetchCapabilities(clipId, clipActivity, new ResultHandler(clipActivity, switchRow, 3), token);
                                switchRow.setOnCheckedChange(new CallbackTask(switchRow, clipActivity, clipId, 19));
                            }
                            Context themedContextVar12 = clipActivity.themedContext;
                            if (themedContextVar12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dark");
                                throw null;
                            }
                            ScrollView scrollView = new ScrollView(themedContextVar12);
                            // fillViewport stretches the column to the viewport height when the
                            // content is shorter than the screen.
                            scrollView.setFillViewport(true);
                            scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
                            FtuiStateHost host = clipActivity.stateHost;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            // Content is set before showContent is called, so the state host
                            // switches to the finished page rather than to an empty one.
                            host.setContent(scrollView);
                            FtuiStateHost host2 = clipActivity.stateHost;
                            if (host2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            host2.showContent();
                            // A clip that is not ready shows a status message instead of a player:
                            // status "fehler" gets its own text and passes false to showStatus,
                            // any other status passes true.
                            if (!clip.ready) {
                                String clipRenderText = clipActivity.getString(status.equals("fehler") ? 2131966285 : 2131966276);
                                clipRenderText.getClass();
                                clipActivity.showStatus(clipRenderText, !status.equals("fehler"));
                            } else if (fileUrl == null && segments.isEmpty()) {
                                String clipRenderText2 = clipActivity.getString(2131966291);
                                clipRenderText2.getClass();
                                clipActivity.showStatus(clipRenderText2, false);
                            } else {
                                ViewGroup playerHolder = clipActivity.playerHolder;
                                if (playerHolder != null) {
                                    // releasePlayer is called before the new PlayerView and
                                    // ExoPlayer are created and attached, so each successful
                                    // result builds its player from scratch.
                                    clipActivity.releasePlayer();
                                    // A single file URL takes priority and is played alone;
                                    // otherwise the segment URLs become a playlist in list order,
                                    // so three segments give three MediaItems played back to back.
                                    List playbackUrls = fileUrl != null ? CollectionsKt.listOf(fileUrl) : segments;
                                    if (playbackUrls.isEmpty()) {
                                        String clipRenderText3 = clipActivity.getString(2131966291);
                                        clipRenderText3.getClass();
                                        clipActivity.showStatus(clipRenderText3, false);
                                    } else {
                                        PlayerView playerView = new PlayerView(clipActivity);
                                        playerView.setUseController(true);
                                        playerView.setResizeMode(0);
                                        playerView.setShutterBackgroundColor(-16777216);
                                        playerView.setKeepScreenOn(true);
                                        // Inserting at index 0 puts the player under the progress
                                        // bar and status box, which were added earlier and
                                        // therefore draw on top of it.
                                        playerHolder.addView(playerView, 0, new FrameLayout.LayoutParams(-1, -1));
                                        clipActivity.playerView = playerView;
                                        View statusBoxView = clipActivity.statusBox;
                                        if (statusBoxView != null) {
                                            statusBoxView.setVisibility(View.GONE);
                                        }
                                        View progressBar2 = clipActivity.progressBar;
                                        if (progressBar2 != null) {
                                            progressBar2.setVisibility(View.VISIBLE);
                                        }
                                        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(clipActivity);
                                        boolean secureEnabled = WebSecurity.enabled;
                                        // The media source factory comes from WebSecurity; passing
                                        // true with the default audio attributes lets the player
                                        // manage audio focus, and the noisy flag pauses playback
                                        // when audio output is disconnected.
                                        ExoPlayer exoPlayer = playerBuilder.setMediaSourceFactory(WebSecurity.createMediaSourceFactory(clipActivity))
                                                .setAudioAttributes(AudioAttributes.DEFAULT, true)
                                                .setHandleAudioBecomingNoisy(true).build();
                                        exoPlayer.getClass();
                                        clipActivity.player = exoPlayer;
                                        playerView.setPlayer(exoPlayer);
                                        // For a collection collectionSizeOrDefault returns its
                                        // size, so the list is allocated exactly; 10 is used only
                                        // for iterables without a known size.
                                        int itemCount = CollectionsKt.collectionSizeOrDefault(playbackUrls, 10);
                                        ArrayList<MediaItem> mediaItems = new ArrayList<>(itemCount);
                                        Iterator playbackIterator = playbackUrls.iterator();
                                        while (playbackIterator.hasNext()) {
                                            mediaItems.add(MediaItem.fromUri((String) playbackIterator.next()));
                                        }
                                        exoPlayer.setMediaItems(mediaItems);
                                        // The listener is registered before prepare, so it sees
                                        // every state change from the start of loading;
                                        // playWhenReady then starts playback as soon as enough
                                        // media is buffered.
                                        exoPlayer.addListener(new LiveClipPlayerListener(clipActivity));
                                        exoPlayer.prepare();
                                        exoPlayer.setPlayWhenReady(true);
                                    }
                                }
                            }
                        } else if (clipResult instanceof PendingClipResult) {
                            // A pending result replaces the page with an empty state carrying its
                            // own icon, title and message; a later result can replace it again.
                            final FtuiStateHost ftuiStateHost3 = clipActivity.stateHost;
                            if (ftuiStateHost3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            FtuiStateHost.showEmpty(ftuiStateHost3, 2131231148, clipActivity.getString(2131966292), clipActivity.getString(2131966293), null, null, 56);
                        } else if (clipResult instanceof EmptyClipResult) {
                            final FtuiStateHost ftuiStateHost4 = clipActivity.stateHost;
                            if (ftuiStateHost4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            FtuiStateHost.showEmpty(ftuiStateHost4, 2131231102, clipActivity.getString(2131958329), null, null, null, 56);
                        } else {
                            // FailedClipResult is the last accepted type; anything else reaches
                            // throwUnsupportedOperation, and the return after it yields null.
                            if (!(clipResult instanceof FailedClipResult)) {
                                MultiTypeHandler.throwUnsupportedOperation();
                                return null;
                            }
                            final FtuiStateHost ftuiStateHost5 = clipActivity.stateHost;
                            if (ftuiStateHost5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            // The error state offers a retry button wired to LiveClipActions
                            // number 2.
                            FtuiStateHost.showError(ftuiStateHost5, clipActivity.getString(2131966287), null, clipActivity.getString(2131966306), new LiveClipActions(clipActivity, 2));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    final LiveCompositor compositor = (LiveCompositor) this.target;
                    final Throwable error = (Throwable) p1;

                    // Kind 5. The null check sits outside the inner try, so a null error still
                    // escapes as NullPointerException; only throwables raised by the error
                    // callback itself are swallowed.
                    error.getClass();
                    try {
                        compositor.errorCallback.invoke(error);
                    } catch (Throwable th) {
                    }

                    return UnitValue.INSTANCE;
                }
                case 6: {
                    Severity ok = Severity.OK;
                    Severity warn = Severity.WARN;
                    Severity bad = Severity.BAD;
                    final LiveDiagActivity diagActivity = (LiveDiagActivity) this.target;
                    ApiResponse response = (ApiResponse) p1;
                    int defaultValue2 = LiveDiagActivity.DEFAULT_VALUE;
                    response.getClass();
                    // Kind 6. Results arriving while the activity is finishing or destroyed are
                    // ignored; otherwise the refresh spinner is stopped first, whatever the
                    // outcome.
                    if (!diagActivity.isFinishing() && !diagActivity.isDestroyed()) {
                        SwipeRefreshLayout swipeRefreshLayout = diagActivity.swipeRefresh;
                        if (swipeRefreshLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        final JSONObject body = response.body;
                        int code = response.statusCode;
                        // The report counts as successful only with a 2xx status, a body and a
                        // "steps" key; a 200 response whose body lacks "steps" takes the error
                        // path.
                        if (200 <= code && code < 300 && body != null && body.has("steps")) {
                            String report;
                            try {
                                // toString(2) pretty-prints with an indent of 2; if it throws, the
                                // compact toString is used, so statusMessage always holds the full
                                // report text.
                                report = body.toString(2);
                                report.getClass();
                            } catch (Throwable th) {
                                report = body.toString();
                                report.getClass();
                            }
                            diagActivity.statusMessage = report;
                            HeaderBar headerBar = diagActivity.topBar;
                            if (headerBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            String copyLabel = diagActivity.getString(2131964891);
                            // Header slot 1 gets LiveDiagAction number 4 here; the error path
                            // later puts its retry action into the same slot, so whichever result
                            // arrived last decides the button.
                            headerBar.setAction(1, 2131231081, new LiveDiagAction(diagActivity, 4), copyLabel);
                            ViewGroup content = diagActivity.content;
                            if (content == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            content.removeAllViews();
                            JSONObject summary = body.optJSONObject("summary");
                            String summaryTitle = diagActivity.getString(2131964897);
                            summaryTitle.getClass();
                            FtuiListGroup listGroup = diagActivity.createGroup(summaryTitle);
                            // Failures and missing steps are summed into one count; for example ok
                            // 5, fail 1, missing 2, partial 0 gives a fail count of 3. Without a
                            // summary object every count is 0 and the row takes the ok severity
                            // and icon.
                            int okCount = summary != null ? summary.optInt("ok") : 0;
                            int failCount = (summary != null ? summary.optInt("fail") : 0)
                                    + (summary != null ? summary.optInt("missing") : 0);
                            int partialCount = summary != null ? summary.optInt("partial") : 0;
                            // Icon and severity share one priority: any failure makes the summary
                            // bad, else any partial step makes it a warning, else it is ok.
                            String summaryIcon = failCount > 0 ? "\u274c" : partialCount > 0 ? "\u26a0\ufe0f" : "\u2705";
                            String counts = diagActivity.getString(2131964892, Integer.valueOf(okCount), Integer.valueOf(failCount),
                                    Integer.valueOf(partialCount));
                            counts.getClass();
                            // The subtitle combines generation time, the PHP version and the
                            // database version. Blank parts are dropped, and so is "PHP " on its
                            // own, which is what a missing php_version produces, so no bare prefix
                            // is shown.
                            String[] meta = new String[3];
                            meta[0] = body.optString("generated_at");
                            meta[1] = "PHP ".concat(body.optString("php_version"));
                            meta[2] = body.optString("mariadb");
                            Iterable metaItems = ArraysKt.asList(meta);
                            List metaParts = new ArrayList();
                            for (Object metaItem : metaItems) {
                                String part = (String) metaItem;
                                part.getClass();
                                if (!StringUtils.isBlank(part) && !part.equals("PHP ")) {
                                    metaParts.add(metaItem);
                                }
                            }
                            // The summary row's subtitle joins the kept meta parts with the
                            // separator and no limit; with all three dropped it is an empty
                            // string.
                            listGroup.addRow(diagActivity.createRow(failCount > 0 ? bad : partialCount > 0 ? warn : ok, summaryIcon, counts,
                                    CollectionsKt.joinToString(metaParts, " \u00b7 ", "", "", -1, "...", null)));
                            ViewGroup content2 = diagActivity.content;
                            if (content2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            content2.addView(listGroup);
                            JSONArray steps = body.optJSONArray("steps");
                            // The steps group is added only for a non-empty array; a "steps" value
                            // that is not an array makes optJSONArray return null and skips the
                            // group.
                            if (steps != null && steps.length() > 0) {
                                String stepsTitle = diagActivity.getString(2131964895);
                                stepsTitle.getClass();
                                FtuiListGroup listGroup2 = diagActivity.createGroup(stepsTitle);
                                int length = steps.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject stepObj = steps.optJSONObject(i);
                                    if (stepObj != null) {
                                        String stepStatus = stepObj.optString("status");
                                        Pair marker;
                                        // Step statuses map to markers: "partial" to warning, "ok"
                                        // and "created" to ok, "fail" and "missing" to bad, and
                                        // any other value to the neutral icon and severity.
                                        if (stepStatus == null) {
                                            marker = new Pair("\u2796", Severity.NEUTRAL);
                                        } else {
                                            switch (stepStatus) {
                                                case "partial":
                                                    marker = new Pair("\u26a0\ufe0f", warn);
                                                    break;
                                                case "ok":
                                                case "created":
                                                    marker = new Pair("\u2705", ok);
                                                    break;
                                                case "fail":
                                                case "missing":
                                                    marker = new Pair("\u274c", bad);
                                                    break;
                                                default:
                                                    marker = new Pair("\u2796", Severity.NEUTRAL);
                                                    break;
                                            }
                                        }
                                        String stepIcon = (String) marker.getFirst();
                                        Severity severity = (Severity) marker.getSecond();
                                        // A missing or JSON null detail becomes an empty string; a
                                        // non-string detail such as an object or number is shown
                                        // through its toString. The text is cut to its first 600
                                        // characters by take.
                                        Object detail = stepObj.opt("detail");
                                        String detailText = detail != null && !detail.equals(JSONObject.NULL)
                                                ? detail instanceof String ? (String) detail : detail.toString() : "";
                                        listGroup2.addRow(diagActivity.createRow(severity, stepIcon,
                                                HashUtils.concat(stepObj.optString("name"), " \u00b7 ", stepStatus),
                                                StringsKt.take(detailText, 600)));
                                    }
                                }
                                ViewGroup content3 = diagActivity.content;
                                if (content3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                content3.addView(listGroup2);
                            }
                            // The log group is always added: one line per entry with the trailing
                            // newline removed by trim, or a placeholder text when the array is
                            // missing or empty.
                            JSONArray phpErrors = body.optJSONArray("errors_php_log");
                            String logTitle = diagActivity.getString(2131964893);
                            logTitle.getClass();
                            FtuiListGroup listGroup3 = diagActivity.createGroup(logTitle);
                            if (phpErrors != null && phpErrors.length() != 0) {
                                StringBuilder builder = new StringBuilder();
                                int length = phpErrors.length();
                                for (int i = 0; i < length; i++) {
                                    builder.append(phpErrors.optString(i));
                                    builder.append('\n');
                                }
                                listGroup3.addRow(diagActivity.createTextBlock(StringsKt.trim(builder.toString()).toString()));
                            } else {
                                String noErrors = diagActivity.getString(2131964894);
                                noErrors.getClass();
                                listGroup3.addRow(diagActivity.createTextBlock(noErrors));
                            }
                            ViewGroup content4 = diagActivity.content;
                            if (content4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            content4.addView(listGroup3);
                        } else {
                            String message;
                            // The error message is taken from "error", then from "message", then
                            // from a generic string; for example {"error":"","message":"x"} shows
                            // "x", and a null body shows the generic text.
                            if (body != null) {
                                message = body.optString("error");
                            } else {
                                message = null;
                            }
                            if (message == null) {
                                message = "";
                            }
                            if (StringUtils.isBlank(message)) {
                                String fallback;
                                if (body != null) {
                                    fallback = body.optString("message");
                                } else {
                                    fallback = null;
                                }
                                message = fallback == null ? "" : fallback;
                            }
                            if (StringUtils.isBlank(message)) {
                                message = null;
                            }
                            ViewGroup content = diagActivity.content;
                            if (content == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            // On failure the report area is cleared and hidden and the state box
                            // shows the error with a retry action, so the old report does not
                            // remain visible under the error.
                            content.removeAllViews();
                            View swipeView = diagActivity.swipeRefresh;
                            if (swipeView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                throw null;
                            }
                            swipeView.setVisibility(View.GONE);
                            View stateBoxView = diagActivity.stateBox;
                            if (stateBoxView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                                throw null;
                            }
                            stateBoxView.setVisibility(View.VISIBLE);
                            FrameLayout stateBox = diagActivity.stateBox;
                            if (stateBox == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                                throw null;
                            }
                            LiveDiagAction retryAction = new LiveDiagAction(diagActivity, 2);
                            if (message == null) {
                                message = diagActivity.getString(2131962389);
                                message.getClass();
                            }
                            ConfirmDialog.showError(stateBox, retryAction, null, message);
                            HeaderBar topBar = diagActivity.topBar;
                            if (topBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                                throw null;
                            }
                            String retryLabel = diagActivity.getString(2131962390);
                            // This replaces the slot-1 header action with a retry button,
                            // LiveDiagAction number 3.
                            topBar.setAction(1, 2131231094, new LiveDiagAction(diagActivity, 3), retryLabel);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    final BrowseFragment browseFragment = (BrowseFragment) this.target;
                    final List items = (List) p1;
                    // Kind 7. The list is handed to the fragment's main handler, so the fragment's
                    // update runs on that handler's thread whichever thread delivered the result.
                    browseFragment.mainHandler.post(new DispatchTask7(items, browseFragment, 26));

                    return UnitValue.INSTANCE;
                }
                case 8: {
                    final LiveLocationDiagActivity locationActivity = (LiveLocationDiagActivity) this.target;
                    final boolean succeeded = (Boolean) p1;
                    UnitValue result = UnitValue.INSTANCE;
                    // Kind 8. diagNo is cleared on success before the finishing check, so the
                    // state is reset even when no UI is updated.
                    if (succeeded) {
                        locationActivity.diagNo = null;
                    } else {
                        int none = LiveLocationDiagActivity.NONE;
                    }
                    // Success shows the banner and then refreshes; failure refreshes first and
                    // then shows the error banner. Nothing is shown once the activity is finishing
                    // or destroyed.
                    if (!locationActivity.isFinishing() && !locationActivity.isDestroyed()) {
                        if (succeeded) {
                            String successText = locationActivity.getString(2131958389);
                            successText.getClass();
                            MessageBanner.showSuccess(locationActivity, successText);
                            locationActivity.refreshContent();
                        } else {
                            locationActivity.refreshContent();
                            String errorText = locationActivity.getString(2131958391);
                            errorText.getClass();
                            MessageBanner.showError(locationActivity, errorText);
                        }
                    }
                    return result;
                }
                case 9: {
                    final RelationshipCallback callback2 = (RelationshipCallback) this.target;
                    final JSONObject json = (JSONObject) p1;
                    UnitValue result = UnitValue.INSTANCE;
                    // Kind 9. A null response is reported as (false, 0, null); otherwise the
                    // reminder count defaults to 0 and a blank message becomes null.
                    if (json == null) {
                        callback2.invoke(Boolean.FALSE, 0, null);
                    } else {
                        boolean success = json.optBoolean("success");
                        String msg = json.optString("message");
                        String message = StringUtils.isBlank(msg) ? null : msg;
                        callback2.invoke(success, json.optInt("reminder_count", 0), message);
                    }
                    return result;
                }
                case 10: {
                    final ActionCallback6 callback3 = (ActionCallback6) this.target;
                    final JSONObject json = (JSONObject) p1;
                    UnitValue result = UnitValue.INSTANCE;
                    // Kind 10. Same shape as kind 9 without the count: a null response gives
                    // (false, null) and a blank message is turned into null.
                    if (json == null) {
                        callback3.invoke(Boolean.FALSE, null);
                    } else {
                        Boolean success = json.optBoolean("success");
                        String msg = json.optString("message");
                        callback3.invoke(success, StringUtils.isBlank(msg) ? null : msg);
                    }
                    return result;
                }
                case 11: {
                    final MultiLambda multiLambda = (MultiLambda) this.target;
                    final JSONObject json = (JSONObject) p1;
                    NoOpFallback unavailable = NoOpFallback.INSTANCE;
                    if (json == null) {
                        multiLambda.invoke(new MessageState(null));
                    } else {
                        try {
                            // Mapping: a null response gives MessageState(null). success false with
                            // unavailable gives Unavailable. success false otherwise gives
                            // MessageState with the message, or null if blank. success true with
                            // available false gives Unavailable; available defaults to true when
                            // missing. Everything else gives StreamsOk.
                            if (!json.optBoolean("success")) {
                                if (json.optBoolean("unavailable")) {
                                    multiLambda.invoke(unavailable);
                                } else {
                                    String msg = json.optString("message");
                                    String message = StringUtils.isBlank(msg) ? null : msg;
                                    multiLambda.invoke(new MessageState(message));
                                }
                            } else if (!json.optBoolean("available", true)) {
                                multiLambda.invoke(unavailable);
                            } else {
                                // The clock offset is stored in a static ScheduleDialogs field
                                // only when the server sent a positive timestamp; a server clock
                                // 1000 ms ahead gives an offset of +1000. The write happens before
                                // the streams are parsed, so it stays even if parsing later fails.
                                long ts = json.optLong("server_ts", 0L);
                                if (ts > 0L) {
                                    ScheduleDialogs.serverOffsetMillis = ts - System.currentTimeMillis();
                                }
                                JSONArray arrays = json.optJSONArray("streams");
                                ArrayList eventList = new ArrayList();
                                if (arrays != null) {
                                    int length = arrays.length();
                                    for (int i8 = 0; i8 < length; i8++) {
                                        // Non-object entries are skipped; an exception from
                                        // parseEvent lands in the catch below.
                                        JSONObject eventObj = arrays.optJSONObject(i8);
                                        if (eventObj != null) {
                                            Handler scheduleHandler = ScheduleDialogs.mainHandler;
                                            eventList.add(ScheduleDialogs.parseEvent(eventObj));
                                        }
                                    }
                                }
                                // Reminder availability defaults to false when the field is
                                // absent, unlike "available", which defaults to true.
                                boolean available = json.optBoolean("reminders_available", false);
                                multiLambda.invoke(new StreamsOk(eventList, available));
                            }
                        } catch (Throwable th) {
                            // This catch also covers exceptions thrown by multiLambda.invoke
                            // itself. If the callback throws while handling a result, it is
                            // invoked a second time, now with MessageState(null).
                            multiLambda.invoke(new MessageState(null));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    final Activity productActivity = (Activity) this.target;
                    // Kind 12. p1 is unboxed to a primitive boolean here, so a null value throws
                    // before anything is scheduled.
                    final boolean refresh = (Boolean) p1;
                    Handler productHandler = ViewBuilders.mainHandler;
                    // The refresh flag is applied on the main thread through ViewBuilders.
                    ViewBuilders.runOnMainThread(productActivity, new ProductRefreshAction(productActivity, refresh));

                    return UnitValue.INSTANCE;
                }
                case 13: {
                    final VideoFrameRelay relay = (VideoFrameRelay) this.target;
                    final VideoFrame frame = (VideoFrame) p1;

                    frame.getClass();
                    // Kind 13. Frames are forwarded to the output sink only while the relay is
                    // open; after it is closed they are dropped without reaching the sink.
                    if (!relay.closed) {
                        final VideoFrameHolder videoFrameHolder = relay.output;

                        videoFrameHolder.getClass();
                        videoFrameHolder.sink.onFrame(frame);
                    }

                    return UnitValue.INSTANCE;
                }
                case 14: {
                    final LoginActivity loginActivity = (LoginActivity) this.target;
                    final AuthResult authResult = (AuthResult) p1;
                    authResult.getClass();
                    // Kind 14. The auth result is checked for null and then handed to the
                    // activity's main handler, so the login screen reacts on that handler's
                    // thread.
                    loginActivity.mainHandler.post(new SetUpdateTask(loginActivity, authResult, 1));

                    return UnitValue.INSTANCE;
                }
                case 16: {
                    final ActionCallback6 callback4 = (ActionCallback6) this.target;
                    final JSONObject json = (JSONObject) p1;
                    // Kind 16. Success yields the checkout URL with a null message; failure yields
                    // a null URL with the server message, or null for both when there is no
                    // response.
                    if (json != null && json.optBoolean("success")) {
                        callback4.invoke(json.optString("checkout_url"), null);
                    } else {
                        callback4.invoke(null, json != null ? json.optString("message") : null);
                    }

                    return UnitValue.INSTANCE;
                }
                case 17: {
                    final MarketplaceCallback callback5 = (MarketplaceCallback) this.target;
                    final JSONObject root = (JSONObject) p1;
                    // Kind 17. Any missing piece ends in null: a null response, success false, no
                    // "item" object or no "seller" object.
                    if (root != null && root.optBoolean("success")) {
                        final JSONObject itemObj = root.optJSONObject("item");
                        if (itemObj == null) {
                            callback5.invoke(null);
                        } else {
                            final JSONObject sellerObj = root.optJSONObject("seller");
                            if (sellerObj == null) {
                                callback5.invoke(null);
                            } else {
                                int id = itemObj.optInt("id");
                                String title = itemObj.optString("title");
                                String description = DrawableFactory.checkedOptString(title, "description", itemObj);
                                double price = itemObj.optDouble("price");
                                String priceFormatted = itemObj.optString("price_formatted");
                                String currency = DrawableFactory.checkedOptString(priceFormatted, "currency", itemObj);
                                String image = itemObj.optString("image");
                                // Image URLs follow the same rule as in the stream list: blank or
                                // the literal text "null" becomes null.
                                String imageUrl = image != null && !StringsKt.isBlank(image) && !image.equals("null") ? image : null;
                                String createdAt = itemObj.optString("created_at");
                                String timeAgo = DrawableFactory.checkedOptString(createdAt, "time_ago", itemObj);
                                int favCount = itemObj.optInt("fav_count");
                                boolean myFav = itemObj.optBoolean("my_fav");
                                boolean isOwn = itemObj.optBoolean("is_own");
                                String category = itemObj.optString("category");
                                String location = DrawableFactory.checkedOptString(category, "location", itemObj);
                                boolean negotiable = itemObj.optBoolean("is_negotiable");
                                // The "active" default applies only when the status field is
                                // absent; an empty status string is kept.
                                String itemStatus = itemObj.optString("status", "active");
                                itemStatus.getClass();
                                String kindValue = itemObj.optString("listing_kind", "sell");
                                // Listing kind falls back to "sell" both when the field is missing
                                // and when it is blank, so "" also becomes "sell".
                                String listingKind = StringUtils.isBlank(kindValue) ? "sell" : kindValue;
                                String condition = itemObj.optString("item_condition", "");
                                List conditions = ItemConditionList.CONDITIONS;
                                // A condition is kept only if it appears in
                                // ItemConditionList.CONDITIONS. Any other value, including an
                                // empty string, ends up as "" in the detail.
                                if (condition == null || !ItemConditionList.CONDITIONS.contains(condition)) {
                                    condition = null;
                                }
                                String itemCondition = condition == null ? "" : condition;
                                ListingDetail detail = new ListingDetail(id, title, description, price, priceFormatted, currency,
                                        imageUrl, createdAt, timeAgo, favCount, myFav, isOwn, category, location, negotiable,
                                        itemStatus, listingKind, itemCondition);
                                // The seller is built from the separate "seller" object, with the
                                // same blank-or-"null" rule for the profile picture.
                                int sellerId = sellerObj.optInt("user_id");
                                String username = sellerObj.optString("username");
                                String displayName = DrawableFactory.checkedOptString(username, "display_name", sellerObj);
                                String profilePic = sellerObj.optString("profile_pic");
                                String profilePicUrl = profilePic == null || StringsKt.isBlank(profilePic) || profilePic.equals("null") ? null : profilePic;
                                MarketplaceSeller seller = new MarketplaceSeller(username, displayName, profilePicUrl, sellerId);
                                JSONArray relatedArray = root.optJSONArray("related");
                                List relatedList = new ArrayList();
                                if (relatedArray != null) {
                                    int length = relatedArray.length();
                                    for (int i9 = 0; i9 < length; i9++) {
                                        // getJSONObject throws for a related entry that is not an
                                        // object, which aborts the whole bundle; the exception is
                                        // rethrown and the callback is not called.
                                        JSONObject relatedObj = relatedArray.getJSONObject(i9);
                                        int relatedId = relatedObj.optInt("id");
                                        String relatedTitle = relatedObj.optString("title");
                                        String relatedPrice = DrawableFactory.checkedOptString(relatedTitle, "price_formatted", relatedObj);
                                        String relatedImage = relatedObj.optString("image");
                                        if (relatedImage == null || StringsKt.isBlank(relatedImage) || relatedImage.equals("null")) {
                                            relatedImage = null;
                                        }
                                        relatedList.add(new MarketplaceRelated(relatedTitle, relatedPrice, relatedImage, relatedId));
                                    }
                                }
                                callback5.invoke(new MarketplaceBundle(detail, seller, relatedList));
                            }
                        }
                    } else {
                        callback5.invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    final MarketplaceContactHandler handler = (MarketplaceContactHandler) this.target;
                    final JSONObject json = (JSONObject) p1;
                    // Kind 18. The response's "favorited" flag is forwarded only when the key
                    // exists; a null response or a missing key passes null, so callers can tell
                    // "unknown" apart from false.
                    if (json != null && json.has("favorited")) {
                        final boolean favorited = json.optBoolean("favorited");
                        handler.invoke(favorited);
                    } else {
                        handler.invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
                // Kinds 19 to 24 delegate to the private handlers above, each of which casts
                // target itself and returns UnitValue.INSTANCE.
                case 19:
                    return handleStatusResponse(p1);
                case 20:
                    return handleRecipientResponse(p1);
                case 21:
                    return handleMessageResponse(p1);
                case 22:
                    return handlePurchasableResponse(p1);
                case 23:
                    return handleSuccessResponse(p1);
                case 24:
                    return renderQuestions(p1);
                case 25:
                    // Kind 25 returns whatever group produces for the given index, so it is the
                    // one branch whose return value comes from the target.
                    return ((RegexGroups) this.target).group((Integer) p1);
                case 26: {
                    final MediaGalleryActivity galleryActivity = (MediaGalleryActivity) this.target;
                    Set selection = (Set) p1;
                    Object lock = MediaGalleryActivity.lock;
                    selection.getClass();
                    // Kind 26. Only the first element of the selection set, in its iteration
                    // order, is used; an empty set falls back to "__all__".
                    String key = (String) CollectionsKt.firstOrNull(selection);
                    if (key == null) {
                        key = "__all__";
                    }
                    // "__all__" clears the album filter; any other key has an "album:" prefix
                    // removed if present, so "album:12" filters on "12" and a key without the
                    // prefix is used unchanged.
                    if (key.equals("__all__")) {
                        galleryActivity.albumFilter = null;
                    } else {
                        galleryActivity.albumFilter = StringsKt.removePrefix(key, "album:");
                    }
                    // The filter is applied first, so the empty check sees the filtered list:
                    // either the empty state or the grid is shown.
                    galleryActivity.applyFilter();
                    if (galleryActivity.filteredItems.isEmpty()) {
                        galleryActivity.showEmptyState();
                    } else {
                        galleryActivity.showGrid();
                    }
                    return UnitValue.INSTANCE;
                }
                case 27: {
                    final MenuFragment menuFragment = (MenuFragment) this.target;
                    final List items = (List) p1;
                    // Kind 27. Like kind 7, the items are posted to the fragment's handler inside
                    // a task rather than applied on the calling thread.
                    menuFragment.handler.post(new SetUpdateTask(menuFragment, items, 27));

                    return UnitValue.INSTANCE;
                }
                case 28: {
                    final ChatActionHandler chatHandler = (ChatActionHandler) this.target;
                    final JSONObject json = (JSONObject) p1;
                    JSONArray statusArray;
                    // Kind 28. A null response and a response without a "statuses" array are both
                    // reported as null.
                    if (json != null) {
                        statusArray = json.optJSONArray("statuses");
                    } else {
                        statusArray = null;
                    }
                    if (statusArray == null) {
                        chatHandler.invoke(null);
                    } else {
                        // message id -> (isDelivered, isRead)
                        final Map<Integer, Pair> statuses = new LinkedHashMap<>();
                        final int length = statusArray.length();
                        for (int i = 0; i < length; i++) {
                            final JSONObject statusObj = statusArray.getJSONObject(i);
                            final boolean isRead = statusObj.optBoolean("is_read");
                            // is_delivered defaults to is_read, so a message marked read but
                            // lacking the delivery field counts as delivered:
                            // {"id":4,"is_read":true} maps 4 to (true, true).
                            final boolean isDelivered = statusObj.optBoolean("is_delivered", isRead);
                            final Integer msgId = statusObj.optInt("id");
                            // A repeated id overwrites the earlier pair while keeping its original
                            // position in the LinkedHashMap.
                            statuses.put(msgId, new Pair(isDelivered, isRead));
                        }
                        chatHandler.invoke(statuses);
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    final ReactionsCallback callback = (ReactionsCallback) this.target;
                    final JSONObject json2 = (JSONObject) p1;
                    // Default branch, used for kind 15, kind 0 and any other unlisted value.
                    // Failure or a null response passes null.
                    if (json2 != null && json2.optBoolean("success")) {
                        JSONObject reactionsObj = json2.optJSONObject("reactions");
                        // A successful response without a "reactions" object yields an empty map
                        // rather than null.
                        if (reactionsObj == null) {
                            reactionsObj = new JSONObject();
                        }
                        final Map<String, ReactionCount> map = new LinkedHashMap<>();
                        final Iterator<String> keys = reactionsObj.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            final JSONObject reaction = reactionsObj.optJSONObject(key);
                            // Reaction values that are not objects are skipped; the map keeps the
                            // key order returned by keys().
                            if (reaction == null) continue;
                            map.put(key, new ReactionCount(reaction.optInt("count"), reaction.optBoolean("my_reaction")));
                        }
                        callback.invoke(map);
                    } else {
                        callback.invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown with its original type and stack trace, so callers see the
            // same exception raised inside the branch.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged from a method that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // with T inferred as RuntimeException at the call site, Java's checked-exception rules are
        // met. The method never returns normally; its return type only lets the caller write
        // throw.
        throw (T) thrown;
    }
}
