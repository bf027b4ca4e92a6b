package app.core;

/**
 * One entry of the search suggestions (api "suggestions" list, parsed in ApiResponseCallback kind
 * 17): the target's id and type ("user", "page", "group", "hashtag" or a plain query), its label
 * and sub-label, avatar URL (null when none), link and verified flag. The label is also the text
 * a tap puts into the search field, so it is readable as value and text too.
 */
public final class Suggestion {
    public final int id;
    public final String type;
    public final String title;
    public final String value;
    public final String text;
    public final String detail;
    public final String avatarUrl;
    public final String href;
    public final boolean extraVisible;

    public Suggestion(int id, String type, String label, String sublabel, String avatarUrl, String href, boolean verified) {
        this.id = id;
        this.type = type;
        this.title = label;
        this.value = label;
        this.text = label;
        this.detail = sublabel;
        this.avatarUrl = avatarUrl;
        this.href = href;
        this.extraVisible = verified;
    }

    @Override
    public String toString() {
        return "Suggestion(id=" + id + ", type=" + type + ", label=" + title + ", sublabel=" + detail + ", avatar=" + avatarUrl
                + ", href=" + href + ", verified=" + extraVisible + ")";
    }
}
