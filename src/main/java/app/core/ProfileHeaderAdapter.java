/*
 * Renders a user profile screen as a RecyclerView whose first row is a large profile header and
 * whose optional second row is an empty-state panel. onBindViewHolder reads the profile in the
 * user field and fills the header's name styling, badges, trust stars, bio, birthday, online
 * status, streak, avatar, cover, about section, and friendship buttons, choosing the buttons from
 * friendshipStatus. It hands sub-sections to bindHighlights, bindStoriesRow and the mutual-friends
 * grid, which draw from the highlights, stories, mutualFriends and onlineFriends lists that
 * callers assign. Highlights are fetched through StoryApi when boundUserId differs from the bound
 * profile's id. Name-style and avatar-frame colours are reconciled between SharedPreferences and
 * the server profile on every owner bind.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GlowBorderView;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;
import app.ui.AppUtils;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter with at most two rows: position 0 is always the header (view type 0), and position 1
 * exists only while showEmptyState is true and holds the empty-state view (type 2). Callers set
 * the public fields and then ask for a rebind. The adapter keeps the child adapters and a few
 * per-id maps between binds.
 */
public final class ProfileHeaderAdapter extends RecyclerView.Adapter {
    /**
     * Owning screen; supplies strings, colours, SharedPreferences, the follow-button styling and
     * the pageState and feedState objects bound into the header.
     */
    public final ProfileActivity activity;
    /**
     * Profile currently shown. While it is null the header bind does nothing, bindHighlights
     * treats the viewer as not the owner, and the empty state uses the generic name string.
     */
    public UserProfile user;
    /**
     * Posts looked up by isViewHolderForId. getItemCount ignores this list, so its size never
     * changes the number of rows here.
     */
    public final List items;
    public final SessionManager session;
    /**
     * Shows the mentions pill for a profile that is not the viewer's own; for the owner the pill
     * shows regardless.
     */
    public boolean editable;
    /**
     * Passed together with tracked to LinkTreeBinder.renderLinkTree on every header bind; this
     * class never reads either value itself.
     */
    public LinktreeInfo tracker;
    /**
     * Created on the first bind that has mutual friends, then kept and refilled in place so the
     * grid keeps one adapter instance across rebinds.
     */
    public GalleryThumbAdapter mutualAdapter;
    /**
     * Created lazily by bindStoriesRow from the stories list and reused afterwards; its items list
     * is replaced on each later bind.
     */
    public HighlightAdapter highlightAdapter;
    /**
     * Callers replace these lists wholesale; all start as the shared EmptyItemList, so isEmpty()
     * checks work before any data arrives.
     */
    public List mutualFriends;
    public List onlineFriends;
    public List highlights;
    public boolean tracked;
    /**
     * Chooses between comparator variants 9 and 10 when the mutual-friends grid is sorted; the
     * sort toggle's listener receives this adapter and the holder.
     */
    public boolean sortDescending;
    /**
     * Profile id whose highlights are already in the highlights list. It starts at -1, so the
     * first bind of a real profile id takes the fetch path instead of trusting the empty list.
     */
    public int boundUserId;
    public List placeholders;
    public List stories;
    /**
     * When true, getItemCount reports 2 and the empty-state row is added below the header.
     */
    public boolean showEmptyState;
    /**
     * Entries keyed by integer id; removePending deletes chosen ids from this map and from
     * pendingIds together, or clears both when given null.
     */
    public final HashMap cachedViews;
    public final HashSet recycledIds;
    public final HashSet pendingIds;
    /**
     * Tag stored on the mentions pill TextView so later binds find the existing pill with
     * findViewWithTag instead of adding another one.
     */
    public final String mentionsPillTag;
    /**
     * Lazily built once on first access through SynchronizedLazy, which wraps a ComposerAction
     * with mode 1 bound to this adapter.
     */
    public final SynchronizedLazy asyncLoader;

    public ProfileHeaderAdapter(ProfileActivity profileActivity, ArrayList arrayList, PostRepository postApi, SessionManager sessionManager, ExecutorFactory executorFactory) {
        this.activity = profileActivity;
        this.items = arrayList;
        this.session = sessionManager;
        // Every list field shares the same empty singleton. Callers replace these lists rather
        // than adding to them.
        EmptyItemList emptyList = EmptyItemList.INSTANCE;
        this.mutualFriends = emptyList;
        this.onlineFriends = emptyList;
        this.highlights = emptyList;
        this.boundUserId = -1;
        this.placeholders = emptyList;
        this.stories = emptyList;
        new RecyclerView.RecycledViewPool();
        this.cachedViews = new HashMap();
        this.recycledIds = new HashSet();
        this.pendingIds = new HashSet();
        // Only the lazy wrapper is built here; the ComposerAction does not run until the loader is
        // first accessed.
        this.asyncLoader = new SynchronizedLazy(new ComposerAction(this, 1));
        this.mentionsPillTag = "w31k_mentions_pill";
    }

    /**
     * Fills the highlights strip from the highlights list. The strip is hidden when there are none
     * and the viewer is not the owner. Otherwise it is cleared and rebuilt: one inflated tile per
     * highlight, in list order, followed by an optional add tile. Because removeAllViews runs
     * first, calling this again for the same holder replaces the tiles rather than duplicating
     * them.
     */
    public final void bindHighlights(HighlightViewHolder highlightViewHolder) {
        UserProfile userProfile = this.user;
        // A null user counts as not the owner, so an empty list then hides the strip.
        boolean isSelf = userProfile != null && userProfile.isSelf;
        if (this.highlights.isEmpty() && !isSelf) {
            highlightViewHolder.leftImageContainer.setVisibility(View.GONE);
            return;
        }
        View leftImageContainer = highlightViewHolder.leftImageContainer;
        ViewGroup optionsContainer = highlightViewHolder.optionscontainer;
        leftImageContainer.setVisibility(View.VISIBLE);
        // Clears the tiles left from the previous bind of this recycled holder before adding new
        // ones.
        optionsContainer.removeAllViews();
        for (StoryHighlight storyHighlight : (List<StoryHighlight>) this.highlights) {
            View viewInflate = LayoutInflater.from(highlightViewHolder.itemView.getContext()).inflate(R.layout.item_profile_highlight, optionsContainer, false);
            AppCompatImageView coverView = (ShapeableImageView) viewInflate.findViewById(2131364586);
            TextView textView = (TextView) viewInflate.findViewById(2131364587);
            String title = storyHighlight.title;
            String coverUrl = storyHighlight.coverUrl;
            textView.setText(title);
            // A null, empty or whitespace-only cover URL falls back to a bundled drawable instead
            // of starting an image load.
            if (coverUrl != null && !StringsKt.isBlank(coverUrl)) {
                AppUtils6.loadAvatar(coverView, coverUrl);
            } else {
                coverView.setImageResource(2131230925);
            }
            // Tap handling gets the holder and the highlight; mode 0 of the shared listener class
            // selects the highlight action.
            viewInflate.setOnClickListener(new ActionClickListener20(highlightViewHolder, storyHighlight, 0));
            // Long-press is wired only for the owner. The accessibility action relabels long-click
            // with a string resource so screen readers announce it, matching the touch listener.
            if (isSelf) {
                ViewCompat.replaceAccessibilityAction(viewInflate, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, this.activity.getString(2131952980), new AccessibilityCommand(11));
                viewInflate.setOnLongClickListener(new DispatchingLongClickListener(this, storyHighlight, 24));
            }
            optionsContainer.addView(viewInflate);
        }
        // Owners get an "add" tile while fewer than 20 highlights exist
        if (isSelf && this.highlights.size() < 20) {
            View addView = LayoutInflater.from(highlightViewHolder.itemView.getContext()).inflate(R.layout.item_profile_highlight_add, optionsContainer, false);
            addView.setOnClickListener(new ProfileClickListener(this, 1));
            optionsContainer.addView(addView);
        }
    }

