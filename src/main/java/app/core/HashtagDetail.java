package app.core;

import java.util.List;

/**
 * One hashtag page as api_hashtag returns it: the tag, its display name (tag_name, else the tag),
 * how often it is used and the posts (PostItem) carrying it.
 */
public final class HashtagDetail {
    public final String tag;
    public final String tagName;
    public final int count;
    public final List posts;

    public HashtagDetail(String tag, String tagName, int count, List posts) {
        this.tag = tag;
        this.tagName = tagName;
        this.count = count;
        this.posts = posts;
    }

    @Override
    public String toString() {
        return "HashtagDetail(tag=" + this.tag + ", tagName=" + this.tagName + ", count=" + this.count + ", posts=" + this.posts.size() + ")";
    }
}
