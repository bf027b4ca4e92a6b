package app.core;

/**
 * What the friend-moments "connection" request answers for one friend, as StoryShare builds its
 * share card from it: plays holds the days of friendship, views the mutual friends, likes the
 * shared groups and saves the common hashtags; name and url are the friend's name and avatar,
 * createdAt the date the friendship began (null when unknown).
 */
public final class StoryData {
    public final int plays;
    public final int views;
    public final int likes;
    public final int saves;
    public final String name;
    public final String url;
    public final String createdAt;

    public StoryData(int days, int mutualCount, int sharedGroupCount, int commonHashtagCount, String name,
                     String avatar, String since) {
        this.plays = days;
        this.views = mutualCount;
        this.likes = sharedGroupCount;
        this.saves = commonHashtagCount;
        this.name = name;
        this.url = avatar;
        this.createdAt = since;
    }
}
