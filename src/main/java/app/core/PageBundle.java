/*
 * Immutable value holding one page, its posts and whether more posts follow, with equals, hashCode
 * and toString built from all three fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class PageBundle {
    public final PageDetail page;
    public final List posts;
    public final boolean hasMore;

    public PageBundle(PageDetail page, List posts, boolean hasMore) {
        this.page = page;
        this.posts = posts;
        this.hasMore = hasMore;
    }

    // Copies the bundle with new posts; bit 4 of the mask keeps the current hasMore.
    public static PageBundle copy(PageBundle bundle, ArrayList posts, boolean hasMore, int mask) {
        PageDetail page = bundle.page;
        // Only the hasMore flag depends on mask, while page always comes from bundle and posts
        // from the argument. With bundle.hasMore true and hasMore false, mask 4 or 5 gives true
        // and mask 0 or 2 gives false.
        boolean newHasMore = (mask & 4) != 0 ? bundle.hasMore : hasMore;
        return new PageBundle(page, posts, newHasMore);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PageBundle) {
                PageBundle bundle = (PageBundle) other;
                // posts are compared with List.equals, so the same posts in another order make two
                // bundles unequal.
                if (this.page.equals(bundle.page) && this.posts.equals(bundle.posts) && this.hasMore == bundle.hasMore) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasMore) + AppHelpers2.combineHash(this.page.hashCode() * 31, 31, this.posts);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PageBundle(page=");
        sb.append(this.page);
        sb.append(", posts=");
        sb.append(this.posts);
        sb.append(", hasMore=");
        return ViewUtils.closeWith(sb, this.hasMore, ")");
    }
}
