package app.core;

/** A saved search of the search screen: query, tab (type), sort and period. */
public final class Hashtag {
    public final String query;
    public final String tab;
    public final String sort;
    public final String period;

    public Hashtag(String query, String tab, String sort, String period) {
        this.query = query;
        this.tab = tab;
        this.sort = sort;
        this.period = period;
    }
}
