/*
 * Adapts many different one-argument callbacks to the single ValueTransform interface. Each
 * instance carries a kind number and three captured objects, and invoke casts those objects and
 * the incoming argument according to kind. Many kinds are result handlers for network or
 * background work. They either hand the result to a main-thread Handler or runOnUiThread, or they
 * update views directly after checking that the owning Activity is still alive. Other kinds
 * validate dialog input before passing it on to another ValueTransform, build the stream cards for
 * a schedule list, or send a post-visibility change over OkHttp, and every Throwable raised inside
 * invoke is rethrown unchanged through sneakyThrow.
 */
package app.ui;

import app.core.AuthResult;
import app.core.HttpClientProvider2;
import app.core.TypedPair;
import app.core.TaskDispatcher;
import app.core.StringBuilders;
import app.core.PagedQuery;
import app.core.BackgroundTask3;
import app.core.TaskRunnable9;
import app.core.ProfileData;
import app.core.Policy;
import app.core.Poke;
import app.core.Outcome3;
import app.core.MessageBanner;
import app.core.ListItemHolder3;
import app.core.DetailEvent;
import app.core.ProfileFormBuilder;

import app.core.FeedAdapter;

import app.core.FriendsUi;

import app.core.SessionStore;

import app.core.LoadingIndicator;
import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import app.core.ApiClient3;
import app.core.ImageLoader2;
import app.core.Listing;
import app.core.LoadState;
import app.core.ProfileRunnable;
import app.core.StringUtils;
import app.core.ViewClickListener;
import app.core.FeedBaseEntity;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.ScheduleDialogs;
import app.core.ResultHolder2;
import app.core.PostItem;
import kotlin.collections.CollectionsKt;
import android.view.Gravity;

/**
 * All four fields are final and set only by the constructors, so one instance can be invoked
 * repeatedly with different arguments without changing its captured state.
 */
