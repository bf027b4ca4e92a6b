package app.core;

/**
 * One playable music track of the library: its id (also the media id of its queue item), the
 * audio url, title and artist, plus the length in seconds and the licence texts the catalogue
 * gives.
 */
public final class Track {
    public final String id;
    public final int duration;
    public final String title;
    public final String artist;
    public final String license;
    public final String attribution;
    public final String url;

    public Track(String id, String url, String title, String artist) {
        this.id = id;
        this.duration = 0;
        this.title = title;
        this.artist = artist;
        this.license = null;
        this.attribution = null;
        this.url = url;
    }

    /** A catalogue entry; its numeric id becomes the media id "m:id". */
    public Track(int id, int duration, String title, String artist, String license, String attribution, String url) {
        this.id = "m:" + id;
        this.duration = duration;
        this.title = title;
        this.artist = artist;
        this.license = license;
        this.attribution = attribution;
        this.url = url;
    }
}
