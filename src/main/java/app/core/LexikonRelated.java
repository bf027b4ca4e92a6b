/*
 * Value object holding a slug, term and lang; two instances are equal only when all three strings
 * match.
 */
package app.core;

public final class LexikonRelated {
  public final String lang;
  public final String slug;
  public final String term;

  public LexikonRelated(String slug, String term, String lang) {
    this.slug = slug;
    this.term = term;
    this.lang = lang;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof LexikonRelated) {
      LexikonRelated other = (LexikonRelated) obj;
      // Each field must be non-null, since equals is called on it directly and a null field throws
      // NullPointerException.
      return slug.equals(other.slug) && term.equals(other.term) && lang.equals(other.lang);
    }
    return false;
  }

  public final int hashCode() {
    int hashCode = slug.hashCode();
    // Folds all three field hashes together, so equal objects hash alike.
    return lang.hashCode() + HashUtils.hashStep(hashCode * 31, 31, term);
  }

  public final String toString() {
    StringBuilder builder = HashUtils.startBuilder("LexikonRelated(slug=", slug, ", term=", term, ", lang=");
    return StringBuilders.appendAndBuild(builder, lang, ")");
  }
}
