package app.core;

import java.util.ArrayList;

/** A story of the stories strip: it is {@link StoryItem2} (whose toString reads "Story(...)"). */
public class Story extends StoryItem2 {
    /** The story id under the name list code reads. */
    public final int id;

    public Story(int storyId, String mediaUrl, String mediaType, String caption, String bgColor, String createdAt,
            String expiresAt, int viewCount, boolean seen, String privacy, Integer musicId, int musicStartSec,
            String musicTitle, String musicArtist, String musicAudioUrl, String musicCoverUrl, int musicDurationSec,
            ArrayList textStickers, ArrayList linkStickers) {
        super(storyId, mediaUrl, mediaType, caption, bgColor, createdAt, expiresAt, viewCount, seen, privacy, musicId,
                musicStartSec, musicTitle, musicArtist, musicAudioUrl, musicCoverUrl, musicDurationSec, textStickers,
                linkStickers);
        this.id = storyId;
    }
}
