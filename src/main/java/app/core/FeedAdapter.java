/*
 * Binds a mixed social feed to a RecyclerView: a composer header, a follow-suggestions card,
 * friend carousels after every fifty posts, and rows for user, group and page posts, ads,
 * products, events and marketplace listings. getItemCount, getItemViewType, getItemId and
 * dataIndex share one position scheme built from hasHeader, suggestionsPosition and
 * carouselPositions, so an index into posts must go through adapterPosition before any notify
 * call. onBindViewHolder dispatches on the holder's class, and the full post row is assembled from
 * helpers such as bindReactionSummary, bindPoll, bindSharedPost and bindFactCheck. Likes,
 * reactions, bookmarks, fact-check votes and poll votes change the in-memory post and the row
 * first, then send a request whose callback gets the earlier values. Hidden posts, name styles,
 * avatar frames and the AI switch are read from SharedPreferences while binding.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.CollectionSizes;
import app.ui.HttpUrls;
import app.ui.FormBuilders;
import app.ui.ShapeFactory;
import app.ui.ConfirmDialog;
import app.ui.FriendItem;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * A hash sign followed by word characters; group 1 is the tag without the sign, and linkify
     * hands that group to the hashtag span.
     */
    public static final RegexPattern HASHTAG_REGEX = new RegexPattern("#(\\w+)");
    public static final RegexPattern MENTION_REGEX = new RegexPattern("(?<![a-zA-Z0-9._@/-])@([a-zA-Z0-9_][a-zA-Z0-9._-]{1,29})");
    public static final RegexPattern URL_REGEX = new RegexPattern("(https?://[^\\s<]+)");
    public ResultCallback2 onPostSelected;
    /**
     * Called with the holder and the post at the end of a post row's bind, also when the row only
     * shows the hidden placeholder; ads and products return before it is reached.
     */
    public ResultCallback4 onItemBound;
    public PagingListener onEndReached;
    /**
     * Takes a post and says whether the stored hidden-post list applies to it; a false result
     * shows the post even when its id is stored as hidden, and when unset every post is checked.
     */
    public ResultCallback2 visibilityFilter;
    /**
     * When set, it takes over sending a group or page post's double-tap like in likeWithAnimation,
     * in place of the repository's group and page like calls.
     */
    public GroupDetailHandler reactionHandler;
    /**
     * The list this adapter is attached to; set on attach and cleared on detach only when the
     * detached list is this one.
     */
    public RecyclerView recyclerView;
    /**
     * Set once by InitialLayoutRunnable; while false, attaching posts that runnable again.
     */
    public boolean initialLayoutDone;
    public final Context context;
    /**
     * The caller's own list object, kept without copying. Indices into it are data indices, which
     * differ from adapter positions by the header, the suggestions card and the carousel slots.
     */
    public final List posts;
    public final PostRepository postRepository;
    public final SessionStore session;
    public final ResultCallback2 composerListener;
    /**
     * Extra entries of a post's menu (Post -> List of NamedEntry, each a label and its action),
     * set by the host screen; null when it adds none.
     */
    public ValueTransform extraActions;
    /**
     * Bound to the main looper so posted work such as InitialLayoutRunnable runs on the UI thread.
     */
    public final Handler mainHandler;
    /**
     * Whether position 0 is the composer row; every position calculation adds one for it when
     * true.
     */
    public boolean hasHeader;
    /**
     * Binds at positions at or beyond this animate in; it starts at Integer.MAX_VALUE so nothing
     * animates before the first layout has finished.
     */
    public int animateUntilPosition;
    /**
     * The highest position that has animated in, so scrolling back up doesn't replay the animation
     * on rows already seen.
     */
    public int lastAnimatedPosition;
    /**
     * Suggested users for the suggestions card; the card exists only while this is non-empty and
     * there are at least five posts.
     */
    public List suggestions;
    /**
     * Friends shown in the carousels; while it is empty no carousel slots exist, so it also
     * decides the position scheme.
     */
    public List slotMarkers;
    /**
     * The reactions offered on long press, in menu order; a menu item's id is its index in this
     * list.
     */
    public final List reactionEmojis;
    /**
     * Summary text per post, keyed by aiKey so user, group and page posts with equal ids keep
     * separate entries.
     */
    public final LinkedHashMap aiSummaries;
    /**
     * aiKey values of posts whose summary is open; such a row shows the stored summary and the
     * other label on the AI toggle.
     */
    public final LinkedHashSet aiKeys;
    /**
     * Post ids whose long text was expanded; their rows skip the eight-line clamp and the
     * read-more label.
     */
    public final LinkedHashSet expandedIds;
    /**
     * Post id to bookmarked flag; a missing key means the state is unknown, which makes the row
     * send one check request.
     */
    public final LinkedHashMap bookmarkStates;
    /**
     * Post ids whose bookmark check was already sent, so rebinding a row doesn't send it again
     * while the answer is pending or failed.
     */
    public final LinkedHashSet bookmarkChecked;
    public final LazyValue dateFormatCache;

    public FeedAdapter(Context context, ArrayList posts, PostRepository postRepository, SessionStore session,
            ResultCallback2 composerListener) {
        super();
        this.context = context;
        this.posts = posts;
        this.postRepository = postRepository;
        this.session = session;
        this.composerListener = composerListener;
        mainHandler = new Handler(Looper.getMainLooper());
        hasHeader = true;
        ListChangeObserver observer = new ListChangeObserver(this);
        // Integer.MAX_VALUE keeps every bind below the animation limit until InitialLayoutRunnable
        // sets the real one.
        animateUntilPosition = Integer.MAX_VALUE;
        lastAnimatedPosition = -1;
        // Registered before any data notification, so the observer sees every change made through
        // this adapter.
        registerAdapterDataObserver(observer);
        // Both start as the shared empty list, so there is no suggestions card and no carousel
        // until the host assigns real lists.
        slotMarkers = suggestions = EmptyItemList.INSTANCE;
        // Thumbs up, red heart, tears of joy, open mouth, crying face and fire, in menu order.
        reactionEmojis = ArraysKt.asList(new String[]{"\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e",
                "\ud83d\ude22", "\ud83d\udd25"});
        aiSummaries = new LinkedHashMap<>();
        aiKeys = new LinkedHashSet<>();
        expandedIds = new LinkedHashSet<>();
        bookmarkStates = new LinkedHashMap<>();
        bookmarkChecked = new LinkedHashSet<>();
        // Poll end times come from the server as "yyyy-MM-dd HH:mm:ss"; the format is made once,
        // on the first poll that needs it.
        dateFormatCache = new LazyValue(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    // Group and page posts share id ranges with user posts, so they get their own negative keys.
    public static int aiKey(PostItem post) {
        String type = post.type;
        int id = post.id;
        // A user post keeps its id; group post 7 gives -14 and page post 7 gives -15, so group
        // keys are even, page keys odd, and neither collides with a positive user id.
        int key;
        if (Intrinsics.areEqual(type, "group_post")) {
            key = id * 2;
        } else {
            if (!Intrinsics.areEqual(type, "page_post")) {
                return id;
            }
            key = id * 2 + 1;
        }
        return -key;
    }

    /**
     * The stats row shows when the reaction summary or the comment count is visible; call it after
     * either changes, as applyReaction and refreshReactionCount do.
     */
    public static void updateDividerVisibility(ListItemHolder3 holder) {
        boolean visible = holder.likesCountText.getVisibility() == 0 || holder.commentsCountText.getVisibility() == 0;
        holder.statsRow.setVisibility(visible ? 0 : 8);
    }

    /**
     * Double-tap like: pops the heart overlay and then likes the post unless it is already liked
     * or, for a user post, already carries a reaction. With useReactions the like becomes the
     * heart reaction through applyReaction; otherwise group and page posts go to reactionHandler
     * or the repository's group or page call, and user posts to likePost. Count and button change
     * before any request goes out.
     */
    public static final void likeWithAnimation(FeedAdapter adapter, ListItemHolder3 holder, PostItem post, boolean isGroup,
            boolean useReactions, boolean isGroupOrPage) {
        PostRepository repository = adapter.postRepository;
        ImageView heart = holder.reactionIcon;
        MaterialButton likeButton = holder.likeButton;
        // Any running pop is stopped and scale and alpha reset to zero, so a second double tap
        // restarts the animation from nothing instead of from its midpoint.
        heart.clearAnimation();
        heart.animate().cancel();
        heart.setVisibility(View.VISIBLE);
        heart.setAlpha(0.0F);
        heart.setScaleX(0.0F);
        heart.setScaleY(0.0F);
        // Grows from nothing to 1.3 times its size with an overshoot over 260 ms;
        // ScaleAnimationStep runs when that growth ends.
        heart.animate().scaleX(1.3F).scaleY(1.3F).alpha(1.0F).setDuration(260L)
                .setInterpolator(new OvershootInterpolator(1.6F)).withEndAction(new ScaleAnimationStep(heart, 0)).start();
        if (heart != null) {
            heart.performHapticFeedback(3);
        }
        boolean liked = post.likedByMe;
        int id = post.id;
        // An already liked post only gets the heart animation. For user posts an existing reaction
        // also blocks the like, while isGroupOrPage lets group and page posts through regardless
        // of myReaction.
        if (!liked && (isGroupOrPage || post.myReaction == null)) {
            if (useReactions) {
                // likesCount rises here; applyReaction then raises reactionsTotal on its own when
                // the post had no reaction before.
                post.likedByMe = true;
                post.likesCount++;
                adapter.applyReaction(holder, post, "\u2764\ufe0f");
                return;
            }
            if (isGroupOrPage) {
                post.likedByMe = true;
                post.likesCount++;
                adapter.updateLikeButton(holder, post);
                ViewEffects.animateBounce(likeButton, true);
                adapter.refreshReactionCount(holder, post);
                // The callback receives the count from before this like, e.g. 4 while the row
                // already shows 5, along with the post and the holder.
                SearchRequest callback = new SearchRequest(adapter, post, false, post.likesCount - 1, holder, 0);
                GroupDetailHandler handler = adapter.reactionHandler;
                // A set reactionHandler replaces both repository calls; nothing is sent through
                // the repository for this like then.
                if (handler != null) {
                    handler.invoke(post, callback);
                    return;
                }
                if (isGroup) {
                    repository.likeGroupPost(callback, id);
                    return;
                }
                repository.likePagePost(callback, id);
                return;
            }
            post.likedByMe = true;
            post.likesCount++;
            adapter.updateLikeButton(holder, post);
            ViewEffects.animateBounce(likeButton, true);
            adapter.refreshReactionCount(holder, post);
            // The last argument picks a different SearchRequest kind from the group and page path.
            repository.likePost(new SearchRequest(adapter, post, false, post.likesCount - 1, holder, 1), id);
        }
    }

    /**
     * Puts a source-rating badge at the top of contentRoot when NewsSourcesCache finds a news
     * source for the post text. An earlier badge, found by its tag, is removed first so a recycled
     * row never shows two; the whole body sits in a catch-all, so any failure only costs the
     * badge.
     */
    public static void bindNewsBadge(ListItemHolder3 holder, String text) {
        try {
            View container = holder.contentRoot;
            ViewGroup group;
            if (container instanceof ViewGroup) {
                group = (ViewGroup) container;
            } else {
                group = null;
            }
            // A root that isn't a ViewGroup can't hold the badge, so nothing is added or removed.
            if (group != null) {
                View oldBadge = group.findViewWithTag("ft_news_badge");
                if (oldBadge != null) {
                    group.removeView(oldBadge);
                }
                NewsSourcesCache.refreshSources(group.getContext());
                SourceBadge source = NewsSourcesCache.findBadge(text);
                if (source != null) {
                    int labelRes = source.labelResId;
                    String sourceName = source.domain;
                    TrustLevel rating = source.level;
                    Context badgeContext = group.getContext();
                    float density = badgeContext.getResources().getDisplayMetrics().density;
                    TextView badge = new TextView(badgeContext);
                    badge.setTag("ft_news_badge");
                    boolean verified = source.verified;
                    String verifiedLabel = badgeContext.getString(2131957652);
                    String label;
                    // A verified source reads "✓ verified label · domain", with the category added
                    // unless it is the same resource as the verified label; other sources read
                    // "icon trust label · domain · category".
                    if (verified) {
                        if (labelRes == 2131957652) {
                            label = "\u2713 " + verifiedLabel + " \u00b7 " + sourceName;
                        } else {
                            String category = badgeContext.getString(labelRes);
                            label = "\u2713 " + verifiedLabel + " \u00b7 " + sourceName + " \u00b7 " + category;
                        }
                    } else {
                        // Trust level ordinals 0, 1 and 2 map to a check, a warning sign and an
                        // exclamation mark; any other ordinal throws, which the outer catch turns
                        // into no badge.
                        int ordinal = rating.ordinal();
                        String icon;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                icon = "\u2757";
                            } else {
                                icon = "\u26a0";
                            }
                        } else {
                            icon = "\u2713";
                        }
                        String ratingText = NewsSourcesCache.getTrustLabel(badgeContext, rating);
                        String category = badgeContext.getString(labelRes);
                        label = icon + " " + ratingText + " \u00b7 " + sourceName + " \u00b7 " + category;
                    }
                    badge.setText(label);
                    TextViewCompat.setTextAppearance(badge, 2132017820);
                    // The text colour follows the same three trust levels, and the background
                    // below is derived from it.
                    int ordinal = rating.ordinal();
                    int color;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                            color = ContextCompat.getColor(badgeContext, 2131099696);
                        } else {
                            color = ContextCompat.getColor(badgeContext, 2131099823);
                        }
                    } else {
                        color = ContextCompat.getColor(badgeContext, 2131099806);
                    }
                    badge.setTextColor(color);
                    badge.setSingleLine(true);
                    badge.setEllipsize(TextUtils.TruncateAt.END);
                    badge.setLetterSpacing(0.01F);
                    // Sizes are in dp times the display density, e.g. 10 dp at density 3 is 30 px
                    // of horizontal padding.
                    int horizontalPadding = (int) (10.0F * density);
                    int verticalPadding = (int) (3.0F * density);
                    badge.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    GradientDrawable drawable = new GradientDrawable();
                    // A radius far larger than the badge height rounds both ends fully into a
                    // pill.
                    drawable.setCornerRadius(999.0F * density);
                    // The fill keeps the text colour's RGB at alpha 0x1a, about 10%, and the
                    // stroke at 0x52, about 32%, so the tint follows the rating colour.
                    int rgb = color & 0xffffff;
                    drawable.setColor(0x1a000000 | rgb);
                    int strokeWidth = (int) (1.0F * density);
                    // The stroke is kept at one pixel at least, since 1 dp rounds down to 0 px on
                    // densities below 1.
                    drawable.setStroke(strokeWidth >= 1 ? strokeWidth : 1, rgb | 0x52000000);
                    badge.setBackground(drawable);
                    badge.setContentDescription(badgeContext.getString(2131956192,
                            NewsSourcesCache.getTrustLabel(badgeContext, rating), sourceName));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.topMargin = (int) (6.0F * density);
                    params.bottomMargin = (int) (2.0F * density);
                    // Index 0 places the badge above everything else in the content root.
                    group.addView(badge, 0, params);
                }
            }
        } catch (Throwable e) {}
    }

    /**
     * Fills the fact-check part of a post row: the two vote buttons with counts and the user's
     * vote highlighted, a status badge that may also carry an AI label, a correction note for
     * negative statuses, and the author's star rating.
     */
    public final void bindFactCheck(ListItemHolder3 holder, PostItem post) {
        MaterialButton trueButton = holder.acceptButton;
        MaterialButton falseButton = holder.declineButton;
        TextView commentView = holder.factCheckComment;
        TextView badgeView = holder.factCheckBadge;
        int trueVotes = post.votesTrue;
        String comment = post.factCorrection;
        // At zero votes the button shows the bare symbol, so no "0" appears; above zero the count
        // is joined with the symbol.
        trueButton.setText(trueVotes > 0 ? HashUtils.concat(trueVotes, "\u2713 ") : "\u2713");
        int falseVotes = post.votesFalse;
        falseButton.setText(falseVotes > 0 ? HashUtils.concat(falseVotes, "\ud83e\udd25 ") : "\ud83e\udd25");
        boolean votedTrue = Intrinsics.areEqual(post.myFactVote, "true");
        boolean votedFalse = Intrinsics.areEqual(post.myFactVote, "false");
        int trueColor = votedTrue ? 2131099694 : 2131099698;
        Context context = this.context;
        trueButton.setTextColor(context.getColor(trueColor));
        falseButton.setTextColor(context.getColor(votedFalse ? 2131099696 : 2131099698));
        boolean own = post.own;
        int starCount = 0;
        // Authors can't vote on their own post, so both buttons and the separator between them are
        // hidden; otherwise all three are shown again, since the row may be recycled.
        if (own) {
            trueButton.setVisibility(View.GONE);
            falseButton.setVisibility(View.GONE);
            View separator = holder.itemView.findViewById(2131364666);
            if (separator != null) {
                separator.setVisibility(View.GONE);
            }
        } else {
            trueButton.setVisibility(View.VISIBLE);
            falseButton.setVisibility(View.VISIBLE);
            View separator = holder.itemView.findViewById(2131364666);
            if (separator != null) {
                separator.setVisibility(View.VISIBLE);
            }
        }
        Context itemContext = holder.itemView.getContext();
        String fcStatus = post.factCheckStatus;
        Integer orange = -23296;
        String aiLabel = null;
        ValuePair status;
        // verified_false and flagged share one label and colour, needs_context and disputed share
        // the orange colour, and any status not listed leaves the badge hidden.
        switch (fcStatus) {
            case "verified_true":
                status = new ValuePair(itemContext.getString(2131963696), Integer.valueOf(-14498466));
                break;
            case "pending":
                status = new ValuePair(itemContext.getString(2131963695), Integer.valueOf(-9735552));
                break;
            case "needs_context":
                status = new ValuePair(itemContext.getString(2131963692), orange);
                break;
            case "disputed":
                status = new ValuePair(itemContext.getString(2131963693), orange);
                break;
            case "flagged":
            case "verified_false":
                status = new ValuePair(itemContext.getString(2131963694), Integer.valueOf(-50384));
                break;
            default:
                status = null;
                break;
        }
        if (status == null) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText((CharSequence) status.first);
            badgeView.setBackgroundColor(((Number) status.second).intValue());
        }
        String aiFlag = post.aiFlag;
        // An AI flag reuses the badge: on its own it gets its own background, after a status it is
        // appended with " · " and the status colour stays.
        if (Intrinsics.areEqual(aiFlag, "generated")) {
            aiLabel = context.getString(2131956098);
        } else if (Intrinsics.areEqual(aiFlag, "edited")) {
            aiLabel = context.getString(2131956097);
        }
        if (aiLabel != null) {
            badgeView.setVisibility(View.VISIBLE);
            if (status == null) {
                badgeView.setText(aiLabel);
                badgeView.setBackgroundColor(-14735049);
            } else {
                badgeView.setText(status.first + "  \u00b7  " + aiLabel);
            }
        }
        // The correction note shows only for a non-blank comment on verified_false, flagged or
        // needs_context posts; needs_context gets its own colour pair, the other two share one.
        if (comment != null && !StringsKt.isBlank(comment)
                && (Intrinsics.areEqual(post.factCheckStatus, "verified_false") || Intrinsics.areEqual(post.factCheckStatus, "flagged")
                        || Intrinsics.areEqual(post.factCheckStatus, "needs_context"))) {
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(comment);
            if (Intrinsics.areEqual(post.factCheckStatus, "needs_context")) {
                commentView.setBackgroundColor(-2067);
                commentView.setTextColor(-8639214);
            } else {
                commentView.setBackgroundColor(-72990);
                commentView.setTextColor(-8446691);
            }
        } else {
            commentView.setVisibility(View.GONE);
        }
        TextView stars = holder.credibilityStars;
        // The score is clamped to 0..200 and mapped to stars: 190 and up five, 160 four, 120
        // three, 80 two, 40 one, else none; e.g. 130 gives three filled and two empty stars.
        int score = UiUtils.clamp(post.authorTrustScore, 0, 200);
        if (score >= 190) {
            starCount = 5;
        } else if (score >= 160) {
            starCount = 4;
        } else if (score >= 120) {
            starCount = 3;
        } else if (score >= 80) {
            starCount = 2;
        } else if (score >= 40) {
            starCount = 1;
        }
        stars.setText("\u2605".repeat(starCount) + "\u2606".repeat(5 - starCount));
    }

    /**
     * Renders a post's poll: one inflated row per option, bars and percentages once the user has
     * voted or the poll has ended, and a footer with the vote count plus "ended" or the time left.
     * Before results each row takes a vote through PollOptionClickListener, which calls this
     * method again to redraw.
     */
    public final void bindPoll(ListItemHolder3 holder, PostItem post) {
        Poll poll = post.poll;
        if (poll == null) {
            holder.pollContainer.setVisibility(View.GONE);
            return;
        }
        String expiresAt = poll.expiresAt;
        boolean expired = poll.expired;
        View container = holder.pollContainer;
        ViewGroup optionsGroup = holder.tagRow;
        container.setVisibility(View.VISIBLE);
        holder.tagText.setText(poll.question);
        optionsGroup.removeAllViews();
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        int total = poll.totalVotes;
        // The divisor is floored at 1 to keep divisions defined; the percentage below still checks
        // the real totalVotes, so a poll without votes shows 0 %.
        if (total < 1) {
            total = 1;
        }
        boolean showResults = poll.myOptionId != null || expired;
        List options = poll.options;
        int size = options.size();
        int index = 0;
        while (index < size) {
            Object item = options.get(index);
            index++;
            PollOption option = (PollOption) item;
            View row = inflater.inflate(R.layout.widget_poll_option, optionsGroup, false);
            TextView label = (TextView) row.findViewById(2131364637);
            TextView percent = (TextView) row.findViewById(2131364638);
            View check = (TextView) row.findViewById(2131364636);
            View bar = row.findViewById(2131364635);
            label.setText(option.label);
            if (showResults) {
                // Integer percent, truncated: 2 of 3 votes gives 200 / 3 = 66 %.
                int share = poll.totalVotes > 0 ? option.votes * 100 / total : 0;
                percent.setVisibility(View.VISIBLE);
                percent.setText(share + " %");
                Integer myVote = poll.myOptionId;
                int optionId = option.id;
                if (myVote == null || myVote.intValue() != optionId) {
                    check.setVisibility(View.GONE);
                } else {
                    check.setVisibility(View.VISIBLE);
                }
                // The bar's width depends on the row's measured width, which is 0 before layout,
                // so LayoutRunnable is posted to run after the row is laid out.
                row.post(new LayoutRunnable(row, option, total, bar, 9));
            } else {
                percent.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                // Without results the bar is reset to zero width, since the row may come from a
                // poll that showed results, and the row becomes a vote button.
                ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
                layoutParams.width = 0;
                bar.setLayoutParams(layoutParams);
                row.setOnClickListener(new PollOptionClickListener(this, holder, post, option, 0));
            }
            optionsGroup.addView(row);
        }
        ArrayList parts = new ArrayList<>();
        int votes = poll.totalVotes;
        String votesText;
        // Separate strings for exactly one vote and for any other count, zero included.
        if (votes == 1) {
            votesText = context.getString(2131956212, Integer.valueOf(votes));
        } else {
            votesText = context.getString(2131956213, Integer.valueOf(votes));
        }
        parts.add(votesText);
        // An ended poll says so; otherwise a parseable future end time adds the time left in
        // minutes below an hour, hours below a day, else days, e.g. 150 minutes left gives 2 hours
        // by integer division.
        if (expired) {
            parts.add(context.getString(2131956148));
        } else if (expiresAt != null && !StringsKt.isBlank(expiresAt)) {
            String remaining = null;
            try {
                // The lazily made formatter is shared by all polls; a past end time, a null date
                // or a parse failure adds nothing to the footer.
                Date date = ((SimpleDateFormat) dateFormatCache.getValue()).parse(expiresAt);
                if (date != null) {
                    long millisLeft = date.getTime() - System.currentTimeMillis();
                    if (millisLeft > 0L) {
                        long minutes = millisLeft / 60000L;
                        if (minutes < 60L) {
                            remaining = context.getString(2131956117, Long.valueOf(minutes));
                        } else if (minutes < 1440L) {
                            remaining = context.getString(2131956116, Long.valueOf(minutes / 60L));
                        } else {
                            remaining = context.getString(2131956115, Long.valueOf(minutes / 1440L));
                        }
                    }
                }
            } catch (Exception e) {}
            if (remaining != null) {
                parts.add(remaining);
            }
        }
        // A limit of -1 joins every part, so the "..." truncation marker is never used here.
        holder.categoryText.setText(CollectionsKt.joinToString(parts, " \u00b7 ", "", "", -1, "...", null));
    }

    /**
     * Shows the three most used reactions and the total on likesCountText and makes it open the
     * reactions through ItemActionListener kind 1. Keys are normalized first, so two keys that
     * normalize to the same emoji are summed into one entry, e.g. 2 and 3 become 5.
     */
    public final void bindReactionSummary(ListItemHolder3 holder, PostItem post) {
        LinkedHashMap counts = new LinkedHashMap<>();
        Iterator iterator = post.reactions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            int value = ((Number) entry.getValue()).intValue();
            String normalized = ReactionUtils.normalizeEmoji(key);
            Integer existing = (Integer) counts.get(normalized);
            int previous = existing != null ? existing : 0;
            counts.put(normalized, previous + value);
        }
        // The server's total is preferred; when it is zero or below, the sum of the merged counts
        // is used instead.
        int total = post.reactionsTotal;
        if (total <= 0) {
            Collection values = counts.values();
            total = CollectionsKt.sumOfInt(values);
        }
        if (total > 0 && !counts.isEmpty()) {
            Set entries = counts.entrySet();
            ArrayList sorted = new ArrayList<>(entries);
            // The most used emoji come first; the three most used are shown.
            sorted.sort((first, second) -> Integer.compare(((Number) ((Map.Entry) second).getValue()).intValue(),
                    ((Number) ((Map.Entry) first).getValue()).intValue()));
            StringBuilder top = new StringBuilder();
            // List.sort is stable, so emoji with equal counts keep the map's insertion order when
            // the top three are picked.
            for (int i = 0; i < sorted.size() && i < 3; i++) {
                top.append((String) ((Map.Entry) sorted.get(i)).getKey());
            }
            String topEmojis = top.toString();
            TextView summary = holder.likesCountText;
            summary.setVisibility(View.VISIBLE);
            summary.setText(topEmojis + "  " + total);
            Object[] args = {total};
            summary.setContentDescription(context.getString(2131956159, args));
            // The summary is clickable here and not in refreshReactionCount's plain like count, so
            // both states are set explicitly on the reused view.
            summary.setClickable(true);
            summary.setOnClickListener(new ItemActionListener(this, post, 1));
            return;
        }
        View summary = holder.likesCountText;
        // With no reactions the listener and clickability are cleared too, since the view is
        // reused for other posts.
        summary.setVisibility(View.GONE);
        summary.setOnClickListener(null);
        summary.setClickable(false);
    }

    /**
     * Fills the card of a reposted post: author name and style, handle and time, linked text,
     * avatar and one media preview shown either as image or as video thumbnail. Without a repost
     * both the container and the card are hidden.
     */
    public final void bindSharedPost(ListItemHolder3 holder, PostItem post) {
        RepostedOriginal shared = post.repostedPost;
        if (shared == null) {
            holder.sharedContainer.setVisibility(View.GONE);
            holder.sharedCard.setVisibility(View.GONE);
            return;
        }
        String videoUrl = shared.videoUrl;
        String avatarUrl = shared.profilePic;
        String text = shared.content;
        String imageUrl = shared.imageUrl;
        View sharedContainer = holder.sharedContainer;
        ImageView sharedImage = holder.sharedMediaImage;
        View sharedMedia = holder.sharedMedia;
        TextView sharedText = holder.sharedBodyText;
        TextView sharedName = holder.sharedNameText;
        View sharedCard = holder.sharedCard;
        ShapeableImageView sharedAvatar = holder.sharedAvatarImage;
        sharedContainer.setVisibility(View.VISIBLE);
        sharedCard.setVisibility(View.VISIBLE);
        sharedName.setText(shared.displayName);
        String nameStyle = shared.nameStyle;
        int authorId = shared.userId;
        // For the signed-in user's own repost, a name style saved on this device under
        // ft_name_style replaces the server's, but only when it was saved for this same user id;
        // any error reading it keeps the server's style.
        boolean ownShared = authorId > 0 && authorId == session.getUserId();
        Context context = this.context;
        if (ownShared) {
            String customStyle = "";
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ft_name_style", 0);
                String csv = sharedPreferences.getString("csv", "");
                if (csv == null) {
                    csv = "";
                }
                if (csv.length() > 0 && authorId > 0 && sharedPreferences.getInt("uid", 0) == authorId) {
                    customStyle = csv;
                }
            } catch (Throwable e) {}
            if (customStyle.length() > 0) {
                nameStyle = customStyle;
            }
        }
        NameStyler.apply(sharedName, nameStyle);
        holder.sharedTimeText.setText("@" + shared.username + " \u00b7 " + shared.timeAgo);
        if (!StringUtils.isBlank(text)) {
            sharedText.setVisibility(View.VISIBLE);
            sharedText.setText(linkify(text));
            sharedText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            sharedText.setVisibility(View.GONE);
        }
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            UiUtils.loadImage(sharedAvatar, avatarUrl);
        } else {
            sharedAvatar.setImageResource(2131755010);
        }
        // The image is preferred; the video URL is used only when the image URL is null, and a
        // blank result hides the media.
        String mediaUrl;
        if (imageUrl == null) {
            mediaUrl = videoUrl;
        } else {
            mediaUrl = imageUrl;
        }
        if (mediaUrl != null && !StringsKt.isBlank(mediaUrl)) {
            sharedMedia.setVisibility(View.VISIBLE);
            boolean isVideo;
            // It counts as a video when the repost says so, or when it has a non-blank video URL
            // and no non-blank image URL.
            if (!shared.hasVideo && (videoUrl == null || StringsKt.isBlank(videoUrl)
                    || imageUrl != null && !StringsKt.isBlank(imageUrl))) {
                isVideo = false;
            } else {
                isVideo = true;
            }
            if (isVideo) {
                String thumbnail;
                // A known poster field is used unless it is blank, the text "null" or a
                // placeholder name, in which case the dark frame shows instead of falling back to
                // a derived URL.
                if (shared.videoPosterKnown) {
                    thumbnail = shared.videoPoster;
                    if (thumbnail == null || StringsKt.isBlank(thumbnail) || thumbnail.equals("null")
                            || VideoThumbnails.isPlaceholder(thumbnail)) {
                        thumbnail = null;
                    }
                } else {
                    // Without a thumbnail field, a thumbnail is derived from the image URL, or
                    // from the video URL when there is none.
                    thumbnail = VideoThumbnails.fromUrl(imageUrl != null && !StringsKt.isBlank(imageUrl) ? imageUrl : videoUrl);
                }
                VideoThumbnails.load(sharedImage, thumbnail);
            } else {
                UiUtils.loadImage(sharedImage, mediaUrl);
            }
            // The play icon follows the media kind, so it is cleared on a recycled row that showed
            // a video before.
            holder.sharedVideoIcon.setVisibility(isVideo ? 0 : 8);
        } else {
            sharedMedia.setVisibility(View.GONE);
        }
        // Card and avatar get separate NavigationClickListener kinds on the same reposted post.
        sharedCard.setOnClickListener(new NavigationClickListener(this, shared, 0));
        sharedAvatar.setOnClickListener(new NavigationClickListener(this, shared, 1));
    }

    /**
     * Undoes a hide: removes the id from the stored hidden set, shows the content again and
     * rebinds the row. The stored set is copied before editing, because SharedPreferences forbids
     * changing the set instance it returns.
     */
    public final void unhidePost(ListItemHolder3 holder, PostItem post) {
        int id = post.id;
        Context context = this.context;
        int index = 0;
        Set emptySet = java.util.Collections.emptySet();
        Set stored = context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0)
                .getStringSet("hidden_post_ids", emptySet);
        HashSet hidden = new HashSet<>(stored != null ? stored : emptySet);
        // The write happens only when the id was actually in the set.
        if (hidden.remove(String.valueOf(id))) {
            context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                    .putStringSet("hidden_post_ids", hidden).apply();
        }
        holder.hiddenPlaceholder.setVisibility(View.GONE);
        holder.contentRoot.setVisibility(View.VISIBLE);
        List posts = this.posts;
        // Looks the post up by id and converts its index with adapterPosition, since the header,
        // suggestions card and carousels shift adapter positions away from data indices.
        Iterator iterator = posts.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((PostItem) iterator.next()).id == id) {
                break;
            }
            index++;
        }
        if (index >= 0 && index < posts.size()) {
            notifyItemChanged(adapterPosition(index));
        }
    }

    /**
     * Sets, changes or removes ("remove") the user's reaction, updates the row at once and sends
     * the request through ReactionRequestAction. The earlier reaction, map and total are captured
     * first and handed to PostDeliveryFunction together with the holder.
     */
    public final void applyReaction(ListItemHolder3 holder, PostItem post, String emoji) {
        String previous = post.myReaction;
        // A separate mutable copy taken before any change, so the captured state stays as it was.
        Map previousReactions = MapsKt.toMutableMap(post.reactions);
        int previousCount = post.reactionsTotal;
        // Changes go into a copy that replaces post.reactions at the end, leaving the old map
        // object untouched.
        LinkedHashMap reactions = new LinkedHashMap<>(post.reactions);
        if (Intrinsics.areEqual(emoji, "remove")) {
            // Removing takes one from the old emoji's count and drops the key at zero; a missing
            // count is treated as 1, so the key goes away. The total never goes below 0.
            if (previous != null) {
                Integer count = (Integer) reactions.get(previous);
                int remaining = (count != null ? count.intValue() : 1) - 1;
                if (remaining <= 0) {
                    reactions.remove(previous);
                } else {
                    reactions.put(previous, remaining);
                }
                int total = post.reactionsTotal - 1;
                post.reactionsTotal = total < 0 ? 0 : total;
            }
            post.myReaction = null;
        } else {
            // Switching, e.g. from 👍 with 3 to 🔥 with 1, leaves 👍 2 and 🔥 2; the total grows only
            // when there was no reaction before.
            if (previous != null && !previous.equals(emoji)) {
                Integer count = (Integer) reactions.get(previous);
                int remaining = (count != null ? count.intValue() : 1) - 1;
                if (remaining <= 0) {
                    reactions.remove(previous);
                } else {
                    reactions.put(previous, remaining);
                }
            }
            // Picking the same emoji again leaves the map and total as they are, but myReaction is
            // still set and the request still sent.
            if (!Intrinsics.areEqual(previous, emoji)) {
                Integer count = (Integer) reactions.get(emoji);
                reactions.put(emoji, (count != null ? count.intValue() : 0) + 1);
                if (previous == null) {
                    post.reactionsTotal++;
                }
            }
            post.myReaction = emoji;
        }
        post.reactions = reactions;
        bindReactionSummary(holder, post);
        bindReactButton(holder, post);
        updateDividerVisibility(holder);
        // The pulse plays for setting or switching a reaction, not for removing one.
        if (!Intrinsics.areEqual(emoji, "remove")) {
            ViewAnimations.pulse(holder.likesCountText);
            ViewAnimations.pulse(holder.likeButton);
        }
        // Page posts use ReactionRequestAction kind 1, every other type kind 0.
        boolean isPage = Intrinsics.areEqual(post.type, "page_post");
        (isPage ? new ReactionRequestAction(this, 1) : new ReactionRequestAction(this, 0)).invoke(post.id, emoji,
                new PostDeliveryFunction(this, post, isPage, holder, previous, previousReactions, previousCount));
    }

    /**
     * Replaces an empty friend carousel with an info card. The card is made once per holder and
     * kept in rowLayout, so later binds only toggle it; it goes right after the list in the list's
     * parent, and if that indexed insert throws it is appended at the end.
     */
    public final void showCarouselEmpty(NestedListHolder carousel) {
        View list = carousel.recyclerView;
        ViewParent parent = list.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        // Without a ViewGroup parent nothing changes, not even the list's visibility.
        if (group != null) {
            list.setVisibility(View.GONE);
            LinearLayout emptyCard = carousel.rowLayout;
            if (emptyCard == null) {
                Context context = this.context;
                String title = context.getString(2131956183);
                String message = context.getString(2131956182);
                // A width of 0 makes the card's text column take the remaining width by weight.
                emptyCard = createInfoCard("\ud83e\udd1d", title, message, 0);
                float density = context.getResources().getDisplayMetrics().density;
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                int margin = (int) (16.0F * density);
                params.setMarginStart(margin);
                params.setMarginEnd(margin);
                emptyCard.setLayoutParams(params);
                try {
                    group.addView(emptyCard, group.indexOfChild(list) + 1);
                } catch (Throwable e) {
                    group.addView(emptyCard);
                }
                carousel.rowLayout = emptyCard;
            }
            emptyCard.setVisibility(View.VISIBLE);
            try {
                ViewAnimations.animateIn(emptyCard, 1.0F);
            } catch (Throwable e) {}
        }
    }

    /**
     * Shows a post's actions: as a sheet from DialogFactory when an alive Activity hosts the
     * context, otherwise as a PopupMenu on the anchor. In the popup each item's id and order are
     * its index in actions, and MenuItemClickHandler receives the same list.
     */
    public final void showPostMenu(View anchor, String title, List actions) {
        Context current;
        Context menuContext = current = this.context;
        Activity activity;
        // Walk the wrapper chain to find the hosting activity.
        while (true) {
            if (current == null) {
                activity = null;
                break;
            }
            if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            }
            ContextWrapper wrapper;
            if (current instanceof ContextWrapper) {
                wrapper = (ContextWrapper) current;
            } else {
                wrapper = null;
            }
            if (wrapper != null) {
                current = wrapper.getBaseContext();
                continue;
            }
            current = null;
        }
        // A finishing or destroyed activity can't show a dialog, so the popup is used in that case
        // too.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            TaggedHolder sheet = DialogFactory.create(activity, title, null, true);
            for (Envelope action : (List<Envelope>) actions) {
                TaggedHolder.addItem(sheet, action.id, action.text, action.flag, null, null, action.payload, 24);
            }
            sheet.show();
            return;
        }
        PopupMenu menu = new PopupMenu(menuContext, anchor);
        Iterator iterator = actions.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Envelope action = (Envelope) item;
            menu.getMenu().add(0, index, index, action.text);
            index = next;
        }
        menu.setOnMenuItemClickListener(new MenuItemClickHandler(2, actions));
        menu.show();
    }

    /**
     * Updates the count under a post. With reactions it defers to the reaction summary; otherwise
     * it shows "❤️ n" for likes and counts from the number already shown to the new one over 320
     * ms, so the count only animates when the view already displayed a parseable number.
     */
    public final void refreshReactionCount(ListItemHolder3 holder, PostItem post) {
        if (post.reactionsTotal > 0 && !post.reactions.isEmpty()) {
            bindReactionSummary(holder, post);
            updateDividerVisibility(holder);
            return;
        }
        if (post.likesCount > 0) {
            TextView summary = holder.likesCountText;
            summary.setVisibility(View.VISIBLE);
            int likeCount = post.likesCount;
            CharSequence text = summary.getText();
            String current;
            String countText;
            Integer shownCount;
            // The "❤️ " prefix is removed before parsing, so a reaction summary such as "👍🔥  5"
            // doesn't parse and the count is set directly.
            if (text != null && (current = text.toString()) != null
                    && (countText = StringsKt.trim(StringsKt.removePrefix(current, "\u2764\ufe0f ")).toString()) != null) {
                shownCount = StringsKt.toIntOrNull(countText, 10);
            } else {
                shownCount = null;
            }
            if (shownCount != null && shownCount.intValue() != likeCount) {
                // The running counter is kept as a view tag, so a quick second change cancels it
                // instead of two animators writing the same text.
                Object tag = summary.getTag(2131364788);
                ValueAnimator running;
                if (tag instanceof ValueAnimator) {
                    running = (ValueAnimator) tag;
                } else {
                    running = null;
                }
                if (running != null) {
                    running.cancel();
                }
                // E.g. shown 4, new 5: the text steps from 4 to 5 within 320 ms, slowing down
                // towards the end.
                ValueAnimator animator = ValueAnimator.ofInt(shownCount, likeCount);
                animator.setDuration(320L);
                animator.setInterpolator(new DecelerateInterpolator(1.6F));
                animator.addUpdateListener(animation -> summary.setText("\u2764\ufe0f " + animation.getAnimatedValue()));
                summary.setTag(2131364788, animator);
                animator.start();
            } else {
                summary.setText("\u2764\ufe0f " + likeCount);
            }
            // The plain like count is not clickable, unlike the reaction summary that may have
            // used this view before.
            summary.setOnClickListener(null);
            summary.setClickable(false);
        } else {
            holder.likesCountText.setVisibility(View.GONE);
        }
        updateDividerVisibility(holder);
    }

    /**
     * Fades a view in from 8 dp lower over 200 ms, delayed 30 ms per index with the index capped
     * at 8, so no item waits more than 240 ms; nothing happens under reduced motion.
     */
    public final void animateEntrance(View view, int index) {
        Context context = this.context;
        if (MotionUtils.isReducedMotion(context)) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        view.animate().cancel();
        view.setAlpha(0.0F);
        view.setTranslationY(density * 8.0F);
        view.animate().alpha(1.0F).translationY(0.0F)
                .setStartDelay(UiUtils.clamp(index, 0, 8) * 30).setDuration(200L).start();
    }

    /**
     * Position of the suggestions card, right after the first five posts: 5, or 6 with the header.
     * -1 when there are no suggestions or fewer than five posts.
     */
    public final int suggestionsPosition() {
        if (!suggestions.isEmpty() && posts.size() >= 5) {
            return (hasHeader ? 1 : 0) + 5;
        }
        return -1;
    }

    /**
     * Flips the bookmark at once, animates the button and sends the toggle to the server. known
     * tells whether the state was known before the tap; it goes to MemberCallback with the post,
     * the old state and the holder.
     */
    public final void toggleBookmark(ListItemHolder3 holder, PostItem post) {
        View bookmarkButton = holder.leftActionButton;
        String token = session.getToken();
        // Without a session token the tap does nothing, not even the animation.
        if (token == null) {
            return;
        }
        UiUtils.popFeedback(bookmarkButton);
        bookmarkButton.animate().cancel();
        bookmarkButton.setScaleX(1.0F);
        bookmarkButton.setScaleY(1.0F);
        // Shrinks the button to 0.8 over 90 ms; ViewAnimationTask4 runs when that ends.
        bookmarkButton.animate().scaleX(0.8F).scaleY(0.8F).setDuration(90L).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new ViewAnimationTask4(bookmarkButton, 6)).start();
        int id = post.id;
        Integer key = id;
        LinkedHashMap states = this.bookmarkStates;
        boolean known = states.containsKey(key);
        // An unknown state counts as not bookmarked, so the first tap sets it to true.
        boolean wasBookmarked = Intrinsics.areEqual(states.get(id), Boolean.TRUE);
        states.put(id, !wasBookmarked);
        bindBookmarkIcon(holder, id);
        Context context = this.context;
        // MemberCallback gets the new state, or null when the toggle failed, and rebinds the icon.
        MemberCallback callback = new MemberCallback(this, known, post, wasBookmarked, holder);
        ApiClient.enqueueRequest(context, (json, error) -> {
            // A reply without a success field counts as success; the new state is the server's
            // bookmarked field, defaulting to the flipped value.
            boolean failed = json == null || !json.optBoolean("success", true);
            callback.invoke(failed ? null : Boolean.valueOf(json.optBoolean("bookmarked", !wasBookmarked)));
            return kotlin.Unit.INSTANCE;
        }, token, "https://social.example/ajax/api_bookmarks.php?action=toggle",
                ShapeFactory.formWithInt(id, new FormBody.Builder(), "post_id"), false);
    }

    /**
     * Sets the filled or outline heart and its colour from likedByMe; the button text is left as
     * it is.
     */
    public final void updateLikeButton(ListItemHolder3 holder, PostItem post) {
        boolean liked = post.likedByMe;
        int tint;
        if (liked) {
            tint = 2131099696;
        } else {
            tint = 2131099698;
        }
        MaterialButton likeButton = holder.likeButton;
        likeButton.setIconResource(liked ? 2131231312 : 2131231314);
        likeButton.setIconTintResource(tint);
        likeButton.setTextColor(context.getColor(tint));
    }

    // Maps an index in posts to an adapter position, counting the header, suggestions card and carousel slots.
    public final int adapterPosition(int dataIndex) {
        int extra;
        // Suggestions add one from data index 5 on, and each carousel at data index 50, 100 and so
        // on at or below the index adds one. E.g. header, suggestions, friends set and 120 posts:
        // data index 100 maps to 100 + 1 + 1 + 2 = 104.
        if (suggestionsPosition() > 0 && 5 <= dataIndex) {
            extra = 1;
        } else {
            extra = 0;
        }
        if (!slotMarkers.isEmpty()) {
            for (int slot = 50; slot <= posts.size(); slot += 50) {
                if (slot <= dataIndex) {
                    extra++;
                }
            }
        }
        return dataIndex + (hasHeader ? 1 : 0) + extra;
    }

    /**
     * False only when the system animator duration scale reads 0; if the setting can't be read,
     * animations count as on.
     */
    public final boolean animationsEnabled() {
        boolean disabled;
        try {
            disabled = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F;
        } catch (Throwable e) {
            return true;
        }
        return !disabled;
    }

    /**
     * Copies newer records from LikeStates.states into commentsCount of matching user posts,
     * notifies each changed row and returns their ids. Only records newer than since (ms since the
     * epoch) count, so a caller passing its last sync time gets only fresh changes; with no change
     * it returns the shared empty list.
     */
    public final List syncLikeStates(long since) {
        List posts = this.posts;
        ConcurrentHashMap states = LikeStates.states;
        boolean empty = states.isEmpty();
        EmptyItemList emptyList = EmptyItemList.INSTANCE;
        List changed;
        if (empty) {
            changed = emptyList;
        } else {
            ArrayList indices = new ArrayList<>();
            changed = indices;
            int size = posts.size();
            for (int i = 0; i < size; i++) {
                PostItem post = (PostItem) posts.get(i);
                // Only user posts are matched, since group and page posts can share ids with them.
                if (Intrinsics.areEqual(post.type, "user_post")) {
                    LikeState state = (LikeState) states.get(post.id);
                    // A record counts only when it is newer than since and differs from the count
                    // the post already has.
                    if (state != null && state.updatedAt > since) {
                        int count = state.count;
                        if (count != post.commentsCount) {
                            post.commentsCount = count;
                            indices.add(Integer.valueOf(i));
                        }
                    }
                }
            }
        }
        if (changed.isEmpty()) {
            return emptyList;
        }
        for (Number index : (List<Number>) changed) {
            // Each data index goes through adapterPosition, since the header, suggestions card and
            // carousels shift positions.
            notifyItemChanged(adapterPosition(index.intValue()));
        }
        ArrayList ids = new ArrayList<>(CollectionSizes.sizeOrDefault(changed, 10));
        Iterator iterator = changed.iterator();
        while (iterator.hasNext()) {
            ids.add(((PostItem) posts.get(((Number) iterator.next()).intValue())).id);
        }
        return ids;
    }

    /**
     * With a reaction the like button shows that emoji and its label in the accent colour, with no
     * icon; otherwise it gets back the heart icon and like label, and updateLikeButton sets the
     * liked or unliked look.
     */
    public final void bindReactButton(ListItemHolder3 holder, PostItem post) {
        String myReaction = post.myReaction;
        Context context = this.context;
        if (myReaction != null) {
            MaterialButton likeButton = holder.likeButton;
            likeButton.setIcon(null);
            likeButton.setText(myReaction + " " + reactionLabel(myReaction));
            likeButton.setTextColor(context.getColor(2131099694));
            return;
        }
        holder.likeButton.setIconResource(2131231312);
        holder.likeButton.setText(context.getString(2131960779));
        updateLikeButton(holder, post);
    }

    /**
     * The following and not-following looks differ in text, background tint and text colour, so
     * both are set each time on the reused button.
     */
    public final void styleFollowButton(MaterialButton button, boolean following) {
        Context context = this.context;
        if (following) {
            button.setText(context.getString(2131956123));
            button.setBackgroundTintList(context.getColorStateList(2131099690));
            button.setTextColor(context.getColor(2131099697));
            return;
        }
        button.setText(context.getString(2131956122));
        button.setBackgroundTintList(context.getColorStateList(2131099694));
        button.setTextColor(context.getColor(2131100983));
    }

    @Override
    public final int getItemCount() {
        int count = posts.size() + (hasHeader ? 1 : 0);
        int withSuggestions = suggestionsPosition() > 0 ? count + 1 : count;
        return carouselPositions().size() + withSuggestions;
    }

    @Override
    public final long getItemId(int position) {
        if (hasHeader && position == 0) {
            return Long.MIN_VALUE;
        }
        int suggestionsAt = suggestionsPosition();
        if (suggestionsAt > 0 && position == suggestionsAt) {
            return -9223372036854775807L;
        }
        int slotIndex = carouselPositions().indexOf(position);
        if (slotIndex >= 0) {
            return -9223372036854774808L - slotIndex;
        }
        int dataIndex = dataIndex(position);
        if (dataIndex >= 0) {
            List posts = this.posts;
            if (dataIndex < posts.size()) {
                return ((PostItem) posts.get(dataIndex)).id;
            }
        }
        return -1L;
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return 0;
        }
        int suggestionsAt = suggestionsPosition();
        if (suggestionsAt > 0 && position == suggestionsAt) {
            return 2;
        }
        if (carouselPositions().contains(position)) {
            return 3;
        }
        int dataIndex = dataIndex(position);
        List posts = this.posts;
        if (dataIndex >= 0 && dataIndex < posts.size()
                && Intrinsics.areEqual(((PostItem) posts.get(dataIndex)).type, "csd_event")) {
            return 4;
        }
        if (dataIndex >= 0 && dataIndex < posts.size()
                && Intrinsics.areEqual(((PostItem) posts.get(dataIndex)).type, "marketplace")) {
            return 5;
        }
        if (dataIndex >= 0 && dataIndex < posts.size()
                && Intrinsics.areEqual(((PostItem) posts.get(dataIndex)).type, "event")) {
            return 6;
        }
        return 1;
    }

    /**
     * Binds an ad into the generic post row. Everything a previous post may have left is reset
     * first (touch handlers, heart, hidden state, badges); then the advertiser, a tappable
     * sponsored line, headline and text and an optional image are shown, and the social controls
     * are hidden. Image, text, row, avatar, name and handle all run one ActionRunnable3 kind 7.
     */
    public final void bindAd(ListItemHolder3 holder, PostItem post) {
        ImageView singleImage = holder.singleImage;
        View linkPreview = holder.linkPreview;
        View pagerContainer = holder.mediaContainer;
        View singleImageContainer = holder.singleImageContainer;
        TextView authorHandle = holder.authorHandleText;
        TextView authorName = holder.authorNameText;
        TextView content = holder.bodyText;
        TextView metaLine = holder.metaLine;
        // Touch listeners from a previous post's gesture detectors are removed, so double tap no
        // longer likes on this row.
        singleImage.setOnTouchListener(null);
        ShapeableImageView avatar = holder.avatarImage;
        Analytics.applyAvatarFrame(avatar, "");
        holder.itemView.setOnTouchListener(null);
        ImageView heart = holder.reactionIcon;
        heart.animate().cancel();
        heart.setVisibility(View.GONE);
        View contentContainer = holder.contentRoot;
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.setAlpha(1.0F);
        contentContainer.setScaleY(1.0F);
        holder.hiddenPlaceholder.setVisibility(View.GONE);
        holder.ownPostBadge.setVisibility(View.GONE);
        String sponsor = post.adAdvertiser;
        String imageUrl = post.imageUrl;
        Context context = this.context;
        // A blank advertiser falls back to a default sponsor name.
        if (sponsor == null || StringsKt.isBlank(sponsor)) {
            sponsor = context.getString(2131956096);
        }
        authorName.setText(sponsor);
        NameStyler.apply(authorName, "");
        authorHandle.setText(context.getString(2131956193));
        holder.timeText.setText("");
        holder.verifiedIcon.setVisibility(View.GONE);
        holder.credibilityStars.setText("");
        avatar.setImageResource(2131755010);
        holder.menuButton.setOnClickListener(new ItemActionListener(this, post, 2));
        metaLine.setVisibility(View.VISIBLE);
        String sponsoredLabel = context.getString(2131956194);
        String adInfoLabel = context.getString(2131956215);
        String metaText = TextJoin.join3(sponsoredLabel, "   \u00b7   ", adInfoLabel);
        SpannableString metaSpannable = new SpannableString(metaText);
        int color = context.getColor(2131099694);
        // The clickable part starts after the seven-character separator.
        metaSpannable.setSpan(new ClickableTextSpan(this, post, color, 1), sponsoredLabel.length() + 7, metaText.length(), 33);
        metaLine.setText(metaSpannable);
        metaLine.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped link from flashing a coloured box.
        metaLine.setHighlightColor(0);
        metaLine.setContentDescription(context.getString(2131956214));
        String headline = post.adTitle;
        if (headline == null || StringsKt.isBlank(headline)) {
            headline = null;
        }
        String text = post.text;
        if (StringUtils.isBlank(text)) {
            text = null;
        }
        // Headline and text are separated by a blank line when both exist; a blank result hides
        // the text view.
        StringBuilder builder = new StringBuilder();
        if (headline != null) {
            builder.append(headline);
        }
        if (headline != null && text != null) {
            builder.append("\n\n");
        }
        if (text != null) {
            builder.append(text);
        }
        String body = builder.toString();
        if (!StringUtils.isBlank(body)) {
            content.setVisibility(View.VISIBLE);
            content.setText(body);
            content.setMovementMethod(null);
        } else {
            content.setVisibility(View.GONE);
        }
        holder.timestampText.setVisibility(View.GONE);
        holder.locationText.setVisibility(View.GONE);
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            singleImageContainer.setVisibility(View.VISIBLE);
            pagerContainer.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.GONE);
            holder.overlayIcon.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = singleImage.getLayoutParams();
            // Back to wrap content, undoing the 75%-of-screen height a previous video post may
            // have set.
            layoutParams.height = -2;
            singleImage.setLayoutParams(layoutParams);
            UiUtils.loadImage(singleImage, imageUrl);
        } else {
            singleImageContainer.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.GONE);
        }
        linkPreview.setVisibility(View.GONE);
        // Removes any preview text an earlier post added to the card.
        LinkPreviews.clear(linkPreview);
        holder.likeButton.setVisibility(View.GONE);
        holder.commentButton.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.GONE);
        holder.leftActionButton.setVisibility(View.GONE);
        holder.acceptButton.setVisibility(View.GONE);
        holder.declineButton.setVisibility(View.GONE);
        holder.factCheckBadge.setVisibility(View.GONE);
        holder.factCheckComment.setVisibility(View.GONE);
        holder.likesCountText.setVisibility(View.GONE);
        holder.pollContainer.setVisibility(View.GONE);
        holder.sharedContainer.setVisibility(View.GONE);
        holder.sharedCard.setVisibility(View.GONE);
        holder.commentsCountText.setVisibility(View.GONE);
        holder.statsRow.setVisibility(View.GONE);
        View actionBar = holder.itemView.findViewById(2131364644);
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
        View separator = holder.itemView.findViewById(2131364666);
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
        ActionRunnable3 action = new ActionRunnable3(post, this, 7);
        singleImage.setOnClickListener(new ActionClickListener6(action, 0));
        content.setOnClickListener(new ActionClickListener6(action, 1));
        holder.itemView.setOnClickListener(new ActionClickListener6(action, 2));
        avatar.setOnClickListener(new ActionClickListener6(action, 3));
        authorName.setOnClickListener(new ActionClickListener6(action, 4));
        authorHandle.setOnClickListener(new ActionClickListener6(action, 5));
    }

    /**
     * Event card: author line from bindCardAuthor, image, title, start date, location, description
     * and attendee count. Tapping opens the event through ClickHandler12 kind 1 with eventId,
     * which falls back to the post id when not positive.
     */
    public final void bindEventCard(FeedEventViewHolder holder, PostItem post) {
        int eventId = post.eventId <= 0 ? post.id : post.eventId;
        ShapeableImageView avatar = holder.avatar;
        TextView description = holder.description;
        TextView location = holder.location;
        TextView date = holder.date;
        TextView title = holder.title;
        ShapeableImageView image = holder.image;
        bindCardAuthor(avatar, holder.hostName, holder.hostMeta, post, 2131965526);
        // The event's own image is preferred, then the post's image; blank counts as none.
        String imageUrl = post.eventImageUrl;
        if (imageUrl == null) {
            imageUrl = post.imageUrl;
        }
        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
            imageUrl = null;
        }
        int attendees = 0;
        if (imageUrl != null) {
            image.setVisibility(View.VISIBLE);
            UiUtils.loadImage(image, imageUrl);
        } else {
            image.setVisibility(View.GONE);
            image.setImageDrawable(null);
        }
        String eventTitle = post.eventTitle;
        if (eventTitle == null || StringsKt.isBlank(eventTitle)) {
            eventTitle = null;
        }
        title.setVisibility(eventTitle != null ? 0 : 8);
        title.setText(eventTitle == null ? "" : eventTitle);
        // Start time comes from epoch seconds when positive (times 1000 for ms), else from an
        // ISO-8601 string with a zone offset; if neither gives a time, the server's eventDate text
        // is shown as it is.
        long startEpoch = post.eventStartTs;
        String dateText = post.eventDate;
        long startMillis;
        if (startEpoch > 0L) {
            startMillis = startEpoch * 1000L;
        } else {
            startMillis = 0L;
        }
        if (startMillis <= 0L) {
            String startIso = post.eventStart;
            if (startIso != null && !StringsKt.isBlank(startIso)) {
                try {
                    Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(startIso);
                    if (parsed != null) {
                        startMillis = parsed.getTime();
                    } else {
                        startMillis = 0L;
                    }
                } catch (Exception e) {
                    startMillis = 0L;
                }
            }
        }
        Context context = this.context;
        if (startMillis <= 0L) {
            if (dateText == null || StringsKt.isBlank(dateText)) {
                dateText = null;
            }
        } else {
            try {
                // The start time is formatted by DateUtils for the device locale; if formatting
                // throws, the server's eventDate text is used.
                dateText = DateUtils.formatDateTime(context, startMillis, 524307);
            } catch (Exception e) {
                if (dateText == null || StringsKt.isBlank(dateText)) {
                    dateText = null;
                }
            }
        }
        if (dateText != null) {
            date.setVisibility(View.VISIBLE);
            date.setText(context.getString(2131965527, dateText));
        } else {
            date.setVisibility(View.GONE);
        }
        String eventLocation = post.eventLocation;
        if (eventLocation == null || StringsKt.isBlank(eventLocation)) {
            eventLocation = null;
        }
        if (eventLocation != null) {
            location.setVisibility(View.VISIBLE);
            location.setText(context.getString(2131965520, eventLocation));
        } else {
            location.setVisibility(View.GONE);
        }
        String text = post.text;
        if (StringUtils.isBlank(text)) {
            text = null;
        }
        description.setVisibility(text != null ? 0 : 8);
        description.setText(text != null ? text : "");
        // A negative count is shown as zero.
        int attendeeCount = post.eventAttendeesCount;
        if (attendeeCount >= 0) {
            attendees = attendeeCount;
        }
        // Zero uses its own text, one the singular string, any other count the plural.
        holder.attendees.setText(attendees != 0
                ? attendees != 1 ? context.getString(2131965522, Integer.valueOf(attendees))
                        : context.getString(2131965524, Integer.valueOf(attendees))
                : context.getString(2131965523));
        holder.root.setOnClickListener(new ClickHandler12(this, eventId, 1));
    }

    /**
     * Shows the hidden placeholder with the reason; its undo button gets ActionClickListener17
     * with the post and the holder.
     */
    public final void bindHiddenPost(ListItemHolder3 holder, PostItem post, String reason) {
        TextView message = holder.hiddenMessage;
        Object[] args = {reason};
        message.setText(context.getString(2131956150, args));
        holder.hiddenPlaceholder.setVisibility(View.VISIBLE);
        holder.undoButton.setOnClickListener(new ActionClickListener17(1, post, holder, this));
    }

    /**
     * Binds a page product into the generic post row with the same resets and hidden social
     * controls as an ad. Tap targets share one ActionRunnable3 kind 6, and the menu button gets
     * ClickRouter2 kind 21.
     */
    public final void bindProduct(ListItemHolder3 holder, PostItem post) {
        ImageView singleImage = holder.singleImage;
        View linkPreview = holder.linkPreview;
        View pagerContainer = holder.mediaContainer;
        View singleImageContainer = holder.singleImageContainer;
        TextView authorHandle = holder.authorHandleText;
        TextView content = holder.bodyText;
        ShapeableImageView avatar = holder.avatarImage;
        singleImage.setOnTouchListener(null);
        holder.itemView.setOnTouchListener(null);
        ImageView heart = holder.reactionIcon;
        heart.animate().cancel();
        heart.setVisibility(View.GONE);
        View contentContainer = holder.contentRoot;
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.setAlpha(1.0F);
        contentContainer.setScaleY(1.0F);
        holder.hiddenPlaceholder.setVisibility(View.GONE);
        holder.ownPostBadge.setVisibility(View.GONE);
        TextView authorName = holder.authorNameText;
        String pageName = post.pageName;
        String imageUrl = post.imageUrl;
        int stock = post.productStock;
        String avatarUrl = post.avatarUrl;
        String timeAgo = post.timeAgo;
        Context context = this.context;
        // The name falls back from page name to author name to a default string.
        if (pageName == null || StringsKt.isBlank(pageName)) {
            pageName = post.authorName;
            if (StringUtils.isBlank(pageName)) {
                pageName = null;
            }
            if (pageName == null) {
                pageName = context.getString(2131956189);
            }
        }
        authorName.setText(pageName);
        NameStyler.apply(authorName, "");
        authorHandle.setText(context.getString(2131956190));
        TextView timestamp = holder.timeText;
        String timeText;
        if (!StringUtils.isBlank(timeAgo)) {
            timeText = "\u00b7 ".concat(timeAgo);
        } else {
            timeText = "";
        }
        timestamp.setText(timeText);
        holder.verifiedIcon.setVisibility(View.GONE);
        holder.credibilityStars.setText("");
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            UiUtils.loadImage(avatar, avatarUrl);
        } else {
            avatar.setImageResource(2131230850);
        }
        Analytics.applyAvatarFrame(avatar, "");
        holder.metaLine.setVisibility(View.GONE);
        holder.timestampText.setVisibility(View.GONE);
        holder.locationText.setVisibility(View.GONE);
        String productTitle = post.productName;
        if (productTitle == null || StringsKt.isBlank(productTitle)) {
            productTitle = null;
        }
        String price = post.productPrice;
        if (price == null || StringsKt.isBlank(price)) {
            price = null;
        }
        String text = post.text;
        if (StringUtils.isBlank(text)) {
            text = null;
        }
        // The body reads: product name, then price after a banknote emoji, then the stock text on
        // the same line when above 0, then the post text after a blank line; e.g. "Mug\n💶 12
        // <stock>\n\nHi". Parts that are missing leave no separator.
        StringBuilder builder = new StringBuilder();
        if (productTitle != null) {
            builder.append(productTitle);
        }
        if (price != null) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append("\ud83d\udcb6 ");
            builder.append(price);
        }
        if (stock > 0) {
            if (builder.length() > 0) {
                builder.append("   ");
            }
            builder.append(context.getString(2131956126, Integer.valueOf(stock)));
        }
        if (text != null) {
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append(text);
        }
        if (builder.length() > 0) {
            content.setVisibility(View.VISIBLE);
            content.setText(builder.toString());
            content.setMovementMethod(null);
        } else {
            content.setVisibility(View.GONE);
        }
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            singleImageContainer.setVisibility(View.VISIBLE);
            pagerContainer.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.GONE);
            holder.overlayIcon.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = singleImage.getLayoutParams();
            layoutParams.height = -2;
            singleImage.setLayoutParams(layoutParams);
            UiUtils.loadImage(singleImage, imageUrl);
        } else {
            singleImageContainer.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.GONE);
        }
        linkPreview.setVisibility(View.GONE);
        LinkPreviews.clear(linkPreview);
        holder.likeButton.setVisibility(View.GONE);
        holder.commentButton.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.GONE);
        holder.leftActionButton.setVisibility(View.GONE);
        holder.acceptButton.setVisibility(View.GONE);
        holder.declineButton.setVisibility(View.GONE);
        holder.factCheckBadge.setVisibility(View.GONE);
        holder.factCheckComment.setVisibility(View.GONE);
        holder.likesCountText.setVisibility(View.GONE);
        holder.pollContainer.setVisibility(View.GONE);
        holder.sharedContainer.setVisibility(View.GONE);
        holder.sharedCard.setVisibility(View.GONE);
        holder.commentsCountText.setVisibility(View.GONE);
        holder.statsRow.setVisibility(View.GONE);
        View actionBar = holder.itemView.findViewById(2131364644);
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
        View separator = holder.itemView.findViewById(2131364666);
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
        ActionRunnable3 action = new ActionRunnable3(post, this, 6);
        singleImage.setOnClickListener(new ActionClickListener6(action, 0));
        content.setOnClickListener(new ActionClickListener6(action, 1));
        holder.itemView.setOnClickListener(new ActionClickListener6(action, 2));
        avatar.setOnClickListener(new ActionClickListener6(action, 3));
        authorName.setOnClickListener(new ActionClickListener6(action, 4));
        authorHandle.setOnClickListener(new ActionClickListener6(action, 5));
        holder.menuButton.setOnClickListener(new ClickRouter2(this, action, 21));
    }

    /**
     * Rebuilds the suggestions card from scratch on every bind. Dismissed users are skipped; with
     * none left, an info card 230 dp wide replaces the chips. Each chip gets follow, open and
     * dismiss handlers and enters with a delay by its index.
     */
    public final void bindSuggestions(SuggestionsViewHolder holder) {
        ViewGroup container = holder.container;
        container.removeAllViews();
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        Iterable allSuggestions = this.suggestions;
        ArrayList visible = new ArrayList<>();
        for (Object item : allSuggestions) {
            if (!((SuggestedUser) item).dismissed) {
                visible.add(item);
            }
        }
        // With every suggestion dismissed the card shows a message instead of disappearing, since
        // its position stays reserved while suggestions is non-empty.
        if (visible.isEmpty()) {
            String title = context.getString(2131956101);
            String message = context.getString(2131956100);
            LinearLayout card = createInfoCard("\ud83c\udf89", title, message, 230);
            container.addView(card);
            animateEntrance(card, 0);
            return;
        }
        Iterator iterator = visible.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int next = index + 1;
            SuggestedUser user = (SuggestedUser) iterator.next();
            View chip = inflater.inflate(R.layout.widget_suggestion_chip, container, false);
            AppCompatImageView avatar = (ShapeableImageView) chip.findViewById(2131365241);
            TextView name = (TextView) chip.findViewById(2131365246);
            TextView subtitle = (TextView) chip.findViewById(2131365249);
            MaterialButton followButton = (MaterialButton) chip.findViewById(2131365244);
            View dismissButton = (TextView) chip.findViewById(2131365243);
            String userName = user.displayName;
            String avatarUrl = user.profilePic;
            name.setText(userName);
            subtitle.setText(user.reason);
            if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                UiUtils.loadImage(avatar, avatarUrl);
            } else {
                avatar.setImageResource(2131230850);
            }
            styleFollowButton(followButton, user.followed);
            followButton.setOnClickListener(new ClickDispatcher5(this, followButton, user, 13));
            chip.setOnClickListener(new ClickRouter2(this, user, 20));
            dismissButton.setOnClickListener(new ClickDispatcher5(user, this, holder, 14));
            container.addView(chip);
            animateEntrance(chip, index);
            index = next;
        }
    }

    /**
     * Shared by event and marketplace cards: name from the author name or else the username, a
     * "type · time" meta line or the type alone, the avatar or a default, and ItemActionListener
     * kind 3 on avatar and name.
     */
    public final void bindCardAuthor(ShapeableImageView avatar, TextView nameView, TextView metaView, PostItem post,
            int typeLabelRes) {
        String name = post.authorName;
        String timeAgo = post.timeAgo;
        if (StringUtils.isBlank(name)) {
            name = null;
        }
        if (name == null) {
            name = post.username;
        }
        nameView.setText(name);
        Context context = this.context;
        String typeLabel = context.getString(typeLabelRes);
        metaView.setText(!StringUtils.isBlank(timeAgo) ? context.getString(2131965519, typeLabel, timeAgo) : typeLabel);
        String avatarUrl = post.avatarUrl;
        if (avatarUrl == null || StringsKt.isBlank(avatarUrl)) {
            avatarUrl = null;
        }
        if (avatarUrl != null) {
            UiUtils.loadImage(avatar, avatarUrl);
        } else {
            avatar.setImageDrawable(null);
            avatar.setImageResource(2131230850);
        }
        avatar.setContentDescription(context.getString(2131965518, name));
        ItemActionListener listener = new ItemActionListener(this, post, 3);
        avatar.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
    }

    /**
     * Builds a horizontal card: the emoji, then a column with a bold title and a secondary
     * message. The background has 20 dp corners and a 1 dp stroke of the accent colour at alpha
     * 0x33, about 20%. A positive widthDp fixes the column width; 0 lets it take the remaining
     * width by weight.
     */
    public final LinearLayout createInfoCard(String emoji, String title, String message, int widthDp) {
        Context context = this.context;
        float density = context.getResources().getDisplayMetrics().density;
        int titleColor = ContextCompat.getColor(context, 2131099697);
        int messageColor = ContextCompat.getColor(context, 2131099698);
        GradientDrawable drawable = ShapeFactory.create(0);
        drawable.setCornerRadius(20.0F * density);
        drawable.setColor(ContextCompat.getColor(context, 2131099714));
        drawable.setStroke((int) (1.0F * density), ContextCompat.getColor(context, 2131099694) & 0xffffff | 0x33000000);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setBackground(drawable);
        int horizontalPadding = (int) (16.0F * density);
        int verticalPadding = (int) (14.0F * density);
        card.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView emojiView = new TextView(context);
        emojiView.setText(emoji);
        emojiView.setTextSize(22.0F);
        ViewGroup.MarginLayoutParams emojiParams = new LinearLayout.LayoutParams(-2, -2);
        emojiParams.setMarginEnd((int) (12.0F * density));
        emojiView.setLayoutParams(emojiParams);
        card.addView(emojiView);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setLayoutParams(widthDp > 0 ? new LinearLayout.LayoutParams((int) (widthDp * density), -2)
                : new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextViewCompat.setTextAppearance(titleView, 2132017825);
        titleView.setTextColor(titleColor);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        textColumn.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        TextViewCompat.setTextAppearance(messageView, 2132017820);
        messageView.setTextColor(messageColor);
        int spacing = (int) (2.0F * density);
        messageView.setLineSpacing(spacing, 1.0F);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-1, -2);
        messageParams.topMargin = spacing;
        messageView.setLayoutParams(messageParams);
        textColumn.addView(messageView);
        card.addView(textColumn);
        return card;
    }

    /**
     * Handles a tap on a fact-check vote button. Without a token, or on one's own post, nothing
     * happens; tapping the current vote again turns it into "remove". A new "false" vote asks for
     * confirmation first, and VoteConfirmAction then calls submitVote; every other choice goes
     * straight to submitVote.
     */
    public final void onVoteClicked(ListItemHolder3 holder, PostItem post, String vote) {
        String token = session.getToken();
        if (token == null || post.own) {
            return;
        }
        String previous = post.myFactVote;
        String choice = vote;
        if (Intrinsics.areEqual(previous, vote)) {
            choice = "remove";
        }
        if (choice.equals("false") && !Intrinsics.areEqual(post.myFactVote, "false")) {
            Context context = this.context;
            String title = context.getString(2131956120);
            String message = context.getString(2131956119);
            String confirm = context.getString(2131956121);
            ConfirmDialog.confirm(context, title, message, confirm, context.getString(2131956102), "\u26a0\ufe0f", true, false,
                    null, new VoteConfirmAction(this, holder, post, choice, token), 384);
            return;
        }
        submitVote(holder, post, choice, token);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (animationsEnabled()) {
            try {
                recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, 2130772004));
            } catch (Throwable e) {}
        }
        if (!initialLayoutDone) {
            InitialLayoutRunnable runnable = new InitialLayoutRunnable(this, 0);
            mainHandler.post(runnable);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows bound at or past the animation limit animate in, each position once;
        // lastAnimatedPosition stops repeats on scroll-back. Before InitialLayoutRunnable runs the
        // limit is Integer.MAX_VALUE, so the first screen doesn't animate row by row.
        if (position >= this.animateUntilPosition && position > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = position;
            try {
                View itemView = holder.itemView;
                ViewAnimations.animateIn(itemView, 1.0F);
            } catch (Throwable e) {}
        }
        boolean isComposer = holder instanceof ComposerViewHolder;
        SessionStore session = this.session;
        String frameKey = "";
        Context context = this.context;
        int interested = 0;
        // Composer: a greeting with the user's display name, the user's picture or a default, and
        // the user's own avatar frame when frames are enabled; tapping the avatar runs
        // ClickNavigator kind 0.
        if (isComposer) {
            ComposerViewHolder composer = (ComposerViewHolder) holder;
            ShapeableImageView avatar = composer.avatar;
            composer.prompt.setText(context.getString(2131956107, session.getDisplayName()));
            String avatarPath = session.getProfilePic();
            // The text "null" from the session counts as no picture.
            if (avatarPath != null && !StringsKt.isBlank(avatarPath) && !avatarPath.equals("null")) {
                UiUtils.loadImage(avatar, session.getProfilePicUrl());
            } else {
                avatar.setImageResource(2131755010);
            }
            Context itemContext = holder.itemView.getContext();
            if (AvatarFrameSettings.isEnabled(itemContext)) {
                Context frameContext = holder.itemView.getContext();
                frameKey = FrameKeys.toKey(AvatarFrameSettings.selected(frameContext));
            }
            Analytics.applyAvatarFrame(avatar, frameKey);
            avatar.setOnClickListener(new ClickNavigator(this, 0));
            return;
        }
        if (holder instanceof SuggestionsViewHolder) {
            bindSuggestions((SuggestionsViewHolder) holder);
            return;
        }
        if (holder instanceof NestedListHolder) {
            NestedListHolder carousel = (NestedListHolder) holder;
            // The slot's index among carousel positions picks the rotation below; a position not
            // found counts as slot 0.
            int slotIndex = carouselPositions().indexOf(position);
            List friends = this.slotMarkers;
            ArrayList visibleFriends;
            if (friends.isEmpty()) {
                visibleFriends = new ArrayList<>();
            } else {
                // Each carousel slot shows a different rotation of up to eight friends.
                int offset = (slotIndex < 0 ? 0 : slotIndex) * 8 % friends.size();
                // E.g. 20 friends, slot 2: offset 16, showing friends 16 to 19 and then 0 to 3.
                // With 5 friends and slot 1 the offset is 3, and all 5 show starting at the
                // fourth.
                Iterable rotated = CollectionsKt.take(
                        CollectionsKt.plus(CollectionsKt.drop(friends, offset), CollectionsKt.take(friends, offset)), 8);
                // Friends repeated by id are dropped, keeping the first.
                HashSet seen = new HashSet<>();
                ArrayList unique = new ArrayList<>();
                for (Object friend : rotated) {
                    if (seen.add(((FriendItem) friend).id)) {
                        unique.add(friend);
                    }
                }
                visibleFriends = new ArrayList<>(unique);
            }
            RecyclerView list = carousel.recyclerView;
            // The horizontal layout manager is set once per holder; later binds keep it and only
            // swap the adapter.
            if (list.getLayoutManager() == null) {
                list.setLayoutManager(new LinearLayoutManager(context, 0, false));
            }
            // The list is shown again and the empty card hidden, since a recycled holder may have
            // shown the empty state.
            list.setVisibility(View.VISIBLE);
            View emptyCard = carousel.rowLayout;
            if (emptyCard != null) {
                emptyCard.setVisibility(View.GONE);
            }
            // A fresh FriendCardAdapter per bind; ScreenActionTask kind 20 receives the carousel
            // holder.
            list.setAdapter(new FriendCardAdapter(this, visibleFriends, new ScreenActionTask(this, carousel, 20)));
            if (visibleFriends.isEmpty()) {
                showCarouselEmpty(carousel);
            }
            carousel.titleView.setOnClickListener(new ClickNavigator(this, 1));
            return;
        }
        boolean isCsdEvent = holder instanceof CsdEventViewHolder;
        List posts = this.posts;
        if (isCsdEvent) {
            int dataIndex = dataIndex(position);
            // Every data-backed branch checks the index, so a position without a post falls
            // through without binding.
            if (dataIndex >= 0 && dataIndex < posts.size()) {
                CsdEventViewHolder csdHolder = (CsdEventViewHolder) holder;
                PostItem post = (PostItem) posts.get(dataIndex);
                int eventId = post.eventId;
                if (eventId <= 0) {
                    eventId = post.id;
                }
                String label = post.contextLabel;
                if (label == null || StringsKt.isBlank(label)) {
                    label = null;
                }
                TextView titleView = csdHolder.title;
                TextView locationView = csdHolder.location;
                TextView dateView = csdHolder.date;
                MaterialButton joinButton = csdHolder.joinButton;
                ShapeableImageView image = csdHolder.image;
                String title;
                // A context label gets a flag emoji in front; without one a default title is used.
                if (label != null) {
                    title = "\ud83c\udff3\ufe0f\u200d\ud83c\udf08 ".concat(label);
                } else {
                    title = context.getString(2131956113);
                }
                titleView.setText(title);
                String eventTitle = post.eventTitle;
                // The subtitle falls back from the event title to the post text to a default
                // string.
                if (eventTitle == null || StringsKt.isBlank(eventTitle)) {
                    eventTitle = post.text;
                    if (StringUtils.isBlank(eventTitle)) {
                        eventTitle = null;
                    }
                    if (eventTitle == null) {
                        eventTitle = context.getString(2131956108);
                    }
                }
                csdHolder.subtitle.setText(eventTitle);
                String eventDate = post.eventDate;
                if (eventDate == null || StringsKt.isBlank(eventDate)) {
                    eventDate = null;
                }
                if (eventDate != null) {
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setText("\ud83d\udcc5 ".concat(eventDate));
                } else {
                    dateView.setVisibility(View.GONE);
                }
                String eventLocation = post.eventLocation;
                if (eventLocation == null || StringsKt.isBlank(eventLocation)) {
                    eventLocation = null;
                }
                if (eventLocation != null) {
                    locationView.setVisibility(View.VISIBLE);
                    locationView.setText("\ud83d\udccd ".concat(eventLocation));
                } else {
                    locationView.setVisibility(View.GONE);
                }
                String eventImage = post.eventImageUrl;
                if (eventImage == null || StringsKt.isBlank(eventImage)) {
                    eventImage = null;
                }
                if (eventImage != null) {
                    image.setVisibility(View.VISIBLE);
                    UiUtils.loadImage(image, eventImage);
                } else {
                    image.setVisibility(View.GONE);
                    image.setImageDrawable(null);
                }
                int interestedCount = post.eventInterestCount;
                if (interestedCount >= 0) {
                    interested = interestedCount;
                }
                // Above 1 the plural string, exactly 1 the singular, 0 or a negative count its own
                // text.
                csdHolder.interested.setText(interested > 0
                        ? interested == 1 ? context.getString(2131956128, Integer.valueOf(interested))
                                : context.getString(2131956127, Integer.valueOf(interested))
                        : context.getString(2131956129));
                csdHolder.root.setOnClickListener(new ClickHandler12(this, eventId, 3));
                // The join button is reset on every bind, since a join on a recycled holder left
                // it disabled or showing ✓.
                joinButton.setEnabled(true);
                joinButton.setText(context.getString(2131956184));
                joinButton.setOnClickListener(new EventJoinClickListener(this, post, eventId, csdHolder, 9));
                return;
            }
        } else if (holder instanceof FeedMarketplaceViewHolder) {
            int dataIndex = dataIndex(position);
            if (dataIndex >= 0 && dataIndex < posts.size()) {
                FeedMarketplaceViewHolder listing = (FeedMarketplaceViewHolder) holder;
                PostItem post = (PostItem) posts.get(dataIndex);
                // The listing id falls back to the post id when not positive.
                int listingId = post.listingId <= 0 ? post.id : post.listingId;
                ShapeableImageView avatar = listing.avatar;
                TextView description = listing.description;
                TextView location = listing.location;
                TextView title = listing.title;
                ShapeableImageView image = listing.image;
                bindCardAuthor(avatar, listing.sellerName, listing.sellerMeta, post, 2131965530);
                String imageUrl = post.imageUrl;
                if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                    imageUrl = null;
                }
                if (imageUrl != null) {
                    image.setVisibility(View.VISIBLE);
                    UiUtils.loadImage(image, imageUrl);
                } else {
                    image.setVisibility(View.GONE);
                    image.setImageDrawable(null);
                }
                String listingTitle = post.listingTitle;
                if (listingTitle == null || StringsKt.isBlank(listingTitle)) {
                    listingTitle = null;
                }
                title.setVisibility(listingTitle != null ? 0 : 8);
                title.setText(listingTitle == null ? "" : listingTitle);
                TextView priceView = listing.price;
                String currencyCode = post.listingCurrency;
                double price = post.listingPrice;
                String currency = "EUR";
                // The currency code is trimmed and upper-cased, "EUR" when missing or blank, then
                // formatted in the app's first locale. An unknown code makes Currency.getInstance
                // throw; then the server's formatted price is used, or text like "12.50 EUR".
                String trimmed = StringsKt.trim(currencyCode == null ? "EUR" : currencyCode).toString();
                Locale root = Locale.ROOT;
                String upper = trimmed.toUpperCase(root);
                if (!StringUtils.isBlank(upper)) {
                    currency = upper;
                }
                String priceText;
                try {
                    Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(locale);
                    currencyInstance.setCurrency(Currency.getInstance(currency));
                    priceText = currencyInstance.format(price);
                } catch (Exception e) {
                    priceText = post.listingPriceFormatted;
                    if (priceText == null) {
                        priceText = String.format(Locale.ROOT, "%.2f %s",
                                Arrays.copyOf(new Object[]{Double.valueOf(price), currency}, 2));
                    }
                }
                priceView.setText(priceText);
                String listingLocation = post.location;
                if (listingLocation == null || StringsKt.isBlank(listingLocation)) {
                    listingLocation = null;
                }
                if (listingLocation != null) {
                    location.setVisibility(View.VISIBLE);
                    location.setText(context.getString(2131965520, listingLocation));
                } else {
                    location.setVisibility(View.GONE);
                }
                String text = post.text;
                if (StringUtils.isBlank(text)) {
                    text = null;
                }
                description.setVisibility(text == null ? 8 : interested);
                description.setText(text != null ? text : frameKey);
                listing.root.setOnClickListener(new ClickHandler12(this, listingId, 2));
                return;
            }
        } else if (holder instanceof FeedEventViewHolder) {
            int dataIndex = dataIndex(position);
            if (dataIndex >= 0 && dataIndex < posts.size()) {
                bindEventCard((FeedEventViewHolder) holder, (PostItem) posts.get(dataIndex));
                return;
            }
        } else if (holder instanceof ListItemHolder3) {
            // Full post row. Every part is set or reset on each bind, because holders are reused
            // across posts of different kinds.
            int dataIndex = dataIndex(position);
            if (dataIndex >= 0 && dataIndex < posts.size()) {
                PostItem post = (PostItem) posts.get(dataIndex);
                ListItemHolder3 postHolder = (ListItemHolder3) holder;
                ImageView playIcon = postHolder.overlayIcon;
                ViewPager2 pager = postHolder.mediaPager;
                View pagerContainer = postHolder.mediaContainer;
                View singleImageContainer = postHolder.singleImageContainer;
                TextView authorName = postHolder.authorNameText;
                View bookmarkButton = postHolder.leftActionButton;
                MaterialButton commentButton = postHolder.commentButton;
                View linkPreview = postHolder.linkPreview;
                ShapeableImageView avatar = postHolder.avatarImage;
                TextView aiSummary = postHolder.locationText;
                ImageView heart = postHolder.reactionIcon;
                View contentContainer = postHolder.contentRoot;
                // The line limit is lifted before anything else, since a recycled holder may still
                // carry the eight-line clamp of a long post.
                postHolder.bodyText.setMaxLines(Integer.MAX_VALUE);
                View readMoreView = postHolder.readMore;
                if (readMoreView != null) {
                    readMoreView.setVisibility(View.GONE);
                    readMoreView.setOnClickListener(null);
                }
                String postType = post.type;
                String youtubeId = post.youtubeId;
                List media = post.images;
                String type = post.type;
                // Ads and products have their own binders and return here, skipping everything
                // below, onItemBound included.
                if (Intrinsics.areEqual(postType, "ad")) {
                    bindAd(postHolder, post);
                    return;
                }
                if (Intrinsics.areEqual(type, "page_product")) {
                    bindProduct(postHolder, post);
                    return;
                }
                // Without a filter every post is checked against the stored hidden ids; a filter
                // can exempt a post.
                ResultCallback2 filter = this.visibilityFilter;
                if (filter != null ? ((Boolean) filter.invoke(post)).booleanValue() : true) {
                    int id = post.id;
                    SharedPreferences sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("friendstime_user_prefs", 0);
                    Set emptySet = java.util.Collections.emptySet();
                    Set<String> hiddenIds = sharedPreferences.getStringSet("hidden_post_ids", emptySet);
                    // A hidden post shows only the placeholder with a generic reason; onItemBound
                    // is still called for it.
                    if ((hiddenIds != null ? hiddenIds : emptySet).contains(String.valueOf(id))) {
                        contentContainer.setVisibility(View.GONE);
                        contentContainer.setAlpha(1.0F);
                        contentContainer.setScaleY(1.0F);
                        postHolder.ownPostBadge.setVisibility(View.GONE);
                        String reason = context.getString(2131956125);
                        bindHiddenPost(postHolder, post, reason);
                        ResultCallback4 callback = this.onItemBound;
                        if (callback != null) {
                            callback.invoke(holder, post);
                            return;
                        }
                        return;
                    }
                }
                // Restores the visible state that hiding changes, including the fade and shrink
                // that hidePostAnimated leaves on contentRoot.
                postHolder.hiddenPlaceholder.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                contentContainer.setAlpha(1.0F);
                contentContainer.setScaleY(1.0F);
                postHolder.ownPostBadge.setVisibility(post.own ? 0 : 8);
                postHolder.likeButton.setVisibility(View.VISIBLE);
                commentButton.setVisibility(View.VISIBLE);
                postHolder.shareButton.setVisibility(View.VISIBLE);
                bookmarkButton.setVisibility(View.VISIBLE);
                View actionBar = holder.itemView.findViewById(2131364644);
                if (actionBar != null) {
                    actionBar.setVisibility(View.VISIBLE);
                }
                View separator = holder.itemView.findViewById(2131364666);
                if (separator != null) {
                    separator.setVisibility(View.VISIBLE);
                }
                // The heart overlay is stopped and reset, so a pop running on a recycled holder
                // doesn't show on this post.
                heart.animate().cancel();
                heart.setVisibility(View.GONE);
                heart.setAlpha(0.0F);
                heart.setScaleX(0.0F);
                heart.setScaleY(0.0F);
                authorName.setText(post.authorName);
                boolean postedAsPage;
                // A user post written as a page has author type "page" and a positive page id; it
                // gets the page label instead of the @handle and no locally saved name style.
                if (Intrinsics.areEqual(type, "user_post") && Intrinsics.areEqual(post.authorType, "page") && post.pageId > 0) {
                    postedAsPage = true;
                } else {
                    postedAsPage = false;
                }
                String nameStyle = post.nameStyle;
                int authorId = post.authorId;
                // The locally saved name style applies only to one's own user posts and only when
                // it was saved for this author id; otherwise the server's style is used.
                boolean ownStyle = post.own && !Intrinsics.areEqual(type, "page_post") && !postedAsPage;
                String appliedStyle;
                if (ownStyle) {
                    String customStyle = "";
                    try {
                        SharedPreferences stylePreferences = context.getSharedPreferences("ft_name_style", 0);
                        String csv = stylePreferences.getString("csv", "");
                        if (csv == null) {
                            csv = "";
                        }
                        if (csv.length() > 0 && authorId > 0 && stylePreferences.getInt("uid", 0) == authorId) {
                            customStyle = csv;
                        }
                    } catch (Throwable e) {}
                    appliedStyle = customStyle;
                    if (appliedStyle.length() <= 0) {
                        appliedStyle = nameStyle;
                    }
                } else {
                    appliedStyle = nameStyle;
                }
                NameStyler.apply(authorName, appliedStyle);
                postHolder.authorHandleText.setText(postedAsPage
                        ? StringConcat.concat("\ud83d\udcc4 ", context.getString(2131965400))
                        : StringConcat.concat("@", post.username));
                ShapeFactory.setPrefixedText(postHolder.timeText, "\u00b7 ", post.timeAgo);
                postHolder.verifiedIcon.setVisibility(post.isVerified ? 0 : 8);
                postHolder.badgeIcon.setVisibility(post.isPremium ? 0 : 8);
                boolean isGroup = Intrinsics.areEqual(type, "group_post");
                boolean isPage = Intrinsics.areEqual(type, "page_post");
                boolean isGroupOrPage;
                if (!isGroup && !isPage) {
                    isGroupOrPage = false;
                } else {
                    isGroupOrPage = true;
                }
                // The meta line joins with " · ": group or page context, feeling, location, edit
                // note and privacy icon, in that order; with none of them it is hidden.
                ArrayList metaParts = new ArrayList<>();
                if (Intrinsics.areEqual(type, "group_post")) {
                    String label = post.contextLabel;
                    // A group post without a context label gets a label built from its group name,
                    // or from a default name.
                    if (label == null) {
                        String groupName = post.groupName;
                        if (groupName == null) {
                            groupName = context.getString(2131956124);
                        }
                        label = context.getString(2131956149, groupName);
                    }
                    metaParts.add("\ud83d\udc65 ".concat(label));
                } else if (Intrinsics.areEqual(type, "page_post")) {
                    String label = post.contextLabel;
                    if (label == null) {
                        String pageName = post.pageName;
                        label = context.getString(2131956151, pageName == null ? "" : pageName);
                    }
                    metaParts.add("\ud83d\udcc4 " + StringsKt.trim(label).toString());
                }
                String feeling = feelingLabel(context, post.feeling);
                if (feeling != null) {
                    metaParts.add(feeling);
                }
                String location = post.location;
                if (location != null && !StringsKt.isBlank(location)) {
                    metaParts.add("\ud83d\udccd " + post.location);
                }
                // A team edit shows instead of the ordinary edit note, never both.
                if (post.teamEdited) {
                    metaParts.add(context.getString(2131962966));
                } else if (post.isEdited) {
                    metaParts.add(context.getString(2131956114));
                }
                String visibility = post.privacy;
                String visibilityIcon;
                // Close friends, public, friends and private get an icon; any other privacy value
                // adds none.
                switch (visibility) {
                    case "close_friends":
                        visibilityIcon = "\ud83d\udc9a";
                        break;
                    case "public":
                        visibilityIcon = "\ud83c\udf0d";
                        break;
                    case "friends":
                        visibilityIcon = "\ud83d\udc65";
                        break;
                    case "private":
                        visibilityIcon = "\ud83d\udd12";
                        break;
                    default:
                        visibilityIcon = null;
                        break;
                }
                if (visibilityIcon != null) {
                    metaParts.add(visibilityIcon);
                }
                boolean noMeta = metaParts.isEmpty();
                View metaLine = postHolder.metaLine;
                if (!noMeta) {
                    metaLine.setVisibility(View.VISIBLE);
                    postHolder.metaLine.setText(CollectionsKt.joinToString(metaParts, " \u00b7 ", "", "", -1, "...", null));
                } else {
                    metaLine.setVisibility(View.GONE);
                }
                bindNewsBadge(postHolder, post.text);
                View liveBanner = postHolder.liveBanner;
                // The live banner exists only in some layouts, hence the null check.
                if (liveBanner != null) {
                    String linkUrl = post.link;
                    if (linkUrl == null) {
                        linkUrl = "";
                    }
                    int streamId;
                    // A link containing live.php and a numeric stream_id, e.g. stream_id=42, gives
                    // stream 42 and shows the banner; anything else hides it and clears its
                    // listener.
                    if (StringsKt.contains(linkUrl, "live.php", false)) {
                        Pattern pattern = Pattern.compile("stream_id=(\\d+)");
                        Matcher matcher = pattern.matcher(linkUrl);
                        RegexMatch match = RegexPattern.findMatch(matcher, 0, linkUrl);
                        if (match != null) {
                            String idText = (String) CollectionsKt.getOrNull(match.groupValues(), 1);
                            if (idText != null) {
                                Integer parsed = StringsKt.toIntOrNull(idText);
                                if (parsed != null) {
                                    streamId = parsed;
                                } else {
                                    streamId = 0;
                                }
                            } else {
                                streamId = 0;
                            }
                        } else {
                            streamId = 0;
                        }
                    } else {
                        streamId = 0;
                    }
                    if (streamId > 0) {
                        liveBanner.setVisibility(View.VISIBLE);
                        // The title is the post text after the first ": ", trimmed, or a default
                        // when that is blank.
                        String liveTitle = StringsKt.trim(StringsKt.substringAfter(post.text, ": ", "")).toString();
                        TextView liveTitleView = postHolder.liveTitle;
                        if (liveTitleView != null) {
                            if (StringUtils.isBlank(liveTitle)) {
                                liveTitle = context.getString(2131957450);
                            }
                            liveTitleView.setText(liveTitle);
                        }
                        liveBanner.setOnClickListener(new ClickHandler12(this, streamId, 0));
                    } else {
                        liveBanner.setVisibility(View.GONE);
                        liveBanner.setOnClickListener(null);
                    }
                }
                if (!StringUtils.isBlank(post.content)) {
                    postHolder.bodyText.setVisibility(View.VISIBLE);
                    postHolder.bodyText.setText(linkify(post.content));
                    postHolder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView readMore = postHolder.readMore;
                    // Texts over 500 characters show eight lines and a read-more label with
                    // reading time until their id is in expandedIds; shorter texts keep the lifted
                    // limit.
                    if (readMore != null && post.content.length() > 500) {
                        Integer key = post.postId;
                        if (!this.expandedIds.contains(key)) {
                            postHolder.bodyText.setMaxLines(8);
                            readMore.setVisibility(View.VISIBLE);
                            int minutes = ReadingTime.minutes(post.content);
                            readMore.setText(context.getString(2131957462) + (minutes > 0
                                    ? StringConcat.concat(" \u00b7 ", context.getString(2131964444, Integer.valueOf(minutes)))
                                    : ""));
                            readMore.setOnClickListener(new ViewClickRouter(this, post, holder, readMore, 29));
                        }
                    }
                    int length = post.content.length();
                    Set aiKeys = this.aiKeys;
                    // Texts of 15 characters or more offer a summary action on timestampText while
                    // no summary is open and the AI preference is on, which it is by default. Once
                    // aiKeys holds the post's key, the stored summary shows in locationText even
                    // if the preference was turned off later.
                    if (length >= 15 && !aiKeys.contains(aiKey(post)) && context.getApplicationContext()
                            .getSharedPreferences("friendstime_ai_prefs", 0).getBoolean("ai_enabled", true)) {
                        postHolder.timestampText.setVisibility(View.VISIBLE);
                        aiSummary.setVisibility(View.GONE);
                        postHolder.timestampText.setText(context.getString(2131956099));
                        postHolder.timestampText.setOnClickListener(new PostActionClickListener(this, holder, post, 3));
                    } else if (aiKeys.contains(aiKey(post))) {
                        postHolder.timestampText.setVisibility(View.VISIBLE);
                        aiSummary.setVisibility(View.VISIBLE);
                        Integer key = aiKey(post);
                        String summary = (String) this.aiSummaries.get(key);
                        aiSummary.setText(summary == null ? "" : summary);
                        postHolder.timestampText.setText(context.getString(2131956147));
                        postHolder.timestampText.setOnClickListener(new PostActionClickListener(this, post, holder));
                    } else {
                        postHolder.timestampText.setVisibility(View.GONE);
                        aiSummary.setVisibility(View.GONE);
                    }
                } else {
                    postHolder.bodyText.setVisibility(View.GONE);
                    postHolder.timestampText.setVisibility(View.GONE);
                    aiSummary.setVisibility(View.GONE);
                }
                String avatarUrl = post.avatarUrl;
                if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                    UiUtils.loadImage(avatar, post.avatarUrl);
                } else {
                    avatar.setImageResource(2131755010);
                }
                Analytics.applyAvatarFrame(avatar, post.avatarFrame);
                // Only media marked "image" go to the pager; videos in the media list are not
                // paged.
                ArrayList images = new ArrayList<>();
                for (Object item : media) {
                    if (Intrinsics.areEqual(((ImageItem) item).mediaType, "image")) {
                        images.add(item);
                    }
                }
                View authorNameView = authorName;
                // The main picture comes from the first media item's URL, else the post image,
                // else the video URL.
                ImageItem firstMedia = (ImageItem) CollectionsKt.firstOrNull(media);
                String mainImage;
                if (firstMedia == null || (mainImage = firstMedia.url) == null) {
                    mainImage = post.imageUrl;
                    if (mainImage == null) {
                        mainImage = post.videoUrl;
                    }
                }
                boolean isVideo;
                // It counts as a video when the first media item is one, when there is a video URL
                // and no image, or when the post has a video and at most one image.
                if (!Intrinsics.areEqual(firstMedia != null ? firstMedia.mediaType : null, "video")) {
                    String videoUrl = post.videoUrl;
                    String imageUrl = post.imageUrl;
                    if (videoUrl != null && !StringsKt.isBlank(videoUrl)
                            && (imageUrl == null || StringsKt.isBlank(imageUrl))) {
                        isVideo = true;
                    } else if (!post.hasVideo && VideoThumbnails.videoUrl(post) == null || images.size() > 1) {
                        isVideo = false;
                    } else {
                        isVideo = true;
                    }
                } else {
                    isVideo = true;
                }
                // Several images without a video go to the pager with a "1 / n" counter and dots.
                if (images.size() > 1 && !isVideo) {
                    singleImageContainer.setVisibility(View.GONE);
                    pagerContainer.setVisibility(View.VISIBLE);
                    pager.setAdapter(new ImageGridAdapter(post.postId, context, images,
                            !isGroupOrPage && Intrinsics.areEqual(post.type, "user_post")));
                    int size = images.size();
                    postHolder.mediaCounterText.setText("1 / " + size);
                    updatePageIndicator(postHolder.mediaIndicatorRow, size, 0);
                    // The earlier page callback is unregistered first, or a recycled pager would
                    // also update an earlier post's counter and dots.
                    PageIndicatorCallback oldCallback = postHolder.actionHandler;
                    if (oldCallback != null) {
                        pager.unregisterOnPageChangeCallback(oldCallback);
                    }
                    PageIndicatorCallback pageCallback = new PageIndicatorCallback(holder, size, this);
                    pager.registerOnPageChangeCallback(pageCallback);
                    postHolder.actionHandler = pageCallback;
                } else if (mainImage != null && !StringsKt.isBlank(mainImage)) {
                    pagerContainer.setVisibility(View.GONE);
                    singleImageContainer.setVisibility(View.VISIBLE);
                    postHolder.overlayView.setVisibility(View.GONE);
                    // Videos show a derived thumbnail; images load directly.
                    if (isVideo) {
                        VideoThumbnails.load(postHolder.singleImage, VideoThumbnails.thumbnailSource(post));
                    } else {
                        UiUtils.loadImage(postHolder.singleImage, mainImage);
                    }
                    playIcon.setVisibility(isVideo ? 0 : 8);
                    if (isVideo) {
                        // Video thumbnails take 75% of the screen height, cropped, with a 96 dp
                        // play icon; e.g. a 2400 px tall screen gives 1800 px.
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int heightPixels = displayMetrics.heightPixels;
                        ViewGroup.LayoutParams layoutParams = postHolder.singleImage.getLayoutParams();
                        layoutParams.height = (int) (heightPixels * 0.75);
                        postHolder.singleImage.setLayoutParams(layoutParams);
                        postHolder.singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        playIcon.setAlpha(1.0F);
                        ViewGroup.LayoutParams iconParams = playIcon.getLayoutParams();
                        iconParams.height = iconParams.width = (int) (96.0F * displayMetrics.density);
                        playIcon.setLayoutParams(iconParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = postHolder.singleImage.getLayoutParams();
                        layoutParams.height = -2;
                        postHolder.singleImage.setLayoutParams(layoutParams);
                    }
                } else {
                    singleImageContainer.setVisibility(View.GONE);
                    pagerContainer.setVisibility(View.GONE);
                    // With no media the image is cleared so nothing stale shows if the container
                    // becomes visible later.
                    postHolder.singleImage.setImageDrawable(null);
                }
                // The YouTube preview shows only when the post has no main picture.
                if (youtubeId != null && !StringsKt.isBlank(youtubeId) && (mainImage == null || StringsKt.isBlank(mainImage))) {
                    linkPreview.setVisibility(View.VISIBLE);
                    String thumbnailUrl = StringConcat.concat("https://social.example/ajax/yt_thumb.php?id=",
                            Uri.encode(youtubeId));
                    UiUtils.loadImage(postHolder.linkPreviewImage, thumbnailUrl);
                    linkPreview.setOnClickListener(new ItemActionListener(post, this));
                } else {
                    linkPreview.setVisibility(View.GONE);
                }
                // The link preview is asked for only when the post has no picture, media, YouTube
                // id, poll or repost; otherwise only its tag is cleared.
                LinkPreviews.bind(linkPreview, post.content,
                        (mainImage == null || StringsKt.isBlank(mainImage)) && media.isEmpty()
                                && (youtubeId == null || StringsKt.isBlank(youtubeId)) && post.poll == null
                                && post.repostedPost == null);
                postHolder.getLikeButton().setText(context.getString(2131960779));
                commentButton.setText(context.getString(2131956104));
                bindCommentCount(postHolder, post.commentsCount);
                updateLikeButton(postHolder, post);
                // Group and page posts get no reactions, poll, repost, fact-check or bookmark; the
                // count is a plain "❤️ n" that isn't clickable.
                if (isGroupOrPage) {
                    postHolder.likesCountText.setVisibility(View.GONE);
                    postHolder.pollContainer.setVisibility(View.GONE);
                    postHolder.sharedContainer.setVisibility(View.GONE);
                    postHolder.sharedCard.setVisibility(View.GONE);
                    postHolder.credibilityStars.setText("");
                    postHolder.acceptButton.setVisibility(View.GONE);
                    postHolder.declineButton.setVisibility(View.GONE);
                    View voteSeparator = holder.itemView.findViewById(2131364666);
                    if (voteSeparator != null) {
                        voteSeparator.setVisibility(View.GONE);
                    }
                    postHolder.factCheckBadge.setVisibility(View.GONE);
                    postHolder.factCheckComment.setVisibility(View.GONE);
                    bookmarkButton.setVisibility(View.GONE);
                    postHolder.getLikeButton().setIcon(ContextCompat.getDrawable(context, 2131231312));
                    postHolder.getLikeButton().setText(context.getString(2131960779));
                    updateLikeButton(postHolder, post);
                    postHolder.likesCountText.setOnClickListener(null);
                    postHolder.likesCountText.setClickable(false);
                    if (post.likesCount > 0) {
                        postHolder.likesCountText.setVisibility(View.VISIBLE);
                        postHolder.likesCountText.setText("\u2764\ufe0f " + post.likesCount);
                    } else {
                        postHolder.likesCountText.setVisibility(View.GONE);
                    }
                    updateDividerVisibility(postHolder);
                } else {
                    // User and other post types get the full set: reactions, poll, repost, stars,
                    // fact-check and vote buttons.
                    bindReactionSummary(postHolder, post);
                    bindReactButton(postHolder, post);
                    bindPoll(postHolder, post);
                    bindSharedPost(postHolder, post);
                    TextView stars = postHolder.credibilityStars;
                    int score = UiUtils.clamp(post.authorTrustScore, 0, 200);
                    int starCount;
                    if (score >= 190) {
                        starCount = 5;
                    } else if (score >= 160) {
                        starCount = 4;
                    } else if (score >= 120) {
                        starCount = 3;
                    } else if (score >= 80) {
                        starCount = 2;
                    } else if (score >= 40) {
                        starCount = 1;
                    } else {
                        starCount = 0;
                    }
                    stars.setText("\u2605".repeat(starCount) + "\u2606".repeat(5 - starCount));
                    bindFactCheck(postHolder, post);
                    postHolder.acceptButton.setOnClickListener(new PostActionClickListener(this, holder, post, 5));
                    postHolder.declineButton.setOnClickListener(new PostActionClickListener(this, holder, post, 6));
                    updateDividerVisibility(postHolder);
                }
                // Avatar, name and handle share one action, told whether the post is a group post,
                // a page post or written as a page.
                ClickAction2 authorAction = new ClickAction2(isGroup, post, this, isPage, postedAsPage);
                avatar.setOnClickListener(new CallbackClickListener(authorAction, 0));
                authorNameView.setOnClickListener(new CallbackClickListener(authorAction, 1));
                postHolder.authorHandleText.setOnClickListener(new CallbackClickListener(authorAction, 2));
                postHolder.getLikeButton().setOnClickListener(
                        new LikeButtonListener(holder, post, this, isPage, isGroupOrPage, isGroup));
                // Group posts lose the long-press reaction menu and its accessibility action; user
                // and page posts offer both.
                if (isGroupOrPage && !isPage) {
                    postHolder.getLikeButton().setOnLongClickListener(null);
                    ViewCompat.replaceAccessibilityAction(postHolder.getLikeButton(),
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
                    postHolder.getLikeButton().setLongClickable(false);
                } else {
                    // The accessibility action gives screen readers a way to open the reaction
                    // menu that long press opens.
                    ViewCompat.replaceAccessibilityAction(postHolder.getLikeButton(),
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                            postHolder.getLikeButton().getContext().getString(2131952994),
                            new AccessibilityCommand(6));
                    postHolder.getLikeButton().setOnLongClickListener(new LongPressListener(holder, this, post, 6));
                    postHolder.getLikeButton().setLongClickable(true);
                }
                // The comment button, comment count and body text share one comment action.
                ClickAction2 commentAction = new ClickAction2(this, post, isGroup, isPage, isGroupOrPage);
                commentButton.setOnClickListener(new ClickRouter2(this, holder, commentAction));
                postHolder.commentsCountText.setOnClickListener(new ActionClickListener12(commentAction, 0));
                postHolder.bodyText.setOnClickListener(new ActionClickListener12(commentAction, 1));
                postHolder.shareButton.setOnClickListener(new PostActionClickListener(this, holder, post, 0));
                boolean textBlank = StringUtils.isBlank(post.content);
                View translateButton = postHolder.rightActionButton;
                // The right action button shows only for posts with text.
                if (!textBlank) {
                    translateButton.setVisibility(View.VISIBLE);
                    postHolder.rightActionButton.setOnClickListener(new PostActionClickListener(this, holder, post, 1));
                } else {
                    translateButton.setVisibility(View.GONE);
                }
                // Posts that aren't group or page posts show their bookmark state; an unknown
                // state triggers one check request per id while a token exists.
                if (!isGroupOrPage) {
                    bindBookmarkIcon(postHolder, post.postId);
                    Integer key = post.postId;
                    if (!this.bookmarkStates.containsKey(key)) {
                        Integer checkKey = post.postId;
                        Set checked = this.bookmarkChecked;
                        if (!checked.contains(checkKey)) {
                            String token = session.getToken();
                            if (token != null) {
                                checked.add(post.postId);
                                int postId = post.postId;
                                // MultiLambda 28 stores the state (null: unknown) and rebinds the icon
                                // while the holder still shows this post.
                                MultiLambda callback = new MultiLambda(this, post, holder, 28);
                                ApiClient.enqueueRequest(context, (json, error) -> {
                                    callback.invoke(json != null && json.has("bookmarked")
                                            ? Boolean.valueOf(json.optBoolean("bookmarked")) : null);
                                    return kotlin.Unit.INSTANCE;
                                }, token, HashUtils.concat(postId,
                                        "https://social.example/ajax/api_bookmarks.php?action=check&post_id="), null, true);
                            }
                        }
                    }
                }
                bookmarkButton.setOnClickListener(new PostActionClickListener(this, holder, post, 2));
                // The menu button opens the post menu (copy link, edit, pin, share, copy text, download ...).
                postHolder.menuButton.setOnClickListener(new ClickActionListener3(post, this, isGroupOrPage, holder, 2));
                // ActionTask3 kind 7 opens the post's media; the image's single tap runs it.
                ActionTask3 openMedia = new ActionTask3(post, isGroupOrPage, this, holder, 7);
                // A single tap on the image opens media through openMedia, a double tap likes.
                GestureDetector imageDetector = new GestureDetector(context,
                        new ImageGestureListener(openMedia, this, holder, post, isGroup, isPage, isGroupOrPage));
                postHolder.singleImage.setClickable(true);
                // The image is made clickable so it receives the touches the detector needs.
                postHolder.singleImage.setOnTouchListener(new TouchRouter(imageDetector, 3));
                // The whole row likes on double tap; single taps aren't handled by this detector.
                GestureDetector itemDetector = new GestureDetector(context,
                        new ItemGestureListener(holder, post, this, isGroup, isPage, isGroupOrPage));
                holder.itemView.setOnTouchListener(new TouchRouter(itemDetector, 4));
                ReportReasonUi.bindReportPanel(postHolder, post);
                ResultCallback4 callback = this.onItemBound;
                if (callback != null) {
                    callback.invoke(holder, post);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_composer, parent, false);
                return new ComposerViewHolder(view, composerListener);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestions_card, parent, false);
                return new SuggestionsViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_friend_carousel, parent, false);
                return new NestedListHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_csd_event, parent, false);
                return new CsdEventViewHolder(view);
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_marketplace_card, parent, false);
                return new FeedMarketplaceViewHolder(view);
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_event_card, parent, false);
                return new FeedEventViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
                return new ListItemHolder3(view);
            }
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        // The reference is cleared only when the list being detached is the one kept, so detaching
        // from another list keeps it.
        if (recyclerView == view) {
            recyclerView = null;
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ListItemHolder3) {
            ListItemHolder3 postHolder = (ListItemHolder3) holder;
            PageIndicatorCallback pageCallback = postHolder.actionHandler;
            if (pageCallback != null) {
                postHolder.mediaPager.unregisterOnPageChangeCallback(pageCallback);
            }
            postHolder.actionHandler = null;
            postHolder.avatarImage.setImageDrawable(null);
            postHolder.singleImage.setImageDrawable(null);
            postHolder.sharedAvatarImage.setImageDrawable(null);
            postHolder.sharedMediaImage.setImageDrawable(null);
            postHolder.linkPreviewImage.setImageDrawable(null);
        }
        if (holder instanceof FeedMarketplaceViewHolder) {
            FeedMarketplaceViewHolder listing = (FeedMarketplaceViewHolder) holder;
            listing.avatar.setImageDrawable(null);
            listing.image.setImageDrawable(null);
        }
        if (holder instanceof FeedEventViewHolder) {
            FeedEventViewHolder event = (FeedEventViewHolder) holder;
            event.avatar.setImageDrawable(null);
            event.image.setImageDrawable(null);
        }
    }

    /**
     * Applies the vote locally, rebinds the fact-check views and sends it to the server. A vote
     * moves one from the other side and counts never fall below 0; e.g. true 3, false 1 with my
     * vote true, then "false": true 2, false 2. "remove" takes back the earlier vote.
     */
    public final void submitVote(ListItemHolder3 holder, PostItem post, String vote, String token) {
        String previousVote = post.myFactVote;
        int previousTrue = post.votesTrue;
        int previousFalse = post.votesFalse;
        switch (vote) {
            case "false":
                if (Intrinsics.areEqual(previousVote, "true")) {
                    int count = post.votesTrue - 1;
                    post.votesTrue = count < 0 ? 0 : count;
                }
                if (!Intrinsics.areEqual(previousVote, "false")) {
                    post.votesFalse++;
                }
                post.myFactVote = "false";
                break;
            case "true":
                if (Intrinsics.areEqual(previousVote, "false")) {
                    int count = post.votesFalse - 1;
                    post.votesFalse = count < 0 ? 0 : count;
                }
                if (!Intrinsics.areEqual(previousVote, "true")) {
                    post.votesTrue++;
                }
                post.myFactVote = "true";
                break;
            case "remove":
                if (Intrinsics.areEqual(previousVote, "true")) {
                    int count = post.votesTrue - 1;
                    post.votesTrue = count < 0 ? 0 : count;
                }
                if (Intrinsics.areEqual(previousVote, "false")) {
                    int count = post.votesFalse - 1;
                    post.votesFalse = count < 0 ? 0 : count;
                }
                post.myFactVote = null;
                break;
            // Any other vote text changes no count, but the row is still rebound and the request
            // still sent.
            default:
                break;
        }
        bindFactCheck(holder, post);
        int id = post.id;
        // KeyCallback2 hands the server's fact-check state to ResultRunnable, which copies it into
        // the post; on a failure it puts back the vote and counts from before. Both rebind the row.
        KeyCallback2 callback = new KeyCallback2(this, post, holder, previousVote, previousTrue, previousFalse);
        FormBody body = FormBuilders.build(id, new FormBody.Builder(), "post_id", "vote", vote);
        ApiClient.enqueueRequest(this.context, (json, error) -> {
            // A reply without a success field counts as success; on failure the message is the
            // transport error, else the server's error field, else empty.
            boolean ok = json != null && json.optBoolean("success", true);
            String message = ok ? null : error != null ? error : json != null ? json.optString("error", "") : "";
            callback.invoke(ok ? PostVoteParser.parseStatus(null, json) : null, message);
            return kotlin.Unit.INSTANCE;
        }, token, "https://social.example/ajax/api_fact_check.php?action=vote", body, false);
    }

    /**
     * Counts special rows before position: the suggestions card and every carousel slot strictly
     * before it; dataIndex subtracts the result.
     */
    public final int slotsBefore(int position) {
        int suggestionsAt = suggestionsPosition();
        int count;
        // The lower bound 1 excludes -1, the value for no suggestions card.
        if (1 <= suggestionsAt && suggestionsAt < position) {
            count = 1;
        } else {
            count = 0;
        }
        for (Number slot : (List<Number>) carouselPositions()) {
            int slotPosition = slot.intValue();
            if (1 <= slotPosition && slotPosition < position) {
                count++;
                continue;
            }
            // Carousel positions ascend, so the loop ends at the first one at or after position.
            if (slotPosition >= position) {
                break;
            }
        }
        return count;
    }

    // Adapter positions of the friend carousel, one after every 50 posts.
    public final List carouselPositions() {
        boolean empty = slotMarkers.isEmpty();
        EmptyItemList emptyList = EmptyItemList.INSTANCE;
        List dataIndices;
        if (empty) {
            dataIndices = emptyList;
        } else {
            ArrayList indices = new ArrayList<>();
            dataIndices = indices;
            for (int i = 50; i <= this.posts.size(); i += 50) {
                indices.add(Integer.valueOf(i));
            }
        }
        if (dataIndices.isEmpty()) {
            return emptyList;
        }
        int suggestionsAt = suggestionsPosition();
        ArrayList positions = new ArrayList<>(dataIndices.size());
        Iterator iterator = dataIndices.iterator();
        int slot = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int next = slot + 1;
            if (slot < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int dataIndex = ((Number) item).intValue();
            // Slot k follows data index 50(k+1), plus the header, the k earlier slots and the
            // suggestions card when it comes first; e.g. with header and suggestions, slot 0 sits
            // at 1 + 50 + 0 + 1 = 52.
            int position = (hasHeader ? 1 : 0) + dataIndex + slot;
            if (1 <= suggestionsAt && suggestionsAt <= position) {
                position++;
            }
            positions.add(Integer.valueOf(position));
            slot = next;
        }
        return positions;
    }

    /**
     * Hides a post: stores its id in the hidden set, then collapses the content (fade to 0 and
     * shrink to 85% from the top over 220 ms) before ActionTask4 runs with holder, post and
     * reason. With animations off, ActionTask4 runs right away; a post not in the list is ignored.
     */
    public final void hidePostAnimated(ListItemHolder3 holder, PostItem post, String reason) {
        int id = post.id;
        List posts = this.posts;
        int size = posts.size();
        Iterator iterator = posts.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((PostItem) iterator.next()).id == id) {
                break;
            }
            index++;
        }
        if (index >= 0 && index < size) {
            Context context = this.context;
            Set emptySet = java.util.Collections.emptySet();
            Set stored = context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0)
                    .getStringSet("hidden_post_ids", emptySet);
            // The stored set is copied before editing, because SharedPreferences forbids changing
            // the set it returns; it is written only when the id is new.
            HashSet hidden = new HashSet<>(stored != null ? stored : emptySet);
            if (hidden.add(String.valueOf(id))) {
                context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                        .putStringSet("hidden_post_ids", hidden).apply();
            }
            View itemView = holder.itemView;
            View contentContainer = holder.contentRoot;
            if (itemView != null) {
                itemView.performHapticFeedback(3);
            }
            ActionTask4 action = new ActionTask4(holder, this, post, reason);
            if (!animationsEnabled()) {
                action.invoke();
                return;
            }
            contentContainer.animate().cancel();
            // Pivot at the top, so the content shrinks upwards.
            contentContainer.setPivotY(0.0F);
            // Task2 runs at the end of the collapse with the holder and ActionTask4.
            contentContainer.animate().alpha(0.0F).scaleY(0.85F).setDuration(220L)
                    .setInterpolator(new AccelerateInterpolator(1.3F))
                    .withEndAction(new Task2(holder, action, 18)).start();
        }
    }

    public final int dataIndex(int position) {
        // The inverse of adapterPosition: e.g. position 53 with the header, the suggestions card
        // at 6 and the first carousel at 52 gives 53 - 1 - 2 = 50. Special positions give no valid
        // index, so getItemViewType and getItemId check them first.
        return position - (hasHeader ? 1 : 0) - slotsBefore(position);
    }

    /**
     * Turns text into a spannable with LinkSpan kinds 0 for hashtags, 1 for mentions and 2 for
     * URLs, all in the accent colour, then adds a coloured bold check after each URL that
     * NewsSourcesCache trusts.
     */
    public final CharSequence linkify(String text) {
        SpannableString spannable = new SpannableString(text);
        Context context = this.context;
        int color = context.getColor(2131099694);
        MultiIterable hashtagMatches = RegexPattern.findAll(HASHTAG_REGEX, text);
        SequenceIterator hashtags = new SequenceIterator(hashtagMatches);
        while (hashtags.hasNext()) {
            RegexMatch match = (RegexMatch) hashtags.next();
            String tag = (String) match.groupValues().get(1);
            // The match range's last is inclusive, hence the +1 for the exclusive span end.
            spannable.setSpan(new LinkSpan(this, tag, color, 0), match.range().first, match.range().last + 1, 33);
        }
        MultiIterable mentionMatches = RegexPattern.findAll(MENTION_REGEX, text);
        SequenceIterator mentions = new SequenceIterator(mentionMatches);
        while (mentions.hasNext()) {
            RegexMatch match = (RegexMatch) mentions.next();
            // Trailing dots, underscores and dashes are cut, e.g. "@anna_." links "@anna"; the
            // span covers the @ plus the trimmed name, and names under two characters after
            // trimming aren't linked.
            String username = StringsKt.trimEnd((String) match.groupValues().get(1), '.', '_', '-');
            if (username.length() >= 2) {
                LinkSpan span = new LinkSpan(this, username, color, 1);
                int start = match.range().first;
                int nameStart = match.range().first + 1;
                spannable.setSpan(span, start, username.length() + nameStart, 33);
            }
        }
        RegexPattern urlRegex = URL_REGEX;
        MultiIterable urlMatches = RegexPattern.findAll(urlRegex, text);
        SequenceIterator urls = new SequenceIterator(urlMatches);
        while (urls.hasNext()) {
            RegexMatch match = (RegexMatch) urls.next();
            String url = match.value();
            spannable.setSpan(new LinkSpan(this, url, color, 2), match.range().first, match.range().last + 1, 33);
        }
        // A link to a trusted news source gets a check mark right after it. The end offsets are
        // collected first.
        ArrayList checkPositions = new ArrayList<>();
        SequenceIterator allUrls = new SequenceIterator(RegexPattern.findAll(urlRegex, text));
        while (allUrls.hasNext()) {
            RegexMatch match = (RegexMatch) allUrls.next();
            if (NewsSourcesCache.isTrusted(match.value())) {
                checkPositions.add(match.range().last + 1);
            }
        }
        if (checkPositions.isEmpty()) {
            return spannable;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        // Insert from the end so earlier offsets stay valid.
        ListIterator positions = checkPositions.listIterator(checkPositions.size());
        while (true) {
            if (!positions.hasPrevious()) {
                return builder;
            }
            int insertAt = ((Number) positions.previous()).intValue();
            // E.g. a trusted URL ending at offset 20: " ✓" goes in at 20, and only the check at 21
            // to 22 is coloured and bold.
            builder.insert(insertAt, " \u2713");
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, 2131099806));
            int start = insertAt + 1;
            int end = insertAt + 2;
            builder.setSpan(span, start, end, 33);
            builder.setSpan(new StyleSpan(1), start, end, 33);
        }
    }

    /**
     * Opens EventDetailActivity for a positive id and ignores any other. A context that isn't an
     * Activity gets an extra intent flag, and any exception from starting is swallowed.
     */
    public final void openEvent(int eventId) {
        Context context = this.context;
        if (eventId > 0) {
            try {
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("event_id", eventId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
            } catch (Exception e) {}
        }
    }

    /**
     * The feeling of a post as its emoji and label, e.g. "\ud83d\ude0a happy", or null for no or
     * an unknown feeling. The keys are those of PostRepository's feeling tables.
     */
    public static String feelingLabel(Context context, String feeling) {
        if (feeling == null || StringUtils.isBlank(feeling)) {
            return null;
        }
        Object emoji = PostRepository.reactionEmojis.get(feeling);
        Object labelRes = PostRepository.reactionStringIds.get(feeling);
        // Both tables must know the feeling; a key in only one of them gives null.
        if (emoji == null || labelRes == null) {
            return null;
        }
        return emoji + " " + context.getString(((Number) labelRes).intValue());
    }

    /**
     * Labels the six offered reactions; any other emoji gets a generic label.
     */
    public final String reactionLabel(String emoji) {
        Context context = this.context;
        switch (emoji) {
            case "\u2764\ufe0f":
                return context.getString(2131956156);
            case "\ud83d\udc4d":
                return context.getString(2131956155);
            case "\ud83d\udd25":
                return context.getString(2131956153);
            case "\ud83d\ude02":
                return context.getString(2131956154);
            case "\ud83d\ude22":
                return context.getString(2131956157);
            case "\ud83d\ude2e":
                return context.getString(2131956158);
            default:
                break;
        }
        return context.getString(2131956152);
    }

    public final void bindBookmarkIcon(ListItemHolder3 holder, int postId) {
        // Only a stored true shows the filled accent icon; unknown or false show the outline in
        // the secondary colour.
        boolean bookmarked = Intrinsics.areEqual(bookmarkStates.get(postId), Boolean.TRUE);
        Context context = this.context;
        if (bookmarked) {
            holder.leftActionButton.setImageResource(2131231226);
            holder.leftActionButton.setImageTintList(ColorStateList.valueOf(context.getColor(2131099694)));
            return;
        }
        holder.leftActionButton.setImageResource(2131231227);
        holder.leftActionButton.setImageTintList(ColorStateList.valueOf(context.getColor(2131099698)));
    }

    /**
     * Pager dots: none for one page or less. The selected dot is 8 dp in the accent colour, others
     * 6 dp at alpha 0x88, about 53%, each with 4 dp side margins.
     */
    public final void updatePageIndicator(LinearLayout indicator, int count, int selected) {
        indicator.removeAllViews();
        if (count > 1) {
            Context context = this.context;
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < count; i++) {
                View dot = new View(context);
                int sizeDp = i == selected ? 8 : 6;
                int size = (int) (sizeDp * density);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(size, size);
                int margin = (int) (4.0F * density);
                params.setMargins(margin, 0, margin, 0);
                dot.setLayoutParams(params);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(1);
                int color;
                if (i == selected) {
                    color = ContextCompat.getColor(dot.getContext(), 2131099694);
                } else {
                    Context dotContext = dot.getContext();
                    color = ContextCompat.getColor(dotContext, 2131099819) & 0xffffff | 0x88000000;
                }
                drawable.setColor(color);
                dot.setBackground(drawable);
                indicator.addView(dot);
            }
        }
    }

    public final void bindCommentCount(ListItemHolder3 holder, int count) {
        // Hidden at zero or below; one comment uses its own string, any higher count the formatted
        // plural.
        if (count <= 0) {
            holder.commentsCountText.setVisibility(View.GONE);
            return;
        }
        holder.commentsCountText.setVisibility(View.VISIBLE);
        TextView countView = holder.commentsCountText;
        Context context = this.context;
        countView.setText(count == 1 ? context.getString(2131956105) : context.getString(2131956106, Integer.valueOf(count)));
    }

    // ---------------------------------------------------------------------------------------
    // Listeners, callbacks and small helpers that only this adapter uses.
    // ---------------------------------------------------------------------------------------

    /** Asked for more posts when the list nears its end; set by the screen that pages the feed. */
    public interface PagingListener {
        void onEndReached();
    }


    /**
     * Comment counts that other screens changed (post id to LikeState); syncLikeStates copies the
     * newer ones onto the rows. A screen that adds or deletes a comment records the new count with
     * record.
     */
    public static final class LikeStates {
        /**
         * Shared across screens and threads, hence the concurrent map; a new record for a post
         * replaces the older one.
         */
        public static final ConcurrentHashMap states = new ConcurrentHashMap<>();

        public static void record(int postId, int count) {
            // The record time is the current wall clock, which syncLikeStates compares against its
            // since value.
            states.put(postId, new LikeState(count, System.currentTimeMillis()));
        }
    }

    /** A count and when it was recorded (ms since the epoch). */
    public static final class LikeState {
        public final int count;
        public final long updatedAt;

        public LikeState(int count, long updatedAt) {
            this.count = count;
            this.updatedAt = updatedAt;
        }
    }

    /** The avatar frame the user picked for themself (saved in "ft_avatar_frame"). */
    public static final class AvatarFrameSettings {
        public static boolean isEnabled(Context context) {
            // Frames are on unless the user turned them off.
            return context.getSharedPreferences("ft_avatar_frame", 0).getBoolean("enabled", true);
        }

        public static String selected(Context context) {
            return context.getSharedPreferences("ft_avatar_frame", 0).getString("frame", "");
        }
    }

    /** Frame choices are stored as given; a missing or "none" choice is the empty key, no frame. */
    public static final class FrameKeys {
        public static String toKey(String selected) {
            if (selected == null || StringUtils.isBlank(selected) || selected.equals("none")) {
                return "";
            }
            // The stored choice is trimmed before use.
            return selected.trim();
        }
    }

    /** Reading time of a text at 200 words a minute, rounded up; 0 for an empty text. */
    public static final class ReadingTime {
        public static int minutes(String text) {
            if (text == null || StringUtils.isBlank(text)) {
                return 0;
            }
            // E.g. 450 words: (450 + 199) / 200 = 3 minutes; a single word gives 1.
            int words = text.trim().split("\\s+").length;
            return (words + 199) / 200;
        }
    }

    /** Video previews: the poster of a video post, or a frame the server cuts from the video. */
    public static final class VideoThumbnails {
        /** The server's stand-in poster names, which show no frame of the video. */
        public static boolean isPlaceholder(String url) {
            // Compared in lower case, so a differently cased file name still counts as a
            // placeholder.
            String lower = url.toLowerCase(Locale.ROOT);
            return lower.contains("video_placeholder") || lower.endsWith("/default_video.png")
                    || lower.endsWith("/placeholder.png");
        }

        /** The thumbnail URL that the server serves next to a video file: same name, ".jpg". */
        public static String fromUrl(String videoUrl) {
            if (videoUrl == null || StringUtils.isBlank(videoUrl)) {
                return null;
            }
            // The extension is cut only when the last dot comes after the last slash:
            // "/v/clip.mp4" gives "/v/clip.jpg", "/v.d/clip" gives "/v.d/clip.jpg".
            int dot = videoUrl.lastIndexOf('.');
            int slash = videoUrl.lastIndexOf('/');
            return (dot > slash ? videoUrl.substring(0, dot) : videoUrl) + ".jpg";
        }

        public static String videoUrl(PostItem post) {
            String url = post.videoUrl;
            // The text "null" counts as no video URL.
            return url == null || StringsKt.isBlank(url) || url.equals("null") ? null : url;
        }

        /** The poster when the post has one, else the thumbnail next to the video or its image. */
        public static String thumbnailSource(PostItem post) {
            String poster = post.videoPoster;
            // With a known poster field, a blank or placeholder poster gives null, with no
            // fallback to the image or the derived thumbnail.
            if (post.videoPosterKnown) {
                return poster == null || StringsKt.isBlank(poster) || poster.equals("null") || isPlaceholder(poster)
                        ? null : poster;
            }
            String image = post.imageUrl;
            if (image != null && !StringsKt.isBlank(image)) {
                return image;
            }
            return fromUrl(videoUrl(post));
        }

        /** Loads the thumbnail; without one the view shows a dark frame under the play icon. */
        public static void load(ImageView view, String thumbnail) {
            if (thumbnail == null || StringUtils.isBlank(thumbnail)) {
                // An opaque dark grey fills the view so the play icon stands on a plain frame.
                view.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xff202020));
                return;
            }
            UiUtils.loadImage(view, thumbnail);
        }
    }

    /**
     * The card under a post that previews its first link: the page's picture, title and host,
     * fetched once per URL from the server's preview endpoint and kept in memory.
     */
    public static final class LinkPreviews {
        /**
         * URL to the preview JSON, shared by all rows for the life of the process; nothing here
         * removes entries.
         */
        public static final Map cache = new ConcurrentHashMap<>();

        /** Removes what an earlier post put into the card; the image view stays. */
        public static void clear(View card) {
            // Clearing the tag also stops a pending response from filling this card.
            card.setTag(null);
            if (card instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) card;
                View text = group.findViewWithTag("ft_link_text");
                if (text != null) {
                    group.removeView(text);
                }
            }
        }

        /**
         * Shows the preview of the first URL in text when show is true (no other media on the post);
         * otherwise leaves the card as the caller set it.
         */
        public static void bind(View card, String text, boolean show) {
            // The tag is cleared first, so a response still pending for this card's previous URL
            // no longer matches it.
            card.setTag(null);
            if (!show || text == null) {
                return;
            }
            RegexMatch match = URL_REGEX.find(text);
            if (match == null) {
                return;
            }
            String url = match.value();
            // The URL becomes the card's tag; the response callback fills the card only while the
            // tag still equals its URL.
            clear(card);
            card.setTag(url);
            org.json.JSONObject cached = (org.json.JSONObject) cache.get(url);
            if (cached != null) {
                fill(card, url, cached);
                return;
            }
            // The preview request is sent without a session token.
            ApiClient.enqueueRequest(card.getContext(), (json, error) -> {
                if (json != null) {
                    cache.put(url, json);
                    // The card may have been recycled for another post meanwhile.
                    if (url.equals(card.getTag())) {
                        fill(card, url, json);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }, null, "https://social.example/ajax/api_link_preview.php?url=" + Uri.encode(url), null, false);
        }

        /**
         * Nothing is shown when the preview has neither title nor image. Every ImageView child
         * shows the image or hides; a new text view with title and host, or just the host, is
         * added and tagged so clear can remove it on the next bind. The card opens the URL in a
         * custom tab.
         */
        static void fill(View card, String url, org.json.JSONObject json) {
            String title = json.optString("title", "");
            String image = json.optString("image", "");
            if (StringUtils.isBlank(title) && StringUtils.isBlank(image)) {
                return;
            }
            card.setVisibility(View.VISIBLE);
            if (card instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) card;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof ImageView) {
                        child.setVisibility(StringUtils.isBlank(image) ? 8 : 0);
                        if (!StringUtils.isBlank(image)) {
                            UiUtils.loadImage((ImageView) child, image);
                        }
                    }
                }
                TextView text = new TextView(card.getContext());
                text.setTag("ft_link_text");
                String host = Uri.parse(url).getHost();
                text.setText(StringUtils.isBlank(title) ? host : title + "\n" + (host == null ? "" : host));
                group.addView(text);
            }
            card.setOnClickListener(view -> RegexPattern.openInCustomTab(view.getContext(), url));
        }
    }



    /**
     * Runs after the first layout: from then on rows that come in (paging) fade in, the rows of
     * the first screen do not.
     */
    public static final class InitialLayoutRunnable implements Runnable {
        public final FeedAdapter adapter;

        public InitialLayoutRunnable(FeedAdapter adapter, int unused) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            // Runs at most once, even if attach posts it again before it has run.
            if (adapter.initialLayoutDone) {
                return;
            }
            adapter.initialLayoutDone = true;
            // From now on binds at positions from the current count upwards animate in; the last
            // existing row is marked as done, so only rows beyond it do.
            adapter.animateUntilPosition = adapter.getItemCount();
            adapter.lastAnimatedPosition = adapter.getItemCount() - 1;
        }
    }

    /** Sizes a poll option's bar to its share of the votes once the row has its width. */
    public static final class LayoutRunnable implements Runnable {
        public final View row;
        public final PollOption option;
        public final int total;
        public final View bar;

        public LayoutRunnable(View row, PollOption option, int total, View bar, int unused) {
            this.row = row;
            this.option = option;
            this.total = total;
            this.bar = bar;
        }

        @Override
        public void run() {
            ViewGroup.LayoutParams params = bar.getLayoutParams();
            // The long multiplication keeps width times votes from overflowing int; e.g. width 600
            // px and 3 of 12 votes gives 150 px.
            params.width = (int) ((long) row.getWidth() * option.votes / (total < 1 ? 1 : total));
            bar.setLayoutParams(params);
        }
    }

    /**
     * Votes for a poll option: the counts change at once, then the vote is sent; a failed vote
     * puts the old counts back. A first vote adds one to the total, a changed vote moves one.
     */
    public static final class PollOptionClickListener implements View.OnClickListener {
        public final FeedAdapter adapter;
        public final ListItemHolder3 holder;
        public final PostItem post;
        public final PollOption option;

        public PollOptionClickListener(FeedAdapter adapter, ListItemHolder3 holder, PostItem post, PollOption option,
                int unused) {
            this.adapter = adapter;
            this.holder = holder;
            this.post = post;
            this.option = option;
        }

        @Override
        public void onClick(View view) {
            Poll poll = post.poll;
            String token = adapter.session.getToken();
            // A missing poll, no token or an ended poll ignore the tap.
            if (poll == null || token == null || poll.expired) {
                return;
            }
            List options = poll.options;
            // The counts from before the vote are kept, so a failed request can put each option
            // back exactly.
            int[] previousVotes = new int[options.size()];
            for (int i = 0; i < options.size(); i++) {
                previousVotes[i] = ((PollOption) options.get(i)).votes;
            }
            Integer previousChoice = poll.myOptionId;
            int previousTotal = poll.totalVotes;
            // Changing a vote takes one from the old option, not below 0, and keeps the total; a
            // first vote adds one to the total.
            if (previousChoice != null) {
                for (Object item : options) {
                    PollOption current = (PollOption) item;
                    if (current.id == previousChoice.intValue()) {
                        current.votes = Math.max(0, current.votes - 1);
                    }
                }
            } else {
                poll.totalVotes = previousTotal + 1;
            }
            option.votes++;
            poll.myOptionId = option.id;
            adapter.bindPoll(holder, post);
            FormBody body = new FormBody.Builder().add("poll_id", String.valueOf(poll.id))
                    .add("option_id", String.valueOf(option.id)).build();
            ApiClient.enqueueRequest(adapter.context, (json, error) -> {
                // On failure every option's count, the user's choice and the total go back to the
                // snapshot, the poll is redrawn and a toast shows.
                if (json == null || !json.optBoolean("success", true)) {
                    for (int i = 0; i < options.size() && i < previousVotes.length; i++) {
                        ((PollOption) options.get(i)).votes = previousVotes[i];
                    }
                    poll.myOptionId = previousChoice;
                    poll.totalVotes = previousTotal;
                    adapter.bindPoll(holder, post);
                    Strings.showToastRes(adapter.context, 2131956146, adapter.context);
                }
                return kotlin.Unit.INSTANCE;
            }, token, "https://social.example/ajax/api_polls.php?action=vote", body, false);
        }
    }







    /** A long press on the like button offers the reactions; picking one applies it. */
    public static final class LongPressListener implements View.OnLongClickListener {
        public final ListItemHolder3 holder;
        public final FeedAdapter adapter;
        public final PostItem post;

        public LongPressListener(RecyclerView.ViewHolder holder, FeedAdapter adapter, PostItem post, int unused) {
            this.holder = (ListItemHolder3) holder;
            this.adapter = adapter;
            this.post = post;
        }

        @Override
        public boolean onLongClick(View view) {
            // Menu item ids are indices into reactionEmojis; one extra item past the list, "✕",
            // removes the current reaction and appears only when there is one.
            view.performHapticFeedback(0);
            PopupMenu menu = new PopupMenu(adapter.context, view);
            List emojis = adapter.reactionEmojis;
            for (int i = 0; i < emojis.size(); i++) {
                String emoji = (String) emojis.get(i);
                menu.getMenu().add(0, i, i, emoji + "  " + adapter.reactionLabel(emoji));
            }
            if (post.myReaction != null) {
                menu.getMenu().add(0, emojis.size(), emojis.size(), "\u2715");
            }
            menu.setOnMenuItemClickListener(item -> {
                int index = item.getItemId();
                String chosen = index < emojis.size() ? (String) emojis.get(index) : "remove";
                // Picking the current reaction again does nothing.
                if (!Intrinsics.areEqual(post.myReaction, chosen)) {
                    adapter.applyReaction(holder, post, chosen);
                }
                return true;
            });
            menu.show();
            return true;
        }
    }


    /** Image gestures: a double tap likes, a single tap opens the picture or plays the video. */
    public static final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final Action openMedia;
        public final FeedAdapter adapter;
        public final ListItemHolder3 holder;
        public final PostItem post;
        public final boolean isGroup;
        public final boolean isGroupOrPage;

        public ImageGestureListener(Action openMedia, FeedAdapter adapter, RecyclerView.ViewHolder holder,
                PostItem post, boolean isGroup, boolean isPage, boolean isGroupOrPage) {
            this.openMedia = openMedia;
            this.adapter = adapter;
            this.holder = (ListItemHolder3) holder;
            this.post = post;
            this.isGroup = isGroup;
            this.isGroupOrPage = isGroupOrPage;
        }

        @Override
        public boolean onDown(android.view.MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDoubleTap(android.view.MotionEvent event) {
            likeWithAnimation(adapter, holder, post, isGroup, !isGroup, isGroupOrPage);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(android.view.MotionEvent event) {
            openMedia.invoke();
            return true;
        }
    }

    /** A double tap anywhere on a post likes it, as on the image. */
    public static final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final ListItemHolder3 holder;
        public final PostItem post;
        public final FeedAdapter adapter;
        public final boolean isGroup;
        public final boolean isGroupOrPage;

        public ItemGestureListener(RecyclerView.ViewHolder holder, PostItem post, FeedAdapter adapter, boolean isGroup,
                boolean isPage, boolean isGroupOrPage) {
            this.holder = (ListItemHolder3) holder;
            this.post = post;
            this.adapter = adapter;
            this.isGroup = isGroup;
            this.isGroupOrPage = isGroupOrPage;
        }

        @Override
        public boolean onDoubleTap(android.view.MotionEvent event) {
            likeWithAnimation(adapter, holder, post, isGroup, !isGroup, isGroupOrPage);
            return true;
        }
    }


    /** Joins a CSD event: the button shows the pending state, then the answer. */
    public static final class EventJoinClickListener implements View.OnClickListener {
        public final FeedAdapter adapter;
        public final PostItem post;
        public final int eventId;
        public final CsdEventViewHolder holder;

        public EventJoinClickListener(FeedAdapter adapter, PostItem post, int eventId, CsdEventViewHolder holder,
                int unused) {
            this.adapter = adapter;
            this.post = post;
            this.eventId = eventId;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            String token = adapter.session.getToken();
            if (token == null || eventId <= 0) {
                adapter.openEvent(eventId);
                return;
            }
            MaterialButton button = holder.joinButton;
            button.setEnabled(false);
            FormBody body = new FormBody.Builder().add("event_id", String.valueOf(eventId)).add("status", "going").build();
            ApiClient.enqueueRequest(adapter.context, (json, error) -> {
                if (json != null && json.optBoolean("success", true)) {
                    button.setText("\u2713");
                } else {
                    button.setEnabled(true);
                    MessageBanner.showError(adapter.context,
                            error != null ? error : adapter.context.getString(2131956146));
                }
                return kotlin.Unit.INSTANCE;
            }, token, "https://social.example/ajax/api_event.php?action=rsvp", body, false);
        }
    }



    /** The confirmed "false" vote of the fact-check dialog. */
    public static final class VoteConfirmAction implements Runnable {
        public final FeedAdapter adapter;
        public final ListItemHolder3 holder;
        public final PostItem post;
        public final String vote;
        public final String token;

        public VoteConfirmAction(FeedAdapter adapter, ListItemHolder3 holder, PostItem post, String vote, String token) {
            this.adapter = adapter;
            this.holder = holder;
            this.post = post;
            this.vote = vote;
            this.token = token;
        }

        @Override
        public void run() {
            adapter.submitVote(holder, post, vote, token);
        }
    }

}
