/*
 * Holds one shop product under several field names. Both public constructors delegate to the
 * private one, which copies each value into every alias field, so id, itemId and productId, for
 * example, always hold the same number. All fields are final, so the aliases cannot drift apart
 * after construction.
 */
package app.core;

/**
 * A product of a page's shop: from the page's product list (title, price with currency) or from
 * shop management (name, stock, category, status, order count). Callers name the same values
 * id/itemId/productId, name/title/b, description/c, priceFormatted/detail/subtitle/f,
 * imageUrl/coverUrl/g, stock/quantity and orderCount/count.
 */
public final class ProductItem {
    public final int id;
    public final int itemId;
    public final int productId;
    public final String name;
    public final String title;
    public final String b;
    public final String description;
    public final String c;
    public final double price;
    public final String currency;
    public final String priceFormatted;
    public final String detail;
    public final String subtitle;
    public final String f;
    public final String imageUrl;
    public final String coverUrl;
    public final String g;
    public final int stock;
    public final int quantity;
    public final String category;
    public final String status;
    public final int orderCount;
    public final int count;
    public final String createdAt;

    /** A product of the page's product list. */
    public ProductItem(int id, String title, String description, double price, String currency,
                       String priceFormatted, String imageUrl, String createdAt) {
        // Product-list entries carry no shop-management data, so stock and order count are zero,
        // category is empty and status is fixed to "active".
        this(id, title, description, price, currency, priceFormatted, imageUrl, 0, "", "active", 0, createdAt);
    }

    /** A product of shop management. */
    public ProductItem(int id, String name, String description, double price, String priceFormatted, String imageUrl,
                       int stock, String category, String status, int orderCount, String createdAt) {
        // Management entries carry no currency, so it is always "EUR"; a product built with price
        // 9.5 reads currency EUR whatever priceFormatted contains.
        this(id, name, description, price, "EUR", priceFormatted, imageUrl, stock, category, status, orderCount, createdAt);
    }

    /**
     * This is the only constructor that assigns fields, so a new alias field has to be set here
     * next to its source value.
     */
    private ProductItem(int id, String name, String description, double price, String currency, String priceFormatted,
                        String imageUrl, int stock, String category, String status, int orderCount, String createdAt) {
        this.id = id;
        this.itemId = id;
        this.productId = id;
        this.name = name;
        this.title = name;
        this.b = name;
        this.description = description;
        this.c = description;
        this.price = price;
        this.currency = currency;
        this.priceFormatted = priceFormatted;
        // Four names share the formatted price text; the numeric price and currency are stored
        // separately and are not used to build it.
        this.detail = priceFormatted;
        this.subtitle = priceFormatted;
        this.f = priceFormatted;
        this.imageUrl = imageUrl;
        this.coverUrl = imageUrl;
        this.g = imageUrl;
        this.stock = stock;
        this.quantity = stock;
        this.category = category;
        this.status = status;
        this.orderCount = orderCount;
        this.count = orderCount;
        this.createdAt = createdAt;
    }
}
