/*
 * Applies the outcome of a reaction request to a feed post. When url is null, the post takes the
 * new reaction map, its own reaction and the total, and, if refresh is set, the like flag and
 * count as well. Otherwise url is the error text, the post's reaction fields are reset from the
 * lastUrl, lastHeaders and lastStatus values, and a banner shows the text. Either way the row in
 * cacheEntry is rebound through the FeedAdapter.
 */
package app.core;

import java.util.Map;

public final class PostLoadTask implements Runnable {
    public final String url;
    public final PostItem item;
    public final Map headers;
    public final String body;
    public final int statusCode;
    public final boolean refresh;
    public final FeedAdapter loader;
    public final ListItemHolder3 cacheEntry;
    public final String lastUrl;
    public final Map lastHeaders;
    public final int lastStatus;

    public PostLoadTask(String url, PostItem item, Map headers, String body, int statusCode, boolean refresh, FeedAdapter loader, ListItemHolder3 cacheEntry, String lastUrl, Map lastHeaders, int lastStatus) {
        this.url = url;
        this.item = item;
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
        this.refresh = refresh;
        this.loader = loader;
        this.cacheEntry = cacheEntry;
        this.lastUrl = lastUrl;
        this.lastHeaders = lastHeaders;
        this.lastStatus = lastStatus;
    }

    @Override
    public final void run() {
        // The url field carries the error message, and null means success.
        String errMsg = this.url;
        if (errMsg == null) {
            PostItem item = this.item;
            Map headers = this.headers;
            // The new reaction map must be non-null, or this throws before the post is changed.
            headers.getClass();
            item.reactions = headers;
            String reaction = this.body;
            this.item.myReaction = reaction;
            int total = this.statusCode;
            this.item.reactionsTotal = total;
            if (this.refresh) {
                // Example: reaction "like" with total 7 sets likedByMe true and likesCount 7; a
                // null reaction clears likedByMe.
                this.item.likedByMe = reaction != null;
                this.item.likesCount = total;
            }
            // The summary, then the button, then the divider are rebound for the same row.
            this.loader.bindReactionSummary(this.cacheEntry, item);
            this.loader.bindReactButton(this.cacheEntry, item);
            FeedAdapter.updateDividerVisibility(this.cacheEntry);
        } else {
            // restore the previous reaction state and report the error
            PostItem item = this.item;
            String lastUrl = this.lastUrl;
            // Only the reaction fields are reset; likedByMe and likesCount keep their values.
            item.myReaction = lastUrl;
            Map lastHeaders = this.lastHeaders;
            item.reactions = lastHeaders;
            int lastStatus = this.lastStatus;
            item.reactionsTotal = lastStatus;
            this.loader.bindReactionSummary(this.cacheEntry, item);
            this.loader.bindReactButton(this.cacheEntry, item);
            FeedAdapter.updateDividerVisibility(this.cacheEntry);
            MessageBanner.showWithDefaults(this.loader.context, errMsg, null, 0L, 12);
        }
    }
}
