/*
 * Runs one piece of work chosen by the integer kind, with the shared target and argument fields
 * cast to whatever that branch expects. Most branches take a finished load or network result and
 * apply it to an activity, fragment, dialog or view, and they first check that the activity is not
 * finishing or destroyed before touching any views. The three longest UI branches live in private
 * methods that run() calls for kinds 25, 26 and 28. The default branch does blocking work itself
 * (key generation, encrypted storage and an HTTP call) and reports each outcome through the
 * activity's main handler. Any throwable that escapes a branch is rethrown unchanged through
 * sneakyThrow.
 */
package app.core;

import ft.Units;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.camera2.impl.MeteringRepeating;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.session.MediaController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.WebRtcSignalingClient;
import me.velrator.friendstime.WhiteboardView;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose work is chosen by kind, with target and argument cast to whatever that kind
 * expects. A target or argument of the wrong type fails with a ClassCastException when run. Any
 * kind not listed in run(), including negative values and values above 28, falls through to
 * passkey registration. (Kinds 3 and 20 were room and media3 internals that the app never posts;
 * those libraries run them themselves.)
 */
public final class ActivityTask4 implements Runnable {
    /**
     * Selects the branch in run(); the same instance always runs the same branch because the field
     * is final.
     */
    public final int kind;
    /**
     * Object the branch acts on (usually an activity); each branch casts it to its own expected
     * type.
     */
    public final Object target;
    /**
     * Result or input handed to the branch; several branches treat null as a failed load rather
     * than an empty one.
     */
    public final Object argument;

