package app.ui;

/** One playlist of the music library (api_music.php "playlists"): its id, track count and title. */
public final class Playlist {
    public final int id;
    public final int count;
    public final String title;

    public Playlist(int id, int count, String title) {
        this.id = id;
        this.count = count;
        this.title = title;
    }
}
