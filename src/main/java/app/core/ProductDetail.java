/*
 * Immutable value holding an id, description, stock count and category, with equals, hashCode and
 * toString covering all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDetail {

    public final int id;
    public final String description;
    public final int stock;
    public final String category;

    /**
     * Argument order is id, stock, description, category, which differs from the field order; a
     * null description or category is rejected with NullPointerException.
     */
    public ProductDetail(int id, int stock, String description, String category) {
        description.getClass();
        category.getClass();
        this.id = id;
        this.description = description;
        this.stock = stock;
        this.category = category;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductDetail)) {
            return false;
        }
        ProductDetail productDetail = (ProductDetail) obj;
        if (this.id != productDetail.id || !Intrinsics.areEqual(this.description, productDetail.description) || this.stock != productDetail.stock || !Intrinsics.areEqual(this.category, productDetail.category)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from id's hash times 31, mixes in description and then stock with multiplier 31,
        // and adds category's hash last.
        return this.category.hashCode() + HashUtils.hashInt(this.stock, HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.description), 31);
    }

    public final String toString() {
        // For id 3, stock 10, description "x" and category "y" this gives Detail(id=3,
        // description=x, stock=10, category=y).
        return AppHelpers5.newBuilderFive(this.id, "Detail(id=", ", description=", this.description, ", stock=").append(this.stock).append(", category=").append(this.category).append(")").toString();
    }
}
