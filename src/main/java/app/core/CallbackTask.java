/*
 * Routes the result of a background call or user choice to the screen or callback that asked for
 * it. Each instance stores a kind code plus a target, an extra object and an integer fixed at
 * construction. invoke uses the kind to pick one branch, casts the stored fields and the incoming
 * value to the types that branch expects, and then either updates views, builds a dialog or form,
 * or posts a task to a main-thread handler. Every branch that completes returns
 * UnitValue.INSTANCE, so callers get no result and see only side effects.
 */
package app.core;
import ft.ParserConfig;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class covers many unrelated callbacks. The kind code alone decides what the three stored
 * fields mean, so a caller must pair each kind with objects of the matching types.
 */
public final class CallbackTask implements ValueTransform {
    /**
     * Selects the branch in invoke. Codes 0 to 28 have their own cases, and any other value falls
     * through to the search-suggestion branch under default.
     */
    public final int kind;
    /**
     * Usually the screen, fragment, adapter or callback the branch acts on. It is cast only inside
     * invoke, so a wrong pairing with kind fails there with a ClassCastException, not here.
     */
    public final Object target;
    public final Object extra;
    /**
     * Its meaning depends on kind: a request or page id, a serial number, a count, a day index or
     * a bottom inset in pixels.
     */
    public final int position;

