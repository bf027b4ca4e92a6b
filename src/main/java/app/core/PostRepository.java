/*
 * Turns server JSON into PostItem objects and sends delete and like requests for posts. parsePost
 * reads one post object field by field, normalizing empty values, reactions, a poll and a reposted
 * original along the way. parsePosts runs parsePost over a "posts" array and then passes the list
 * to SecureRandomHolder.decryptPosts. Each request method posts a form body with the post id
 * through the one OkHttpClient held in the lazy client field, sending the instance's token with
 * the "Bearer " prefix under "Authorization". The static maps and set, filled once at class load,
 * share the same keys for feelings and activities.
 */
package app.core;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances hold only the token and the lazily built client, so one repository serves every
 * request made with that token.
 */
public final class PostRepository {

    /**
     * Six fixed strings in a fixed order; nothing in this class reads the list, so its order is
     * whatever callers rely on.
     */
    public static final List quickReactions = CollectionsKt.listOf(new String[]{"\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\udd25"});
    /**
     * Maps each of the twenty feeling/activity keys to its emoji; filled in the static block
     * below.
     */
    public static final Map reactionEmojis;
    /**
     * Same twenty keys as reactionEmojis, each mapped to a German label written with ae/oe/ue in
     * place of umlauts.
     */
    public static final Map reactionGermanLabels;
    /**
     * Nine of the twenty keys; all nine also appear in the three maps.
     */
    public static final Set activityKeys;
    /**
     * Same twenty keys, each mapped to an Android string resource id; see the static block.
     */
    public static final Map reactionStringIds;

    /**
     * Holds the shared OkHttpClient; getClient casts its value, so the initializer must produce an
     * OkHttpClient or every request method fails with ClassCastException.
     */
    public final LazyValue client;
    /**
     * Sent on every request, after "Bearer ", as the Authorization header value.
     */
    public final String token;

    public PostRepository(String token) {
        this.token = token;
        // The constructor only wires up the initializer; no client is built and no network call is
        // made here.
        ExecutorFactory initializer = new ExecutorFactory(26);
        this.client = new LazyValue(initializer);
    }

