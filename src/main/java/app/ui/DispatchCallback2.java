package app.ui;

import app.core.SessionStore;


import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSectionHeader;

import org.json.JSONObject;
import app.core.ActivityRunnable;
import app.core.ButtonClickListener;
import app.core.CallState;
import app.core.ResultCode;
import app.core.RetryRunnable;
import app.core.StringUtils;
import app.core.UnitValue;
import app.core.Severity;
import app.core.HandlerHolder;
import app.core.CollectionUtils;
import app.core.IndexedIterable;
import app.core.IndexedValue;
import app.core.SequenceIterator2;

/**
 * A two-argument callback that selects its behaviour by kind. Each kind casts target and the
 * arguments to its own types, so a caller passing other types fails with ClassCastException.
 */
public final class DispatchCallback2 implements TwoArgCallback {
    public final int kind;
    public final int requestCode;
    public final Object target;

    /**
     * In this constructor the requestCode comes first. The other constructor takes target first;
     * both set the same three fields.
     */
    public DispatchCallback2(int requestCode, Object target, int kind) {
        this.kind = kind;
        this.requestCode = requestCode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
                return CallE2EE.onKeyReceived((CallE2EE) this.target, this.requestCode, (byte[]) arg1, (String) arg2);
            case 1:
                {
                    ComposerActivity composerActivity = (ComposerActivity) this.target;
                    int code = this.requestCode;
                    PageItem pageItem = (PageItem) arg1;
                    // Posting moves the work onto the main handler's thread, and this callback
                    // returns before that work runs.
                    composerActivity.mainHandler.post(new ActionRunnable(composerActivity, code, pageItem, 0));
                    return UnitValue.INSTANCE;
                }
            case 2:
                {
                    ExpertApplyActivity expertApplyActivity = (ExpertApplyActivity) this.target;
                    int code = this.requestCode;
                    ExpertResult expertResult = (ExpertResult) arg1;
                    // runOnUiThread runs at once when already on the UI thread and posts
                    // otherwise.
                    expertApplyActivity.runOnUiThread(new ActionRunnable(expertApplyActivity, code, expertResult, 3));
                    return UnitValue.INSTANCE;
                }
            case 3:
                {
                    // For this kind, target holds the page name and requestCode holds the title's
                    // string resource id. The id is resolved against the activity passed as arg1.
                    String page = (String) this.target;
                    int titleRes = this.requestCode;
                    Activity activity = (Activity) arg1;
                    String title = activity.getString(titleRes);
                    Intent intent = new Intent(activity, AdminWebActivity.class);
                    intent.putExtra("page", page);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                    return Boolean.TRUE;
                }
            case 4:
                {
                    FtueTipController controller = (FtueTipController) this.target;
                    int code = this.requestCode;
                    int index = (Integer) arg1;
                    List list = (List) arg2;
                    ((Handler) controller.handler).post(new DeliverRunnable(code, controller, index, list));
                    return UnitValue.INSTANCE;
                }
            case 5:
                {
                    int generation = this.requestCode;
                    LiveKitCallActivity callActivity = (LiveKitCallActivity) this.target;
                    CallState state = (CallState) arg1;
                    String reason = (String) arg2;
                    // Ignore updates that belong to an earlier call
                    if (generation == callActivity.callGeneration) {
                        // Keep the old state before overwriting it, so that each banner fires only
                        // on a transition into that state. Repeated updates with the same state
                        // still refresh the status but show no new banner.
                        CallState previous = callActivity.e2eeState;
                        callActivity.e2eeState = state;
                        callActivity.e2eeReason = reason;
                        callActivity.updateStatus();
                        if (state == CallState.AKTIV && previous != state) {
                            String string = callActivity.getString(2131964624);
                            callActivity.showBanner(string);
                        }
                        if (state == CallState.RUECKFALL && previous != state) {
                            String string = callActivity.getString(2131964623, callActivity.describeReason(reason));
                            callActivity.showBanner(string);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            case 6:
                {
                    LiveStreamPlayerActivity playerActivity = (LiveStreamPlayerActivity) this.target;
                    int code = this.requestCode;
                    List variants = (List) arg1;
                    int selected = (Integer) arg2;
                    // Delivery of variants and the selected index is deferred to the main handler.
                    playerActivity.mainHandler.post(new DeliverRunnable(code, playerActivity, variants, selected));
                    return UnitValue.INSTANCE;
                }
            case 7:
                {
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    int attempt = this.requestCode;
                    boolean passed = (Boolean) arg1;
                    String error = (String) arg2;
                    try {
                        if (passed) {
                            SessionStore session = loginActivity.session;
                            if (session == null) {
                                // The helper is expected to throw. The throw null after it makes
                                // sure this path never falls through with a null session. The same
                                // pattern guards every lateinit-style field below.
                                Checks.throwUninitialized("session");
                                throw null;
                            }
                            // apply() writes the flag asynchronously; the callback does not wait
                            // for it to reach storage.
                            session.prefs.edit().putBoolean("e2ee_selftest_v1_done", true).apply();
                            // The requestCode carries the attempt number, starting at 0 or below.
                            // Only a first-attempt success shows the info toast, so a success
                            // after the delayed retry stays silent.
                            if (attempt <= 0) {
                                String string = loginActivity.getString(2131958409);
                                ToastHelper.showInfo(loginActivity, string);
                            }
                        } else if ((StringUtils.contains(error, "not logged in", true)
                                || StringUtils.contains(error, "HTTP 401", true)
                                || StringUtils.contains(error, "Bootstrap", true)) && attempt < 1) {
                            // Session may not be ready yet: retry once later
                            loginActivity.mainHandler.postDelayed(new RetryRunnable(loginActivity, attempt, 15), 6000L);
                        } else {
                            String string = loginActivity.getString(2131963321, error);
                            ToastHelper.showError(loginActivity, string);
                        }
                    } catch (Throwable ignored) {}
                    return UnitValue.INSTANCE;
                }
            case 8:
                {
                    int requestId = this.requestCode;
                    CallHolder holder = (CallHolder) this.target;
                    CallLink link = (CallLink) arg1;
                    CallHint failure = (CallHint) arg2;
                    UnitValue result = UnitValue.INSTANCE;
                    int current = holder.requestId;
                    Activity activity = holder.activity;
                    // The result is applied only if it answers the latest request, the activity is
                    // still alive and the dialog is still showing. Otherwise it is dropped without
                    // touching any state, and pendingRequest is left as it was.
                    if (requestId == current && !activity.isFinishing() && !activity.isDestroyed()
                            && ((AlertDialogHost) holder.dialogHolder.dialog).isShowing()) {
                        // A pending request is cleared only once its own result has been accepted.
                        holder.pendingRequest = null;
                        if (link != null) {
                            holder.link = link;
                            holder.updateButtons();
                            holder.setErrorState(false);
                            ViewGroup slot = holder.slot;
                            if (slot == null) {
                                Checks.throwUninitialized("slot");
                                throw null;
                            }
                            slot.removeAllViews();
                            ViewGroup slot1 = holder.slot;
                            if (slot1 == null) {
                                Checks.throwUninitialized("slot");
                                throw null;
                            }
                            // The link text is selectable so it can be copied by hand.
                            TextView view = holder.makeText(link.value, 2132017819, -1639425, false);
                            view.setTextIsSelectable(true);
                            slot1.addView(view);
                            String origin = link.origin;
                            String string;
                            // A blank or null origin hides the hint. An origin equal to the local
                            // one after normalization gets a fixed text. Any other origin is shown
                            // by display name, or raw if there is no display name.
                            if (origin != null && !StringUtils.isBlank(origin)) {
                                if (OriginUtils.normalize(origin).equals(OriginUtils.normalize(holder.localOrigin))) {
                                    string = activity.getString(2131959900);
                                } else {
                                    String name = AddressFormatter.displayName(origin);
                                    string = activity.getString(2131959879, name != null ? name : origin);
                                }
                            } else {
                                string = null;
                            }
                            TextView hint = holder.hint;
                            if (string != null) {
                                if (hint == null) {
                                    Checks.throwUninitialized("hint");
                                    throw null;
                                }
                                hint.setText(string);
                                View hint1 = holder.hint;
                                if (hint1 == null) {
                                    Checks.throwUninitialized("hint");
                                    throw null;
                                }
                                hint1.setVisibility(0);
                            } else {
                                if (hint == null) {
                                    Checks.throwUninitialized("hint");
                                    throw null;
                                }
                                hint.setVisibility(8);
                            }
                            View copyBtn = holder.copyBtn;
                            if (copyBtn == null) {
                                Checks.throwUninitialized("copyBtn");
                                throw null;
                            }
                            // On success, copying is enabled at full opacity. The failure path
                            // disables it at 0.4 alpha.
                            copyBtn.setEnabled(true);
                            copyBtn.setAlpha(1.0F);
                        } else {
                            // A null failure is replaced by a default hint whose code is 0. Since
                            // 0 is not -1, the retry button below still appears in that case.
                            if (failure == null) {
                                failure = new CallHint(0, Objects.requireNonNull(activity.getString(2131959881)), null);
                            }
                            holder.link = null;
                            holder.updateButtons();
                            View hint = holder.hint;
                            if (hint == null) {
                                Checks.throwUninitialized("hint");
                                throw null;
                            }
                            hint.setVisibility(8);
                            holder.setErrorState(true);
                            ViewGroup slot = holder.slot;
                            if (slot == null) {
                                Checks.throwUninitialized("slot");
                                throw null;
                            }
                            slot.removeAllViews();
                            ViewGroup slot1 = holder.slot;
                            if (slot1 == null) {
                                Checks.throwUninitialized("slot");
                                throw null;
                            }
                            slot1.addView(holder.makeText(failure.message, 2132017819, -1639425, false));
                            String detail = failure.detail;
                            // A detail line is added only for non-blank detail, with an 8 dp gap
                            // above it.
                            if (detail != null && !StringUtils.isBlank(detail)) {
                                ViewGroup slot2 = holder.slot;
                                if (slot2 == null) {
                                    Checks.throwUninitialized("slot");
                                    throw null;
                                }
                                String string = activity.getString(2131959885, detail);
                                TextView view = holder.makeText(string, 2132017820, -7620924, false);
                                view.setPadding(0, holder.dp(8), 0, 0);
                                view.setTextIsSelectable(true);
                                slot2.addView(view);
                            }
                            // A code of -1 means no retry button. Every other code, including the
                            // default 0, adds one.
                            if (failure.code != -1) {
                                ViewGroup slot2 = holder.slot;
                                if (slot2 == null) {
                                    Checks.throwUninitialized("slot");
                                    throw null;
                                }
                                String string = activity.getString(2131959899);
                                slot2.addView(holder.makeButton(string, null, false, new OptionClickListener(holder, 5)),
                                        CallHolder.marginParams(holder, 12, 2));
                            }
                            View copyBtn = holder.copyBtn;
                            if (copyBtn == null) {
                                Checks.throwUninitialized("copyBtn");
                                throw null;
                            }
                            copyBtn.setEnabled(false);
                            copyBtn.setAlpha(0.4F);
                        }
                    }
                    return result;
                }
            case 9:
                {
                    OrgActivity orgActivity = (OrgActivity) this.target;
                    int code = this.requestCode;
                    OrgResult orgResult = (OrgResult) arg1;
                    String message = (String) arg2;
                    // The result and message are handed to the UI through postToUi.
                    orgActivity.postToUi(new ActionTask(orgActivity, message, orgResult, code, 22));
                    return UnitValue.INSTANCE;
                }
            case 10:
                {
                    int requestId = this.requestCode;
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) this.target;
                    MomentsResult result = (MomentsResult) arg1;
                    ResultCode error = (ResultCode) arg2;
                    // Leaving this labelled block ends rendering early. Every path still returns
                    // UnitValue.INSTANCE.
                    render: {
                        // Only the newest load request renders, and only while the activity is
                        // alive. Otherwise the whole block is skipped and nothing on screen
                        // changes.
                        if (requestId == activity.loadRequestId && activity.isAlive()) {
                            // With no result, only an error whose code is "network" or "auth" gets
                            // the retry state. Any other error shows not-found, and a null error
                            // also falls through to the retry state.
                            if (result == null) {
                                if (error != null) {
                                    String code = error.code;
                                    // Only network and auth failures get the retry state
                                    if (!Checks.areEqual(code, "network") && !Checks.areEqual(code, "auth")) {
                                        activity.showNotFound();
                                        break render;
                                    }
                                }
                                ViewGroup content = activity.content;
                                if (content == null) {
                                    Checks.throwUninitialized("content");
                                    throw null;
                                }
                                content.removeAllViews();
                                ViewGroup stateBox = activity.stateBox;
                                if (stateBox == null) {
                                    Checks.throwUninitialized("stateBox");
                                    throw null;
                                }
                                stateBox.removeAllViews();
                                View stateBox1 = activity.stateBox;
                                if (stateBox1 == null) {
                                    Checks.throwUninitialized("stateBox");
                                    throw null;
                                }
                                // Visibility 0 is VISIBLE; the state box replaces the cleared
                                // content.
                                stateBox1.setVisibility(0);
                                FrameLayout stateBox2 = activity.stateBox;
                                if (stateBox2 == null) {
                                    Checks.throwUninitialized("stateBox");
                                    throw null;
                                }
                                DetailAction retry = new DetailAction(activity, 3);
                                ConfirmDialog.showErrorState(stateBox2, retry, null, MomentsListBuilder.errorState(activity, error));
                            } else {
                                MomentCluster moment = result.moment;
                                // Store the loaded moment before drawing. The toolbar and button
                                // listeners built below refer to it.
                                activity.moment = moment;
                                boolean keyAvailable = result.keyAvailable;
                                View stateBox = activity.stateBox;
                                if (stateBox == null) {
                                    Checks.throwUninitialized("stateBox");
                                    throw null;
                                }
                                // Visibility 8 is GONE; this hides any error state left over from
                                // a failed load.
                                stateBox.setVisibility(8);
                                ViewGroup content = activity.content;
                                if (content == null) {
                                    Checks.throwUninitialized("content");
                                    throw null;
                                }
                                content.removeAllViews();
                                View content1 = activity.content;
                                if (content1 == null) {
                                    Checks.throwUninitialized("content");
                                    throw null;
                                }
                                // Clear any description set on the container by an earlier render.
                                content1.setContentDescription(null);
                                MomentsIds info = moment.info;
                                String text = moment.text;
                                String category = moment.category;
                                List stops = moment.stops;
                                int ownerId = info.ownerId;
                                boolean canEdit = info.canEdit;
                                boolean mayManage;
                                // The user may manage the moment when they are its owner or an
                                // admin. canEdit alone grants editing but not owner actions.
                                if (ownerId != activity.myUserId() && !info.isAdmin) {
                                    mayManage = false;
                                } else {
                                    mayManage = true;
                                }
                                TopBar topBar = activity.topBar;
                                if (topBar == null) {
                                    Checks.throwUninitialized("topBar");
                                    throw null;
                                }
                                topBar.setTitle(MomentsListBuilder.title(activity, moment));
                                TopBar topBar1 = activity.topBar;
                                if (topBar1 == null) {
                                    Checks.throwUninitialized("topBar");
                                    throw null;
                                }
                                // Clear both toolbar action slots, 0 and 1, before adding actions
                                // again. A re-render therefore never keeps an action whose
                                // condition no longer holds.
                                for (int actionSlot = 0; actionSlot < 2; actionSlot++) {
                                    topBar1.setAction(actionSlot, null, null, null);
                                }
                                if (moment.isUnlocked()) {
                                    TopBar topBar2 = activity.topBar;
                                    if (topBar2 == null) {
                                        Checks.throwUninitialized("topBar");
                                        throw null;
                                    }
                                    String string = activity.getString(2131962552);
                                    topBar2.showAction(0, 2131231130, new ToolbarClickListener(activity, moment, 2), string);
                                }
                                if (moment.isUnlocked() && (mayManage || canEdit)) {
                                    TopBar topBar2 = activity.topBar;
                                    if (topBar2 == null) {
                                        Checks.throwUninitialized("topBar");
                                        throw null;
                                    }
                                    String string = activity.getString(2131962413);
                                    topBar2.showAction(1, 2131231084, new DetailAction(activity, 4), string);
                                }
                                if (moment.isUnlocked()) {
                                    boolean multiStop;
                                    // With more than one stop, the top photo strip shows only the
                                    // first stop's photos. With zero or one stop it uses the
                                    // moment-level photos. For example, with 3 stops the strip
                                    // shows stop 0's photos.
                                    if (stops.size() > 1) {
                                        multiStop = true;
                                    } else {
                                        multiStop = false;
                                    }
                                    ArrayList photos;
                                    if (multiStop) {
                                        photos = ((MomentPoint) stops.get(0)).photosIn(info);
                                    } else {
                                        photos = info.photos;
                                    }
                                    if (!photos.isEmpty()) {
                                        ViewGroup content2 = activity.content;
                                        if (content2 == null) {
                                            Checks.throwUninitialized("content");
                                            throw null;
                                        }
                                        content2.addView(activity.buildPhotoStrip(moment, photos, 220, 260),
                                                new LinearLayout.LayoutParams(-1, -2));
                                    }
                                    String title = MomentsListBuilder.title(activity, moment);
                                    TextView titleView = new TextView(activity);
                                    TextViewCompat.setTextAppearance(titleView, 2132017822);
                                    titleView.setText(title);
                                    titleView.setPadding(activity.dpToPx(16), activity.dpToPx(8), activity.dpToPx(16), 0);
                                    ViewGroup content2 = activity.content;
                                    if (content2 == null) {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    content2.addView(titleView);
                                    ViewGroup content3 = activity.content;
                                    if (content3 == null) {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    String subtitle = MomentsListBuilder.subtitle(activity, moment);
                                    TextView subtitleView = new TextView(activity);
                                    TextViewCompat.setTextAppearance(subtitleView, 2132017819);
                                    subtitleView.setText(subtitle);
                                    subtitleView.setTextColor(ContextCompat.getColor(activity, 2131099699));
                                    subtitleView.setPadding(activity.dpToPx(16), activity.dpToPx(2), activity.dpToPx(16), 0);
                                    content3.addView(subtitleView);
                                    PillRow pillRow = new PillRow(activity);
                                    pillRow.setPadding(activity.dpToPx(16), activity.dpToPx(8), activity.dpToPx(16), 0);
                                    FtuiPill pill = new FtuiPill(activity);
                                    pill.setText(activity.getString(2131962526, MomentsListBuilder.categoryLabel(activity, category)));
                                    pill.setPillStyle(2);
                                    pill.setPillSize(0);
                                    pill.setClickable(false);
                                    pill.setFocusable(false);
                                    pillRow.addView(pill);
                                    if (info.visibility.equals("private")) {
                                        FtuiPill privatePill = new FtuiPill(activity);
                                        privatePill.setText(activity.getString(2131962503));
                                        privatePill.setPillStyle(2);
                                        privatePill.setPillSize(0);
                                        privatePill.setClickable(false);
                                        privatePill.setFocusable(false);
                                        pillRow.addView(privatePill);
                                    }
                                    ViewGroup content4 = activity.content;
                                    if (content4 == null) {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    content4.addView(pillRow, new LinearLayout.LayoutParams(-1, -2));
                                    if (!StringUtils.isBlank(text)) {
                                        ViewGroup content5 = activity.content;
                                        if (content5 == null) {
                                            Checks.throwUninitialized("content");
                                            throw null;
                                        }
                                        TextView textView = new TextView(activity);
                                        TextViewCompat.setTextAppearance(textView, 2132017819);
                                        textView.setText(text);
                                        textView.setPadding(activity.dpToPx(16), activity.dpToPx(12), activity.dpToPx(16), 0);
                                        content5.addView(textView);
                                    }
                                    // Stops are paired with their index in the full stops list, so
                                    // marker numbers follow a stop's place in the whole list, not
                                    // in the located subset. For example, if only stops 0 and 2
                                    // have a location, the markers are numbered 1 and 3.
                                    IndexedIterable indexedStops = CollectionUtils.withIndex(stops);
                                    ArrayList located = new ArrayList<>();
                                    Iterator iterator = indexedStops.iterator();
                                    while (true) {
                                        SequenceIterator2 indexedIterator = (SequenceIterator2) iterator;
                                        if (!indexedIterator.iterator.hasNext()) {
                                            break;
                                        }
                                        Object entry = indexedIterator.next();
                                        if (((MomentPoint) ((IndexedValue) entry).value).hasLocation()) {
                                            located.add(entry);
                                        }
                                    }
                                    // A route map needs a multi-stop moment with at least two
                                    // located stops. Otherwise the view falls back to a single pin
                                    // at the moment's own coordinates, and only if the moment has
                                    // a location.
                                    if (multiStop && located.size() >= 2) {
                                        MapRouteView routeView = new MapRouteView(activity);
                                        routeView.setInteractive(true);
                                        routeView.setCornerRadiusDp(20.0F);
                                        ViewGroup content5 = activity.content;
                                        if (content5 == null) {
                                            Checks.throwUninitialized("content");
                                            throw null;
                                        }
                                        LinearLayout.LayoutParams params = activity.buildButtonParams(16, 4);
                                        params.height = activity.dpToPx(240);
                                        content5.addView(routeView, params);
                                        ArrayList points = new ArrayList<>(CollectionSizes.sizeOrDefault(located, 10));
                                        int count = located.size();
                                        int index = 0;
                                        while (index < count) {
                                            Object entry = located.get(index);
                                            index++;
                                            MomentPoint stop = (MomentPoint) ((IndexedValue) entry).value;
                                            points.add(new double[]{stop.latitude, stop.longitude});
                                        }
                                        // All located points form one route, in stop order.
                                        routeView.setRoutes(Checks.listOfSingle(points));
                                        ArrayList markers = new ArrayList<>(CollectionSizes.sizeOrDefault(located, 10));
                                        int markerCount = located.size();
                                        int markerIndex = 0;
                                        while (markerIndex < markerCount) {
                                            Object entry = located.get(markerIndex);
                                            markerIndex++;
                                            IndexedValue indexedEntry = (IndexedValue) entry;
                                            int position = indexedEntry.index;
                                            MomentPoint stop = (MomentPoint) indexedEntry.value;
                                            markers.add(new app.core.MapItem(position + 1, stop.latitude, stop.longitude,
                                                    activity.stopLabel(stop, position)));
                                        }
                                        MapRouteView.setMarkers(routeView, markers);
                                        // The description reports the total stop count, including
                                        // stops without a location, followed by the names of the
                                        // located stops only.
                                        routeView.setContentDescription(activity.getString(2131963837, Integer.valueOf(stops.size()),
                                                CollectionsJvm.joinToString(located, ", ", null, null, 0,
                                                        new ParticipantNameFunction(activity, 3), 30)));
                                    } else {
                                        if (moment.hasLocation()) {
                                            MapRouteView mapView = new MapRouteView(activity);
                                            mapView.setInteractive(true);
                                            mapView.setCornerRadiusDp(20.0F);
                                            double latitude = moment.latitude;
                                            double longitude = moment.longitude;
                                            int icon = MomentsListBuilder.categoryIcon(category);
                                            mapView.addPin(icon, latitude, longitude);
                                            mapView.focusOn(moment.latitude, moment.longitude, MomentsListBuilder.categoryColor(category));
                                            String placeName = moment.placeName;
                                            // A blank place name falls back to a generic label in
                                            // the map's description.
                                            if (StringUtils.isBlank(placeName)) {
                                                placeName = activity.getString(2131962522);
                                            }
                                            mapView.setContentDescription(activity.getString(2131962411, placeName,
                                                    MomentsListBuilder.categoryLabel(activity, category)));
                                            ViewGroup content5 = activity.content;
                                            if (content5 == null) {
                                                Checks.throwUninitialized("content");
                                                throw null;
                                            }
                                            LinearLayout.LayoutParams params = activity.buildButtonParams(16, 4);
                                            params.height = activity.dpToPx(220);
                                            content5.addView(mapView, params);
                                        }
                                    }
                                    // The stops section appears for multi-stop moments, or when
                                    // the user may edit. Rows get edit controls only when editable
                                    // is true.
                                    if (multiStop || mayManage || canEdit) {
                                        boolean editable;
                                        if (!mayManage && !canEdit) {
                                            editable = false;
                                        } else {
                                            editable = true;
                                        }
                                        int size = stops.size();
                                        FtuiSectionHeader header = new FtuiSectionHeader(activity);
                                        header.setTitle(size > 1 ? activity.getString(2131963851, Integer.valueOf(size))
                                                : activity.getString(2131963850));
                                        ViewGroup content5 = activity.content;
                                        if (content5 == null) {
                                            Checks.throwUninitialized("content");
                                            throw null;
                                        }
                                        content5.addView(header, new LinearLayout.LayoutParams(-1, -2));
                                        // With one stop or none, a single hint text replaces the
                                        // per-stop rows.
                                        if (size <= 1) {
                                            ViewGroup content6 = activity.content;
                                            if (content6 == null) {
                                                Checks.throwUninitialized("content");
                                                throw null;
                                            }
                                            String string = activity.getString(2131963849);
                                            TextView textView = new TextView(activity);
                                            TextViewCompat.setTextAppearance(textView, 2132017820);
                                            if (string != null) {
                                                textView.setText(string);
                                            }
                                            textView.setPadding(activity.dpToPx(16), 0, activity.dpToPx(16), activity.dpToPx(4));
                                            textView.setTextColor(ContextCompat.getColor(activity, 2131099698));
                                            content6.addView(textView);
                                        } else {
                                            // Which stops have a location; decides the allowed moves
                                            ArrayList locatedFlags = new ArrayList<>(CollectionSizes.sizeOrDefault(stops, 10));
                                            for (MomentPoint stop : (Iterable<MomentPoint>) stops) {
                                                locatedFlags.add(Boolean.valueOf(stop.hasLocation()));
                                            }
                                            Iterator stopIterator = stops.iterator();
                                            int position = 0;
                                            while (stopIterator.hasNext()) {
                                                // Stop numbers shown to the user start at 1.
                                                // position stays 0-based and advances at the end of
                                                // each pass.
                                                int number = position + 1;
                                                MomentPoint stop = (MomentPoint) stopIterator.next();
                                                LinearLayout row = new LinearLayout(activity);
                                                // Orientation 1 is vertical, so the heading,
                                                // details, note, photos and actions stack in that
                                                // order.
                                                row.setOrientation(1);
                                                row.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(6));
                                                String label = activity.stopLabel(stop, position);
                                                String stopId = stop.id;
                                                String note = stop.note;
                                                String arrivedAt = stop.arrivedAt;
                                                boolean unlocked = stop.unlocked;
                                                String string = activity.getString(2131963846, number, label);
                                                TextView heading = new TextView(activity);
                                                TextViewCompat.setTextAppearance(heading, 2132017819);
                                                if (string != null) {
                                                    heading.setText(string);
                                                }
                                                heading.setPadding(activity.dpToPx(16), 0, activity.dpToPx(16), 0);
                                                // Style 1 is bold, applied on top of the current
                                                // typeface.
                                                heading.setTypeface(heading.getTypeface(), 1);
                                                row.addView(heading);
                                                ArrayList details = new ArrayList<>();
                                                // Arrival time and category are shown only for
                                                // unlocked stops. The arrival time is added only
                                                // when it is non-empty.
                                                if (unlocked && arrivedAt.length() > 0) {
                                                    details.add(activity.getString(2131963853, arrivedAt));
                                                }
                                                if (unlocked) {
                                                    details.add(MomentsListBuilder.categoryLabel(activity, stop.category));
                                                }
                                                if (!details.isEmpty()) {
                                                    // Details are joined with a middle dot between them.
                                                    String joined = CollectionsJvm.joinToString(details, " \u00b7 ", null, null, 0, null, 62);
                                                    TextView detailView = new TextView(activity);
                                                    TextViewCompat.setTextAppearance(detailView, 2132017820);
                                                    detailView.setText(joined);
                                                    detailView.setPadding(activity.dpToPx(16), activity.dpToPx(2), activity.dpToPx(16), 0);
                                                    detailView.setTextColor(ContextCompat.getColor(activity, 2131099698));
                                                    row.addView(detailView);
                                                }
                                                // A note needs an unlocked stop, non-blank text and
                                                // a non-empty stop id. Photos likewise need a
                                                // non-empty stop id.
                                                if (unlocked && !StringUtils.isBlank(note) && stopId.length() != 0) {
                                                    TextView noteView = new TextView(activity);
                                                    TextViewCompat.setTextAppearance(noteView, 2132017819);
                                                    noteView.setText(note);
                                                    noteView.setPadding(activity.dpToPx(16), activity.dpToPx(4), activity.dpToPx(16), 0);
                                                    row.addView(noteView);
                                                }
                                                ArrayList stopPhotos = stop.photosIn(info);
                                                if (!stopPhotos.isEmpty() && stopId.length() != 0) {
                                                    row.addView(activity.buildPhotoStrip(moment, stopPhotos, 96, 128),
                                                            new LinearLayout.LayoutParams(-1, -2));
                                                }
                                                if (editable) {
                                                    PillRow actions = new PillRow(activity);
                                                    actions.setPadding(activity.dpToPx(16), activity.dpToPx(4), activity.dpToPx(16), 0);
                                                    if (unlocked) {
                                                        String string1 = activity.getString(2131963833);
                                                        String string2 = activity.getString(2131963834, label);
                                                        actions.addView(activity.smallButton(string1, string2,
                                                                new VoteClickListener(activity, moment, position, 0)));
                                                    }
                                                    // The up and down arrows appear only where
                                                    // MomentsLog.canMove allows a move by -1 or +1 in
                                                    // the located-flag list. Each button passes its own
                                                    // listener code, 1 or 2.
                                                    if (MomentsLog.canMove(locatedFlags, position, -1)) {
                                                        String string1 = activity.getString(2131963856, label);
                                                        actions.addView(activity.smallButton("\u2191", string1,
                                                                new VoteClickListener(activity, moment, position, 1)));
                                                    }
                                                    if (MomentsLog.canMove(locatedFlags, position, 1)) {
                                                        String string1 = activity.getString(2131963832, label);
                                                        actions.addView(activity.smallButton("\u2193", string1,
                                                                new VoteClickListener(activity, moment, position, 2)));
                                                    }
                                                    if (MomentsLog.canRemove(locatedFlags, position)) {
                                                        String string1 = activity.getString(2131963840);
                                                        String string2 = activity.getString(2131963841, label);
                                                        actions.addView(activity.smallButton(string1, string2,
                                                                new VoteClickListener(activity, moment, position, 3)));
                                                    }
                                                    row.addView(actions, new LinearLayout.LayoutParams(-1, -2));
                                                }
                                                ViewGroup content6 = activity.content;
                                                if (content6 == null) {
                                                    Checks.throwUninitialized("content");
                                                    throw null;
                                                }
                                                content6.addView(row, new LinearLayout.LayoutParams(-1, -2));
                                                position = number;
                                            }
                                        }
                                        if (editable) {
                                            // Below 20 stops an add button is shown. At 20 or more
                                            // a note naming the limit of 20 is shown instead. For
                                            // example, 19 stops still shows the button and 20
                                            // shows the note.
                                            if (size < 20) {
                                                String string = activity.getString(2131963830);
                                                MaterialButton button = new MaterialButton(activity, null, 2130969181);
                                                button.setText(string);
                                                button.setOnClickListener(new ButtonClickListener(activity, moment, 2));
                                                ViewGroup content6 = activity.content;
                                                if (content6 == null) {
                                                    Checks.throwUninitialized("content");
                                                    throw null;
                                                }
                                                content6.addView(button, activity.buildButtonParams(6, 4));
                                            } else {
                                                ViewGroup content6 = activity.content;
                                                if (content6 == null) {
                                                    Checks.throwUninitialized("content");
                                                    throw null;
                                                }
                                                String string = activity.getString(2131963838, Integer.valueOf(20));
                                                TextView textView = new TextView(activity);
                                                TextViewCompat.setTextAppearance(textView, 2132017820);
                                                if (string != null) {
                                                    textView.setText(string);
                                                }
                                                textView.setPadding(activity.dpToPx(16), activity.dpToPx(4), activity.dpToPx(16), activity.dpToPx(4));
                                                textView.setTextColor(ContextCompat.getColor(activity, 2131099698));
                                                content6.addView(textView);
                                            }
                                        }
                                    }
                                    // Every unlocked moment ends with this info notice, the footer
                                    // and the primary button, whatever the stop count.
                                    FtuiNotice notice = new FtuiNotice(activity);
                                    notice.setTone(Severity.INFO);
                                    notice.setEmoji("\ud83d\udd10");
                                    notice.setText(activity.getString(2131960675));
                                    ViewGroup content5 = activity.content;
                                    if (content5 == null) {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    content5.addView(notice, activity.buildButtonParams(12, 4));
                                    activity.addFooter(moment);
                                    String string = activity.getString(2131962552);
                                    MaterialButton button = new MaterialButton(activity, null, 2130969182);
                                    button.setText(string);
                                    button.setOnClickListener(new ButtonClickListener(activity, moment, 3));
                                    ViewGroup content6 = activity.content;
                                    if (content6 == null) {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    content6.addView(button, activity.buildButtonParams(16, 4));
                                    Collection others = moment.participantsExcept(activity.myUserId());
                                    // This button is added only when the moment has participants
                                    // other than the current user.
                                    if (!others.isEmpty()) {
                                        String string1 = activity.getString(2131962464);
                                        MaterialButton button1 = new MaterialButton(activity, null, 2130969181);
                                        button1.setText(string1);
                                        button1.setOnClickListener(new ActionClickListener7(activity, others, moment, 6));
                                        ViewGroup content7 = activity.content;
                                        if (content7 == null) {
                                            Checks.throwUninitialized("content");
                                            throw null;
                                        }
                                        content7.addView(button1, activity.buildButtonParams(4, 4));
                                    }
                                    if (mayManage || canEdit) {
                                        String string1 = activity.getString(2131962413);
                                        MaterialButton button1 = new MaterialButton(activity, null, 2130969181);
                                        button1.setText(string1);
                                        button1.setOnClickListener(new ClickDispatcher2(20, activity));
                                        ViewGroup content7 = activity.content;
                                        if (content7 == null) {
                                            Checks.throwUninitialized("content");
                                            throw null;
                                        }
                                        content7.addView(button1, activity.buildButtonParams(4, 4));
                                    }
                                    // Owners and admins get owner actions; everyone else gets
                                    // viewer actions. The locked branch makes the same choice.
                                    if (mayManage) {
                                        activity.addOwnerActions(moment);
                                    } else {
                                        activity.addViewerActions(moment);
                                    }
                                } else {
                                    FtuiNotice notice = new FtuiNotice(activity);
                                    notice.setTone(Severity.WARN);
                                    notice.setEmoji("\ud83d\udd12");
                                    notice.setTitle(activity.getString(2131962461));
                                    notice.setText(MomentsListBuilder.lockedText(activity, moment));
                                    // The locked notice gets an action when no key is available or
                                    // when the lock reason is "no_key".
                                    if (!keyAvailable || moment.lockReason.equals("no_key")) {
                                        notice.setAction(activity.getString(2131962440), new DetailAction(activity, 5));
                                    }
                                    ViewGroup content2 = activity.content;
                                    if (content2 == null) {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    content2.addView(notice, activity.buildButtonParams(8, 8));
                                    activity.addFooter(moment);
                                    if (!mayManage) {
                                        activity.addViewerActions(moment);
                                    } else {
                                        activity.addOwnerActions(moment);
                                    }
                                }
                            }
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    HandlerHolder holder = (HandlerHolder) this.target;
                    int code = this.requestCode;
                    JSONObject json = (JSONObject) arg1;
                    int status = (Integer) arg2;
                    ResultTask task = new ResultTask(code, holder, json, status, 9);
                    // Any kind other than 0 to 10 lands here. The JSON result and status are
                    // wrapped in a task and posted to the holder's handler.
                    holder.handler.post(new ActivityRunnable(holder, task, 7));
                    return UnitValue.INSTANCE;
                }
        }
    }

    /**
     * Same fields as the other constructor, but with target and requestCode in swapped parameter
     * order.
     */
    public DispatchCallback2(Object target, int requestCode, int kind) {
        this.kind = kind;
        this.target = target;
        this.requestCode = requestCode;
    }
}
