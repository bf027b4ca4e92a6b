package app.core;

/**
 * One track of the story music picker (api_story_music.php, or an own upload): its id, length in
 * seconds, title, artist, audio and cover address (cover may be null) and its category.
 */
public final class MusicTrack {
    public final int id;
    public final int durationSec;
    public final String title;
    public final String artist;
    public final String audioUrl;
    public final String coverUrl;
    public final String category;

    public MusicTrack(int id, int durationSec, String title, String artist, String audioUrl, String coverUrl, String category) {
        this.id = id;
        this.durationSec = durationSec;
        this.title = title;
        this.artist = artist;
        this.audioUrl = audioUrl;
        this.coverUrl = coverUrl;
        this.category = category;
    }
}
