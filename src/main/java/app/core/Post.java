/*
 * Holds the data of one post as a flat record: author and body fields, media, counters, fact-check
 * and reaction state, and optional ad, group, page, product, event, listing and video fields. The
 * full constructor stores every argument as given. The mask constructor swaps selected arguments
 * for defaults and then delegates to it. copyWith builds a new Post from an existing one plus
 * replacement arguments. Most fields are final, but the public non-final ones can be reassigned in
 * place. equals, hashCode and toString walk every field in one order, the mutable ones included.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Instances have no behaviour beyond construction, copying and value comparison; callers read and
 * write the public fields directly. copyWith reads the source post's fields at the moment it runs.
 * So any in-place change to likesCount, reactions, privacy or another non-final field made before
 * that call carries into the copy wherever the copy takes that field from the source.
 */
public class Post {

    /**
     * Primary identifier and the seed of hashCode. getId returns it, and the full constructor
     * assigns postId from the same argument, so the two final fields always hold the same number.
     */
    public final int id;
    /** The id under the name most list code reads. */
    public final int postId;
    /**
     * Must be non-null, even though the mask constructor passes it through without a default.
     * hashCode calls postType.hashCode() directly, so a null here surfaces as a
     * NullPointerException only when the post is first hashed, not at construction.
     */
    @NonNull
    public final String postType;
    public final int userId;
    /**
     * Like postType, username is hashed with a direct call, so null is not an acceptable value
     * even though no constructor checks it.
     */
    @NonNull
    public final String username;
    /**
     * displayName is also hashed directly, so the non-null annotation is a real precondition for
     * hashCode, not only for lint.
     */
    @NonNull
    public final String displayName;
    /**
     * Nullable fields such as this one go through Objects.equals and Objects.hashCode. Null is
     * therefore a valid value: it hashes to 0 and equals only another null.
     */
    @Nullable
    public final String profilePic;
    public final boolean isVerified;
    /**
     * The only one of the leading author fields that the mask constructor can default: bit 0x80 of
     * defaultMask0, position 7, forces it to false.
     */
    public final boolean isPremium;
    /**
     * Non-null and hashed directly. getContent returns this same reference, and toString prints it
     * in full.
     */
    @NonNull
    public final String content;
    /** End-to-end encryption envelope; null when absent. */
    @Nullable
    public final JSONObject e2ee;
    /**
     * The mask constructor always supplies the same value, and copyWith always carries over the
     * source post's value. A different state can therefore enter only through the full constructor
     * or by assigning this field later.
     */
    @NonNull
    public String e2eeState;
    /**
     * Kept as a string with no parsing or validation. equals compares it textually, so the same
     * moment written in two formats makes two otherwise identical posts unequal.
     */
    @NonNull
    public final String createdAt;
    /**
     * Part of equals and hashCode like every other field, so two Post objects built from the same
     * record differ if this text differs between them.
     */
    @NonNull
    public final String timeAgo;
    public final boolean isEdited;
    @Nullable
    public final String feeling;
    @Nullable
    public final String location;
    /**
     * The mask constructor has no default for this field and passes the argument through
     * unchanged, whatever bit 16 of defaultMask0 holds.
     */
    @Nullable
    public final String link;
    /**
     * Non-final and non-null. It can be reassigned after construction, but hashCode calls
     * privacy.hashCode() directly, so assigning null makes the next hashCode call throw.
     */
    @NonNull
    public String privacy;
    @Nullable
    public final String youtubeId;
    @Nullable
    public final String imageUrl;
    /**
     * Independent of hasVideo. Both are stored as given, and nothing here derives one from the
     * other.
     */
    @Nullable
    public final String videoUrl;
    /**
     * Non-null, and hashed with a direct call, so an empty list rather than null is needed when
     * there are no images.
     */
    @NonNull
    public final List<String> images;
    /**
     * Set from its own argument and never compared with images.size(), so a count of 3 can sit
     * beside a one-element list.
     */
    public final int imageCount;
    /**
     * Mutable counter with no range check. Neither constructor rejects negative values, and
     * nothing updates it when likedByMe changes.
     */
    public int likesCount;
    /**
     * Set and changed independently of likesCount; this class never adjusts one when the other is
     * reassigned.
     */
    public boolean likedByMe;
    public int commentsCount;
    /**
     * Non-null and mutable. copyWith always copies it from the source post, so giving a copy
     * another status means assigning the field after copying.
     */
    @NonNull
    public String factCheckStatus;
    /**
     * Bit 0x8000000 of defaultMask0, position 27, forces this to null in the mask constructor.
     */
    @Nullable
    public final String factCorrection;
    /**
     * Non-null and hashed directly. Bit 0x10000000 of defaultMask0 replaces it with an empty
     * string, and copyWith can replace it when keepMask0 0x10000000 is clear.
     */
    @NonNull
    public final String aiFlag;
    public final boolean isOwn;
    /**
     * The only field whose mask default is a non-zero number: bit 0x40000000 of defaultMask0 sets
     * it to 100. It is mutable, and copyWith always takes it from the source.
     */
    public int authorTrustScore;
    /**
     * Its default bit is bit 31 of defaultMask0, the int sign bit. 0x80000000 is
     * Integer.MIN_VALUE, so any negative defaultMask0 resets votesTrue to 0.
     */
    public int votesTrue;
    /**
     * Position 32 spills into the second mask: bit 0x1 of defaultMask1 resets this to 0. The vote
     * defaults therefore straddle defaultMask0 and defaultMask1.
     */
    public int votesFalse;
    /**
     * Mutable and nullable. Bit 0x2 of defaultMask1 clears it, and copyWith always carries the
     * source's value.
     */
    @Nullable
    public String myFactVote;
    /**
     * Non-null map stored by reference. When defaultMask1 0x4 is set it is Collections.emptyMap(),
     * which is immutable, so code that puts into this map must first assign a mutable map or the
     * put throws UnsupportedOperationException.
     */
    @NonNull
    public Map<String, List<String>> reactions;
    /**
     * Nullable and mutable. Nothing checks that it names a key present in reactions; the two are
     * assigned separately.
     */
    @Nullable
    public String myReaction;
    /**
     * Held apart from reactions. Nothing here recomputes it from the map's lists, so it keeps
     * whatever was last assigned even after the map changes.
     */
    public int reactionsTotal;
    /**
     * The reference is final, but the Poll object itself is shared, not cloned, by copyWith when
     * keepMask1 0x20 is set.
     */
    @Nullable
    public final Poll poll;
    /**
     * Boxed so that null can mean no value. equals uses Objects.equals, so two posts whose Integer
     * values match are equal even when the boxes are distinct objects.
     */
    @Nullable
    public final Integer repostedPostId;
    @Nullable
    public final RepostedOriginal repostedPost;
    // Ad promotion fields
    @Nullable public final String adTitle;
    /**
     * The ad strings can be defaulted to null by defaultMask1 bits 0x100 to 0x800, but copyWith
     * never replaces them and always takes the source's values.
     */
    @Nullable public final String adTargetUrl;
    @Nullable public final String adAdvertiser;
    @Nullable public final String adClickUrl;
    /**
     * Bit 0x1000 of defaultMask1 forces false. Like the ad strings above it, copyWith always
     * copies it from the source post.
     */
    public final boolean isSponsored;
    /**
     * 0 is the mask default for groupId and pageId (defaultMask1 0x2000 and 0x8000). Unlike the ad
     * fields, copyWith can replace both.
     */
    public final int groupId;
    @Nullable public final String groupName;
    public final int pageId;
    @Nullable public final String pageSlug;
    /**
     * contextLabel and contextIcon are stored as two independent nullable strings. Their mask bits
     * are 0x20000 and 0x40000 of defaultMask1, and copyWith can replace either one.
     */
    @Nullable public final String contextLabel;
    @Nullable public final String contextIcon;
    // Product post fields
    @Nullable public final String productName;
    @Nullable public final String productPrice;
    @Nullable public final String productCategory;
    /**
     * Plain int with no range check. It defaults to 0 through defaultMask1 0x400000, and copyWith
     * always takes it from the source.
     */
    public final int productStock;
    @Nullable public final String productPaymentLink;
    @Nullable public final String productPageName;
    // Event post fields
    public final int eventId;
    /**
     * The event fields from eventId to eventInterestCount are positions 57 to 62, so their bits
     * run from defaultMask1 0x2000000 to 0x40000000. copyWith always copies them.
     */
    @Nullable public final String eventTitle;
    @Nullable public final String eventDate;
    @Nullable public final String eventLocation;
    @Nullable public final String eventImageUrl;
    public final int eventInterestCount;
    /** Avatar frame key for the author; "" by default. */
    @NonNull
    public final String avatarFrame;
    /** Name style key for the author; "" by default. */
    @NonNull
    public final String nameStyle;
    /**
     * Non-null and hashed directly. Bit 0x2 of defaultMask2 replaces it with an empty string, and
     * copyWith can replace it under keepMask2 0x2.
     */
    @NonNull
    public final String authorType;
    /**
     * The last field that copyWith can replace, under keepMask2 0x4. Every field declared after
     * this one always comes from the source post.
     */
    @Nullable
    public final String pageName;
    // Marketplace listing post fields
    public final int listingId;
    @Nullable public final String listingTitle;
    /**
     * Defaults to 0.0 through defaultMask2 0x20 and is always carried over unchanged by copyWith.
     */
    public final double listingPrice;
    @Nullable public final String listingCurrency;
    /**
     * Stored apart from listingPrice and listingCurrency. Nothing here formats the price, so the
     * three can hold unrelated values.
     */
    @Nullable public final String listingPriceFormatted;
    // Scheduled event post fields
    @Nullable public final String eventStart;
    /**
     * A long that defaults to 0L through defaultMask2 0x200. It is stored alongside the eventStart
     * string with no conversion between the two.
     */
    public final long eventStartTs;
    public final int eventAttendeesCount;
    // Video fields
    public final boolean hasVideo;
    /**
     * videoPoster and videoPosterKnown are separate values, so a null poster can sit beside either
     * flag. Their default bits are defaultMask2 0x1000 and 0x2000.
     */
    @Nullable public final String videoPoster;
    public final boolean videoPosterKnown;
    /**
     * Bit 0x4000 of defaultMask2 forces false, and copyWith always carries the source's value.
     */
    public final boolean teamEdited;

