/*
 * RecyclerView adapter for a mixed list of search results. getItemViewType maps each entry's class
 * to a view-type number, onCreateViewHolder inflates a layout and a holder for that number, and
 * onBindViewHolder fills the holder from the entry at that position. The adapter shares state with
 * its SearchFragment: selectedTab records the furthest position bound so far, seenKeys decides the
 * follow-button state, and session supplies the current user id. Each click listener receives the
 * fragment, the item and a number that selects the action.
 */
package app.core;
import app.ui.FriendItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * Holds entries of several unrelated classes and is read by position, so changes to it must be
     * reported to the adapter before the list redraws.
     */
    public final List items;
    /**
     * The owning SearchFragment; binding writes its selectedTab and reads its seenKeys and
     * session.
     */
    public final SearchFragment viewModel;
    /**
     * The view-type numbers 1 to 9 are fixed in the constructor; getItemViewType returns them and
     * onCreateViewHolder compares against them, so the two must stay in step.
     */
    public final int viewTypePost;
    public final int viewTypeHashtag;

    public final int viewTypeUser;
    public final int viewTypeGroup;
    public final int viewTypePage;
    public final int viewTypeEvent;
    public final int viewTypeCommunity;
    public final int viewTypeGlossary;
    public final int viewTypeProfile;

    public SearchResultsAdapter(SearchFragment viewModel, ArrayList items) {
        // getClass() rejects a null list up front.
        items.getClass();

        this.viewModel = viewModel;
        this.items = items;
        this.viewTypeUser = 1;
        this.viewTypePost = 2;
        this.viewTypeHashtag = 3;
        this.viewTypeGroup = 4;
        this.viewTypePage = 5;
        this.viewTypeEvent = 6;
        this.viewTypeCommunity = 7;
        this.viewTypeProfile = 8;
        this.viewTypeGlossary = 9;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object entry = this.items.get(position);
        // For example a PageItem gives 5. An unrecognised class gives 1 and so gets the user
        // layout, but onBindViewHolder matches no branch for it and leaves the row unfilled.
        if (entry instanceof LiveStreamInfo) {
            return this.viewTypeProfile;
        } else {
            if ((entry instanceof FriendItem)) {
                return this.viewTypeUser;
            } else if ((entry instanceof PostItem)) {
                return this.viewTypePost;
            } else if ((entry instanceof TrendingHashtag)) {
                return this.viewTypeHashtag;
            } else if ((entry instanceof GroupItem2)) {
                return this.viewTypeGroup;
            } else if ((entry instanceof PageItem)) {
                return this.viewTypePage;
            } else if ((entry instanceof SearchResult)) {
                return this.viewTypeEvent;
            } else if ((entry instanceof MarketplaceListing)) {
                return this.viewTypeCommunity;
            } else if ((entry instanceof GlossaryItem)) {
                return this.viewTypeGlossary;
            } else {
                return this.viewTypeUser;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getClass();

        // Rows beyond the furthest position bound so far get the entry animation
        if (position > this.viewModel.selectedTab) {
            // selectedTab only grows, so a row scrolled back into view, such as position 3 after
            // position 10 was bound, is not animated again.
            this.viewModel.selectedTab = position;
            ViewEffects.fadeInSlide(holder.itemView, 1.0F);
        }

        Object entry = this.items.get(position);
        if ((entry instanceof FriendItem)) {
            // The cast holds because getItemViewType returned viewTypeUser for this entry, and
            // onCreateViewHolder built an ItemViewHolder32 for that type.
            ItemViewHolder32 userHolder = (ItemViewHolder32) holder;
            FriendItem item = (FriendItem) entry;
            AppCompatImageView avatarView = userHolder.avatarImage;
            MaterialButton btnFoll = userHolder.actionButton;
            SearchResultsAdapter owner = userHolder.owner;
            int uid = item.id;
            String avatarKey = item.avatarUrl;
            String username = item.username;
            String dispName = item.displayName;
            TextView titleView = userHolder.titleText;
            // A blank display name falls back to the username.
            if (StringUtils.isNullOrBlank(dispName)) {
                dispName = username;
            }

            titleView.setText(dispName);
            DrawableFactory.setPrefixedText(userHolder.captionText, "@", username);
            // The subtitle view acts as the online indicator and is shown only when isOnline is
            // true.
            userHolder.subtitleText.setVisibility(item.isOnline ? View.VISIBLE : View.GONE);
            // The placeholder is set first, so a recycled row whose entry has no avatar URL does
            // not keep the previous entry's picture.
            avatarView.setImageResource(R.drawable.dr_avatar_platzhalter);
            if (avatarKey != null && !StringsKt.isBlank(avatarKey)) {
                AppUtils6.loadAvatar(avatarView, avatarKey);
            }

            userHolder.itemView.setOnClickListener(
                    new ActionClickListener20(owner.viewModel, item, 28)
            );
            // boundPosition is given the user id, not the adapter position.
            userHolder.boundPosition = uid;
            // A user already in seenKeys gets a disabled button labelled following; any other user
            // gets an enabled follow button.
            boolean isFollowing = owner.viewModel.seenKeys.contains(uid);
            btnFoll.setEnabled(!isFollowing);
            btnFoll.setText(
                    userHolder.itemView.getContext().getString(
                            isFollowing ? R.string.following : R.string.follow_button
                    )
            );
            SessionManager session = owner.viewModel.session;
            // An unset session throws an uninitialised-property error here, so the throw null is
            // never reached.
            if (session == null) {
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            }

            // No follow button on the user's own entry
            btnFoll.setVisibility(uid == session.getUserId() ? View.GONE : View.VISIBLE);
            btnFoll.setOnClickListener(
                    new ClickDispatcher5(owner.viewModel, userHolder, item, 26)
            );
        } else if ((entry instanceof PostItem)) {
            ItemViewHolder29 postHolder = (ItemViewHolder29) holder;
            PostItem item = (PostItem) entry;
            AppCompatImageView avatarView = postHolder.avatar;
            String avatarKey = item.imageUrl;
            String username = item.username;
            String dispName = item.displayName;
            TextView titleView = postHolder.title;
            if (StringUtils.isNullOrBlank(dispName)) {
                dispName = username;
            }

            titleView.setText(dispName);
            // Post rows reuse the holder's views: statusLabel shows the post text, timestamp the
            // like count and amount the comment count. concat throws if username is null.
            postHolder.subtitle.setText("@".concat(username));
            postHolder.statusLabel.setText(item.text);
            postHolder.timestamp.setText(String.valueOf(item.likesCount));
            postHolder.amount.setText(String.valueOf(item.commentsCount));
            avatarView.setImageResource(R.drawable.dr_avatar_platzhalter);
            if (avatarKey != null && !StringsKt.isBlank(avatarKey)) {
                AppUtils6.loadAvatar(avatarView, avatarKey);
            }

            postHolder.itemView.setOnClickListener(
                    new ActionClickListener20(postHolder.adapter.viewModel, item, 26)
            );
        } else if ((entry instanceof TrendingHashtag)) {
            HashtagViewHolder hashtagHolder = (HashtagViewHolder) holder;
            TrendingHashtag item = (TrendingHashtag) entry;
            hashtagHolder.tagView.setText("#".concat(item.tag));
            TextView countView = hashtagHolder.countView;
            Context context = hashtagHolder.itemView.getContext();
            // usageCount fills the placeholder of search_trending_posts.
            String countText = context.getString(R.string.search_trending_posts, item.usageCount);
            countView.setText(countText);
            hashtagHolder.itemView.setOnClickListener(
                    new ActionClickListener20(hashtagHolder.adapter.viewModel, item, 22)
            );
        } else if ((entry instanceof GroupItem2)) {
            ItemViewHolder18 groupHolder = (ItemViewHolder18) holder;
            GroupItem2 item = (GroupItem2) entry;
            groupHolder.title.setText(item.name);
            TextView subtitleView = groupHolder.subtitle;
            Context context = groupHolder.itemView.getContext();
            // The member count and the category fill the two placeholders of search_group_members,
            // in that order.
            String membersText = context.getString(
                    R.string.search_group_members,
                    item.memberCount,
                    item.category
            );
            subtitleView.setText(membersText);
            groupHolder.footer.setText(item.description);
            AppCompatImageView imageView = groupHolder.image;
            imageView.setImageResource(R.drawable.dr_avatar_platzhalter);
            String imageUrl = item.imageUrl;
            if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
                AppUtils6.loadAvatar(imageView, imageUrl);
            }

            groupHolder.itemView.setOnClickListener(
                    new ActionClickListener20(groupHolder.adapter.viewModel, item, 21)
            );
        } else if ((entry instanceof PageItem)) {
            PageViewHolder pageHolder = (PageViewHolder) holder;
            PageItem item = (PageItem) entry;
            AppCompatImageView imageView = pageHolder.image;
            String imageUrl = item.imageUrl;
            pageHolder.title.setText(item.name);
            TextView subtitleView = pageHolder.subtitle;
            String category = item.category;
            // A blank category is replaced by the localised generic page label.
            if (StringUtils.isNullOrBlank(category)) {
                category = pageHolder.itemView.getContext().getString(R.string.search_category_page);
                category.getClass();
            }

            subtitleView.setText(category);
            pageHolder.footer.setText(String.valueOf(item.likeCount));
            imageView.setImageResource(R.drawable.dr_avatar_platzhalter);
            if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
                AppUtils6.loadAvatar(imageView, imageUrl);
            }

            pageHolder.itemView.setOnClickListener(
                    new ActionClickListener20(pageHolder.adapter.viewModel, item, 25)
            );
        } else if ((entry instanceof SearchResult)) {
            // Events use the group row: title, date and place below it, description as footer.
            ItemViewHolder18 eventHolder = (ItemViewHolder18) holder;
            SearchResult item = (SearchResult) entry;
            TextView subtitleView = eventHolder.footer;
            String description = item.description;
            eventHolder.title.setText(item.title);
            TextView dateView = eventHolder.subtitle;
            SearchResultsAdapter owner = eventHolder.adapter;
            // startDate is expected in the form yyyy-MM-dd HH:mm:ss and is redisplayed in the
            // default locale's medium date style with short time.
            String dateText = item.startDate;
            if (StringUtils.isNullOrBlank(dateText)) {
                dateText = "";
            } else {
                try {
                    // Locale.US keeps the parsing of digits independent of the device locale.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateText);
                    if (date != null) {
                        String formatted = DateFormat.getDateTimeInstance(2, 3).format(date);
                        formatted.getClass();
                        dateText = formatted;
                    }
                } catch (Throwable ignored) {
                    // An unparseable date is shown as delivered
                }
            }

            // Blank parts are dropped before joining, so a missing location leaves only the date,
            // and if both are missing the line is empty.
            Iterable parts = ArraysKt.asList(new String[]{dateText, item.location});
            ArrayList shownParts = new ArrayList();
            for (Object part : parts) {
                if (!StringUtils.isNullOrBlank((String) part)) {
                    shownParts.add(part);
                }
            }

            // The parts are joined with an empty separator, and limit -1 never truncates, so the
            // "..." marker never appears.
            dateView.setText(CollectionsKt.joinToString(shownParts, "", "", "", -1, "...", null));
            subtitleView.setText(description);
            subtitleView.setVisibility(StringUtils.isNullOrBlank(description) ? View.GONE : View.VISIBLE);
            eventHolder.itemView.setOnClickListener(
                    new ActionClickListener20(owner.viewModel, item, 20)
            );
        } else if ((entry instanceof MarketplaceListing)) {
            ImageRowViewHolder listingHolder = (ImageRowViewHolder) holder;
            MarketplaceListing item = (MarketplaceListing) entry;
            AppCompatImageView imageView = listingHolder.av;
            TextView detailView = listingHolder.de;
            String avatarKey = item.imageUrl;
            String description = item.description;
            listingHolder.nm.setText(item.title);
            TextView subtitleView = listingHolder.su;
            Iterable parts = ArraysKt.asList(
                    new String[]{(String) item.specsLazy.getValue(), item.location}
            );
            ArrayList shownParts = new ArrayList();
            for (Object part : parts) {
                if (!StringUtils.isNullOrBlank((String) part)) {
                    shownParts.add(part);
                }
            }

            subtitleView.setText(CollectionsKt.joinToString(shownParts, "", "", "", -1, "...", null));
            detailView.setText(description);
            detailView.setVisibility(StringUtils.isNullOrBlank(description) ? View.GONE : View.VISIBLE);
            // A listing without an image shows the search icon instead of the avatar placeholder;
            // no placeholder is set before loading, unlike the other rows.
            if (avatarKey != null && !StringsKt.isBlank(avatarKey)) {
                AppUtils6.loadAvatar(imageView, avatarKey);
            } else {
                imageView.setImageResource(R.drawable.search);
            }

            listingHolder.itemView.setOnClickListener(
                    new ActionClickListener20(listingHolder.adapter.viewModel, item, 24)
            );
        } else if ((entry instanceof LiveStreamInfo)) {
            ProfileViewHolder liveHolder = (ProfileViewHolder) holder;
            LiveStreamInfo item = (LiveStreamInfo) entry;
            AppCompatImageView imageView = liveHolder.image;
            TextView detail = liveHolder.detail;
            String description = item.description;
            String streamerUsername = item.streamerUsername;
            Context context = liveHolder.itemView.getContext();
            TextView titleView = liveHolder.title;
            String title = item.title;
            // The title falls back from title to streamerName to "@username"; for example a blank
            // title and a blank streamerName with username "x" show "@x".
            if (StringUtils.isNullOrBlank(title)) {
                title = item.streamerName;
                if (StringUtils.isNullOrBlank(title)) {
                    title = "@".concat(streamerUsername);
                }
            }

            titleView.setText(title);
            TextView subtitleView = liveHolder.subtitle;
            String handle = "@".concat(streamerUsername);
            // viewerCount is passed into search_viewers_suffix as text.
            String viewersText = context.getString(R.string.search_viewers_suffix, String.valueOf(item.viewerCount));
            viewersText.getClass();
            Iterable parts = ArraysKt.asList(new String[]{handle, viewersText});
            ArrayList shownParts = new ArrayList();
            for (Object part : parts) {
                // A bare "@" means there is no username to show
                if (((String) part).length() > 1) {
                    shownParts.add(part);
                }
            }

            subtitleView.setText(CollectionsKt.joinToString(shownParts, "", "", "", -1, "...", null));
            detail.setText(description);
            detail.setVisibility(StringUtils.isNullOrBlank(description) ? View.GONE : View.VISIBLE);
            // The stream thumbnail is preferred; only a null thumbnail falls back to the streamer
            // avatar, and a blank one leads to the placeholder.
            String thumb = item.thumbnailUrl;
            if (thumb == null) {
                thumb = item.streamerAvatar;
            }

            if (thumb != null && !StringsKt.isBlank(thumb)) {
                AppUtils6.loadAvatar(imageView, thumb);
            } else {
                imageView.setImageResource(R.drawable.dr_avatar_platzhalter);
            }

            liveHolder.itemView.setOnClickListener(
                    new ActionClickListener20(liveHolder.adapter.viewModel, item, 23)
            );
        } else if ((entry instanceof GlossaryItem)) {
            GlossaryViewHolder glossaryHolder = (GlossaryViewHolder) holder;
            GlossaryItem item = (GlossaryItem) entry;
            String abbreviation = item.abbreviation;
            TextView titleView = glossaryHolder.title;
            String title = item.title;
            titleView.setText(title);
            String typeLabel = glossaryHolder.itemView
                    .getContext()
                    .getString(
                            !item.type.equals("glossary") ? R.string.search_befehl : R.string.search_glossar
                    );
            typeLabel.getClass();
            TextView body = glossaryHolder.body;
            if (StringUtils.isNullOrBlank(abbreviation)) {
                String term = item.term;
                Locale locale = Locale.ROOT;
                locale.getClass();
                abbreviation = term.toUpperCase(locale);
                abbreviation.getClass();
            }

            body.setText(StringConcat.concatThree(typeLabel, "", abbreviation));
            // The content description joins the type label and the title with ", " for screen
            // readers.
            glossaryHolder.itemView.setContentDescription(typeLabel + ", " + title);
            glossaryHolder.itemView.setOnClickListener(
                    new ActionClickListener20(glossaryHolder.adapter.viewModel, item, 27)
            );
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = DrawableFactory.layoutInflaterOf(parent);
        RecyclerView.ViewHolder viewHolder;
        // Events, listings and live streams reuse item_search_group, and glossary items reuse
        // item_search_hashtag, each wrapped in its own holder class; an unknown view type gets the
        // user row.
        if (viewType == this.viewTypeUser) {
            viewHolder = new ItemViewHolder32(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_user, parent, false)
                    )
            );
        } else if (viewType == this.viewTypePost) {
            viewHolder = new ItemViewHolder29(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_post, parent, false)
                    )
            );
        } else if (viewType == this.viewTypeHashtag) {
            viewHolder = new HashtagViewHolder(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_hashtag, parent, false)
                    )
            );
        } else if (viewType == this.viewTypeGroup) {
            viewHolder = new ItemViewHolder18(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_group, parent, false)
                    )
            );
        } else if (viewType == this.viewTypePage) {
            viewHolder = new PageViewHolder(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_page, parent, false)
                    )
            );
        } else if (viewType == this.viewTypeEvent) {
            // Events get the same holder class as groups; onBindViewHolder fills its views with
            // event fields instead.
            viewHolder = new ItemViewHolder18(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_group, parent, false)
                    )
            );
        } else if (viewType == this.viewTypeCommunity) {
            viewHolder = new ImageRowViewHolder(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_group, parent, false)
                    )
            );
        } else if (viewType == this.viewTypeProfile) {
            viewHolder = new ProfileViewHolder(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_group, parent, false)
                    )
            );
        } else if (viewType == this.viewTypeGlossary) {
            viewHolder = new GlossaryViewHolder(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_hashtag, parent, false)
                    )
            );
        } else {
            viewHolder = new ItemViewHolder32(
                    this,
                    Objects.requireNonNull(
                            inflater.inflate(R.layout.item_search_user, parent, false)
                    )
            );
        }

        return viewHolder;
    }
}
