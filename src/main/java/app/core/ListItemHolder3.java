/*
 * Holds the views of one post row in a RecyclerView list, so binding code reaches them through
 * fields instead of searching the view tree on every bind. The constructor looks up each view
 * once. Most use a numeric id with a null check, three optional ones have no check, and the rest
 * go through find with named R.id constants. A missing mandatory view or a view of the wrong class
 * makes construction throw, so layout changes must keep these ids and widget types in step. The
 * getters return the same instances held in the public fields.
 */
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

import kotlin.jvm.internal.Intrinsics;

import me.velrator.friendstime.R;

/**
 * Extends RecyclerView.ViewHolder so one holder can serve many positions; all lookups happen once
 * here, and binding only reads the fields.
 */
public final class ListItemHolder3 extends RecyclerView.ViewHolder {
    /**
     * The only non-final field and not set by the constructor, so it is null until other code
     * assigns it; readers must allow for null.
     */
    public PageIndicatorCallback actionHandler;
    /**
     * Each final field is assigned once in the constructor from a checked lookup, so it is
     * non-null after construction; linkPreview, linkTitleText and linkUrlText are the exceptions.
     */
    public final View contentRoot;
    public final View headerRow;
    public final View authorRow;
    /**
     * Fields typed as TextView or ImageView accept any subclass at their id; a different widget
     * type fails the cast in the constructor.
     */
    public final TextView authorNameText;
    public final TextView authorHandleText;
    /**
     * Both ShapeableImageView fields need that Material class or a subclass at their ids; a plain
     * ImageView is rejected by the cast.
     */
    public final ShapeableImageView avatarImage;
    public final TextView timeText;
    public final TextView editedText;
    public final ImageView visibilityIcon;
    public final ImageView pinnedIcon;
    public final TextView bodyText;
    /**
     * menuButton and the left and right action buttons are ImageButtons, so an ordinary ImageView
     * or Button at those ids fails the cast.
     */
    public final ImageButton menuButton;
    public final TextView locationText;
    public final TextView captionText;
    public final View linkPreview;
    public final TextView linkTitleText;
    public final TextView linkUrlText;
    public final View reactionRow;
    public final ImageView reactionIcon;
    public final ImageView badgeIcon;
    public final ImageView verifiedIcon;
    public final TextView reactionCountText;
    public final View mediaContainer;
    /**
     * mediaPager must be a ViewPager2 and mediaIndicatorRow a LinearLayout or subclass, or holder
     * creation fails.
     */
    public final ViewPager2 mediaPager;
    public final TextView mediaCounterText;
    public final LinearLayout mediaIndicatorRow;
    public final View overlayView;
    public final ImageView overlayIcon;
    /**
     * The MaterialButton fields reject a plain Button at their ids, since MaterialButton extends
     * Button and not the other way round.
     */
    public final MaterialButton likeButton;
    public final MaterialButton commentButton;
    public final MaterialButton shareButton;
    public final TextView statsText;
    public final View statsRow;
    public final LinearLayout commentsRow;
    public final ImageButton leftActionButton;
    public final ImageButton rightActionButton;
    public final TextView footerText;
    public final MaterialButton acceptButton;
    public final MaterialButton declineButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView likesCountText;
    public final View countsRow;
    public final TextView tagText;
    public final LinearLayout tagRow;
    public final TextView categoryText;
    public final TextView commentsCountText;
    public final TextView sharesCountText;
    public final TextView viewsText;
    public final View viewsRow;
    /**
     * The shared* views are mandatory lookups, so every layout this holder is built on must
     * contain them.
     */
    public final ShapeableImageView sharedAvatarImage;
    public final TextView sharedNameText;
    public final TextView sharedTimeText;
    public final TextView sharedBodyText;
    public final View sharedContainer;
    public final ImageView sharedMediaImage;
    public final ImageView sharedVerifiedIcon;
    /**
     * The feed row's views that the numeric ids above do not cover (FeedAdapter binds them): the
     * AI button (timestampText; ItemAction kind 0 puts the server's text into locationText), the
     * read-more link, the meta line, the own-post badge, the live banner, the single image, the
     * link preview image, the poll block, the shared card's frame and media, the fact-check block
     * and the placeholder shown for a hidden post.
     */
    public final MaterialButton timestampText;
    /**
     * The fields from readMore onward are set through find, so they are non-null once the
     * constructor returns.
     */
    public final TextView readMore;
    public final TextView metaLine;
    public final View ownPostBadge;
    public final View liveBanner;
    public final TextView liveTitle;
    public final View singleImageContainer;
    public final ImageView singleImage;
    public final ImageView linkPreviewImage;
    public final View pollContainer;
    public final View sharedCard;
    public final View sharedMedia;
    public final View sharedVideoIcon;
    public final TextView factCheckBadge;
    public final TextView factCheckComment;
    public final TextView credibilityStars;
    public final View hiddenPlaceholder;
    public final TextView hiddenMessage;
    public final View undoButton;