    // ── Content Warnings (spoiler wrap) ─────────────────────────────────────
    public final boolean spoiler;
    /**
     * The last position, 80, which is bit 0x10000 of defaultMask2. The three masks therefore use
     * 32, 32 and 17 bits.
     */
    @Nullable public final String contentWarning;

    /**
     * Builds a post with defaults. Each set bit in the three masks selects the default value
     * for the parameter at that position, counting e2eeState (always "") as position 10.
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public Post(
        final int id, final String postType, final int userId, final String username,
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
        final int defaultMask0, final int defaultMask1, final int defaultMask2
    ) {
        // Each ternary picks the default when its bit is set and the argument otherwise, then
        // hands every value to the full constructor. Positions with no ternary, such as id,
        // postType, username, createdAt, link, privacy and images, always pass through, so their
        // bits are ignored. For example, defaultMask0 = 0x40000080 with the other masks 0 gives
        // isPremium false and authorTrustScore 100, with every other field as passed.
        this(id, postType, userId, username, displayName, profilePic, isVerified,
            (defaultMask0 & 0x80) != 0 ? false : isPremium, content,
            (defaultMask0 & 0x200) != 0 ? null : e2ee, "", createdAt, timeAgo, isEdited, feeling, location,
            link, privacy, youtubeId, imageUrl, videoUrl, images, imageCount, likesCount, likedByMe,
            commentsCount, factCheckStatus,
            (defaultMask0 & 0x8000000) != 0 ? null : factCorrection,
            (defaultMask0 & 0x10000000) != 0 ? "" : aiFlag,
            isOwn,
            (defaultMask0 & 0x40000000) != 0 ? 100 : authorTrustScore,
            (defaultMask0 & 0x80000000) != 0 ? 0 : votesTrue,
            (defaultMask1 & 0x1) != 0 ? 0 : votesFalse,
            (defaultMask1 & 0x2) != 0 ? null : myFactVote,
            (defaultMask1 & 0x4) != 0 ? Collections.<String, List<String>>emptyMap() : reactions,
            (defaultMask1 & 0x8) != 0 ? null : myReaction,
            (defaultMask1 & 0x10) != 0 ? 0 : reactionsTotal,
            (defaultMask1 & 0x20) != 0 ? null : poll,
            (defaultMask1 & 0x40) != 0 ? null : repostedPostId,
            (defaultMask1 & 0x80) != 0 ? null : repostedPost,
            (defaultMask1 & 0x100) != 0 ? null : adTitle,
            (defaultMask1 & 0x200) != 0 ? null : adTargetUrl,
            (defaultMask1 & 0x400) != 0 ? null : adAdvertiser,
            (defaultMask1 & 0x800) != 0 ? null : adClickUrl,
            (defaultMask1 & 0x1000) != 0 ? false : isSponsored,
            (defaultMask1 & 0x2000) != 0 ? 0 : groupId,
            (defaultMask1 & 0x4000) != 0 ? null : groupName,
            (defaultMask1 & 0x8000) != 0 ? 0 : pageId,
            (defaultMask1 & 0x10000) != 0 ? null : pageSlug,
            (defaultMask1 & 0x20000) != 0 ? null : contextLabel,
            (defaultMask1 & 0x40000) != 0 ? null : contextIcon,
            (defaultMask1 & 0x80000) != 0 ? null : productName,
            (defaultMask1 & 0x100000) != 0 ? null : productPrice,
            (defaultMask1 & 0x200000) != 0 ? null : productCategory,
            (defaultMask1 & 0x400000) != 0 ? 0 : productStock,
            (defaultMask1 & 0x800000) != 0 ? null : productPaymentLink,
            (defaultMask1 & 0x1000000) != 0 ? null : productPageName,
            (defaultMask1 & 0x2000000) != 0 ? 0 : eventId,
            (defaultMask1 & 0x4000000) != 0 ? null : eventTitle,
            (defaultMask1 & 0x8000000) != 0 ? null : eventDate,
            (defaultMask1 & 0x10000000) != 0 ? null : eventLocation,
            (defaultMask1 & 0x20000000) != 0 ? null : eventImageUrl,
            (defaultMask1 & 0x40000000) != 0 ? 0 : eventInterestCount,
            (defaultMask1 & 0x80000000) != 0 ? "" : avatarFrame,
            (defaultMask2 & 0x1) != 0 ? "" : nameStyle,
            (defaultMask2 & 0x2) != 0 ? "" : authorType,
            (defaultMask2 & 0x4) != 0 ? null : pageName,
            (defaultMask2 & 0x8) != 0 ? 0 : listingId,
            (defaultMask2 & 0x10) != 0 ? null : listingTitle,
            (defaultMask2 & 0x20) != 0 ? 0.0 : listingPrice,
            (defaultMask2 & 0x40) != 0 ? null : listingCurrency,
            (defaultMask2 & 0x80) != 0 ? null : listingPriceFormatted,
            (defaultMask2 & 0x100) != 0 ? null : eventStart,
            (defaultMask2 & 0x200) != 0 ? 0L : eventStartTs,
            (defaultMask2 & 0x400) != 0 ? 0 : eventAttendeesCount,
            (defaultMask2 & 0x800) != 0 ? false : hasVideo,
            (defaultMask2 & 0x1000) != 0 ? null : videoPoster,
            (defaultMask2 & 0x2000) != 0 ? false : videoPosterKnown,
            (defaultMask2 & 0x4000) != 0 ? false : teamEdited,
            (defaultMask2 & 0x8000) != 0 ? false : spoiler,
            (defaultMask2 & 0x10000) != 0 ? null : contentWarning);
    }

    /**
     * Assigns each argument to its field with no null checks, validation or copying. The androidx
     * annotations are only hints to tooling and are not checked at runtime. The mask constructor
     * and copyWith both end here, so this is the one place where fields are first assigned.
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public Post(
        final int id, @NonNull final String postType,
        final int userId, @NonNull final String username, @NonNull final String displayName,
        @Nullable final String profilePic, final boolean isVerified, final boolean isPremium,
        @NonNull final String content, @Nullable final JSONObject e2ee, @NonNull final String e2eeState,
        @NonNull final String createdAt, @NonNull final String timeAgo, final boolean isEdited,
        @Nullable final String feeling, @Nullable final String location,
        @Nullable final String link, @NonNull final String privacy,
        @Nullable final String youtubeId, @Nullable final String imageUrl, @Nullable final String videoUrl,
        @NonNull final List<String> images, final int imageCount,
        final int likesCount, final boolean likedByMe, final int commentsCount,
        @NonNull final String factCheckStatus, @Nullable final String factCorrection,
        @NonNull final String aiFlag, final boolean isOwn,
        final int authorTrustScore, final int votesTrue, final int votesFalse,
        @Nullable final String myFactVote, @NonNull final Map<String, List<String>> reactions,
        @Nullable final String myReaction, final int reactionsTotal,
        @Nullable final Poll poll, @Nullable final Integer repostedPostId, @Nullable final RepostedOriginal repostedPost,
        @Nullable final String adTitle, @Nullable final String adTargetUrl,
        @Nullable final String adAdvertiser, @Nullable final String adClickUrl, final boolean isSponsored,
        final int groupId, @Nullable final String groupName,
        final int pageId, @Nullable final String pageSlug,
        @Nullable final String contextLabel, @Nullable final String contextIcon,
        @Nullable final String productName, @Nullable final String productPrice,
        @Nullable final String productCategory, final int productStock,
        @Nullable final String productPaymentLink, @Nullable final String productPageName,
        final int eventId, @Nullable final String eventTitle, @Nullable final String eventDate,
        @Nullable final String eventLocation, @Nullable final String eventImageUrl,
        final int eventInterestCount, @NonNull String avatarFrame,
        @NonNull String nameStyle, @NonNull String authorType,
        @Nullable String pageName,
        int listingId, @Nullable String listingTitle, double listingPrice,
        @Nullable String listingCurrency, @Nullable String listingPriceFormatted,
        @Nullable String eventStart, long eventStartTs, int eventAttendeesCount,
        boolean hasVideo, @Nullable String videoPoster, boolean videoPosterKnown,
        final boolean teamEdited,
        boolean spoiler,
        @Nullable String contentWarning
    ) {
        this.id = id;
        // postId has no parameter of its own. It is copied from id here, so the two cannot drift
        // apart.
        this.postId = id;
        this.postType = postType;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.isPremium = isPremium;
        this.content = content;
        this.e2ee = e2ee;
        this.e2eeState = e2eeState;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.isEdited = isEdited;
        this.feeling = feeling;
        this.location = location;
        this.link = link;
        this.privacy = privacy;
        this.youtubeId = youtubeId;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        // The list reference is kept as is. If the caller later changes that list, this post and
        // any copy that kept it see the change, and their hashCode changes too.
        this.images = images;
        this.imageCount = imageCount;
        this.likesCount = likesCount;
        this.likedByMe = likedByMe;
        this.commentsCount = commentsCount;
        this.factCheckStatus = factCheckStatus;
        this.factCorrection = factCorrection;
        this.aiFlag = aiFlag;
        this.isOwn = isOwn;
        this.authorTrustScore = authorTrustScore;
        this.votesTrue = votesTrue;
        this.votesFalse = votesFalse;
        this.myFactVote = myFactVote;
        // The map reference is shared with the caller, or with the source post when copyWith keeps
        // it. A put through either reference is therefore seen by both.
        this.reactions = reactions;
        this.myReaction = myReaction;
        this.reactionsTotal = reactionsTotal;
        this.poll = poll;
        this.repostedPostId = repostedPostId;
        this.repostedPost = repostedPost;
        this.adTitle = adTitle;
        this.adTargetUrl = adTargetUrl;
        this.adAdvertiser = adAdvertiser;
        this.adClickUrl = adClickUrl;
        this.isSponsored = isSponsored;
        this.groupId = groupId;
        this.groupName = groupName;
        this.pageId = pageId;
        this.pageSlug = pageSlug;
        this.contextLabel = contextLabel;
        this.contextIcon = contextIcon;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productCategory = productCategory;
        this.productStock = productStock;
        this.productPaymentLink = productPaymentLink;
        this.productPageName = productPageName;
        this.eventId = eventId;
        this.eventTitle = eventTitle;
        this.eventDate = eventDate;
        this.eventLocation = eventLocation;
        this.eventImageUrl = eventImageUrl;
        this.eventInterestCount = eventInterestCount;
        this.avatarFrame = avatarFrame;
        this.nameStyle = nameStyle;
        this.authorType = authorType;
        this.pageName = pageName;
        this.listingId = listingId;
        this.listingTitle = listingTitle;
        this.listingPrice = listingPrice;
        this.listingCurrency = listingCurrency;
        this.listingPriceFormatted = listingPriceFormatted;
        this.eventStart = eventStart;
        this.eventStartTs = eventStartTs;
        this.eventAttendeesCount = eventAttendeesCount;
        this.hasVideo = hasVideo;
        this.videoPoster = videoPoster;
        this.videoPosterKnown = videoPosterKnown;
        this.teamEdited = teamEdited;
        this.spoiler = spoiler;
        this.contentWarning = contentWarning;
    }

    /**
     * Returns the same reference as the public content field, with no copying or formatting.
     */
    @NonNull
    public String getContent() { return content; }