    /**
     * Every field is read with opt* accessors, so a missing or mistyped field yields a default
     * instead of an error. The only JSONException sources are images or poll options entries that
     * are not objects, which abort the whole post. Text fields that may be absent are made null
     * when blank or equal to "null", which covers a JSON null that optString renders as the text
     * "null".
     */
    public static PostItem parsePost(JSONObject json) throws JSONException {
        // A missing or non-array "images" leaves imageList empty rather than null.
        JSONArray images = json.optJSONArray("images");
        ArrayList imageList = new ArrayList();
        if (images != null) {
            int length = images.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws if an entry is not an object, so one bad image entry fails
                // the whole post.
                JSONObject image = images.getJSONObject(i);
                int imageId = image.optInt("id");
                String url = image.optString("url");
                String mediaType = JsonFieldReader.optStringAfterOr(url, image, "media_type", "image");
                int position = image.optInt("position");
                String caption = image.optString("caption");
                // Caption "null" or "  " becomes null; a real caption is kept as is.
                imageList.add(new ImageItem(url, imageId, mediaType, position, (caption == null || StringsKt.isBlank(caption) || caption.equals("null")) ? null : caption));
            }
        }
        int id = json.optInt("id");
        String postType = json.optString("post_type", "user_post");
        int userId = json.optInt("user_id");
        String username = json.optString("username");
        String displayName = JsonFieldReader.optStringAfter(username, "display_name", json);
        String profilePicRaw = json.optString("profile_pic");
        String profilePic = (profilePicRaw == null || StringsKt.isBlank(profilePicRaw) || profilePicRaw.equals("null")) ? null : profilePicRaw;
        boolean verified = json.optBoolean("is_verified");
        boolean premium = json.optBoolean("is_premium");
        String content = json.optString("content", "");
        // Kept as the raw JSONObject; null when "e2ee" is missing or not an object.
        JSONObject e2ee = json.optJSONObject("e2ee");
        String createdAt = json.optString("created_at");
        String timeAgo = JsonFieldReader.optStringAfter(createdAt, "time_ago", json);
        boolean edited = json.optBoolean("is_edited");
        boolean teamEdited = json.optBoolean("team_edited");
        boolean spoiler = json.optBoolean("spoiler");
        String contentWarningRaw = json.optString("content_warning");
        String contentWarning = (contentWarningRaw == null || StringsKt.isBlank(contentWarningRaw) || contentWarningRaw.equals("null")) ? null : contentWarningRaw;
        String feelingRaw = json.optString("feeling");
        String feeling = (feelingRaw == null || StringsKt.isBlank(feelingRaw) || feelingRaw.equals("null")) ? null : feelingRaw;
        String locationRaw = json.optString("location");
        String location = (locationRaw == null || StringsKt.isBlank(locationRaw) || locationRaw.equals("null")) ? null : locationRaw;
        String linkRaw = json.optString("link");
        String link = (linkRaw == null || StringsKt.isBlank(linkRaw) || linkRaw.equals("null")) ? null : linkRaw;
        String privacy = json.optString("privacy", "friends");
        String youtubeIdRaw = json.optString("youtube_id");
        String youtubeId = (youtubeIdRaw == null || StringsKt.isBlank(youtubeIdRaw) || youtubeIdRaw.equals("null")) ? null : youtubeIdRaw;
        String imageUrlRaw = json.optString("image_url");
        String imageUrl = (imageUrlRaw == null || StringsKt.isBlank(imageUrlRaw) || imageUrlRaw.equals("null")) ? null : imageUrlRaw;
        String videoUrlRaw = json.optString("video_url");
        String videoUrl = (videoUrlRaw == null || StringsKt.isBlank(videoUrlRaw) || videoUrlRaw.equals("null")) ? null : videoUrlRaw;
        int imageCount = json.optInt("image_count");
        int likesCount = json.optInt("likes_count");
        boolean likedByMe = json.optBoolean("liked_by_me");
        int commentsCount = json.optInt("comments_count");
        // "unchecked" is used when the key is absent, so factCheckStatus is never null.
        String factCheckStatus = json.optString("fact_check_status", "unchecked");
        String aiFlag = JsonFieldReader.optStringAfterOr(factCheckStatus, json, "ai_flag", "");
        String factCorrectionRaw = json.optString("fact_correction");
        String factCorrection = (factCorrectionRaw == null || StringsKt.isBlank(factCorrectionRaw) || factCorrectionRaw.equals("null")) ? null : factCorrectionRaw;
        boolean own = json.optBoolean("is_own");
        // A post without "author_trust_score" gets 100, not 0; votes default to 0.
        int authorTrustScore = json.optInt("author_trust_score", 100);
        int votesTrue = json.optInt("votes_true", 0);
        int votesFalse = json.optInt("votes_false", 0);
        String myFactVoteRaw = json.optString("my_fact_vote");
        String myFactVote = (myFactVoteRaw == null || StringsKt.isBlank(myFactVoteRaw) || myFactVoteRaw.equals("null")) ? null : myFactVoteRaw;
        JSONObject reactionsJson = json.optJSONObject("reactions");
        // Without a "reactions" object the post gets the shared empty map, never null.
        Map reactions = EmptyMapHolder.EMPTY;
        if (reactionsJson != null) {
            // Counts of keys that normalize to the same reaction are summed.
            LinkedHashMap reactionCounts = new LinkedHashMap();
            // Example: keys A and B that both normalize to X with counts 2 and 3 give X → 5. The
            // LinkedHashMap keeps the order in which each normalized key was first seen; a
            // non-numeric count adds 0.
            Iterator<String> keys = reactionsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String normalizedKey = ReactionUtils.normalizeEmoji(key);
                Integer current = (Integer) reactionCounts.get(normalizedKey);
                int count = current != null ? current.intValue() : 0;
                reactionCounts.put(normalizedKey, reactionsJson.optInt(key) + count);
            }
            reactions = reactionCounts;
        }
        String myReactionRaw = json.optString("my_reaction");
        String myReaction = (myReactionRaw == null || StringsKt.isBlank(myReactionRaw) || myReactionRaw.equals("null")) ? null : myReactionRaw;
        // Normalized with the same function as the reaction keys, so myReaction can be looked up
        // directly in reactions.
        if (myReaction != null) {
            myReaction = ReactionUtils.normalizeEmoji(myReaction);
        }
        // Taken from the server as given, not summed from the reactions map, so the two can
        // disagree.
        int reactionsTotal = json.optInt("reactions_total", 0);
        JSONObject pollJson = json.optJSONObject("poll");
        Poll poll;
        if (pollJson != null) {
            JSONArray options = pollJson.optJSONArray("options");
            // A poll without an "options" array gets an empty option list.
            if (options == null) {
                options = new JSONArray();
            }
            ArrayList optionList = new ArrayList();
            int optionCount = options.length();
            for (int i = 0; i < optionCount; i++) {
                // As with images, an option that is not an object throws and fails the whole post.
                JSONObject option = options.getJSONObject(i);
                optionList.add(new PollOption(option.optInt("id"), option.optString("label"), option.optInt("position"), option.optInt("votes")));
            }
            // isNull is true for both a missing key and a JSON null, so either gives null; any
            // other value goes through optInt, so a non-numeric value becomes 0.
            Integer myOptionId = pollJson.isNull("my_option_id") ? null : Integer.valueOf(pollJson.optInt("my_option_id"));
            int pollId = pollJson.optInt("id");
            int pollPostId = pollJson.optInt("post_id");
            String question = pollJson.optString("question");
            String expiresAtRaw = pollJson.optString("expires_at");
            String expiresAt = (expiresAtRaw == null || StringsKt.isBlank(expiresAtRaw) || expiresAtRaw.equals("null")) ? null : expiresAtRaw;
            boolean expired = pollJson.optBoolean("is_expired");
            String pollCreatedAt = pollJson.optString("created_at");
            // total_votes is read from the server, not computed from the option votes.
            poll = new Poll(pollId, pollPostId, question, expiresAt, expired, pollCreatedAt, pollJson.optInt("total_votes"), myOptionId, optionList);
        } else {
            poll = null;
        }
        // Same null rule as my_option_id: missing or JSON null gives null, so a repost can carry
        // an id even when "reposted_post" itself is absent.
        Integer repostedPostId = json.isNull("reposted_post_id") ? null : Integer.valueOf(json.optInt("reposted_post_id"));
        JSONObject repostJson = json.optJSONObject("reposted_post");
        RepostedOriginal author;
        // The reposted post is flattened into a RepostedOriginal value. It is null when "reposted_post" is
        // missing or not an object.
        if (repostJson != null) {
            int repostId = repostJson.optInt("id");
            int repostUserId = repostJson.optInt("user_id");
            String repostUsername = repostJson.optString("username");
            String repostDisplayName = JsonFieldReader.optStringAfter(repostUsername, "display_name", repostJson);
            String repostProfilePicRaw = repostJson.optString("profile_pic");
            String repostProfilePic = (repostProfilePicRaw == null || StringsKt.isBlank(repostProfilePicRaw) || repostProfilePicRaw.equals("null")) ? null : repostProfilePicRaw;
            boolean repostVerified = repostJson.optBoolean("is_verified");
            boolean repostPremium = repostJson.optBoolean("is_premium");
            String repostContent = repostJson.optString("content", "");
            String repostCreatedAt = JsonFieldReader.optStringAfter(repostContent, "created_at", repostJson);
            String repostTimeAgo = repostJson.optString("time_ago");
            String repostImageUrlRaw = repostJson.optString("image_url");
            String repostImageUrl = (repostImageUrlRaw == null || StringsKt.isBlank(repostImageUrlRaw) || repostImageUrlRaw.equals("null")) ? null : repostImageUrlRaw;
            String repostVideoUrlRaw = repostJson.optString("video_url");
            String repostVideoUrl = (repostVideoUrlRaw == null || StringsKt.isBlank(repostVideoUrlRaw) || repostVideoUrlRaw.equals("null")) ? null : repostVideoUrlRaw;
            // Style fields use "" rather than null for no value, so a JSON null, read as the text
            // "null", is turned into "".
            String repostNameStyle = repostJson.optString("name_style", "");
            if (Intrinsics.areEqual(repostNameStyle, "null")) {
                repostNameStyle = "";
            }
            boolean repostHasVideo = repostJson.optBoolean("has_video", false);
            String repostVideoPosterRaw = repostJson.optString("video_poster");
            String repostVideoPoster = (repostVideoPosterRaw == null || StringsKt.isBlank(repostVideoPosterRaw) || repostVideoPosterRaw.equals("null")) ? null : repostVideoPosterRaw;
            // Records whether the key exists at all: "video_poster": null gives repostVideoPoster
            // null but repostHasPosterField true.
            boolean repostHasPosterField = repostJson.has("video_poster");
            author = new RepostedOriginal(repostId, repostUserId, repostUsername, repostDisplayName, repostProfilePic, repostVerified, repostPremium, repostContent, repostCreatedAt, repostTimeAgo, repostImageUrl, repostVideoUrl, repostNameStyle, repostHasVideo, repostVideoPoster, repostHasPosterField);
        } else {
            author = null;
        }
        // The ad, group, page and context text fields below use the same blank-or-"null" rule,
        // written as reassignment instead of a second variable.
        String adTitle = json.optString("ad_title");
        if (adTitle == null || StringsKt.isBlank(adTitle) || adTitle.equals("null")) {
            adTitle = null;
        }
        String adTargetUrl = json.optString("ad_target_url");
        if (adTargetUrl == null || StringsKt.isBlank(adTargetUrl) || adTargetUrl.equals("null")) {
            adTargetUrl = null;
        }
        String adAdvertiserRaw = json.optString("ad_advertiser");
        String adAdvertiser = (adAdvertiserRaw == null || StringsKt.isBlank(adAdvertiserRaw) || adAdvertiserRaw.equals("null")) ? null : adAdvertiserRaw;
        String adClickUrl = json.optString("ad_click_url");
        if (adClickUrl == null || StringsKt.isBlank(adClickUrl) || adClickUrl.equals("null")) {
            adClickUrl = null;
        }
        // A missing "is_sponsored" means false; numeric ids such as group_id and page_id default
        // to 0 when absent.
        boolean sponsored = json.optBoolean("is_sponsored", false);
        int groupId = json.optInt("group_id", 0);
        String groupName = json.optString("group_name");
        if (groupName == null || StringsKt.isBlank(groupName) || groupName.equals("null")) {
            groupName = null;
        }
        int pageId = json.optInt("page_id", 0);
        String pageSlug = json.optString("page_slug");
        if (pageSlug == null || StringsKt.isBlank(pageSlug) || pageSlug.equals("null")) {
            pageSlug = null;
        }
        String contextLabel = json.optString("context_label");
        if (contextLabel == null || StringsKt.isBlank(contextLabel) || contextLabel.equals("null")) {
            contextLabel = null;
        }
        String contextIconRaw = json.optString("context_icon");
        String contextIcon = (contextIconRaw == null || StringsKt.isBlank(contextIconRaw) || contextIconRaw.equals("null")) ? null : contextIconRaw;
        String productNameRaw = json.optString("product_name");
        String productName = (productNameRaw == null || StringsKt.isBlank(productNameRaw) || productNameRaw.equals("null")) ? null : productNameRaw;
        String priceFormattedRaw = json.optString("price_formatted");
        String priceFormatted = (priceFormattedRaw == null || StringsKt.isBlank(priceFormattedRaw) || priceFormattedRaw.equals("null")) ? null : priceFormattedRaw;
        String productCategoryRaw = json.optString("product_category");
        String productCategory = (productCategoryRaw == null || StringsKt.isBlank(productCategoryRaw) || productCategoryRaw.equals("null")) ? null : productCategoryRaw;
        int productStock = json.optInt("product_stock", 0);
        String paymentLinkRaw = json.optString("payment_link");
        String paymentLink = (paymentLinkRaw == null || StringsKt.isBlank(paymentLinkRaw) || paymentLinkRaw.equals("null")) ? null : paymentLinkRaw;
        String productPageNameRaw = json.optString("product_page_name");
        String productPageName = (productPageNameRaw == null || StringsKt.isBlank(productPageNameRaw) || productPageNameRaw.equals("null")) ? null : productPageNameRaw;
        int eventId = json.optInt("event_id", 0);
        String eventTitleRaw = json.optString("event_title");
        String eventTitle = (eventTitleRaw == null || StringsKt.isBlank(eventTitleRaw) || eventTitleRaw.equals("null")) ? null : eventTitleRaw;
        String eventDateRaw = json.optString("event_date");
        String eventDate = (eventDateRaw == null || StringsKt.isBlank(eventDateRaw) || eventDateRaw.equals("null")) ? null : eventDateRaw;
        String eventLocationRaw = json.optString("event_location");
        String eventLocation = (eventLocationRaw == null || StringsKt.isBlank(eventLocationRaw) || eventLocationRaw.equals("null")) ? null : eventLocationRaw;
        String eventImageUrlRaw = json.optString("event_image_url");
        String eventImageUrl = (eventImageUrlRaw == null || StringsKt.isBlank(eventImageUrlRaw) || eventImageUrlRaw.equals("null")) ? null : eventImageUrlRaw;
        int eventInterestCount = json.optInt("event_interest_count", 0);
        // avatar_frame, name_style and author_type follow the "" convention, so they are never
        // null; only the exact text "null" is replaced, while blank text is kept.
        String avatarFrame = json.optString("avatar_frame", "");
        if (Intrinsics.areEqual(avatarFrame, "null")) {
            avatarFrame = "";
        }
        String nameStyle = json.optString("name_style", "");
        if (Intrinsics.areEqual(nameStyle, "null")) {
            nameStyle = "";
        }
        String authorType = json.optString("author_type", "");
        if (Intrinsics.areEqual(authorType, "null")) {
            authorType = "";
        }
        String pageNameRaw = json.optString("page_name");
        String pageName = (pageNameRaw == null || StringsKt.isBlank(pageNameRaw) || pageNameRaw.equals("null")) ? null : pageNameRaw;
        int listingId = json.optInt("listing_id", 0);
        String listingTitleRaw = json.optString("listing_title");
        String listingTitle = (listingTitleRaw == null || StringsKt.isBlank(listingTitleRaw) || listingTitleRaw.equals("null")) ? null : listingTitleRaw;
        // A string value such as "NaN" or "Infinity" can reach optDouble as a non-finite number;
        // it is reset to 0.0 so the price stays finite.
        double listingPrice = json.optDouble("listing_price", 0.0d);
        if (Double.isNaN(listingPrice) || Double.isInfinite(listingPrice)) {
            listingPrice = 0.0d;
        }
        String listingCurrencyRaw = json.optString("listing_currency");
        String listingCurrency = (listingCurrencyRaw == null || StringsKt.isBlank(listingCurrencyRaw) || listingCurrencyRaw.equals("null")) ? null : listingCurrencyRaw;
        String listingPriceFormattedRaw = json.optString("listing_price_formatted");
        String listingPriceFormatted = (listingPriceFormattedRaw == null || StringsKt.isBlank(listingPriceFormattedRaw) || listingPriceFormattedRaw.equals("null")) ? null : listingPriceFormattedRaw;
        String eventStartRaw = json.optString("event_start");
        String eventStart = (eventStartRaw == null || StringsKt.isBlank(eventStartRaw) || eventStartRaw.equals("null")) ? null : eventStartRaw;
        // Read as a long; 0 when missing or not numeric.
        long eventStartTs = json.optLong("event_start_ts", 0L);
        int eventAttendeesCount = json.optInt("event_attendees_count", 0);
        boolean hasVideo = json.optBoolean("has_video", false);
        String videoPosterRaw = json.optString("video_poster");
        String videoPoster = (videoPosterRaw == null || StringsKt.isBlank(videoPosterRaw) || videoPosterRaw.equals("null")) ? null : videoPosterRaw;
        // Same presence check as for the reposted original: the key may exist with a null value.
        boolean hasPosterField = json.has("video_poster");
        // All arguments are positional and many share a type, so swapping two Strings or ints here
        // compiles but silently misplaces fields; the order must match the PostItem constructor
        // exactly.
        return new PostItem(id, postType, userId, username, displayName, profilePic, verified, premium, content, e2ee, createdAt, timeAgo, edited, feeling, location, link, privacy, youtubeId, imageUrl, videoUrl, imageList, imageCount, likesCount, likedByMe, commentsCount, factCheckStatus, factCorrection, aiFlag, own, authorTrustScore, votesTrue, votesFalse, myFactVote, reactions, myReaction, reactionsTotal, poll, repostedPostId, author, adTitle, adTargetUrl, adAdvertiser, adClickUrl, sponsored, groupId, groupName, pageId, pageSlug, contextLabel, contextIcon, productName, priceFormatted, productCategory, productStock, paymentLink, productPageName, eventId, eventTitle, eventDate, eventLocation, eventImageUrl, eventInterestCount, avatarFrame, nameStyle, authorType, pageName, listingId, listingTitle, listingPrice, listingCurrency, listingPriceFormatted, eventStart, eventStartTs, eventAttendeesCount, hasVideo, videoPoster, hasPosterField, teamEdited, spoiler, contentWarning, 1024, 0, 0);
    }

    /**
     * Returns null for null, blank or unparseable text and for any exception thrown by parsePost,
     * so callers get either a full PostItem or null.
     */
    public static PostItem parsePostJson(String text) {
        if (text == null || StringUtils.isBlank(text)) {
            return null;
        }
        try {
            // A JSON array or a bare value makes the JSONObject constructor throw, which also ends
            // in null.
            return parsePost(new JSONObject(text));
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List parsePosts(JSONObject json) {
        // A response without a "posts" array yields an empty result rather than an error.
        JSONArray posts = json.optJSONArray("posts");
        if (posts == null) {
            posts = new JSONArray();
        }
        ArrayList parsedPosts = new ArrayList();
        // result starts as the same list object; it is replaced only if decryptPosts returns
        // normally.
        List result = parsedPosts;
        int length = posts.length();
        for (int i = 0; i < length; i++) {
            try {
                // Catching Exception covers both a non-object entry and a JSONException from
                // inside parsePost, so the output can be shorter than the input array.
                JSONObject postJson = posts.getJSONObject(i);
                parsedPosts.add(parsePost(postJson));
            } catch (Exception ignored) {
                // A malformed post is skipped.
            }
        }
        // Catching Throwable also catches Errors, so a failure inside decryptPosts never escapes
        // parsePosts.
        try {
            // Reading this static field makes SecureRandomHolder initialize inside the try, so an
            // error during that initialization is caught below as well.
            SecureRandom random = SecureRandomHolder.random;
            // When this succeeds, the returned list is whatever SecureRandomHolder.decryptPosts
            // gives back: the same order, with each encrypted post opened or locked. The parsed
            // list is returned only if this throws.
            result = SecureRandomHolder.decryptPosts(result);
        } catch (Throwable ignored) {
            // The parsed list is kept when opening fails.
        }
        // Either the decrypted list or, on failure, the plain parsed list; never null.
        return result;
    }

    /**
     * The id goes in the form body as "post_id" and the request targets the feed endpoint's delete
     * action. enqueue returns at once, and the outcome reaches callback only through
     * ResultCallbackAdapter.
     */
    public final void deletePost(int postId, ResultCallback2 callback) {
        FormBody body = JsonFieldReader.buildWithInt(postId, new FormBody.Builder(), "post_id");
        Request.Builder builder = StringBuilders.requestFor("https://app.example/ajax/api_feed.php?action=delete");
        // UrlBuilder.authorizedPost receives the prefix, token and header name separately and
        // returns the finished POST request with this body.
        Request request = UrlBuilder.authorizedPost("Bearer ", this.token, builder, "Authorization", body);
        getClient().newCall(request).enqueue(new ResultCallbackAdapter(15, callback));
    }

    /**
     * Returns the LazyValue's value cast to OkHttpClient; all four request methods go through
     * here, so they share one client.
     */
    public final OkHttpClient getClient() {
        return (OkHttpClient) this.client.getValue();
    }

    /**
     * Note the argument order is callback then id, the reverse of deletePost. Sends "post_id" to
     * the group post actions endpoint with route "like".
     */
    public final void likeGroupPost(ResultCallback3 callback, int postId) {
        FormBody body = JsonFieldReader.buildWithInt(postId, new FormBody.Builder(), "post_id");
        Request.Builder builder = StringBuilders.requestFor("https://app.example/ajax/api_group_post_actions.php?route=like");
        Request request = UrlBuilder.authorizedPost("Bearer ", this.token, builder, "Authorization", body);
        // The three like methods differ in endpoint, id field name and the int passed to
        // LikeCallbackAdapter: 1 here, 2 for likePost, 3 for likePagePost.
        getClient().newCall(request).enqueue(new LikeCallbackAdapter(callback, 1));
    }

    /**
     * Same form and header as likeGroupPost, but against the feed endpoint's like action.
     */
    public final void likePost(ResultCallback3 callback, int postId) {
        FormBody body = JsonFieldReader.buildWithInt(postId, new FormBody.Builder(), "post_id");
        Request.Builder builder = StringBuilders.requestFor("https://app.example/ajax/api_feed.php?action=like");
        Request request = UrlBuilder.authorizedPost("Bearer ", this.token, builder, "Authorization", body);
        getClient().newCall(request).enqueue(new LikeCallbackAdapter(callback, 2));
    }

    /**
     * Unlike the other two like calls, the action "like" is passed to JsonFieldReader.builderWith
     * instead of sitting in the URL query, and the id is sent as "page_post_id".
     */
    public final void likePagePost(ResultCallback3 callback, int postId) {
        FormBody body = JsonFieldReader.buildWithInt(postId, JsonFieldReader.builderWith(null, 1, null, "action", "like"), "page_post_id");
        Request.Builder builder = StringBuilders.requestFor("https://app.example/ajax/api_page_post_actions.php");
        Request request = UrlBuilder.authorizedPost("Bearer ", this.token, builder, "Authorization", body);
        getClient().newCall(request).enqueue(new LikeCallbackAdapter(callback, 3));
    }

    static {
        // The arrays have exactly twenty slots, so adding a feeling means resizing this array and
        // the two below and adding the same key to all three maps, plus activityKeys if it is an
        // activity.
        Pair2[] emojiPairs = new Pair2[20];
        emojiPairs[0] = new Pair2("happy", "😊");
        emojiPairs[1] = new Pair2("blessed", "🙏");
        emojiPairs[2] = new Pair2("loved", "❤\ufe0f");
        emojiPairs[3] = new Pair2("sad", "😢");
        emojiPairs[4] = new Pair2("angry", "😠");
        emojiPairs[5] = new Pair2("excited", "🎉");
        emojiPairs[6] = new Pair2("relaxed", "😌");
        emojiPairs[7] = new Pair2("thankful", "🙌");
        emojiPairs[8] = new Pair2("motivated", "💪");
        emojiPairs[9] = new Pair2("creative", "🎨");
        emojiPairs[10] = new Pair2("thoughtful", "🤔");
        emojiPairs[11] = new Pair2("celebrating", "🥳");
        emojiPairs[12] = new Pair2("traveling", "✈\ufe0f");
        emojiPairs[13] = new Pair2("working", "💼");
        emojiPairs[14] = new Pair2("studying", "📚");
        emojiPairs[15] = new Pair2("listening_to_music", "🎵");
        emojiPairs[16] = new Pair2("watching_movie", "🎬");
        emojiPairs[17] = new Pair2("playing_game", "🎮");
        emojiPairs[18] = new Pair2("eating", "🍽\ufe0f");
        emojiPairs[19] = new Pair2("drinking_coffee", "☕");
        // Looking up a key outside these twenty with Map.get returns null, so callers must handle
        // unknown feelings.
        reactionEmojis = MapUtils.mapOf(emojiPairs);
        // Same keys, same order as emojiPairs; a key added to one map but not the other gives null
        // on lookup in the other.
        Pair2[] germanLabelPairs = new Pair2[20];
        germanLabelPairs[0] = new Pair2("happy", "gluecklich");
        germanLabelPairs[1] = new Pair2("blessed", "gesegnet");
        germanLabelPairs[2] = new Pair2("loved", "geliebt");
        germanLabelPairs[3] = new Pair2("sad", "traurig");
        germanLabelPairs[4] = new Pair2("angry", "wuetend");
        germanLabelPairs[5] = new Pair2("excited", "aufgeregt");
        germanLabelPairs[6] = new Pair2("relaxed", "entspannt");
        germanLabelPairs[7] = new Pair2("thankful", "dankbar");
        germanLabelPairs[8] = new Pair2("motivated", "motiviert");
        germanLabelPairs[9] = new Pair2("creative", "kreativ");
        germanLabelPairs[10] = new Pair2("thoughtful", "nachdenklich");
        germanLabelPairs[11] = new Pair2("celebrating", "am Feiern");
        germanLabelPairs[12] = new Pair2("traveling", "auf Reisen");
        germanLabelPairs[13] = new Pair2("working", "bei der Arbeit");
        germanLabelPairs[14] = new Pair2("studying", "am Lernen");
        germanLabelPairs[15] = new Pair2("listening_to_music", "hoert Musik");
        germanLabelPairs[16] = new Pair2("watching_movie", "schaut Film");
        germanLabelPairs[17] = new Pair2("playing_game", "spielt");
        germanLabelPairs[18] = new Pair2("eating", "beim Essen");
        germanLabelPairs[19] = new Pair2("drinking_coffee", "trinkt Kaffee");
        reactionGermanLabels = MapUtils.mapOf(germanLabelPairs);
        // These nine keys are also keys of all three maps; the other eleven keys are not in this
        // set.
        activityKeys = SetsKt.setOf(new String[]{"traveling", "working", "studying", "listening_to_music", "watching_movie", "playing_game", "eating", "drinking_coffee", "celebrating"});
        // String resource ids of the localized labels.
        Pair2[] stringIdPairs = new Pair2[20];
        // The Integer values are used as-is; keys follow the same order as the two maps above.
        stringIdPairs[0] = new Pair2("happy", Integer.valueOf(2131963708));
        stringIdPairs[1] = new Pair2("blessed", Integer.valueOf(2131963700));
        stringIdPairs[2] = new Pair2("loved", Integer.valueOf(2131963709));
        stringIdPairs[3] = new Pair2("sad", Integer.valueOf(2131963714));
        stringIdPairs[4] = new Pair2("angry", Integer.valueOf(2131963699));
        stringIdPairs[5] = new Pair2("excited", Integer.valueOf(2131963705));
        stringIdPairs[6] = new Pair2("relaxed", Integer.valueOf(2131963713));
        stringIdPairs[7] = new Pair2("thankful", Integer.valueOf(2131963716));
        stringIdPairs[8] = new Pair2("motivated", Integer.valueOf(2131963710));
        stringIdPairs[9] = new Pair2("creative", Integer.valueOf(2131963703));
        stringIdPairs[10] = new Pair2("thoughtful", Integer.valueOf(2131963717));
        stringIdPairs[11] = new Pair2("celebrating", Integer.valueOf(2131963701));
        stringIdPairs[12] = new Pair2("traveling", Integer.valueOf(2131963718));
        stringIdPairs[13] = new Pair2("working", Integer.valueOf(2131963719));
        stringIdPairs[14] = new Pair2("studying", Integer.valueOf(2131963715));
        stringIdPairs[15] = new Pair2("listening_to_music", Integer.valueOf(2131963712));
        stringIdPairs[16] = new Pair2("watching_movie", Integer.valueOf(2131963711));
        stringIdPairs[17] = new Pair2("playing_game", Integer.valueOf(2131963707));
        stringIdPairs[18] = new Pair2("eating", Integer.valueOf(2131963704));
        stringIdPairs[19] = new Pair2("drinking_coffee", Integer.valueOf(2131963702));
        // reactionStringIds completes the three parallel maps; class loading fails if any of these
        // initializers throws.
        reactionStringIds = MapUtils.mapOf(stringIdPairs);
    }
}
