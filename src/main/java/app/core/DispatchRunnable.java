/*
 * Runs one of many small actions, chosen by an integer caseId, on a receiver object with one
 * argument, both stored at construction. Each case casts receiver and argument to the types it
 * expects, so a caseId paired with the wrong objects fails with ClassCastException when run. Many
 * cases deliver a loaded result to an Android screen: they return early when the activity is
 * finishing or destroyed, treat a null result as a failed load and an empty list as no data,
 * refill a backing list in place, notify its adapter and switch between list, placeholder and
 * empty views. Other cases build a birthday card or a blog comments footer in code, forward a
 * value to a callback, or post a JSON report over HTTP. Where a screen's view field is still null,
 * the case throws UninitializedPropertyAccessException naming the property, unless a catch or a
 * null check absorbs it.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdsCreateActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.CallE2EEProbe;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.ftui.FtuiPill;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All three fields are final and set only in the constructor, so an instance always runs the case
 * it was built with, on the same receiver and argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; a value with no case makes run return without doing anything.
     */
    public final int caseId;
    /**
     * The object acted on, usually a screen or controller; in cases 15, 20 and 22 it holds the
     * data (a list or a byte array) and argument holds the object that uses it.
     */
    public final Object receiver;
    /**
     * The value handed over, such as a loaded list, a JSON object, a string or an exception;
     * several cases read a null here as a failed load.
     */
    public final Object argument;

    /**
     * Receiver comes before argument and caseId last; both objects are typed Object, so a swapped
     * pair still compiles and only fails with ClassCastException inside run.
     */
    public DispatchRunnable(Object receiver, Object argument, int caseId) {
        this.caseId = caseId;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Reads the fields into locals and switches on caseId; each case ends in a return or a throw,
     * so no case falls through into the next. The string local starts empty and only case 0 uses
     * it.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        String string = "";
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (i) {
            // Passes the current search text to loadUsers; a null Editable, or one whose toString
            // gives null, leaves the empty string, so loadUsers always gets a non-null query.
            case 0:
                Editable editable = (Editable) argument;
                if (editable != null && (string = editable.toString()) == null) {
                    string = "";
                }
                int adminFlag = AdminUsersActivity.zeroConstant;
                ((AdminUsersActivity) receiver).loadUsers(string);
                return;
            // Loads the given URL into the admin WebView, but only while the activity is neither
            // finishing nor destroyed.
            case 1:
                String url = (String) argument;
                AdminWebActivity adminWebActivity = (AdminWebActivity) receiver;
                if (adminWebActivity.isFinishing() || adminWebActivity.isDestroyed()) {
                    return;
                }
                // The catch covers both a failing loadUrl and the exception thrown when web is
                // still null, so any failure here ends the case silently instead of crashing the
                // screen.
                try {
                    WebView webView = adminWebActivity.web;
                    if (webView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                    webView.loadUrl(url);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 2:
                // Receives the ad balance settings, or null when they could not be loaded; the
                // value is stored in helper before any check, so a null result also replaces
                // earlier settings.
                AdBalance adBudgetSettings = (AdBalance) argument;
                AdsCreateActivity adsCreateActivity = (AdsCreateActivity) receiver;
                adsCreateActivity.helper = adBudgetSettings;
                TextView textView = adsCreateActivity.titleView;
                // On null the balance text shows a dash and an error banner appears; the CPC input
                // is left untouched.
                if (adBudgetSettings == null) {
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                        throw null;
                    }
                    textView.setText("—");
                    MessageBanner.showError(adsCreateActivity, adsCreateActivity.getString(2131955493));
                    return;
                }
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("balanceText");
                    throw null;
                }
                Object[] balanceArgs = {Double.valueOf(adBudgetSettings.balanceEur)};
                Locale locale = Locale.GERMAN;
                // The balance uses two decimals in the German locale, so a balanceEur of 1234.5
                // shows as "1234,50 €" with a decimal comma and no grouping.
                textView.setText(String.format(locale, "%.2f €", Arrays.copyOf(balanceArgs, 1)));
                AppCompatEditText appCompatEditText = adsCreateActivity.cpcInput;
                if (appCompatEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cpcInput");
                    throw null;
                }
                // The default CPC only fills an empty or blank input, so a value already typed
                // survives when this case runs again.
                if (StringUtils.isBlank(String.valueOf(appCompatEditText.getText()))) {
                    TextView cpcView = adsCreateActivity.cpcInput;
                    if (cpcView != null) {
                        // The default is written with Locale.US and two decimals, so a cpcDefault
                        // of 0.3 appears as "0.30" with a dot, unlike the comma in the balance
                        // text.
                        cpcView.setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(adBudgetSettings.cpcDefault)}, 1)));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cpcInput");
                        throw null;
                    }
                }
                return;
            // Delivers the loaded ad campaigns: a null list means the load failed, while an empty
            // list means there are no campaigns.
            case 3:
                List list = (List) argument;
                AdsListActivity adsListActivity = (AdsListActivity) receiver;
                if (adsListActivity.isFinishing() || adsListActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = adsListActivity.swipeRefresh;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The refresh spinner stops before any branch, so it stops on failure and on
                // success alike.
                swipeRefreshLayout.setRefreshing(false);
                List arrayList = adsListActivity.getCampaigns();
                // On failure the old campaigns stay: if none are shown yet, the empty view gets a
                // network error with a retry action and the views are relaid; otherwise only an
                // error banner appears over the existing list.
                if (list == null) {
                    if (arrayList.isEmpty()) {
                        LinearLayout errorEmpty = adsListActivity.emptyView;
                        if (errorEmpty == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                        // AdsListAction with 1 is the retry action of the error state; the
                        // no-campaigns state below uses AdsListAction with 2.
                        UiUtils.showNetworkError(errorEmpty, new AdsListAction(adsListActivity, 1));
                        LinearLayout errorEmptyView = adsListActivity.emptyView;
                        if (errorEmptyView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                        View errorSkeleton = adsListActivity.skeleton;
                        if (errorSkeleton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                            throw null;
                        }
                        RecyclerView errorRecycler = adsListActivity.recycler;
                        if (errorRecycler != null) {
                            UiUtils.relayViews(errorEmptyView, errorSkeleton, errorRecycler);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                    }
                    MessageBanner.showError(adsListActivity, adsListActivity.getString(2131962245));
                    return;
                }
                // The list from getCampaigns is cleared and refilled in place rather than
                // replaced, and notifyDataSetChanged then makes the adapter redraw all rows.
                arrayList.clear();
                if (!list.isEmpty()) {
                    arrayList.addAll(list);
                }
                RecyclerView.Adapter adapter = adsListActivity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                // An empty result shows the no-campaigns state with its icon, texts and action,
                // then relays the views with the same call and argument order as the failure path.
                if (arrayList.isEmpty()) {
                    LinearLayout noAdsEmpty = adsListActivity.emptyView;
                    if (noAdsEmpty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    UiUtils.showEmptyState(noAdsEmpty, 2131231280, adsListActivity.getString(2131953323), adsListActivity.getString(2131953322), adsListActivity.getString(2131953321), new AdsListAction(adsListActivity, 2));
                    LinearLayout noAdsEmptyView = adsListActivity.emptyView;
                    if (noAdsEmptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    View noAdsSkeleton = adsListActivity.skeleton;
                    if (noAdsSkeleton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                        throw null;
                    }
                    RecyclerView noAdsRecycler = adsListActivity.recycler;
                    if (noAdsRecycler != null) {
                        UiUtils.relayViews(noAdsEmptyView, noAdsSkeleton, noAdsRecycler);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                }
                // With campaigns present, switchToContent gets the recycler first, then the
                // skeleton and the empty view, the reverse of the relayViews argument order above.
                RecyclerView listRecycler = adsListActivity.recycler;
                if (listRecycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                View listSkeleton = adsListActivity.skeleton;
                if (listSkeleton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                    throw null;
                }
                LinearLayout listEmpty = adsListActivity.emptyView;
                if (listEmpty != null) {
                    UiUtils.switchToContent(listRecycler, listSkeleton, listEmpty);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
            case 13:
                NotificationSoundPlayer notificationSoundPlayer = (NotificationSoundPlayer) receiver;
                List events = (List) argument;
                // getClass on the list throws NullPointerException for null, so a null list is
                // rejected before sounds changes.
                events.getClass();
                // Twilio's AudioSwitch takes its preferred device list when it is built, so the
                // holder keeps the list and the next start of the switch uses it.
                notificationSoundPlayer.sounds = events;
                return;
            // Shows or removes the birthday card; here receiver is the list of birthday users and
            // argument the controller.
            case 15:
                Collection collection = (List) receiver;
                BirthdayCardController birthdayCardController = (BirthdayCardController) argument;
                // A null or empty list, or a card already dismissed today, only removes any card
                // currently shown and builds nothing.
                if (collection == null || collection.isEmpty() || birthdayCardController.isDismissedToday()) {
                    birthdayCardController.removeCardView();
                    return;
                }
                // Any previous card is removed first, and the new card is stored in cardView once
                // it is attached.
                birthdayCardController.removeCardView();
                Context context = birthdayCardController.context;
                CardView cardView = new CardView(context);
                cardView.setRadius(UiUtils.dpToPx(14, context));
                cardView.setCardElevation(UiUtils.dpToPx(3, context));
                cardView.setUseCompatPadding(true);
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131099690));
                // The card spans the container width (-1, match parent) and wraps its height (-2),
                // with 12dp side margins and 6dp above and below.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                marginLayoutParams.setMargins(UiUtils.dpToPx(12, context), UiUtils.dpToPx(6, context), UiUtils.dpToPx(12, context), UiUtils.dpToPx(6, context));
                cardView.setLayoutParams(marginLayoutParams);
                LinearLayout cardContent = new LinearLayout(context);
                cardContent.setOrientation(LinearLayout.VERTICAL);
                cardContent.setPadding(UiUtils.dpToPx(16, context), UiUtils.dpToPx(14, context), UiUtils.dpToPx(16, context), UiUtils.dpToPx(14, context));
                // At most three birthday rows are shown on the card
                for (Object item : CollectionsKt.take(collection, 3)) {
                    BirthdayUser birthdayUser = (BirthdayUser) item;
                    // Each user gets a clickable, focusable row; TaggedClickListener with tag 23
                    // carries the controller and that row's user.
                    final LinearLayout userRow = DrawableFactory.createRow(context, 0, 16);
                    userRow.setPadding(0, UiUtils.dpToPx(4, context), 0, UiUtils.dpToPx(4, context));
                    userRow.setClickable(true);
                    userRow.setFocusable(true);
                    userRow.setOnClickListener(new TaggedClickListener(birthdayCardController, birthdayUser, 23));
                    ShapeableImageView avatarView = new ShapeableImageView(context, null, 0);
                    // A 22dp corner radius on a 44dp square makes the avatar round; it starts with
                    // a fixed placeholder image and a remote picture replaces it only when
                    // profilePic is non-blank.
                    float cornerRadius = (float) UiUtils.dpToPx(22, context);
                    avatarView.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                            .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, cornerRadius).build());
                    avatarView.setImageResource(2131755010);
                    avatarView.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(44, context), UiUtils.dpToPx(44, context)));
                    final String profilePic = birthdayUser.profilePic;
                    final Integer age = birthdayUser.age;
                    if (profilePic != null && !StringsKt.isBlank(profilePic)) {
                        ft.ImageLoader.loadAvatar(avatarView, birthdayUser.profilePic);
                    }
                    userRow.addView(avatarView);
                    LinearLayout textColumn = new LinearLayout(context);
                    textColumn.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    columnParams.setMarginStart(UiUtils.dpToPx(12, context));
                    textColumn.setLayoutParams(columnParams);
                    TextView nameView = new TextView(context);
                    nameView.setText(context.getString(2131956338, birthdayUser.displayName));
                    TextViewCompat.setTextAppearance(nameView, 2132017825);
                    nameView.setTextColor(ContextCompat.getColor(context, 2131099697));
                    nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
                    textColumn.addView(nameView);
                    // The age line is added only for a positive age, so a null or zero age leaves
                    // just the name in the text column.
                    if (age != null && age.intValue() > 0) {
                        TextView ageView = new TextView(context);
                        ageView.setText(context.getString(2131956356, age));
                        TextViewCompat.setTextAppearance(ageView, 2132017820);
                        ageView.setTextColor(ContextCompat.getColor(context, 2131099698));
                        textColumn.addView(ageView);
                    }
                    userRow.addView(textColumn);
                    // The action label takes the space left after the weighted text column, which
                    // stretches with weight 1 and zero width.
                    TextView actionLabel = new TextView(context);
                    actionLabel.setText(context.getString(2131956339));
                    TextViewCompat.setTextAppearance(actionLabel, 2132017825);
                    actionLabel.setTextColor(ContextCompat.getColor(context, 2131099694));
                    actionLabel.setTypeface(actionLabel.getTypeface(), Typeface.BOLD);
                    userRow.addView(actionLabel);
                    cardContent.addView(userRow);
                }
                cardView.addView(cardContent);
                // The close button is added to the card itself, beside the content column, and its
                // ViewClickHandler with 15 receives the controller.
                TextView closeView = new TextView(context);
                closeView.setText("✕");
                TextViewCompat.setTextAppearance(closeView, 2132017819);
                closeView.setTextColor(ContextCompat.getColor(context, 2131099698));
                closeView.setPadding(UiUtils.dpToPx(12, context), UiUtils.dpToPx(8, context), UiUtils.dpToPx(12, context), UiUtils.dpToPx(8, context));
                closeView.setClickable(true);
                closeView.setFocusable(true);
                closeView.setContentDescription(context.getString(2131956346));
                closeView.setOnClickListener(new ViewClickHandler(15, birthdayCardController));
                cardView.addView(closeView, new FrameLayout.LayoutParams(-2, -2, 8388661));
                ViewGroup container = birthdayCardController.container;
                // getChildCount is never negative, so Math.min(0, ...) is always 0 and the card
                // becomes the first child, placed before the container's other views.
                int insertIndex = Math.min(0, container.getChildCount());
                if (insertIndex < 0) {
                    insertIndex = 0;
                }
                container.addView(cardView, insertIndex);
                // cardView is set only after addView, so the controller holds a card reference
                // only once that card is in the container.
                birthdayCardController.cardView = cardView;
                return;
            // Delivers the blocked users: a null list means the load failed, and the old entries
            // then stay while the header and empty view show an error with a retry.
            case 16:
                List blockedList = (List) argument;
                BlockedListActivity blockedListActivity = (BlockedListActivity) receiver;
                int blockedFlag = BlockedListActivity.DEFAULT_FLAG;
                if (blockedListActivity.isFinishing() || blockedListActivity.isDestroyed()) {
                    return;
                }
                ArrayList blockedUsers = blockedListActivity.getBlockedUsers();
                if (blockedList == null) {
                    TextView errorSubtitle = blockedListActivity.headerTitle;
                    if (errorSubtitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                        throw null;
                    }
                    AppUtils.setTextAnimated(errorSubtitle, blockedListActivity.getString(2131956479));
                    LinearLayout blockedErrorEmpty = blockedListActivity.empty;
                    if (blockedErrorEmpty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // TaskRunner with 23 and the activity is the retry action of this warning
                    // state.
                    FileTransferUtils.showWarningEmptyState(blockedErrorEmpty, blockedListActivity.getString(2131956936), blockedListActivity.getString(2131956934), blockedListActivity.getString(2131956476), new TaskRunner(23, blockedListActivity));
                    LinearLayout blockedErrorEmptyView = blockedListActivity.empty;
                    if (blockedErrorEmptyView != null) {
                        AppUtils.crossfadeViews(blockedErrorEmptyView, blockedListActivity.placeholder);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                // On success the list is replaced in place and lastPosition reset to -1 before the
                // adapter is told to redraw.
                blockedUsers.clear();
                blockedUsers.addAll(blockedList);
                blockedListActivity.setLastPosition(-1);
                RecyclerView.Adapter blockedAdapter = blockedListActivity.adapter;
                if (blockedAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                blockedAdapter.notifyDataSetChanged();
                TextView blockedSubtitle = blockedListActivity.headerTitle;
                if (blockedSubtitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                    throw null;
                }
                int blockedCount = blockedUsers.size();
                // The subtitle has one string for zero, another for exactly one and a
                // count-formatted one otherwise; with 3 blocked users the third string is
                // formatted with 3.
                String blockedSubtitleText = blockedCount != 0 ? blockedCount != 1 ? blockedListActivity.getString(2131952450, Integer.valueOf(blockedUsers.size())) : blockedListActivity.getString(2131952451) : blockedListActivity.getString(2131952452);
                blockedSubtitleText.getClass();
                AppUtils.setTextAnimated(blockedSubtitle, blockedSubtitleText);
                // An empty list shows an info state with its own icon and two texts and no action,
                // then cross-fades the empty view in over the placeholder.
                if (blockedUsers.isEmpty()) {
                    LinearLayout blockedNoneEmpty = blockedListActivity.empty;
                    if (blockedNoneEmpty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    FileTransferUtils.showInfoEmptyState$default(blockedNoneEmpty, 2131231066, blockedListActivity.getString(2131965804), blockedListActivity.getString(2131965803), null, null, 112);
                    LinearLayout blockedNoneEmptyView = blockedListActivity.empty;
                    if (blockedNoneEmptyView != null) {
                        AppUtils.crossfadeViews(blockedNoneEmptyView, blockedListActivity.placeholder);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                // With entries present the three-argument crossfadeViews gets null, the
                // placeholder and the empty view, while the empty and error states use the
                // two-argument form.
                LinearLayout blockedPlaceholder = blockedListActivity.placeholder;
                LinearLayout blockedListEmpty = blockedListActivity.empty;
                if (blockedListEmpty != null) {
                    AppUtils.crossfadeViews(null, blockedPlaceholder, blockedListEmpty);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
            // Forwards the JSON object to the callback unchanged, null included.
            case 17:
                ((JsonCallback) receiver).invoke((JSONObject) argument);
                return;
            // Shows the blog error state; the title always comes from resources, and a null
            // message falls back to a default string.
            case 18:
                String errorMessage = (String) argument;
                BlogDetailActivity failedBlogActivity = (BlogDetailActivity) receiver;
                String errorTitle = failedBlogActivity.getString(2131955519);
                // getClass on these strings throws NullPointerException for null, so
                // showEmptyState never receives a null title or message.
                errorTitle.getClass();
                if (errorMessage == null) {
                    errorMessage = failedBlogActivity.getString(2131955518);
                    errorMessage.getClass();
                }
                failedBlogActivity.showEmptyState(errorTitle, errorMessage, true);
                return;
            // Fills the blog detail screen from one entry and, on first use, builds the comments
            // footer below it; nothing happens once the activity is finishing or destroyed.
            case 19:
                BlogDetailActivity blogActivity = (BlogDetailActivity) receiver;
                JSONObject entry = (JSONObject) argument;
                int blogFlag = BlogDetailActivity.DEFAULT_FLAG;
                if (blogActivity.isFinishing() || blogActivity.isDestroyed()) {
                    return;
                }
                // title gets the result of ViewUtils.prefixed for the entry id and a fixed link
                // prefix; a missing id gives 0 from optInt.
                blogActivity.title = ViewUtils.prefixed(entry.optInt("id"), "https://app.example/blog_entry.php?id=");
                ImageView imageView = (ImageView) blogActivity.findViewById(2131362126);
                TextView titleText = (TextView) blogActivity.findViewById(2131362147);
                ShapeableImageView authorAvatar = (ShapeableImageView) blogActivity.findViewById(2131362121);
                TextView authorName = (TextView) blogActivity.findViewById(2131362123);
                TextView metaText = (TextView) blogActivity.findViewById(2131362122);
                TextView contentText = (TextView) blogActivity.findViewById(2131362125);
                String imageUrl = entry.optString("image_url", "");
                // optString returns the text "null" for a JSON null, so a blank value or that
                // literal both count as no image and the image view is hidden.
                if (StringUtils.isBlank(imageUrl) || imageUrl.equals("null")) {
                    imageUrl = null;
                }
                if (imageUrl != null) {
                    imageView.setVisibility(View.VISIBLE);
                    ft.ImageLoader.loadAvatar(imageView, imageUrl);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                titleText.setText(entry.optString("title"));
                JSONObject author = entry.optJSONObject("author");
                // authorId is 0 when the entry has no author object; the footer compares it with
                // the current user id.
                blogActivity.authorId = author != null ? author.optInt("id", 0) : 0;
                if (author != null) {
                    // The name tries display_name, then username, then "?"; each fallback applies
                    // only when its key is absent, so a present but empty display_name shows as
                    // empty.
                    authorName.setText(author.optString("display_name", author.optString("username", "?")));
                    String authorPic = author.optString("profile_pic", "");
                    if (StringUtils.isBlank(authorPic) || authorPic.equals("null")) {
                        authorPic = null;
                    }
                    if (authorPic != null) {
                        authorAvatar.getClass();
                        ft.ImageLoader.loadAvatar(authorAvatar, authorPic);
                    } else {
                        authorAvatar.setImageResource(2131755010);
                    }
                    // One listener, tag 25 with the author object and the activity, serves both
                    // avatar and name, so a tap on either runs the same action.
                    TaggedClickListener authorClickListener = new TaggedClickListener(author, blogActivity, 25);
                    authorAvatar.setOnClickListener(authorClickListener);
                    authorName.setOnClickListener(authorClickListener);
                }
                String createdAt = entry.optString("created_at", "");
                int views = entry.optInt("views", 0);
                createdAt.getClass();
                // The meta line is formatted from the date parsed out of created_at and the view
                // count, which default to empty and 0 when missing.
                metaText.setText(blogActivity.getString(2131955506, BlogDetailActivity.formatDate(createdAt), Integer.valueOf(views)));
                String contentHtml = entry.optString("content_html", "");
                // The body is rendered from HTML into styled text, and LinkMovementMethod makes
                // the links in it respond to taps.
                contentText.setText(Html.fromHtml(contentHtml, 63));
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                TextView readTimeView = (TextView) blogActivity.findViewById(2131362141);
                if (readTimeView != null) {
                    contentHtml.getClass();
                    // For the reading time the HTML becomes plain text: each tag turns into a
                    // space, runs of whitespace shrink to one space and the ends are trimmed, so
                    // splitting on single spaces counts words.
                    Pattern tagPattern = Pattern.compile("<[^>]+>");
                    tagPattern.getClass();
                    String withoutTags = tagPattern.matcher(contentHtml).replaceAll(" ");
                    withoutTags.getClass();
                    Pattern spacePattern = Pattern.compile("\\s+");
                    spacePattern.getClass();
                    String collapsed = spacePattern.matcher(withoutTags).replaceAll(" ");
                    collapsed.getClass();
                    String plainText = StringsKt.trim(collapsed).toString();
                    // Reading time in minutes at 250 words per minute, at least one
                    double minutes = (plainText.length() == 0 ? 0 : StringsKt.split(plainText, new char[]{' '}, false, 0).size()) / 250.0d;
                    // Worked example: 600 words give 2.4, shown through the count string as 2
                    // because the cast truncates; 300 words give 1.2 and an empty body gives 0,
                    // raised to 1.0, and both fall below 1.5 and use the fixed string without a
                    // count.
                    if (minutes < 1.0d) {
                        minutes = 1.0d;
                    }
                    String readTimeText;
                    if (minutes < 1.5d) {
                        readTimeText = blogActivity.getString(2131955515);
                    } else {
                        readTimeText = blogActivity.getString(2131955514, Integer.valueOf((int) minutes));
                    }
                    readTimeText.getClass();
                    readTimeView.setText(readTimeText);
                    readTimeView.setVisibility(View.VISIBLE);
                }
                // hideLoading runs, and the loading view is also hidden directly when present,
                // before the content view is made visible.
                blogActivity.hideLoading();
                View loadingView = blogActivity.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                View contentView = blogActivity.contentView;
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                    MotionPrefs motionPrefs = MotionPrefs.INSTANCE;
                    // With reduced motion the content appears at full opacity at once; otherwise
                    // it starts transparent and 10dp lower, 30px at density 3, then fades in and
                    // slides up over 220 ms.
                    if (MotionPrefs.isReducedMotion(blogActivity)) {
                        contentView.setAlpha(1.0f);
                        if (imageView != null) {
                            imageView.setAlpha(1.0f);
                        }
                    } else {
                        contentView.setAlpha(0.0f);
                        contentView.setTranslationY(10.0f * blogActivity.getResources().getDisplayMetrics().density);
                        ViewUtils.start(contentView.animate().alpha(1.0f).translationY(0.0f).setDuration(220L));
                        // The header image fades in with the content only while it is visible, so
                        // a hidden image keeps its alpha.
                        if (imageView != null && imageView.getVisibility() == 0) {
                            imageView.setAlpha(0.0f);
                            imageView.animate().alpha(1.0f).setDuration(220L).start();
                        }
                    }
                }
                // The comments footer is handled only when the activity has a comments container.
                ViewGroup commentsContainer = blogActivity.commentsContainer;
                if (commentsContainer != null) {
                    // commentsList is set while the footer is built, so a non-null list marks the
                    // footer as already added, and later runs only reload the comments.
                    if (blogActivity.commentsList != null) {
                        blogActivity.loadComments();
                    } else {
                        // Build the footer once: divider, pill row, comment list and input row
                        LinearLayout footer = new LinearLayout(blogActivity);
                        footer.setOrientation(LinearLayout.VERTICAL);
                        footer.setPadding(blogActivity.dp(16), blogActivity.dp(4), blogActivity.dp(16), blogActivity.dp(28));
                        View divider = new View(blogActivity);
                        Context dividerContext = divider.getContext();
                        dividerContext.getClass();
                        divider.setBackgroundColor(ContextCompat.getColor(dividerContext, 2131099719));
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, blogActivity.dp(1));
                        dividerParams.bottomMargin = blogActivity.dp(10);
                        divider.setLayoutParams(dividerParams);
                        footer.addView(divider);
                        FtuiPill actionPill = new FtuiPill(blogActivity);
                        actionPill.setPillStyle(2);
                        actionPill.setPillSize(2);
                        actionPill.setOnClickListener(new BlogDetailClickListener(blogActivity, 0));
                        blogActivity.actionPill = actionPill;
                        LinearLayout pillRow = new LinearLayout(blogActivity);
                        pillRow.setOrientation(LinearLayout.HORIZONTAL);
                        pillRow.setGravity(Gravity.CENTER_VERTICAL);
                        pillRow.addView(actionPill, new LinearLayout.LayoutParams(-2, -2));
                        int currentUserId;
                        // Any failure reading the session store counts as user id 0.
                        try {
                            currentUserId = new SessionStore(blogActivity).currentUserId();
                        } catch (Throwable unused) {
                            currentUserId = 0;
                        }
                        String sessionToken = blogActivity.sessionToken;
                        // The second pill needs a non-blank session token and a current user who
                        // is not the author: user 7 viewing author 7 gets no pill, while a user id
                        // of 0 or less always gets it.
                        if (sessionToken != null && !StringsKt.isBlank(sessionToken) && (currentUserId <= 0 || currentUserId != blogActivity.authorId)) {
                            FtuiPill secondaryPill = new FtuiPill(blogActivity);
                            secondaryPill.setText(blogActivity.getString(2131965979));
                            secondaryPill.setContentDescription(blogActivity.getString(2131965981));
                            secondaryPill.setPillStyle(1);
                            secondaryPill.setPillSize(2);
                            Context secondaryContext = secondaryPill.getContext();
                            secondaryContext.getClass();
                            secondaryPill.setAccentColor(AppUtils.getAccentColor(Severity.NEUTRAL, secondaryContext));
                            secondaryPill.setIconRes(2131231091);
                            secondaryPill.setOnClickListener(new BlogDetailClickListener(blogActivity, 1));
                            ViewGroup.MarginLayoutParams secondaryParams = new LinearLayout.LayoutParams(-2, -2);
                            secondaryParams.setMarginStart(blogActivity.dp(8));
                            pillRow.addView(secondaryPill, secondaryParams);
                        }
                        LinearLayout.LayoutParams pillRowParams = new LinearLayout.LayoutParams(-1, -2);
                        pillRowParams.topMargin = blogActivity.dp(4);
                        footer.addView(pillRow, pillRowParams);
                        TextView commentsHeader = new TextView(blogActivity);
                        TextViewCompat.setTextAppearance(commentsHeader, 2132017825);
                        Context headerContext = commentsHeader.getContext();
                        headerContext.getClass();
                        commentsHeader.setTextColor(ContextCompat.getColor(headerContext, 2131099697));
                        commentsHeader.setPadding(blogActivity.dp(6), blogActivity.dp(12), blogActivity.dp(6), blogActivity.dp(8));
                        commentsHeader.setText(blogActivity.getString(2131955500));
                        blogActivity.commentsHeader = commentsHeader;
                        footer.addView(commentsHeader);
                        LinearLayout commentsList = new LinearLayout(blogActivity);
                        commentsList.setOrientation(LinearLayout.VERTICAL);
                        // Assigned here, before loadComments runs; this is the field checked above
                        // to skip rebuilding the footer.
                        blogActivity.commentsList = commentsList;
                        footer.addView(commentsList);
                        LinearLayout inputRow = new LinearLayout(blogActivity);
                        inputRow.setOrientation(LinearLayout.HORIZONTAL);
                        inputRow.setGravity(Gravity.CENTER_VERTICAL);
                        inputRow.setPadding(0, blogActivity.dp(12), 0, 0);
                        String inputHint = blogActivity.getString(2131955520);
                        EditText commentInput = new EditText(blogActivity);
                        if (inputHint != null) {
                            commentInput.setHint(inputHint);
                        }
                        // The input is at least 48dp tall, rounded to the nearest pixel: at
                        // density 2.75 this is 132.0 plus 0.5, which the cast truncates to 132.
                        commentInput.setMinimumHeight((int) (48.0f * blogActivity.getResources().getDisplayMetrics().density + 0.5f));
                        TextViewCompat.setTextAppearance(commentInput, 2132017819);
                        commentInput.setHintTextColor(ContextCompat.getColor(blogActivity, 2131099698));
                        Context inputContext = commentInput.getContext();
                        inputContext.getClass();
                        commentInput.setTextColor(ContextCompat.getColor(inputContext, 2131099697));
                        // Up to four lines show at once.
                        commentInput.setMaxLines(4);
                        FtuiPill sendPill = new FtuiPill(blogActivity);
                        sendPill.setText(blogActivity.getString(2131955517));
                        sendPill.setPillStyle(0);
                        sendPill.setPillSize(2);
                        ViewGroup.MarginLayoutParams inputParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        inputParams.setMarginEnd(blogActivity.dp(8));
                        inputRow.addView(commentInput, inputParams);
                        inputRow.addView(sendPill);
                        // The send pill's listener, tag 11, gets the input field, the pill itself
                        // and the activity.
                        sendPill.setOnClickListener(new ActionClickListener4(commentInput, sendPill, blogActivity, 11));
                        String rowToken = blogActivity.sessionToken;
                        // Without a non-blank session token the input row is built but hidden, and
                        // below no MentionPicker is attached to the input.
                        if (rowToken == null || StringsKt.isBlank(rowToken)) {
                            inputRow.setVisibility(View.GONE);
                        }
                        footer.addView(inputRow);
                        String helperToken = blogActivity.sessionToken;
                        if (helperToken != null && !StringsKt.isBlank(helperToken)) {
                            blogActivity.inputHelper = new MentionPicker(blogActivity, commentInput, () -> blogActivity.getSupportFragmentManager(), false, null, null, 112);
                        }
                        commentsContainer.addView(footer);
                        // Comments load only after the footer, with its commentsList, is in the
                        // container.
                        blogActivity.loadComments();
                    }
                }
                return;
            case 20:
                // Delivers bookmarks; receiver is the list and argument the fragment.
                List bookmarkList = (List) receiver;
                BookmarksFragment bookmarksFragment = (BookmarksFragment) argument;
                ArrayList bookmarkItems = bookmarksFragment.getItems();
                // A null list keeps the old items and passes onLoadFailed whether nothing is shown
                // yet.
                if (bookmarkList == null) {
                    bookmarksFragment.onLoadFailed(bookmarkItems.isEmpty());
                    return;
                }
                // On success the items are replaced in place, the adapter redraws, and onLoaded
                // learns whether the list ended up empty.
                bookmarkItems.clear();
                bookmarkItems.addAll(bookmarkList);
                bookmarksFragment.getAdapter().notifyDataSetChanged();
                bookmarksFragment.onLoaded(bookmarkItems.isEmpty());
                return;
            case 21:
                // Forwards a caption text to the ValueTransform held in notes when one is set; any
                // error, including a ClassCastException if notes holds another type, is logged
                // under the FT_CALL_CC_ASR tag and swallowed.
                CommunityNotesController communityNotesController = (CommunityNotesController) receiver;
                String noteText = (String) argument;
                try {
                    ValueTransform valueTransform = (ValueTransform) communityNotesController.notes;
                    if (valueTransform != null) {
                        valueTransform.invoke(noteText);
                    }
                    return;
                } catch (Throwable captionError) {
                    Log.e("FT_CALL_CC_ASR", "beiAus", captionError);
                    return;
                }
            case 22:
                // Hands the byte array and the CallE2EE instance to encapsulateWorker; here
                // receiver is the data and argument its owner.
                byte[] bytes = (byte[]) receiver;
                CallE2EE.encapsulateWorker(bytes, (CallE2EE) argument);
                return;
            case 23:
                // Passes the context and the Ergebnis value to meldeAnrufstart on the
                // CallE2EEProbe singleton.
                Context probeContext = (Context) receiver;
                CallE2EEProbe.INSTANCE.meldeAnrufstart(probeContext, (CallE2EEProbe.Ergebnis) argument);
                return;
            case 24:
                // Delivers the call history with the same flow as the blocked list: the swipe
                // spinner stops first, null keeps the old calls and shows an error with a retry,
                // and a list replaces calls in place.
                List callList = (List) argument;
                CallHistoryActivity callHistoryActivity = (CallHistoryActivity) receiver;
                int historyFlag = CallHistoryActivity.zeroValue;
                if (callHistoryActivity.isFinishing() || callHistoryActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout historySwipe = callHistoryActivity.swipe;
                if (historySwipe == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                historySwipe.setRefreshing(false);
                ArrayList calls = callHistoryActivity.calls;
                if (callList == null) {
                    TextView historyErrorSubtitle = callHistoryActivity.emptyTitle;
                    if (historyErrorSubtitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                        throw null;
                    }
                    AppUtils.setTextAnimated(historyErrorSubtitle, callHistoryActivity.getString(2131956497));
                    int errorStyle = EmptyStateView.defaultStyle;
                    LinearLayout historyErrorEmpty = callHistoryActivity.empty;
                    if (historyErrorEmpty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // CallHistoryTask with 1 and the activity is the retry action of this error
                    // state.
                    FtUtils.showEmptyState(historyErrorEmpty, 2131231317, callHistoryActivity.getString(2131956495), callHistoryActivity.getString(2131956494), callHistoryActivity.getString(2131956496), new CallHistoryTask(callHistoryActivity, 1));
                    LinearLayout historyErrorEmptyView = callHistoryActivity.empty;
                    if (historyErrorEmptyView != null) {
                        AppUtils.crossfadeViews(historyErrorEmptyView, callHistoryActivity.listLayout);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                calls.clear();
                calls.addAll(callList);
                // lastPosition is reset to -1 before the adapter redraws, as in the blocked list.
                callHistoryActivity.lastPosition = -1;
                RecyclerView.Adapter historyAdapter = callHistoryActivity.adapter;
                if (historyAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                historyAdapter.notifyDataSetChanged();
                TextView historySubtitle = callHistoryActivity.emptyTitle;
                if (historySubtitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                    throw null;
                }
                int callCount = calls.size();
                // Zero, one and many calls each get their own subtitle string; only the many case
                // inserts the count, so 5 calls gives the third string formatted with 5.
                String historySubtitleText = callCount != 0 ? callCount != 1 ? callHistoryActivity.getString(2131952653, Integer.valueOf(calls.size())) : callHistoryActivity.getString(2131952654) : callHistoryActivity.getString(2131952655);
                historySubtitleText.getClass();
                AppUtils.setTextAnimated(historySubtitle, historySubtitleText);
                if (calls.isEmpty()) {
                    int noCallsStyle = EmptyStateView.defaultStyle;
                    LinearLayout noCallsEmpty = callHistoryActivity.empty;
                    if (noCallsEmpty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // The no-calls state passes null for both the action text and the action, so
                    // it has no action.
                    FtUtils.showEmptyState(noCallsEmpty, 2131231241, callHistoryActivity.getString(2131956493), callHistoryActivity.getString(2131956492), null, null);
                    LinearLayout noCallsEmptyView = callHistoryActivity.empty;
                    if (noCallsEmptyView != null) {
                        AppUtils.crossfadeViews(noCallsEmptyView, callHistoryActivity.listLayout);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
                // With calls present the list layout is cross-faded in against the empty view,
                // using the three-argument form with null first.
                LinearLayout historyListLayout = callHistoryActivity.listLayout;
                LinearLayout historyListEmpty = callHistoryActivity.empty;
                if (historyListEmpty != null) {
                    AppUtils.crossfadeViews(null, historyListLayout, historyListEmpty);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
            case 25:
                // The banner text is formatted with the IOException's message; a null argument
                // throws NullPointerException before any banner appears.
                String ioMessage = ((IOException) argument).getMessage();
                Context inviteContext = (CallInviteActivity) receiver;
                MessageBanner.showError(inviteContext, inviteContext.getString(2131956499, ioMessage));
                return;
            case 26:
                // Parses the friends response for the invite screen; the loader is hidden before
                // parsing, so it disappears on success and on failure alike.
                String response = (String) argument;
                CallInviteActivity callInviteActivity = (CallInviteActivity) receiver;
                View loaderView = callInviteActivity.loader;
                ArrayList allFriends = callInviteActivity.allFriends;
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loaderView.setVisibility(View.GONE);
                try {
                    JSONArray friendsArray = new JSONObject(response).optJSONArray("friends");
                    // A response without a friends array returns here, leaving the previous
                    // friends and the empty view as they were.
                    if (friendsArray == null) {
                        return;
                    }
                    allFriends.clear();
                    for (int index = 0; index < friendsArray.length(); index++) {
                        JSONObject friendJson = friendsArray.getJSONObject(index);
                        // The id comes from user_id, falling back to id, then 0; entries whose id
                        // is not positive are skipped.
                        int userId = friendJson.optInt("user_id", friendJson.optInt("id"));
                        if (userId > 0) {
                            String username = friendJson.optString("username");
                            String displayName = friendJson.optString("display_name");
                            // A blank display_name is replaced by username, so the name is blank
                            // only when both are.
                            if (StringUtils.isBlank(displayName)) {
                                displayName = friendJson.optString("username");
                            }
                            displayName.getClass();
                            String friendPic = friendJson.optString("profile_pic");
                            // A missing, blank or literal "null" picture becomes null, as for the
                            // blog images.
                            if (friendPic == null || StringsKt.isBlank(friendPic) || friendPic.equals("null")) {
                                friendPic = null;
                            }
                            allFriends.add(new Friend(userId, username, displayName, friendPic, friendJson.optBoolean("is_online")));
                        }
                    }
                    // Sorting runs only with two or more friends, in the order SortComparator with
                    // 4 defines.
                    if (allFriends.size() > 1) {
                        CollectionsKt.sortWith(allFriends, new SortComparator(4));
                    }
                    // After each successful parse the friends are filtered with an empty query.
                    CallInviteActivity.filterFriends(callInviteActivity, "");
                    return;
                } catch (Exception unused2) {
                    View inviteEmpty = callInviteActivity.empty;
                    if (inviteEmpty != null) {
                        inviteEmpty.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                }
            case 27:
                // Posts the diagnostics payload as JSON to the reporter's endpoint, with a Bearer
                // authorization header built from sessionId.
                RtcDiagnosticsReporter rtcDiagnosticsReporter = (RtcDiagnosticsReporter) receiver;
                JSONObject payload = (JSONObject) argument;
                try {
                    Request.Builder builder = new Request.Builder().url(rtcDiagnosticsReporter.endpointUrl)
                            .header("Authorization", "Bearer ".concat(rtcDiagnosticsReporter.sessionId))
                            .header("Content-Type", "application/json");
                    RequestBody.Companion companion = RequestBody.Companion;
                    String body = payload.toString();
                    body.getClass();
                    Request request = builder.post(companion.create(body, MediaType.Companion.get("application/json"))).build();
                    // execute blocks the running thread until the response arrives; closeFinally
                    // then closes the response, whose body is never read.
                    CloseableKt.closeFinally(((OkHttpClient) rtcDiagnosticsReporter.lazy.getValue()).newCall(request).execute(), null);
                    return;
                } catch (Throwable reportError) {
                    reportError.getMessage();
                    return;
                }
            // A caseId without a case (the merged library lambdas this class also stood for, such as
            // CameraX's capture-callback case 28, which the camera library runs itself) does
            // nothing.
            default:
                return;
        }
    }
}