    /**
     * Returns id, which always equals postId because both are final and set from one argument.
     */
    public int getId() { return id; }

    /**
     * Copies {@code post}; a set bit in the masks keeps the post's value for the parameter at that
     * position, a clear bit takes the given argument. The link is kept only when its bit is set
     * and is cleared otherwise.
     */
    @NonNull
    @SuppressWarnings("checkstyle:ParameterNumber")
    public static Post copyWith(
            final Post post,
            final int id,
            final String postType,
            final int userId,
            final String username,
            final String displayName,
            final String profilePic,
            final boolean isVerified,
            final boolean isPremium,
            final String content,
            final String createdAt,
            final String timeAgo,
            final boolean isEdited,
            final String feeling,
            final String location,
            final String privacy,
            final String youtubeId,
            final String imageUrl,
            final String videoUrl,
            final List<String> images,
            final int imageCount,
            final int likesCount,
            final boolean likedByMe,
            final int commentsCount,
            final String aiFlag,
            final boolean isOwn,
            final Map<String, List<String>> reactions,
            final String myReaction,
            final int reactionsTotal,
            final Poll poll,
            final Integer repostedPostId,
            final RepostedOriginal repostedPost,
            final int groupId,
            final String groupName,
            final int pageId,
            final String pageSlug,
            final String contextLabel,
            final String contextIcon,
            final String avatarFrame,
            final String nameStyle,
            final String authorType,
            final String pageName,
            final int keepMask0,
            final int keepMask1,
            final int keepMask2
    ) {
        // Keep-bit positions use the same numbering as the mask constructor. e2ee (9) and
        // e2eeState (10) keep their slots even though copyWith has no parameters for them. For
        // example, likesCount is position 23, which is keepMask0 0x800000, and reactions is
        // position 34, which is keepMask1 0x4. Some fields have no parameter here and always come
        // from post: e2ee, e2eeState, the fact-check and vote fields, and the ad, product, event,
        // listing and video fields. The same holds for teamEdited, spoiler and contentWarning.
        // Bits for those positions have no effect, and keepMask2 uses only bits 0 to 2. post is
        // read unconditionally for those fields, so a null post throws NullPointerException
        // whatever the masks hold. Kept List, Map, Poll and RepostedOriginal references are shared with the
        // original, not cloned.
        return new Post(
                (keepMask0 & 0x1) != 0 ? post.id : id,
                (keepMask0 & 0x2) != 0 ? post.postType : postType,
                (keepMask0 & 0x4) != 0 ? post.userId : userId,
                (keepMask0 & 0x8) != 0 ? post.username : username,
                (keepMask0 & 0x10) != 0 ? post.displayName : displayName,
                (keepMask0 & 0x20) != 0 ? post.profilePic : profilePic,
                (keepMask0 & 0x40) != 0 ? post.isVerified : isVerified,
                (keepMask0 & 0x80) != 0 ? post.isPremium : isPremium,
                (keepMask0 & 0x100) != 0 ? post.content : content,
                post.e2ee,
                post.e2eeState,
                (keepMask0 & 0x800) != 0 ? post.createdAt : createdAt,
                (keepMask0 & 0x1000) != 0 ? post.timeAgo : timeAgo,
                (keepMask0 & 0x2000) != 0 ? post.isEdited : isEdited,
                (keepMask0 & 0x4000) != 0 ? post.feeling : feeling,
                (keepMask0 & 0x8000) != 0 ? post.location : location,
                (keepMask0 & 0x10000) != 0 ? post.link : null,
                (keepMask0 & 0x20000) != 0 ? post.privacy : privacy,
                (keepMask0 & 0x40000) != 0 ? post.youtubeId : youtubeId,
                (keepMask0 & 0x80000) != 0 ? post.imageUrl : imageUrl,
                (keepMask0 & 0x100000) != 0 ? post.videoUrl : videoUrl,
                (keepMask0 & 0x200000) != 0 ? post.images : images,
                (keepMask0 & 0x400000) != 0 ? post.imageCount : imageCount,
                (keepMask0 & 0x800000) != 0 ? post.likesCount : likesCount,
                (keepMask0 & 0x1000000) != 0 ? post.likedByMe : likedByMe,
                (keepMask0 & 0x2000000) != 0 ? post.commentsCount : commentsCount,
                post.factCheckStatus,
                post.factCorrection,
                (keepMask0 & 0x10000000) != 0 ? post.aiFlag : aiFlag,
                (keepMask0 & 0x20000000) != 0 ? post.isOwn : isOwn,
                post.authorTrustScore,
                post.votesTrue,
                post.votesFalse,
                post.myFactVote,
                (keepMask1 & 0x4) != 0 ? post.reactions : reactions,
                (keepMask1 & 0x8) != 0 ? post.myReaction : myReaction,
                (keepMask1 & 0x10) != 0 ? post.reactionsTotal : reactionsTotal,
                (keepMask1 & 0x20) != 0 ? post.poll : poll,
                (keepMask1 & 0x40) != 0 ? post.repostedPostId : repostedPostId,
                (keepMask1 & 0x80) != 0 ? post.repostedPost : repostedPost,
                post.adTitle,
                post.adTargetUrl,
                post.adAdvertiser,
                post.adClickUrl,
                post.isSponsored,
                (keepMask1 & 0x2000) != 0 ? post.groupId : groupId,
                (keepMask1 & 0x4000) != 0 ? post.groupName : groupName,
                (keepMask1 & 0x8000) != 0 ? post.pageId : pageId,
                (keepMask1 & 0x10000) != 0 ? post.pageSlug : pageSlug,
                (keepMask1 & 0x20000) != 0 ? post.contextLabel : contextLabel,
                (keepMask1 & 0x40000) != 0 ? post.contextIcon : contextIcon,
                post.productName,
                post.productPrice,
                post.productCategory,
                post.productStock,
                post.productPaymentLink,
                post.productPageName,
                post.eventId,
                post.eventTitle,
                post.eventDate,
                post.eventLocation,
                post.eventImageUrl,
                post.eventInterestCount,
                (keepMask1 & 0x80000000) != 0 ? post.avatarFrame : avatarFrame,
                (keepMask2 & 0x1) != 0 ? post.nameStyle : nameStyle,
                (keepMask2 & 0x2) != 0 ? post.authorType : authorType,
                (keepMask2 & 0x4) != 0 ? post.pageName : pageName,
                post.listingId,
                post.listingTitle,
                post.listingPrice,
                post.listingCurrency,
                post.listingPriceFormatted,
                post.eventStart,
                post.eventStartTs,
                post.eventAttendeesCount,
                post.hasVideo,
                post.videoPoster,
                post.videoPosterKnown,
                post.teamEdited,
                post.spoiler,
                post.contentWarning
        );
    }