    /**
     * The parameters come in the order target, argument, kind, which differs from the field order
     * above, so callers must pass the kind last.
     */
    public ActivityTask4(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fills the reviews tab of PageDetailActivity from a PageReviewsBundle: first the summary
     * texts, then a five-row star histogram, then one inflated row per review. A null bundle means
     * the load failed and shows the Q&A-style empty view with a retry that runs PageDetailAction
     * kind 7. Nothing happens once the activity is finishing or destroyed.
     */
    private final void renderReviews() {
        PageDetailActivity activity = (PageDetailActivity) this.target;
        PageReviewsBundle summary = (PageReviewsBundle) this.argument;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LinearLayout container = (LinearLayout) activity.findViewById(2131364557);
            // This check must come before the field reads below, which would throw on a null
            // summary; the container is left as it was, and showQaEmpty receives it.
            if (summary == null) {
                activity.showQaEmpty(container, () -> { new PageDetailAction(activity, 7).invoke(); return kotlin.Unit.INSTANCE; });
                return;
            }
            // Values are read into locals once and then used both for the summary texts and for
            // the histogram and row loops.
            int count = summary.count;
            double average = summary.avgRating;
            ArrayList reviews = summary.reviews;
            // Old review rows are removed before new ones are added, so repeated loads do not
            // stack duplicates.
            container.removeAllViews();
            ((TextView) activity.findViewById(2131364517)).setText(average > 0.0 ? String.valueOf(average) : "\u2014");
            ((TextView) activity.findViewById(2131364518)).setText(PageDetailActivity.starRating((int) Math.round(average)));
            ((TextView) activity.findViewById(2131364558))
                    .setText(count == 1 ? activity.getString(2131959426) : activity.getString(2131959425, Integer.valueOf(count)));
            ((TextView) activity.findViewById(2131364555))
                    .setText(count > 0 ? activity.getString(2131959420, Integer.valueOf(summary.recommendRate)) : "");
            // Histogram rows: star value paired with the row's view id
            ValuePair[] rows = new ValuePair[5];
            // Rows run from five stars down to one, so the histogram is drawn top-down in that
            // order; each pair holds the star value and the id of the row view it fills.
            Integer five = 5;
            Integer fiveRow = 2131364531;
            rows[0] = new ValuePair(five, fiveRow);
            Integer four = 4;
            Integer fourRow = 2131364530;
            rows[1] = new ValuePair(four, fourRow);
            Integer three = 3;
            Integer threeRow = 2131364529;
            rows[2] = new ValuePair(three, threeRow);
            Integer two = 2;
            Integer twoRow = 2131364528;
            rows[3] = new ValuePair(two, twoRow);
            Integer one = 1;
            Integer oneRow = 2131364527;
            rows[4] = new ValuePair(one, oneRow);
            Iterable rowList = ArraysKt.asList(rows);
            // Index equals the star value, so counts[1] to counts[5] are used and counts[0] stays
            // zero; six slots let a rating index the array directly.
            int[] counts = new int[6];
            int size = reviews.size();
            int i = 0;
            while (i < size) {
                Object item = reviews.get(i);
                i++;
                int rating = ((PageReview) item).rating;
                // Ratings outside 1..5 (for example 0 or 7) are skipped, so they neither count in
                // the histogram nor index past the array.
                if (1 <= rating && rating < 6) {
                    counts[rating]++;
                }
            }
            // Finds the largest of counts[1..5], which becomes the denominator for every bar's
            // width.
            Iterator iterator = new IndexRange(1, 5, 1).iterator();
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (rangeIterator.hasRemaining) {
                IntRangeIterator cursor = (IntRangeIterator) iterator;
                int max = counts[cursor.nextInt()];
                // Each nextInt() advances the shared iterator, so the loop reads stars 2 to 5
                // after the first value was taken above.
                while (rangeIterator.hasRemaining) {
                    int next = counts[cursor.nextInt()];
                    if (max < next) {
                        max = next;
                    }
                }
                // A floor of 1 keeps the division at the share calculation from being 0/0 when no
                // review has a valid rating; every share then comes out as 0.
                if (max < 1) {
                    max = 1;
                }
                for (ValuePair row : (Iterable<ValuePair>) rowList) {
                    int stars = ((Number) row.first).intValue();
                    View view = activity.findViewById(((Number) row.second).intValue());
                    ((TextView) view.findViewById(2131363595)).setText(stars + "\u2605");
                    ((TextView) view.findViewById(2131363593)).setText(String.valueOf(counts[stars]));
                    View filled = view.findViewById(2131363594);
                    View rest = view.findViewById(2131363596);
                    // Share of the tallest bar; with counts 5★=6 and 4★=3, max is 6, so the
                    // four-star share is 3/6 = 0.5.
                    float share = (float) counts[stars] / max;
                    ViewGroup.LayoutParams filledParams = filled.getLayoutParams();
                    ((LinearLayout.LayoutParams) filledParams).weight = UiUtils.clamp(share, 0.0F, 1.0F);
                    ViewGroup.LayoutParams restParams = rest.getLayoutParams();
                    ((LinearLayout.LayoutParams) restParams).weight = UiUtils.clamp(1.0F - share, 0.0F, 1.0F);
                    // Changing weights on existing layout params does not re-measure by itself, so
                    // both views request a new layout.
                    filled.requestLayout();
                    rest.requestLayout();
                    // A zero count uses INVISIBLE (4) rather than GONE, so the empty bar hides but
                    // its row keeps the same layout.
                    filled.setVisibility(counts[stars] > 0 ? 0 : 4);
                }
                // The histogram is still drawn for an empty list, and then the empty state
                // replaces the review rows.
                boolean empty = reviews.isEmpty();
                if (empty) {
                    String title = activity.getString(2131959424);
                    PageBundle bundle = activity.pageData;
                    // The message differs for owners and for everyone else; a null pageData counts
                    // as not the owner.
                    String message = activity.getString(bundle != null && bundle.page.isOwner ? 2131959422 : 2131959423);
                    PageBundle bundle1 = activity.pageData;
                    // Non-owners get an action label that runs PageDetailAction kind 8; owners get
                    // a null label.
                    container.addView(activity.createEmptyState(container, "\u2b50", title, message,
                            bundle1 == null || !bundle1.page.isOwner ? activity.getString(2131959421) : null,
                            () -> { new PageDetailAction(activity, 8).invoke(); return kotlin.Unit.INSTANCE; }));
                    return;
                }
                // index counts the rows added so far, starting at 0, and is passed to fadeInItem
                // with each row.
                int reviewCount = reviews.size();
                int position = 0;
                int index = 0;
                while (position < reviewCount) {
                    Object item = reviews.get(position);
                    position++;
                    PageReview review = (PageReview) item;
                    // Inflated with attachToRoot false so the row gets the container's layout
                    // params but is added explicitly below.
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_page_review, container, false);
                    TextView author = (TextView) view.findViewById(2131363592);
                    String username = review.username;
                    String avatarUrl = review.profilePic;
                    // The username is prefixed with an at sign; a null username would make concat
                    // throw, so the code needs it non-null.
                    author.setText("@".concat(username));
                    ((TextView) view.findViewById(2131363591)).setText(DialogFactory.formatRelativeTime(activity, review.createdAt, ""));
                    ((TextView) view.findViewById(2131363589)).setText(PageDetailActivity.starRating(review.rating));
                    ((TextView) view.findViewById(2131363590)).setText(review.reviewText);
                    ((TextView) view.findViewById(2131363588)).setVisibility(review.isRecommended ? 0 : 8);
                    ShapeableImageView avatar = (ShapeableImageView) view.findViewById(2131363587);
                    // Avatars load only for a non-blank URL; otherwise the inflated image stays as
                    // the layout defines it.
                    if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                        UiUtils.loadImage(avatar, avatarUrl);
                    }
                    View actionButton = (Button) view.findViewById(2131363586);
                    // Only the viewer's own review shows the action button, whose clicks go to
                    // ClickRouter2 kind 10 with this review.
                    if (review.isOwn) {
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setOnClickListener(new ClickRouter2(activity, review, 10));
                    }
                    container.addView(view);
                    activity.fadeInItem(view, index);
                    index++;
                }
            } else {
                // Runs only when the star range iterator reports no first element.
                IterationErrors.throwNoSuchElement();
            }
        }
    }

    /**
     * Applies a page detail load result to PageDetailActivity. A null bundle with nothing loaded
     * yet replaces the content with a full empty state whose retry runs PageDetailAction kind 1; a
     * null bundle when a page is already shown keeps it and shows an error banner. On success the
     * bundle becomes pageData, the view state is rebound, and the data for the current tab is
     * reloaded.
     */
    private final void bindPageDetail() {
        PageDetailActivity activity = (PageDetailActivity) this.target;
        PageBundle bundle = (PageBundle) this.argument;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SwipeRefreshLayout swipe = activity.swipeRefresh;
            // Zero is View.VISIBLE; it is used for the last visitor-only button below.
            int visible = 0;
            // The refresh spinner stops before the null check, so it stops on failure as well as
            // on success.
            swipe.setRefreshing(false);
            if (bundle == null) {
                if (activity.pageData == null) {
                    LinearLayout container = (LinearLayout) activity.findViewById(2131364547);
                    container.removeAllViews();
                    String title = activity.getString(2131959376);
                    String message = activity.getString(2131959375);
                    container.addView(activity.createEmptyState(container, "\ud83d\udce1", title, message,
                            activity.getString(2131959374), () -> { new PageDetailAction(activity, 1).invoke(); return kotlin.Unit.INSTANCE; }));
                    return;
                }
                String error = activity.getString(2131959389);
                MessageBanner.showError(activity, error);
                return;
            }
            PageDetail page = bundle.page;
            // A successful load resets the failure counter and stores the bundle before any
            // binding, since the bind calls below read pageData from the activity.
            activity.failureCount = 0;
            activity.pageData = bundle;
            // When the page payload already carries membership data, PageExtras is built from it
            // directly; otherwise a second show request with posts=0 fetches it, and its JSON goes
            // to ActionDispatcher4 kind 8.
            boolean hasMembership = page.extrasFromShow;
            String name = page.name;
            if (hasMembership) {
                String membershipState = page.websiteUrl;
                String membershipLabel = page.location;
                boolean membershipPending = page.isVerified;
                boolean membershipMuted = page.canPost;
                String membershipRole = page.role;
                activity.pageInfo = new PageExtras(membershipState, membershipLabel, membershipRole, membershipPending,
                        membershipMuted);
            } else {
                PagesClient pagesClient = activity.pagesClient;
                int pageId = activity.pageId;
                ActionDispatcher4 callback = new ActionDispatcher4(activity, 8);
                pagesClient.request(AppHelpers5.buildString3(pageId,
                        "https://social.example/ajax/api_pages.php?action=show&page_id=", "&posts=0"), "GET", null,
                        new JsonResponseHandler(17, callback));
            }
            try {
                SessionStore session = activity.session;
                String token = session.getAuthToken();
                // The goal section loads only for a signed-in session; without a token it is
                // skipped.
                if (token != null) {
                    int pageId = activity.pageId;
                    View view = activity.findViewById(2131364534);
                    NetGoalsUi.loadGoal(activity, token, "page", pageId, view, new PageDetailAction(activity, 0));
                }
            } catch (Throwable e) {
                // The header extras are optional; the page still renders without them.
            }
            ((TextView) activity.findViewById(2131364508)).setText(name);
            TextView titleView = (TextView) activity.findViewById(2131364543);
            String coverUrl = page.coverPic;
            String description = page.description;
            String category = page.category;
            String avatarUrl = page.profilePic;
            boolean isOwner = page.isOwner;
            titleView.setText(name);
            TextView categoryView = (TextView) activity.findViewById(2131364519);
            // A blank category shows a fallback string instead of an empty label.
            if (StringUtils.isBlank(category)) {
                category = activity.getString(2131959363);
            }
            categoryView.setText(category);
            ((TextView) activity.findViewById(2131364537)).setText(activity.getString(2131959388, Integer.valueOf(page.likesCount)));
            ((TextView) activity.findViewById(2131364526)).setText(StringUtils.isBlank(description) ? activity.getString(2131959395) : description);
            ImageView cover = (ImageView) activity.findViewById(2131364524);
            // There is no else branch, so with a blank cover URL the image view keeps whatever it
            // already shows.
            if (coverUrl != null && !StringsKt.isBlank(coverUrl)) {
                UiUtils.loadImage(cover, coverUrl);
            }
            ShapeableImageView avatar = (ShapeableImageView) activity.findViewById(2131364516);
            if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                UiUtils.loadImage(avatar, avatarUrl);
            }
            View composerCard = activity.composerCard;
            // The composer card may lack these views, so both lookups are null-checked; with no
            // page avatar the composer falls back to a fixed drawable.
            AppCompatImageView composerAvatar = (ShapeableImageView) composerCard.findViewById(2131362495);
            if (composerAvatar != null) {
                if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                    UiUtils.loadImage(composerAvatar, avatarUrl);
                } else {
                    composerAvatar.setImageResource(2131230850);
                }
            }
            View composerCard1 = activity.composerCard;
            TextView composerHint = (TextView) composerCard1.findViewById(2131362508);
            if (composerHint != null) {
                composerHint.setText(activity.getString(2131959364, name));
            }
            MaterialButton likeBtn = activity.likeBtn;
            likeBtn.setIconResource(2131231312);
            boolean liked = page.myLike;
            // Liked and not-liked states each set text, background tint, text color and icon tint,
            // so toggling between them never leaves colors from the other state.
            if (liked) {
                likeBtn.setText(activity.getString(2131959387));
                likeBtn.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(2131099692)));
                likeBtn.setTextColor(activity.getColor(2131099697));
                likeBtn.setIconTint(ColorStateList.valueOf(activity.getColor(2131099696)));
            } else {
                likeBtn.setText(activity.getString(2131959386));
                likeBtn.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(2131099694)));
                likeBtn.setTextColor(activity.getColor(2131100983));
                likeBtn.setIconTint(ColorStateList.valueOf(activity.getColor(2131100983)));
            }
            // Runs after pageData is assigned, so it sees the newly loaded page.
            activity.updateComposerVisibility();
            ((ImageButton) activity.findViewById(2131364499)).setVisibility(View.VISIBLE);
            ((MaterialButton) activity.findViewById(2131364560)).setVisibility(isOwner ? 8 : 0);
            View tabShopBtn = activity.tabShopBtn;
            // The shop tab shows when the shop is enabled or the viewer owns the page; it is
            // hidden only when both are false.
            tabShopBtn.setVisibility(!page.shopEnabled && !isOwner ? 8 : 0);
            ((MaterialButton) activity.findViewById(2131364563)).setVisibility(isOwner ? 0 : 8);
            ((MaterialButton) activity.findViewById(2131364565)).setVisibility(isOwner ? 0 : 8);
            activity.findViewById(2131364549).setVisibility(isOwner ? 8 : 0);
            ((MaterialButton) activity.findViewById(2131364556)).setVisibility(isOwner ? 8 : visible);
            // Header, posts and info rows are rebound from the same bundle on every successful
            // load.
            activity.bindHeader(bundle);
            activity.renderPosts(bundle);
            activity.bindInfoRows(bundle);
            // A switch on a String throws on null, so currentTab must be non-null; any tab value
            // not listed loads nothing more here.
            String tab = activity.currentTab;
            switch (tab) {
                case "reviews":
                    activity.loadReviews();
                    break;
                case "shop":
                    activity.loadShop();
                    break;
                case "qa":
                    activity.loadQaList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies a conversation list load to PageOwnerInboxActivity. A null list means failure: with
     * no rows shown it displays an error view with a retry, built once and cached in errorView;
     * with rows already shown it keeps them and shows an error banner. A non-null list replaces
     * the adapter's rows, and an empty one shows an EmptyStateView that is also created only once.
     */
    private final void bindInboxList() {
        PageOwnerInboxActivity activity = (PageOwnerInboxActivity) this.target;
        List conversations = (List) this.argument;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SwipeRefreshLayout swipe = activity.getSwipe();
            swipe.setRefreshing(false);
            PageInboxAdapter adapter = activity.getAdapter();
            if (conversations == null) {
                // The full error view is used only when the list is empty, so a failed refresh
                // never hides conversations already on screen.
                if (adapter.items.size() == 0) {
                    if (activity.errorView == null) {
                        String title = activity.getString(2131960760);
                        String message = activity.getString(2131960758);
                        String retryLabel = activity.getString(2131960759);
                        // Retry reloads the messages; it is wrapped in ActionClickListener8 kind
                        // 13 when attached to the button below.
                        Action retry = () -> { activity.loadMessages(); return UnitValue.INSTANCE; };
                        LinearLayout layout = new LinearLayout(activity);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setGravity(Gravity.CENTER);
                        // All four sides get 24 dp of padding; the bottom uses ViewFactory.dpToPx
                        // and the others Units.dp.
                        int left = Units.dp(24, layout.getContext());
                        int top = Units.dp(24, layout.getContext());
                        int right = Units.dp(24, layout.getContext());
                        layout.setPadding(left, top, right, ViewFactory.dpToPx(24, layout.getContext()));
                        TextView icon = new TextView(activity);
                        icon.setText("\ud83d\udce1");
                        icon.setTextSize(26.0F);
                        icon.setGravity(Gravity.CENTER);
                        // The icon is a 64 dp square centered horizontally with 12 dp below it, so
                        // the oval background below draws as a circle.
                        int iconSize = activity.dp(64);
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                        iconParams.bottomMargin = ViewFactory.dpToPx(12, icon.getContext());
                        icon.setLayoutParams(iconParams);
                        GradientDrawable circle = new GradientDrawable();
                        // Shape 1 is GradientDrawable.OVAL.
                        circle.setShape(1);
                        circle.setColor(ContextCompat.getColor(icon.getContext(), 2131099714));
                        int strokeWidth = activity.dp(2);
                        circle.setStroke(strokeWidth, ContextCompat.getColor(icon.getContext(), 2131099694));
                        icon.setBackground(circle);
                        layout.addView(icon);
                        TextView titleView = new TextView(activity);
                        titleView.setText(title);
                        TextViewCompat.setTextAppearance(titleView, 2132017826);
                        titleView.setGravity(Gravity.CENTER);
                        layout.addView(titleView);
                        TextView messageView = new TextView(activity);
                        messageView.setText(message);
                        TextViewCompat.setTextAppearance(messageView, 2132017820);
                        messageView.setGravity(Gravity.CENTER);
                        messageView.setLineSpacing(activity.dp(3), 1.0F);
                        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the centered
                        // message text can wrap over the full width.
                        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-1, -2);
                        messageParams.topMargin = ViewFactory.dpToPx(8, messageView.getContext());
                        messageParams.bottomMargin = ViewFactory.dpToPx(20, messageView.getContext());
                        messageView.setLayoutParams(messageParams);
                        layout.addView(messageView);
                        View retryButton = app.ui.ConfirmDialog.createButton(activity, retryLabel);
                        retryButton.setOnClickListener(new ActionClickListener8(13, retry));
                        layout.addView(retryButton);
                        // Caching the layout means later failures only re-show it through
                        // showExclusively instead of adding another copy to the container.
                        activity.errorView = layout;
                        activity.addToContainer(layout, 17);
                    }
                    activity.showExclusively(activity.errorView);
                    return;
                }
                String error = activity.getString(2131960757);
                MessageBanner.showError(activity, error);
                return;
            }
            // The adapter's own list is cleared and refilled in place, so the adapter keeps the
            // same list object.
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(conversations);
            // Old positions no longer match the new rows, so the rows animate in again from the top.
            adapter.maxAnimatedPosition = -1;
            adapter.notifyDataSetChanged();
            // An empty success shows the empty view, not the error view, so "no conversations" and
            // "load failed" look different.
            if (conversations.isEmpty()) {
                if (activity.getEmptyStateView() == null) {
                    EmptyStateView emptyView = new EmptyStateView(activity, null, 6);
                    String title = activity.getString(2131960755);
                    String message = activity.getString(2131960754);
                    // No action label or callback is passed, so this empty view offers no retry.
                    emptyView.bind(2131231278, title, message, null, null);
                    activity.setEmptyStateView(emptyView);
                    activity.addToContainer(emptyView, 17);
                }
                activity.showExclusively(activity.getEmptyStateView());
                return;
            }
            // With rows present, null is passed instead of the error or empty view.
            activity.showExclusively(null);
        }
    }

    /**
     * Dispatches on kind; kinds 25, 26 and 28 call the private methods above, and the absent kinds
     * 3, 8, 9, 18 and 20, like any other unlisted value, land in the passkey branch.
     */
    @Override
    public final void run() {
        // Everything runs inside one try so checked exceptions such as JSONException from the
        // whiteboard branch can leave run(), which cannot declare them, through sneakyThrow.
        try {
            switch (this.kind) {
                // Shares the PNG card that ShareCardBuilder produced; a null URI or a failing
                // chooser shows an error message instead.
                case 1: {
                    ShareCardBuilder builder = (ShareCardBuilder) this.target;
                    Uri uri = (Uri) this.argument;
                    Activity activity = builder.activity;
                    Window window = activity.getWindow();
                    View decorView;
                    if (window != null) {
                        decorView = window.getDecorView();
                    } else {
                        decorView = null;
                    }
                    if (decorView != null) {
                        // The reset of the share state is delayed 800 ms through the decor view.
                        // Without a decor view to post on, sharePending is cleared right away
                        // instead.
                        decorView.postDelayed(new ActionRunnable(13, builder), 800L);
                    } else {
                        builder.sharePending = false;
                    }
                    // A finishing activity gets neither the share sheet nor the error message,
                    // though sharePending is still handled above.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (uri != null) {
                            // The share intent carries the image as a stream extra and, as text, a
                            // string built from the post id appended to a post-view link.
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/png");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.putExtra("android.intent.extra.TEXT",
                                    activity.getString(2131959913,
                                            ViewUtils.withPrefix(builder.post.id, "https://social.example/post_view.php?post_id=")));
                            // The raw URI ClipData plus flag 1 (FLAG_GRANT_READ_URI_PERMISSION)
                            // lets the receiving app read the content URI.
                            intent.setClipData(ClipData.newRawUri("", uri));
                            intent.addFlags(1);
                            try {
                                // Returning here skips the error message; only a failure to start
                                // the chooser reaches it.
                                activity.startActivity(Intent.createChooser(intent, activity.getString(2131959912)));
                                return;
                            } catch (Throwable e) {
                                // Falls through to the error message below.
                            }
                        }
                        AppHelpers2.showMessage(activity, 2131959920, activity);
                    }
                    return;
                }
                // Rebuilds the moments list from the server's JSON. Null, blank or unparsable text
                // counts as failure: an empty list then gets the empty view, while an existing
                // list stays as it is and the empty state is hidden.
                case 2: {
                    MomentsActivity activity = (MomentsActivity) this.target;
                    String json = (String) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ArrayList moments = activity.moments;
                        JSONObject response;
                        if (json != null) {
                            try {
                                if (!StringUtils.isBlank(json)) {
                                    response = new JSONObject(json);
                                } else {
                                    response = null;
                                }
                            } catch (Throwable e) {
                                response = null;
                            }
                        } else {
                            response = null;
                        }
                        // The list is cleared only on success, so a failed refresh never wipes
                        // moments already shown.
                        if (response != null && response.optBoolean("success")) {
                            moments.clear();
                            JSONArray today = response.optJSONArray("today");
                            if (today == null) {
                                today = new JSONArray();
                            }
                            JSONArray upcoming = response.optJSONArray("upcoming");
                            if (upcoming == null) {
                                upcoming = new JSONArray();
                            }
                            JSONArray friends = response.optJSONArray("friends");
                            if (friends == null) {
                                friends = new JSONArray();
                            }
                            // Collects ids from the today and upcoming sections so the later
                            // friends section skips them; a missing friend_id reads as 0 and is
                            // tracked like any other id.
                            Set shownIds = new LinkedHashSet<>();
                            if (today.length() > 0) {
                                // Each section starts with a header row of type 126 holding only a
                                // title; today rows use type 1 and the later two sections use type
                                // 65.
                                moments.add(new MRow(0, 126, activity.getString(2131956911), null, null, null, null));
                                int length = today.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject item = today.optJSONObject(i);
                                    if (item != null) {
                                        int friendId = item.optInt("friend_id");
                                        shownIds.add(friendId);
                                        String name = item.optString("name", activity.getString(2131956909));
                                        String avatarRaw = JsonFieldReader.readString(name, "avatar", item);
                                        // Android's optString turns a JSON null into the text
                                        // "null", so that text counts as no avatar, as does a
                                        // blank value.
                                        String avatar = !StringUtils.isBlank(avatarRaw) && !avatarRaw.equals("null") ? avatarRaw : null;
                                        String milestone = item.optString("milestone_label", activity.getString(2131956915));
                                        String duration = activity.getString(2131956917, item.optString("duration_label", ""));
                                        moments.add(new MRow(friendId, 1, null, name, avatar, milestone, duration));
                                    }
                                }
                            }
                            if (upcoming.length() > 0) {
                                moments.add(new MRow(0, 126, activity.getString(2131956912), null, null, null, null));
                                int length = upcoming.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject item = upcoming.optJSONObject(i);
                                    if (item != null) {
                                        int friendId = item.optInt("friend_id");
                                        shownIds.add(friendId);
                                        int daysLeft = item.optInt("days_until");
                                        String name = item.optString("name", activity.getString(2131956909));
                                        String avatarRaw = item.optString("avatar");
                                        String avatar = !StringUtils.isBlank(avatarRaw) && !avatarRaw.equals("null") ? avatarRaw : null;
                                        String milestone = item.optString("milestone_label", "");
                                        // Exactly one day uses one string; any other count,
                                        // including 0, uses the other string with the number.
                                        String countdown = daysLeft == 1 ? activity.getString(2131956913, Integer.valueOf(daysLeft))
                                                : activity.getString(2131956914, Integer.valueOf(daysLeft));
                                        moments.add(new MRow(friendId, 65, null, name, avatar, milestone, countdown));
                                    }
                                }
                            }
                            ArrayList otherFriends = new ArrayList<>();
                            int friendCount = friends.length();
                            for (int i = 0; i < friendCount; i++) {
                                JSONObject item = friends.optJSONObject(i);
                                // For example, today holding friend 7 and friends holding 7 and 9
                                // leaves only 9 in this section.
                                if (item != null && !shownIds.contains(item.optInt("friend_id"))) {
                                    otherFriends.add(item);
                                }
                            }
                            if (!otherFriends.isEmpty()) {
                                moments.add(new MRow(0, 126, activity.getString(2131956910), null, null, null, null));
                                int size = otherFriends.size();
                                int i = 0;
                                while (i < size) {
                                    Object entry = otherFriends.get(i);
                                    i++;
                                    JSONObject item = (JSONObject) entry;
                                    int friendId = item.optInt("friend_id");
                                    String name = item.optString("name", activity.getString(2131956909));
                                    String avatarRaw = item.optString("avatar");
                                    String avatar = !StringUtils.isBlank(avatarRaw) && !avatarRaw.equals("null") ? avatarRaw : null;
                                    String together = activity.getString(2131956918, item.optString("duration_label", ""));
                                    String since = activity.getString(2131956917, item.optString("since", ""));
                                    moments.add(new MRow(friendId, 65, null, name, avatar, together, since));
                                }
                            }
                            // Counts every entry in friends, including those already shown in the
                            // earlier sections; 0, 1 and more pick three different strings.
                            int activeFriends = friends.length();
                            TextView headerSubtitle = activity.headerSubtitle;
                            headerSubtitle.setText(activeFriends != 0
                                    ? activeFriends != 1 ? activity.getString(2131956906, Integer.valueOf(activeFriends))
                                    : activity.getString(2131956908) : activity.getString(2131956907));
                            RecyclerView.Adapter adapter = activity.adapter;
                            adapter.notifyDataSetChanged();
                            // The empty state shows only when all three arrays produced no rows.
                            activity.showEmptyState(moments.isEmpty());
                        } else if (moments.isEmpty()) {
                            activity.setupEmptyView();
                        } else {
                            activity.showEmptyState(false);
                        }
                    }
                    return;
                }
                // Delivers a media controller connection. get() blocks until the future completes;
                // any failure leaves the controller null.
                case 4: {
                    Future future = (Future) this.target;
                    ResultCallback onReady = (ResultCallback) this.argument;
                    MediaController controller = null;
                    try {
                        controller = (MediaController) future.get();
                    } catch (Throwable e) {
                        // A failed connection leaves the controller null.
                    }
                    if (controller == null) {
                        // A null result also clears the static future.
                        MediaControllerHolder.future = null;
                    }
                    MediaControllerHolder.controller = controller;
                    // The callback always runs, with null after a failed connection, so callers
                    // must handle a null controller.
                    onReady.invoke(controller);
                    return;
                }
                // A null error means the mute change worked: a success banner is shown and the
                // muted list is reloaded; otherwise the error text is shown as given.
                case 5: {
                    MutedListActivity activity = (MutedListActivity) this.target;
                    String error = (String) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (error == null) {
                            String message = activity.getString(2131956947);
                            MessageBanner.showSuccess(activity, message);
                            activity.loadMutedList();
                        } else {
                            MessageBanner.showError(activity, error);
                        }
                    }
                    return;
                }
                // Applies a common-connections result to its dialog, but only while the dialog is
                // still showing and its activity is alive.
                case 6: {
                    CommonConnectionsView connections = (CommonConnectionsView) this.target;
                    List result = (List) this.argument;
                    Dialog dialog = connections.dialog;
                    Activity activity = connections.activity;
                    if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                        View progress = connections.progressBar;
                        progress.setVisibility(View.GONE);
                        // A null result with items already shown leaves them in place; only an
                        // empty list gets the tappable error text.
                        if (result != null) {
                            connections.showConnections(result);
                        } else if (connections.items.isEmpty()) {
                            TextView emptyText = connections.emptyText;
                            emptyText.setText(activity.getString(2131962245));
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setClickable(true);
                            emptyText.setFocusable(true);
                            // The minimum height is 48 dp in pixels, for example 96 px at density
                            // 2.0, so the retry text is a usable touch target.
                            emptyText.setMinHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density));
                            emptyText.setOnClickListener(new EmptyTextClickListener(connections, 1));
                        }
                    }
                    return;
                }
                // Stores decrypted server notes locally, then shows a placeholder entry for notes
                // whose text could not be recovered. Each result pairs a ServerNote with its text;
                // the text must be non-null, since length() is called on it.
                case 7: {
                    MyNotesActivity activity = (MyNotesActivity) this.target;
                    ArrayList results = (ArrayList) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ArrayList encryptedFailed = new ArrayList<>();
                        Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            ValuePair pair = (ValuePair) next;
                            ServerNote note = (ServerNote) pair.first;
                            String plain = (String) pair.second;
                            // An encrypted note with empty text is set aside instead of saved, so
                            // an empty value never overwrites a local note.
                            if (note.encrypted && plain.length() == 0) {
                                encryptedFailed.add(note);
                                continue;
                            }
                            int userId = note.targetUserId;
                            String displayName = note.displayName;
                            // A blank display name is stored as null.
                            if (StringUtils.isBlank(displayName)) {
                                displayName = null;
                            }
                            ProfileLinkFactory.saveNote(activity, userId, plain, displayName);
                        }
                        // The list is reloaded after all saves so it includes the notes just
                        // written.
                        ArrayList currentNotes = new ArrayList<>(ProfileLinkFactory.loadNotes(activity));
                        Iterator failedIterator = encryptedFailed.iterator();
                        // A set-aside note gets a placeholder only when no loaded note has the
                        // same user id; for example, if user 5 already has a local note, no
                        // placeholder is added for 5.
                        failed:
                        while (failedIterator.hasNext()) {
                            Object next = failedIterator.next();
                            ServerNote note = (ServerNote) next;
                            int targetId = note.targetUserId;
                            if (!currentNotes.isEmpty()) {
                                int size = currentNotes.size();
                                int i = 0;
                                while (i < size) {
                                    Object existing = currentNotes.get(i);
                                    i++;
                                    if (((NoteListItem) existing).userId == targetId) {
                                        continue failed;
                                    }
                                }
                            }
                            String name = note.displayName;
                            // The placeholder falls back to the username when the display name is
                            // blank.
                            if (StringUtils.isBlank(name)) {
                                name = note.username;
                            }
                            String placeholder = activity.getString(2131964877);
                            currentNotes.add(new NoteListItem(targetId, name, placeholder));
                        }
                        activity.showNotes(currentNotes);
                        // The banner appears once for the whole batch when at least one note was
                        // set aside.
                        if (!encryptedFailed.isEmpty()) {
                            String error = activity.getString(2131964876);
                            MessageBanner.showError(activity, error);
                        }
                    }
                    return;
                }
                // Applies saved gradient colors loaded for the nameplate, but a result that
                // arrives after the user has touched the editor changes nothing.
                case 10: {
                    NameplateStudioActivity activity = (NameplateStudioActivity) this.target;
                    String json = (String) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed() && !activity.userTouched) {
                        int[] parsed = ColorPalettes.parseColorList(json);
                        // The field is set even to null, while the editor is updated only for a
                        // non-null list; the swatch selection and preview are refreshed in both
                        // cases.
                        activity.gradientColors = parsed;
                        if (parsed != null) {
                            ColorPaletteView customEditor = activity.customEditor;
                            customEditor.setColors(parsed);
                        }
                        activity.updateSwatchSelection();
                        activity.applyPreview();
                    }
                    return;
                }
                // Turns the received ICE server configs into WebRTC IceServer objects, logs what
                // was received, starts local media and joins the room. A null list falls back to a
                // single STUN server.
                case 11: {
                    NativeCallActivity activity = (NativeCallActivity) this.target;
                    Iterable serverList = (List) this.argument;
                    List servers;
                    if (serverList != null) {
                        ArrayList built = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serverList, 10));
                        servers = built;
                        for (IceServerConfig config : (Iterable<IceServerConfig>) serverList) {
                            String urls = config.urls;
                            String credential = config.credential;
                            String username = config.username;
                            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(urls);
                            // Username and password are set only when non-blank, so configs
                            // without credentials build plain servers.
                            if (username != null && !StringsKt.isBlank(username)) {
                                builder.setUsername(username);
                            }
                            if (credential != null && !StringsKt.isBlank(credential)) {
                                builder.setPassword(credential);
                            }
                            built.add(builder.createIceServer());
                        }
                    } else {
                        servers = CollectionsKt.listOf(PeerConnection.IceServer.builder("stun:turn1.social.example:3478")
                                .createIceServer());
                    }
                    activity.iceServers = servers;
                    servers.size();
                    Iterable iceServers = activity.iceServers;
                    ArrayList serverUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iceServers, 10));
                    for (PeerConnection.IceServer server : (Iterable<PeerConnection.IceServer>) iceServers) {
                        serverUrls.add(server.urls);
                    }
                    serverUrls.toString();
                    // The logged count is the number of servers in use, and from_server is false
                    // when the fallback list was used.
                    Integer count = activity.iceServers.size();
                    ValuePair countEntry = new ValuePair("count", count);
                    boolean fromServer = serverList != null;
                    ValuePair[] details = new ValuePair[2];
                    details[0] = countEntry;
                    Boolean fromServerValue = fromServer;
                    details[1] = new ValuePair("from_server", fromServerValue);
                    NativeCallActivity.logEvent(activity, "ice-servers-received", null, null, null, null,
                            MapUtils.mapOf(details), 30);
                    // A failure to start local media is logged and the join still goes ahead.
                    try {
                        activity.startLocalMedia();
                    } catch (Throwable e) {
                        Log.e(activity.tag, "initLocalMediaTracks fehlgeschlagen \u2014 verbinde trotzdem (join/peer_join)",
                                e);
                    }
                    NativeCallActivity.logEvent(activity, "mesh-join-request", null, null, null, null, null, 62);
                    WebRtcSignalingClient signalingClient = activity.signaling;
                    String roomId = activity.roomId;
                    NativeCallCallback joined = new NativeCallCallback(activity, 4);
                    // The join result is passed to NativeCallCallback kind 4.
                    signalingClient.join(roomId, ok -> { joined.invoke(ok); return kotlin.Unit.INSTANCE; });
                    return;
                }
                // On a thermal escalation the capture format is adapted and the level is logged,
                // skipped once the activity is finishing or destroyed.
                case 12: {
                    NativeCallActivity activity = (NativeCallActivity) this.target;
                    ThermalLevel escalate = (ThermalLevel) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.adaptCaptureFormat();
                        Objects.toString(escalate);
                        LiveDiagnostics.log("callThermal", "escalate=" + escalate);
                    }
                    return;
                }
                // Applies a batch of whiteboard events. Each event moves whiteboardSinceId to its
                // id, or keeps the current value when the id is missing; a clear event empties the
                // board, and any other stroke shows the board and is drawn.
                case 13: {
                    NativeCallActivity activity = (NativeCallActivity) this.target;
                    kotlin.Lazy peerName = activity.displayNameLazy;
                    JSONArray events = (JSONArray) this.argument;
                    // Without the board view the batch is ignored and whiteboardSinceId does not
                    // advance.
                    WhiteboardView board = (WhiteboardView) activity.findViewById(2131364352);
                    if (board != null) {
                        int length = events.length();
                        boolean applied = false;
                        for (int i = 0; i < length; i++) {
                            // getJSONObject throws JSONException for a non-object entry, which
                            // stops the batch and leaves through sneakyThrow.
                            JSONObject event = events.getJSONObject(i);
                            activity.whiteboardSinceId = event.optInt("id", activity.whiteboardSinceId);
                            JSONObject stroke = event.optJSONObject("json");
                            if (stroke != null) {
                                if (Intrinsics.areEqual(stroke.optString("type"), "clear")) {
                                    board.clear();
                                } else {
                                    if (board.getVisibility() != 0) {
                                        board.setVisibility(View.VISIBLE);
                                    }
                                    board.addNormalizedStroke(stroke);
                                    // Only drawn strokes set this flag, so a batch of clears alone
                                    // causes no banner or timeout change.
                                    applied = true;
                                }
                            }
                        }
                        if (applied) {
                            // In a video call that is not yet local fullscreen, a stroke switches
                            // to fullscreen and shows the first banner; every other case shows the
                            // second banner.
                            if (!activity.localFullscreen && activity.isVideo) {
                                activity.setLocalFullscreen(true, false);
                                String message = activity.getString(2131960150, (String) peerName.getValue());
                                MessageBanner.show(activity, message, null, 0L, 12);
                            } else {
                                String message = activity.getString(2131960151, (String) peerName.getValue());
                                MessageBanner.show(activity, message, null, 0L, 12);
                            }
                            // Incoming strokes cancel the pending alone timeout.
                            activity.handler.removeCallbacks(activity.aloneTimeoutRunnable);
                        }
                    }
                    return;
                }
                // Shows a call error banner that includes the exception's message.
                case 14: {
                    Context context = (NativeCallActivity) this.target;
                    Throwable error = (Exception) this.argument;
                    String message = context.getString(2131960087, error.getMessage());
                    MessageBanner.showError(context, message);
                    return;
                }
                // Shows caption text while captions are on or starting and restarts the 15 s hide
                // timer. Removing the old callback first leaves only one hide pending, so each new
                // caption pushes the hide 15 s past its own arrival.
                case 15: {
                    NativeCallActivity activity = (NativeCallActivity) this.target;
                    CharSequence text = (CharSequence) this.argument;
                    boolean ccEnabled = activity.ccEnabled;
                    Runnable captionTimeout = activity.captionHideRunnable;
                    Handler handler = activity.handler;
                    if (ccEnabled || activity.ccStarting) {
                        View captionContainer = activity.getCaptionContainer();
                        if (captionContainer != null) {
                            captionContainer.setVisibility(View.VISIBLE);
                        }
                        TextView captionText = activity.getNameTagView();
                        if (captionText != null) {
                            captionText.setText(text);
                        }
                        handler.removeCallbacks(captionTimeout);
                        handler.postDelayed(captionTimeout, 15000L);
                    }
                    return;
                }
                // A failing signal handler is logged, not rethrown, so one bad message does not
                // end the run.
                case 16: {
                    NativeCallActivity activity = (NativeCallActivity) this.target;
                    CallSignal signal = (CallSignal) this.argument;
                    try {
                        NativeCallActivity.handleSignal(activity, signal);
                    } catch (Throwable e) {
                        String tag = activity.tag;
                        CommonHelpers.logError("ws handleSignal: ", e.getMessage(), tag);
                    }
                    return;
                }
                // The host flag is updated for every state event; only the status "ended" shows a
                // banner and ends the call with false. A null status would throw here.
                case 17: {
                    NativeCallActivity activity = (NativeCallActivity) this.target;
                    CallStateEvent event = (CallStateEvent) this.argument;
                    activity.isGroupHost = event.groupHost;
                    if (event.status.equals("ended")) {
                        String message = activity.getString(2131960115);
                        MessageBanner.show(activity, message, null, 0L, 12);
                        activity.endCall(false);
                    }
                    return;
                }
                // Updates the notification badge in MainActivity from header counts, only while
                // the fragment is added and the counts are non-null.
                case 19: {
                    Fragment fragment = (NotificationsFragment) this.target;
                    HeaderCounts counts = (HeaderCounts) this.argument;
                    if (fragment.isAdded() && counts != null) {
                        FragmentActivity host = fragment.getActivity();
                        MainActivity mainActivity = null;
                        if (host instanceof MainActivity) {
                            mainActivity = (MainActivity) host;
                        }
                        if (mainActivity != null) {
                            TextView badge = (TextView) mainActivity.findViewById(2131362086);
                            if (badge != null) {
                                int unread = counts.unreadNotifications;
                                // Zero or negative hides the badge; above 99 it shows "99+", so
                                // 150 displays as "99+" and 42 as "42".
                                if (unread <= 0) {
                                    badge.setVisibility(View.GONE);
                                } else {
                                    badge.setVisibility(View.VISIBLE);
                                    badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
                                }
                            }
                        }
                    }
                    return;
                }
                // Runs the callback only while the organization activity is alive; kind 22 does
                // the same for the meeting activity.
                case 21: {
                    Activity activity = (OrgActivity) this.target;
                    Action callback = (Action) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback.invoke();
                    }
                    return;
                }
                case 22: {
                    Activity activity = (OrgMeetingActivity) this.target;
                    Action callback = (Action) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback.invoke();
                    }
                    return;
                }
                // Stores membership extras for the page and rebinds the header, info rows and
                // composer when page data exists. Non-owners with a role other than member or
                // moderator also load the team list; for example, a role of admin triggers the
                // request and member does not.
                case 23: {
                    PageDetailActivity activity = (PageDetailActivity) this.target;
                    PageExtras extras = (PageExtras) this.argument;
                    if (!activity.isFinishing() && !activity.isDestroyed() && extras != null) {
                        activity.pageInfo = extras;
                        String role = extras.role;
                        PageBundle pageBundle = activity.pageData;
                        if ((pageBundle == null || !pageBundle.page.isOwner) && !StringUtils.isBlank(role)
                                && !role.equals("member") && !role.equals("moderator")) {
                            // A fresh SessionManager supplies the token; without one the team list
                            // is skipped.
                            String token = new SessionManager(activity).getAuthToken();
                            if (token != null) {
                                TeamApi pageTeamApi = new TeamApi(token);
                                int pageId = activity.pageId;
                                PageDetailCallback callback = new PageDetailCallback(activity, 2);
                                pageTeamApi.requestTeamAction("list", ViewUtils.withPrefix(pageId, "&page_id="),
                                        new ResponseDispatcher(callback, pageTeamApi, 15));
                            }
                        }
                        PageBundle data = activity.pageData;
                        if (data != null) {
                            activity.bindHeader(data);
                            activity.bindInfoRows(data);
                            activity.updateComposerVisibility();
                        }
                    }
                    return;
                }
                case 24: {
                    PageDetailActivity activity = (PageDetailActivity) this.target;
                    PermissionResult result = (PermissionResult) this.argument;
                    // True only with a non-null result that is enabled and lists the ws.view
                    // permission; a null result sets it false.
                    activity.hasPendingUpdate = result != null && result.enabled && result.permissions.contains("ws.view");
                    return;
                }
                case 25:
                    renderReviews();
                    return;
                case 26:
                    bindPageDetail();
                    return;
                // Applies the given layout params to the target ScrollView.
                case 27:
                    ((ScrollView) this.target).setLayoutParams((ViewGroup.LayoutParams) this.argument);
                    return;
                case 28:
                    bindInboxList();
                    return;
                // Registers a passkey: it generates an Ed25519 key pair, keeps the private key in
                // encrypted preferences, and posts the public key with the challenge to the
                // server. Every outcome is posted to mainHandler: no token gives PasskeyStatusTask
                // 0, a missing algorithm gives kind 1, other errors go to PasskeyFailureTask, and
                // a finished request goes to DispatchTask2.
                default: {
                    PasskeyManagerActivity activity = (PasskeyManagerActivity) this.target;
                    Handler mainHandler = activity.mainHandler;
                    String challenge = (String) this.argument;
                    try {
                        // Platforms without Ed25519 throw NoSuchAlgorithmException here, which the
                        // first catch below handles.
                        KeyPair keyPair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
                        byte[] publicKeyBytes = keyPair.getPublic().getEncoded();
                        byte[] privateKeyBytes = keyPair.getPrivate().getEncoded();
                        // Base64 flag 2 is NO_WRAP, so the keys encode as single lines with no
                        // line breaks.
                        String publicKeyB64 = Base64.encodeToString(publicKeyBytes, 2);
                        String privateKeyB64 = Base64.encodeToString(privateKeyBytes, 2);
                        int publicKeyLength = publicKeyBytes.length;
                        int privateKeyLength = privateKeyBytes.length;
                        String uuid = UUID.randomUUID().toString();
                        byte[] bytes = uuid.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        // Flag 10 is URL_SAFE plus NO_WRAP. A UUID string is 36 bytes, which
                        // encodes to 48 characters without padding, so the take(64) below keeps
                        // all of them.
                        String encoded = Base64.encodeToString(bytes, 10);
                        String credentialId = StringsKt.take(encoded, 64);
                        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
                        MasterKey masterKey = new MasterKey.Builder(activity).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();
                        SharedPreferences prefs = EncryptedSharedPreferences.create(activity, "passkey_keys", masterKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                        // The private key is written under priv_ plus the credential id before the
                        // token check and the upload; apply() writes in the background.
                        prefs.edit().putString("priv_".concat(credentialId), privateKeyB64).apply();
                        SessionManager session = activity.session;
                        String token = session.getAuthToken();
                        if (token == null) {
                            mainHandler.post(new PasskeyStatusTask(activity, 0));
                        } else {
                            FormBody body = new FormBody.Builder().add("challenge", challenge)
                                    .add("public_key", publicKeyB64).add("credential_id", credentialId)
                                    .add("device_name", deviceName).build();
                            // The form goes to the register_finish action with the session token
                            // as a bearer Authorization header.
                            Request request = new Request.Builder()
                                    .url("https://social.example/ajax/api_passkey.php?action=register_finish")
                                    .header("Authorization", "Bearer ".concat(token)).post(body).build();
                            // execute() blocks until the response arrives, so this branch must not
                            // run on the main thread.
                            Response response = HttpClients.INSTANCE.forContext(activity).newCall(request).execute();
                            ResponseBody responseBody = response.body();
                            // A response without a body hands null to DispatchTask2.
                            String result = responseBody != null ? responseBody.string() : null;
                            response.close();
                            mainHandler.post(new DispatchTask2(activity, result, deviceName));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        mainHandler.post(new PasskeyStatusTask(activity, 1));
                    } catch (Throwable e) {
                        mainHandler.post(new PasskeyFailureTask(activity, e, 0));
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them on run().
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast performs no check and the original throwable, checked
        // or not, is thrown as is; run() writes throw sneakyThrow(...) only so the compiler sees a
        // throw statement, and this method never returns.
        throw (T) thrown;
    }
}
