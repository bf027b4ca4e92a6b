package app.core;

public final class GroupWordFilter {

  public final int id;
  public final String word;
  public final String matchMode;

  public GroupWordFilter(int id, String word, String matchMode) {
    this.id = id;
    this.word = word;
    this.matchMode = matchMode;
  }

  /**
   * All three fields decide equality. word and matchMode must be non-null, or equals and hashCode
   * throw.
   */
  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof GroupWordFilter) {
        GroupWordFilter other = (GroupWordFilter) o;
        if (id == other.id && word.equals(other.word) && matchMode.equals(other.matchMode)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Built from the same fields as equals, so equal filters hash alike.
   */
  @Override
  public final int hashCode() {
    int result = HashUtils.combine(Integer.hashCode(id) * 31, 31, word);
    return matchMode.hashCode() + result;
  }

  @Override
  public final String toString() {
    return ViewUtils.finishString(AppHelpers5.newBuilderFive(id, "GroupWordFilter(id=", ", word=", word, ", matchMode="), matchMode, ")");
  }
}