    /**
     * Value equality over every field, final and mutable alike. The result for two instances can
     * therefore change after either one's counters, votes, reactions or privacy are reassigned.
     */
    @Override
    public boolean equals(Object other) {
        // Same reference: this skips the field-by-field walk.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reading any field.
        // It is true for subclass instances as well.
        if (!(other instanceof Post)) {
            return false;
        }
        Post post = (Post) other;
        // Fields are compared in declaration order with &&, so the first mismatch ends the walk.
        // Primitives use ==, objects use Objects.equals, and listingPrice uses Double.compare.
        return id == post.id
                && Objects.equals(postType, post.postType)
                && userId == post.userId
                && Objects.equals(username, post.username)
                && Objects.equals(displayName, post.displayName)
                && Objects.equals(profilePic, post.profilePic)
                && isVerified == post.isVerified
                && isPremium == post.isPremium
                && Objects.equals(content, post.content)
                && Objects.equals(e2ee, post.e2ee)
                && Objects.equals(e2eeState, post.e2eeState)
                && Objects.equals(createdAt, post.createdAt)
                && Objects.equals(timeAgo, post.timeAgo)
                && isEdited == post.isEdited
                && Objects.equals(feeling, post.feeling)
                && Objects.equals(location, post.location)
                && Objects.equals(link, post.link)
                && Objects.equals(privacy, post.privacy)
                && Objects.equals(youtubeId, post.youtubeId)
                && Objects.equals(imageUrl, post.imageUrl)
                && Objects.equals(videoUrl, post.videoUrl)
                && Objects.equals(images, post.images)
                && imageCount == post.imageCount
                && likesCount == post.likesCount
                && likedByMe == post.likedByMe
                && commentsCount == post.commentsCount
                && Objects.equals(factCheckStatus, post.factCheckStatus)
                && Objects.equals(factCorrection, post.factCorrection)
                && Objects.equals(aiFlag, post.aiFlag)
                && isOwn == post.isOwn
                && authorTrustScore == post.authorTrustScore
                && votesTrue == post.votesTrue
                && votesFalse == post.votesFalse
                && Objects.equals(myFactVote, post.myFactVote)
                && Objects.equals(reactions, post.reactions)
                && Objects.equals(myReaction, post.myReaction)
                && reactionsTotal == post.reactionsTotal
                && Objects.equals(poll, post.poll)
                && Objects.equals(repostedPostId, post.repostedPostId)
                && Objects.equals(repostedPost, post.repostedPost)
                && Objects.equals(adTitle, post.adTitle)
                && Objects.equals(adTargetUrl, post.adTargetUrl)
                && Objects.equals(adAdvertiser, post.adAdvertiser)
                && Objects.equals(adClickUrl, post.adClickUrl)
                && isSponsored == post.isSponsored
                && groupId == post.groupId
                && Objects.equals(groupName, post.groupName)
                && pageId == post.pageId
                && Objects.equals(pageSlug, post.pageSlug)
                && Objects.equals(contextLabel, post.contextLabel)
                && Objects.equals(contextIcon, post.contextIcon)
                && Objects.equals(productName, post.productName)
                && Objects.equals(productPrice, post.productPrice)
                && Objects.equals(productCategory, post.productCategory)
                && productStock == post.productStock
                && Objects.equals(productPaymentLink, post.productPaymentLink)
                && Objects.equals(productPageName, post.productPageName)
                && eventId == post.eventId
                && Objects.equals(eventTitle, post.eventTitle)
                && Objects.equals(eventDate, post.eventDate)
                && Objects.equals(eventLocation, post.eventLocation)
                && Objects.equals(eventImageUrl, post.eventImageUrl)
                && eventInterestCount == post.eventInterestCount
                && Objects.equals(avatarFrame, post.avatarFrame)
                && Objects.equals(nameStyle, post.nameStyle)
                && Objects.equals(authorType, post.authorType)
                && Objects.equals(pageName, post.pageName)
                && listingId == post.listingId
                && Objects.equals(listingTitle, post.listingTitle)
                && Double.compare(listingPrice, post.listingPrice) == 0
                && Objects.equals(listingCurrency, post.listingCurrency)
                && Objects.equals(listingPriceFormatted, post.listingPriceFormatted)
                && Objects.equals(eventStart, post.eventStart)
                && eventStartTs == post.eventStartTs
                && eventAttendeesCount == post.eventAttendeesCount
                && hasVideo == post.hasVideo
                && Objects.equals(videoPoster, post.videoPoster)
                && videoPosterKnown == post.videoPosterKnown
                && teamEdited == post.teamEdited
                && spoiler == post.spoiler
                && Objects.equals(contentWarning, post.contentWarning);
    }

