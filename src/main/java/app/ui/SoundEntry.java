package app.ui;

/**
 * One sound of the user's sound library (KlangRepository.readSounds, from "sounds" in the stored
 * JSON): its id, which is also its file name (for example ft-*.ogg), the download url and the
 * title shown in pickers (at most 60 characters, may be blank). MultiActionFunction 20 builds the
 * sound slots of SoundLibraryActivity with the same three strings: slot key, emoji, label.
 */
public final class SoundEntry {
    public final String id;
    public final String url;
    public final String title;

    public SoundEntry(String id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SoundEntry)) {
            return false;
        }
        SoundEntry other = (SoundEntry) obj;
        return id.equals(other.id) && url.equals(other.url) && title.equals(other.title);
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + url.hashCode()) * 31 + title.hashCode();
    }

    @Override
    public String toString() {
        return "SoundEntry(id=" + id + ", url=" + url + ", title=" + title + ")";
    }
}
