/*
 * Runs one of many small screen and background jobs, chosen by an integer kind. Each job works on
 * two untyped operands that run() casts to the types that kind expects. Many kinds apply a
 * finished load to an activity or fragment: they usually check first that the screen is still
 * alive, then swap loading, content and empty or error views. Other kinds hand a value to a
 * callback, resize or invalidate a view, widen a tap area, or start a tutorial overlay. Kind 25
 * renders a share image to a file and posts the path, or null, to ShareHelper.mainHandler. Static
 * state such as EmergencyBroadcastActivity.isShowing, MailClient.allowed and
 * FtueOverlay.currentOverlay is read and written here.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.EmergencyBroadcastActivity;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FriendInviteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;
import org.webrtc.EglRenderer;
import android.view.Gravity;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one kind code and two operands with no declared type. The casts happen only inside run(),
 * so a pair of operands that does not match its kind fails with ClassCastException when the task
 * runs, not when it is built.
 */
public final class UiTask4 implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case, such as 0 to 3, 6, 14, 15 or
     * anything above 28, falls through to the default branch that starts the tutorial overlay.
     */
    public final int kind;
    /**
     * Its type depends on kind. For kinds 4 and 5 it is the loaded data and second is the
     * activity. For most other kinds it is the activity, fragment, overlay or callback that the
     * job acts on.
     */
    public final Object first;
    /**
     * May be null for several kinds, and there null means a failed load. Kind 4 then resets the
     * link text, kind 5 does nothing, kind 8 shows an error, kind 11 shows a warning empty state
     * and kind 13 shows a load-error state.
     */
    public final Object second;

    /**
     * Each case ends in a return or a throw, so exactly one job runs per call and nothing falls
     * through into the next case.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 4 applies the result of fetching an invite link to EinladenActivity, enabling
            // its share, copy and QR buttons.
            case 4:
                ScanData scanData = (ScanData) this.first;
                EinladenActivity einladenActivity = (EinladenActivity) this.second;
                // A null result goes to EinladenActivity.setLinkText. This check comes before the
                // lifecycle check, so that call is made even on a finishing activity.
                if (scanData == null) {
                    EinladenActivity.setLinkText(einladenActivity);
                    return;
                }
                // Views of an activity that is finishing or destroyed are not touched, so a late
                // result is dropped here.
                if (einladenActivity.isFinishing() || einladenActivity.isDestroyed()) {
                    return;
                }
                // The result is stored on the activity before any view is checked, so it stays
                // stored even if one of the uninitialised-view throws below fires.
                einladenActivity.inviteCallback = scanData;
                TextView textView = einladenActivity.linkView;
                if (textView == null) {
                    // Intrinsics.throwUninitializedPropertyAccessException always throws, naming
                    // the field that was never assigned, so the throw null after it is never
                    // reached; the same pattern guards every such field in this class.
                    Intrinsics.throwUninitializedPropertyAccessException("linkView");
                    throw null;
                }
                textView.setText(StringsKt.removePrefix(scanData.url, "https://"));
                View btnShare = einladenActivity.btnShare;
                if (btnShare == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnShare");
                    throw null;
                }
                // The three link actions are enabled only on this path, once a link is known; the
                // null-result path leaves them as they were.
                btnShare.setEnabled(true);
                View btnCopy = einladenActivity.btnCopy;
                if (btnCopy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnCopy");
                    throw null;
                }
                btnCopy.setEnabled(true);
                View btnQr = einladenActivity.btnQr;
                if (btnQr == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnQr");
                    throw null;
                }
                btnQr.setEnabled(true);
                // The count is optional. With a count of 3 the string resource is formatted with 3
                // and both count views become visible. With null, neither view is touched and both
                // keep their current visibility.
                Number number = scanData.count;
                if (number != null) {
                    int intValue = number.intValue();
                    TextView textView2 = (TextView) einladenActivity.findViewById(2131362808);
                    textView2.setText(einladenActivity.getString(2131953280, new Object[]{Integer.valueOf(intValue)}));
                    textView2.setVisibility(View.VISIBLE);
                    einladenActivity.findViewById(2131362809).setVisibility(View.VISIBLE);
                }
                return;
            // Kind 5 keeps the emergency broadcast screen in step with the latest header counts:
            // it closes it, leaves it alone, or shows a new broadcast.
            case 5:
                HeaderCounts headerCounts = (HeaderCounts) this.first;
                EmergencyBroadcastActivity emergencyBroadcastActivity = (EmergencyBroadcastActivity) this.second;
                // Null counts or a dying screen mean there is nothing to update, and the screen
                // stays as it is.
                if (headerCounts == null || emergencyBroadcastActivity.isFinishing() || emergencyBroadcastActivity.isDestroyed()) {
                    return;
                }
                // With no active emergency, the static isShowing flag is cleared before finish(),
                // so any code that reads the flag sees the screen as gone.
                if (!headerCounts.hasEmergency) {
                    EmergencyBroadcastActivity.isShowing = false;
                    emergencyBroadcastActivity.finish();
                    return;
                }
                int broadcastId = headerCounts.emergencyId;
                // Ids of 0 or below are not treated as broadcasts. An id equal to shownId is
                // already on screen, so showing it again is skipped.
                if (broadcastId <= 0 || broadcastId == emergencyBroadcastActivity.shownId) {
                    return;
                }
                // An earlier acknowledgement can only skip a dismissible broadcast. A
                // non-dismissible one is shown even when its id was acknowledged.
                if (!headerCounts.emergencyNonDismissible) {
                    int ackedId = 0;
                    try {
                        // Reads the last acknowledged id from "ft_prefs". Any failure leaves 0,
                        // and 0 can never equal the id here because ids of 0 or below returned
                        // above, so a failed read leads to the broadcast being shown.
                        ackedId = emergencyBroadcastActivity.getSharedPreferences("ft_prefs", 0).getInt("last_emergency_ack_id", 0);
                    } catch (Throwable unused) {
                    }
                    // For example, with a stored id of 12 and a broadcast id of 12 the screen
                    // closes; with a stored id of 11 the broadcast with id 12 is shown.
                    if (ackedId == headerCounts.emergencyId) {
                        EmergencyBroadcastActivity.isShowing = false;
                        emergencyBroadcastActivity.finish();
                        return;
                    }
                }
                // The counts carry no sender of the broadcast, so its line stays empty.
                emergencyBroadcastActivity.showBroadcast(headerCounts.emergencyId, headerCounts.emergencyTitle, headerCounts.emergencyBody, null, headerCounts.emergencyNonDismissible);
                return;
            // Kind 7 checks a check-in token and, if it is valid, sends it for the event check-in.
            case 7:
                EventCheckinActivity eventCheckinActivity = (EventCheckinActivity) this.first;
                String str = (String) this.second;
                // refreshPending works as an in-flight guard. While a check-in request is
                // outstanding, every further token is ignored without any message.
                if (eventCheckinActivity.isFinishing() || eventCheckinActivity.isDestroyed() || eventCheckinActivity.refreshPending) {
                    return;
                }
                // The token is trimmed before it is matched against
                // IbanUtils.EVENT_CHECKIN_PATTERN. A null or non-matching token shows an error
                // banner and sends nothing.
                if (!(str != null && IbanUtils.EVENT_CHECKIN_PATTERN.matches(StringsKt.trim(str).toString()))) {
                    String string = eventCheckinActivity.getString(2131964538);
                    MessageBanner.showError(eventCheckinActivity, string);
                    return;
                }
                SessionManager sessionManager = eventCheckinActivity.session;
                if (sessionManager != null) {
                    String authToken = sessionManager.getAuthToken();
                    // A missing auth token returns without a message and without setting
                    // refreshPending, so a later token can still be tried.
                    if (authToken == null) {
                        return;
                    }
                    // Set before the request is posted, so a token arriving while the request runs
                    // is dropped by the guard above.
                    eventCheckinActivity.refreshPending = true;
                    // Sends action=checkin and t set to the same trimmed text that passed the
                    // pattern. CheckinCallback with code 2 receives the reply.
                    ApiRequests.postRequest(eventCheckinActivity, authToken, "/ajax/api_event_checkin.php", MapUtils.toMap(new ValuePair[]{new ValuePair("action", "checkin"), new ValuePair("t", StringsKt.trim(str).toString())}), new CheckinCallback(eventCheckinActivity, 2));
                    return;
                }
                // Reached only when the session field is null.
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            // Kind 8 applies an event-detail load. A payload fills the whole screen. Null gives a
            // banner or a full-screen error overlay, depending on whether the event has loaded
            // before.
            case 8:
                // INFO tone shared by the empty-attendee notice, the invited notice and the invite
                // row below.
                Severity severity = Severity.INFO;
                EventDetailActivity eventDetailActivity = (EventDetailActivity) this.first;
                EventDetailPayload eventDetailPayload = (EventDetailPayload) this.second;
                if (eventDetailActivity.isFinishing() || eventDetailActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = eventDetailActivity.swipeRefresh;
                // Both outcomes stop the pull-to-refresh spinner first. If swipeRefresh was never
                // set, control falls through to the "swipe" throw at the end of this case.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (eventDetailPayload != null) {
                        // The error overlay and the loading overlay are both removed before
                        // content is filled in. frame must be reset to null, because the error
                        // path below builds a new overlay only while frame is null.
                        eventDetailActivity.fadeOutAndRemove(eventDetailActivity.frame);
                        eventDetailActivity.frame = null;
                        eventDetailActivity.fadeOutAndRemove(eventDetailActivity.loadingOverlay);
                        eventDetailActivity.loadingOverlay = null;
                        eventDetailActivity.detail = eventDetailPayload;
                        // The comments section is created only once, on the first successful load;
                        // later reloads keep the existing one and its paginator.
                        if (eventDetailActivity.screen == null) {
                            String authToken2 = new SessionManager(eventDetailActivity).getAuthToken();
                            // A blank token counts as no token, so a signed-out user gets no
                            // comments section at all.
                            if (authToken2 != null && StringUtils.isBlank(authToken2)) {
                                authToken2 = null;
                            }
                            if (authToken2 != null) {
                                View findViewById = eventDetailActivity.findViewById(2131362768);
                                // The section is placed in the parent of the same view shown later
                                // as linearLayout4. If that parent is missing or is not a
                                // LinearLayout, no section is created.
                                ViewParent parent = findViewById != null ? findViewById.getParent() : null;
                                LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                                if (linearLayout != null) {
                                    eventDetailActivity.screen = new CommentsSection(eventDetailActivity, linearLayout, new CommentParser(eventDetailActivity, eventDetailActivity.eventId, authToken2, "event"), new SessionManager(eventDetailActivity).getUserId());
                                    CommentsSection commentSection = eventDetailActivity.screen;
                                    // The first page of comments is requested right after
                                    // creation, using the event id, token and type "event" given
                                    // to CommentParser.
                                    commentSection.paginator.load();
                                }
                            }
                        }
                        EventDetail eventDetail = eventDetailPayload.event;
                        Collection collection = eventDetail.accessibility;
                        String str2 = eventDetail.title;
                        ArrayList arrayList = eventDetailPayload.attendees;
                        TextView textView3 = (TextView) eventDetailActivity.findViewById(2131362796);
                        String str3 = eventDetail.myRsvp;
                        String str4 = eventDetail.creatorAvatar;
                        String str5 = eventDetail.description;
                        String str6 = eventDetail.location;
                        // The title goes to two views. The second one's parent also hosts the
                        // lazily added header image and category label.
                        textView3.setText(str2);
                        ((TextView) eventDetailActivity.findViewById(2131362795)).setText(str2);
                        String str7 = eventDetail.image;
                        try {
                            // A non-blank image URL shows the header image. The ImageView is built
                            // once, inserted at index 0 of the title's parent, and stored in
                            // headerImage so later loads reuse it. A blank URL hides an existing
                            // one.
                            if (str7 != null && !StringsKt.isBlank(str7)) {
                                ImageView imageView = eventDetailActivity.headerImage;
                                if (imageView == null) {
                                    ViewParent parent1 = ((TextView) eventDetailActivity.findViewById(2131362795)).getParent();
                                    LinearLayout linearLayout2 = parent1 instanceof LinearLayout ? (LinearLayout) parent1 : null;
                                    if (linearLayout2 != null) {
                                        // The header has a 16 dp corner radius, full width, a
                                        // fixed height of 160 dp and a 12 dp gap below.
                                        float dpToPx = eventDetailActivity.dpToPx(16);
                                        ImageView imageView2 = new ImageView(eventDetailActivity);
                                        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageView2.setOutlineProvider(new RoundedOutlineProvider(dpToPx, 1));
                                        imageView2.setClipToOutline(true);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, eventDetailActivity.dpToPx(160));
                                        layoutParams.bottomMargin = eventDetailActivity.dpToPx(12);
                                        linearLayout2.addView(imageView2, 0, layoutParams);
                                        eventDetailActivity.headerImage = imageView2;
                                        imageView2.setVisibility(View.VISIBLE);
                                        AppUtils6.loadAvatar(imageView2, str7);
                                    }
                                } else {
                                    imageView.setVisibility(View.VISIBLE);
                                    AppUtils6.loadAvatar(imageView, str7);
                                }
                            } else {
                                ImageView imageView3 = eventDetailActivity.headerImage;
                                if (imageView3 != null) {
                                    imageView3.setVisibility(View.GONE);
                                }
                            }
                        } catch (Throwable unused2) {
                        }
                        ((ImageButton) eventDetailActivity.findViewById(2131362789)).setVisibility(View.VISIBLE);
                        TextView textView4 = (TextView) eventDetailActivity.findViewById(2131362778);
                        String str8 = eventDetail.startTime;
                        try {
                            // Splits startTime on a space, the date on "-" and the time on ":". A
                            // value "Y-M-D h:m:s" becomes the format arguments "D.M.Y" and "h:m",
                            // and any seconds are dropped.
                            List split = StringsKt.split(str8, new String[]{" "}, false, 0);
                            List split2 = StringsKt.split((CharSequence) split.get(0), new String[]{"-"}, false, 0);
                            // A date with no time part uses "00" and "00", so "Y-M-D" gives
                            // "D.M.Y" and "00:00".
                            List split3 = split.size() > 1 ? StringsKt.split((CharSequence) split.get(1), new String[]{":"}, false, 0) : ArraysKt.asList(new String[]{"00", "00"});
                            str8 = eventDetailActivity.getString(2131953369, new Object[]{((String) split2.get(2)) + "." + ((String) split2.get(1)) + "." + ((String) split2.get(0)), ((String) split3.get(0)) + ":" + ((String) split3.get(1))});
                        } catch (Exception unused3) {
                        }
                        textView4.setText("📅 ".concat(str8));
                        TextView textView5 = (TextView) eventDetailActivity.findViewById(2131362787);
                        // The location row is hidden when the location is blank; otherwise it gets
                        // a pin prefix.
                        if (StringUtils.isBlank(str6)) {
                            textView5.setVisibility(View.GONE);
                        } else {
                            textView5.setVisibility(View.VISIBLE);
                            textView5.setText("📍 ".concat(str6));
                        }
                        TextView textView6 = (TextView) eventDetailActivity.findViewById(2131362766);
                        // A non-empty accessibility list is shown after its label as a ", "-joined
                        // line, each item mapped by EventDetailCallback; an empty list hides the
                        // row.
                        if (collection.isEmpty()) {
                            textView6.setVisibility(View.GONE);
                        } else {
                            textView6.setVisibility(View.VISIBLE);
                            textView6.setText(eventDetailActivity.getString(2131953404) + ": " + CollectionUtils.joinToString(collection, ", ", null, null, 0, new EventDetailCallback(eventDetailActivity, 0), 30));
                        }
                        View findViewById2 = eventDetailActivity.findViewById(2131362769);
                        // Attending, maybe and declined counts are each animated into their own
                        // view.
                        ViewEffects.animateNumber((TextView) findViewById2, eventDetail.attendingCount);
                        View findViewById3 = eventDetailActivity.findViewById(2131362788);
                        ViewEffects.animateNumber((TextView) findViewById3, eventDetail.maybeCount);
                        View findViewById4 = eventDetailActivity.findViewById(2131362779);
                        ViewEffects.animateNumber((TextView) findViewById4, eventDetail.declinedCount);
                        TextView textView7 = (TextView) eventDetailActivity.findViewById(2131362780);
                        // When a transport planner exists, it gets the description's parent and
                        // the description view for its section, and its query is set to the event
                        // location. Any failure here is ignored.
                        try {
                            ViewParent parent2 = textView7.getParent();
                            LinearLayout linearLayout3 = parent2 instanceof LinearLayout ? (LinearLayout) parent2 : null;
                            if (linearLayout3 != null) {
                                RoutePlanner sectionPlanner = eventDetailActivity.transportSpinner;
                                if (sectionPlanner != null) {
                                    sectionPlanner.addSection(linearLayout3, textView7);
                                }
                            }
                            RoutePlanner routePlanner = eventDetailActivity.transportSpinner;
                            if (routePlanner != null) {
                                routePlanner.updateQuery(str6);
                            }
                        } catch (Throwable unused4) {
                        }
                        // A blank description shows a placeholder string in a different colour
                        // from a real description.
                        if (StringUtils.isBlank(str5)) {
                            textView7.setText(eventDetailActivity.getString(2131953388));
                            textView7.setTextColor(ContextCompat.getColor(eventDetailActivity, 2131099698));
                        } else {
                            textView7.setText(str5);
                            textView7.setTextColor(ContextCompat.getColor(eventDetailActivity, 2131099699));
                        }
                        ((TextView) eventDetailActivity.findViewById(2131362777)).setText(eventDetail.creatorName);
                        AppCompatImageView appCompatImageView = (ShapeableImageView) eventDetailActivity.findViewById(2131362776);
                        // The placeholder avatar is set before any load. A null or blank
                        // creatorAvatar then leaves the default image rather than an image from an
                        // earlier payload.
                        appCompatImageView.setImageResource(2131230850);
                        if (str4 != null) {
                            if (!StringUtils.isBlank(str4)) {
                                AppUtils6.loadAvatar(appCompatImageView, str4);
                            }
                        }
                        ((LinearLayout) eventDetailActivity.findViewById(2131362775)).setOnClickListener(new ClickDispatcher11(eventDetail, eventDetailActivity, 27));
                        MaterialButton materialButton = eventDetailActivity.attendingButton;
                        if (materialButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnAttending");
                            throw null;
                        }
                        // Each RSVP button is styled as selected only when myRsvp equals its own
                        // value, so "invited", null or any other value selects none of the three.
                        eventDetailActivity.styleRsvpButton(materialButton, Intrinsics.areEqual(str3, "attending"), 2131099694);
                        MaterialButton materialButton2 = eventDetailActivity.maybeButton;
                        if (materialButton2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnMaybe");
                            throw null;
                        }
                        eventDetailActivity.styleRsvpButton(materialButton2, Intrinsics.areEqual(str3, "maybe"), 2131099684);
                        MaterialButton materialButton3 = eventDetailActivity.declinedButton;
                        if (materialButton3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnDeclined");
                            throw null;
                        }
                        eventDetailActivity.styleRsvpButton(materialButton3, Intrinsics.areEqual(str3, "declined"), 2131099696);
                        final LinearLayout linearLayout4 = (LinearLayout) eventDetailActivity.findViewById(2131362768);
                        final LinearLayout linearLayout5 = (LinearLayout) eventDetailActivity.findViewById(2131362767);
                        linearLayout4.setVisibility(View.VISIBLE);
                        // The attendee row is rebuilt from scratch on every load, so chips never
                        // pile up across reloads.
                        linearLayout5.removeAllViews();
                        if (arrayList.isEmpty()) {
                            FtuiNotice ftuiNotice = new FtuiNotice(eventDetailActivity);
                            ftuiNotice.setTone(severity);
                            ftuiNotice.setEmoji("🙌");
                            ftuiNotice.setText(eventDetailActivity.getString(2131953387) + "\n" + eventDetailActivity.getString(2131953386));
                            // The notice is as wide as the screen minus 32 dp, but at least 200
                            // dp. At density 2 on a 720 px screen this gives 720 - 64 = 656 px,
                            // above the 400 px minimum.
                            int i5 = eventDetailActivity.getResources().getDisplayMetrics().widthPixels - eventDetailActivity.dpToPx(32);
                            int dpToPx2 = eventDetailActivity.dpToPx(200);
                            if (i5 < dpToPx2) {
                                i5 = dpToPx2;
                            }
                            ftuiNotice.setLayoutParams(new LinearLayout.LayoutParams(i5, -2));
                            linearLayout5.addView(ftuiNotice);
                        } else {
                            // With reduced motion on, every chip appears at once and none is
                            // animated.
                            boolean c5 = MotionUtils.isReducedMotion(eventDetailActivity);
                            int i6 = 0;
                            int i7 = 0;
                            for (Object obj : arrayList) {
                                int i8 = i6 + 1;
                                // i6 counts positions only for the index-overflow guard; i7 drives
                                // the animation delay.
                                if (i6 < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                final UserRef userRef = (UserRef) obj;
                                final EventDetailActivity eventDetailActivity2 = eventDetailActivity;
                                View inflate = LayoutInflater.from(eventDetailActivity2).inflate(R.layout.item_online_friend_chip, (ViewGroup) linearLayout5, false);
                                AppCompatImageView appCompatImageView2 = (ShapeableImageView) inflate.findViewById(2131364426);
                                TextView textView8 = (TextView) inflate.findViewById(2131364427);
                                AppCompatImageView appCompatImageView3 = appCompatImageView2;
                                appCompatImageView3.setImageResource(2131230850);
                                String str9 = userRef.avatarUrl;
                                if (str9 != null && !StringsKt.isBlank(str9)) {
                                    AppUtils6.loadAvatar(appCompatImageView2, userRef.avatarUrl);
                                }
                                // The chip shows the first space-separated word of displayName, so
                                // "First Second" shows as "First".
                                String str10 = (String) CollectionsKt.firstOrNull(StringsKt.split(userRef.displayName, new String[]{" "}, false, 0));
                                textView8.setText(str10 == null ? userRef.username : str10);
                                // A tap on a chip goes to ClickDispatcher11 with code 28 and that
                                // attendee.
                                inflate.setOnClickListener(new ClickDispatcher11(eventDetailActivity2, userRef, 28));
                                linearLayout5.addView(inflate);
                                // Only the first 8 chips fade in and slide up from 10 dp below.
                                // Each animation lasts 200 ms and starts 40 ms after the one
                                // before, so the fourth chip (i7 = 3) starts after 120 ms. Chips
                                // from the ninth on appear at once.
                                if (!c5 && i7 < 8) {
                                    View view = inflate;
                                    view.setAlpha(0.0f);
                                    view.setTranslationY(eventDetailActivity2.dpToPx(10));
                                    view.animate().alpha(1.0f).translationY(0.0f).setStartDelay(i7 * 40L).setDuration(200L).start();
                                }
                                eventDetailActivity = eventDetailActivity2;
                                i6 = i8;
                                i7++;
                            }
                        }
                        try {
                            // The category label is built once, with 8 dp top margin, in the
                            // title's parent and kept in statusText; a blank category hides an
                            // existing label. Failures are ignored.
                            String str11 = eventDetail.categoryName;
                            if (str11 != null && !StringsKt.isBlank(str11)) {
                                TextView textView9 = eventDetailActivity.statusText;
                                if (textView9 == null) {
                                    ViewParent parent3 = ((TextView) eventDetailActivity.findViewById(2131362795)).getParent();
                                    LinearLayout linearLayout6 = parent3 instanceof LinearLayout ? (LinearLayout) parent3 : null;
                                    // Without a parent layout the tag label is left out
                                    if (linearLayout6 != null) {
                                        textView9 = new TextView(eventDetailActivity);
                                        TextViewCompat.setTextAppearance(textView9, 2132017820);
                                        textView9.setTextColor(ContextCompat.getColor(eventDetailActivity, 2131099819));
                                        textView9.setBackground(ContextCompat.getDrawable(eventDetailActivity, 2131231044));
                                        textView9.setPadding(eventDetailActivity.dpToPx(12), eventDetailActivity.dpToPx(4), eventDetailActivity.dpToPx(12), eventDetailActivity.dpToPx(4));
                                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                                        layoutParams2.topMargin = eventDetailActivity.dpToPx(8);
                                        linearLayout6.addView(textView9, layoutParams2);
                                        eventDetailActivity.statusText = textView9;
                                    }
                                }
                                if (textView9 != null) {
                                    textView9.setText("🏷️ " + str11);
                                    textView9.setVisibility(View.VISIBLE);
                                }
                            } else if (eventDetailActivity.statusText != null) {
                                eventDetailActivity.statusText.setVisibility(View.GONE);
                            }
                        } catch (Throwable unused5) {
                        }
                        // The invite UI is placed around the row holding the RSVP buttons. It
                        // needs both that row and the row's parent to be LinearLayouts; otherwise
                        // this whole step does nothing.
                        try {
                            MaterialButton materialButton4 = eventDetailActivity.attendingButton;
                            if (materialButton4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnAttending");
                                throw null;
                            }
                            ViewParent parent4 = materialButton4.getParent();
                            LinearLayout linearLayout7 = parent4 instanceof LinearLayout ? (LinearLayout) parent4 : null;
                            if (linearLayout7 != null) {
                                ViewParent parent5 = linearLayout7.getParent();
                                LinearLayout linearLayout8 = parent5 instanceof LinearLayout ? (LinearLayout) parent5 : null;
                                if (linearLayout8 != null) {
                                    // An RSVP of "invited" shows a notice, built once and inserted
                                    // at the RSVP row's index so it sits just above that row. Any
                                    // other RSVP hides an existing notice.
                                    boolean areEqual = Intrinsics.areEqual(str3, "invited");
                                    View view2 = eventDetailActivity.notice;
                                    if (areEqual) {
                                        if (view2 == null) {
                                            FtuiNotice ftuiNotice2 = new FtuiNotice(eventDetailActivity);
                                            ftuiNotice2.setTone(severity);
                                            ftuiNotice2.setEmoji("✉️");
                                            ftuiNotice2.setText(eventDetailActivity.getString(2131966135));
                                            int indexOfChild = linearLayout8.indexOfChild(linearLayout7);
                                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                                            layoutParams3.leftMargin = eventDetailActivity.dpToPx(16);
                                            layoutParams3.rightMargin = eventDetailActivity.dpToPx(16);
                                            layoutParams3.topMargin = eventDetailActivity.dpToPx(12);
                                            linearLayout8.addView(ftuiNotice2, indexOfChild, layoutParams3);
                                            eventDetailActivity.notice = ftuiNotice2;
                                        }
                                        if (eventDetailActivity.notice != null) {
                                            eventDetailActivity.notice.setVisibility(View.VISIBLE);
                                        }
                                    } else if (view2 != null) {
                                        view2.setVisibility(View.GONE);
                                    }
                                    // Without invite rights the invite card is hidden. With them,
                                    // the card and its row are built once, inserted right after
                                    // the RSVP row (index + 1), and kept in card and bottomSheet
                                    // for reuse.
                                    if (!eventDetail.canInvite) {
                                        if (eventDetailActivity.card != null) {
                                            eventDetailActivity.card.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ListItemView listItemView = eventDetailActivity.bottomSheet;
                                        if (listItemView == null) {
                                            FtuiCard ftuiCard = new FtuiCard(eventDetailActivity);
                                            listItemView = new ListItemView(eventDetailActivity);
                                            listItemView.setIconRes(2131231146);
                                            listItemView.setTone(severity);
                                            listItemView.setTitle(eventDetailActivity.getString(2131966125));
                                            String string6 = eventDetailActivity.getString(2131966111);
                                            // The pill and the row both open the invite sheet.
                                            final EventDetailActivity inviteScreen = eventDetailActivity;
                                            Action actionCallback = () -> {
                                                inviteScreen.showInviteSheet();
                                                return UnitValue.INSTANCE;
                                            };
                                            ListItemView.showEmojiAction(listItemView, string6, actionCallback);
                                            listItemView.setOnClickListener(v -> inviteScreen.showInviteSheet());
                                            ftuiCard.addView(listItemView, new FrameLayout.LayoutParams(-1, -2));
                                            int indexOfChild2 = linearLayout8.indexOfChild(linearLayout7) + 1;
                                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                                            layoutParams4.leftMargin = eventDetailActivity.dpToPx(16);
                                            layoutParams4.rightMargin = eventDetailActivity.dpToPx(16);
                                            layoutParams4.topMargin = eventDetailActivity.dpToPx(12);
                                            linearLayout8.addView(ftuiCard, indexOfChild2, layoutParams4);
                                            eventDetailActivity.card = ftuiCard;
                                            eventDetailActivity.bottomSheet = listItemView;
                                        }
                                        // The row subtitle uses the counted string for a positive
                                        // invitedCount, such as 5 formatted into it, and a
                                        // different string for 0 or less.
                                        int i9 = eventDetail.invitedCount;
                                        listItemView.setSubtitle(i9 > 0 ? eventDetailActivity.getString(2131966123, new Object[]{Integer.valueOf(i9)}) : eventDetailActivity.getString(2131966124));
                                        if (eventDetailActivity.card != null) {
                                            eventDetailActivity.card.setVisibility(View.VISIBLE);
                                        }
                                        // refreshing is used as a one-time flag here. The
                                        // "ev_open_invite" extra opens the invite sheet through
                                        // DispatchTask4 code 23 after 250 ms at most once per
                                        // activity, even across reloads.
                                        if (!eventDetailActivity.refreshing) {
                                            if (eventDetailActivity.getIntent().getBooleanExtra("ev_open_invite", false)) {
                                                eventDetailActivity.refreshing = true;
                                                eventDetailActivity.handler.postDelayed(new DispatchTask4(23, eventDetailActivity), 250L);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable unused6) {
                        }
                        // busy records that content has loaded at least once. A later failed load
                        // then shows only a banner and keeps the visible content rather than
                        // covering it with the error overlay.
                        eventDetailActivity.busy = true;
                        return;
                    }
                    // A failed load removes the loading overlay in every case before the error is
                    // shown.
                    eventDetailActivity.fadeOutAndRemove(eventDetailActivity.loadingOverlay);
                    eventDetailActivity.loadingOverlay = null;
                    if (eventDetailActivity.busy) {
                        String string2 = eventDetailActivity.getString(2131953394);
                        MessageBanner.showError(eventDetailActivity, string2);
                        return;
                    } else if (eventDetailActivity.frame != null || eventDetailActivity.isFinishing() || eventDetailActivity.isDestroyed()) {
                        return;
                    } else {
                        // The overlay is clickable so touches do not reach the content beneath it,
                        // and it has 24 dp padding on every side.
                        FrameLayout frameLayout = new FrameLayout(eventDetailActivity);
                        frameLayout.setBackgroundColor(ContextCompat.getColor(eventDetailActivity, 2131099691));
                        frameLayout.setClickable(true);
                        frameLayout.setPadding(eventDetailActivity.dpToPx(24), eventDetailActivity.dpToPx(24), eventDetailActivity.dpToPx(24), eventDetailActivity.dpToPx(24));
                        LinearLayout linearLayout9 = new LinearLayout(eventDetailActivity);
                        linearLayout9.setOrientation(LinearLayout.VERTICAL);
                        linearLayout9.setGravity(Gravity.CENTER_HORIZONTAL);
                        linearLayout9.setPadding(0, 0, 0, eventDetailActivity.dpToPx(20));
                        FtuiEmptyState ftuiEmptyState = new FtuiEmptyState(eventDetailActivity);
                        String emptyTitle = eventDetailActivity.getString(2131953380);
                        String emptyText = eventDetailActivity.getString(2131953379);
                        String emptyAction = eventDetailActivity.getString(2131953395);
                        final EventDetailActivity eventScreen = eventDetailActivity;
                        // The action loads the event again.
                        Action retryCallback = () -> {
                            eventScreen.reloadEvent();
                            return UnitValue.INSTANCE;
                        };
                        Severity warnSeverity = Severity.WARN;
                        try {
                            // Live region 1 is the polite mode, so screen readers announce the
                            // error when it appears. Failure to set it is ignored.
                            ftuiEmptyState.setAccessibilityLiveRegion(1);
                        } catch (Throwable unused7) {
                        }
                        ftuiEmptyState.setTone(warnSeverity);
                        ftuiEmptyState.setIconRes(2131231085);
                        ftuiEmptyState.setTitle(emptyTitle);
                        ftuiEmptyState.setText(emptyText);
                        // The empty state's action reloads the event, and the pill below closes
                        // the screen.
                        ftuiEmptyState.setAction(emptyAction, retryCallback);
                        linearLayout9.addView(ftuiEmptyState, new LinearLayout.LayoutParams(-1, -2));
                        FtuiPill ftuiPill = new FtuiPill(eventDetailActivity);
                        ftuiPill.setText(eventDetailActivity.getString(2131953367));
                        ftuiPill.setPillStyle(1);
                        ftuiPill.setPillSize(2);
                        // The pill leaves the screen of the event that could not be loaded.
                        ftuiPill.setOnClickListener(v -> eventScreen.finish());
                        linearLayout9.addView(ftuiPill, new LinearLayout.LayoutParams(-2, -2));
                        FtuiCard ftuiCard2 = new FtuiCard(eventDetailActivity);
                        ftuiCard2.addView(linearLayout9);
                        // Gravity 17 is Gravity.CENTER, so the card sits centred in the overlay at
                        // full width and its own height.
                        frameLayout.addView(ftuiCard2, new FrameLayout.LayoutParams(-1, -2, 17));
                        // Kept in frame so that the next successful load removes it and the check
                        // above blocks a second overlay.
                        eventDetailActivity.frame = frameLayout;
                        eventDetailActivity.attachOverlay(frameLayout);
                        return;
                    }
                }
                // Reached only when swipeRefresh was never set, for a payload and for null alike.
                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                throw null;
            // Kind 9 smoothly scrolls the family screen to the given view's top. Every failure,
            // including the uninitialised-scrollView throw inside the try, is caught and ignored.
            case 9:
                FamilyActivity familyActivity = (FamilyActivity) this.first;
                View view3 = (View) this.second;
                try {
                    ScrollView scrollView = familyActivity.scrollView;
                    if (scrollView != null) {
                        scrollView.smoothScrollTo(0, view3.getTop());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                } catch (Throwable unused8) {
                    return;
                }
            case 10:
                ((ValueTransform) this.first).invoke((Boolean) this.second);
                return;
            // Kind 11 applies a suggestion list to FindFriendsFragment. It acts only while the
            // fragment is added and initialLoad is set; otherwise it does nothing.
            case 11:
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.first;
                List list = (List) this.second;
                DialogFactory dialogFactory = DialogFactory.instance;
                if (findFriendsFragment.isAdded()) {
                    if (findFriendsFragment.initialLoad) {
                        findFriendsFragment.setLoading(false);
                        ArrayList arrayList2 = findFriendsFragment.suggestions;
                        // Whether the list was empty is recorded before it is replaced, so the
                        // entry animation runs only when the list first fills.
                        boolean isEmpty = arrayList2.isEmpty();
                        arrayList2.clear();
                        // Null marks a failed load and an empty list marks no suggestions. Both
                        // leave the list cleared, but they lead to different empty states below.
                        if (list != null && !list.isEmpty()) {
                            arrayList2.addAll(list);
                        }
                        RecyclerView.Adapter adapter = findFriendsFragment.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        // The layout animation runs only on a change from empty to non-empty and
                        // only when reduced motion is off. Failures while checking motion or
                        // animating are ignored.
                        if (isEmpty && !arrayList2.isEmpty()) {
                            RecyclerView recyclerView = findFriendsFragment.recycler;
                            if (recyclerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                            Context context = recyclerView.getContext();
                            boolean z2 = false;
                            try {
                                // Reading the field initialises ViewEffects first
                                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                                z2 = MotionUtils.isReducedMotion(context);
                            } catch (Throwable unused9) {
                            }
                            if (!z2) {
                                try {
                                    recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), 2130772004));
                                    recyclerView.scheduleLayoutAnimation();
                                } catch (Throwable unused10) {
                                }
                            }
                        }
                        if (arrayList2.isEmpty()) {
                            LinearLayout linearLayout10 = findFriendsFragment.emptyView;
                            // A null list shows a warning empty state whose retry goes to
                            // RequestCallback2 with code 0. An empty list shows an informational
                            // empty state with no action.
                            if (list == null) {
                                if (linearLayout10 != null) {
                                    String string3 = findFriendsFragment.requireContext().getString(2131959444);
                                    RequestCallback2 requestCallback2 = new RequestCallback2(findFriendsFragment, 0);
                                    Context context2 = linearLayout10.getContext();
                                    FileTransferUtils.showWarningEmptyState(linearLayout10, string3, context2.getString(2131954047), context2.getString(2131954050), requestCallback2);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                            } else if (linearLayout10 != null) {
                                FileTransferUtils.showInfoEmptyState(linearLayout10, 2131231146, findFriendsFragment.requireContext().getString(2131959443), findFriendsFragment.requireContext().getString(2131959442), null, null, 112);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                            LinearLayout linearLayout11 = findFriendsFragment.emptyView;
                            if (linearLayout11 != null) {
                                // The empty view is shown when nothing is left and hidden
                                // otherwise, through DialogFactory.
                                DialogFactory.showEmptyView(dialogFactory, linearLayout11);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                        }
                        LinearLayout linearLayout12 = findFriendsFragment.emptyView;
                        if (linearLayout12 != null) {
                            DialogFactory.hideEmptyView(dialogFactory, linearLayout12);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            // Kind 12 runs a search in FindFriendsFragment with the given query text.
            case 12:
                ((FindFriendsFragment) this.first).search((String) this.second);
                return;
            // Kind 13 applies a followed-hashtags load: it hides the loader and skeleton, replaces
            // the list, and switches between list, error and empty views.
            case 13:
                FollowedHashtagsActivity followedHashtagsActivity = (FollowedHashtagsActivity) this.first;
                List list2 = (List) this.second;
                if (followedHashtagsActivity.isFinishing() || followedHashtagsActivity.isDestroyed()) {
                    return;
                }
                View view4 = followedHashtagsActivity.loader;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view4.setVisibility(View.GONE);
                LinearLayout linearLayout13 = followedHashtagsActivity.skeletonLayout;
                if (linearLayout13 != null) {
                    ResultKt.fadeOut(linearLayout13);
                }
                // Computed before the clear. It is true only for a failed load (null) when no
                // hashtags were shown. A failed load while items were shown still clears them and
                // takes the normal empty path.
                boolean z3 = list2 == null && followedHashtagsActivity.hashtags.isEmpty();
                followedHashtagsActivity.hashtags.clear();
                if (list2 != null) {
                    followedHashtagsActivity.hashtags.addAll(list2);
                }
                // The selection is reset because the positions in the replaced list no longer
                // match the old ones.
                followedHashtagsActivity.selectedIndex = -1;
                RecyclerView recyclerView2 = followedHashtagsActivity.recycler;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                // An empty result fades the list out, then shows either the warning state with a
                // retry through RetryClickListener code 1 (load error) or the activity's own empty
                // state.
                if (followedHashtagsActivity.hashtags.isEmpty()) {
                    RecyclerView recyclerView3 = followedHashtagsActivity.recycler;
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    ResultKt.fadeOut(recyclerView3);
                    if (z3) {
                        LinearLayout linearLayout14 = followedHashtagsActivity.emptyView;
                        if (linearLayout14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                            throw null;
                        }
                        FileTransferUtils.showWarningEmptyStateDefault(linearLayout14, followedHashtagsActivity.getString(2131956581), null, new RetryClickListener(followedHashtagsActivity, 1), 12);
                        LinearLayout linearLayout15 = followedHashtagsActivity.emptyView;
                        if (linearLayout15 != null) {
                            ResultKt.fadeIn(linearLayout15);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                            throw null;
                        }
                    } else {
                        followedHashtagsActivity.showEmptyState();
                    }
                } else {
                    LinearLayout linearLayout16 = followedHashtagsActivity.emptyView;
                    if (linearLayout16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                        throw null;
                    }
                    ResultKt.fadeOut(linearLayout16);
                    RecyclerView recyclerView4 = followedHashtagsActivity.recycler;
                    if (recyclerView4 != null) {
                        ResultKt.fadeIn(recyclerView4);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                }
                ((TextView) followedHashtagsActivity.findViewById(2131362963).findViewById(2131363283)).setText(z3 ? followedHashtagsActivity.getString(2131956586) : followedHashtagsActivity.hashtags.isEmpty() ? followedHashtagsActivity.getString(2131956580) : followedHashtagsActivity.hashtags.size() == 1 ? followedHashtagsActivity.getString(2131956576) : followedHashtagsActivity.getString(2131956575, new Object[]{Integer.valueOf(followedHashtagsActivity.hashtags.size())}));
                return;
            // Kind 16 formats the reply's "message" field into a string resource and hands it to
            // FriendInviteActivity.showCode.
            case 16:
                FriendInviteActivity friendInviteActivity = (FriendInviteActivity) this.first;
                String optString = ((JSONObject) this.second).optString("message");
                String string4 = friendInviteActivity.getString(2131956539, new Object[]{optString});
                FriendInviteActivity.showCode(friendInviteActivity, string4);
                return;
            // Kind 17 clears the loading flag, then opens a share chooser for the given plain text
            // with a fixed subject.
            case 17:
                FriendInviteActivity friendInviteActivity2 = (FriendInviteActivity) this.first;
                String str12 = (String) this.second;
                friendInviteActivity2.loading = false;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", friendInviteActivity2.getString(2131965226));
                intent.putExtra("android.intent.extra.TEXT", str12);
                friendInviteActivity2.startActivity(Intent.createChooser(intent, friendInviteActivity2.getString(2131956604)));
                return;
            case 18:
                ((ValueTransform) this.first).invoke((Bitmap) this.second);
                return;
            // Kind 19 refreshes MailClient.allowed from a "status" call and stores it under
            // "erlaubt". A success with JSON copies "allowed", defaulting to false. A 401 sets
            // false. Any other outcome or exception keeps the previous value.
            case 19:
                Context context3 = (Context) this.first;
                SharedPreferences sharedPreferences = (SharedPreferences) this.second;
                try {
                    MailResponse mailFolder = MailClient.get2(context3, "status", EmptyParams.INSTANCE);
                    if (mailFolder.success) {
                        JSONObject jSONObject = mailFolder.json;
                        if (jSONObject != null) {
                            MailClient.allowed = jSONObject.optBoolean("allowed", false);
                            sharedPreferences.edit().putBoolean("erlaubt", MailClient.allowed).apply();
                            return;
                        }
                    }
                    if (mailFolder.statusCode == 401) {
                        MailClient.allowed = false;
                        sharedPreferences.edit().putBoolean("erlaubt", false).apply();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    return;
                }
            // Kind 20 passes a MailResponse to its callback, and any exception the callback throws
            // is swallowed.
            case 20:
                ActionLambda5 actionLambda5 = (ActionLambda5) this.first;
                MailResponse mailFolder2 = (MailResponse) this.second;
                try {
                    actionLambda5.invoke(mailFolder2);
                    return;
                } catch (Throwable th2) {
                    return;
                }
            // Kind 21 grows the WebView to fit its content once it is laid out, provided the
            // screen is alive and the view is still attached.
            case 21:
                FtMailActivity ftMailActivity = (FtMailActivity) this.first;
                WebView webView = (WebView) this.second;
                if (ftMailActivity.destroyed.get() || ftMailActivity.isFinishing() || ftMailActivity.isDestroyed() || !webView.isAttachedToWindow()) {
                    return;
                }
                // The content height is scaled to pixels and 4 dp is added. With contentHeight
                // 300, scale 2.0 and 4 dp = 8 px, the new height is 608 px.
                int dp = ftMailActivity.dp(4) + ((int) (webView.getContentHeight() * webView.getScale()));
                // Heights up to 8 dp are taken as not measured yet and ignored. Layout params are
                // set only when the height really changes, which avoids needless relayouts.
                if (dp > ftMailActivity.dp(8)) {
                    ViewGroup.LayoutParams layoutParams5 = webView.getLayoutParams();
                    if (layoutParams5 != null && layoutParams5.height != dp) {
                        layoutParams5.height = dp;
                        webView.setLayoutParams(layoutParams5);
                        return;
                    }
                    return;
                }
                return;
            // Kind 22 redraws the RecyclerView only while the gate is enabled; otherwise the call
            // does nothing.
            case 22:
                InvalidationGate invalidationGate = (InvalidationGate) this.first;
                RecyclerView recyclerView5 = (RecyclerView) this.second;
                if (invalidationGate.enabled) {
                    recyclerView5.invalidate();
                    return;
                }
                return;
            case 23:
                ((ValueTransform) this.first).invoke((Location) this.second);
                return;
            // Kind 24 passes a list to the LiveLocationHandler.
            case 24:
                ((LiveLocationHandler) this.first).invoke((ArrayList) this.second);
                return;
            // Kind 25 renders a story-format share card for a post to a PNG file in the cache. It
            // always posts the file path, or null on any failure, to the main handler through
            // TaskRunnable13 with code 17.
            case 25:
                Activity activity = (Activity) this.first;
                Post post = (Post) this.second;
                String str13 = null;
                try {
                    StoryFormat storyFormat = StoryFormat.STORY;
                    String string5 = activity.getString(2131961644);
                    String trim = StringsKt.trim(post.content).toString();
                    // The card text is the trimmed post content cut to 180 characters. Blank
                    // content falls back to the author's display name.
                    String truncate = StringsKt.take(trim, 180);
                    if (StringUtils.isBlank(truncate)) {
                        truncate = post.displayName;
                    }
                    Bitmap renderShareCard = ShareCardDrawer.renderShareCard(activity, new CardSpec(storyFormat, string5, truncate, null, post.displayName, post.profilePic, null, null, null, activity.getString(2131961648), activity.getString(2131961646), 0, 0, post.id, 6600));
                    File file = new File(activity.getCacheDir(), "share_cards");
                    // The result of mkdirs is ignored. If the folder cannot be created, opening
                    // the stream throws, the outer catch takes it, and the path stays null.
                    file.mkdirs();
                    // The file name holds the post id and the current time in milliseconds, so
                    // repeated shares of one post write separate files.
                    File file2 = new File(file, "story_post_" + post.id + "_" + System.currentTimeMillis() + ".png");
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        // When compress throws, closeFinally closes the stream with that error
                        // attached, and the error is rethrown to the outer catch, leaving the path
                        // null.
                        renderShareCard.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (Throwable compressError) {
                        AppUtils4.closeFinally(fileOutputStream, compressError);
                        throw compressError;
                    }
                    fileOutputStream.close();
                    str13 = file2.getAbsolutePath();
                } catch (Throwable th3) {
                }
                // Posted on success and failure alike, so the receiving task must handle a null
                // path.
                ShareHelper.mainHandler.post(new TaskRunnable13(activity, str13, post, 17));
                return;
            // Kind 26 removes a layout from its group and ignores any error.
            case 26:
                ViewGroup viewGroup = (ViewGroup) this.first;
                LinearLayout linearLayout17 = (LinearLayout) this.second;
                try {
                    viewGroup.removeView(linearLayout17);
                    return;
                } catch (Throwable th4) {
                    return;
                }
            // Kind 27 shows one tutorial step, or tears the overlay down if the activity is
            // finishing.
            case 27:
                FtueOverlay ftueOverlay = (FtueOverlay) this.first;
                TutorialStep tutorialStep = (TutorialStep) this.second;
                if (!ftueOverlay.activity.isFinishing()) {
                    View view5 = ftueOverlay.activity.findViewById(tutorialStep.targetId);
                    // The target must exist, be shown and have a width above 0, that is, be laid
                    // out. Otherwise the step is marked done and the next one is shown, so a
                    // missing target never blocks the tutorial.
                    if (view5 != null && view5.isShown() && view5.getWidth() > 0) {
                        ftueOverlay.showSpotlight(tutorialStep, view5);
                        return;
                    } else {
                        FtueTutorial.markStepDone(tutorialStep.number, ftueOverlay.activity);
                        ftueOverlay.showNextStep();
                        return;
                    }
                }
                // On a finishing activity the overlay view is removed. The static currentOverlay
                // is cleared only if it still points to this overlay, so a newer overlay stays
                // registered.
                View view6 = ftueOverlay.overlayView;
                if (view6 != null) {
                    FtueOverlay.removeFromParent(view6);
                }
                ftueOverlay.overlayView = null;
                Reference reference = FtueOverlay.currentOverlay;
                if ((reference != null ? (FtueOverlay) reference.get() : null) == ftueOverlay) {
                    FtueOverlay.currentOverlay = null;
                    return;
                }
                return;
            // Kind 28 widens the tap area of a tutorial text by 16 dp on every side through a
            // TouchDelegate on its parent. At density 3 the hit rectangle, in parent coordinates,
            // grows by 48 px each way. Any failure is ignored.
            case 28:
                TextView textView10 = (TextView) this.first;
                FtueOverlay ftueOverlay2 = (FtueOverlay) this.second;
                try {
                    ViewParent parent6 = textView10.getParent();
                    View view7 = (View) parent6;
                    Rect rect = new Rect();
                    textView10.getHitRect(rect);
                    int i14 = (int) (ftueOverlay2.activity.getResources().getDisplayMetrics().density * 16);
                    rect.inset(-i14, -i14);
                    view7.setTouchDelegate(new TouchDelegate(rect, textView10));
                    return;
                } catch (Throwable th5) {
                    return;
                }
            // Every other kind starts the tutorial on an activity. It does nothing if the activity
            // is finishing, every step is done, or an overlay for this activity is already
            // attached.
            default:
                Activity activity2 = (Activity) this.first;
                ViewGroup viewGroup2 = (ViewGroup) this.second;
                if (!activity2.isFinishing()) {
                    // Reading the field initialises FtueOverlay before the check
                    List steps = FtueOverlay.steps;
                    if (!ResultKt.allTutorialStepsDone(activity2)) {
                        Reference reference2 = FtueOverlay.currentOverlay;
                        FtueOverlay ftueOverlay3 = reference2 != null ? (FtueOverlay) reference2.get() : null;
                        // currentOverlay is a weak reference. An overlay that was collected,
                        // belongs to another activity, or is no longer attached does not block a
                        // new one.
                        if (ftueOverlay3 != null && ftueOverlay3.activity == activity2) {
                            View view8 = ftueOverlay3.overlayView;
                            if ((view8 != null ? view8.getParent() : null) != null) {
                                return;
                            }
                        }
                        FtueOverlay ftueOverlay4 = new FtueOverlay(activity2, viewGroup2);
                        // The new overlay replaces the static reference before its first step is
                        // shown, so kind 27 can later tell whether it is still current.
                        FtueOverlay.currentOverlay = new WeakReference<>(ftueOverlay4);
                        ftueOverlay4.showNextStep();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The arguments come in the order first, second, kind, unlike the field order. Nothing is
     * checked here; mismatched operands show up only when run() casts them.
     */
    public UiTask4(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
