/*
 * Immutable value for one related marketplace listing: a numeric id, a title, price text that is
 * already formatted and an optional image string. equals, hashCode and toString all use all four
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceRelated {
  public final int marketplaceId;
  public final String title;
  public final String priceFormatted;
  public final String image;

  /**
   * The id is the last argument here, although it is the first field.
   */
  public MarketplaceRelated(String title, String priceFormatted, String image, int marketplaceId) {
    this.marketplaceId = marketplaceId;
    this.title = title;
    this.priceFormatted = priceFormatted;
    this.image = image;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MarketplaceRelated)) {
      return false;
    }
    MarketplaceRelated marketplaceRelated = (MarketplaceRelated) other;
    // title and priceFormatted are dereferenced here and in hashCode, so they must be non-null;
    // only image is compared null-safely, and a null image hashes to 0.
    return this.marketplaceId == marketplaceRelated.marketplaceId
        && this.title.equals(marketplaceRelated.title)
        && this.priceFormatted.equals(marketplaceRelated.priceFormatted)
        && Intrinsics.areEqual(this.image, marketplaceRelated.image);
  }

  @Override
  public final int hashCode() {
    int m = HashUtils.combineHashString(HashUtils.combineHashString(Integer.hashCode(this.marketplaceId) * 31, 31, this.title), 31, this.priceFormatted);
    String str = this.image;
    return m + (str == null ? 0 : str.hashCode());
  }

  @Override
  public final String toString() {
    return StringBuilders.appendAll(
        StringBuilders.newBuilderFive(this.marketplaceId, "MarketplaceRelated(id=", ", title=", this.title, ", priceFormatted="),
        this.priceFormatted, ", image=", this.image, ")");
  }
}