    /**
     * Fixes kind 26, the post-report branch. The post id goes in position, the reason in extra and
     * the activity in target; invoke later adds the details text.
     */
    public CallbackTask(int position, Activity target, String extra) {
        this.kind = 26;
        this.position = position;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Stores the fields exactly as given and checks nothing. This constructor and the next differ
     * only in the order of their parameters.
     */
    public CallbackTask(Object target, int position, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Same as the constructor above with extra and position swapped, so a call site can pass its
     * arguments in whichever order it holds them.
     */
    public CallbackTask(Object target, Object extra, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                AdminAgeVerificationActivity ageActivity = (AdminAgeVerificationActivity) target;
                int requestId = position;
                String requestUser = (String) extra;
                String rawReason = (String) value;
                // The raw text is passed in both parameters; the normalized result is what gets
                // length-checked and shown.
                String reason = DrawableFactory.normalizeInput(rawReason, rawReason);
                // Enforces a minimum reason length. For example, "ok" has length 2, so only the
                // warning banner appears and no confirmation dialog opens.
                if (reason.length() < 3) {
                    MessageBanner.showWarning(ageActivity, "Bitte einen Grund mit mindestens 3 Zeichen angeben");
                } else {
                    // The confirmation dialog repeats the request number, user and reason.
                    // AdminRequestAction receives the same id and reason to act on from the
                    // dialog.
                    FtUtils.showOptionsDialog(ageActivity, "Wirklich ablehnen?", "Antrag #" + requestId + " von @" + requestUser + " wird abgelehnt.\n\nGrund: " + reason, "Ablehnen", "Abbrechen", "⛔", true, false, null, new AdminRequestAction(ageActivity, requestId, reason), 384);
                }
                return UnitValue.INSTANCE;
            case 1:
                AdminSchirmActivity schirmActivity = (AdminSchirmActivity) target;
                String itemKey = (String) extra;
                int itemId = position;
                RegexPattern idPattern = AdminSchirmActivity.ID_PATTERN;
                // Hands the item id, the key and the chosen value straight to the activity, which
                // does all the work.
                schirmActivity.runItemAction(itemId, itemKey, (String) value);
                return UnitValue.INSTANCE;
            case 2:
                AdminSicherheitActivity sicherheitActivity = (AdminSicherheitActivity) target;
                // The result is handed to the activity's handler, so the UiTaskRunner of variant 0
                // runs on that handler's thread and not the caller's.
                sicherheitActivity.handler.post(new UiTaskRunner(sicherheitActivity, position, (FeedBaseEntity) value, (String) extra, 0));
                return UnitValue.INSTANCE;
            case 3:
                ChatActionHandler chatCallback = (ChatActionHandler) target;
                int attempt = position;
                ChatActivity chatActivity = (ChatActivity) extra;
                // value is a tri-state status: 0 reports false, 1 reports true, and any other
                // number counts as "not known yet" and may be retried.
                int status = ((Integer) value).intValue();
                if (status == 0) {
                    chatCallback.invoke(Boolean.FALSE);
                } else if (status == 1) {
                    chatCallback.invoke(Boolean.TRUE);
                } else if (attempt < 3 && !chatActivity.isActivityGone()) {
                    chatActivity.mainHandler.postDelayed(new AdminTaskRunnable(chatActivity, attempt, chatCallback, 24), (attempt + 1) * 4000);
                }
                return UnitValue.INSTANCE;
            case 4:
                ChatActivity messageActivity = (ChatActivity) target;
                SelectionState selectionState = (SelectionState) extra;
                int selectionIndex = position;
                // Pushes the received list, together with the selection state and index, to the
                // chat screen's main handler for UI work.
                messageActivity.mainHandler.post(new UiTaskRunner(messageActivity, selectionState, (List) value, selectionIndex, 8));
                return UnitValue.INSTANCE;
            case 5:
                // Kinds 5 and 6 differ only in the ScreenTask variant they post (3 here, 4 below).
                // Both run on the shared main-thread handler.
                MainThread.handler.post(new ScreenTask(((Boolean) value).booleanValue(), (Activity) target, position, (Action) extra, 3));
                return UnitValue.INSTANCE;
            case 6:
                MainThread.handler.post(new ScreenTask(((Boolean) value).booleanValue(), (Activity) target, position, (Action) extra, 4));
                return UnitValue.INSTANCE;
            case 7:
                GroupStateHost groupStateHost = (GroupStateHost) target;
                JSONArray options = (JSONArray) extra;
                int selectedId = position;
                ((View) value).getClass();
                Activity activity = groupStateHost.activity;
                // No dialog is built for an activity that is finishing or destroyed, because
                // showing a window then would fail.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The dialog heading comes from a string resource, and the subtitle is the
                    // group's "title" field or an empty string.
                    TaggedHolder dialogBuilder = DialogFactory.create(activity, activity.getString(2131959641), GameCardRenderer.optStringOrEmpty(groupStateHost.json, "title"), true);
                    int optionCount = options.length();
                    for (int index = 0; index < optionCount; index++) {
                        JSONObject option = options.optJSONObject(index);
                        // Entries in the options array that are not JSON objects are skipped
                        // silently.
                        if (option != null) {
                            int optionId = option.optInt("id");
                            String optionName = GameCardRenderer.nameOrYou(optionId, groupStateHost, option.optString("name"));
                            // An option is highlighted when its id equals position. For example,
                            // with position 5, only the option with id 5 gets the check mark
                            // prefix, a 2 dp stroke and the stronger fill.
                            boolean selected = optionId == selectedId;
                            // Each row gets its own action holding the dialog, the host and that
                            // row's option id, so a click reports which option was chosen.
                            ActionTask8 selectAction = new ActionTask8(dialogBuilder, groupStateHost, optionId, 8);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            Drawable rippleDrawable = gradientDrawable;
                            gradientDrawable.setColor(selected ? 857920494 : 438490094);
                            gradientDrawable.setCornerRadius(FtUtils.dp(14, activity));
                            // Stroke width and colour both depend on selection, so the chosen row
                            // stands out even without reading the check mark.
                            gradientDrawable.setStroke(FtUtils.dp(selected ? 2 : 1, activity), selected ? -14494738 : 857920494);
                            TextView optionView = new TextView(activity);
                            optionView.setText((selected ? "✓  " : "").concat(optionName));
                            TextViewCompat.setTextAppearance(optionView, 2132017819);
                            optionView.setTextColor(-1639425);
                            optionView.setTypeface(optionView.getTypeface(), Typeface.BOLD);
                            optionView.setGravity(Gravity.CENTER_VERTICAL);
                            optionView.setMinHeight(FtUtils.dp(48, activity));
                            optionView.setPadding(FtUtils.dp(14, activity), FtUtils.dp(8, activity), FtUtils.dp(14, activity), FtUtils.dp(8, activity));
                            // Wraps the rounded shape in a ripple for touch feedback. If creating
                            // the ripple throws, the plain gradient assigned earlier stays as the
                            // background.
                            try {
                                rippleDrawable = new RippleDrawable(ColorStateList.valueOf(857920494), gradientDrawable, null);
                            } catch (Throwable ignored) {
                            }
                            optionView.setBackground(rippleDrawable);
                            optionView.setClickable(true);
                            optionView.setFocusable(true);
                            optionView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            optionView.setOnClickListener(new ClickDispatcher(27, selectAction));
                            // Each row is added with the margin values 0 and 8 so the rows sit
                            // apart inside the dialog.
                            dialogBuilder.addWithMargins(optionView, 0, 8);
                        }
                    }
                    // Shown only after every option row has been added, so the dialog opens
                    // complete.
                    dialogBuilder.showDialog();
                }
                return UnitValue.INSTANCE;
            case 8:
                SessionState sessionState = (SessionState) target;
                int sessionId = position;
                TextView statusView = (TextView) extra;
                JSONObject sessionResponse = (JSONObject) value;
                // A missing response throws here. A response that contains a "__state" key is
                // replaced by null, so the runner receives no session data for it.
                sessionResponse.getClass();
                if (sessionResponse.has("__state")) {
                    sessionResponse = null;
                }
                // Posts the status view, session id and possibly nulled response to the shared
                // main handler as UiTaskRunner variant 11.
                GameCardRenderer.mainHandler.post(new UiTaskRunner(sessionState, sessionId, sessionResponse, statusView, 11));
                return UnitValue.INSTANCE;
            case 9:
                CreatorStudioActivity studioActivity = (CreatorStudioActivity) target;
                int requestSerial = position;
                String rangeKey = (String) extra;
                JSONObject statsResponse = (JSONObject) value;
                int studioFlags = CreatorStudioActivity.CLASS_FLAGS;
                // Responses that arrive after the screen is gone are dropped without touching any
                // state.
                if (studioActivity.isAlive()) {
                    studioActivity.loading = false;
                    // Drops a stale response: when position no longer matches the current serial,
                    // stats are requested again and nothing is rendered. For example, a reply for
                    // serial 3 that arrives while serial 4 is current triggers a reload.
                    if (requestSerial != studioActivity.requestSerial) {
                        studioActivity.loadStats();
                    } else {
                        // Only a non-null response with success true replaces overview, earnings
                        // and streams. Anything else only sets the failure flag.
                        if (statsResponse != null && statsResponse.optBoolean("success")) {
                            studioActivity.loadFailed = false;
                            studioActivity.overview = statsResponse.optJSONObject("overview");
                            studioActivity.earnings = statsResponse.optJSONObject("earnings");
                            JSONArray streamArray = statsResponse.optJSONArray("streams");
                            ArrayList<JSONObject> streams = new ArrayList<>();
                            if (streamArray != null) {
                                int streamCount = streamArray.length();
                                for (int index = 0; index < streamCount; index++) {
                                    JSONObject stream = streamArray.optJSONObject(index);
                                    // Non-object entries in "streams" are skipped, so the list
                                    // holds only usable stream objects.
                                    if (stream != null) {
                                        streams.add(stream);
                                    }
                                }
                            }
                            studioActivity.streams = streams;
                            // Keep the selected stream if it is still listed, otherwise fall back to the first one
                            boolean selectionFound = false;
                            // A selected id of 0 means nothing is selected, so the search is
                            // skipped and the first-stream fallback below runs.
                            if (studioActivity.selectedStreamId != 0 && !streams.isEmpty()) {
                                for (int index = 0; index < streams.size(); index++) {
                                    if (streams.get(index).optInt("stream_id") == studioActivity.selectedStreamId) {
                                        selectionFound = true;
                                        break;
                                    }
                                }
                            }
                            if (!selectionFound) {
                                JSONObject firstStream = (JSONObject) CollectionsKt.first(studioActivity.streams);
                                int firstStreamId = firstStream != null ? firstStream.optInt("stream_id") : 0;
                                studioActivity.selectedStreamId = firstStreamId;
                                // A new selection invalidates both curves and the comparison mode,
                                // so stale data from the old stream is not drawn.
                                studioActivity.comparisonCurve = studioActivity.viewerCurve = CollectionsKt.emptyList();
                                studioActivity.comparisonMode = "none";
                                // The viewer curve for the new selection, using the same range
                                // key, is requested only for a positive stream id.
                                if (firstStreamId > 0) {
                                    studioActivity.loadViewerCurve(firstStreamId, rangeKey);
                                }
                            }
                        } else {
                            studioActivity.loadFailed = true;
                        }
                        // Runs for the current serial whether or not loading succeeded, so the
                        // screen shows either the data or its error state.
                        studioActivity.renderAll();
                    }
                }
                return UnitValue.INSTANCE;
            case 10:
                EventCheckinActivity checkinActivity = (EventCheckinActivity) target;
                Bitmap qrBitmap = (Bitmap) extra;
                int checkinCount = position;
                LinearLayout container = (LinearLayout) value;
                int noEvent = EventCheckinActivity.NO_EVENT;
                // The container must not be null; every view below is appended to it in order:
                // title, subtitle, QR code or fallback, count, hint, note and button.
                container.getClass();
                String titleText = checkinActivity.getString(2131964537);
                titleText.getClass();
                container.addView(EventCheckinActivity.createText(checkinActivity, titleText, 20.0f, ContextCompat.getColor(checkinActivity, 2131099697), 16));
                // A subtitle line is added only when the event subtitle is not blank.
                if (!StringUtils.isBlank(checkinActivity.eventSubtitle)) {
                    container.addView(EventCheckinActivity.createText(checkinActivity, checkinActivity.eventSubtitle, 15.0f, ContextCompat.getColor(checkinActivity, 2131099698), 24));
                }
                // With a bitmap, a fixed 280 dp square image is shown with a 12 dp top margin.
                // Without one, a text line takes its place.
                if (qrBitmap != null) {
                    ImageView qrView = new ImageView(checkinActivity);
                    qrView.setImageBitmap(qrBitmap);
                    qrView.setBackgroundColor(-1);
                    qrView.setContentDescription(checkinActivity.getString(2131964529));
                    LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(checkinActivity.dp(280), checkinActivity.dp(280));
                    qrParams.topMargin = checkinActivity.dp(12);
                    container.addView(qrView, qrParams);
                } else {
                    String missingQrText = checkinActivity.getString(2131964530);
                    missingQrText.getClass();
                    container.addView(EventCheckinActivity.createText(checkinActivity, missingQrText, 14.0f, ContextCompat.getColor(checkinActivity, 2131099697), 24));
                }
                // getQuantityString picks the plural form from checkinCount and formats the same
                // number into the text, so 1 and 5 can read differently.
                String countText = checkinActivity.getResources().getQuantityString(2131820563, checkinCount, Integer.valueOf(checkinCount));
                countText.getClass();
                View countView = EventCheckinActivity.createText(checkinActivity, countText, 18.0f, ContextCompat.getColor(checkinActivity, 2131099697), 16);
                // Marks the count as a polite live region, so accessibility services announce it
                // when its text changes later.
                countView.setAccessibilityLiveRegion(1);
                container.addView(countView);
                String hintText = checkinActivity.getString(2131964531);
                hintText.getClass();
                container.addView(EventCheckinActivity.createText(checkinActivity, hintText, 13.0f, ContextCompat.getColor(checkinActivity, 2131099698), 24));
                String noteText = checkinActivity.getString(2131964528);
                noteText.getClass();
                container.addView(EventCheckinActivity.createText(checkinActivity, noteText, 12.0f, ContextCompat.getColor(checkinActivity, 2131099698), 24));
                String buttonText = checkinActivity.getString(2131964534);
                buttonText.getClass();
                // The scan button is built by the activity with CheckinScanAction variant 2 as its
                // handler and is laid out with wrap-content size.
                TextView scanButton = checkinActivity.createButton(buttonText, new CheckinScanAction(checkinActivity, 2));
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
                buttonParams.topMargin = checkinActivity.dp(12);
                container.addView(scanButton, buttonParams);
                return UnitValue.INSTANCE;
            case 11:
                // The events page result (UiTaskRunner 15): position is the request number, extra
                // the open-invitations count.
                EventListFragment listPresenter = (EventListFragment) target;
                int pageIndex = position;
                SerializableInt pageKey = (SerializableInt) extra;
                // Posts the page index, the count holder and the received list together, so the
                // runner can compare them on the main thread.
                listPresenter.mainHandler.post(new UiTaskRunner(pageIndex, listPresenter, pageKey, (List) value, 15));
                return UnitValue.INSTANCE;
            case 12:
                ArrayList actions = (ArrayList) target;
                FamilyActivity familyActivity = (FamilyActivity) extra;
                HashMap daySchedules = familyActivity.scheduleByDay;
                int day = position;
                int choice = ((Integer) value).intValue();
                Iterable source = CollectionsKt.emptyList();
                // value is an index into the offered action list, and the list entry is the action
                // code. For example, with actions [2, 3] and choice 1 the code is 3 and the day is
                // cleared. A choice outside the list throws IndexOutOfBoundsException.
                int action = ((Number) actions.get(choice)).intValue();
                if (action == 0) {
                    // Both time pickers open at 15:00 in 24-hour mode. The listener gets the day
                    // and true here, while the second picker passes false.
                    TimePickerDialog startPicker = new TimePickerDialog(familyActivity, new TimeRangeListener(familyActivity, true, day), 15, 0, true);
                    startPicker.setTitle(2131962849);
                    startPicker.show();
                } else if (action == 1) {
                    TimePickerDialog endPicker = new TimePickerDialog(familyActivity, new TimeRangeListener(familyActivity, false, day), 15, 0, true);
                    endPicker.setTitle(2131962849);
                    endPicker.show();
                } else if (action == 2) {
                    // Replaces the day with one range covering the whole day, from "00:00" to
                    // "24:00".
                    daySchedules.put(Integer.valueOf(day), CollectionsKt.listOf(new String[][]{new String[]{"00:00", "24:00"}}));
                    familyActivity.renderState();
                } else if (action == 3) {
                    // An empty list leaves the day with no allowed ranges.
                    daySchedules.put(Integer.valueOf(day), new ArrayList());
                    familyActivity.renderState();
                } else if (action == 4) {
                    // Copy the ranges of day 1 to days 2 to 5
                    List firstDayRanges = (List) daySchedules.get(1);
                    // If day 1 has no entry, source stays the empty list, so days 2 to 5 are
                    // cleared and not left as they were.
                    if (firstDayRanges != null) {
                        source = firstDayRanges;
                    }
                    for (int dayIndex = 2; dayIndex < 6; dayIndex++) {
                        // New two-element arrays are built for each target day, so editing one
                        // day's range later cannot change another day that shares the copy.
                        ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
                        Iterator rangeIterator = source.iterator();
                        while (rangeIterator.hasNext()) {
                            String[] range = (String[]) rangeIterator.next();
                            copies.add(new String[]{range[0], range[1]});
                        }
                        daySchedules.put(Integer.valueOf(dayIndex), new ArrayList(copies));
                    }
                    familyActivity.renderState();
                } else if (action == 5) {
                    // Copy the ranges of day 6 to day 7
                    List sixthDayRanges = (List) daySchedules.get(6);
                    // As above: a missing day 6 leaves source empty, and day 7 is then cleared.
                    if (sixthDayRanges != null) {
                        source = sixthDayRanges;
                    }
                    ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
                    Iterator rangeIterator = source.iterator();
                    while (rangeIterator.hasNext()) {
                        String[] range = (String[]) rangeIterator.next();
                        copies.add(new String[]{range[0], range[1]});
                    }
                    daySchedules.put(7, new ArrayList(copies));
                    familyActivity.renderState();
                }
                return UnitValue.INSTANCE;
            case 13:
                FriendsBotPanelActivity botPanelActivity = (FriendsBotPanelActivity) target;
                // The bot panel's result goes to its handler as UiTaskRunner variant 18, with the
                // position, the entity and the periodic task.
                botPanelActivity.handler.post(new UiTaskRunner(botPanelActivity, position, (FeedBaseEntity) value, (PeriodicTask2) extra, 18));
                return UnitValue.INSTANCE;
            case 14:
                // The UI task runs through ActivityGuard, which receives the activity together
                // with the task carrying the response, position and consent callback.
                ActivityGuard.runWhenActive((FragmentActivity) target, new UiActionTask((JSONObject) value, (FragmentActivity) target, position, (ConsentCallback2) extra, 9));
                return UnitValue.INSTANCE;
            case 15:
                GifPickerSheet gifSheet = (GifPickerSheet) target;
                int resultRequestId = position;
                String uploadedUrl = (String) extra;
                List<UserGif> myGifs = (List<UserGif>) value;
                // The list, request id and uploaded URL reach applyMyGifs on the main handler,
                // which receives the request id for its own checks.
                gifSheet.mainHandler.post(() -> gifSheet.applyMyGifs(myGifs, resultRequestId, uploadedUrl));
                return UnitValue.INSTANCE;
            case 16:
                GiftPickerSheet giftPickerSheet = (GiftPickerSheet) target;
                Gift gift = (Gift) extra;
                int giftCount = position;
                Map giftState = (Map) value;
                // The gift is sent only when a state map arrived and the sheet is still attached.
                // Otherwise the result is ignored.
                if (giftState != null && giftPickerSheet.isAdded()) {
                    giftPickerSheet.sendGift(gift, giftCount, giftState);
                }
                return UnitValue.INSTANCE;
            case 17:
                MultiActionCallback postsCallback = (MultiActionCallback) target;
                ContextNamePair contextNamePair = (ContextNamePair) extra;
                int groupId = position;
                JSONObject postsResponse = (JSONObject) value;
                // A null response or one without success true reports null, which separates
                // failure from an empty post list.
                if (postsResponse == null || !postsResponse.optBoolean("success")) {
                    postsCallback.invoke(null);
                } else {
                    JSONArray postArray = postsResponse.optJSONArray("posts");
                    ArrayList posts = new ArrayList();
                    if (postArray != null) {
                        int postCount = postArray.length();
                        for (int index = 0; index < postCount; index++) {
                            JSONObject post;
                            try {
                                // A non-object entry makes getJSONObject throw. The checked
                                // JSONException is rethrown unchecked, which ends the loop and
                                // means the callback is not invoked.
                                post = postArray.getJSONObject(index);
                            } catch (JSONException exception) {
                                throw sneakyThrow(exception);
                            }
                            int postId = post.optInt("id");
                            int userId = post.optInt("user_id");
                            String username = post.optString("username");
                            String displayName = DrawableFactory.optStringChecked(username, "display_name", post);
                            String profilePic = post.optString("profile_pic");
                            // Blank values and the literal text "null" both become null, so
                            // callers see a missing picture as null rather than as a string.
                            if (profilePic == null || StringsKt.isBlank(profilePic) || profilePic.equals("null")) {
                                profilePic = null;
                            }
                            String title = post.optString("title");
                            String content = DrawableFactory.optStringChecked(title, "content", post);
                            String imageUrl = post.optString("image_url");
                            if (imageUrl == null || StringsKt.isBlank(imageUrl) || imageUrl.equals("null")) {
                                imageUrl = null;
                            }
                            String createdAt = post.optString("created_at");
                            createdAt.getClass();
                            Context context = contextNamePair.context;
                            String createdAtRaw = post.optString("created_at");
                            String timeAgo = post.optString("time_ago");
                            timeAgo.getClass();
                            // The shown time label is built from the raw "created_at" value and
                            // the server's "time_ago" text, using the context from the pair in
                            // extra.
                            String timeLabel = DialogFactory.formatTime(context, createdAtRaw, timeAgo);
                            int likesCount = post.optInt("likes_count", 0);
                            int commentsCount = post.optInt("comments_count", 0);
                            boolean likedByMe = post.optBoolean("liked_by_me", false);
                            boolean isOwn = post.optBoolean("is_own", false);
                            boolean isPremium = post.optBoolean("is_premium", false);
                            // A post without its own "group_id" is assigned to the group whose id
                            // is in position.
                            int postGroupId = post.optInt("group_id", groupId);
                            String rawVideoUrl = post.optString("video_url");
                            String videoUrl = (rawVideoUrl == null || StringsKt.isBlank(rawVideoUrl) || rawVideoUrl.equals("null")) ? null : rawVideoUrl;
                            String rawVideoPoster = post.optString("video_poster");
                            String videoPoster = (rawVideoPoster == null || StringsKt.isBlank(rawVideoPoster) || rawVideoPoster.equals("null")) ? null : rawVideoPoster;
                            String avatarFrame = ApiHelpers.optStringOrEmpty(post, "avatar_frame");
                            String nameStyle = ApiHelpers.optStringOrEmpty(post, "name_style");
                            boolean isPinned = post.optBoolean("is_pinned", false);
                            // The status falls back to "approved" when the field is missing and
                            // also when it is present but blank.
                            String postStatus = post.optString("status", "approved");
                            if (StringUtils.isBlank(postStatus)) {
                                postStatus = "approved";
                            }
                            String rawJson = post.toString();
                            String postKind = ApiHelpers.parsePostKind(post);
                            String postKindLabel = ApiHelpers.parseKindPlace(post);
                            // kindDone is true only when the post has a non-empty kind and
                            // "kind_done" is true.
                            boolean kindDone = ApiHelpers.parsePostKind(post).length() > 0 && post.optBoolean("kind_done", false);
                            // The arguments must match the GroupPost constructor's order exactly,
                            // because most neighbouring parameters share the same types.
                            posts.add(new GroupPost(postId, userId, username, displayName, profilePic, title, content, imageUrl, createdAt, timeLabel, likesCount, commentsCount, likedByMe, isOwn, isPremium, postGroupId, videoUrl, avatarFrame, nameStyle, isPinned, postStatus, videoPoster, rawJson, postKind, postKindLabel, kindDone));
                        }
                    }
                    // An empty "posts" array still produces a list, empty but not null, so the
                    // callback can tell it apart from a failure.
                    postsCallback.invoke(posts);
                }
                return UnitValue.INSTANCE;
            case 18:
                ImprintResult imprintResult = (ImprintResult) value;
                ImprintServiceActivity imprintServiceActivity = (ImprintServiceActivity) target;
                // Nothing happens for an activity that is finishing or destroyed. Otherwise the
                // busy state is cleared first, then the response is handled.
                if (!imprintServiceActivity.isFinishing() && !imprintServiceActivity.isDestroyed()) {
                    imprintServiceActivity.setBusy(2131955297, false);
                    imprintServiceActivity.handleImprintResponse(imprintResult, position, null);
                    // The follow-up action in extra runs only when the imprint call succeeded.
                    if (imprintResult.success) {
                        ((Action) extra).invoke();
                    }
                }
                return UnitValue.INSTANCE;
            case 19:
                boolean policyEnabled = ((Boolean) value).booleanValue();
                FtuiSwitchRow ftuiSwitchRow = (FtuiSwitchRow) target;
                LiveClipActivity liveClipActivity = (LiveClipActivity) extra;
                // The switch is disabled while the request runs. ActionCallback6 variant 9
                // receives the activity and the row so it can act on both when the result arrives.
                ftuiSwitchRow.setEnabled(false);
                LiveClipApi.setPolicy(liveClipActivity, position, new ActionCallback6((Object) liveClipActivity, (Object) ftuiSwitchRow, 9), policyEnabled, liveClipActivity.token);
                return UnitValue.INSTANCE;
            case 20:
                boolean shareStopped = ((Boolean) value).booleanValue();
                Context shareContext = (Context) extra;
                ((View) target).setEnabled(true);
                if (shareStopped) {
                    HashMap locationsByUser = ParserConfig.locationsByUser;
                    // Only an existing entry for the user id in position is replaced with an
                    // updated copy. Views for that id are refreshed either way.
                    LocationState shareState = (LocationState) locationsByUser.get(Integer.valueOf(position));
                    if (shareState != null) {
                        locationsByUser.put(Integer.valueOf(position), LocationState.copy$default(shareState, false, 0.0d, 0.0d, 0, null, 0, 0, null, false, 0, 0L, null, 0.0d, 0.0d, 0L, false, false, null, 0L, 0L, -13, 1023));
                    }
                    ParserConfig.refreshViews(position);
                } else {
                    // When the stop did not succeed, a toast from a string resource is shown
                    // instead.
                    Strings.showToast(shareContext, 2131964224, shareContext);
                }
                return UnitValue.INSTANCE;
            case 21:
                Context viewContext = ((View) target).getContext();
                Insets insets = (Insets) extra;
                int bottomInset = position;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) value;
                layoutParams.getClass();
                // Converts 8 dp to pixels with rounding and adds the system inset. For example, at
                // density 2.75 the base is 8 * 2.75 + 0.5 = 22.5, which truncates to 22, and a
                // left inset of 10 gives a start margin of 32.
                layoutParams.setMarginStart(((int) ((8.0f * viewContext.getResources().getDisplayMetrics().density) + 0.5f)) + insets.left);
                layoutParams.setMarginEnd(((int) ((8.0f * viewContext.getResources().getDisplayMetrics().density) + 0.5f)) + insets.right);
                // The bottom margin uses the inset passed in position, not a field of the Insets
                // object.
                layoutParams.bottomMargin = ((int) ((8.0f * viewContext.getResources().getDisplayMetrics().density) + 0.5f)) + bottomInset;
                return UnitValue.INSTANCE;
            case 22:
                ChatMessageCallback chatMessageCallback = (ChatMessageCallback) target;
                MessageApi messageApi = (MessageApi) extra;
                int anchorId = position;
                JSONObject aroundResponse = (JSONObject) value;
                UnitValue unitValue = UnitValue.INSTANCE;
                // Only a successful response is parsed, and anything else reports null to the
                // callback.
                if (aroundResponse != null && aroundResponse.optBoolean("success")) {
                    messageApi.getClass();
                    List messages = MessageApi.parseMessages(aroundResponse);
                    // A null parse result becomes an empty list, so the emptiness check below
                    // cannot fail.
                    if (messages == null) {
                        messages = CollectionsKt.emptyList();
                    }
                    // Missing fields get defaults: "around_found" falls back to whether any
                    // messages were parsed, "anchor_id" falls back to the requested anchor in
                    // position, and both more-flags fall back to false.
                    chatMessageCallback.invoke(new AroundResult(messages, aroundResponse.optBoolean("around_found", !messages.isEmpty()), aroundResponse.optInt("anchor_id", anchorId), aroundResponse.optBoolean("has_more_older", false), aroundResponse.optBoolean("has_more_newer", false)));
                } else {
                    chatMessageCallback.invoke(null);
                }
                return unitValue;
            case 23:
                boolean notificationResult = ((Boolean) value).booleanValue();
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                // The notification outcome, the position and the notification item are posted to
                // the fragment's handler as ScreenTask variant 13.
                notificationsFragment.handler.post(new ScreenTask(notificationsFragment, notificationResult, position, (AppNotification) extra, 13));
                return UnitValue.INSTANCE;
            case 24:
                String replyContent = (String) value;
                OrgActivity replyOrgActivity = (OrgActivity) target;
                int replyPageId = position;
                Message2 inboxMessage = (Message2) extra;
                int replyOrgFlags = OrgActivity.CLASS_FLAGS;
                // The reply text must not be null. The progress indicator is shown before the
                // request is sent.
                replyContent.getClass();
                replyOrgActivity.setProgressVisible(true);
                OrgApiClient replyClient = replyOrgActivity.apiClient;
                // Throws if the activity's client was never set, before any request is built.
                if (replyClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                Pair2[] replyFields = new Pair2[4];
                int messageId = inboxMessage.id;
                // Renderer variant 0 handles the server response to the reply.
                OrgSectionRenderer replyRenderer = new OrgSectionRenderer(replyOrgActivity, 0);
                replyFields[0] = new Pair2("action", "inbox_reply");
                replyFields[1] = new Pair2("page_id", String.valueOf(replyPageId));
                replyFields[2] = new Pair2("message_id", String.valueOf(messageId));
                replyFields[3] = new Pair2("reply_content", replyContent);
                // The form carries four fields: the action name, the page id from position, the
                // message id and the reply text.
                replyClient.post("https://app.example/ajax/api_org2.php", OrgApiClient.buildForm(replyFields), replyRenderer);
                return UnitValue.INSTANCE;
            case 25:
                String folderName = (String) value;
                OrgActivity folderOrgActivity = (OrgActivity) target;
                int folderPageId = position;
                FileItem parentFolder = (FileItem) extra;
                int folderOrgFlags = OrgActivity.CLASS_FLAGS;
                // The folder name must not be null. Progress is shown before the request starts.
                folderName.getClass();
                folderOrgActivity.setProgressVisible(true);
                OrgApiClient folderClient = folderOrgActivity.apiClient;
                if (folderClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                Pair2[] folderFields = new Pair2[4];
                int parentId = parentFolder.id;
                // Renderer variant 18 handles the folder-creation response.
                OrgSectionRenderer folderRenderer = new OrgSectionRenderer(folderOrgActivity, 18);
                folderFields[0] = new Pair2("action", "folder_create");
                folderFields[1] = new Pair2("page_id", String.valueOf(folderPageId));
                folderFields[2] = new Pair2("parent_id", String.valueOf(parentId));
                folderFields[3] = new Pair2("name", folderName);
                // The form carries the action name, the page id from position, the parent folder's
                // id and the new folder name.
                folderClient.post("https://app.example/ajax/api_org_files.php", OrgApiClient.buildForm(folderFields), folderRenderer);
                return UnitValue.INSTANCE;
            case 26:
                int reportPostId = position;
                String reportReason = (String) extra;
                Activity reportActivity = (Activity) target;
                String reportDetails = (String) value;
                // The details text must not be null. The form gets action "report", the post id
                // and reason added through addIdAndText, then "details".
                reportDetails.getClass();
                // ResultCallback7 variant 1 receives the activity and handles the outcome of the
                // submission.
                ReportHelper.submitReport(reportActivity, ViewUtils.addIdAndText(reportPostId, new FormBody.Builder().add("action", "report"), "page_post_id", "reason", reportReason).add("details", reportDetails).build(), new ResultCallback7(reportActivity, 1));
                return UnitValue.INSTANCE;
            case 27:
                FeedAdapter adapterContext = (FeedAdapter) target;
                // The boolean result, the adapter, the position and the post item are posted to
                // the adapter's main handler as ScreenTask variant 17.
                adapterContext.mainHandler.post(new ScreenTask(((Boolean) value).booleanValue(), adapterContext, position, (PostItem) extra, 17));
                return UnitValue.INSTANCE;
            case 28:
                // A new Handler on the main looper is created here, so the highlight update runs
                // on the UI thread whatever thread delivered the list.
                new Handler(Looper.getMainLooper()).post(new ft.HostInfoTask((ProfileHeaderAdapter) target, (List) value, position, (HighlightViewHolder) extra, 11));
                return UnitValue.INSTANCE;
            default:
                SearchFragment searchFragment = (SearchFragment) target;
                int searchRequestId = position;
                String searchQuery = (String) extra;
                List searchResults = (List) value;
                List hashtagPresets = SearchFragment.hashtagPresets;
                // The result list must not be null. The request id and query are captured for the
                // check that runs on the main thread.
                searchResults.getClass();
                // The suggestions are shown for the latest search only, while the screen is
                // attached (as in the twin ft.ResponseHandler 26).
                searchFragment.mainHandler.post(() -> {
                    if (searchFragment.isAdded() && searchRequestId == searchFragment.searchCounter) {
                        searchFragment.showSuggestions(searchQuery, searchResults);
                    }
                });
                return UnitValue.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime, so the original exception is thrown
        // unchanged. The method never returns, and its declared return type only lets callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