    /**
     * Returns true only when the holder is still bound to an adapter position, that position lies
     * inside items, and the Post there has postId equal to i. NO_POSITION (-1) and out-of-range
     * positions return false instead of indexing the list.
     */
    public final boolean isViewHolderForId(ListItemHolder3 postViewHolder, int i) {
        int bindingAdapterPosition = postViewHolder.getBindingAdapterPosition();
        return bindingAdapterPosition != -1 && bindingAdapterPosition >= 0 && bindingAdapterPosition < this.items.size() && ((Post) this.items.get(bindingAdapterPosition)).postId == i;
    }

    /**
     * Shows the stories strip in the holder's comment-section views. z is the owner flag from
     * onBindViewHolder: non-owners with no stories get the whole block hidden, and owners always
     * see a header whose text depends on whether stories exist.
     */
    public final void bindStoriesRow(HighlightViewHolder highlightViewHolder, boolean z) {
        boolean empty = this.stories.isEmpty();
        if (empty && !z) {
            highlightViewHolder.commentsContainer.setVisibility(View.GONE);
            return;
        }
        View commentsContainer = highlightViewHolder.commentsContainer;
        TextView commentHeader = highlightViewHolder.commentHeader;
        RecyclerView commentList = highlightViewHolder.commentList;
        commentsContainer.setVisibility(View.VISIBLE);
        if (!empty) {
            // The horizontal layout manager (orientation 0) and an item cache of 8 are installed
            // only once per RecyclerView, so rebinding keeps scroll position and cached views.
            if (commentList.getLayoutManager() == null) {
                commentList.setLayoutManager(new LinearLayoutManager(highlightViewHolder.itemView.getContext(), 0, false));
                commentList.setItemViewCacheSize(8);
            }
            HighlightAdapter adapter = this.highlightAdapter;
            if (adapter == null) {
                // The first call creates the child adapter from the stories list. Later calls
                // reuse it and copy the current stories into its own items list.
                commentList.setAdapter(this.highlightAdapter = new HighlightAdapter(this.stories, new ChatHandlerFunction(this, 0)));
            } else {
                // Reattaches the shared adapter when a recycled header holder's list was showing a
                // different adapter.
                if (commentList.getAdapter() != adapter) {
                    commentList.setAdapter(adapter);
                }
                List list = this.stories;
                ArrayList arrayList = adapter.items;
                arrayList.clear();
                arrayList.addAll(list);
                // A full data-set change is signalled because the whole list was replaced, with no
                // per-item diff.
                adapter.notifyDataSetChanged();
            }
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
        if (z) {
            commentHeader.setVisibility(View.VISIBLE);
            // The header text uses one string when stories exist and another when the list is
            // empty; both tap through the same ProfileClickListener mode 0.
            commentHeader.setText(this.activity.getString(!empty ? 2131960858 : 2131960857));
            commentHeader.setOnClickListener(new ProfileClickListener(this, 0));
            return;
        }
        commentHeader.setVisibility(View.GONE);
    }

    /**
     * Rebuilds a compact preview of comments inside container, building every view in code. Each
     * comment becomes a clickable row with a round avatar, a bold name and at most two lines of
     * body text. A "view more" row follows when the post has more comments than were passed in.
     * Both kinds of row route taps to openAction through CallbackClickListener modes 0 and 1.
     */
    public final void bindCommentPreview(LinearLayout container, Post post, List comments, OpenPostAction openAction) {
        container.removeAllViews();
        // An empty list hides the container after it has been cleared, so no stale rows from an
        // earlier post remain.
        if (comments.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        Context context = container.getContext();
        // All sizes below are dp values scaled by this factor. Example: at density 3.0, the 2dp
        // and 6dp paddings become 6px and 18px, and the 26dp avatar becomes 78px.
        float density = context.getResources().getDisplayMetrics().density;
        for (Comment comment : (List<Comment>) comments) {
            // UiHelper.linearLayout is called with 0, the same value as LinearLayout.HORIZONTAL,
            // so the avatar and text column sit side by side.
            LinearLayout row = UiHelper.linearLayout(0, context);
            int horizontalPadding = (int) (2.0F * density);
            int verticalPadding = (int) (6.0F * density);
            row.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            row.setClickable(true);
            row.setFocusable(true);
            row.setContentDescription(context.getString(2131960703));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the container width and
            // wraps its height.
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            row.setOnClickListener(new CallbackClickListener(openAction, 0));
            ShapeableImageView avatarView = new ShapeableImageView(context, null, 0);
            int avatarSize = (int) (26.0F * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            params.setMarginEnd((int) (8.0F * density));
            params.topMargin = (int) (1.0F * density);
            avatarView.setLayoutParams(params);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every corner gets a rounded treatment with radius 13dp, half of the 26dp avatar, so
            // the image is drawn as a circle. At density 3.0 the 78px avatar has 39px corners.
            ShapeAppearanceModel.Builder shapeBuilder = avatarView.getShapeAppearanceModel().toBuilder();
            CornerTreatment corner = new RoundedCornerTreatment();
            shapeBuilder.setTopLeftCorner(corner);
            shapeBuilder.setTopRightCorner(corner);
            shapeBuilder.setBottomRightCorner(corner);
            shapeBuilder.setBottomLeftCorner(corner);
            shapeBuilder.setAllCornerSizes((int) (13.0F * density));
            avatarView.setShapeAppearanceModel(shapeBuilder.build());
            String authorName = comment.displayName;
            String text = comment.content;
            String avatarUrl = comment.profilePic;
            avatarView.setContentDescription(authorName);
            avatarView.setClickable(true);
            avatarView.setFocusable(true);
            // The avatar and name views each get their own listener for the same comment (modes 0
            // and 1), separate from the row's open-post listener.
            avatarView.setOnClickListener(new ActionClickListener19(this, comment, 0));
            if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                AppUtils6.loadAvatar(avatarView, avatarUrl);
            } else {
                avatarView.setImageResource(2131230850);
            }
            row.addView(avatarView);
            LinearLayout textColumn = new LinearLayout(context);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 makes the text column take all the width the avatar leaves.
            textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
            TextView nameView = new TextView(context);
            TextViewCompat.setTextAppearance(nameView, 2132017820);
            String name = comment.displayName;
            // A blank display name falls back to the handle with an @ prefix, for example "@sam"
            // when username is "sam".
            if (StringUtils.isBlank(name)) {
                name = StringConcat.of("@", comment.username);
            }
            nameView.setText(name);
            nameView.setTextColor(context.getColor(2131099697));
            nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
            nameView.setClickable(true);
            nameView.setFocusable(true);
            nameView.setOnClickListener(new ActionClickListener19(this, comment, 1));
            textColumn.addView(nameView);
            TextView bodyView = new TextView(context);
            TextViewCompat.setTextAppearance(bodyView, 2132017820);
            bodyView.setTextColor(context.getColor(2131099698));
            bodyView.setMaxLines(2);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            // Comments without text but with an attachment show a placeholder label
            if (StringUtils.isBlank(text)) {
                String imageUrl = comment.imageUrl;
                if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                    String videoUrl = comment.gifUrl;
                    if (videoUrl != null && !StringsKt.isBlank(videoUrl)) {
                        text = context.getString(2131962941);
                    }
                } else {
                    text = context.getString(2131962941);
                }
            }
            bodyView.setText(text);
            textColumn.addView(bodyView);
            row.addView(textColumn);
            container.addView(row);
        }
        // Example: commentsCount 12 with 3 previews adds a row whose text is formatted with 12.
        // When commentsCount equals the list size, no row is added.
        if (post.commentsCount > comments.size()) {
            TextView moreView = app.ui.AppUtils2.createTextViewWithAppearance(2132017823, context);
            moreView.setText(context.getString(2131960704, Integer.valueOf(post.commentsCount)));
            moreView.setTextColor(context.getColor(2131099694));
            moreView.setTypeface(moreView.getTypeface(), Typeface.BOLD);
            int padding = (int) (2.0F * density);
            moreView.setPadding(padding, (int) (4.0F * density), padding, padding);
            moreView.setGravity(Gravity.CENTER_VERTICAL);
            // Minimum height of 48dp, rounded to the nearest pixel by adding 0.5 before
            // truncation. At density 2.625 this gives 126.5, truncated to 126px.
            moreView.setMinimumHeight((int) (48.0F * context.getResources().getDisplayMetrics().density + 0.5F));
            moreView.setClickable(true);
            moreView.setFocusable(true);
            moreView.setOnClickListener(new CallbackClickListener(openAction, 1));
            container.addView(moreView);
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Null means clear both id stores. Otherwise each number is narrowed with intValue and removed
     * from both stores; ids not present are ignored.
     */
    public final void removePending(Collection collection) {
        HashSet pendingIds = this.pendingIds;
        HashMap cachedViews = this.cachedViews;
        if (collection == null) {
            cachedViews.clear();
            pendingIds.clear();
            return;
        }
        for (Number number : (Collection<Number>) collection) {
            int iIntValue = number.intValue();
            cachedViews.remove(Integer.valueOf(iIntValue));
            // The int is boxed to Integer for the HashSet lookup, matching the Integer key used
            // for the map.
            pendingIds.remove(iIntValue);
        }
    }

    /**
     * Applies label, icon and tint to the primary friendship button. Icon gravity 2 is
     * MaterialButton's ICON_GRAVITY_TEXT_START, so the icon hugs the text. An icon id of 0 removes
     * any icon left from a previous state. The tint comes from a colour state list that differs
     * from the secondary button's.
     */
    public final void setPrimaryButton(MaterialButton materialButton, String str, int i) {
        materialButton.setText(str);
        materialButton.setIconGravity(2);
        // A 6dp icon gap converted with the activity's density; at 2.75 this is 16.5, truncated to
        // 16px.
        materialButton.setIconPadding((int) (6.0F * this.activity.getResources().getDisplayMetrics().density));
        if (i != 0) {
            materialButton.setIconResource(i);
        } else {
            materialButton.setIcon(null);
        }
        materialButton.setIconTint(this.activity.getColorStateList(2131100983));
    }

    /**
     * Same steps as setPrimaryButton but with a different icon-tint colour state list; callers
     * pass 0 to show a text-only button.
     */
    public final void setSecondaryButton(MaterialButton materialButton, String str, int i) {
        materialButton.setText(str);
        materialButton.setIconGravity(2);
        materialButton.setIconPadding((int) (6.0F * this.activity.getResources().getDisplayMetrics().density));
        if (i != 0) {
            materialButton.setIconResource(i);
        } else {
            materialButton.setIcon(null);
        }
        materialButton.setIconTint(this.activity.getColorStateList(2131099694));
    }

    @Override
    public final int getItemCount() {
        // The header row is always present; the empty-state row is appended only while
        // showEmptyState is set.
        return this.showEmptyState ? 2 : 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 maps to the header type; any other position maps to type 2, which
        // onCreateViewHolder builds as an empty-state view.
        return position == 0 ? 0 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Severity severity = Severity.INFO;
        if (viewHolder instanceof HighlightViewHolder) {
            UserProfile userProfile = this.user;
            if (userProfile != null) {
                HighlightViewHolder highlightViewHolder = (HighlightViewHolder) viewHolder;
                highlightViewHolder.usernameText.setText(userProfile.displayName);
                String pillTag = this.mentionsPillTag;
                // The pill is placed in the parent LinearLayout of this label. If the label or a
                // LinearLayout parent is missing, the pill step is skipped and the rest of the
                // header still binds.
                TextView linkLabel = (TextView) highlightViewHolder.itemView.findViewById(2131364762);
                if (linkLabel != null) {
                    ViewParent parent = linkLabel.getParent();
                    LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                    if (linearLayout != null) {
                        TextView textView = (TextView) linearLayout.findViewWithTag(pillTag);
                        // The pill shows for the owner or when editable is set; for anyone else an
                        // existing pill is hidden, not removed, so it can be shown again later.
                        if (userProfile.isSelf || this.editable) {
                            if (textView == null) {
                                Context context = linearLayout.getContext();
                                float f = context.getResources().getDisplayMetrics().density;
                                // The weight-1 zero-width spacer pushes the pill to the end of the
                                // row. It is added only when the pill is created, so repeated
                                // binds do not accumulate spacers.
                                linearLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0F));
                                textView = new TextView(context);
                                textView.setTag(pillTag);
                                TextViewCompat.setTextAppearance(textView, 2132017823);
                                textView.setTextColor(context.getColor(2131099694));
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                                textView.setGravity(Gravity.CENTER);
                                textView.setMinimumHeight((int) (48.0F * context.getResources().getDisplayMetrics().density + 0.5F));
                                int i = (int) (14.0F * f);
                                textView.setPadding(i, 0, i, 0);
                                int color = ContextCompat.getColor(context, 2131099690);
                                int color2 = ContextCompat.getColor(context, 2131099719);
                                GradientDrawable gradientDrawableCreateGradient = DrawableFactory.createGradient(0);
                                // A 999dp corner radius exceeds any realistic pill height, so both
                                // ends render as full semicircles.
                                gradientDrawableCreateGradient.setCornerRadius(FtUtils.dpToPxFloat(context, 999.0F));
                                gradientDrawableCreateGradient.setColor(color);
                                gradientDrawableCreateGradient.setStroke(FtUtils.dpToPxRounded(1, context), color2);
                                textView.setBackground(gradientDrawableCreateGradient);
                                textView.setClickable(true);
                                textView.setFocusable(true);
                                linearLayout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
                            }
                            textView.setText(this.activity.getString(2131962942));
                            textView.setVisibility(View.VISIBLE);
                            textView.setOnClickListener(new ProfileActionListener(this, userProfile, 8));
                        } else if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
                if (userProfile.isSelf) {
                    int userId = userProfile.userId;
                    String nameStyle = userProfile.nameStyle;
                    // Owner-only reconciliation of the name-style colours; a non-positive id skips
                    // it entirely.
                    if (userId > 0) {
                        // Stored name style belongs to another account: reset it
                        try {
                            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("ft_name_style", 0);
                            int storedUid = sharedPreferences.getInt("uid", 0);
                            // A stored uid of 0 means no owner was recorded, so it is left alone.
                            // Only a different positive owner triggers the reset.
                            if (storedUid != 0 && storedUid != userId) {
                                sharedPreferences.edit().putString("csv", "").remove("uid").apply();
                            }
                        } catch (Throwable ignored) {
                        }
                        int[] storedColors = ColorPalettes.parseColorList(NameStyleStore.loadNameStyle(userId, this.activity));
                        int[] serverColors = ColorPalettes.parseColorList(nameStyle);
                        // When only the server value parses, it is written locally. When only the
                        // local value parses, it is pushed up once: the static initialized flag is
                        // set before the sync call, so this branch runs again only if something
                        // clears the flag. When both parse or neither does, nothing is written.
                        if (storedColors == null) {
                            if (serverColors != null) {
                                NameStyleStore.saveNameStyle(this.activity, userId, nameStyle);
                            }
                        } else if (serverColors == null && !NameStyleStore.initialized) {
                            NameStyleStore.initialized = true;
                            NameStyleStore.syncNameStyle(this.activity, NameStyleStore.loadNameStyle(userId, this.activity), null);
                        }
                    }
                }
                String styleCsv;
                // The owner's style comes from the "csv" preference, but only when it is
                // non-empty, the user id is positive and the stored uid matches. Otherwise the
                // style is empty. Other users' styles come straight from the profile.
                if (userProfile.isSelf) {
                    int userId = userProfile.userId;
                    try {
                        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("ft_name_style", 0);
                        styleCsv = sharedPreferences.getString("csv", "");
                        if (styleCsv == null) {
                            styleCsv = "";
                        }
                        if (styleCsv.length() <= 0 || userId <= 0 || sharedPreferences.getInt("uid", 0) != userId) {
                            styleCsv = "";
                        }
                    } catch (Throwable e) {
                        styleCsv = "";
                    }
                } else {
                    styleCsv = userProfile.nameStyle;
                }
                NameStyler.applyStyle(highlightViewHolder.usernameText, styleCsv);
                // Fewer than two parsed colours means no gradient name style. The owner then falls
                // back to the separate nameplate preferences, and other users get any leftover
                // shader and shadow from a recycled view cleared.
                if (NameStyler.parseColors(styleCsv).length < 2) {
                    TextView usernameText = highlightViewHolder.usernameText;
                    if (userProfile.isSelf) {
                        Context context = usernameText.getContext();
                        if (context != null) {
                            String style = "none";
                            try {
                                // Each preference is read in its own try block, so a failure on
                                // one key keeps the defaults for that key only.
                                String storedStyle = context.getSharedPreferences("ft_nameplate", 0).getString("style", "none");
                                if (storedStyle != null) {
                                    style = storedStyle;
                                }
                            } catch (Throwable ignored) {
                            }
                            int startColor = -36904;
                            try {
                                startColor = context.getSharedPreferences("ft_nameplate", 0).getInt("c1", -36904);
                            } catch (Throwable ignored) {
                            }
                            int endColor = -13102142;
                            try {
                                endColor = context.getSharedPreferences("ft_nameplate", 0).getInt("c2", -13102142);
                            } catch (Throwable ignored) {
                            }
                            NameplateText.applyNameplate(usernameText, style, startColor, endColor);
                        }
                    } else {
                        try {
                            usernameText.getPaint().setShader(null);
                            usernameText.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                            usernameText.invalidate();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // Reconciles the owner's avatar-frame setting with the server. With the frame off
                // locally and a server frame present, an unparseable server value turns the local
                // frame off and a parseable one is saved. With the frame on locally and no server
                // frame, the local colours are synced up. Other combinations change nothing.
                if (userProfile.isSelf) {
                    boolean frameEnabled = AvatarUtils.isEnabled(this.activity);
                    if (!frameEnabled && !StringUtils.isBlank(userProfile.avatarFrame)) {
                        int[] frameColors = ColorPalettes.parseColorList(userProfile.avatarFrame);
                        try {
                            if (frameColors == null) {
                                this.activity.getSharedPreferences("ft_avatar_frame", 0).edit().putBoolean("on", false).apply();
                            } else {
                                AvatarUtils.saveColors(this.activity, frameColors);
                            }
                        } catch (Throwable ignored) {
                        }
                    } else if (frameEnabled && StringUtils.isBlank(userProfile.avatarFrame)) {
                        AvatarFrameStore.syncColors(this.activity, AvatarUtils.getColors(this.activity), null);
                    }
                }
                GlowBorderView glowBorderView = highlightViewHolder.glowOverlay;
                if (glowBorderView != null) {
                    int[] glowColors;
                    if (userProfile.isSelf) {
                        // The owner's ring uses the locally stored colours, which the step above
                        // has just reconciled with the server.
                        glowColors = AvatarUtils.getColors(this.activity);
                    } else {
                        // Other users' frames come only from their profile. An unparseable or
                        // missing value falls back to AvatarUtils.DEFAULT_COLORS, so
                        // setColors always gets an array.
                        glowColors = ColorPalettes.parseColorList(userProfile.avatarFrame);
                        if (glowColors == null) {
                            glowColors = AvatarUtils.DEFAULT_COLORS;
                        }
                    }
                    try {
                        glowBorderView.setColors(glowColors);
                    } catch (Throwable ignored) {
                    }
                }
                highlightViewHolder.nickNameText.setText("@".concat(userProfile.username));
                // The accessibility action relabels long-press on the handle so screen readers
                // announce what the ClipboardLongClickListener set on the next line does.
                ViewCompat.replaceAccessibilityAction(highlightViewHolder.nickNameText, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, this.activity.getString(2131954110), new AccessibilityCommand(9));
                highlightViewHolder.nickNameText.setOnLongClickListener(new ClipboardLongClickListener(this, userProfile, 0));
                // 0 and 8 are View.VISIBLE and View.GONE; the lock icon follows isPremium, not a
                // privacy setting.
                highlightViewHolder.verifyIcon.setVisibility(userProfile.isVerified ? 0 : 8);
                highlightViewHolder.lockIcon.setVisibility(userProfile.isPremium ? 0 : 8);
                if (userProfile.isVerified) {
                    View verifyIcon = highlightViewHolder.verifyIcon;
                    // Example key for user 42: "verified-pulse:u42". pulsedKeys is a static set,
                    // so the pulse plays at most once per key for as long as that set keeps its
                    // entries.
                    String pulseKey = "verified-pulse:".concat("u" + userProfile.userId);
                    HashSet pulsedKeys = AnimationModes.pulsedKeys;
                    // Pulse the verified badge only once per user
                    if (!pulsedKeys.contains(pulseKey)) {
                        pulsedKeys.add(pulseKey);
                        // Scale is reset first so a recycled icon left mid-animation starts the
                        // 1.0 to 1.2 to 1.0 pulse from rest; the whole pulse takes 400ms.
                        verifyIcon.setScaleX(1.0F);
                        verifyIcon.setScaleY(1.0F);
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.2F, 1.0F);
                        animator.setDuration(400L);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addUpdateListener(new AnimationUpdateListener(verifyIcon, 2));
                        animator.start();
                    }
                }
                // Trust score 0..200 mapped to 0..5 stars
                int score = AppUtils6.clamp(userProfile.trustScore, 0, 200);
                int stars;
                if (score >= 190) {
                    stars = 5;
                } else if (score >= 160) {
                    stars = 4;
                } else if (score >= 120) {
                    stars = 3;
                } else if (score >= 80) {
                    stars = 2;
                } else if (score >= 40) {
                    stars = 1;
                } else {
                    stars = 0;
                }
                highlightViewHolder.starsText.setText(StringsKt.repeat("\u2605", stars) + StringsKt.repeat("\u2606", 5 - stars));
                highlightViewHolder.scoreText.setText("(" + userProfile.trustScore + ")");
                // The bio is hidden only for another user with a blank bio. An owner with a blank
                // bio sees a prompt string in its place.
                highlightViewHolder.bioText.setVisibility(StringUtils.isBlank(userProfile.bio) && !userProfile.isSelf ? 8 : 0);
                highlightViewHolder.bioText.setText(StringUtils.isBlank(userProfile.bio) && userProfile.isSelf ? this.activity.getString(2131960856) : userProfile.bio);
                // The inline bio editor starts hidden on every bind; owner-only listeners below
                // control it.
                highlightViewHolder.commentInputRow.setVisibility(View.GONE);
                View bioText = highlightViewHolder.bioText;
                if (userProfile.isSelf) {
                    bioText.setOnClickListener(new FriendActionClickListener(viewHolder, userProfile, this));
                    // The watcher is remembered in the input's tag so it is added once per view.
                    // Without this check, each rebind would stack another watcher on the same
                    // EditText.
                    if (!(highlightViewHolder.commentInput.getTag() instanceof CharLimitTextWatcher)) {
                        CharLimitTextWatcher charLimitWatcher = new CharLimitTextWatcher(viewHolder);
                        highlightViewHolder.commentInput.setTag(charLimitWatcher);
                        highlightViewHolder.commentInput.addTextChangedListener(charLimitWatcher);
                    }
                    highlightViewHolder.sendButton.setOnClickListener(new ClickRouter2(viewHolder, this, 29));
                    highlightViewHolder.cancelButton.setOnClickListener(new FriendActionClickListener(viewHolder, this, userProfile));
                } else {
                    bioText.setOnClickListener(null);
                }
                // The row's visibility follows location only, yet bindProfileLine further down
                // also receives this row with the relationship value.
                highlightViewHolder.friendsRow.setVisibility(StringUtils.isBlank(userProfile.location) ? 8 : 0);
                highlightViewHolder.friendsText.setText(userProfile.location);
                String birthdate = userProfile.birthdate;
                String birthdayLabel;
                if (birthdate != null) {
                    // Values shorter than yyyy-MM-dd or with a year of 0000 are treated as no
                    // birthday. Only the first ten characters are parsed, so "1990-07-14 00:00:00"
                    // also works.
                    if (birthdate.length() < 10 || StringsKt.startsWith(birthdate, "0000", false)) {
                        birthdate = null;
                    }
                    if (birthdate != null) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthdate.substring(0, 10));
                            Locale locale = Locale.getDefault();
                            if (date != null) {
                                // Uses the locale's best pattern for day plus full month name. For
                                // example, 14 July 1990 is shown as "July 14" in US English and
                                // "14 July" in British English; the year is omitted.
                                birthdayLabel = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "dMMMM"), locale).format(date);
                            } else {
                                birthdayLabel = null;
                            }
                        } catch (Exception e) {
                            birthdayLabel = null;
                        }
                    } else {
                        birthdayLabel = null;
                    }
                } else {
                    birthdayLabel = null;
                }
                highlightViewHolder.birthdayRow.setVisibility(birthdayLabel != null && !StringsKt.isBlank(birthdayLabel) ? 0 : 8);
                highlightViewHolder.birthdayText.setText(birthdayLabel != null ? birthdayLabel : "");
                // The content description prefixes a label string and ": " to the date so screen
                // readers read both; without a birthday it is cleared.
                highlightViewHolder.birthdayRow.setContentDescription(birthdayLabel != null && !StringsKt.isBlank(birthdayLabel) ? StringBuilders.join(this.activity.getString(2131956614), ": ", birthdayLabel) : null);
                highlightViewHolder.joinedText.setText(this.activity.getString(2131960925, userProfile.memberSince));
                ProfileLine.bindProfileLine(this.activity, highlightViewHolder.friendsRow, userProfile.relationship, userProfile.isSelf);
                AnimationModes animationModes = AnimationModes.INSTANCE;
                // Counts go through AnimationModes.setCount rather than setText, keeping the
                // number formatting in one place.
                AnimationModes.setCount(animationModes, highlightViewHolder.replyText, userProfile.friendsCount);
                AnimationModes.setCount(animationModes, highlightViewHolder.viewsText, userProfile.postsCount);
                AnimationModes.setCount(animationModes, highlightViewHolder.footerText, userProfile.followersCount);
                highlightViewHolder.statusText.setOnClickListener(new ProfileActionListener(this, userProfile, 5));
                String lastActive = userProfile.lastActive;
                // When lastActive is present it decides the indicator and the isOnline flag is
                // ignored. The timestamp is parsed as UTC "yyyy-MM-dd HH:mm:ss", and a parse
                // failure leaves secondsAgo at -1, which hides the dot.
                if (lastActive != null && !StringsKt.isBlank(lastActive)) {
                    View onlineIndicator = highlightViewHolder.onlineIndicator;
                    String lastActiveTime = userProfile.lastActive;
                    if (lastActiveTime != null && !StringsKt.isBlank(lastActiveTime)) {
                        long secondsAgo = -1L;
                        try {
                            java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date date = format.parse(lastActiveTime);
                            if (date != null) {
                                long time = date.getTime();
                                secondsAgo = (System.currentTimeMillis() - time) / 1000L;
                            }
                        } catch (Throwable ignored) {
                        }
                        // Active within the last five minutes counts as online
                        if (0L <= secondsAgo && secondsAgo < 301L) {
                            onlineIndicator.setVisibility(View.VISIBLE);
                        } else {
                            onlineIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        onlineIndicator.setVisibility(View.GONE);
                    }
                } else {
                    highlightViewHolder.onlineIndicator.setVisibility(userProfile.isOnline ? 0 : 8);
                }
                // The streak shows when it is positive and either the viewer owns the profile or
                // the owner has not hidden it; owners always see their own streak.
                if (userProfile.streakCurrent > 0 && (userProfile.isSelf || !userProfile.streakHidden)) {
                    highlightViewHolder.connectionRow.setVisibility(View.VISIBLE);
                    highlightViewHolder.connectionRow.setText(this.activity.getString(2131961010, Integer.valueOf(userProfile.streakCurrent)));
                    highlightViewHolder.connectionRow.setTooltipText(this.activity.getString(2131961012, Integer.valueOf(userProfile.streakLongest)));
                    highlightViewHolder.connectionRow.setOnLongClickListener(new ClipboardLongClickListener(this, userProfile, 1));
                } else {
                    highlightViewHolder.connectionRow.setVisibility(View.GONE);
                }
                String profilePic = userProfile.profilePic;
                // A blank avatar or cover URL falls back to bundled images, which also replaces
                // whatever picture a recycled holder still shows.
                if (profilePic != null && !StringsKt.isBlank(profilePic)) {
                    AppUtils6.loadAvatar(highlightViewHolder.profileAvatarImage, userProfile.profilePic);
                } else {
                    highlightViewHolder.profileAvatarImage.setImageResource(2131755010);
                }
                String coverPic = userProfile.coverPic;
                if (coverPic != null && !StringsKt.isBlank(coverPic)) {
                    AppUtils6.loadAvatar(highlightViewHolder.profileBackgroundImage, userProfile.coverPic);
                } else {
                    highlightViewHolder.profileBackgroundImage.setImageResource(2131230925);
                }
                highlightViewHolder.profileAvatarImage.setOnLongClickListener(new LongClickHandler3(viewHolder, this, userProfile, 8));
                boolean hasExtraInfo;
                View photseDivider = highlightViewHolder.photseDivider;
                // hasExtraInfo becomes true when pronouns or a website is present, and the shared
                // footer header is shown only in that case.
                if (!StringUtils.isBlank(userProfile.pronouns)) {
                    photseDivider.setVisibility(View.VISIBLE);
                    highlightViewHolder.photseText.setText(userProfile.pronouns);
                    hasExtraInfo = true;
                } else {
                    photseDivider.setVisibility(View.GONE);
                    hasExtraInfo = false;
                }
                View footerRow = highlightViewHolder.footerRow;
                if (!StringUtils.isBlank(userProfile.website)) {
                    footerRow.setVisibility(View.VISIBLE);
                    highlightViewHolder.footerLabel.setText(userProfile.website);
                    highlightViewHolder.footerRow.setOnClickListener(new ProfileActionListener(userProfile, this));
                    hasExtraInfo = true;
                } else {
                    footerRow.setVisibility(View.GONE);
                }
                highlightViewHolder.footerHeader.setVisibility(hasExtraInfo ? 0 : 8);
                String birthdateValue = userProfile.birthdate;
                boolean isBirthday;
                if (birthdateValue != null && !StringsKt.isBlank(birthdateValue)) {
                    boolean matchesToday = false;
                    try {
                        String value = userProfile.birthdate;
                        // Compares the "MM-dd" part of a birthdate such as "1990-07-14" with
                        // today's date formatted the same way, using the device's time zone. A
                        // short value yields null, which never equals today; a parse or substring
                        // exception leaves the flag false.
                        matchesToday = Intrinsics.areEqual(value.length() >= 10 ? value.substring(5, 10) : null,
                                new SimpleDateFormat("MM-dd", Locale.GERMANY).format(new Date()));
                    } catch (Exception ignored) {
                    }
                    isBirthday = matchesToday;
                } else {
                    isBirthday = false;
                }
                highlightViewHolder.statusCheckmark.setVisibility(isBirthday ? 0 : 8);
                if (isBirthday) {
                    TextView greetingView = highlightViewHolder.statusCheckmark;
                    String greeting;
                    if (userProfile.isSelf) {
                        greeting = this.activity.getString(2131960861);
                    } else {
                        // Other users are greeted by the first space-separated word of their
                        // display name, with username used when no first word is available.
                        String firstName = (String) CollectionsKt.firstOrNull(StringsKt.split(userProfile.displayName, new String[]{" "}, false, 0));
                        greeting = this.activity.getString(2131960860, firstName == null ? userProfile.username : firstName);
                    }
                    greetingView.setText(greeting);
                }
                String moodEmoji = userProfile.moodEmoji;
                String moodText = userProfile.moodText;
                // When both mood fields are blank, the owner still sees the row with a default
                // speech-bubble emoji and a prompt string, while other users' rows are hidden.
                if ((moodEmoji == null || StringsKt.isBlank(moodEmoji)) && (moodText == null || StringsKt.isBlank(moodText))) {
                    if (userProfile.isSelf) {
                        highlightViewHolder.getMoodRow().setVisibility(View.VISIBLE);
                        highlightViewHolder.actionLabel.setText("\ud83d\udcac");
                        highlightViewHolder.actionCount.setText(this.activity.getString(2131961004));
                    } else {
                        highlightViewHolder.getMoodRow().setVisibility(View.GONE);
                    }
                } else {
                    highlightViewHolder.getMoodRow().setVisibility(View.VISIBLE);
                    TextView textView3 = highlightViewHolder.actionLabel;
                    String str8 = userProfile.moodEmoji;
                    textView3.setText(str8 != null ? str8 : "\ud83d\udcac");
                    TextView textView4 = highlightViewHolder.actionCount;
                    String str9 = userProfile.moodText;
                    textView4.setText(str9 == null ? "" : str9);
                }
                if (userProfile.isSelf) {
                    // Mood editing listeners are attached only for the owner and explicitly
                    // cleared otherwise, so a recycled holder cannot keep the owner's handlers.
                    highlightViewHolder.getMoodRow().setOnClickListener(new ProfileActionListener(this, userProfile, 7));
                    highlightViewHolder.getMoodRow().setOnLongClickListener(new LongClickDispatcher(7, this));
                } else {
                    highlightViewHolder.getMoodRow().setOnClickListener(null);
                    highlightViewHolder.getMoodRow().setOnLongClickListener(null);
                }
                highlightViewHolder.skinContainer.setVisibility(View.VISIBLE);
                AnimationModes animationModes2 = AnimationModes.INSTANCE;
                TextView streakText = highlightViewHolder.streakText;
                int streakCurrent = userProfile.streakCurrent;
                String string3 = this.activity.getString(2131960912);
                // The streak label string and count are handed to AnimationModes.setLabel, which
                // writes the streak text.
                animationModes2.setLabel(streakCurrent, streakText, string3);
                highlightViewHolder.streakText.setOnClickListener(new ProfileActionListener(this, userProfile, 9));
                View toolbar = highlightViewHolder.toolbar;
                // The toolbar with the follow button appears only on other users' profiles; its
                // styling depends on the activity's hasPendingLoad flag.
                if (!userProfile.isSelf) {
                    toolbar.setVisibility(View.VISIBLE);
                    this.activity.styleFollowButton(highlightViewHolder.toolbar, this.activity.hasPendingLoad);
                    highlightViewHolder.toolbar.setOnClickListener(new FriendActionClickListener(3, viewHolder, this, userProfile));
                } else {
                    toolbar.setVisibility(View.GONE);
                }
                boolean hasAboutInfo;
                if (!StringUtils.isBlank(userProfile.role)) {
                    highlightViewHolder.photoLayout.setVisibility(View.VISIBLE);
                    highlightViewHolder.photoText.setText(userProfile.role);
                    hasAboutInfo = true;
                } else {
                    highlightViewHolder.photoLayout.setVisibility(View.GONE);
                    hasAboutInfo = false;
                }
                if (!StringUtils.isBlank(userProfile.education)) {
                    highlightViewHolder.streakWeeksText.setVisibility(View.VISIBLE);
                    highlightViewHolder.actionText.setText(userProfile.education);
                    hasAboutInfo = true;
                } else {
                    highlightViewHolder.streakWeeksText.setVisibility(View.GONE);
                }
                if (!StringUtils.isBlank(userProfile.workHistory)) {
                    highlightViewHolder.replySection.setVisibility(View.VISIBLE);
                    highlightViewHolder.descText.setText(userProfile.workHistory);
                    hasAboutInfo = true;
                } else {
                    highlightViewHolder.replySection.setVisibility(View.GONE);
                }
                // InterestChips.bind runs unconditionally because it sits in the ternary's
                // condition. The about section shows when it reports chips, or when role,
                // education or work history is present.
                boolean showAbout = InterestChips.bind(highlightViewHolder.footerSection, userProfile.interests) ? true : hasAboutInfo;
                highlightViewHolder.footerSection.setVisibility(showAbout ? 0 : 8);
                int profileUserId = userProfile.userId;
                // Both branches that match boundUserId reuse the cached highlights list, empty or
                // not. A different id hides the strip and requests highlights for that user,
                // passing the holder and id to the callback. Without a login token the strip just
                // stays hidden.
                if (this.boundUserId == profileUserId && !this.highlights.isEmpty()) {
                    bindHighlights(highlightViewHolder);
                } else if (this.boundUserId == profileUserId && this.highlights.isEmpty()) {
                    bindHighlights(highlightViewHolder);
                } else {
                    String authToken = this.session.getAuthToken();
                    if (authToken != null && !StringsKt.isBlank(authToken)) {
                        highlightViewHolder.leftImageContainer.setVisibility(View.GONE);
                        new StoryApi(authToken).getHighlights(profileUserId, new CallbackTask(this, profileUserId, highlightViewHolder, 28));
                    } else {
                        highlightViewHolder.leftImageContainer.setVisibility(View.GONE);
                    }
                }
                View onlineFriendsRow = highlightViewHolder.onlineFriendsRow;
                if (!this.onlineFriends.isEmpty()) {
                    onlineFriendsRow.setVisibility(View.VISIBLE);
                    highlightViewHolder.joinedHeader.setText(String.valueOf(this.onlineFriends.size()));
                    LinearLayout onlineList = highlightViewHolder.onlineList;
                    // Recycles chip views: extra children are trimmed from the end, existing ones
                    // are rebound by index, and new ones are inflated only when there are more
                    // friends than children. Example: 5 chips and 3 friends removes 2 and rebinds
                    // 3.
                    while (onlineList.getChildCount() > this.onlineFriends.size()) {
                        onlineList.removeViewAt(onlineList.getChildCount() - 1);
                    }
                    Iterator iterator = this.onlineFriends.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        int nextIndex = index + 1;
                        // Index overflow guard from the indexed iteration: a negative index means
                        // the int counter has wrapped.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        UserRef userRef = (UserRef) obj;
                        View childAt;
                        if (index < onlineList.getChildCount()) {
                            childAt = onlineList.getChildAt(index);
                        } else {
                            childAt = LayoutInflater.from(onlineList.getContext()).inflate(R.layout.item_online_friend_chip, onlineList, false);
                            onlineList.addView(childAt);
                        }
                        AppCompatImageView chipAvatar = (ShapeableImageView) childAt.findViewById(2131364426);
                        TextView chipName = (TextView) childAt.findViewById(2131364427);
                        // The placeholder is set before any load, so a reused chip does not
                        // briefly show the previous friend's avatar or keep it when the URL is
                        // blank.
                        chipAvatar.setImageResource(2131230850);
                        String avatarUrl = userRef.avatarUrl;
                        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                            AppUtils6.loadAvatar(chipAvatar, userRef.avatarUrl);
                        }
                        String firstName = (String) CollectionsKt.firstOrNull(StringsKt.split(userRef.displayName, new String[]{" "}, false, 0));
                        if (firstName == null) {
                            firstName = userRef.username;
                        }
                        chipName.setText(firstName);
                        childAt.setOnClickListener(new ActionClickListener20(viewHolder, userRef, 1));
                        index = nextIndex;
                    }
                } else {
                    onlineFriendsRow.setVisibility(View.GONE);
                }
                UserProfile userProfile2 = this.user;
                // Only the owner gets gallery selection enabled and, when there are no mutual
                // friends, the empty header in place of the grid.
                boolean canManageGallery = userProfile2 != null && userProfile2.isSelf;
                if (!this.mutualFriends.isEmpty()) {
                    highlightViewHolder.mutualRow.setVisibility(View.VISIBLE);
                    highlightViewHolder.photoHeader.setVisibility(View.GONE);
                    highlightViewHolder.getGalleryList().setVisibility(View.VISIBLE);
                    highlightViewHolder.indicatorImage.setText(String.valueOf(this.mutualFriends.size()));
                    ScreenActionTask sortLabelProvider = new ScreenActionTask(viewHolder, this, 25);
                    // The sort toggle is shown only with two or more entries; its label comes from
                    // the ScreenActionTask, which is evaluated immediately here and passed to the
                    // click handler for reuse.
                    highlightViewHolder.photoCount.setVisibility(this.mutualFriends.size() > 1 ? 0 : 8);
                    highlightViewHolder.photoCount.setText((CharSequence) sortLabelProvider.invoke());
                    highlightViewHolder.photoCount.setOnClickListener(new ClickDispatcher5(this, viewHolder, sortLabelProvider, 19));
                    List mutual = this.mutualFriends;
                    boolean descending = this.sortDescending;
                    List listSortedWith;
                    if (descending) {
                        // sortedWith returns a new sorted list, so the caller's mutualFriends list
                        // keeps its order and the adapter gets its own copy.
                        listSortedWith = CollectionsKt.sortedWith(mutual, new SortingComparator(9));
                    } else {
                        listSortedWith = CollectionsKt.sortedWith(mutual, new SortingComparator(10));
                    }
                    if (highlightViewHolder.getGalleryList().getLayoutManager() == null) {
                        // The three-column grid layout and a cache of 12 views are installed once
                        // per RecyclerView, the same pattern as the stories strip.
                        highlightViewHolder.getGalleryList().setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 3));
                        highlightViewHolder.getGalleryList().setItemViewCacheSize(12);
                    }
                    GalleryThumbAdapter galleryThumbAdapter = this.mutualAdapter;
                    if (galleryThumbAdapter == null) {
                        GalleryThumbAdapter galleryThumbAdapter2 = new GalleryThumbAdapter(listSortedWith, Objects.requireNonNull(viewHolder.itemView.getContext()));
                        galleryThumbAdapter2.hasSelection = canManageGallery;
                        this.mutualAdapter = galleryThumbAdapter2;
                        highlightViewHolder.getGalleryList().setAdapter(galleryThumbAdapter2);
                    } else {
                        if (highlightViewHolder.getGalleryList().getAdapter() != galleryThumbAdapter) {
                            highlightViewHolder.getGalleryList().setAdapter(galleryThumbAdapter);
                        }
                        galleryThumbAdapter.hasSelection = canManageGallery;
                        ArrayList arrayList = galleryThumbAdapter.items;
                        arrayList.clear();
                        arrayList.addAll(listSortedWith);
                        galleryThumbAdapter.notifyDataSetChanged();
                    }
                } else {
                    View mutualRow = highlightViewHolder.mutualRow;
                    if (canManageGallery) {
                        mutualRow.setVisibility(View.VISIBLE);
                        highlightViewHolder.photoHeader.setVisibility(View.VISIBLE);
                        highlightViewHolder.getGalleryList().setVisibility(View.GONE);
                        highlightViewHolder.photoCount.setVisibility(View.GONE);
                        highlightViewHolder.indicatorImage.setText("");
                    } else {
                        mutualRow.setVisibility(View.GONE);
                    }
                }
                // The owner flag decides whether the stories header shows even with no stories.
                bindStoriesRow(highlightViewHolder, userProfile.isSelf);
                LinkTreeBinder.renderLinkTree(viewHolder.itemView, userProfile, this.tracker, this.tracked);
                ((ft.ListUpdater2) this.activity.pageState.getValue()).bind(viewHolder.itemView, userProfile);
                ((WishlistController) this.activity.feedState.getValue()).attach(viewHolder.itemView, userProfile);
                // Enabled states and the secondary content description are reset before the
                // switch, because the minor-lock path below disables the buttons and a recycled
                // holder would otherwise keep them disabled.
                highlightViewHolder.getFriendButton().setEnabled(true);
                highlightViewHolder.getSecondaryButton().setEnabled(true);
                highlightViewHolder.getSecondaryButton().setContentDescription(null);
                // Each matched status configures both buttons and returns. Any status string not
                // listed falls through to the default add-friend setup below the switch.
                switch (userProfile.friendshipStatus) {
                    case "pending_outgoing": {
                        MaterialButton friendButton = highlightViewHolder.getFriendButton();
                        String string10 = this.activity.getString(2131960850);
                        setPrimaryButton(friendButton, string10, 2131231257);
                        highlightViewHolder.getFriendButton().setEnabled(false);
                        MaterialButton secondaryButton = highlightViewHolder.getSecondaryButton();
                        String string11 = this.activity.getString(2131960851);
                        setSecondaryButton(secondaryButton, string11, 2131231378);
                        highlightViewHolder.getSecondaryButton().setOnClickListener(new ProfileActionListener(this, userProfile, 3));
                        return;
                    }
                    case "pending_incoming": {
                        MaterialButton friendButton = highlightViewHolder.getFriendButton();
                        String string4 = this.activity.getString(2131960843);
                        setPrimaryButton(friendButton, string4, 2131231257);
                        MaterialButton secondaryButton = highlightViewHolder.getSecondaryButton();
                        String string5 = this.activity.getString(2131960849);
                        setSecondaryButton(secondaryButton, string5, 0);
                        String authToken;
                        // A missing auth token becomes an empty string so the client can still be
                        // built. Accept and decline share one client and one main-looper Handler
                        // and differ only by the final mode argument, 1 or 0.
                        FriendsApiClient friendsApiClient = new FriendsApiClient((authToken = this.session.getAuthToken()) != null ? authToken : "");
                        int requestId = userProfile.friendshipId;
                        Handler handler = new Handler(Looper.getMainLooper());
                        highlightViewHolder.getFriendButton().setOnClickListener(new RequestClickListener(requestId, this, viewHolder, friendsApiClient, handler, 0));
                        highlightViewHolder.getSecondaryButton().setOnClickListener(new RequestClickListener(requestId, this, viewHolder, friendsApiClient, handler, 1));
                        return;
                    }
                    case "friends": {
                        MaterialButton friendButton = highlightViewHolder.getFriendButton();
                        String string12 = this.activity.getString(2131960848);
                        setPrimaryButton(friendButton, string12, 2131231240);
                        MaterialButton secondaryButton = highlightViewHolder.getSecondaryButton();
                        String string13 = this.activity.getString(2131960847);
                        setSecondaryButton(secondaryButton, string13, 2131231257);
                        TextView labelTarget = highlightViewHolder.getSecondaryButton();
                        MaterialButton button = highlightViewHolder.getSecondaryButton();
                        CharSequence charSequence = this.activity.getString(2131960847);
                        Context context = button.getContext();
                        // The secondary button first gets its plain label from setSecondaryButton;
                        // the text is then replaced by the same string with an icon appended.
                        Drawable drawable = ContextCompat.getDrawable(context, 2131231185);
                        // Append the icon as an inline image span after the label
                        if (drawable != null) {
                            // mutate gives this button its own drawable state, so setting its
                            // bounds and tint does not alter other users of the same resource.
                            Drawable drawableMutate = drawable.mutate();
                            if (drawableMutate != null) {
                                int iconSize = (int) (18.0F * context.getResources().getDisplayMetrics().density);
                                drawableMutate.setBounds(0, 0, iconSize, iconSize);
                                drawableMutate.setTint(button.getCurrentTextColor());
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
                                spannableStringBuilder.append(' ');
                                int length = spannableStringBuilder.length();
                                spannableStringBuilder.append('\ufffc');
                                // The object-replacement character is the placeholder the image
                                // span draws over. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
                                // inserted at either edge does not extend the span.
                                spannableStringBuilder.setSpan(new CenteredImageSpan(drawableMutate, 1, 1), length, spannableStringBuilder.length(), 33);
                                charSequence = spannableStringBuilder;
                            }
                        }
                        labelTarget.setText(charSequence);
                        // Because the visible label now contains an inline image, a separate
                        // content description is given for screen readers.
                        highlightViewHolder.getSecondaryButton().setContentDescription(this.activity.getString(2131954980));
                        highlightViewHolder.getFriendButton().setOnClickListener(new ProfileActionListener(this, userProfile, 1));
                        highlightViewHolder.getSecondaryButton().setOnClickListener(new ProfileActionListener(this, userProfile, 2));
                        return;
                    }
                    case "self": {
                        MaterialButton friendButton = highlightViewHolder.getFriendButton();
                        String string8 = this.activity.getString(2131960845);
                        setPrimaryButton(friendButton, string8, 2131231272);
                        MaterialButton secondaryButton = highlightViewHolder.getSecondaryButton();
                        String string9 = this.activity.getString(2131960851);
                        setSecondaryButton(secondaryButton, string9, 2131231378);
                        highlightViewHolder.getFriendButton().setOnClickListener(new ProfileClickListener(this, 2));
                        highlightViewHolder.getSecondaryButton().setOnClickListener(new ProfileActionListener(this, userProfile, 0));
                        return;
                    }
                    default:
                        break;
                }
                // Default case for strangers: an add button plus a secondary action; both are
                // overridden below when contact is locked.
                MaterialButton editButton3 = highlightViewHolder.getFriendButton();
                String string14 = this.activity.getString(2131960844);
                setPrimaryButton(editButton3, string14, 2131231371);
                MaterialButton button9 = highlightViewHolder.getSecondaryButton();
                String string15 = this.activity.getString(2131960848);
                setSecondaryButton(button9, string15, 2131231240);
                // When contact is locked, the primary label switches, both buttons are disabled,
                // and the reason is exposed through content descriptions and a tooltip. Listeners
                // are still attached after this, but disabled buttons do not receive clicks.
                if (userProfile.minorContactLocked) {
                    MaterialButton lockedButton = highlightViewHolder.getFriendButton();
                    String string16 = this.activity.getString(2131964274);
                    setPrimaryButton(lockedButton, string16, 2131231371);
                    highlightViewHolder.getFriendButton().setEnabled(false);
                    highlightViewHolder.getSecondaryButton().setEnabled(false);
                    highlightViewHolder.getFriendButton().setContentDescription(this.activity.getString(2131964273));
                    highlightViewHolder.getSecondaryButton().setContentDescription(this.activity.getString(2131964273));
                    TooltipCompat.setTooltipText(highlightViewHolder.getFriendButton(), this.activity.getString(2131964273));
                }
                highlightViewHolder.getFriendButton().setOnClickListener(new FriendActionClickListener(0, viewHolder, this, userProfile));
                highlightViewHolder.getSecondaryButton().setOnClickListener(new ProfileActionListener(this, userProfile, 4));
            }
        } else if (viewHolder instanceof EmptyStateViewHolder) {
            UserProfile userProfile3 = this.user;
            // The owner's empty state offers an action. The action is passed only when its label
            // is non-empty, so a blank label shows no button.
            if (userProfile3 != null && userProfile3.isSelf) {
                FtuiEmptyState emptyState = ((EmptyStateViewHolder) viewHolder).emptyState;
                String string20 = this.activity.getString(2131960904);
                String string21 = this.activity.getString(2131960903);
                String string22 = this.activity.getString(2131960902);
                ComposerAction composerAction = new ComposerAction(this, 0);
                emptyState.setTone(severity);
                emptyState.setIconRes(2131231084);
                emptyState.setTitle(string20);
                emptyState.setText(string21);
                emptyState.setAction(string22, string22 == null || string22.length() == 0 ? null : composerAction);
                return;
            }
            String string23;
            if (userProfile3 != null) {
                string23 = userProfile3.displayName;
                // Another user's name falls back to a generic string when the display name is
                // blank or the profile is missing; the message is formatted with that name and the
                // action is cleared.
                if (StringUtils.isBlank(string23)) {
                    string23 = null;
                }
                if (string23 == null) {
                    string23 = this.activity.getString(2131961016);
                }
            } else {
                string23 = this.activity.getString(2131961016);
            }
            FtuiEmptyState emptyState2 = ((EmptyStateViewHolder) viewHolder).emptyState;
            String string24 = this.activity.getString(2131960901);
            String string25 = this.activity.getString(2131960900, string23);
            emptyState2.setTone(severity);
            emptyState2.setIconRes(2131231088);
            emptyState2.setTitle(string24);
            emptyState2.setText(string25);
            emptyState2.setAction(null, null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 inflates the header layout without attaching it. Every other type builds an
        // empty-state view in code that spans the parent width and wraps its height.
        if (i == 0) {
            return new HighlightViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile_header, viewGroup, false)));
        }
        FtuiEmptyState ftuiEmptyState = new FtuiEmptyState(Objects.requireNonNull(viewGroup.getContext()));
        ftuiEmptyState.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new EmptyStateViewHolder(ftuiEmptyState);
    }
}
