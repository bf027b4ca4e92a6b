package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * The views of one regular feed post row (layout item_feed_post), looked up once when FeedAdapter
 * creates the holder. Ads and page products reuse the same row and hide what they don't show.
 * A layout that lacks one of the ids fails here, while the holder is created, not at bind time.
 */
public final class FeedPostViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout contentContainer;
    public final ShapeableImageView avatar;
    public final TextView authorName;
    public final TextView authorHandle;
    public final TextView timestamp;
    public final View verifiedBadge;
    public final View premiumBadge;
    public final View ownPostBadge;
    public final ImageButton menuButton;
    public final TextView metaLine;
    /** Shown only for a post that links a running live stream. */
    public final View liveBanner;
    public final TextView liveTitle;
    public final TextView content;
    /** Collapsed long texts show it; binding still checks it for null. */
    public final TextView readMore;
    public final MaterialButton aiButton;
    public final TextView aiSummary;
    public final View singleImageContainer;
    public final ImageView singleImage;
    public final View imageOverlay;
    public final ImageView playIcon;
    public final ImageView heartOverlay;
    public final View pagerContainer;
    public final ViewPager2 pager;
    public final TextView pageCounter;
    public final LinearLayout pageIndicator;
    public final View linkPreview;
    public final ImageView linkPreviewImage;
    public final View pollContainer;
    public final TextView pollQuestion;
    public final LinearLayout pollOptions;
    public final TextView pollMeta;
    public final View sharedContainer;
    public final View sharedCard;
    public final ShapeableImageView sharedAvatar;
    public final TextView sharedAuthorName;
    public final TextView sharedHandle;
    public final TextView sharedText;
    public final View sharedMedia;
    public final ImageView sharedImage;
    public final View sharedVideoIcon;
    public final TextView factCheckBadge;
    public final TextView factCheckComment;
    public final TextView credibilityStars;
    public final TextView reactionSummary;
    public final View statsDivider;
    public final TextView commentCount;
    public final MaterialButton likeButton;
    public final MaterialButton commentButton;
    public final MaterialButton shareButton;
    public final View translateButton;
    public final ImageButton bookmarkButton;
    public final MaterialButton verifyTrueButton;
    public final MaterialButton verifyFalseButton;
    public final View hiddenPlaceholder;
    public final TextView hiddenMessage;
    public final View undoButton;
    /**
     * The pager callback of the post bound last; FeedAdapter unregisters it before it registers
     * a new one or when the row is recycled.
     */
    public FeedAdapter.PageChangeCallback pageCallback;

    public FeedPostViewHolder(View view) {
        super(view);
        contentContainer = (LinearLayout) Objects.requireNonNull(view.findViewById(R.id.feed_post_content_container));
        avatar = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_avatar));
        authorName = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_author_name));
        authorHandle = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_author_handle));
        timestamp = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_timestamp));
        verifiedBadge = Objects.requireNonNull(view.findViewById(R.id.feed_post_verified_badge));
        premiumBadge = Objects.requireNonNull(view.findViewById(R.id.feed_post_premium_badge));
        ownPostBadge = Objects.requireNonNull(view.findViewById(R.id.feed_post_own_badge));
        menuButton = (ImageButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_menu_button));
        metaLine = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_meta_line));
        liveBanner = Objects.requireNonNull(view.findViewById(R.id.feed_post_live_banner));
        liveTitle = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_live_title));
        content = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_content));
        readMore = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_read_more));
        aiButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_ai_button));
        aiSummary = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_ai_summary));
        singleImageContainer = Objects.requireNonNull(view.findViewById(R.id.feed_post_single_image_container));
        singleImage = (ImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_single_image));
        imageOverlay = Objects.requireNonNull(view.findViewById(R.id.feed_post_image_overlay));
        playIcon = (ImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_play_icon));
        heartOverlay = (ImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_heart_overlay));
        pagerContainer = Objects.requireNonNull(view.findViewById(R.id.feed_post_pager_container));
        pager = (ViewPager2) Objects.requireNonNull(view.findViewById(R.id.feed_post_pager));
        pageCounter = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_page_counter));
        pageIndicator = (LinearLayout) Objects.requireNonNull(view.findViewById(R.id.feed_post_page_indicator));
        linkPreview = Objects.requireNonNull(view.findViewById(R.id.feed_post_link_preview));
        linkPreviewImage = (ImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_link_preview_image));
        pollContainer = Objects.requireNonNull(view.findViewById(R.id.feed_post_poll_container));
        pollQuestion = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_poll_question));
        pollOptions = (LinearLayout) Objects.requireNonNull(view.findViewById(R.id.feed_post_poll_options));
        pollMeta = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_poll_meta));
        sharedContainer = Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_container));
        sharedCard = Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_card));
        sharedAvatar = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_avatar));
        sharedAuthorName = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_author_name));
        sharedHandle = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_handle));
        sharedText = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_text));
        sharedMedia = Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_media));
        sharedImage = (ImageView) Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_image));
        sharedVideoIcon = Objects.requireNonNull(view.findViewById(R.id.feed_post_shared_video_icon));
        factCheckBadge = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_fact_check_badge));
        factCheckComment = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_fact_check_comment));
        credibilityStars = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_credibility_stars));
        reactionSummary = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_reaction_summary));
        statsDivider = Objects.requireNonNull(view.findViewById(R.id.feed_post_stats_divider));
        commentCount = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_comment_count));
        likeButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_like_button));
        commentButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_comment_button));
        shareButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_share_button));
        translateButton = Objects.requireNonNull(view.findViewById(R.id.feed_post_translate_button));
        bookmarkButton = (ImageButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_bookmark_button));
        verifyTrueButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_verify_true_button));
        verifyFalseButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_post_verify_false_button));
        hiddenPlaceholder = Objects.requireNonNull(view.findViewById(R.id.feed_post_hidden_placeholder));
        hiddenMessage = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_post_hidden_message));
        undoButton = Objects.requireNonNull(view.findViewById(R.id.feed_post_undo_button));
    }

    /** The post text. */
    public TextView getContentView() {
        return content;
    }

    /** The button that asks for, or hides, the AI summary. */
    public MaterialButton getAiButtonView() {
        return aiButton;
    }

    public MaterialButton getLikeButtonView() {
        return likeButton;
    }

    public TextView getReactionSummaryView() {
        return reactionSummary;
    }

    /** The single image (or video preview) of the post. */
    public ImageView getImageView() {
        return singleImage;
    }

    /** The block with the text and media; a tap on it opens the post. */
    public View getBodyView() {
        return contentContainer;
    }
}
