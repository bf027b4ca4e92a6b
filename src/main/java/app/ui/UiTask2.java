/*
 * Runs one of many small UI jobs on the main thread, chosen by the kind field when run is called.
 * The two Object fields carry that job's arguments, and each case casts them to the types it
 * expects. The jobs pad the main content above the bottom bar, publish shortcuts, apply avatars,
 * header counts and streak banners, and finish image picks and shakes in the listing form. They
 * also bind a loaded listing page, report status changes, build a photo gallery card, update menu
 * and messages fragments, and launch an image share. Most cases first check that the host activity
 * is not finishing or destroyed, or that the fragment is still added, so a job that arrives late
 * does nothing.
 */
package app.ui;
import app.core.ShareCardBuilder;
import app.core.ThreadListAdapter;
import me.velrator.friendstime.MessagesFragment;
import app.core.MenuFragment;
import app.core.UserProfile;
import app.core.ActionCallback6;
import app.core.AppHelpers5;
import app.core.DrawableFactory;
import app.core.FeedAdapter2;
import app.core.PagerPageChangeListener;
import app.core.PagerUpdater;
import app.ui.PagerEmptyObserver;
import app.core.DensityConverter;
import app.core.DelayedTranslateRunnable;
import android.util.DisplayMetrics;
import android.view.ViewPropertyAnimator;
import app.core.AppUtils6;
import app.core.AuthRequests;
import app.core.DispatchClickListener;
import app.core.HashUtils;
import app.core.Intrinsics;
import app.core.ItemConditionList;
import app.core.ListingDetail;
import app.core.MarketplaceCallback;
import app.core.MarketplaceDetailAction;
import app.core.MarketplaceRelated;
import app.core.MarketplaceSeller;
import app.core.MarketplaceTarget;
import app.core.MotionUtils;
import app.core.ProfileFormBuilder;
import app.core.StringUtils;
import app.core.SynchronizedLazy;
import app.core.ViewEffects;
import app.core.ViewUtils;
import app.ui.FtUtils;
import app.core.ViewAnimationTask4;
import app.core.MessageBanner;
import app.core.StreakResult;
import app.core.HeaderCounts;
import app.core.TextJoin;
import app.core.MarketplaceBundle;
import app.core.AppHelpers2;


