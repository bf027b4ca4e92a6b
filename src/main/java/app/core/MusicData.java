package app.core;

import java.util.List;

/**
 * The parsed answer of api_music.php: the house tracks and the user's uploads (Track, as
 * DialogBuilder2.parseTracks returns them) and the playlists (app.ui.Playlist).
 */
public final class MusicData {
    public final List house;
    public final List uploads;
    public final List playlists;

    public MusicData(List house, List uploads, List playlists) {
        this.house = house;
        this.uploads = uploads;
        this.playlists = playlists;
    }

    /** The form the loaders call; the last argument is the compiler's default-argument mask (all given here). */
    public MusicData(List house, List uploads, List playlists, int defaultsMask) {
        this(house, uploads, playlists);
    }
}