public final class CallbackDispatcher3 implements ValueTransform {
    /**
     * Selects the branch in invoke: values 0 and 2 through 28 have their own cases, and every
     * other value falls to the default sound-slot branch.
     */
    public final int kind;
    /**
     * Captured context whose runtime type depends on kind; invoke casts it without checks, so a
     * mismatched type throws ClassCastException when the branch runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object arg) {
        // Wraps every branch so that checked exceptions, such as JSONException from JSONObject.put
        // in kind 19, can leave invoke through sneakyThrow.
        try {
            switch (this.kind) {
                case 0: {
                    LifeEventsActivity activity = (LifeEventsActivity) this.second;
                    View view = (View) this.first;
                    AlertDialog dialog = (AlertDialog) this.third;
                    FeedBaseEntity result = (FeedBaseEntity) arg;
                    // getClass on a null result throws NullPointerException, so nothing is posted
                    // in that case.
                    result.getClass();
                    // The UI work runs later on the activity's handler and carries the captured
                    // view and dialog together with the result; the trailing 18 selects the task
                    // variant.
                    activity.handler.post(new ft.TileDecodeTask(activity, view, result, dialog, 18));
                    return VoidValue.INSTANCE;
                }
                case 2: {
                    LinktreeActivity linktreeActivity = (LinktreeActivity) this.second;
                    final String targetId = (String) this.first;
                    ProfileData profileData = (ProfileData) this.third;
                    Outcome3 r = (Outcome3) arg;
                    // Delegates to ErrorTask on the UI thread with the outcome, target id and
                    // profile data; nothing is touched on the calling thread.
                    linktreeActivity.runOnUiThread(new ft.ErrorTask(linktreeActivity, r,
                            targetId, profileData, 18));
                    return VoidValue.INSTANCE;
                }
                case 3: {
                    LinktreeDesignActivity activity = (LinktreeDesignActivity) this.second;
                    EditText editText = (EditText) this.first;
                    ValueTransform resultCallback = (ValueTransform) this.third;
                    LoadingIndicator dialogHandle = (LoadingIndicator) arg;
                    dialogHandle.getClass();
                    Editable text = editText.getText();
                    String obj = null;
                    // Null text becomes the empty string, so normalizeHex always receives a
                    // non-null input.
                    if (text != null) {
                        obj = text.toString();
                    }
                    if (obj == null) {
                        obj = "";
                    }
                    // normalizeHex returns null for input it rejects; only a non-null normalized
                    // value closes the dialog and reaches resultCallback.
                    String validateUrl = LinktreeDesignActivity.normalizeHex(obj);
                    if (validateUrl == null) {
                        // On rejection the dialog stays open, and the field shows an error and
                        // regains focus so the user can correct the value in place.
                        editText.setError(activity.getString(2131958971));
                        editText.requestFocus();
                    } else {
                        // Hiding before invoking the callback means the callback runs with the
                        // dialog already gone.
                        dialogHandle.hide();
                        resultCallback.invoke(validateUrl);
                    }
                    return VoidValue.INSTANCE;
                }
                case 4: {
                    Activity activity = (Activity) this.second;
                    TextView textView = (TextView) this.first;
                    FtuiSwitchRow row = (FtuiSwitchRow) this.third;
                    Policy p = ((Policy) arg);
                    // Callbacks can arrive after the activity is finishing or destroyed; returning
                    // early avoids updating views of a screen that is going away.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return VoidValue.INSTANCE;
                    }
                    // Three outcomes: a null policy shows one message; an available policy owned
                    // by the user replaces the message with the switch row set to isAllowed; any
                    // other policy shows a second message, and the row's visibility is left as it
                    // was.
                    if (p == null) {
                        textView.setText(activity.getString(2131966296));
                    } else if (p.isAvailable && p.isOwner) {
                        row.setChecked(p.isAllowed);
                        row.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(activity.getString(2131966304));
                    }
                    return VoidValue.INSTANCE;
                }
                case 5: {
                    LiveLocationMapActivity activity = (LiveLocationMapActivity) this.second;
                    String requestMode = (String) this.first;
                    double[] fallbackPoints = (double[]) this.third;
                    TypedPair result = (TypedPair) arg;
                    // Same liveness check as above, done before any field of the activity is
                    // written.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return VoidValue.INSTANCE;
                    }
                    // Reset before the mode check, so even a result that is then discarded clears
                    // fetchDone and records a new fetchStart.
                    activity.fetchDone = false;
                    activity.fetchStart = System.currentTimeMillis();
                    // A result for a mode other than the current routeMode is stale. It is
                    // dropped, and only the map state is refreshed, and only when a payload
                    // exists.
                    if (!Intrinsics.areEqual(requestMode, activity.routeMode)) {
                        if (activity.payload != null) {
                            activity.refreshMapState();
                        }
                        return VoidValue.INSTANCE;
                    }
                    // Only a result for the current mode updates routeData and routeStatus, and
                    // routeData may be set to null here.
                    PagedQuery route = result.member;
                    activity.routeData = route;
                    activity.routeStatus = result.roleName;
                    FtMapView mapView = activity.mapView;
                    // A null mapView skips drawing, but routeData and routeStatus have already
                    // been stored.
                    if (mapView != null) {
                        // The fallback branch reads fallbackPoints at indexes 0 to 3, so the array
                        // must hold at least four values, taken as two coordinate pairs.
                        if (route != null) {
                            mapView.setProjectedTrail(route.items, false);
                        } else {
                            // No route yet: frame the two fallback corner points instead.
                            mapView.setProjectedTrail(CollectionsKt.listOf(new double[][]{
                                    {fallbackPoints[0], fallbackPoints[1]},
                                    {fallbackPoints[2], fallbackPoints[3]}}), true);
                        }
                    }
                    // refreshMapState runs after the trail has been set, and only when a payload
                    // is present.
                    if (activity.payload != null) {
                        activity.refreshMapState();
                    }
                    return VoidValue.INSTANCE;
                }
                case 6: {
                    Activity activity = (Activity) this.second;
                    LinearLayout container = (LinearLayout) this.first;
                    app.core.TaggedHolder progressDialog = (app.core.TaggedHolder) this.third;
                    app.core.UiEventBase loadState = (app.core.UiEventBase) arg;
                    Handler handler = ScheduleDialogs.mainHandler;
                    // A null load state throws before any view is touched.
                    loadState.getClass();
                    // For a finishing or destroyed activity the whole rendering is skipped and the
                    // container keeps its old rows.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Clearing first means each delivery replaces the list instead of
                        // appending to rows from an earlier call.
                        container.removeAllViews();
                        // A NoOpFallback state dismisses the progress dialog and shows an info
                        // toast, and leaves the container empty.
                        if (loadState instanceof app.core.NoOpFallback) {
                            progressDialog.dismissDialog();
                            String string = activity.getString(2131955923);
                            string.getClass();
                            ToastHelper.show(activity, string, ToastLevel.INFO, 0L, 8);
                        } else if (loadState instanceof app.core.MessageState) {
                            String string2 = activity.getString(2131955930);
                            string2.getClass();
                            container.addView(ScheduleDialogs.createLabel(activity, string2));
                        } else if (!(loadState instanceof app.core.StreamsOk)) {
                            ArgumentChecker.fail();
                            return null;
                        } else {
                            app.core.StreamsOk loadSuccess = (app.core.StreamsOk) loadState;
                            ArrayList arrayList = loadSuccess.streams;
                            // A success with no items shows its own message, separate from the
                            // MessageState message.
                            if (arrayList.isEmpty()) {
                                String string3 = activity.getString(2131955928);
                                string3.getClass();
                                container.addView(ScheduleDialogs.createLabel(activity, string3));
                            } else {
                                // One card is built per StreamInfo, in list order, and appended to
                                // the container.
                                int size = arrayList.size();
                                for (int index = 0; index < size; index++) {
                                    app.core.StreamInfo listing = (app.core.StreamInfo) arrayList.get(index);
                                    // Read inside the loop, but it is the same for every row
                                    // because it comes from the success state, not from the
                                    // listing.
                                    boolean canManage = loadSuccess.remindersAvailable;
                                    // Each row gets its own PageOpener, which is shared by that
                                    // row's action listeners together with the progress dialog.
                                    app.core.PageOpener rowContext = new app.core.PageOpener(0, activity, progressDialog);
                                    listing.getClass();
                                    String tag = listing.tag;
                                    String description = listing.description;
                                    String caption = listing.title;
                                    long expiresAt = listing.startsAt;
                                    String name = listing.displayName;
                                    String avatarUrl = listing.avatarUrl;
                                    Resources resources = activity.getResources();
                                    // All sizes below are dp values multiplied by density and
                                    // truncated to int. At density 2.0, 14 dp gives 28 px, 12 dp
                                    // gives 24 px and 10 dp gives 20 px.
                                    float f = resources.getDisplayMetrics().density;
                                    LinearLayout createLinearLayout = AppUtils2.createLinearLayout(1, activity);
                                    int i4 = (int) (14.0F * f);
                                    int i5 = (int) (12.0F * f);
                                    // paddedBackground receives the 14 dp and 12 dp values
                                    // alternately and returns the drawable that is then colored,
                                    // rounded to 16 dp and given a 1 dp stroke.
                                    GradientDrawable background = ShapeFactory.paddedBackground(createLinearLayout, i4, i5, i4, i5);
                                    background.setColor(438490094);
                                    background.setCornerRadius((int) (16.0F * f));
                                    background.setStroke((int) (1.0F * f), 857920494);
                                    createLinearLayout.setBackground(background);
                                    // Full width and content height, with 10 dp below each card;
                                    // the same 10 dp value in i6 is reused for the avatar gap and
                                    // the caption's top margin.
                                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                                    int i6 = (int) (10.0F * f);
                                    rowParams.bottomMargin = i6;
                                    createLinearLayout.setLayoutParams(rowParams);
                                    // Header row of the card: avatar, then a weighted text column,
                                    // then the remaining-time label.
                                    LinearLayout linearLayout = new LinearLayout(activity);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    ImageView imageView = new ImageView(activity);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    // Shape 1 is GradientDrawable.OVAL; together with
                                    // setClipToOutline, the avatar image is clipped to that
                                    // circle.
                                    gradientDrawable.setShape(1);
                                    gradientDrawable.setColor(572707822);
                                    imageView.setBackground(gradientDrawable);
                                    imageView.setClipToOutline(true);
                                    // The placeholder image stays visible when avatarUrl is null
                                    // or blank, or when loading throws, because any Throwable from
                                    // ImageLoader2.load is caught and ignored.
                                    imageView.setImageResource(2131230850);
                                    // The avatar is a 38 dp square with a 10 dp end margin.
                                    int i7 = (int) (38.0F * f);
                                    ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(i7, i7);
                                    avatarParams.setMarginEnd(i6);
                                    imageView.setLayoutParams(avatarParams);
                                    if (avatarUrl != null) {
                                        try {
                                            if (!StringUtils.isBlank(avatarUrl)) {
                                                ImageLoader2.load(imageView, avatarUrl);
                                            }
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                    linearLayout.addView(imageView);
                                    LinearLayout linearLayout2 = new LinearLayout(activity);
                                    linearLayout2.setOrientation(LinearLayout.VERTICAL);
                                    // Zero width with weight 1 lets the text column take all the
                                    // space left between the avatar and the time label.
                                    linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                                    TextView textView2 = new TextView(activity);
                                    // Uses displayName unless it is blank; otherwise it uses the
                                    // username with an @ prefix, so a blank name with username sam
                                    // shows @sam.
                                    app.core.ViewEffects.styleText(textView2, !StringUtils.isBlank(name) ? name : "@".concat(listing.username), textView2, 2132017825, -1639425);
                                    textView2.setTypeface(FontHolder.bold);
                                    textView2.setMaxLines(1);
                                    linearLayout2.addView(textView2);
                                    TextView textView3 = new TextView(activity);
                                    // startsAt is formatted by ScheduleDialogs.formatDateTime and
                                    // inserted into a format string for the second line.
                                    String string4 = activity.getString(2131963640, ScheduleDialogs.formatDateTime(activity, expiresAt));
                                    string4.getClass();
                                    textView3.setText(string4);
                                    TextViewCompat.setTextAppearance(textView3, 2132017820);
                                    textView3.setTextColor(-14494738);
                                    textView3.setTypeface(FontHolder.bold);
                                    textView3.setMaxLines(1);
                                    linearLayout2.addView(textView3);
                                    linearLayout.addView(linearLayout2);
                                    TextView textView4 = new TextView(activity);
                                    // Remaining time until expiry, corrected by the server clock offset
                                    String remaining;
                                    // A startsAt of zero or less means no time is known, and the
                                    // label stays empty.
                                    if (expiresAt <= 0L) {
                                        remaining = "";
                                    } else {
                                        // Integer division truncates toward zero, so anything less
                                        // than one second ahead, or already past, gives 0 or less
                                        // and takes the first branch.
                                        long seconds = (expiresAt - (System.currentTimeMillis() + ScheduleDialogs.serverOffsetMillis)) / 1000L;
                                        if (seconds <= 0L) {
                                            remaining = activity.getString(2131963646);
                                            remaining.getClass();
                                        } else if (seconds < 60L) {
                                            remaining = activity.getString(2131963649);
                                            remaining.getClass();
                                        } else if (seconds < 3600L) {
                                            // Whole minutes, truncated: 150 seconds shows 2.
                                            remaining = activity.getString(2131963645, Long.valueOf(seconds / 60L));
                                            remaining.getClass();
                                        } else if (seconds < 86400L) {
                                            long hours = seconds / 3600L;
                                            long minutes = seconds % 3600L / 60L;
                                            if (minutes > 0L) {
                                                remaining = activity.getString(2131963644, Long.valueOf(hours), Long.valueOf(minutes));
                                            } else {
                                                remaining = activity.getString(2131963643, Long.valueOf(hours));
                                            }
                                            remaining.getClass();
                                        } else {
                                            // From 86400 seconds on, whole days are shown:
                                            // anything up to 172799 seconds counts as 1 day and
                                            // uses the singular string, and 172800 seconds gives
                                            // 2.
                                            long days = seconds / 86400L;
                                            if (days == 1L) {
                                                remaining = activity.getString(2131963641);
                                            } else {
                                                remaining = activity.getString(2131963642, Long.valueOf(days));
                                            }
                                            remaining.getClass();
                                        }
                                    }
                                    app.core.ViewEffects.styleText(textView4, remaining, textView4, 2132017820, -7620924);
                                    // End gravity aligns the time text to the end of its view,
                                    // after the weighted text column.
                                    textView4.setGravity(Gravity.END);
                                    linearLayout.addView(textView4);
                                    createLinearLayout.addView(linearLayout);
                                    // Caption and description are each added only when not blank,
                                    // and each is capped at two lines.
                                    if (!StringUtils.isBlank(caption)) {
                                        TextView createStyledTextView = AppUtils2.createStyledTextView(activity, caption, 2132017819, -1639425);
                                        createStyledTextView.setTypeface(FontHolder.bold);
                                        createStyledTextView.setMaxLines(2);
                                        LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(-1, -2);
                                        captionParams.topMargin = i6;
                                        createStyledTextView.setLayoutParams(captionParams);
                                        createLinearLayout.addView(createStyledTextView);
                                    }
                                    if (!StringUtils.isBlank(description)) {
                                        TextView textView5 = new TextView(activity);
                                        textView5.setText(description);
                                        TextViewCompat.setTextAppearance(textView5, 2132017820);
                                        textView5.setTextColor(-7620924);
                                        textView5.setMaxLines(2);
                                        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(-1, -2);
                                        descriptionParams.topMargin = (int) (3.0F * f);
                                        textView5.setLayoutParams(descriptionParams);
                                        createLinearLayout.addView(textView5);
                                    }
                                    // Collects short facts shown together on one line; that line
                                    // is left out when none apply.
                                    ArrayList details = new ArrayList<>();
                                    if (!StringUtils.isBlank(tag)) {
                                        details.add(tag);
                                    }
                                    // Only the exact audience value friends adds the audience
                                    // label.
                                    if (listing.audience.equals("friends")) {
                                        String string5 = activity.getString(2131955900);
                                        string5.getClass();
                                        details.add(string5);
                                    }
                                    // Adult listings add the literal 18+.
                                    if (listing.adult) {
                                        details.add("18+");
                                    }
                                    // A reminder count is shown only when reminders are available
                                    // and the count is positive; a count of 1 uses a singular
                                    // string, and a count of 3 uses the counted form with the
                                    // number.
                                    if (canManage) {
                                        int count = listing.reminderCount;
                                        if (count > 0) {
                                            String string6 = count == 1 ? activity.getString(2131955898) : activity.getString(2131955894, Integer.valueOf(count));
                                            string6.getClass();
                                            details.add(string6);
                                        }
                                    }
                                    if (!details.isEmpty()) {
                                        TextView textView6 = new TextView(activity);
                                        // Joined with a spaced middle dot and no item limit, so a
                                        // tag together with the adult flag shows as the tag, a dot
                                        // and 18+.
                                        textView6.setText(CollectionsKt.joinToString(details, " \u00b7 ", "", "", -1, "...", null));
                                        TextViewCompat.setTextAppearance(textView6, 2132017820);
                                        textView6.setTextColor(-7345678);
                                        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(-1, -2);
                                        detailsParams.topMargin = (int) (8.0F * f);
                                        textView6.setLayoutParams(detailsParams);
                                        createLinearLayout.addView(textView6);
                                    }
                                    // Action row; what it contains depends first on listing.own
                                    // and then on canManage.
                                    LinearLayout createLinearLayout2 = AppUtils2.createLinearLayout(0, activity);
                                    LinearLayout.LayoutParams actionsParams = new LinearLayout.LayoutParams(-1, -2);
                                    actionsParams.topMargin = i5;
                                    createLinearLayout2.setLayoutParams(actionsParams);
                                    // canAccept takes precedence over canManage. It adds two
                                    // buttons of equal weight and 48 dp height, told apart only by
                                    // the action code (0 or 1) passed to ActionClickListener11.
                                    if (listing.own) {
                                        String string7 = activity.getString(2131955893);
                                        string7.getClass();
                                        TextView textView7 = new TextView(activity);
                                        ScheduleDialogs.styleButton(activity, textView7, string7, false, false);
                                        int i9 = (int) (48.0F * f);
                                        ViewGroup.MarginLayoutParams acceptParams = new LinearLayout.LayoutParams(0, i9, 1.0F);
                                        // The first button has an 8 dp end margin to separate it
                                        // from the second; both buttons get the same listing and
                                        // rowContext.
                                        acceptParams.setMarginEnd((int) (8.0F * f));
                                        textView7.setLayoutParams(acceptParams);
                                        textView7.setOnClickListener(new app.core.ActionClickListener11(activity, listing, rowContext, 0));
                                        createLinearLayout2.addView(textView7);
                                        String string8 = activity.getString(2131955867);
                                        string8.getClass();
                                        TextView textView8 = new TextView(activity);
                                        ScheduleDialogs.styleButton(activity, textView8, string8, false, true);
                                        textView8.setLayoutParams(new LinearLayout.LayoutParams(0, i9, 1.0F));
                                        textView8.setOnClickListener(new app.core.ActionClickListener11(activity, listing, rowContext, 1));
                                        createLinearLayout2.addView(textView8);
                                    } else if (canManage) {
                                        // The current reminder state is kept in a mutable holder
                                        // that starts from listing.reminderSet and is handed to
                                        // the click router together with the button.
                                        BooleanHolder boolHolder = new BooleanHolder();
                                        boolHolder.value = listing.reminderSet;
                                        // The label and the fourth styleButton argument both
                                        // follow that state; the argument is true only when no
                                        // reminder is set.
                                        String string9 = activity.getString(boolHolder.value ? 2131955912 : 2131955909);
                                        string9.getClass();
                                        boolean z3 = !boolHolder.value;
                                        TextView textView9 = new TextView(activity);
                                        ScheduleDialogs.styleButton(activity, textView9, string9, z3, false);
                                        textView9.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (48.0F * f)));
                                        textView9.setOnClickListener(new app.core.ViewClickRouter(boolHolder, activity, listing, textView9, 24));
                                        createLinearLayout2.addView(textView9);
                                    } else {
                                        // With neither own nor canManage, the empty action row is
                                        // hidden but still added to the card.
                                        createLinearLayout2.setVisibility(View.GONE);
                                    }
                                    createLinearLayout.addView(createLinearLayout2);
                                    container.addView(createLinearLayout);
                                }
                            }
                        }
                    }
                    return VoidValue.INSTANCE;
                }
                case 7: {
                    ResultHolder2 selection = (ResultHolder2) this.second;
                    Activity activity = (Activity) this.first;
                    LinearLayout container = (LinearLayout) this.third;
                    String str7 = (String) arg;
                    // A null string throws before selection is changed.
                    str7.getClass();
                    // The new value is stored before addCategoryRow, so the row that is built
                    // reflects it.
                    selection.value = str7;
                    ScheduleDialogs.addCategoryRow(activity, container, selection);
                    return VoidValue.INSTANCE;
                }
                case 8: {
                    Activity activity = (Activity) this.second;
                    String key = (String) this.first;
                    CallbackDispatcher3 dispatcher = (CallbackDispatcher3) this.third;
                    List list = (List) arg;
                    // The list result is posted to the main thread together with the key and the
                    // nested CallbackDispatcher3 captured as third.
                    ScheduleDialogs.mainHandler.post(new ft.TileDecodeTask(activity, list, key, dispatcher, 28));
                    return VoidValue.INSTANCE;
                }
                case 9: {
                    LoginActivity activity = (LoginActivity) this.second;
                    String usernameIfKnown = (String) this.first;
                    String fallbackUsername = (String) this.third;
                    AuthResult result = (AuthResult) arg;
                    // Login results are handled on the activity's main handler, and both the known
                    // username and the fallback username travel with the result.
                    activity.mainHandler.post(new BackgroundTask3((Object) activity, (Object) result,
                            (Object) usernameIfKnown, (Object) fallbackUsername, 0));
                    return VoidValue.INSTANCE;
                }
                case 10: {
                    MarketplaceCreateActivity activity = (MarketplaceCreateActivity) this.second;
                    ArrayList names = (ArrayList) this.first;
                    TextView textView = (TextView) this.third;
                    int intValue = ((Integer) arg).intValue();
                    // getOrNull yields null for a negative or out-of-range index, so index 5 on a
                    // three-name list sets an empty currency code.
                    String str8 = (String) CollectionsKt.getOrNull(names, intValue);
                    activity.currencyCode = str8 != null ? str8 : "";
                    // bindLabel is called after currencyCode changes, so the label is updated from
                    // the new value.
                    MarketplaceCreateActivity.bindLabel(activity, textView);
                    return VoidValue.INSTANCE;
                }
                case 11: {
                    View view = (View) this.first;
                    String str9 = (String) this.second;
                    ProfileFormBuilder listingTask = (ProfileFormBuilder) this.third;
                    JSONObject jSONObject = (JSONObject) arg;
                    // The view is re-enabled on every outcome, including a null response.
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    // optBoolean gives false when the key is missing, so only an explicit true
                    // counts as success.
                    if (jSONObject != null && jSONObject.optBoolean("success")) {
                        if (str9 != null) {
                            ToastHelper.showText(listingTask.activity, str9);
                        }
                        // After success, the listing is requested again with an action=list query
                        // built from listingId.
                        listingTask.request(AppUtils2.concatInt(listingTask.listingId, "action=list&listing_id="), null, new ft.ApiState(24, listingTask));
                    } else {
                        Activity errorActivity = listingTask.activity;
                        // optString returns an empty string for a missing code, so null arises
                        // only from a null response; an empty code falls through to the default
                        // message.
                        String optString = jSONObject == null ? null : jSONObject.optString("code");
                        String message;
                        if (optString == null) {
                            message = listingTask.getText(2131959853);
                        } else {
                            // Each known code maps to a message. restricted and own_listing share
                            // one resource, and unknown codes get the same message as a missing
                            // response.
                            switch (optString) {
                                case "already_reported":
                                    message = listingTask.getText(2131959843);
                                    break;
                                case "closed":
                                    message = listingTask.getText(2131959847);
                                    break;
                                case "restricted":
                                    message = listingTask.getText(2131959851);
                                    break;
                                case "too_long":
                                    message = listingTask.getText(2131959854);
                                    break;
                                case "rate":
                                    message = listingTask.getText(2131959855);
                                    break;
                                case "empty":
                                    message = listingTask.getText(2131959852);
                                    break;
                                case "own_listing":
                                    message = listingTask.getText(2131959851);
                                    break;
                                default:
                                    message = listingTask.getText(2131959853);
                                    break;
                            }
                        }
                        ToastHelper.showError(errorActivity, message);
                    }
                    return VoidValue.INSTANCE;
                }
                case 12: {
                    EditText editText = (EditText) this.second;
                    ProfileFormBuilder listingTask2 = (ProfileFormBuilder) this.first;
                    String str10 = (String) this.third;
                    View view2 = (View) arg;
                    VoidValue voidValue = VoidValue.INSTANCE;
                    view2.getClass();
                    // The trimmed answer must not be empty; input of two spaces, yes and a space
                    // is sent as yes.
                    String obj2 = StringsKt.trim(editText.getText().toString()).toString();
                    if (obj2.length() == 0) {
                        ToastHelper.showError(listingTask2.activity, listingTask2.getText(2131959852));
                    } else {
                        // Sends action, id and answer fields, and passes view2 along with them to
                        // submitAndDisable.
                        ProfileFormBuilder.submitAndDisable(listingTask2, ArrayUtils2.mapOf(new CategoryItem("action", "answer"), new CategoryItem("id", str10), new CategoryItem("answer", obj2)), null, view2, 10);
                    }
                    return voidValue;
                }
                case 13: {
                    MyRecordingsActivity activity = (MyRecordingsActivity) this.second;
                    ValueTransform setControlledState = (ValueTransform) this.first;
                    ValueTransform buildNotice = (ValueTransform) this.third;
                    DetailEvent event = (DetailEvent) arg;
                    // When the activity is no longer active, the event is ignored entirely, and
                    // requesting and the refresh indicator stay as they were.
                    if (!activity.isActive()) {
                        return VoidValue.INSTANCE;
                    }
                    // Clears the in-flight flag and stops the refresh spinner before branching, so
                    // both outcomes end the refresh.
                    activity.requesting = false;
                    SwipeRefreshLayout swipe = activity.swipeRefresh;
                    if (swipe == null) {
                        // swipeRefresh is initialised late; reading it while unset throws instead
                        // of continuing.
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipe.setRefreshing(false);
                    if (event.success) {
                        // setControlledState is optional and receives true or false to match the
                        // outcome.
                        if (setControlledState != null) {
                            setControlledState.invoke(true);
                        }
                        JSONObject data = event.json;
                        // buildNotice always receives a JSONObject: an empty one takes the place
                        // of a null event.json.
                        MessageBanner.showSuccess(activity, ((CharSequence) buildNotice.invoke(data == null ? new JSONObject() : data)));
                        // reload(false) runs only after a successful event.
                        activity.reload(false);
                    } else {
                        if (setControlledState != null) {
                            setControlledState.invoke(false);
                        }
                        int messageRes;
                        // A hidden event takes priority over both errorKey and httpCode.
                        if (event.hidden) {
                            messageRes = 2131960287;
                        } else {
                            String errorKey = event.errorKey;
                            // Known error keys choose specific messages. errorKey must be
                            // non-null, because a switch on a null String throws
                            // NullPointerException.
                            switch (errorKey) {
                                case "kein_titel" -> messageRes = 2131961055;
                                case "im_papierkorb" -> messageRes = 2131961051;
                                case "vom_team_verborgen" -> messageRes = 2131961054;
                                case "unavailable" -> messageRes = 2131961089;
                                default -> {
                                    // Fallback by HTTP status: 404 has its own message, 401 and
                                    // 403 share one, and any other status, such as 500, gets the
                                    // generic message.
                                    int h = event.httpCode;
                                    messageRes = h == 404 ? 2131961052
                                            : h != 401 && h != 403 ? 2131962245 : 2131961053;
                                }
                            }
                        }
                        MessageBanner.showError(activity, activity.getString(messageRes));
                    }
                    return VoidValue.INSTANCE;
                }
                case 14: {
                    EditText editText = (EditText) this.second;
                    Activity activity = (Activity) this.first;
                    ValueTransform inputCallback = (ValueTransform) this.third;
                    ((AlertDialog) arg).getClass();
                    boolean accepted = true;
                    // The input is trimmed, so whitespace only counts as empty and sets the error
                    // instead of calling back.
                    String obj3 = StringsKt.trim(editText.getText().toString()).toString();
                    if (obj3.length() == 0) {
                        editText.setError(activity.getString(2131960275));
                        accepted = false;
                    } else {
                        inputCallback.invoke(obj3);
                    }
                    // Returns false on rejection and true after the callback has run, so the
                    // caller can tell the two apart.
                    return accepted;
                }
                case 15: {
                    EditText editText = (EditText) this.second;
                    Activity activity = (Activity) this.first;
                    ValueTransform resultCallback = (ValueTransform) this.third;
                    ((AlertDialog) arg).getClass();
                    boolean accepted = true;
                    // Same validation as the previous kind, but with a different error message.
                    String obj4 = StringsKt.trim(editText.getText().toString()).toString();
                    if (obj4.length() == 0) {
                        editText.setError(activity.getString(2131960270));
                        accepted = false;
                    } else {
                        resultCallback.invoke(obj4);
                    }
                    return accepted;
                }
                case 16: {
                    ImageView imageView = (ImageView) this.second;
                    String str12 = (String) this.first;
                    ValueTransform loadedCallback = (ValueTransform) this.third;
                    Bitmap bitmap = (Bitmap) arg;
                    VoidValue voidValue = VoidValue.INSTANCE;
                    // The ImageView's tag must still equal the requested key. If the view was
                    // rebound to another key in the meantime, the bitmap is dropped and the
                    // callback is not called.
                    if (Intrinsics.areEqual(imageView.getTag(), str12)) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (loadedCallback != null) {
                            // The callback reports whether a bitmap arrived; it is also called
                            // when the bitmap is null and nothing was drawn.
                            loadedCallback.invoke(bitmap != null);
                        }
                    }
                    return voidValue;
                }
                case 17: {
                    Activity activity = (Activity) this.second;
                    app.core.Action searchState = (app.core.Action) this.first;
                    app.core.Action searchCallback = (app.core.Action) this.third;
                    String query = (String) arg;
                    // A null query throws before anything is posted.
                    query.getClass();
                    // The search work is posted to the shared FriendsUi main handler with the
                    // captured search state and callback.
                    FriendsUi.mainHandler.post(new TaskRunnable(activity, query, searchState, searchCallback, 12));
                    return VoidValue.INSTANCE;
                }
                case 18: {
                    PokesActivity activity = (PokesActivity) this.second;
                    Poke poke = (Poke) this.first;
                    String incomingUserId = (String) this.third;
                    FeedBaseEntity apiResult = (FeedBaseEntity) arg;
                    // Poke results are handled on the activity's main handler, with the poke, the
                    // API result and the incoming user id.
                    activity.mainHandler.post(new BackgroundTask3(activity, poke, apiResult,
                            incomingUserId, 14));
                    return VoidValue.INSTANCE;
                }
                case 19: {
                    PostItem post = (PostItem) this.second;
                    String token = (String) this.first;
                    FeedAdapter adapterContext = (FeedAdapter) this.third;
                    String visibility = (String) arg;
                    // Choosing the current privacy value sends nothing.
                    if (visibility.equals(post.privacy)) {
                        return VoidValue.INSTANCE;
                    }
                    // Builds an authenticated JSON POST with post_id and visibility;
                    // JSONObject.put can throw JSONException, which reaches the caller through
                    // sneakyThrow.
                    Request request = StringBuilders.newRequestBuilder("https://app.example/ajax/post_visibility.php?action=set")
                            .header("Authorization", "Bearer ".concat(token))
                            .post(RequestBody.create(new JSONObject()
                                    .put("post_id", post.postId)
                                    .put("visibility", visibility).toString(), MediaType.parse("application/json"))).build();

                    // The call is enqueued asynchronously, and its response goes to TaskDispatcher
                    // with the requested visibility and the post; post.privacy is not changed
                    // here.
                    HttpClientProvider2.instance.getDefaultClient(adapterContext.context).newCall(request).enqueue(new TaskDispatcher(adapterContext, visibility, post, 6));

                    return VoidValue.INSTANCE;
                }
                case 20: {
                    PostItem post = (PostItem) this.second;
                    FeedAdapter adapterContext = (FeedAdapter) this.first;
                    ListItemHolder3 holder = (ListItemHolder3) this.third;
                    String chosenReaction = (String) arg;
                    // Reapplying the current reaction is skipped; areEqual also treats two nulls
                    // as equal.
                    if (!Intrinsics.areEqual(post.myReaction, chosenReaction)) {
                        adapterContext.applyReaction(holder, post, chosenReaction);
                    }
                    return VoidValue.INSTANCE;
                }
                case 21: {
                    FeedAdapter adapterContext = (FeedAdapter) this.second;
                    PostItem post = (PostItem) this.first;
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.third;
                    Boolean newBookmarkState = (Boolean) arg;
                    Object r = VoidValue.INSTANCE;
                    // The pending marker is removed before the null check, so it is also cleared
                    // when the request returned nothing.
                    adapterContext.bookmarkChecked.remove(post.postId);
                    // A null result stores no state and posts no row update.
                    if (newBookmarkState == null) {
                        return r;
                    }
                    // The new state is stored before the row refresh is posted to the main
                    // handler.
                    adapterContext.bookmarkStates.put(post.postId, newBookmarkState);
                    adapterContext.mainHandler.post(new TaskRunnable9(viewHolder,
                            adapterContext, post, 1));
                    return r;
                }
                case 22: {
                    app.core.Comment detailPost = (app.core.Comment) this.second;
                    PostDetailActivity postDetailActivity = (PostDetailActivity) this.first;
                    app.core.PostViewHolder6 detailBinding = (app.core.PostViewHolder6) this.third;
                    String str18 = (String) arg;
                    int requestCode = PostDetailActivity.requestCode;
                    str18.getClass();
                    // Same rule as for feed reactions, applied here to a comment on the detail
                    // screen.
                    if (!Intrinsics.areEqual(detailPost.myReaction, str18)) {
                        postDetailActivity.applyCommentReaction(detailBinding, detailPost, str18);
                    }
                    return VoidValue.INSTANCE;
                }
                case 23: {
                    ProfileActivity profileActivity = (ProfileActivity) this.second;
                    app.core.MuteApiClient profileLoader = (app.core.MuteApiClient) this.first;
                    app.core.UserProfile userSummary = (app.core.UserProfile) this.third;
                    // Unboxes the Boolean argument; the work itself runs on the profile activity's
                    // handler.
                    boolean booleanValue = (Boolean) arg;
                    profileActivity.handler.post(new app.core.MultiTaskRunnable(booleanValue, profileLoader, userSummary, profileActivity, 0));
                    return VoidValue.INSTANCE;
                }
                case 24: {
                    ProfileActivity profileActivity = (ProfileActivity) this.second;
                    app.core.RelationshipOption profileSource = (app.core.RelationshipOption) this.first;
                    String str19 = (String) this.third;
                    boolean booleanValue2 = (Boolean) arg;
                    // This kind posts through a new Handler on the main looper instead of an
                    // activity handler.
                    new Handler(Looper.getMainLooper()).post(new app.core.MultiTaskRunnable(profileActivity, booleanValue2, profileSource, str19));
                    return VoidValue.INSTANCE;
                }
                case 25: {
                    RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.second;
                    View view = (View) this.first;
                    AlertDialog dialog = (AlertDialog) this.third;
                    FeedBaseEntity result = (FeedBaseEntity) arg;
                    int requestCode = RecommendationsActivity.DEFAULT_MODE;
                    // A null result throws before anything is posted.
                    result.getClass();
                    recommendationsActivity.handler.post(new TaskRunnable(recommendationsActivity, view, result, dialog, 23));
                    return VoidValue.INSTANCE;
                }
                case 26: {
                    EditText questionInput = (EditText) this.second;
                    RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.first;
                    EditText placeInput = (EditText) this.third;
                    LoadingIndicator dialogHandle = (LoadingIndicator) arg;
                    int requestCode = RecommendationsActivity.DEFAULT_MODE;
                    VoidValue voidValue = VoidValue.INSTANCE;
                    dialogHandle.getClass();
                    String obj5 = StringsKt.trim(questionInput.getText().toString()).toString();
                    // Questions shorter than ten characters after trimming are rejected; for
                    // example, Where? has six.
                    if (obj5.length() < 10) {
                        questionInput.setError(recommendationsActivity.getString(2131961014));
                    } else {
                        SessionStore session = recommendationsActivity.session;
                        // session is initialised late; if it is unset, this throws.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        // Without a token, nothing is sent and no error is shown.
                        if (token != null) {
                            // The dialog is disabled before the request, and the same handle goes
                            // to RecommendationsResultHandler.
                            dialogHandle.setEnabled(false);
                            // Sends action ask with the question and the text of the place field.
                            app.core.ApiRequests.postRequest(recommendationsActivity, token, "/ajax/api_recommendations.php", app.core.MapUtils.mapOf(new app.core.Pair2("action", "ask"), new app.core.Pair2("question", obj5), new app.core.Pair2("place", ShapeFactory.textOf(placeInput))), new app.core.RecommendationsResultHandler(recommendationsActivity, dialogHandle, 1));
                        }
                    }
                    return voidValue;
                }
                case 27: {
                    RegisterActivity registerActivity = (RegisterActivity) this.second;
                    TextView inputView = (TextView) this.first;
                    TextView messageView = (TextView) this.third;
                    AuthResult authResponse = (AuthResult) arg;
                    // A null response throws before anything is posted.
                    authResponse.getClass();
                    registerActivity.handler.post(new TaskRunnable(registerActivity, inputView, authResponse, messageView, 29));
                    return VoidValue.INSTANCE;
                }
                case 28: {
                    RegisterActivity registerActivity2 = (RegisterActivity) this.second;
                    String login = (String) this.first;
                    String password = (String) this.third;
                    AuthResult authResponse = (AuthResult) arg;
                    authResponse.getClass();
                    // The login and password travel with the response to the main-thread task.
                    registerActivity2.handler.post(new TaskRunnable((Object) registerActivity2, (Object) authResponse, (Object) login, (Object) password, 27));
                    return VoidValue.INSTANCE;
                }
                // Every kind without its own case lands here.
                default: {
                    SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) this.second;
                    app.core.SoundSlot soundEntry = (app.core.SoundSlot) this.first;
                    app.core.SheetDialog playbackControl = (app.core.SheetDialog) this.third;
                    app.core.SoundItem soundSource = (app.core.SoundItem) arg;
                    int requestCode = SoundLibraryActivity.requestCode;
                    // A null sound throws before setSlot is called.
                    soundSource.getClass();
                    String soundId = soundEntry.id;
                    // The chosen sound's id is passed to setSlot together with the slot id.
                    soundLibraryActivity.setSlot(soundSource.id, new app.core.DismissDialogCallback(playbackControl, soundLibraryActivity, 0), soundId);
                    return VoidValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies Java's rule that every
            // path must end in a return or a throw, and the original Throwable propagates
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generic constructor: obj goes to second and obj2 goes to first, the reverse of their
     * positions, while obj3 goes to third and i to kind.
     */
    public CallbackDispatcher3(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }

    /**
     * Fixed to kind 11. Unlike the generic constructor, it stores its arguments in order: the view
     * as first, the success message as second and the form builder as third.
     */
    public CallbackDispatcher3(View view, String str, ProfileFormBuilder listingTask) {
        this.kind = 11;
        this.first = view;
        this.second = str;
        this.third = listingTask;
    }

    // Rethrows checked exceptions (such as those from JSONObject.put) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no effect at run time, so the Throwable is thrown as
        // it is, without wrapping.
        throw (T) thrown;
    }
}