import app.core.MotionCheck;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.impl.MeteringRepeating;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.FriendsFragment;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiIconButton;
import app.core.AccountStatus;
import app.core.ApiRequests;
import ft.DialogHelper;
import app.core.ImageLoader2;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.SessionManager;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Runs one of several UI tasks, selected by {@link #kind}, on the two captured objects. */
public final class UiTask2 implements Runnable {
    /**
     * Picks the branch in run. It must agree with what is stored in first and second, since each
     * case casts without checking, and a mismatch ends in a ClassCastException when the task runs.
     */
    public final int kind;
    /**
     * Holds the per-kind arguments. Their meaning changes with kind: for kind 8, first is the
     * detail activity and second is a MarketplaceBundle, or null when loading failed.
     */
    public final Object second;
    public final Object first;

    /**
     * Fixes kind 1, with the context as first and the labels as second. Case 1 reads labels[0]
     * through labels[3] inside its try, so a shorter array is caught there and no shortcuts are
     * set.
     */
    public UiTask2(MainActivity mainActivity, Context context, String[] labels) {
        this.kind = 1;
        this.first = context;
        this.second = labels;
    }

    /**
     * Fixes kind 5, with the form tag as first and the produced file, or null on failure, as
     * second. Case 5 uses the tag to find the matching open form.
     */
    public UiTask2(String tag, MarketplaceCreateActivity marketplaceCreateActivity, File file) {
        this.kind = 5;
        this.first = tag;
        this.second = file;
    }

    /**
     * The parameter order differs from the fields: the object given first becomes second, and the
     * activity becomes first. Cases built through this constructor therefore read the activity
     * from first.
     */
    public UiTask2(Object second, AppCompatActivity baseActivity, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = baseActivity;
    }

    /**
     * Stores the arguments in the order given. Case 9 reads its status string from first and the
     * detail activity from second, so its callers must pass them in that order.
     */
    public UiTask2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // A kind not listed here, such as 12 to 21 or anything above 26, falls to default, which
        // casts first to ShareCardBuilder and second to Uri.
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.first;
                View contentView = (View) this.second;
                String tag = MainActivity.TAG;
                try {
                    // Padding changes only when the bar is VISIBLE (0), has been measured (height
                    // above zero) and differs from the current bottom padding. For example, with a
                    // 56 px bar and padding 0 the padding becomes (0, 0, 0, 56), and a second run
                    // then leaves it alone. setPadding also sets left, top and right to zero, and
                    // any exception is swallowed.
                    if (mainActivity.bottomBar().getVisibility() == 0 && mainActivity.bottomBar().getHeight() > 0 && contentView != null && contentView.getPaddingBottom() != mainActivity.bottomBar().getHeight()) {
                        contentView.setPadding(0, 0, 0, mainActivity.bottomBar().getHeight());
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            case 1: {
                Context context = (Context) this.first;
                String[] labels = (String[]) this.second;
                String tag = MainActivity.TAG;
                try {
                    // Publishes four dynamic shortcuts in a fixed order, compose, messages, search
                    // and profile, labelled from labels[0] to labels[3]. setDynamicShortcuts
                    // replaces the app's previous dynamic set, and any failure is dropped.
                    ShortcutManagerCompat.setDynamicShortcuts(context, CollectionsKt.listOf(new ShortcutInfoCompat[]{MainActivity.createShortcut(2131231377, context, "ft_compose", labels[0], "compose"), MainActivity.createShortcut(2131231378, context, "ft_messages", labels[1], "messages"), MainActivity.createShortcut(2131231380, context, "ft_search", labels[2], "search"), MainActivity.createShortcut(2131231379, context, "ft_profile", labels[3], "profile")}));
                } catch (Throwable ignored) {
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.first;
                UserSummary userSummary = (UserSummary) this.second;
                String tag = MainActivity.TAG;
                // A finishing or destroyed activity, or a null summary, ends the job without
                // touching the header.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && userSummary != null) {
                    String avatarUrl = userSummary.avatar;
                    // A null or blank avatar URL changes nothing, including the URL that
                    // updateAvatarUrl would store.
                    if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                        ShapeableImageView shapeableImageView = mainActivity.avatarView;
                        if (shapeableImageView != null) {
                            // The image loads only into an avatar view that is VISIBLE (0).
                            // updateAvatarUrl still receives the URL when that view is hidden or
                            // absent.
                            ShapeableImageView visibleAvatar = shapeableImageView.getVisibility() == 0 ? shapeableImageView : null;
                            if (visibleAvatar != null) {
                                ImageLoader2.load(visibleAvatar, avatarUrl);
                            }
                        }
                        mainActivity.updateAvatarUrl(avatarUrl);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                MainActivity activity2 = (MainActivity) this.first;
                HeaderCounts counts = (HeaderCounts) this.second;
                String countsLogTag = MainActivity.LOG_TAG;
                // All work is delegated to the activity, which receives the counts object as it
                // arrived.
                activity2.applyHeaderCounts(counts);
                return;
}
            case 4: {
                StreakResult result1 = (StreakResult) this.second;
                // The activity acts only as the Context for string lookup and for the banners.
                Context streakCtx = (MainActivity) this.first;
                String streakLogTag = MainActivity.LOG_TAG;
                // A reset streak shows the lost banner and skips the milestone check entirely.
                if (result1.wasReset) {
                    String streakLostMsg = streakCtx.getString(R.string.streak_card_lost);
                    MessageBanner.showWithDefaults(streakCtx, streakLostMsg, null, 0, 12);
                } else {
                    // Only exact matches count. A streak of 30 shows the success banner with 30 as
                    // its format argument, while 31 shows nothing.
                    List<Integer> milestones = ArraysKt.asList(new Integer[]{7, 30, 100, 365});
                    int streak = result1.currentStreak;
                    if (milestones.contains(streak)) {
                        String milestoneMsg = streakCtx.getString(R.string.streak_milestone, streak);
                        MessageBanner.showSuccess(streakCtx, milestoneMsg);
                    }
                }
                return;
}
            case 5: {
                String tag = (String) this.first;
                File file = (File) this.second;
                // imageFormId is cleared only when it still matches this tag, so a newer pending
                // request is kept.
                if (kotlin.jvm.internal.Intrinsics.areEqual(MarketplaceCreateActivity.imageFormId, tag)) {
                    MarketplaceCreateActivity.imageFormId = null;
                }
                // Returns null when no open form has this tag, which leads to the file-cleanup
                // branch.
                MarketplaceCreateActivity marketplaceCreateActivity = MarketplaceCreateActivity.findActiveForm(tag);
                if (marketplaceCreateActivity != null) {
                    // While the form is submitting, the pick result is dropped and neither button
                    // is touched.
                    if (!marketplaceCreateActivity.submitting) {
                        View cancelButton = marketplaceCreateActivity.attachButton;
                        if (cancelButton != null) {
                            // Both buttons are re-enabled whether or not the pick produced a file.
                            cancelButton.setEnabled(true);
                        }
                        View submitButton = marketplaceCreateActivity.submitButton;
                        // A submit button that was never assigned throws the
                        // uninitialized-property error named "submitBtn" instead of a
                        // NullPointerException.
                        if (submitButton == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                            throw null;
                        }
                        submitButton.setEnabled(true);
                        if (file != null) {
                            marketplaceCreateActivity.imageFile = file;
                            String uri = Uri.fromFile(file).toString();
                            ImageView imageView = marketplaceCreateActivity.imageView;
                            if (imageView == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("imageView");
                                throw null;
                            }
                            ImageLoader2.load(imageView, uri);
                            marketplaceCreateActivity.resetImagePreview();
                            return;
                        }
                        // A null file means the image step failed, so a long toast shows the
                        // string resource and the form keeps its previous image.
                        String errorText = marketplaceCreateActivity.getString(2131955932);
                        errorText.getClass();
                        ToastHelper.showLong(marketplaceCreateActivity, errorText);
                        return;
                    }
                    return;
                } else if (file != null) {
                    file.delete();
                    return;
                } else {
                    return;
                }
            }
            case 6: {
                View shakeView = (View) this.second;
                MarketplaceCreateActivity createActivity = (MarketplaceCreateActivity) this.first;
                WeakReference<MarketplaceCreateActivity> ref = MarketplaceCreateActivity.currentActivity;
                // The shake begins by moving the view 6 dp left over 60 ms. The end action
                // receives the same view.
                float shakeDist = -(float) createActivity.dpToPx(6);
                shakeView.animate().translationX(shakeDist).setDuration(60).withEndAction(new ViewAnimationTask4(shakeView, 0)).start();
                return;
}
            case 7: {
                MarketplaceCreateActivity marketplaceCreateActivity = (MarketplaceCreateActivity) this.first;
                String imagePath = (String) this.second;
                WeakReference weakReference = MarketplaceCreateActivity.currentActivity;
                // The image is applied only while the activity is alive and still submitting. A
                // null path clears the image, and any other path sets it.
                if (!marketplaceCreateActivity.isFinishing() && !marketplaceCreateActivity.isDestroyed() && marketplaceCreateActivity.submitting) {
                    if (imagePath == null) {
                        marketplaceCreateActivity.clearImage();
                        return;
                    } else {
                        marketplaceCreateActivity.setImage(imagePath);
                        return;
                    }
                }
                return;
            }
            case 8: {
                MarketplaceDetailActivity detailActivity = (MarketplaceDetailActivity) this.first;
                MarketplaceBundle bundle = (MarketplaceBundle) this.second;

                int initialValue = MarketplaceDetailActivity.INITIAL_VALUE;
                // A finishing or destroyed activity ends the job before any view is touched.
                if (detailActivity.isFinishing() || detailActivity.isDestroyed()) return;

                SwipeRefreshLayout swipeRefresh = detailActivity.swipeRefresh;
                if (swipeRefresh == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The refresh spinner stops before either outcome, so a failed load and a
                // successful load both end it.
                swipeRefresh.setRefreshing(false);
                // A null bundle means the load failed. On a first load the content children and
                // the skeleton are hidden and the network-error state is shown with a retry
                // action. If content was already shown, it stays and only an error banner appears.
                if (bundle == null) {
                    if (!detailActivity.loaded) {
                        FtuiEmptyState emptyState = detailActivity.emptyState;
                        if (emptyState != null) {
                            FtUtils.bindNetworkErrorState(emptyState, new MarketplaceDetailAction(detailActivity, 5), detailActivity.getString(R.string.error_loading_title), detailActivity.getString(R.string.error_loading_desc));
                        }
                        for (View v2 : detailActivity.groupChildren) {
                            v2.setVisibility(View.GONE);
                        }
                        detailActivity.setVisibleAnimated(detailActivity.skeletonLayout, false);
                        detailActivity.setVisibleAnimated(detailActivity.emptyState, true);
                    } else {
                        String errorMsg = detailActivity.getString(R.string.error_loading_short);
                        MessageBanner.showError(detailActivity, errorMsg);
                    }
                    return;
                }

                ListingDetail item = bundle.item;
                List<MarketplaceRelated> relatedList = bundle.related;
                MarketplaceSeller seller = bundle.seller;

                // Keeps the bundle on the activity before the views are bound.
                detailActivity.pendingRequest = bundle;
                detailActivity.setVisibleAnimated(detailActivity.skeletonLayout, false);
                detailActivity.setVisibleAnimated(detailActivity.emptyState, false);

                // Restores each content child's recorded visibility, defaulting to 0 (VISIBLE)
                // when none was saved. A child recorded as GONE (8) therefore returns to GONE
                // after the error state is dismissed.
                for (View v3 : detailActivity.groupChildren) {
                    v3.setVisibility(detailActivity.originalVisibilities.get(v3) != null ? (detailActivity.originalVisibilities.get(v3)).intValue() : 0);
                }

                TextView statusView = detailActivity.findViewById(R.id.status_tag);
                if (item.isFreeOrSwap()) {
                    // Free and swap listings show their kind instead of a price.
                    int statusRes = item.listingKind.equals("swap") ? R.string.marketplace_swaps : R.string.marketplace_items;
                    statusView.setText(detailActivity.getString(statusRes));
                } else {
                    statusView.setText(item.priceFormatted);
                }

                TextView titleView2 = detailActivity.findViewById(R.id.title);
                String itemTitle = item.title;
                String itemStatus = item.status;
                boolean isOwner = item.isMine;
                String itemImage = item.imageUrl;
                String itemDesc = item.description;
                // Despite its name, this holds item.timeAgo. It feeds both the dated meta part and
                // the sold-on text further down.
                String gridImageUrl = item.timeAgo;
                titleView2.setText(itemTitle);

                List<String> possibleConditionLabels = ItemConditionList.CONDITIONS;
                String conditionStr = item.condition;
                // A blank condition falls back to the intent extra "item_condition" and then to
                // the empty string, so conditionLabel never receives null.
                if (StringUtils.isBlank(conditionStr)) {
                    conditionStr = detailActivity.getIntent().getStringExtra("item_condition");
                    if (conditionStr == null) {
                        conditionStr = "";
                    }
                }
                String conditionLabel = ItemConditionList.conditionLabel(detailActivity, conditionStr);
                TextView metaText = detailActivity.findViewById(R.id.meta);
                String idPart1 = "\ud83d\udcc5 ".concat(gridImageUrl);
                String idPart2 = ViewUtils.concatValue(item.likeCount, "\u2764 ");
                // The condition part exists only when its label is not blank. Otherwise it is null
                // and joinNonBlank receives only the time and like parts.
                String finalText3 = !StringUtils.isBlank(conditionLabel)
                        ? HashUtils.concat3(detailActivity.getString(R.string.location_state_label), ": ", conditionLabel)
                        : null;
                String metaLine = ItemConditionList.joinNonBlank(idPart1, idPart2, finalText3);
                metaText.setText(metaLine);

                TextView descView = detailActivity.findViewById(R.id.desc);
                String layoutContent = StringUtils.isBlank(itemDesc)
                        ? detailActivity.getString(R.string.no_description)
                        : itemDesc;
                descView.setText(layoutContent);

                // The footer steps are wrapped so that any failure in them leaves the rest of the
                // page binding unaffected.
                try {
                    TextView descTextView = detailActivity.findViewById(R.id.desc);
                    ViewParent descParent = descTextView.getParent();
                    LinearLayout layoutContainer = descParent instanceof LinearLayout ? (LinearLayout) descParent : null;

                    // addSection runs only when the description's parent is a LinearLayout and a
                    // footer exists. updateQuery needs only the footer.
                    if (layoutContainer != null && detailActivity.footer != null) {
                        detailActivity.footer.addSection(layoutContainer, descTextView);
                    }

                    if (detailActivity.footer != null) {
                        detailActivity.footer.updateQuery(item.location);
                    }
                } catch (Throwable t) {
                }

                ImageView itemImageView = detailActivity.findViewById(R.id.item_img);
                // A null or blank item image leaves the image view as it was.
                if (itemImage != null && !StringsKt.isBlank(itemImage)) {
                    AppUtils6.loadAvatar(itemImageView, itemImage);
                }

                TextView sellerNameView = detailActivity.findViewById(R.id.seller_name);
                String sellerNameStr = seller.displayName;
                String sellerAvatarUrl = seller.profilePic;
                sellerNameView.setText(sellerNameStr);

                ShapeableImageView sellerAvatarView = detailActivity.findViewById(R.id.seller_avatar);
                // The placeholder is set first, so a blank URL, or a load still in flight, shows
                // ic_user instead of a previous seller's picture.
                sellerAvatarView.setImageResource(R.drawable.ic_user);
                if (sellerAvatarUrl != null && !StringsKt.isBlank(sellerAvatarUrl)) {
                    AppUtils6.loadAvatar(sellerAvatarView, sellerAvatarUrl);
                }

                LinearLayout sellerProfileClickView = detailActivity.findViewById(R.id.seller_profile_click);
                // The seller row dispatches with code 18 and the whole bundle. Related cards use
                // code 19 with their own listing.
                sellerProfileClickView.setOnClickListener(new DispatchClickListener(detailActivity, bundle, 18));

                ImageView favBtn = detailActivity.favButton;
                if (favBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favBtn");
                    throw null;
                }
                // The favourite icon is tinted red when the item is a favourite and
                // colorOnSurfaceVariant otherwise, and this is reapplied on every load.
                favBtn.setColorFilter(detailActivity.getColor(item.isFavorite ? R.color.color_red : R.color.colorOnSurfaceVariant));

                // Only owners hide the contact button. Nothing here makes it visible again for
                // non-owners.
                if (isOwner) {
                    View contactBtnView = detailActivity.contactButton;
                    if (contactBtnView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactBtn");
                        throw null;
                    }
                    contactBtnView.setVisibility(View.GONE);
                }

                ImageButton optionsBtn = detailActivity.findViewById(R.id.btn_options);
                optionsBtn.setVisibility(View.VISIBLE);

                LinearLayout statsContainer = detailActivity.findViewById(R.id.item_stats);
                if (statsContainer != null) {
                    SessionManager sessionManager = detailActivity.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = sessionManager.getAuthToken();
                    if (token == null) {
                        token = "";
                    }

                    int activityId = detailActivity.itemId;
                    // The stats row needs a positive item id and a non-empty auth token. An id of
                    // 0, or no saved token (null becomes ""), hides the row and sends no request.
                    if (activityId <= 0 || token.length() == 0) {
                        statsContainer.setVisibility(View.GONE);
                    } else {
                        ProfileFormBuilder formBuilder = new ProfileFormBuilder(detailActivity, statsContainer, token, activityId);
                        // The list request query is built from "action=list&listing_id=" and the
                        // item id, and its result goes to an ApiState with code 24 that wraps the
                        // form builder.
                        String reqUrl = ViewUtils.concatValue(activityId, "action=list&listing_id=");
                        formBuilder.request(reqUrl, null, new ft.ApiState(24, formBuilder));
                    }
                }

                // A sold listing replaces the whole meta line with the sold-on text, which drops
                // the like count and condition shown earlier.
                if (itemStatus.equals("sold")) {
                    TextView conditionTextView = detailActivity.findViewById(R.id.meta);
                    conditionTextView.setText(detailActivity.getString(R.string.marketplace_sold_on, gridImageUrl));
                }

                View buyBtnView = detailActivity.buyButton;
                if (buyBtnView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buyBtn");
                    throw null;
                }
                // Hidden every time before the buy check, which is sent only for unsold listings
                // that are not the user's own and not free or swap listings.
                buyBtnView.setVisibility(View.GONE);

                if (!isOwner && !itemStatus.equals("sold") && !item.isFreeOrSwap()) {
                    MarketplaceTarget interactionTarget = detailActivity.apiClient;
                    if (interactionTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }

                    int listIdForBuyCheck = detailActivity.itemId;
                    MarketplaceCallback callbackHandler = new MarketplaceCallback(detailActivity, 2);
                    String buyCheckUrl = ViewUtils.concatValue(listIdForBuyCheck, "https://marketplace.example/ajax/buy_page_product.php?action=info&item_id=");
                    // An authenticated GET to the buy-info URL, built from the item id, is
                    // answered through an ApiState with code 22 that wraps a MarketplaceCallback
                    // with code 2.
                    AuthRequests.getAuthenticated(interactionTarget.activity, buyCheckUrl, interactionTarget.title, new ft.ApiState(22, callbackHandler));
                }

                View relatedHeader = detailActivity.findViewById(R.id.related_header);
                View relatedFooter = detailActivity.findViewById(R.id.related_footer);
                ViewGroup relatedWrapper = detailActivity.findViewById(R.id.related_wrapper);

                // An empty related list hides the header and footer and empties the wrapper, so
                // cards from an earlier load disappear.
                if (relatedList.isEmpty()) {
                    relatedHeader.setVisibility(View.GONE);
                    relatedFooter.setVisibility(View.GONE);
                    relatedWrapper.removeAllViews();
                } else {
                    relatedHeader.setVisibility(View.VISIBLE);
                    relatedFooter.setVisibility(View.VISIBLE);
                    // Cleared before inflating so a reload does not duplicate cards. The wrapper
                    // is also cleared when the related list is empty.
                    relatedWrapper.removeAllViews();

                    SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                    // The reduced-motion setting is read once and applied to every card in this
                    // pass.
                    boolean reducedMotionPref = MotionUtils.isReducedMotion(detailActivity);

                    int index = 0;
                    for (Object obj : relatedList) {
                        int idx2 = index + 1;
                        // The index can only turn negative after an int overflow, which this guard
                        // reports by throwing.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        MarketplaceRelated relatedListing = (MarketplaceRelated) obj;
                        LayoutInflater matInflater = LayoutInflater.from(detailActivity);
                        // The card is inflated against the wrapper without attaching it, so it
                        // gets the wrapper's layout params, and addView attaches it once its
                        // fields are set.
                        View cardView = matInflater.inflate(R.layout.item_marketplace, relatedWrapper, false);
                        TextView priceText = cardView.findViewById(R.id.p);
                        String imgStr = relatedListing.image;
                        String priceStr = relatedListing.priceFormatted;
                        String cardTitle = relatedListing.title;
                        priceText.setText(priceStr);

                        TextView cardTitleView = cardView.findViewById(R.id.ti);
                        cardTitleView.setText(cardTitle);
                        TextView statusTagView = cardView.findViewById(R.id.st);
                        statusTagView.setVisibility(View.GONE);

                        ImageView cardImageView = cardView.findViewById(R.id.im);
                        if (imgStr != null && !StringsKt.isBlank(imgStr)) {
                            AppUtils6.loadAvatar(cardImageView, imgStr);
                        } else {
                            cardImageView.setImageResource(R.drawable.ft_ic_item_placeholder);
                        }

                        ViewGroup.LayoutParams itemParams = cardView.getLayoutParams();
                        itemParams.getClass();
                        // The cast assumes the wrapper produces margin layout params. Width is 180
                        // dp and end margin is 10 dp, both scaled by density and truncated to int:
                        // at density 2.0 a card is 360 px wide with a 20 px margin.
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) itemParams;
                        DisplayMetrics metrics = detailActivity.getResources().getDisplayMetrics();
                        marginParams.width = (int) (metrics.density * 180);
                        DisplayMetrics metricsSecond = detailActivity.getResources().getDisplayMetrics();
                        marginParams.setMarginEnd((int) (metricsSecond.density * 10));
                        cardView.setLayoutParams(marginParams);

                        cardView.setOnClickListener(new DispatchClickListener(detailActivity, relatedListing, 19));
                        relatedWrapper.addView(cardView);

                        // Unless motion is reduced, each card fades in and rises 10 dp over 220 ms
                        // after a delay of index times 60 ms, so the third card (index 2) starts
                        // 120 ms late.
                        if (!reducedMotionPref) {
                            cardView.setAlpha(0.0f);
                            cardView.setTranslationY(detailActivity.dpToPx(10));
                            ViewPropertyAnimator itemAnimator = cardView.animate();
                            itemAnimator = itemAnimator.alpha(1.0f).translationY(0.0f);
                            itemAnimator = itemAnimator.setStartDelay(index * 60L);
                            itemAnimator = itemAnimator.setDuration(220);
                            ViewUtils.startAnimation(itemAnimator);
                        }
                        index = idx2;
                    }
                }

                // The entrance animation for the content children runs only on the first
                // successful load. Later reloads update in place.
                boolean wasPreviouslyLoaded = detailActivity.loaded;
                detailActivity.loaded = true;

                if (!wasPreviouslyLoaded) {
                    SynchronizedLazy reducedMotionCheck = ViewEffects.handlerHolder;
                    if (!MotionUtils.isReducedMotion(detailActivity)) {
                        for (View groupChild : detailActivity.groupChildren) {
                            // Only VISIBLE children animate. Any running animation is cancelled
                            // first so that alpha and translation start from 0 and 12 dp.
                            if (groupChild.getVisibility() == 0) {
                                groupChild.animate().cancel();
                                groupChild.setAlpha(0.0f);
                                groupChild.setTranslationY(detailActivity.dpToPx(12));
                                ViewPropertyAnimator childAnimator = groupChild.animate().alpha(1.0f).translationY(0.0f).setDuration(240);
                                ViewUtils.startAnimation(childAnimator);
                            }
                        }
                    }
                }
                return;
}
            case 9: {
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.second;
                String newStatus = (String) this.first;
                int requestCode = MarketplaceDetailActivity.requestCode;
                // The listing-change timestamp is recorded for any non-null status, even when the
                // activity is no longer active.
                if (newStatus != null) {
                    MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
                }
                if (marketplaceDetailActivity.isActive()) {
                    if (newStatus != null) {
                        MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
                        // The status "sold" selects one success message and any other non-null
                        // status selects the other. The item is then reloaded so the page shows
                        // its new state.
                        String successText = marketplaceDetailActivity.getString(newStatus.equals("sold") ? 2131955963 : 2131955940);
                        successText.getClass();
                        ToastHelper.showInfo(marketplaceDetailActivity, successText);
                        marketplaceDetailActivity.loadItem();
                        return;
                    }
                    // A null status means the change failed, so an error toast is shown and
                    // nothing is reloaded.
                    String errorText = marketplaceDetailActivity.getString(2131962133);
                    errorText.getClass();
                    ToastHelper.showError(marketplaceDetailActivity, errorText);
                    return;
                }
                return;
            }
            case 10: {
                EditText priceInput = (EditText) this.second;
                MarketplaceDetailActivity detailActivity2 = (MarketplaceDetailActivity) this.first;
                int detailInitialValue = MarketplaceDetailActivity.INITIAL_VALUE;
                // The same 6 dp, 60 ms left shake as the form's shake, applied to the price input,
                // with DelayedTranslateRunnable as the end action.
                float distance = -(float) detailActivity2.dpToPx(6);

                priceInput.animate().translationX(distance).setDuration(60).withEndAction(new DelayedTranslateRunnable(priceInput, 0)).start();
                return;
}
            case 11: {
                ProfileFormBuilder formBuilder2 = (ProfileFormBuilder) this.first;
                ValueTransform fallbackSupplier = (ValueTransform) this.second;
                Activity hostActivity = formBuilder2.activity;
                // A finishing or destroyed host activity skips the callback entirely.
                if (hostActivity.isFinishing() || hostActivity.isDestroyed()) return;

                // The supplier is invoked with null as its argument.
                fallbackSupplier.invoke(null);
                return;
}
            case 22: {
                MaterialCardView materialCardView = (MaterialCardView) this.first;
                DensityConverter conv = (DensityConverter) this.second;
                ViewParent cardParent = materialCardView.getParent();
                ViewGroup parentViewGroup = cardParent instanceof ViewGroup ? (ViewGroup) cardParent : null;
                // The card is detached only if its parent is a ViewGroup. currentCard is cleared
                // in every case, so the next gallery build has no old card to remove.
                if (parentViewGroup != null) parentViewGroup.removeView(materialCardView);
                conv.currentCard = null;
                return;
}
            case 23: {
                DensityConverter converterObj = (DensityConverter) this.first;
                ArrayList imageUrls = (ArrayList) this.second;
                ViewGroup container = converterObj.container;
                Context saveContext = converterObj.context;
                MaterialCardView existingCard = converterObj.currentCard;
                // Any existing card is removed first, so a converter shows at most one gallery
                // card at a time.
                if (existingCard != null) container.removeView(existingCard);

                MaterialCardView newCard = new MaterialCardView(saveContext, null);
                // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2). The margins are 10,
                // 8, 10 and 4 dp, converted by the converter's dp.
                ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(-1, -2);
                layoutParams2.setMargins(converterObj.dp(10), converterObj.dp(8), converterObj.dp(10), converterObj.dp(4));
                newCard.setLayoutParams(layoutParams2);
                newCard.setRadius((float) converterObj.dp(14));
                newCard.setCardElevation((float) converterObj.dp(2));

                Context colorContext = newCard.getContext();
                colorContext.getClass();
                int surfaceColor = ContextCompat.getColor(colorContext, R.color.colorSurface);
                newCard.setCardBackgroundColor(surfaceColor);
                newCard.setUseCompatPadding(false);
                // The new card is recorded before its content is built, so the close action and
                // the callbacks created below refer to the current card.
                converterObj.currentCard = newCard;

                LinearLayout innerLayout = AppHelpers5.createLinearLayout(1, saveContext);
                innerLayout.setPadding(converterObj.dp(14), converterObj.dp(12), converterObj.dp(14), converterObj.dp(12));

                ViewGroup headerRow = DrawableFactory.createRow(saveContext, 0, 16);
                TextView titleTv = new TextView(saveContext);
                titleTv.setText(saveContext.getString(R.string.menu_photos));
                TextViewCompat.setTextAppearance(titleTv, R.style.TextAppearance_Material3_LabelMedium);
                titleTv.setAllCaps(true);

                // uiMode masked with 48 is the night-mode field, and 32 means night mode is on, so
                // the title gets one color in dark theme and the other otherwise.
                int uiNightMode = saveContext.getResources().getConfiguration().uiMode & 48;
                int contentColorValue = uiNightMode == 32 ? -22746 : -4959479;
                titleTv.setTextColor(contentColorValue);
                titleTv.setLetterSpacing(0.1f);
                ViewCompat.setAccessibilityHeading(titleTv, true);
                titleTv.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

                TextView positionIndicator = new TextView(saveContext);
                // The position text is set only for more than one image. With three URLs it reads
                // "1 / 3" with a matching content description, while a single image leaves the
                // view empty but still adds it to the row.
                if (imageUrls.size() > 1) {
                    String posStr = "1 / " + imageUrls.size();
                    positionIndicator.setText(posStr);
                    String positionCd = saveContext.getString(R.string.cd_photo_position, 1, imageUrls.size());
                    positionIndicator.setContentDescription(positionCd);
                }
                TextViewCompat.setTextAppearance(positionIndicator, R.style.TextAppearance_Material3_BodySmall);
                positionIndicator.setPaddingRelative(0, 0, converterObj.dp(4), 0);

                FtuiIconButton closeBtn = new FtuiIconButton(saveContext);
                closeBtn.setImageResource(R.drawable.ft_ic_close_x_20);
                closeBtn.setContentDescription(saveContext.getString(R.string.cd_photo_gallery_close));
                closeBtn.setOnClickListener(new DispatchClickListener(converterObj, newCard, 22));

                headerRow.addView(titleTv);
                headerRow.addView(positionIndicator);
                headerRow.addView(closeBtn);
                innerLayout.addView(headerRow);

                ViewPager2 viewPager = new ViewPager2(saveContext);
                LinearLayout.LayoutParams vpLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                vpLayoutParams.topMargin = converterObj.dp(10);
                viewPager.setLayoutParams(vpLayoutParams);

                View childFirst = viewPager.getChildAt(0);
                RecyclerView recyclerView = childFirst instanceof RecyclerView ? (RecyclerView) childFirst : null;
                // Over-scroll mode 2 (never) is set on the pager's internal RecyclerView, and only
                // when its first child is one.
                if (recyclerView != null) recyclerView.setOverScrollMode(2);
                converterObj.pager = viewPager;

                // The adapter receives a new ArrayList holding the same URLs, so later changes to
                // imageUrls do not reach the pager.
                ArrayList mediaList = new ArrayList(imageUrls);
                ActionCallback6 callback = new ActionCallback6(converterObj, newCard, 22);
                RecyclerView.Adapter feedAdapter = new FeedAdapter2(converterObj, mediaList, callback);
                viewPager.setAdapter(feedAdapter);

                // The data observer and the page-change callback both hold the pager, the position
                // view and the converter.
                PagerEmptyObserver galleryObserver = new PagerEmptyObserver(viewPager, positionIndicator, converterObj);
                feedAdapter.registerAdapterDataObserver(galleryObserver);

                PagerPageChangeListener pagerListener = new PagerPageChangeListener(viewPager, positionIndicator, converterObj);
                viewPager.registerOnPageChangeCallback(pagerListener);

                // PagerUpdater is posted, so it runs only after this job returns and the card has
                // been added to the container.
                viewPager.post(new PagerUpdater(viewPager, 0));

                innerLayout.addView(viewPager);
                newCard.addView(innerLayout);

                // The card goes at the front of the container. The requested index 0 is bounded
                // against the current child count.
                int clampedIndex = AppUtils6.coerceInt(0, 0, container.getChildCount());
                container.addView(newCard, clampedIndex);

                // The card starts fully transparent and fades in over 280 ms.
                newCard.setAlpha(0.0f);
                ViewPropertyAnimator cardAnimator = newCard.animate();
                cardAnimator = cardAnimator.alpha(1.0f).setDuration(280);
                cardAnimator.start();
                return;
}
            case 24: {
                MenuFragment menuFragment = (MenuFragment) this.first;
                UserProfile userInfo = (UserProfile) this.second;
                // A fragment that is no longer added ignores the result.
                if (!menuFragment.isAdded()) return;

                String infoPicUrl = userInfo != null ? userInfo.profilePic : null;
                // A null profile, or a null or blank picture URL, leaves the avatar unchanged.
                if (infoPicUrl == null || StringsKt.isBlank(infoPicUrl)) return;

                View fragView = menuFragment.getView();
                if (fragView == null) return;

                // Only the goals_access_avatar view is updated. If the view tree lacks it, nothing
                // happens.
                ImageView targetImageView = (ImageView) fragView.findViewById(R.id.goals_access_avatar);
                if (targetImageView != null) {
                    AppUtils6.loadAvatar(targetImageView, infoPicUrl);
                    return;
                }
                return;
}
            case 25: {
                MenuFragment menuBadgeFragment = (MenuFragment) this.first;
                List pendingIds = (List) this.second;

                // A detached fragment, a fragment with no view, or a null list leaves the badge as
                // it was.
                if (!menuBadgeFragment.isAdded() || menuBadgeFragment.getView() == null) return;
                if (pendingIds == null) return;

                // The badge count is the list size, so three pending ids give 3, and updateBadge
                // then redraws the badge.
                menuBadgeFragment.pendingCount = pendingIds.size();
                menuBadgeFragment.updateBadge();
                return;
}
            case 26: {
                MessagesFragment msgFrag = (MessagesFragment) this.first;
                Set updatedMutedIds = (Set) this.second;
                if (!msgFrag.isAdded()) return;

                ThreadListAdapter currentAdapter = msgFrag.adapter;
                if (currentAdapter == null) return;

                // An equal set returns early, so no rebind happens when the mute state has not
                // changed.
                boolean currentlyEqual = Intrinsics.areEqual(updatedMutedIds, currentAdapter.mutedIds);
                if (currentlyEqual) return;

                ThreadListAdapter targetAdapter = msgFrag.adapter;
                if (targetAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                updatedMutedIds.getClass();
                // The adapter now holds this same Set instance.
                targetAdapter.mutedIds = updatedMutedIds;

                RecyclerView.Adapter refreshAdapter = msgFrag.adapter;
                if (refreshAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Every row is rebound, since any thread's muted state may have changed.
                refreshAdapter.notifyDataSetChanged();
                return;
}
            default: {
                ShareCardBuilder shareTask = (ShareCardBuilder) this.first;
                Uri imageUri = (Uri) this.second;
                Activity activity = shareTask.activity;
                View decorView = null;
                Window window = activity.getWindow();
                if (window != null) {
                    decorView = window.getDecorView();
                }
                // Whatever happens below, BackgroundTask code 10 with the share builder is posted
                // on the decor view after 800 ms. Without a window, sharePending is cleared at
                // once.
                if (decorView != null) {
                    decorView.postDelayed(new BackgroundTask(10, shareTask), 800L);
                } else {
                    shareTask.sharePending = false;
                }
                // A finishing or destroyed activity gets neither the share sheet nor the message.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (imageUri != null) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/png");
                        intent.putExtra("android.intent.extra.STREAM", imageUri);
                        // The text extra is a string resource formatted with a URL built from the
                        // post id.
                        intent.putExtra("android.intent.extra.TEXT", activity.getString(2131959824, AppUtils2.concatInt(shareTask.post.id, "https://app.example/post_view.php?post_id=")));
                        // The URI is placed in the ClipData, and flag 1
                        // (FLAG_GRANT_READ_URI_PERMISSION) lets the chosen app read the image.
                        intent.setClipData(ClipData.newRawUri("", imageUri));
                        intent.addFlags(1);
                        try {
                            // The chooser wraps the SEND intent. If starting it throws, the code
                            // falls through to the message below.
                            activity.startActivity(Intent.createChooser(intent, activity.getString(2131959823)));
                            return;
                        } catch (Throwable ignored) {
                        }
                    }
                    // Reached when the URI is null or when starting the chooser failed.
                    AppHelpers2.showMessage(activity, 2131959831, activity);
                }
                return;
            }
        }
    }
}
