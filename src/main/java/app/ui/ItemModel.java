package app.ui;

/**
 * An item picked from a list: a feed post (id and type, "post", "group_post" or "page_post",
 * which choose the endpoint of its actions) or a live-stream product, whose pickers read the id
 * as productId.
 */
public class ItemModel {
    public final int id;
    /** The same value as id, under the name the product pickers compare. */
    public final int productId;
    public final String type;

    public ItemModel(int id, String type) {
        this.id = id;
        this.productId = id;
        this.type = type;
    }
}
