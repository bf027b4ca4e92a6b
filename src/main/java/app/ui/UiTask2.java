package app.ui;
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
import app.core.RuntimeChecks;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.ListHelpers;
import app.core.TextChecks;
import app.core.SessionManager;

/** Runs one of several UI tasks, selected by {@link #kind}, on the two captured objects. */
public final class UiTask2 implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * In run, first holds the context and second the label array, which must have at least four
     * entries.
     */
    public UiTask2(MainActivity mainActivity, Context context, String[] labels) {
        this.kind = 1;
        this.first = context;
        this.second = labels;
    }

    /**
     * The activity is not held here. run looks it up again by tag, so the task stays valid after
     * that activity is gone.
     */
    public UiTask2(String tag, MarketplaceCreateActivity marketplaceCreateActivity, File file) {
        this.kind = 5;
        this.first = tag;
        this.second = file;
    }

    /**
     * The activity is stored as first even though it is passed second.
     */
    public UiTask2(Object second, AppCompatActivity baseActivity, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = baseActivity;
    }

    public UiTask2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Picks the branch by kind. Each branch casts first and second to fixed types, so a kind
     * paired with the wrong objects throws ClassCastException. Any kind with no case of its own,
     * 29 for example, runs the share branch at the bottom.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.first;
                View contentView = (View) this.second;
                String tag = MainActivity.TAG;
                try {
                    // Padding is applied only when the bar is visible (0), has been measured and
                    // differs from the current padding. This avoids a relayout on every run. Left,
                    // top and right padding are reset to 0 as well.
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
                // labels[0] to labels[3] are read. A shorter array throws inside the try, and no
                // shortcuts are set at all.
                String[] labels = (String[]) this.second;
                String tag = MainActivity.TAG;
                try {
                    // The four shortcuts are replaced together, in this order. A failure leaves
                    // the existing ones and is ignored.
                    ShortcutManagerCompat.setDynamicShortcuts(context, ListHelpers.newList(new ShortcutInfoCompat[]{MainActivity.createShortcut(2131231377, context, "ft_compose", labels[0], "compose"), MainActivity.createShortcut(2131231378, context, "ft_messages", labels[1], "messages"), MainActivity.createShortcut(2131231380, context, "ft_search", labels[2], "search"), MainActivity.createShortcut(2131231379, context, "ft_profile", labels[3], "profile")}));
                } catch (Throwable ignored) {
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.first;
                UserSummary userSummary = (UserSummary) this.second;
                String tag = MainActivity.TAG;
                // A finishing or destroyed activity, or a null summary, is ignored.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && userSummary != null) {
                    String avatarUrl = userSummary.avatar;
                    if (avatarUrl != null && !TextChecks.isBlank(avatarUrl)) {
                        ShapeableImageView shapeableImageView = mainActivity.avatarView;
                        if (shapeableImageView != null) {
                            // The image is loaded only into a visible avatar view. The URL is
                            // stored below even when the view is missing or hidden.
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
                MainActivity mainActivity = (MainActivity) this.first;
                AccountStatus accountStatus = (AccountStatus) this.second;
                String tag = MainActivity.TAG;
                mainActivity.applyAccountStatus(accountStatus);
                return;
            }
            case 4: {
                StreakInfo streakInfo = (StreakInfo) this.second;
                Context context = (MainActivity) this.first;
                String tag = MainActivity.TAG;
                int days = streakInfo.days;
                // A frozen streak returns here, so it never gets a milestone toast, even on a
                // milestone day.
                if (streakInfo.frozen) {
                    String string = context.getString(2131959160);
                    string.getClass();
                    ToastHelper.showWithAction(context, string, null, 0L, 12);
                    return;
                }
                // Only exact milestone counts get a toast. For example, 30 days does, but 31 days
                // shows nothing.
                if (ListHelpers.newList(new Integer[]{7, 30, 100, 365}).contains(days)) {
                    String milestoneText = context.getString(2131959159, Integer.valueOf(days));
                    milestoneText.getClass();
                    ToastHelper.showInfo(context, milestoneText);
                    return;
                }
                return;
            }
            case 5: {
                String tag = (String) this.first;
                File file = (File) this.second;
                // imageFormId is cleared only when it still matches this tag, so a newer pending
                // request is kept.
                if (RuntimeChecks.areEqual(MarketplaceCreateActivity.imageFormId, tag)) {
                    MarketplaceCreateActivity.imageFormId = null;
                }
                MarketplaceCreateActivity marketplaceCreateActivity = MarketplaceCreateActivity.findActiveForm(tag);
                // No activity is registered for this tag, so the file has no owner and is deleted
                // rather than left on disk.
                if (marketplaceCreateActivity != null) {
                    // While an upload is in progress, the buttons and preview are left as they
                    // are.
                    if (!marketplaceCreateActivity.submitting) {
                        View cancelButton = marketplaceCreateActivity.attachButton;
                        if (cancelButton != null) {
                            cancelButton.setEnabled(true);
                        }
                        View submitButton = marketplaceCreateActivity.submitButton;
                        if (submitButton == null) {
                            RuntimeChecks.uninitialized("submitBtn");
                            throw null;
                        }
                        submitButton.setEnabled(true);
                        // A null file means the image could not be prepared. The buttons are
                        // re-enabled and an error toast is shown instead of a preview.
                        if (file != null) {
                            marketplaceCreateActivity.imageFile = file;
                            String uri = Uri.fromFile(file).toString();
                            ImageView imageView = marketplaceCreateActivity.imageView;
                            if (imageView == null) {
                                RuntimeChecks.uninitialized("imageView");
                                throw null;
                            }
                            ImageLoader2.load(imageView, uri);
                            marketplaceCreateActivity.resetImagePreview();
                            return;
                        }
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
                View shakenView = (View) this.second;
                MarketplaceCreateActivity marketplaceCreateActivity = (MarketplaceCreateActivity) this.first;
                WeakReference weakReference = MarketplaceCreateActivity.currentActivity;
                // Shake: a 6 dp move left over 60 ms. The end task takes the view back.
                shakenView.animate().translationX(-(float) marketplaceCreateActivity.dpToPx(6)).setDuration(60L).withEndAction(new TranslationResetTask(shakenView, 2)).start();
                return;
            }
            case 7: {
                MarketplaceCreateActivity marketplaceCreateActivity = (MarketplaceCreateActivity) this.first;
                String imagePath = (String) this.second;
                WeakReference weakReference = MarketplaceCreateActivity.currentActivity;
                // A late result is dropped once the activity is finishing or destroyed, or after
                // the uploading flag is cleared.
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
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.first;
                MarketplaceBundle marketplaceBundle = (MarketplaceBundle) this.second;
                int requestCode = MarketplaceDetailActivity.requestCode;
                if (!marketplaceDetailActivity.isFinishing() && !marketplaceDetailActivity.isDestroyed()) {
                    SwipeRefreshLayout swipeRefreshLayout = marketplaceDetailActivity.swipeRefresh;
                    if (swipeRefreshLayout == null) {
                        RuntimeChecks.uninitialized("swipe");
                        throw null;
                    }
                    // The refresh indicator is stopped first, for success and failure alike, so it
                    // never keeps spinning.
                    swipeRefreshLayout.setRefreshing(false);
                    if (marketplaceBundle != null) {
                        ListingInfo listingInfo = marketplaceBundle.item;
                        marketplaceDetailActivity.pendingRequest = marketplaceBundle;
                        marketplaceDetailActivity.setVisibleAnimated(marketplaceDetailActivity.skeletonLayout, false);
                        marketplaceDetailActivity.setVisibleAnimated(marketplaceDetailActivity.emptyState, false);
                        Iterator<View> viewIterator = marketplaceDetailActivity.groupChildren.iterator();
                        while (viewIterator.hasNext()) {
                            View next = viewIterator.next();
                            Integer num = (Integer) marketplaceDetailActivity.originalVisibilities.get(next);
                            // Restores each view's saved visibility. A view with no saved entry
                            // becomes 0, which is View.VISIBLE.
                            next.setVisibility(num != null ? num.intValue() : 0);
                        }
                        TextView textView = (TextView) marketplaceDetailActivity.findViewById(R.id.mpTitle);
                        List<ProductCard> list = marketplaceBundle.related;
                        SellerInfo sellerInfo = marketplaceBundle.seller;
                        // Special listings show a fixed title chosen by type, with "swap" getting
                        // its own string, instead of the listing's own title.
                        textView.setText(listingInfo.isSpecial() ? marketplaceDetailActivity.getString(listingInfo.type.equals("swap") ? 2131953416 : 2131953412) : listingInfo.title);
                        String name = listingInfo.name;
                        String status = listingInfo.status;
                        boolean isOwner = listingInfo.isOwner;
                        String imageUrl = listingInfo.imageUrl;
                        String description = listingInfo.description;
                        String dateText = listingInfo.dateText;
                        ((TextView) marketplaceDetailActivity.findViewById(R.id.mpDetailName)).setText(name);
                        List conditions = ProductFormatter.DEFAULT_CONDITIONS;
                        String condition = listingInfo.condition;
                        if (TextChecks.isBlank(condition)) {
                            // A blank condition falls back to the extra passed in the intent, then
                            // to "". The condition part is left out below when its label comes out
                            // blank.
                            String stringExtra = marketplaceDetailActivity.getIntent().getStringExtra("item_condition");
                            condition = stringExtra != null ? stringExtra : "";
                        }
                        String conditionLabel = ProductFormatter.conditionLabel(marketplaceDetailActivity, condition);
                        ((TextView) marketplaceDetailActivity.findViewById(R.id.mpDetailCategory)).setText(ProductFormatter.joinInfo("\ud83d\udcc5 ".concat(dateText), AppUtils2.concatInt(listingInfo.likeCount, "\u2764 "), !TextChecks.isBlank(conditionLabel) ? TextJoin.join3(marketplaceDetailActivity.getString(2131956843), ": ", conditionLabel) : null));
                        ((TextView) marketplaceDetailActivity.findViewById(R.id.mpDetailDesc)).setText(TextChecks.isBlank(description) ? marketplaceDetailActivity.getString(2131955966) : description);
                        // Price formatting is wrapped so a failure there can't stop the rest of
                        // the page from binding.
                        try {
                            TextView descView = (TextView) marketplaceDetailActivity.findViewById(R.id.mpDetailDesc);
                            ViewParent parent = descView.getParent();
                            LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                            if (linearLayout != null) {
                                PriceFormatter priceFormatter = marketplaceDetailActivity.priceFormatter;
                                if (priceFormatter != null) {
                                    priceFormatter.attachTo(linearLayout, descView);
                                }
                            }
                            PriceFormatter currentFormatter = marketplaceDetailActivity.priceFormatter;
                            if (currentFormatter != null) {
                                currentFormatter.format(listingInfo.priceValue);
                            }
                        } catch (Throwable ignored) {
                        }
                        ImageView detailImage = (ImageView) marketplaceDetailActivity.findViewById(R.id.mpDetailImage);
                        if (imageUrl != null && !TextChecks.isBlank(imageUrl)) {
                            detailImage.getClass();
                            ImageLoader2.load(detailImage, imageUrl);
                        }
                        TextView sellerNameView = (TextView) marketplaceDetailActivity.findViewById(R.id.mpDetailSellerName);
                        String sellerName = sellerInfo.name;
                        String sellerAvatarUrl = sellerInfo.avatarUrl;
                        sellerNameView.setText(sellerName);
                        ShapeableImageView sellerAvatar = (ShapeableImageView) marketplaceDetailActivity.findViewById(R.id.mpDetailSellerAvatar);
                        // The placeholder is set before loading, so the view never keeps an older
                        // image when the URL is blank.
                        sellerAvatar.setImageResource(2131230850);
                        if (sellerAvatarUrl != null && !TextChecks.isBlank(sellerAvatarUrl)) {
                            ImageLoader2.load(sellerAvatar, sellerAvatarUrl);
                        }
                        ((LinearLayout) marketplaceDetailActivity.findViewById(R.id.mpDetailSellerRow)).setOnClickListener(new ClickDispatcher4(marketplaceDetailActivity, marketplaceBundle, 13));
                        ImageView favButton = marketplaceDetailActivity.favButton;
                        if (favButton == null) {
                            RuntimeChecks.uninitialized("favBtn");
                            throw null;
                        }
                        favButton.setColorFilter(marketplaceDetailActivity.getColor(listingInfo.isFavorite ? 2131099696 : 2131099698));
                        if (isOwner) {
                            View contactButton = marketplaceDetailActivity.contactButton;
                            if (contactButton == null) {
                                RuntimeChecks.uninitialized("contactBtn");
                                throw null;
                            }
                            contactButton.setVisibility(8);
                        }
                        ((ImageButton) marketplaceDetailActivity.findViewById(R.id.mpShareBtn)).setVisibility(0);
                        LinearLayout productLinkRow = (LinearLayout) marketplaceDetailActivity.findViewById(R.id.mpDetailProductLink);
                        if (productLinkRow != null) {
                            SessionManager session = marketplaceDetailActivity.session;
                            if (session == null) {
                                RuntimeChecks.uninitialized("session");
                                throw null;
                            }
                            String token = session.getAuthToken();
                            if (token == null) {
                                token = "";
                            }
                            int productId = marketplaceDetailActivity.itemId;
                            // The product link needs both a positive productId and a non-empty
                            // token. Otherwise the row is hidden, so an empty row is never left
                            // showing.
                            if (productId > 0 && token.length() != 0) {
                                ProductLoader productLoader = new ProductLoader(marketplaceDetailActivity, productLinkRow, token, productId);
                                productLoader.load(AppUtils2.concatInt(productId, "action=list&listing_id="), null, new CallbackRelay(24, productLoader));
                            } else {
                                productLinkRow.setVisibility(8);
                            }
                        }
                        // This must stay after the category line is first set. For sold listings
                        // it replaces the date, likes and condition line with the sold text.
                        if (status.equals("sold")) {
                            ((TextView) marketplaceDetailActivity.findViewById(R.id.mpDetailCategory)).setText(marketplaceDetailActivity.getString(2131955975, dateText));
                        }
                        View buyButton = marketplaceDetailActivity.buyButton;
                        if (buyButton == null) {
                            RuntimeChecks.uninitialized("buyBtn");
                            throw null;
                        }
                        // The buy button always starts hidden here. The info request is sent only
                        // for a listing that is not the owner's, not sold and not special.
                        buyButton.setVisibility(8);
                        if (!isOwner && !status.equals("sold") && !listingInfo.isSpecial()) {
                            ProductClient productClient = marketplaceDetailActivity.client;
                            if (productClient == null) {
                                RuntimeChecks.uninitialized("client");
                                throw null;
                            }
                            int productId = marketplaceDetailActivity.itemId;
                            BuyInfoCallback buyInfoCallback = new BuyInfoCallback(marketplaceDetailActivity, 2);
                            ApiRequests.get(productClient.httpClient, AppUtils2.concatInt(productId, "https://app.example/ajax/buy_page_product.php?action=info&item_id="), productClient.authToken, new CallbackRelay(22, buyInfoCallback));
                        }
                        View relatedTitle = marketplaceDetailActivity.findViewById(R.id.mpRelatedTitle);
                        View relatedDivider = marketplaceDetailActivity.findViewById(R.id.mpRelatedDivider);
                        ViewGroup relatedContainer = (LinearLayout) marketplaceDetailActivity.findViewById(R.id.mpRelatedContainer);
                        if (!list.isEmpty()) {
                            relatedTitle.setVisibility(0);
                            relatedDivider.setVisibility(0);
                            // Old cards are cleared before adding, so repeated refreshes don't
                            // duplicate the related row.
                            relatedContainer.removeAllViews();
                            LazyState motionState = MotionDefaults.state;
                            boolean isReduceMotion = MotionCheck.isReduceMotion(marketplaceDetailActivity);
                            Iterator<ProductCard> cardIterator = list.iterator();
                            int index = 0;
                            while (cardIterator.hasNext()) {
                                ProductCard productCard = cardIterator.next();
                                int nextIndex = index + 1;
                                // This guards the int counter against wrapping past
                                // Integer.MAX_VALUE.
                                if (index < 0) {
                                    ListHelpers.throwIndexOverflow();
                                    throw null;
                                }
                                View itemView = LayoutInflater.from(marketplaceDetailActivity).inflate(R.layout.item_marketplace, relatedContainer, false);
                                TextView itemTitle = (TextView) itemView.findViewById(R.id.mpItemTitle);
                                String cardImageUrl = productCard.imageUrl;
                                itemTitle.setText(productCard.title);
                                ((TextView) itemView.findViewById(R.id.mpItemPrice)).setText(productCard.price);
                                ((TextView) itemView.findViewById(R.id.mpItemCategory)).setVisibility(8);
                                ImageView itemImage = (ImageView) itemView.findViewById(R.id.mpItemImage);
                                if (cardImageUrl != null && !TextChecks.isBlank(cardImageUrl)) {
                                    itemImage.getClass();
                                    ImageLoader2.load(itemImage, cardImageUrl);
                                } else {
                                    itemImage.setImageResource(2131230925);
                                }
                                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                                layoutParams.getClass();
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                // Width and margin are in dp. At density 2.0 that gives 360 px
                                // wide with a 20 px end margin.
                                marginLayoutParams.width = (int) (180.0f * marketplaceDetailActivity.getResources().getDisplayMetrics().density);
                                marginLayoutParams.setMarginEnd((int) (10.0f * marketplaceDetailActivity.getResources().getDisplayMetrics().density));
                                itemView.setLayoutParams(marginLayoutParams);
                                itemView.setOnClickListener(new ClickDispatcher4(marketplaceDetailActivity, productCard, 14));
                                relatedContainer.addView(itemView);
                                if (!isReduceMotion) {
                                    itemView.setAlpha(0.0f);
                                    itemView.setTranslationY(marketplaceDetailActivity.dpToPx(10));
                                    // Staggered entry of 60 ms per card: index 0 starts at once
                                    // and index 2 waits 120 ms.
                                    AppUtils2.startDecelerated(itemView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(index * 60L).setDuration(220L));
                                }
                                index = nextIndex;
                            }
                        } else {
                            relatedTitle.setVisibility(8);
                            relatedDivider.setVisibility(8);
                        }
                        // Fade the content in only the first time it is shown
                        boolean wasShown = marketplaceDetailActivity.loaded;
                        marketplaceDetailActivity.loaded = true;
                        if (!wasShown) {
                            LazyState motionState = MotionDefaults.state;
                            if (!MotionCheck.isReduceMotion(marketplaceDetailActivity)) {
                                Iterator<View> animatedIterator = marketplaceDetailActivity.groupChildren.iterator();
                                while (animatedIterator.hasNext()) {
                                    View animatedView = animatedIterator.next();
                                    // Only views that are currently visible (0) are animated, so
                                    // hidden views don't get their alpha or translation changed.
                                    if (animatedView.getVisibility() == 0) {
                                        animatedView.animate().cancel();
                                        animatedView.setAlpha(0.0f);
                                        animatedView.setTranslationY(marketplaceDetailActivity.dpToPx(12));
                                        AppUtils2.startDecelerated(animatedView.animate().alpha(1.0f).translationY(0.0f).setDuration(240L));
                                    }
                                }
                            }
                        }
                        return;
                    } else if (!marketplaceDetailActivity.loaded) {
                        FtuiEmptyState ftuiEmptyState = marketplaceDetailActivity.emptyState;
                        if (ftuiEmptyState != null) {
                            ConfirmDialog.show(ftuiEmptyState, new RetryAction(marketplaceDetailActivity, 5), marketplaceDetailActivity.getString(2131955977), marketplaceDetailActivity.getString(2131955976));
                        }
                        Iterator<View> hiddenIterator = marketplaceDetailActivity.groupChildren.iterator();
                        while (hiddenIterator.hasNext()) {
                            hiddenIterator.next().setVisibility(8);
                        }
                        marketplaceDetailActivity.setVisibleAnimated(marketplaceDetailActivity.skeletonLayout, false);
                        marketplaceDetailActivity.setVisibleAnimated(marketplaceDetailActivity.emptyState, true);
                        return;
                    } else {
                        String refreshFailedText = marketplaceDetailActivity.getString(2131955968);
                        refreshFailedText.getClass();
                        ToastHelper.showError(marketplaceDetailActivity, refreshFailedText);
                        return;
                    }
                }
                return;
            }
            case 9: {
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.second;
                String newStatus = (String) this.first;
                int requestCode = MarketplaceDetailActivity.requestCode;
                if (newStatus != null) {
                    // The refresh time is recorded before the online check, so the list will
                    // refresh even when the toast and reload below are skipped.
                    MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
                }
                // While offline nothing is shown, not even the error toast.
                if (marketplaceDetailActivity.isActive()) {
                    if (newStatus != null) {
                        MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
                        String successText = marketplaceDetailActivity.getString(newStatus.equals("sold") ? 2131955963 : 2131955940);
                        successText.getClass();
                        ToastHelper.showInfo(marketplaceDetailActivity, successText);
                        marketplaceDetailActivity.loadItem();
                        return;
                    }
                    String errorText = marketplaceDetailActivity.getString(2131962133);
                    errorText.getClass();
                    ToastHelper.showError(marketplaceDetailActivity, errorText);
                    return;
                }
                return;
            }
            case 10: {
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.second;
                EditText editText = (EditText) this.first;
                int requestCode = MarketplaceDetailActivity.requestCode;
                // The same 6 dp, 60 ms shake, applied to the input field.
                editText.animate().translationX(-(float) marketplaceDetailActivity.dpToPx(6)).setDuration(60L).withEndAction(new FieldShakeEndTask(editText, 0)).start();
                return;
            }
            case 11: {
                ProductLoader productLoader = (ProductLoader) this.first;
                ValueTransform resultCallback = (ValueTransform) this.second;
                Activity activity = productLoader.activity;
                // The callback gets null only while the activity is alive. Otherwise it is never
                // called.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    resultCallback.invoke(null);
                    return;
                }
                return;
            }
            case 12: {
                MaterialButton materialButton = (MaterialButton) this.first;
                Runnable runnable = (Runnable) this.second;
                int[] states = MaterialButton.L;
                // The runnable runs before the saved layout params are put back. Those params are
                // applied once and then cleared, so later runs skip this block.
                runnable.run();
                LinearLayout.LayoutParams layoutParams = materialButton.A;
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.A = null;
                    materialButton.x = Integer.MIN_VALUE;
                }
                materialButton.requestLayout();
                return;
            }
            case 22: {
                View cardView = (MaterialCardView) this.first;
                SectionBuilder sectionBuilder = (SectionBuilder) this.second;
                ViewParent parent = cardView.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup != null) {
                    // The card is detached only if it still has a parent ViewGroup. The reference
                    // is then dropped so case 23 won't try to remove it again.
                    parentGroup.removeView(cardView);
                }
                sectionBuilder.card = null;
                return;
            }
            case 23: {
                SectionBuilder sectionBuilder = (SectionBuilder) this.first;
                ArrayList items = (ArrayList) this.second;
                ViewGroup container = sectionBuilder.container;
                Context context = sectionBuilder.context;
                MaterialCardView previousCard = sectionBuilder.card;
                // Only one card is kept: any earlier one is removed before the new one is built.
                if (previousCard != null) {
                    container.removeView(previousCard);
                }
                MaterialCardView materialCardView = new MaterialCardView(context, null);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                marginLayoutParams.setMargins(sectionBuilder.dp(10), sectionBuilder.dp(8), sectionBuilder.dp(10), sectionBuilder.dp(4));
                materialCardView.setLayoutParams(marginLayoutParams);
                materialCardView.setRadius(sectionBuilder.dp(14));
                materialCardView.setCardElevation(sectionBuilder.dp(2));
                Context cardContext = materialCardView.getContext();
                cardContext.getClass();
                materialCardView.setCardBackgroundColor(ContextCompat.getColor(cardContext, 2131099690));
                materialCardView.setUseCompatPadding(false);
                sectionBuilder.card = materialCardView;
                LinearLayout contentLayout = HttpUrls.createLayout(1, context);
                contentLayout.setPadding(sectionBuilder.dp(14), sectionBuilder.dp(12), sectionBuilder.dp(14), sectionBuilder.dp(12));
                ViewGroup headerRow = ShapeFactory.createRow(context, 0, 16);
                TextView titleView = new TextView(context);
                titleView.setText(context.getString(2131966054));
                TextViewCompat.setTextAppearance(titleView, 2132017824);
                titleView.setAllCaps(true);
                // Night mode picks the lighter accent
                boolean isNightMode = (context.getResources().getConfiguration().uiMode & 48) == 32;
                titleView.setTextColor(isNightMode ? -22746 : -4959479);
                titleView.setLetterSpacing(0.1f);
                ViewCompat.setAccessibilityHeading(titleView, true);
                // Zero width with weight 1 lets the title take the free space, which pushes the
                // counter and close button to the end of the row.
                titleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView counterView = new TextView(context);
                // The counter is filled only for two or more items. For 3 items it reads "1 / 3",
                // and a single item leaves it empty.
                if (items.size() > 1) {
                    counterView.setText("1 / " + items.size());
                    counterView.setContentDescription(context.getString(2131966052, Integer.valueOf(1), Integer.valueOf(items.size())));
                }
                TextViewCompat.setTextAppearance(counterView, 2132017820);
                counterView.setPaddingRelative(0, 0, sectionBuilder.dp(4), 0);
                FtuiIconButton ftuiIconButton = new FtuiIconButton(context);
                ftuiIconButton.setImageResource(2131231078);
                ftuiIconButton.setContentDescription(context.getString(2131966055));
                ftuiIconButton.setOnClickListener(new ClickDispatcher4(sectionBuilder, materialCardView, 17));
                headerRow.addView(titleView);
                headerRow.addView(counterView);
                headerRow.addView(ftuiIconButton);
                contentLayout.addView(headerRow);
                ViewPager2 viewPager2 = new ViewPager2(context);
                LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(-1, -2);
                pagerParams.topMargin = sectionBuilder.dp(10);
                viewPager2.setLayoutParams(pagerParams);
                View childAt = viewPager2.getChildAt(0);
                // ViewPager2's first child is its internal RecyclerView. Overscroll mode 2 is
                // OVER_SCROLL_NEVER, which turns off the edge glow.
                View recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                if (recyclerView != null) {
                    recyclerView.setOverScrollMode(2);
                }
                sectionBuilder.pager = viewPager2;
                // The adapter gets its own copy of the items, so later changes to the caller's
                // list don't reach the pager.
                RecyclerView.Adapter listingPagerAdapter = new ListingPagerAdapter(sectionBuilder, new ArrayList(items), new DispatchCallback(sectionBuilder, materialCardView, 19));
                viewPager2.setAdapter(listingPagerAdapter);
                listingPagerAdapter.registerAdapterDataObserver(new PageCounterObserver(viewPager2, counterView, sectionBuilder));
                viewPager2.registerOnPageChangeCallback(new PageCounterCallback(viewPager2, counterView, sectionBuilder));
                viewPager2.post(new PagerTask(viewPager2, 0));
                contentLayout.addView(viewPager2);
                materialCardView.addView(contentLayout);
                container.addView(materialCardView, FtUtils.coerceInInt(0, 0, container.getChildCount()));
                // The card starts fully transparent and fades in over 280 ms.
                materialCardView.setAlpha(0.0f);
                materialCardView.animate().alpha(1.0f).setDuration(280L).start();
                return;
            }
            case 24: {
                ProfileListFragment profileListFragment = (ProfileListFragment) this.first;
                UserSummary userSummary = (UserSummary) this.second;
                // A detached fragment, a null summary or a blank URL loads nothing.
                if (profileListFragment.isAdded()) {
                    String avatarUrl = userSummary != null ? userSummary.avatar : null;
                    if (avatarUrl != null && !TextChecks.isBlank(avatarUrl)) {
                        View rootView = profileListFragment.getView();
                        if (rootView != null) {
                            ImageView avatarImage = (ImageView) rootView.findViewById(R.id.profileAvatar);
                            if (avatarImage != null) {
                                ImageLoader2.load(avatarImage, avatarUrl);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 25: {
                ProfileListFragment profileListFragment = (ProfileListFragment) this.first;
                List entries = (List) this.second;
                // The count is updated only while the fragment has a view and the list is
                // non-null. An empty list sets it to 0.
                if (profileListFragment.isAdded() && profileListFragment.getView() != null && entries != null) {
                    profileListFragment.count = entries.size();
                    profileListFragment.refreshCount();
                    return;
                }
                return;
            }
            case 26: {
                FriendsFragment friendsFragment = (FriendsFragment) this.first;
                Set selectedIds = (Set) this.second;
                if (friendsFragment.isAdded()) {
                    SelectableAdapter currentAdapter = friendsFragment.adapter;
                    // An equal selection skips the rebind. Any change rebinds every row, because
                    // any row's selected state may have changed.
                    if (currentAdapter != null && !RuntimeChecks.areEqual(selectedIds, currentAdapter.selected)) {
                        SelectableAdapter selectableAdapter = friendsFragment.adapter;
                        if (selectableAdapter == null) {
                            RuntimeChecks.uninitialized("adapter");
                            throw null;
                        }
                        selectedIds.getClass();
                        selectableAdapter.selected = selectedIds;
                        RecyclerView.Adapter recyclerAdapter = friendsFragment.adapter;
                        if (recyclerAdapter == null) {
                            RuntimeChecks.uninitialized("adapter");
                            throw null;
                        }
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                ShareTask shareTask = (ShareTask) this.first;
                Uri imageUri = (Uri) this.second;
                Activity activity = shareTask.activity;
                View decorView = null;
                Window window = activity.getWindow();
                if (window != null) {
                    decorView = window.getDecorView();
                }
                if (decorView != null) {
                    // This is queued before the finishing check, so the delayed follow-up is
                    // posted even when the activity is already going away. With no window or decor
                    // view, sharing is cleared at once instead, so the flag can't stay set.
                    decorView.postDelayed(new BackgroundTask(10, shareTask), 800L);
                } else {
                    shareTask.sharing = false;
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (imageUri != null) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/png");
                        intent.putExtra("android.intent.extra.STREAM", imageUri);
                        intent.putExtra("android.intent.extra.TEXT", activity.getString(2131959824, AppUtils2.concatInt(shareTask.post.id, "https://app.example/post_view.php?post_id=")));
                        intent.setClipData(ClipData.newRawUri("", imageUri));
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. Together with the ClipData
                        // holding the same URI, it lets the receiving app read the image.
                        intent.addFlags(1);
                        try {
                            activity.startActivity(Intent.createChooser(intent, activity.getString(2131959823)));
                            return;
                        } catch (Throwable ignored) {
                        }
                    }
                    // Reached when the URI is null or the chooser could not be started. Either way
                    // the user gets a message instead of nothing happening.
                    AppHelpers2.showMessage(activity, 2131959831, activity);
                }
                return;
            }
        }
    }
}
