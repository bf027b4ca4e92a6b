package app.core;

/**
 * A glossary (lexicon) hit in the search results: its source type ("glossary" or a command), slug
 * and language, the term (shown as the title), its short form (abbreviation, may be blank) and
 * the site path it opens.
 */
public final class GlossaryItem {
    public final String type;
    public final String slug;
    public final String lang;
    public final String term;
    public final String title;
    public final String abbreviation;
    public final String path;

    public GlossaryItem(String type, String slug, String lang, String term, String abbreviation, String path) {
        this.type = type;
        this.slug = slug;
        this.lang = lang;
        this.term = term;
        this.title = term;
        this.abbreviation = abbreviation;
        this.path = path;
    }
}
