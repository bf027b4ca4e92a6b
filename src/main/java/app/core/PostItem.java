/*
 * Makes a Post readable under the field names the feed's list code uses. The long constructor
 * forwards every argument to Post and then copies seven of them into final aliases. The
 * Post-taking constructor rebuilds a PostItem from an existing post by reading its fields one by
 * one. The aliases keep the values passed at construction and are never re-read from the Post
 * fields afterwards.
 */
package app.core;

import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * A feed post under the name the feed code uses: it is {@link Post} (same constructor, built by
 * PostRepository). The final fields below are the other names list code reads for the same values.
 */
public class PostItem extends Post {
    /** The author's id, name, picture and whether the post is the viewer's own. */
    public final int authorId;
    /**
     * This holds displayName, not username, so a post whose display name is empty shows an empty
     * authorName even when a username exists.
     */
    public final String authorName;
    public final String avatarUrl;
    /**
     * This mirrors isOwn as it was passed in, so it matches what Post received for the same post.
     */
    public final boolean own;
    /** The post text and type under their other names. */
    public final String text;
    /**
     * This mirrors postType; isUserPost reads postType directly, and for any PostItem the two hold
     * the same string.
     */
    public final String type;
    /** An ad's click URL (opened with the session, the target URL being the fallback). */
    public final String postUrl;

    /**
     * The parameters are forwarded to Post by position, so their order must match Post's
     * constructor exactly. Many neighbours share a type (String, int, boolean), so swapping two of
     * them would still compile but would put values in the wrong fields.
     */
    public PostItem(final int id, final String postType, final int userId, final String username,
        final String displayName, final String profilePic, final boolean isVerified, final boolean isPremium,
        final String content, final JSONObject e2ee, final String createdAt, final String timeAgo,
        final boolean isEdited, final String feeling, final String location, final String link,
        final String privacy, final String youtubeId, final String imageUrl, final String videoUrl,
        final List<String> images, final int imageCount, final int likesCount, final boolean likedByMe,
        final int commentsCount, final String factCheckStatus, final String factCorrection, final String aiFlag,
        final boolean isOwn, final int authorTrustScore, final int votesTrue, final int votesFalse,
        final String myFactVote, final Map<String, List<String>> reactions, final String myReaction,
        final int reactionsTotal, final Poll poll, final Integer repostedPostId, final RepostedOriginal repostedPost,
        final String adTitle, final String adTargetUrl, final String adAdvertiser, final String adClickUrl,
        final boolean isSponsored, final int groupId, final String groupName, final int pageId,
        final String pageSlug, final String contextLabel, final String contextIcon,
        final String productName, final String productPrice, final String productCategory,
        final int productStock, final String productPaymentLink, final String productPageName,
        final int eventId, final String eventTitle, final String eventDate, final String eventLocation,
        final String eventImageUrl, final int eventInterestCount, final String avatarFrame,
        final String nameStyle, final String authorType, final String pageName,
        final int listingId, final String listingTitle, final double listingPrice,
        final String listingCurrency, final String listingPriceFormatted,
        final String eventStart, final long eventStartTs, final int eventAttendeesCount,
        final boolean hasVideo, final String videoPoster, final boolean videoPosterKnown,
        final boolean teamEdited, final boolean spoiler, final String contentWarning,
        final int defaultMask0, final int defaultMask1, final int defaultMask2) {
        // Every argument goes to Post unchanged and in the same order. The alias assignments below
        // must come after this call, because Java requires the super constructor to run first.
        super(id, postType, userId, username, displayName, profilePic, isVerified, isPremium, content, e2ee, createdAt, timeAgo, isEdited, feeling, location, link, privacy, youtubeId, imageUrl, videoUrl, images, imageCount, likesCount, likedByMe, commentsCount, factCheckStatus, factCorrection, aiFlag, isOwn, authorTrustScore, votesTrue, votesFalse, myFactVote, reactions, myReaction, reactionsTotal, poll, repostedPostId, repostedPost, adTitle, adTargetUrl, adAdvertiser, adClickUrl, isSponsored, groupId, groupName, pageId, pageSlug, contextLabel, contextIcon, productName, productPrice, productCategory, productStock, productPaymentLink, productPageName, eventId, eventTitle, eventDate, eventLocation, eventImageUrl, eventInterestCount, avatarFrame, nameStyle, authorType, pageName, listingId, listingTitle, listingPrice, listingCurrency, listingPriceFormatted, eventStart, eventStartTs, eventAttendeesCount, hasVideo, videoPoster, videoPosterKnown, teamEdited, spoiler, contentWarning, defaultMask0, defaultMask1, defaultMask2);
        // The aliases are copied from the constructor arguments, not from the superclass fields,
        // so they equal what was handed to Post.
        this.authorId = userId;
        this.authorName = displayName;
        this.avatarUrl = profilePic;
        this.own = isOwn;
        this.text = content;
        this.type = postType;
        // Only adClickUrl is aliased here. adTargetUrl stays reachable only through Post.
        this.postUrl = adClickUrl;
    }

    /** The post p as a PostItem, the class the feed's rows read (Post.copyWith copies to a Post). */
    public PostItem(final Post p) {
        // The call lists p's fields in constructor order. The three trailing mask arguments are
        // always passed as 0 and not read from p, so a PostItem built from a Post starts with zero
        // masks.
        this(
            p.id, p.postType, p.userId, p.username, p.displayName, p.profilePic, p.isVerified, p.isPremium,
            p.content, p.e2ee, p.createdAt, p.timeAgo, p.isEdited, p.feeling, p.location, p.link, p.privacy,
            p.youtubeId, p.imageUrl, p.videoUrl, p.images, p.imageCount, p.likesCount, p.likedByMe,
            p.commentsCount, p.factCheckStatus, p.factCorrection, p.aiFlag, p.isOwn, p.authorTrustScore,
            p.votesTrue, p.votesFalse, p.myFactVote, p.reactions, p.myReaction, p.reactionsTotal, p.poll,
            p.repostedPostId, p.repostedPost, p.adTitle, p.adTargetUrl, p.adAdvertiser, p.adClickUrl,
            p.isSponsored, p.groupId, p.groupName, p.pageId, p.pageSlug, p.contextLabel, p.contextIcon,
            p.productName, p.productPrice, p.productCategory, p.productStock, p.productPaymentLink,
            p.productPageName, p.eventId, p.eventTitle, p.eventDate, p.eventLocation, p.eventImageUrl,
            p.eventInterestCount, p.avatarFrame, p.nameStyle, p.authorType, p.pageName, p.listingId,
            p.listingTitle, p.listingPrice, p.listingCurrency, p.listingPriceFormatted, p.eventStart,
            p.eventStartTs, p.eventAttendeesCount, p.hasVideo, p.videoPoster, p.videoPosterKnown, p.teamEdited,
            p.spoiler, p.contentWarning, 0, 0, 0);
    }

    /** A plain user post (not a page, group, ad or event post). */
    public final boolean isUserPost() {
        // Calling equals on the literal makes a null postType return false instead of throwing.
        // For example, a postType of "group_post" also returns false.
        return "user_post".equals(postType);
    }
}