    /**
     * Runs once per created holder, not per bind. The first missing id or mistyped view throws and
     * no holder is made, so the lookup order only decides which problem is reported first.
     */
    public ListItemHolder3(View view) {
        // super stores view as itemView; every lookup below searches only this view and its
        // descendants, so all ids must belong to the inflated row.
        super(view);

        // Plain View fields such as contentRoot need no cast and accept any view class at their
        // id.
        View contentRoot = view.findViewById(2131364646);
        // checkNotNullExpressionValue throws NullPointerException when the lookup returned null,
        // so a layout lacking the id fails when the holder is created rather than later in a bind.
        Intrinsics.checkNotNullExpressionValue(contentRoot, "findViewById(...)");
        this.contentRoot = contentRoot;
        View headerRow = view.findViewById(2131364663);
        Intrinsics.checkNotNullExpressionValue(headerRow, "findViewById(...)");
        this.headerRow = headerRow;
        View authorRow = view.findViewById(2131364671);
        Intrinsics.checkNotNullExpressionValue(authorRow, "findViewById(...)");
        this.authorRow = authorRow;
        View authorNameText = view.findViewById(2131364670);
        Intrinsics.checkNotNullExpressionValue(authorNameText, "findViewById(...)");
        // A cast to TextView also accepts subclasses such as EditText or Button, because both
        // extend TextView.
        this.authorNameText = (TextView) authorNameText;
        View authorHandleText = view.findViewById(2131364672);
        Intrinsics.checkNotNullExpressionValue(authorHandleText, "findViewById(...)");
        this.authorHandleText = (TextView) authorHandleText;
        View avatarImage = view.findViewById(2131364645);
        Intrinsics.checkNotNullExpressionValue(avatarImage, "findViewById(...)");
        // The cast fails with ClassCastException if the view at this id is only an ImageView.
        this.avatarImage = (ShapeableImageView) avatarImage;
        View timeText = view.findViewById(2131364695);
        Intrinsics.checkNotNullExpressionValue(timeText, "findViewById(...)");
        this.timeText = (TextView) timeText;
        View editedText = view.findViewById(2131364696);
        Intrinsics.checkNotNullExpressionValue(editedText, "findViewById(...)");
        this.editedText = (TextView) editedText;
        View visibilityIcon = view.findViewById(2131364697);
        Intrinsics.checkNotNullExpressionValue(visibilityIcon, "findViewById(...)");
        this.visibilityIcon = (ImageView) visibilityIcon;
        View pinnedIcon = view.findViewById(2131364684);
        Intrinsics.checkNotNullExpressionValue(pinnedIcon, "findViewById(...)");
        this.pinnedIcon = (ImageView) pinnedIcon;
        View bodyText = view.findViewById(2131364690);
        Intrinsics.checkNotNullExpressionValue(bodyText, "findViewById(...)");
        this.bodyText = (TextView) bodyText;
        View menuButton = view.findViewById(2131364653);
        Intrinsics.checkNotNullExpressionValue(menuButton, "findViewById(...)");
        this.menuButton = (ImageButton) menuButton;
        View locationText = view.findViewById(2131364682);
        Intrinsics.checkNotNullExpressionValue(locationText, "findViewById(...)");
        this.locationText = (TextView) locationText;
        View captionText = view.findViewById(2131364662);
        Intrinsics.checkNotNullExpressionValue(captionText, "findViewById(...)");
        this.captionText = (TextView) captionText;
        // These three views are optional in the layout and may be null.
        this.linkPreview = view.findViewById(2131364678);
        // Casting null succeeds in Java, so these fields hold null when the ids are absent; a view
        // of another class at the id still fails the cast.
        this.linkTitleText = (TextView) view.findViewById(2131364679);
        this.linkUrlText = (TextView) view.findViewById(2131364686);
        // Checked lookups resume here; only the three fields above may be null.
        View reactionRow = view.findViewById(2131364675);
        Intrinsics.checkNotNullExpressionValue(reactionRow, "findViewById(...)");
        this.reactionRow = reactionRow;
        View reactionIcon = view.findViewById(2131364673);
        Intrinsics.checkNotNullExpressionValue(reactionIcon, "findViewById(...)");
        this.reactionIcon = (ImageView) reactionIcon;
        View badgeIcon = view.findViewById(2131364664);
        Intrinsics.checkNotNullExpressionValue(badgeIcon, "findViewById(...)");
        this.badgeIcon = (ImageView) badgeIcon;
        View verifiedIcon = view.findViewById(2131364698);
        Intrinsics.checkNotNullExpressionValue(verifiedIcon, "findViewById(...)");
        this.verifiedIcon = (ImageView) verifiedIcon;
        View reactionCountText = view.findViewById(2131364674);
        Intrinsics.checkNotNullExpressionValue(reactionCountText, "findViewById(...)");
        this.reactionCountText = (TextView) reactionCountText;
        View mediaContainer = view.findViewById(2131364658);
        Intrinsics.checkNotNullExpressionValue(mediaContainer, "findViewById(...)");
        this.mediaContainer = mediaContainer;
        View mediaPager = view.findViewById(2131364655);
        Intrinsics.checkNotNullExpressionValue(mediaPager, "findViewById(...)");
        this.mediaPager = (ViewPager2) mediaPager;
        View mediaCounterText = view.findViewById(2131364656);
        Intrinsics.checkNotNullExpressionValue(mediaCounterText, "findViewById(...)");
        this.mediaCounterText = (TextView) mediaCounterText;
        View mediaIndicatorRow = view.findViewById(2131364657);
        Intrinsics.checkNotNullExpressionValue(mediaIndicatorRow, "findViewById(...)");
        // The LinearLayout casts here and for commentsRow and tagRow reject other ViewGroups, such
        // as FrameLayout, at those ids.
        this.mediaIndicatorRow = (LinearLayout) mediaIndicatorRow;
        View overlayView = view.findViewById(2131364699);
        Intrinsics.checkNotNullExpressionValue(overlayView, "findViewById(...)");
        this.overlayView = overlayView;
        View overlayIcon = view.findViewById(2131364700);
        Intrinsics.checkNotNullExpressionValue(overlayIcon, "findViewById(...)");
        this.overlayIcon = (ImageView) overlayIcon;
        View likeButton = view.findViewById(2131364652);
        Intrinsics.checkNotNullExpressionValue(likeButton, "findViewById(...)");
        // likeButton is also exposed through getLikeButton; both give the same instance.
        this.likeButton = (MaterialButton) likeButton;
        View commentButton = view.findViewById(2131364648);
        Intrinsics.checkNotNullExpressionValue(commentButton, "findViewById(...)");
        this.commentButton = (MaterialButton) commentButton;
        View shareButton = view.findViewById(2131364654);
        Intrinsics.checkNotNullExpressionValue(shareButton, "findViewById(...)");
        this.shareButton = (MaterialButton) shareButton;
        View statsText = view.findViewById(2131364659);
        Intrinsics.checkNotNullExpressionValue(statsText, "findViewById(...)");
        this.statsText = (TextView) statsText;
        View statsRow = view.findViewById(2131364689);
        Intrinsics.checkNotNullExpressionValue(statsRow, "findViewById(...)");
        this.statsRow = statsRow;
        View commentsRow = view.findViewById(2131364660);
        Intrinsics.checkNotNullExpressionValue(commentsRow, "findViewById(...)");
        this.commentsRow = (LinearLayout) commentsRow;
        View leftActionButton = view.findViewById(2131364647);
        Intrinsics.checkNotNullExpressionValue(leftActionButton, "findViewById(...)");
        this.leftActionButton = (ImageButton) leftActionButton;
        View rightActionButton = view.findViewById(2131364649);
        Intrinsics.checkNotNullExpressionValue(rightActionButton, "findViewById(...)");
        this.rightActionButton = (ImageButton) rightActionButton;
        View footerText = view.findViewById(2131364693);
        Intrinsics.checkNotNullExpressionValue(footerText, "findViewById(...)");
        this.footerText = (TextView) footerText;
        View acceptButton = view.findViewById(2131364651);
        Intrinsics.checkNotNullExpressionValue(acceptButton, "findViewById(...)");
        this.acceptButton = (MaterialButton) acceptButton;
        View declineButton = view.findViewById(2131364650);
        Intrinsics.checkNotNullExpressionValue(declineButton, "findViewById(...)");
        this.declineButton = (MaterialButton) declineButton;
        View titleText = view.findViewById(2131364667);
        Intrinsics.checkNotNullExpressionValue(titleText, "findViewById(...)");
        this.titleText = (TextView) titleText;
        View subtitleText = view.findViewById(2131364665);
        Intrinsics.checkNotNullExpressionValue(subtitleText, "findViewById(...)");
        this.subtitleText = (TextView) subtitleText;
        View likesCountText = view.findViewById(2131364685);
        Intrinsics.checkNotNullExpressionValue(likesCountText, "findViewById(...)");
        this.likesCountText = (TextView) likesCountText;
        View countsRow = view.findViewById(2131364683);
        Intrinsics.checkNotNullExpressionValue(countsRow, "findViewById(...)");
        this.countsRow = countsRow;
        View tagText = view.findViewById(2131364640);
        Intrinsics.checkNotNullExpressionValue(tagText, "findViewById(...)");
        this.tagText = (TextView) tagText;
        View tagRow = view.findViewById(2131364639);
        Intrinsics.checkNotNullExpressionValue(tagRow, "findViewById(...)");
        this.tagRow = (LinearLayout) tagRow;
        View categoryText = view.findViewById(2131364634);
        Intrinsics.checkNotNullExpressionValue(categoryText, "findViewById(...)");
        this.categoryText = (TextView) categoryText;
        View commentsCountText = view.findViewById(2131364691);
        Intrinsics.checkNotNullExpressionValue(commentsCountText, "findViewById(...)");
        this.commentsCountText = (TextView) commentsCountText;
        View sharesCountText = view.findViewById(2131364692);
        Intrinsics.checkNotNullExpressionValue(sharesCountText, "findViewById(...)");
        this.sharesCountText = (TextView) sharesCountText;
        View viewsText = view.findViewById(2131364688);
        Intrinsics.checkNotNullExpressionValue(viewsText, "findViewById(...)");
        this.viewsText = (TextView) viewsText;
        View viewsRow = view.findViewById(2131364687);
        Intrinsics.checkNotNullExpressionValue(viewsRow, "findViewById(...)");
        this.viewsRow = viewsRow;
        // Same checked pattern as above; if a row layout drops the shared views, construction
        // fails here.
        View sharedAvatarImage = view.findViewById(2131364966);
        Intrinsics.checkNotNullExpressionValue(sharedAvatarImage, "findViewById(...)");
        this.sharedAvatarImage = (ShapeableImageView) sharedAvatarImage;
        View sharedNameText = view.findViewById(2131364971);
        Intrinsics.checkNotNullExpressionValue(sharedNameText, "findViewById(...)");
        this.sharedNameText = (TextView) sharedNameText;
        View sharedTimeText = view.findViewById(2131364972);
        Intrinsics.checkNotNullExpressionValue(sharedTimeText, "findViewById(...)");
        this.sharedTimeText = (TextView) sharedTimeText;
        View sharedBodyText = view.findViewById(2131364968);
        Intrinsics.checkNotNullExpressionValue(sharedBodyText, "findViewById(...)");
        this.sharedBodyText = (TextView) sharedBodyText;
        View sharedContainer = view.findViewById(2131364970);
        Intrinsics.checkNotNullExpressionValue(sharedContainer, "findViewById(...)");
        this.sharedContainer = sharedContainer;
        View sharedMediaImage = view.findViewById(2131364969);
        Intrinsics.checkNotNullExpressionValue(sharedMediaImage, "findViewById(...)");
        this.sharedMediaImage = (ImageView) sharedMediaImage;
        View sharedVerifiedIcon = view.findViewById(2131364973);
        Intrinsics.checkNotNullExpressionValue(sharedVerifiedIcon, "findViewById(...)");
        this.sharedVerifiedIcon = (ImageView) sharedVerifiedIcon;
        // From here the lookups use named R.id constants through find, which applies the same null
        // check. The casts still decide the required widget class, for example MaterialButton for
        // timestampText.
        this.timestampText = (MaterialButton) find(view, R.id.feed_post_ai_button);
        this.readMore = (TextView) find(view, R.id.feed_post_read_more);
        this.metaLine = (TextView) find(view, R.id.feed_post_meta_line);
        // Fields kept as plain View, such as ownPostBadge, accept any view class at their id.
        this.ownPostBadge = find(view, R.id.feed_post_own_badge);
        this.liveBanner = find(view, R.id.feed_post_live_banner);
        this.liveTitle = (TextView) find(view, R.id.feed_post_live_title);
        this.singleImageContainer = find(view, R.id.feed_post_single_image_container);
        this.singleImage = (ImageView) find(view, R.id.feed_post_single_image);
        this.linkPreviewImage = (ImageView) find(view, R.id.feed_post_link_preview_image);
        this.pollContainer = find(view, R.id.feed_post_poll_container);
        this.sharedCard = find(view, R.id.feed_post_shared_card);
        this.sharedMedia = find(view, R.id.feed_post_shared_media);
        this.sharedVideoIcon = find(view, R.id.feed_post_shared_video_icon);
        this.factCheckBadge = (TextView) find(view, R.id.feed_post_fact_check_badge);
        this.factCheckComment = (TextView) find(view, R.id.feed_post_fact_check_comment);
        this.credibilityStars = (TextView) find(view, R.id.feed_post_credibility_stars);
        this.hiddenPlaceholder = find(view, R.id.feed_post_hidden_placeholder);
        this.hiddenMessage = (TextView) find(view, R.id.feed_post_hidden_message);
        // undoButton is not cast, so any View subclass passes; it is the last lookup, and after it
        // every final field is set.
        this.undoButton = find(view, R.id.feed_post_undo_button);
    }

    /** A mandatory lookup like the ones above: a missing id fails here, while the holder is made. */
    private static View find(View root, int id) {
        // findViewById returns null instead of throwing when neither root nor its descendants hold
        // the id.
        View found = root.findViewById(id);
        // This text only goes into the exception message, so a failure from find reads like one
        // from the inline lookups.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        return found;
    }

    /**
     * Getters hand out the field itself with no lookup, so callers get the same view instance as
     * code reading likeButton directly.
     */
    public final MaterialButton getLikeButton() {
        return likeButton;
    }

    public final ImageButton getMenuButton() {
        return menuButton;
    }

    public final TextView getCaptionText() {
        return captionText;
    }

    public final ImageView getReactionIcon() {
        return reactionIcon;
    }

    /**
     * likesCountText and commentsCountText come from checked lookups, so these getters never
     * return null.
     */
    public final TextView getLikesCountText() {
        return likesCountText;
    }

    public final TextView getCommentsCountText() {
        return commentsCountText;
    }
}