    /**
     * Folds the same fields as equals, in the same order, with the multiply-by-31 step, so posts
     * that are equal under equals hash alike. Because mutable fields are included, a Post must not
     * be changed while it is a key in a HashMap or an element of a HashSet, or lookups stop
     * finding it.
     */
    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so the seed is just id. For id 7, the value
        // becomes 217 plus the postType hash after the next line.
        int result = Integer.hashCode(id);
        // A direct call, unlike the nullable fields that go through Objects.hashCode and map null
        // to 0.
        result = result * 31 + postType.hashCode();
        result = result * 31 + Integer.hashCode(userId);
        result = result * 31 + username.hashCode();
        result = result * 31 + displayName.hashCode();
        result = result * 31 + Objects.hashCode(profilePic);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag still moves the
        // result.
        result = result * 31 + Boolean.hashCode(isVerified);
        result = result * 31 + Boolean.hashCode(isPremium);
        result = result * 31 + content.hashCode();
        result = result * 31 + Objects.hashCode(e2ee);
        result = result * 31 + e2eeState.hashCode();
        result = result * 31 + createdAt.hashCode();
        result = result * 31 + timeAgo.hashCode();
        result = result * 31 + Boolean.hashCode(isEdited);
        result = result * 31 + Objects.hashCode(feeling);
        result = result * 31 + Objects.hashCode(location);
        result = result * 31 + Objects.hashCode(link);
        result = result * 31 + privacy.hashCode();
        result = result * 31 + Objects.hashCode(youtubeId);
        result = result * 31 + Objects.hashCode(imageUrl);
        result = result * 31 + Objects.hashCode(videoUrl);
        // List.hashCode depends on element order and contents, so reordering the same image
        // strings changes the result, matching List.equals in equals.
        result = result * 31 + images.hashCode();
        result = result * 31 + Integer.hashCode(imageCount);
        result = result * 31 + Integer.hashCode(likesCount);
        result = result * 31 + Boolean.hashCode(likedByMe);
        result = result * 31 + Integer.hashCode(commentsCount);
        result = result * 31 + factCheckStatus.hashCode();
        result = result * 31 + Objects.hashCode(factCorrection);
        result = result * 31 + aiFlag.hashCode();
        result = result * 31 + Boolean.hashCode(isOwn);
        result = result * 31 + Integer.hashCode(authorTrustScore);
        result = result * 31 + Integer.hashCode(votesTrue);
        result = result * 31 + Integer.hashCode(votesFalse);
        result = result * 31 + Objects.hashCode(myFactVote);
        // Map.hashCode sums the entry hashes, so iteration order does not matter, but every list
        // inside the map does.
        result = result * 31 + reactions.hashCode();
        result = result * 31 + Objects.hashCode(myReaction);
        result = result * 31 + Integer.hashCode(reactionsTotal);
        result = result * 31 + Objects.hashCode(poll);
        result = result * 31 + Objects.hashCode(repostedPostId);
        result = result * 31 + Objects.hashCode(repostedPost);
        result = result * 31 + Objects.hashCode(adTitle);
        result = result * 31 + Objects.hashCode(adTargetUrl);
        result = result * 31 + Objects.hashCode(adAdvertiser);
        result = result * 31 + Objects.hashCode(adClickUrl);
        result = result * 31 + Boolean.hashCode(isSponsored);
        result = result * 31 + Integer.hashCode(groupId);
        result = result * 31 + Objects.hashCode(groupName);
        result = result * 31 + Integer.hashCode(pageId);
        result = result * 31 + Objects.hashCode(pageSlug);
        result = result * 31 + Objects.hashCode(contextLabel);
        result = result * 31 + Objects.hashCode(contextIcon);
        result = result * 31 + Objects.hashCode(productName);
        result = result * 31 + Objects.hashCode(productPrice);
        result = result * 31 + Objects.hashCode(productCategory);
        result = result * 31 + Integer.hashCode(productStock);
        result = result * 31 + Objects.hashCode(productPaymentLink);
        result = result * 31 + Objects.hashCode(productPageName);
        result = result * 31 + Integer.hashCode(eventId);
        result = result * 31 + Objects.hashCode(eventTitle);
        result = result * 31 + Objects.hashCode(eventDate);
        result = result * 31 + Objects.hashCode(eventLocation);
        result = result * 31 + Objects.hashCode(eventImageUrl);
        result = result * 31 + Integer.hashCode(eventInterestCount);
        result = result * 31 + avatarFrame.hashCode();
        result = result * 31 + nameStyle.hashCode();
        result = result * 31 + authorType.hashCode();
        result = result * 31 + Objects.hashCode(pageName);
        result = result * 31 + Integer.hashCode(listingId);
        result = result * 31 + Objects.hashCode(listingTitle);
        // Double.hashCode agrees with the Double.compare test in equals: NaN hashes the same as
        // NaN, while 0.0 and -0.0 hash differently, just as they compare unequal.
        result = result * 31 + Double.hashCode(listingPrice);
        result = result * 31 + Objects.hashCode(listingCurrency);
        result = result * 31 + Objects.hashCode(listingPriceFormatted);
        result = result * 31 + Objects.hashCode(eventStart);
        // Long.hashCode XORs the upper and lower 32 bits of the timestamp into one int.
        result = result * 31 + Long.hashCode(eventStartTs);
        result = result * 31 + Integer.hashCode(eventAttendeesCount);
        result = result * 31 + Boolean.hashCode(hasVideo);
        result = result * 31 + Objects.hashCode(videoPoster);
        result = result * 31 + Boolean.hashCode(videoPosterKnown);
        result = result * 31 + Boolean.hashCode(teamEdited);
        result = result * 31 + Boolean.hashCode(spoiler);
        result = result * 31 + Objects.hashCode(contentWarning);
        // The multiplications overflow and wrap in int arithmetic, which does not matter here,
        // since the only requirement is agreement with equals.
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field in declaration order as Post(name=value, ...). Null fields print as
        // null, and the full content text and e2ee object are included, so the string grows with
        // the post body.
        return new StringBuilder()
                .append("Post(id=").append(id)
                .append(", postType=").append(postType)
                .append(", userId=").append(userId)
                .append(", username=").append(username)
                .append(", displayName=").append(displayName)
                .append(", profilePic=").append(profilePic)
                .append(", isVerified=").append(isVerified)
                .append(", isPremium=").append(isPremium)
                .append(", content=").append(content)
                .append(", e2ee=").append(e2ee)
                .append(", e2eeState=").append(e2eeState)
                .append(", createdAt=").append(createdAt)
                .append(", timeAgo=").append(timeAgo)
                .append(", isEdited=").append(isEdited)
                .append(", feeling=").append(feeling)
                .append(", location=").append(location)
                .append(", link=").append(link)
                .append(", privacy=").append(privacy)
                .append(", youtubeId=").append(youtubeId)
                .append(", imageUrl=").append(imageUrl)
                .append(", videoUrl=").append(videoUrl)
                .append(", images=").append(images)
                .append(", imageCount=").append(imageCount)
                .append(", likesCount=").append(likesCount)
                .append(", likedByMe=").append(likedByMe)
                .append(", commentsCount=").append(commentsCount)
                .append(", factCheckStatus=").append(factCheckStatus)
                .append(", factCorrection=").append(factCorrection)
                .append(", aiFlag=").append(aiFlag)
                .append(", isOwn=").append(isOwn)
                .append(", authorTrustScore=").append(authorTrustScore)
                .append(", votesTrue=").append(votesTrue)
                .append(", votesFalse=").append(votesFalse)
                .append(", myFactVote=").append(myFactVote)
                .append(", reactions=").append(reactions)
                .append(", myReaction=").append(myReaction)
                .append(", reactionsTotal=").append(reactionsTotal)
                .append(", poll=").append(poll)
                .append(", repostedPostId=").append(repostedPostId)
                .append(", repostedPost=").append(repostedPost)
                .append(", adTitle=").append(adTitle)
                .append(", adTargetUrl=").append(adTargetUrl)
                .append(", adAdvertiser=").append(adAdvertiser)
                .append(", adClickUrl=").append(adClickUrl)
                .append(", isSponsored=").append(isSponsored)
                .append(", groupId=").append(groupId)
                .append(", groupName=").append(groupName)
                .append(", pageId=").append(pageId)
                .append(", pageSlug=").append(pageSlug)
                .append(", contextLabel=").append(contextLabel)
                .append(", contextIcon=").append(contextIcon)
                .append(", productName=").append(productName)
                .append(", productPrice=").append(productPrice)
                .append(", productCategory=").append(productCategory)
                .append(", productStock=").append(productStock)
                .append(", productPaymentLink=").append(productPaymentLink)
                .append(", productPageName=").append(productPageName)
                .append(", eventId=").append(eventId)
                .append(", eventTitle=").append(eventTitle)
                .append(", eventDate=").append(eventDate)
                .append(", eventLocation=").append(eventLocation)
                .append(", eventImageUrl=").append(eventImageUrl)
                .append(", eventInterestCount=").append(eventInterestCount)
                .append(", avatarFrame=").append(avatarFrame)
                .append(", nameStyle=").append(nameStyle)
                .append(", authorType=").append(authorType)
                .append(", pageName=").append(pageName)
                .append(", listingId=").append(listingId)
                .append(", listingTitle=").append(listingTitle)
                .append(", listingPrice=").append(listingPrice)
                .append(", listingCurrency=").append(listingCurrency)
                .append(", listingPriceFormatted=").append(listingPriceFormatted)
                .append(", eventStart=").append(eventStart)
                .append(", eventStartTs=").append(eventStartTs)
                .append(", eventAttendeesCount=").append(eventAttendeesCount)
                .append(", hasVideo=").append(hasVideo)
                .append(", videoPoster=").append(videoPoster)
                .append(", videoPosterKnown=").append(videoPosterKnown)
                .append(", teamEdited=").append(teamEdited)
                .append(", spoiler=").append(spoiler)
                .append(", contentWarning=").append(contentWarning)
                .append(")")
                .toString();
    }

}
