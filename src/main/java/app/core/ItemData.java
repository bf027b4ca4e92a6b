package app.core;

/**
 * One wiki article or bookmark row of the wiki lists: its id, title, category, visibility
 * ("public" when the server sends none) and the time of its last update ("" when unknown).
 */
public final class ItemData {
    public final int id;
    public final String title;
    public final String category;
    public final String visibility;
    public final String updatedAt;

    public ItemData(int id, String title, String category, String visibility, String updatedAt) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.visibility = visibility;
        this.updatedAt = updatedAt;
    }
}
