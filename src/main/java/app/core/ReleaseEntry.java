package app.core;

/** One press release: date, title, tagline, its app.example link (or "") and language code. */
public final class ReleaseEntry {
    public final String date;
    public final String title;
    public final String tagline;
    public final String url;
    public final String lang;

    public ReleaseEntry(String date, String title, String tagline, String url, String lang) {
        this.date = date;
        this.title = title;
        this.tagline = tagline;
        this.url = url;
        this.lang = lang;
    }
}
