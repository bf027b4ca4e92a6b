/*
 * Runs one deferred action chosen by taskId against the payload stored with it; each call to
 * invoke runs that branch again. Most branches cast the payload to a screen or helper and call one
 * of its load or refresh methods. Several return the default HTTP client from HttpClientProvider.
 * One builds the upcoming-birthdays card from BirthdayApi's shared maps, and one turns a request's
 * URL into a redacted string. A branch returns a value for the caller, or UnitValue.INSTANCE when
 * it only has side effects, and any throwable from inside invoke is rethrown unchanged.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AppRelockActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.CallInviteActivity;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several unrelated actions chosen by taskId. payload must be of the type the matching
 * case casts it to, or the cast throws ClassCastException. Any taskId not listed falls to the
 * default branch, which does nothing and returns UnitValue.INSTANCE.
 */
public final class TaskRunner implements Action {
    /**
     * Selects the switch branch in invoke; it is fixed at construction, so one instance always
     * runs the same action.
     */
    public final int taskId;
    /**
     * Target of the action, cast by the chosen branch to the exact type it expects; a mismatched
     * pair of taskId and payload fails with ClassCastException on the first invoke.
     */
    public final Object payload;

    /**
     * Stores both values as given; no check pairs the id with the payload type until invoke runs.
     */
    public TaskRunner(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Returns Object because branches differ: a client, a string, an iterator, or
     * UnitValue.INSTANCE for side-effect-only cases.
     */
    @Override
    public final Object invoke() {
        // Wraps the whole dispatch so any failure, checked or not, leaves through rethrowUnchecked
        // without being wrapped.
        try {
            // Only the URL-redaction branch reassigns this, and only when its first attempt
            // throws.
            String fallbackUrl = "";
            switch (this.taskId) {
                case 0: {
                    AboutFragment aboutFragment = (AboutFragment) this.payload;
                    // Skips everything when the fragment is detached or has no context, since
                    // requireContext and getString would throw in that state.
                    if (aboutFragment.isAdded() && aboutFragment.getContext() != null) {
                        Context context = aboutFragment.requireContext();
                        String authToken = new SessionManager(Objects.requireNonNull(context)).getAuthToken();
                        // Without a stored token nothing is sent and the button and status text
                        // stay as they were.
                        if (authToken != null) {
                            View button = aboutFragment.broadcastBtn;
                            if (button == null) {
                                // The helper always throws, so the following throw null is never
                                // reached; it only ends the path for the compiler.
                                Intrinsics.throwUninitializedPropertyAccessException("broadcastBtn");
                                throw null;
                            }
                            // The button is disabled before the request goes out, so further taps
                            // do nothing while it is in flight; this branch does not re-enable it.
                            button.setEnabled(false);
                            TextView textView = aboutFragment.broadcastStatus;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                                throw null;
                            }
                            textView.setText(aboutFragment.getString(2131951705));
                            // The form body and the Bearer prefix, token and Authorization header
                            // name go to JsonFieldReader to assemble a POST to the broadcast send
                            // endpoint.
                            FormBody body = JsonFieldReader.buildFormBody(null, 1, null);
                            Request request = JsonFieldReader.buildRequest("Bearer ", authToken,
                                    new Request.Builder().url("https://app.example/ajax/api_broadcast_update.php?action=send"),
                                    "Authorization", body);
                            // enqueue is asynchronous, so ResponseCallback5 receives the response
                            // on an OkHttp worker thread.
                            aboutFragment.httpClient.newCall(request).enqueue(new ResponseCallback5(aboutFragment, 2));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    // Uses the application context rather than the activity itself when asking for
                    // the client.
                    Context accentColorPickerActivity = (AccentColorPickerActivity) this.payload;
                    HttpClientProvider2 provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = accentColorPickerActivity.getApplicationContext();
                    return provider.getDefaultClient(applicationContext);
                }
                case 2: {
                    AchievementsActivity achievementsActivity = (AchievementsActivity) this.payload;
                    // Throws if session was never assigned; a null token afterwards just skips the
                    // load.
                    SessionManager sessionManager = achievementsActivity.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    if (authToken != null) {
                        achievementsActivity.loadAchievements(authToken);
                    }
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    AdManagerActivity adManagerActivity = (AdManagerActivity) this.payload;
                    adManagerActivity.loadCampaigns();
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    AdminExpertQueueActivity adminExpertQueueActivity = (AdminExpertQueueActivity) this.payload;
                    adminExpertQueueActivity.loadPending();
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    Context adminListActivity = (AdminListActivity) this.payload;
                    int stable = AdminListActivity.stable;
                    HttpClientProvider2 provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = adminListActivity.getApplicationContext();
                    return provider.getDefaultClient(applicationContext);
                }
                case 7: {
                    AdminModerationActivity adminModerationActivity = (AdminModerationActivity) this.payload;
                    adminModerationActivity.loadItems();
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    // Runs the action held by the note; the return value of that action is
                    // discarded.
                    Note note = (Note) this.payload;
                    note.action.invoke();
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    // Converts the switch state to a string flag: checked gives "1", unchecked
                    // gives "0".
                    CompoundButton switchCompat = (SwitchCompat) this.payload;
                    return switchCompat.isChecked() ? "1" : "0";
                }
                case 10: {
                    ((NamedAction) this.payload).action.invoke();
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    ((PendingAction) this.payload).run();
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    ((PendingAction) this.payload).run();
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    ((ResultCallback2) this.payload).invoke("");
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    // Redacts sensitive query parameters and drops the fragment of the request URL
                    HttpUrl httpUrl = ((Request) this.payload).url();
                    Object redacted;
                    try {
                        // Starts from a copy of the URL with the fragment removed; the original
                        // HttpUrl is immutable and is not changed.
                        HttpUrl.Builder builder = httpUrl.newBuilder().fragment(null);
                        for (String name : httpUrl.queryParameterNames()) {
                            // Only parameter names matching the pattern are touched; with
                            // "?token=abc&page=2", if token matches, the result keeps "page=2" and
                            // token's value becomes "…".
                            if (ApiErrorInterceptor.SENSITIVE_KEY_PATTERN.matches(name)) {
                                builder.setQueryParameter(name, "…");
                            }
                        }
                        redacted = builder.build().toString();
                    } catch (Throwable e) {
                        // Fallback drops the whole query as well as the fragment; if even that
                        // fails, fallbackUrl keeps its initial value.
                        try {
                            fallbackUrl = httpUrl.newBuilder().query(null).fragment(null).build().toString();
                        } catch (Throwable ignored) {
                        }
                        redacted = fallbackUrl;
                    }
                    return redacted;
                }
                case 15: {
                    AppRelockActivity appRelockActivity = (AppRelockActivity) this.payload;
                    // The flag is set before the prompt is shown, so it is already true while the
                    // prompt is up.
                    appRelockActivity.needsPrompt = true;
                    appRelockActivity.showBiometricPrompt();
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    AppWebActivity appWebActivity = (AppWebActivity) this.payload;
                    appWebActivity.reload();
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    Object[] objArr = (Object[]) this.payload;
                    // Arrays.asList is backed by the array, so the iterator sees its current
                    // contents, and calling remove on it throws UnsupportedOperationException.
                    return java.util.Arrays.asList(objArr).iterator();
                }
                case 18:
                    ((BrowseFragment) this.payload).loadData();
                    return UnitValue.INSTANCE;
                case 19: {
                    BirthdayCardController birthdayCardController = (BirthdayCardController) this.payload;
                    // BirthdayApi.cache maps user id to days until the birthday (BirthdayCallback fills it).
                    Map allBirthdays = MapsKt.toMap(BirthdayApi.cache);
                    LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) allBirthdays.entrySet()) {
                        int iIntValue = ((Number) entry.getValue()).intValue();
                        // Keeps birthdays from today up to seven days ahead; with {5:3, 9:10,
                        // 12:-1} only user 5 survives, and negative or larger values are dropped.
                        if (iIntValue >= 0 && iIntValue < 8) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // The filtered map becomes a list of Pair2 pairs in insertion order. An
                    // empty map leaves EmptyList.EMPTY, and a single entry uses listOf.
                    List list2 = EmptyList.EMPTY;
                    if (linkedHashMap.size() != 0) {
                        Iterator it2 = linkedHashMap.entrySet().iterator();
                        if (it2.hasNext()) {
                            Map.Entry next = (Map.Entry) it2.next();
                            if (!it2.hasNext()) {
                                list2 = CollectionsKt.listOf(new Pair2(next.getKey(), next.getValue()));
                            } else {
                                ArrayList arrayList = new ArrayList<>(linkedHashMap.size());
                                arrayList.add(new Pair2(next.getKey(), next.getValue()));
                                do {
                                    Map.Entry next2 = (Map.Entry) it2.next();
                                    arrayList.add(new Pair2(next2.getKey(), next2.getValue()));
                                } while (it2.hasNext());
                                list2 = arrayList;
                            }
                        }
                    }
                    // The order comes entirely from SortComparator(3); the row limit below then
                    // picks the first entries of that order.
                    List sorted = CollectionsKt.sortedWith(list2, new SortComparator(3));
                    if (sorted.isEmpty()) {
                        // hideCard runs in both branches before anything else, so with no upcoming
                        // birthdays the method ends after it and no card is added.
                        birthdayCardController.hideCard();
                    } else {
                        birthdayCardController.hideCard();
                        Context context = birthdayCardController.context;
                        // The card is built in code: rounded corners, slight elevation and compat
                        // padding, all sizes converted from dp.
                        CardView cardView = new CardView(context);
                        cardView.setRadius(birthdayCardController.dpToPx(12));
                        cardView.setCardElevation(birthdayCardController.dpToPx(2));
                        cardView.setUseCompatPadding(true);
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131099690));
                        // Full width, height wrapping its content, with 12 dp side margins, 8 dp
                        // on top and none below.
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                        marginLayoutParams.setMargins(birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(8), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(0));
                        cardView.setLayoutParams(marginLayoutParams);
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setPadding(birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(12));
                        TextView textView2 = new TextView(context);
                        // Header line at the top of the vertical list, coloured orange.
                        textView2.setText(context.getString(2131963400));
                        TextViewCompat.setTextAppearance(textView2, 2132017826);
                        textView2.setTextColor(Color.parseColor("#FF9800"));
                        linearLayout.addView(textView2);
                        // At most three rows are shown even when more birthdays fall in the
                        // window.
                        for (Pair2 pair : (List<Pair2>) CollectionsKt.take(sorted, 3)) {
                            // Each pair carries the user id first and the days left second, as put
                            // in by the filter above.
                            int userId = ((Number) pair.first).intValue();
                            int daysLeft = ((Number) pair.second).intValue();
                            LinearLayout row = JsonFieldReader.newLinearLayout(context, 0, 16);
                            row.setPadding(0, birthdayCardController.dpToPx(6), 0, 0);
                            // Clickable and focusable so the row reacts to taps and keyboard
                            // focus.
                            row.setClickable(true);
                            row.setFocusable(true);
                            // A tap opens the birthday person's profile.
                            row.setOnClickListener(v -> v.getContext().startActivity(new android.content.Intent(v.getContext(), me.velrator.friendstime.ProfileActivity.class).putExtra("user_id", userId)));
                            ShapeableImageView avatarView = new ShapeableImageView(context, null, 0);
                            float fDpToPx = birthdayCardController.dpToPx(20);
                            avatarView.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                                    .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, fDpToPx).build());
                            // This placeholder image stays when no picture URL is known for the
                            // user.
                            avatarView.setImageResource(2131755010);
                            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(birthdayCardController.dpToPx(36), birthdayCardController.dpToPx(36));
                            avatarView.setLayoutParams(layoutParams);
                            // BirthdayCallback keeps the profile picture URLs in inFlight and the names in
                            // pendingCallbacks, both by user id.
                            String str = (String) BirthdayApi.inFlight.get(userId);
                            // The avatar is only loaded when a URL was cached for this user id.
                            if (str != null) {
                                AppUtils6.loadAvatar(avatarView, str);
                            }
                            String str2 = (String) BirthdayApi.pendingCallbacks.get(userId);
                            TextView label = app.ui.AppUtils2.createTextViewWithAppearance(2132017819, context);
                            label.setTextColor(ContextCompat.getColor(context, 2131099697));
                            // With a known name the label reads "name · days text"; without one it
                            // shows only the days text from formatDaysLeft.
                            label.setText(str2 != null ? HashUtils.concat(str2, " · ", BirthdayApi.formatDaysLeft(daysLeft, context)) : BirthdayApi.formatDaysLeft(daysLeft, context));
                            // Zero width with weight 1 lets the label take all row width left
                            // beside the 36 dp avatar and its 10 dp margin.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams2.setMarginStart(birthdayCardController.dpToPx(10));
                            label.setLayoutParams(layoutParams2);
                            row.addView(avatarView);
                            row.addView(label);
                            linearLayout.addView(row);
                        }
                        cardView.addView(linearLayout);
                        // Close control placed over the card's top corner, separate from the list
                        // so it does not shift the rows.
                        TextView closeButton = new TextView(context);
                        closeButton.setText("✕");
                        TextViewCompat.setTextAppearance(closeButton, 2132017819);
                        closeButton.setTextColor(Color.parseColor("#C08A3E"));
                        closeButton.setPadding(birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(8), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(8));
                        closeButton.setClickable(true);
                        closeButton.setFocusable(true);
                        closeButton.setContentDescription(context.getString(2131963399));
                        // Tapping the close control is handled by ViewClickHandler case 14 with
                        // the controller.
                        closeButton.setOnClickListener(new ViewClickHandler(14, birthdayCardController));
                        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2, 8388661);
                        cardView.addView(closeButton, layoutParams3);
                        ViewGroup container = birthdayCardController.container;
                        int childCount = container.getChildCount();
                        // getChildCount is never negative, so the card is inserted at index 0,
                        // above the container's existing children.
                        container.addView(cardView, childCount < 0 ? childCount : 0);
                        // The controller keeps a reference to the card it just inserted.
                        birthdayCardController.cardView = cardView;
                    }
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    UserBlocker userBlocker = (UserBlocker) this.payload;
                    // Returns the default client for the blocker's own stored context.
                    return HttpClientProvider.INSTANCE.getDefaultClient(userBlocker.context);
                }
                case 23: {
                    BlockedListActivity blockedListActivity = (BlockedListActivity) this.payload;
                    blockedListActivity.loadBlockedList();
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    BlogListActivity blogListActivity = (BlogListActivity) this.payload;
                    int stable = BlogListActivity.stable;
                    // Skipped once the activity is finishing or destroyed, or while loadingMore is
                    // set, so a refresh never starts on top of a page load in progress.
                    if (!blogListActivity.isFinishing() && !blogListActivity.isDestroyed() && !blogListActivity.loadingMore) {
                        // Paging resets to the first page and re-enables loading further pages
                        // before loadPage runs, so the reload starts over from the top.
                        blogListActivity.page = 0;
                        blogListActivity.hasMore = true;
                        blogListActivity.loadPage();
                    }
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    CallInviteActivity callInviteActivity = (CallInviteActivity) this.payload;
                    // Here the activity itself is passed as the context, not its application
                    // context.
                    return HttpClientProvider.INSTANCE.getDefaultClient(callInviteActivity);
                }
                default:
                    // No construction in the app uses another taskId; such an id does nothing.
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable th) {
            // rethrowUnchecked never returns; the throw keyword only satisfies the compiler that
            // this path ends.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts this cast
        // and the original throwable, even a checked one, propagates as is.
        throw (T) th;
    }
}
