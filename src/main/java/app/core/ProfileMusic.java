/*
 * Immutable description of a profile's music clip: track id, start offset and duration in seconds,
 * title, artist, audio URL and an optional cover URL, with value equality over all seven fields.
 */
package app.core;

public final class ProfileMusic {
    public final String artist;
    public final String audioUrl;
    public final String coverUrl;
    public final int durationSec;
    public final int musicId;
    public final int startSec;
    public final String title;

    public ProfileMusic(int musicId, int startSec, int durationSec, String title, String artist, String audioUrl, String coverUrl) {
        this.musicId = musicId;
        this.startSec = startSec;
        this.title = title;
        this.artist = artist;
        this.audioUrl = audioUrl;
        this.coverUrl = coverUrl;
        this.durationSec = durationSec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The id check runs first, so differing ids return before any string compare.
        if (!(other instanceof ProfileMusic) || this.musicId != ((ProfileMusic) other).musicId) {
            return false;
        }
        ProfileMusic profileMusic = (ProfileMusic) other;
        // coverUrl alone may be null; title, artist and audioUrl are dereferenced and must be
        // non-null.
        return this.startSec == profileMusic.startSec && this.title.equals(profileMusic.title) && this.artist.equals(profileMusic.artist) && this.audioUrl.equals(profileMusic.audioUrl) && Intrinsics.areEqual(this.coverUrl, profileMusic.coverUrl) && this.durationSec == profileMusic.durationSec;
    }

    @Override
    public final int hashCode() {
        int iMixString = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.startSec, Integer.hashCode(this.musicId) * 31, 31), 31, this.title), 31, this.artist), 31, this.audioUrl);
        String str = this.coverUrl;
        // A null cover contributes 0 to the hash, matching equals, which treats two null covers as
        // equal.
        return Integer.hashCode(this.durationSec) + ((iMixString + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Builds "ProfileMusic(musicId=…, startSec=…, title=…, artist=…, audioUrl=…, coverUrl=…,
        // durationSec=…)" in field order.
        StringBuilder sbBuildSequence = AppHelpers2.buildSequence("ProfileMusic(musicId=", this.musicId, ", startSec=", this.startSec, ", title=");
        AppHelpers5.appendAll4(sbBuildSequence, this.title, ", artist=", this.artist, ", audioUrl=");
        AppHelpers5.appendAll4(sbBuildSequence, this.audioUrl, ", coverUrl=", this.coverUrl, ", durationSec=");
        return ViewUtils.finishWithInt(sbBuildSequence, ")", this.durationSec);
    }
}
