package app.core;

/**
 * Ein Trending-Hashtag mit seiner Nutzungshäufigkeit.
 */
public final class TrendingHashtag {

  /** ID des Hashtag-Eintrags. */
  public final int id;

  /** Hashtag-Text. */
  public final String tag;

  /** Name des Hashtags. */
  public final String tagName;

  /** Wie oft der Hashtag verwendet wurde. */
  public final int usageCount;

  /**
   * Arguments run id, usageCount, tag, tagName, unlike the field order, so swapping the two ints
   * goes unnoticed.
   */
  public TrendingHashtag(int id, int usageCount, String tag, String tagName) {
    this.id = id;
    this.tag = tag;
    this.tagName = tagName;
    this.usageCount = usageCount;
  }

  /**
   * usageCount takes part, so the same tag with a different count is not equal. tag and tagName
   * must be non-null.
   */
  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof TrendingHashtag) {
        TrendingHashtag other = (TrendingHashtag) o;
        if (id == other.id && tag.equals(other.tag) && tagName.equals(other.tagName) && usageCount == other.usageCount) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Uses the same four fields as equals.
   */
  @Override
  public final int hashCode() {
    int result = HashUtils.combine(HashUtils.combine(Integer.hashCode(id) * 31, 31, tag), 31, tagName);
    return Integer.hashCode(usageCount) + result;
  }

  @Override
  public final String toString() {
    return AppHelpers5.newBuilderFive(id, "TrendingHashtag(id=", ", tag=", tag, ", tagName=").append(tagName).append(", usageCount=").append(usageCount)
            .append(")").toString();
  }
}
