package app.core;

import android.view.View;

/**
 * One tile of a call or live stage as StreamGridBuilder draws it. id is the hash code of the
 * participant's key string, and tiles are matched by it alone (strokes, fingerprint, menus).
 * Immutable: a change of state (selected, muted) puts a new entry in place of the old one.
 */
public final class IndexedEntry {
    public final int id;
    public final String name;
    public final String avatarUrl;
    /** The participant's video renderer, or null when there is none. */
    public final View videoView;
    /** Camera switched off: the tile shows the avatar instead of the video view. */
    public final boolean camOff;
    /** Drawn with the highlight stroke (active speaker, picked guest). */
    public final boolean isSelected;
    public final boolean isLocal;
    /** A profile image shown in place of the video; null or blank for none. */
    public final String profileImageUrl;
    public final boolean isSpeaking;
    public final boolean isPinned;
    public final boolean isHandRaised;
    public final boolean isHost;
    public final boolean isPresenter;

    public IndexedEntry(int id, String name, String avatarUrl, View videoView, boolean camOff,
                        boolean isSelected, boolean isLocal, String profileImageUrl, boolean isSpeaking,
                        boolean isPinned, boolean isHandRaised, boolean isHost, boolean isPresenter) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.videoView = videoView;
        this.camOff = camOff;
        this.isSelected = isSelected;
        this.isLocal = isLocal;
        this.profileImageUrl = profileImageUrl;
        this.isSpeaking = isSpeaking;
        this.isPinned = isPinned;
        this.isHandRaised = isHandRaised;
        this.isHost = isHost;
        this.isPresenter = isPresenter;
    }

    public IndexedEntry(int id, String name, String avatarUrl, View videoView, boolean camOff,
                        boolean isSelected, boolean isLocal, String profileImageUrl, boolean isSpeaking,
                        boolean isPinned, boolean isHandRaised, boolean isHost) {
        this(id, name, avatarUrl, videoView, camOff, isSelected, isLocal, profileImageUrl, isSpeaking,
                isPinned, isHandRaised, isHost, false);
    }

    public IndexedEntry(int id, String name, String avatarUrl, View videoView, boolean camOff,
                        boolean isSelected, boolean isLocal, String profileImageUrl) {
        this(id, name, avatarUrl, videoView, camOff, isSelected, isLocal, profileImageUrl, false,
                false, false, false, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IndexedEntry)) return false;
        IndexedEntry o = (IndexedEntry) other;
        return id == o.id && camOff == o.camOff && isSelected == o.isSelected && isLocal == o.isLocal
                && isSpeaking == o.isSpeaking && isPinned == o.isPinned && isHandRaised == o.isHandRaised
                && isHost == o.isHost && isPresenter == o.isPresenter
                && java.util.Objects.equals(name, o.name) && java.util.Objects.equals(avatarUrl, o.avatarUrl)
                && videoView == o.videoView && java.util.Objects.equals(profileImageUrl, o.profileImageUrl);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name, avatarUrl, System.identityHashCode(videoView), camOff, isSelected,
                isLocal, profileImageUrl, isSpeaking, isPinned, isHandRaised, isHost, isPresenter);
    }

    @Override
    public String toString() {
        return "IndexedEntry(id=" + id + ", name=" + name + ", isLocal=" + isLocal + ", camOff=" + camOff
                + ", isSelected=" + isSelected + ")";
    }
}
