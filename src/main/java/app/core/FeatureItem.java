package app.core;

/**
 * One feature of the feature hub (FeatureHubActivity): the catalog entry (ft.SearchIndex) with its
 * resolved title, subtitle, category title and colour, and the transliterated and folded forms of
 * its title and of its search text that the hub search matches against.
 */
public final class FeatureItem {
    public final ContentItem item;
    public final String title;
    public final String subtitle;
    public final String categoryTitle;
    /** The category title, under the name the hub reads. */
    public final String categoryTitleDe;
    public final int color;
    /** The category colour, under the name the hub reads. */
    public final int categoryColor;
    public final String titleTranslit;
    public final String titleFold;
    public final String haystackTranslit;
    public final String haystackFold;

    public FeatureItem(ContentItem item, String title, String subtitle, String categoryTitle, int color,
                       String titleTranslit, String titleFold, String haystackTranslit, String haystackFold) {
        this.item = item;
        this.title = title;
        this.subtitle = subtitle;
        this.categoryTitle = categoryTitle;
        this.categoryTitleDe = categoryTitle;
        this.color = color;
        this.categoryColor = color;
        this.titleTranslit = titleTranslit;
        this.titleFold = titleFold;
        this.haystackTranslit = haystackTranslit;
        this.haystackFold = haystackFold;
    }
}
