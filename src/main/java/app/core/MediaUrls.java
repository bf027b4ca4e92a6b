/*
 * Static helpers for picking and showing post media URLs. loadImage shows a placeholder for a
 * missing or blank URL and otherwise delegates to ViewUtils.loadAvatar. findPreviewImage and
 * findVideoUrl read a Post's image URL, video poster and ImageItem list. They use isVideoUrl and
 * firstUsableUrl to skip URLs that are blank, the literal "null", videos or post thumbnails.
 */
package app.core;

import android.widget.ImageView;
import coil.util.CoilUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaUrls {
    /**
     * Matches a listed video extension at the end of the string or just before a query or
     * fragment. For example, clip.mp4?x=1 matches but clip.mp4x does not.
     */
    public static final RegexPattern VIDEO_URL_PATTERN = new RegexPattern("\\.(mp4|m4v|mov|webm|mkv|3gp|avi|ogv|m3u8)(\\?|#|$)", 0);
    /**
     * Matches a file directly under a /post_thumbs/ segment whose name does not start with vt_.
     * For example, /post_thumbs/abc.jpg matches but /post_thumbs/vt_abc.jpg does not.
     */
    public static final RegexPattern POST_THUMB_PATTERN = new RegexPattern("/post_thumbs/(?!vt_)[^/]+$", 0);

    public static void loadImage(ImageView imageView, String str) {
        imageView.getClass();
        if (str == null || StringUtils.isBlank(str)) {
            // Cancels any Coil request for the view before setting the placeholder, so a late load
            // does not replace it; failures while cancelling are ignored.
            try {
                CoilUtils.dispose(imageView);
            } catch (Throwable ignored) {
            }
            imageView.setImageResource(2131231837);
            return;
        }
        ViewUtils.loadAvatar(imageView, str);
    }

    /** Returns the first URL that is neither a video nor a generated post thumbnail. */
    public static String firstUsableUrl(List list) {
        for (Object item : list) {
            String str = (String) item;
            boolean usable = false;
            if (str != null && !StringsKt.isBlank(str) && !str.equals("null") && !isVideoUrl(str)) {
                // The thumbnail test runs on the URL with its query and fragment cut off, so the
                // pattern's $ anchor sees the file name. For example, /post_thumbs/a.jpg?w=1
                // becomes /post_thumbs/a.jpg and is rejected.
                String stripped = StringUtils.substringBefore(StringsKt.substringBefore(str, '?', str), '#');
                if (!POST_THUMB_PATTERN.containsMatchIn(stripped)) {
                    usable = true;
                }
            }
            if (usable) {
                return str;
            }
        }
        return null;
    }

    /**
     * Returns false for null or blank input without running the pattern.
     */
    public static boolean isVideoUrl(String str) {
        return (str == null || StringUtils.isBlank(str) || !VIDEO_URL_PATTERN.containsMatchIn(str)) ? false : true;
    }

    public static String findPreviewImage(Post post) {
        post.getClass();
        String str = post.imageUrl;
        String postType = post.postType;
        // When the post's poster is known, a usable poster wins. Otherwise only group and page
        // posts fall back to imageUrl, and every other post type returns null.
        if (post.videoPosterKnown) {
            String poster = post.videoPoster;
            if (poster != null) {
                if (StringUtils.isBlank(poster) || poster.equals("null") || isVideoUrl(poster)) {
                    poster = null;
                }
                if (poster != null) {
                    return poster;
                }
            }
            if (!Intrinsics.areEqual(postType, "group_post") && !Intrinsics.areEqual(postType, "page_post")) {
                return null;
            }
            return firstUsableUrl(CollectionsKt.listOfNotNull(str));
        }
        // Without a known poster, the candidates are imageUrl first (when non-null), then the URLs
        // of image-type items in list order; the first usable one is returned.
        List noSlots = CollectionsKt.listOfNotNull(str);
        // post.images holds the ImageItem media entries that PostRepository parses.
        Iterator items = post.images.iterator();
        ArrayList imageItems = new ArrayList();
        while (items.hasNext()) {
            ImageItem imageItem = (ImageItem) items.next();
            if (imageItem.mediaType.equals("image")) {
                imageItems.add(imageItem);
            }
        }
        ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(imageItems, 10));
        Iterator it = imageItems.iterator();
        while (it.hasNext()) {
            urls.add(((ImageItem) it.next()).url);
        }
        return firstUsableUrl(CollectionUtils.plus(noSlots, urls));
    }

    public static String findVideoUrl(Post post) {
        Object next;
        post.getClass();
        // Returns the URL of the first video-type item with a non-blank URL. Failing that, it
        // returns post.videoUrl unless that is null, blank or the literal "null", in which case it
        // returns null.
        Iterator it = post.images.iterator();
        while (true) {
            next = null;
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            ImageItem imageItem = (ImageItem) candidate;
            if (imageItem.mediaType.equals("video") && !StringUtils.isBlank(imageItem.url)) {
                next = candidate;
                break;
            }
        }
        ImageItem videoItem = (ImageItem) next;
        if (videoItem != null) {
            String url = videoItem.url;
            if (url != null) {
                return url;
            }
        }
        String str = post.videoUrl;
        if (str == null || StringsKt.isBlank(str) || str.equals("null")) {
            return null;
        }
        return str;
    }
}
